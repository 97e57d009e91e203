/*
 * Draws its children and then covers them with a bitmap filled with the dialog background colour,
 * with a transparent circle cut out of the centre so the content shows only through it. The bitmap
 * is built lazily in dispatchDraw at the view's current size and thrown away on every layout, so
 * it follows size changes. Each constructor also puts the view on a hardware layer.
 */
package pch.apps.pchsweeps.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import pch.apps.pchsweeps.R;

public class CircleOverlayView extends LinearLayout {

    private Bitmap overlayBitmap;

    public CircleOverlayView(Context context) {
        super(context);
        setWillNotDraw(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public CircleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @TargetApi(21)
    public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (overlayBitmap == null) {
            // Bitmap.createBitmap rejects a width or height of zero, so the overlay waits until
            // the view has a size.
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }
            createOverlay();
        }
        // Drawing after super.dispatchDraw puts the overlay above the children.
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
    }

    protected void createOverlay() {
        overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(overlayBitmap);

        RectF rect = new RectF(0, 0, getWidth(), getHeight());

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.interstial_dialog_background));
        canvas.drawRect(rect, paint);

        // cut a transparent circle out of the centre
        paint.setColor(Color.TRANSPARENT);
        // SRC_OUT keeps the source only where the destination is empty; with a transparent source,
        // every pixel the circle covers ends up fully clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // The radius comes from the red_shell_size dimension, and the centre uses integer
        // division, so a width of 301 puts it at x 150.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getResources().getDimensionPixelSize(R.dimen.red_shell_size), paint);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        overlayBitmap = null; // recreated on next draw
    }
}
