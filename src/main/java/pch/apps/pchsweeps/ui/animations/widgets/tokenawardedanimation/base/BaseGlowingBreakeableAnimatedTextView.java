/*
 * Shows a string as a row of BaseGlowingTextView children, one per character, so each character
 * can be styled and animated on its own. Styling fields come from XML attributes or setters, but
 * they are copied into children only when setText rebuilds the row, so they must be set before the
 * text. The digits list follows the children in order and backs clearAnimation and getDigitSize.
 * The whole row can also be scaled in with createScaleAnimator, and its position can be recorded
 * for later restoring.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import pch.apps.pchsweeps.R;

public class BaseGlowingBreakeableAnimatedTextView extends LinearLayout {
    protected int textColor;
    protected int textSize;
    protected int glowColor;
    protected int glowWidth;
    protected int textStyle;
    protected String text;
    /**
     * Holds the children in the same order they were added. It is null until the first setText
     * that builds children.
     */
    protected List<BaseGlowingTextView> digits;
    protected Point originalPosition;

    public BaseGlowingBreakeableAnimatedTextView(Context context) {
        this(context, null);
    }

    public BaseGlowingBreakeableAnimatedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGlowingBreakeableAnimatedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseGlowingBreakeableAnimatedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(attrs);
    }

    protected void initFromAttributes(AttributeSet attrs) {
        // Turning off clipping lets children draw outside their bounds and into padding, which the
        // glow strokes need.
        setClipToPadding(false);
        setClipChildren(false);
        textColor = getSolidColor();
        // These pixel defaults apply when no attributes are given: 100 px text and no glow.
        textSize = 100;
        text = null;
        glowColor = getSolidColor();
        glowWidth = 0;
        textStyle = Typeface.DEFAULT.getStyle();

        if (attrs != null) {
            final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.GlowingBreakeableAnimatedTextView, 0, 0);
            try {
                // Styleable entries are read by index: 0 text, 1 text color, 2 size, 3 style, 4
                // glow color and 5 glow width. Text is read last, so setText builds the children
                // with the values already loaded.
                textColor = a.getColor(1, textColor);
                textSize = a.getDimensionPixelSize(2, textSize);
                glowColor = a.getColor(4, glowColor);
                glowWidth = a.getDimensionPixelSize(5, glowWidth);
                textStyle = a.getInteger(3, textStyle);

                // This local shadows the field, which is still null here, so setText's equality
                // check always rebuilds the row.
                String text = a.getString(0);
                if (!TextUtils.isEmpty(text)) {
                    setText(text);
                }
            } finally {
                a.recycle();
            }
        }
    }


    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * The style setters only update fields. Existing children keep their look until setText is
     * called with different text.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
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

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    /**
     * Scales the whole row on both axes: 0.1 at 10% of the time, full size at 45%, then held. With
     * 1000 ms the row reaches full size at 450 ms.
     */
    public ObjectAnimator createScaleAnimator(long animationTime) {
        Keyframe sk0 = Keyframe.ofFloat(0.10f, 0.1f);
        Keyframe sk1 = Keyframe.ofFloat(0.45f, 1.0f);
        Keyframe sk2 = Keyframe.ofFloat(.65f, 1.00f);
        Keyframe sk3 = Keyframe.ofFloat(1f, 1.00f);

        PropertyValuesHolder scaleValuesHolderX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, sk0, sk1, sk2, sk3);
        PropertyValuesHolder scaleValuesHolderY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, sk0, sk1, sk2, sk3);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleValuesHolderX, scaleValuesHolderY);
        scaleAnimator.setDuration(animationTime);
        return scaleAnimator;
    }

    public void setText(String text) {
        // The text must be non-null. Passing the current text again keeps the existing children
        // and their styling.
        if (!text.equals(this.text)) {
            removeAllViews();
            digits = new ArrayList<>();
            this.text = text;
            // One LayoutParams instance is shared by every child: centred, with a 1 px start
            // margin. For "123", three children holding "1", "2" and "3" are added in that order.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMarginStart(1);
            BaseGlowingTextView textView;
            for (int i = 0; i < this.text.length(); i++) {
                textView = createDigitView(layoutParams, i);
                digits.add(textView);
            }
        }
    }

    protected BaseGlowingTextView createDigitView(LayoutParams layoutParams, int i) {
        // Takes one UTF-16 char, adds the styled child to this layout as a side effect and returns
        // it. The size is given in pixels because textSize holds pixels.
        String character = this.text.substring(i, i + 1);
        BaseGlowingTextView textView = new BaseGlowingTextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setGlowColor(glowColor);
        textView.setGlowWidth(glowWidth);
        textView.setLayoutParams(layoutParams);
        textView.setVisibility(VISIBLE);
        // Applies textStyle to the child's current typeface rather than replacing the typeface.
        textView.setTypeface(textView.getTypeface(), textStyle);
        textView.setIncludeFontPadding(false);
        textView.setText(character);
        addView(textView);
        return textView;
    }

    public Point getOriginalPosition() {
        return originalPosition;
    }

    public void saveOriginalPosition() {
        // Truncates getX and getY to ints. getOriginalPosition returns null until this runs.
        originalPosition = new Point((int) getX(), (int) getY());
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();

        // digits must be non-null, which holds only after setText has built children. Each child's
        // view animation is cancelled before it is cleared.
        for (BaseGlowingTextView b : digits) {
            if (b.getAnimation() != null) {
                b.getAnimation().cancel();
            }
            b.clearAnimation();
        }


    }

    /**
     * Counts the children built by the last setText and has the same precondition as
     * clearAnimation.
     */
    public int getDigitSize() {
        return digits.size();
    }
}
