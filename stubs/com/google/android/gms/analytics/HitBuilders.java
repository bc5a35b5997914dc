// Stand-in for the analytics SDK's hit builders (not rebuilt): the event builder gathers category
// and action into a hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        /**
         * Hands back the builder's own map with plain keys, not the SDK's hit parameter names.
         */
        public Map<String, String> build() {
            return hit;
        }
    }
}
