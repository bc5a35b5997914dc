// Stand-in for the ad SDK's banner (not rebuilt): an empty view that loads nothing and takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
    }

    /**
     * Requests nothing, whereas the SDK's banner fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
