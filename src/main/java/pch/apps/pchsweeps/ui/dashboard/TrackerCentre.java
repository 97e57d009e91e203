/*
 * Shows a tracker's centre as one of three panels (locked, unlocked or complete), together with a
 * completed count and a total item count, with text and icons tinted from an XML colour. init
 * inflates the layout, reads the colour and the starting state, tints the lock, arrows and texts,
 * and applies the state without animation. setState allows animation, but only the LOCKED to
 * UNLOCKED change animates: it rotates animatedImage and swaps the panels when the animation ends.
 * The state field keeps the latest requested state and is read both by updateState and by the
 * animation's end callback.
 */
package pch.apps.pchsweeps.ui.dashboard;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import pch.apps.pchsweeps.R;

public class TrackerCentre extends FrameLayout {

    private View lockedView;
    private View unlockedView;
    private View completeView;
    /**
     * The target of the unlock rotation animation.
     */
    private ImageView animatedImage;
    private TextView itemsCompletedView;
    private TextView totalItemsView;

    /**
     * Null until init's updateState runs. It is updated before any animation finishes.
     */
    private TrackerState state;

    public TrackerCentre(Context context) {
        super(context);
        init(null);
    }

    public TrackerCentre(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TrackerCentre(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    public void init(AttributeSet set) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tracker_centre, this);

        lockedView = findViewById(R.id.v_tracker_locked);
        unlockedView = findViewById(R.id.v_tracker_unlocked);
        completeView = findViewById(R.id.v_tracker_complete);
        // These casts require the ids in view_tracker_centre to be a TextView or ImageView as
        // written.
        itemsCompletedView = (TextView) findViewById(R.id.tv_tracker_items_completed);
        totalItemsView = (TextView) findViewById(R.id.tv_tracker_total_items);
        animatedImage = (ImageView) findViewById(R.id.iv_animated_img);

        ImageView locker = (ImageView) findViewById(R.id.iv_lock);
        ImageView unlockerLeft = (ImageView) findViewById(R.id.iv_unlocker_left);
        TextView mustComplete = (TextView) findViewById(R.id.tv_must_complete);
        ImageView unlockerRight = (ImageView) findViewById(R.id.iv_unlocker_right);
        TextView tv_allSet = (TextView) findViewById(R.id.tv_allSet);

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(set, R.styleable.TrackerCentre, 0, 0);

        // Falls back to colorSecondary and LOCKED when the attributes are absent, including when
        // set is null.
        int mainColor = typedArray.getColor(R.styleable.TrackerCentre_tcentre_color, ContextCompat.getColor(getContext(), R.color.colorSecondary));
        int trackerState = typedArray.getInteger(R.styleable.TrackerCentre_tcentre_state, TrackerState.LOCKED.ordinal());

        // Recycled after both values are read; the TypedArray must not be touched after this.
        typedArray.recycle();

        // Tint views
        itemsCompletedView.setTextColor(mainColor);
        // ImageView.setColorFilter(int) tints with SRC_ATOP mode, so the icon keeps its shape and
        // takes mainColor.
        locker.setColorFilter(mainColor);
        animatedImage.setColorFilter(mainColor);
        unlockerLeft.setColorFilter(mainColor);
        mustComplete.setTextColor(mainColor);
        unlockerRight.setColorFilter(mainColor);
        tv_allSet.setTextColor(mainColor);

        // The ordinal indexes values(): 0 gives LOCKED, 1 gives UNLOCKED, 2 gives COMPLETE. Any
        // other value throws ArrayIndexOutOfBoundsException.
        updateState(TrackerState.values()[trackerState], false, null);
    }

    /**
     * Shows the number as plain text, so 12 becomes "12". Nothing checks it against the completed
     * count.
     */
    public void setTotalItems(int totalItems) {
        totalItemsView.setText(String.valueOf(totalItems));
    }

    /**
     * Written to the text view tinted with mainColor in init.
     */
    public void setItemsCompleted(int itemsCompleted) {
        this.itemsCompletedView.setText(String.valueOf(itemsCompleted));
    }

    public void setState(TrackerState state, final TrackerStateChangeListener listener) {
        updateState(state, true, listener);
    }

    /**
     * Each branch makes exactly one panel visible, except the animated UNLOCKED path, which leaves
     * the locked panel showing until the animation ends.
     */
    private void updateState(TrackerState state, boolean showAnimation, final TrackerStateChangeListener listener) {
        switch (state) {
            case LOCKED:
                lockedView.setVisibility(VISIBLE);
                unlockedView.setVisibility(GONE);
                completeView.setVisibility(GONE);
                break;

            case UNLOCKED:

                // Plays the unlock animation only from LOCKED; view visibilities then switch when
                // the animation ends.
                if (this.state == TrackerState.LOCKED && showAnimation) {
                    playUnlockAnimation(listener);

                } else {

                    // Reached from init, from UNLOCKED or COMPLETE, or from LOCKED with animation
                    // off. The panels switch at once.
                    unlockedView.setVisibility(VISIBLE);
                    lockedView.setVisibility(GONE);
                    completeView.setVisibility(GONE);
                }

                break;

            case COMPLETE:
                completeView.setVisibility(VISIBLE);
                lockedView.setVisibility(GONE);
                unlockedView.setVisibility(GONE);
                break;
        }

        // Set before the animation ends, so the end callback in playUnlockAnimation sees UNLOCKED
        // unless a later setState has changed it.
        this.state = state;
    }

    private void playUnlockAnimation(final TrackerStateChangeListener listener) {
        // The cast requires the animator_rotate_unlock resource to have a set as its root.
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_rotate_unlock);
        // The locked panel stays visible for this 500 ms delay and for the length of the rotation.
        animatorSet.setStartDelay(500);
        // Sets the target on the set's child animations, so every one of them acts on
        // animatedImage.
        animatorSet.setTarget(animatedImage);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Guards against a state change during the animation. If setState(COMPLETE)
                // arrives mid-rotation, state is COMPLETE here and the complete panel shown by
                // that call is left in place.
                if (state == TrackerState.UNLOCKED) {
                    unlockedView.setVisibility(VISIBLE);
                    lockedView.setVisibility(GONE);
                    completeView.setVisibility(GONE);
                }
            }
        });

        // Added after the panel-swap listener, so when the animation ends the panels change before
        // onUnlockEnd runs.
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

        animatorSet.start();
    }
}
