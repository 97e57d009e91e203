/*
 * A text view that draws a blurred outline glow behind its text and can record a position for
 * repositioning animations. When glowWidth is positive, onDraw widens the clip and draws the text
 * once as a blurred stroke in the glow colour. It then restores the colour, fill style and mask
 * filter and draws the text again normally. With post-processing enabled, the widened clip is
 * replaced by a rectangle cut by the left and right margin fractions.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import pch.apps.pchsweeps.R;

public class BaseGlowingTextView extends AppCompatTextView implements Repositionable {

    private boolean postProcessEnabled = false;

    int glowColor;
    int glowWidth;

    /**
     * A shared blur of radius 1, applied only during the glow pass.
     */
    BlurMaskFilter blurFilter = new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL);

    private Point originalPosition;


    private float leftMargin = 0f;
    private float rightMargin = 0f;

    public BaseGlowingTextView(Context context) {
        this(context, null);
    }

    public BaseGlowingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGlowingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {

        // Setting the defaults
        glowColor = getCurrentTextColor();
        glowWidth = 0;


        if (attrs != null) {
            final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.GlowingBreakeableAnimatedTextView, 0, 0);
            try {

                // Uses the same styleable indices as the row view: 4 is glow colour and 5 is glow
                // width in pixels. Without attributes, the glow colour defaults to the current
                // text colour and the width to 0, which means no glow.
                glowColor = a.getColor(4, glowColor);
                glowWidth = a.getDimensionPixelSize(5, glowWidth);

            } finally {
                a.recycle();
            }
        }

        // Default shadow layer
        setShadowLayer(8, 0, 0, 0);



    }


    public int getGlowColor() {
        return glowColor;
    }

    public void setGlowColor(int glowColor) {
        this.glowColor = glowColor;
    }

    public int getGlowWidth() {
        return glowWidth;
    }

    public void setGlowWidth(int glowWidth) {
        this.glowWidth = glowWidth;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (glowWidth > 0) {

            // Enables us to draw beyond the canvas bounds
            final int saveCount = canvas.save();
            Rect cR = canvas.getClipBounds();
            // The clip grows by twice the glow width on every side, so a glowWidth of 4 turns a
            // 0,0,100,50 clip into -8,-8,108,58.
            int cRWidth = glowWidth * 2;
            cR.inset(-cRWidth, -cRWidth);

            if (isPostProcessEnabled()) {
                applyMargins(cR);
                canvas.clipRect(cR, Region.Op.REPLACE);
            }


            canvas.clipRect(cR, Region.Op.REPLACE);

            final int mCurTextColor = getCurrentTextColor();
            final Paint mPaint = getPaint();


            // In the layout editor the glow is drawn green and three times as wide so it shows in
            // previews.
            if (!isInEditMode()) {
                mPaint.setMaskFilter(blurFilter);
                setTextColor(glowColor);
                mPaint.setStrokeWidth(glowWidth);
            } else {
                setTextColor(Color.GREEN);
                mPaint.setStrokeWidth(glowWidth * 3);
            }
            // Draw the Glow (Blur)
            mPaint.setStyle(Paint.Style.STROKE);
            super.onDraw(canvas);

            // Restoring the colour, fill style and an empty mask filter before the second pass
            // draws the text over its glow. It also leaves the shared Paint as it was for later
            // draws.
            setTextColor(mCurTextColor);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setMaskFilter(null);

            // Draw the Text
            super.onDraw(canvas);

            // Undoes the clip change so later drawing sees the original clip.
            canvas.restoreToCount(saveCount);
        } else {
            super.onDraw(canvas);
        }

    }

    public boolean isPostProcessEnabled() {
        return postProcessEnabled;
    }

    public void setPostProcessEnabled(boolean postProcessEnabled) {
        this.postProcessEnabled = postProcessEnabled;
    }

    protected void applyMargins(Rect canvasBounds) {
        // Both margins are fractions from 0 to 1, and any other value throws.
        if (leftMargin < 0 || leftMargin > 1 || rightMargin < 0 || rightMargin > 1) {
            throw new RuntimeException("Margins must be in the range of 0-1");
        }

        // Calculate left as a fraction of the width
        int left = (int) (canvasBounds.width() * leftMargin);

        // Calculate the right edge as a fraction of the height
        int right = (int) (canvasBounds.height() * (1 - rightMargin));

        // The new rectangle starts at the origin and drops the old offsets. Bounds of 120x60 with
        // a left margin of 0.25 and a right margin of 0 give 30,0,60,60.
        Rect leftRect = new Rect(left, 0, right, canvasBounds.height());
        canvasBounds.set(leftRect);

    }


    public void saveOriginalPosition() {
        this.originalPosition = new Point((int) getX(), (int) getY());
    }

    @Override
    public Point getOriginalPosition() {

        return this.originalPosition;
    }

    @Override
    public int getObjectWidth() {
        return getWidth();
    }

    @Override
    public int getObjectHeight() {
        return getHeight();
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    public float getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(float rightMargin) {
        this.rightMargin = rightMargin;
    }
}
