// Stand-in for the +1 button (not rebuilt): an empty view that takes no room; nothing is ever +1ed.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

public class PlusOneButton extends View {
    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
    }

    public void a(String url, OnPlusOneClickListener listener) {
    }

    public interface OnPlusOneClickListener {
        void a(Intent intent);
    }
}
