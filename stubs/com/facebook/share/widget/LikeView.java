// Stand-in for the Facebook like button (not rebuilt): an empty view that takes its settings and
// no room. A tap starts an Intent to view the page given to setObjectIdAndType, for a result under
// the SDK's first request code; nothing is ever liked, the host answers the result.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.FacebookSdk;

public class LikeView extends View {
    public enum Style { BOX_COUNT }

    public enum AuxiliaryViewPosition { INLINE }

    public enum HorizontalAlignment { CENTER }

    public enum ObjectType { PAGE }

    private String objectId;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The SDK's button performs the like itself. Here the tap only works when the view's
        // context is an Activity, since it is cast to one.
        setOnClickListener(view -> ((Activity) getContext()).startActivityForResult(
                new Intent(Intent.ACTION_VIEW, Uri.parse(objectId)), FacebookSdk.REQUEST_CODE_OFFSET));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
    }

    public void setForegroundColor(int color) {
    }

    public void setLikeViewStyle(Style style) {
    }

    public void setAuxiliaryViewPosition(AuxiliaryViewPosition position) {
    }

    public void setHorizontalAlignment(HorizontalAlignment alignment) {
    }

    public void setObjectIdAndType(String objectId, ObjectType type) {
        this.objectId = objectId;
    }
}
