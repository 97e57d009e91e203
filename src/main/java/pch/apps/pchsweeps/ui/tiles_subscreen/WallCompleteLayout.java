/*
 * Shows a completion panel built from an Action: a headline with a checkmark sized to its text, a
 * subtext, a remote bottom image, and up to two styled buttons that report their action string to
 * a listener. setAction must run first. It fills the views and sets hidden when the primary button
 * lacks an action or text, and show and animateIn do nothing while hidden is true. animateIn grows
 * the panel from zero height, overshoots and settles, driven by a ValueAnimator whose listeners
 * cancelAnimation removes. Clicks go through the buttonClickListener field, which the latest
 * setAction call replaces.
 */
package pch.apps.pchsweeps.ui.tiles_subscreen;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.widgets.AnimatedButton;

public class WallCompleteLayout extends LinearLayout {
    /**
     * Read at click time by every button listener, so the latest setAction call decides who
     * receives clicks, including clicks on listeners attached earlier.
     */
    OnButtonClickListener buttonClickListener;
    /**
     * False until setAction decides otherwise; show and animateIn check it before touching
     * visibility.
     */
    boolean hidden;
    /**
     * Kept so cancelAnimation can detach its listeners; each animateIn call replaces it.
     */
    ValueAnimator animator;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.headline)
    TextView headline;
    @BindView(R.id.subtext)
    TextView subtext;
    @BindView(R.id.bottom_background)
    ImageView bottomBackground;
    @BindView(R.id.action_button)
    AnimatedButton actionButton;
    @BindView(R.id.secondary_button)
    AnimatedButton secondaryButton;
    @BindView(R.id.separator)
    TextView separator;

    public WallCompleteLayout(Context context) {
        this(context, null);
    }

    public WallCompleteLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallCompleteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WallCompleteLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflates wall_complete_action with this layout as parent, then binds the fields. Every
        // constructor runs this, so the bound fields are set once construction ends.
        inflate(getContext(), R.layout.wall_complete_action, this);
        ButterKnife.bind(this);
    }

    public void setAction(final Action action, final String baseUrl, OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;

        // The whole panel hides when the primary button has no action or no text. This is the same
        // test configureButton uses, so whenever this branch is skipped the primary button is
        // shown.
        if (shouldHide(action)) {
            hidden = true;
            setVisibility(GONE);
        } else {
            hidden = false;
            if (TextUtils.isEmpty(action.getSubscreenCompleteHeadline())) {
                headline.setVisibility(GONE);
            } else {
                headline.setVisibility(VISIBLE);

                // size the checkmark to the headline once it has been measured
                headline.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Drawable checkmark = ContextCompat.getDrawable(getContext(), R.drawable.ic_checkmark);
                        // Example: a measured headline height of 40 px gives round(26.0) = 26, so
                        // the checkmark is drawn 26 by 26 px on the left of the text.
                        int checkmarkSize = Math.round(headline.getMeasuredHeight()*0.65f);
                        checkmark.setBounds(0, 0, checkmarkSize, checkmarkSize);
                        headline.setCompoundDrawables(checkmark, null, null, null);
                        // Removing itself makes each listener run for a single layout pass; each
                        // setAction that has a headline adds a new listener.
                        headline.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                headline.setText(action.getSubscreenCompleteHeadline());
            }

            if (TextUtils.isEmpty(action.getSubscreenCompleteSubtext())) {
                subtext.setVisibility(GONE);
            } else {
                subtext.setVisibility(VISIBLE);
                subtext.setText(action.getSubscreenCompleteSubtext());
            }

            if (TextUtils.isEmpty(action.getSubscreenCompleteImageUrl())) {
                bottomBackground.setVisibility(GONE);
            } else {
                // The URL is baseUrl concatenated with the action's image path. NO_CACHE makes
                // Picasso neither read from nor write to its memory cache for this request, and
                // onError ignores failures.
                Picasso.with(getContext()).load(baseUrl + action.getSubscreenCompleteImageUrl())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(bottomBackground, new Callback() {
                            @Override
                            public void onSuccess() {
                                secondaryButton.bringToFront(); // keep button un-obscured
                            }
                            @Override
                            public void onError() {}
                        });
            }

            configureButton(actionButton,
                    action.getSubscreenCompleteButtonAction(),
                    action.getSubscreenCompleteButtonText(),
                    action.getSubscreenCompleteButtonTextColor(),
                    action.getSubscreenCompleteButtonBorderColor(),
                    action.getSubscreenCompleteButtonBackgroundColor());

            configureButton(secondaryButton,
                    action.getSubscreenCompleteSecondaryButtonAction(),
                    action.getSubscreenCompleteSecondaryButtonText(),
                    action.getSubscreenCompleteSecondaryButtonTextColor(),
                    action.getSubscreenCompleteSecondaryButtonBorderColor(),
                    action.getSubscreenCompleteSecondaryButtonBackgroundColor());

            // The separator follows the secondary button, visible only when that button got both
            // an action and text.
            separator.setVisibility(secondaryButton.getVisibility());
        }
    }

    private boolean shouldHide(Action action) {
        return TextUtils.isEmpty(action.getSubscreenCompleteButtonAction()) || TextUtils.isEmpty(action.getSubscreenCompleteButtonText());
    }

    /**
     * Shows and styles the button only when both action and text are non-empty; otherwise it sets
     * the button GONE. In the shown case, textColor must be a string Color.parseColor accepts, or
     * it throws IllegalArgumentException, and the button's background must be a GradientDrawable
     * for the cast.
     */
    private void configureButton(AnimatedButton button, final String action, String text, String textColor, String borderColor, String backgroundColor) {
        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(text)) {
            button.setVisibility(VISIBLE);
            button.setText(text);
            button.setTextColor(Color.parseColor(textColor));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    buttonClickListener.onButtonClick(action);
                }
            });

            GradientDrawable drawable = (GradientDrawable) button.getBackground();
            // An empty border or background colour leaves the drawable's current stroke or fill in
            // place, including values applied by an earlier setAction.
            if (!TextUtils.isEmpty(borderColor)) {
                drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.button_border), Color.parseColor(borderColor));
            }
            if (!TextUtils.isEmpty(backgroundColor)) {
                drawable.setColor(Color.parseColor(backgroundColor));
            }
        } else {
            button.setVisibility(GONE);
        }
    }

    /**
     * Shows the divider and the panel without animation, unless setAction hid them.
     */
    public void show() {
        if (!hidden) {
            divider.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }
    }

    public void animateIn() {
        if (!hidden) {
            // Uses the height from the last measure pass, so the layout must already have been
            // measured; a height of zero gives a zero-length run.
            final int layoutMeasuredHeight = getMeasuredHeight();
            int animatorStartingHeight = getContext().getResources().getDimensionPixelSize(R.dimen.wall_complete_action_top_reveal) + layoutMeasuredHeight;
            // Example: a measured height of 300 px and a reveal dimension of 40 px animate the
            // height from 0 up to 340 and back to 300, over round(300 × 0.8) = 240 ms.
            animator = ValueAnimator.ofInt(0, animatorStartingHeight, layoutMeasuredHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    getLayoutParams().height = val;
                    // Translation is the measured height minus the current height. With the
                    // numbers above it is 300 at the start, pushing the panel fully down, −40 at
                    // the peak, lifting it, and 0 at the end.
                    setTranslationY(layoutMeasuredHeight - val);
                    requestLayout();
                }
            });
            animator.setDuration(Math.round(layoutMeasuredHeight*0.8))
                    .setInterpolator(new AccelerateInterpolator());

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {}
                @Override
                public void onAnimationEnd(Animator animator) {
                    // The divider appears only after a full run; a cancel skips this step.
                    divider.setVisibility(VISIBLE);
                    cancelAnimation();
                }
                @Override
                public void onAnimationCancel(Animator animator) {
                    cancelAnimation();
                }
                @Override
                public void onAnimationRepeat(Animator animator) {}
            });

            setVisibility(VISIBLE);
            animator.start();
        }
    }

    /**
     * Detaches every listener from the last animator, so later frames no longer change the height
     * or translation, and clears any view Animation. It is called from both the end and the cancel
     * callbacks.
     */
    public void cancelAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
        clearAnimation();
    }

    public interface OnButtonClickListener {
        /**
         * Receives the tapped button's action string from either configured button.
         */
        void onButtonClick(String action);
    }
}
