/*
 * A plain TextView that can record where it sits so an animation can later move it back.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class BaseRepositionableTextView extends TextView {

    private Point originalPosition;

    public BaseRepositionableTextView(Context context) {
        super(context);
    }

    public BaseRepositionableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRepositionableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseRepositionableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Point getOriginalPosition() {
        return originalPosition;
    }

    public void saveOriginalPosition() {
        // Stores getX and getY truncated to ints. getOriginalPosition returns null until this is
        // called.
        this.originalPosition = new Point((int) getX(), (int) getY());
    }
}
