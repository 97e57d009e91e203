/*
 * Draws a rounded vertical bar filled with a gradient, and animates its vertical scale and alpha
 * around a pivot on its bottom edge. Each time the size changes, onSizeChanged rebuilds the shader
 * and the pivot. onDraw paints the bar from the cached bounds. createAnimation returns an animator
 * that has not been started, and the caller sets it going.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.shipblast;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * One streak of light in the trace the ship leaves behind (ShipTraceView holds them): a bar,
 * bright at its bottom and fading out towards its top, that shoots up from its bottom edge and
 * fades away. Hidden until its animation starts.
 */
public class TraceView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public TraceView(Context context) {
        super(context);
        initView();
    }

    public TraceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TraceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The bar starts fully transparent, and the alpha keyframes in createAnimation also begin
        // at 0, so the bar cannot flash before it fades in.
        setAlpha(0f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // The gradient runs from (0, h) to (0, 0), so the first colour sits at the bottom edge;
        // CLAMP holds each end colour beyond its end.
        paint.setShader(new LinearGradient(0, h, 0, 0, 0xFFFFFFFF, 0x00FFF59D, Shader.TileMode.CLAMP));
        // grows from its bottom edge
        setPivotX(w / 2f);
        setPivotY(h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the width turns each end into a full semicircle when the bar is at
        // least as tall as it is wide; for example, a 6 px bar gets 3 px corners.
        float radius = bounds.width() / 2f;
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    /**
     * Shoots up over the first half of the duration while fading in, then fades out.
     */
    public Animator createAnimation(long duration, long startDelay) {
        // Keyframe fractions are fractions of the duration. With 400 ms, the bar reaches full
        // height at 200 ms, is fully opaque from 40 ms to 200 ms, and is transparent again at 400
        // ms.
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(SCALE_Y,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.5f, 1f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe(ALPHA,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.1f, 1f), Keyframe.ofFloat(0.5f, 1f),
                Keyframe.ofFloat(1f, 0f));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, scaleY, alpha);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }
}
