// Stand-in for the analytics SDK's event builder (not rebuilt): gathers category and action into a hit.
package com.google.android.gms.a.f;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private final Map<String, String> hit = new HashMap<>();

    public a_2 b(String action) {
        hit.put("action", action);
        return this;
    }

    public a_2 a(String category) {
        hit.put("category", category);
        return this;
    }

    public Map<String, String> a() {
        return hit;
    }
}
