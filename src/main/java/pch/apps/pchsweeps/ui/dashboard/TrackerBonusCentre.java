/*
 * Shows one of three images for a tracker's bonus stage (locked, unlocked or complete), chosen by
 * TrackerState. Construction inflates the layout, reads a tint colour and a starting state from
 * XML attributes, tints the circle background, and applies that state without animation. Later
 * calls to setState allow animation, but only the UNLOCKED to COMPLETE change animates, through
 * AnimationFactory, and the optional listener hears when it starts and ends. currentState holds
 * the last state applied, so the next call can tell which change is happening.
 */
package pch.apps.pchsweeps.ui.dashboard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.utils.AnimationFactory;

public class TrackerBonusCentre extends FrameLayout {

    private View lockedView;
    private View unlockedView;
    private View completeView;

    /**
     * Null until init's first updateState sets it. The COMPLETE branch reads it to decide whether
     * to animate.
     */
    private TrackerState currentState;

    public TrackerBonusCentre(Context context) {
        super(context);
        init(null);
    }

    public TrackerBonusCentre(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TrackerBonusCentre(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Each of the three constructors calls this. A null set, from the one-argument constructor,
     * gives no XML values, so the colour falls back to colorSecondary and the state to LOCKED
     * unless the theme supplies them.
     */
    private void init(AttributeSet set) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tracker_bonus_centre, this);

        lockedView = findViewById(R.id.iv_bonus_locked);
        unlockedView = findViewById(R.id.iv_bonus_unlocked);
        completeView = findViewById(R.id.iv_bonus_complete);

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(set, R.styleable.TrackerCentre, 0, 0);

        int mainColor = typedArray.getColor(R.styleable.TrackerCentre_tcentre_color, ContextCompat.getColor(getContext(), R.color.colorSecondary));
        // The attribute is an enum ordinal. For example, 2 selects values()[2], which is COMPLETE.
        int trackerState = typedArray.getInteger(R.styleable.TrackerCentre_tcentre_state, TrackerState.LOCKED.ordinal());

        // The TypedArray goes back to the pool here, so both values must be read before this line.
        typedArray.recycle();

        // Tint Tracker Circle
        Drawable pchTrackerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.pch_tracker_circle);
        // SRC_IN keeps the drawable's shape and alpha but replaces its colour with mainColor.
        pchTrackerDrawable.setColorFilter(mainColor, PorterDuff.Mode.SRC_IN);
        unlockedView.setBackground(pchTrackerDrawable);
        // One tinted drawable instance serves as the background of both views.
        completeView.setBackground(pchTrackerDrawable);

        // An attribute value outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
        updateState(TrackerState.values()[trackerState], false, null);
    }

    /**
     * Always allows animation. Whether one plays depends only on the current and new states inside
     * updateState.
     */
    public void setState(TrackerState state, final TrackerStateChangeListener listener) {
        updateState(state, true, listener);
    }

    private void updateState(TrackerState state, boolean showAnimation, final TrackerStateChangeListener listener) {
        switch (state) {
            case LOCKED:
                unlockedView.setVisibility(GONE);
                completeView.setVisibility(GONE);
                lockedView.setVisibility(VISIBLE);
                break;

            case UNLOCKED:
                lockedView.setVisibility(GONE);
                completeView.setVisibility(GONE);
                unlockedView.setVisibility(VISIBLE);
                break;

            case COMPLETE:
                lockedView.setVisibility(GONE);

                // Animates only from UNLOCKED and never during init. Arriving from LOCKED, or
                // repeating COMPLETE, takes the else branch and swaps the views at once.
                if (currentState == TrackerState.UNLOCKED && showAnimation) {
                    // AnimationFactory builds the change from unlockedView to completeView. This
                    // branch sets neither view's visibility itself.
                    AnimatorSet animatorSet = AnimationFactory.createTransitionAnimation(getContext(), unlockedView, completeView);

                    // With a null listener the animation still runs; only the callbacks are
                    // skipped.
                    if (listener != null) {
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                listener.onUnlockStart();
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                listener.onUnlockEnd();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                // Not implemented
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                // Not implemented
                            }
                        });
                    }
                    // The animation starts 300 ms after start() is called.
                    animatorSet.setStartDelay(300);
                    animatorSet.start();

                } else {
                    unlockedView.setVisibility(GONE);
                    completeView.setVisibility(VISIBLE);
                }
                break;
        }

        // Set at once, even while the animation is still pending. A second setState(COMPLETE)
        // during the animation therefore sees COMPLETE and takes the non-animated branch.
        currentState = state;
    }
}
