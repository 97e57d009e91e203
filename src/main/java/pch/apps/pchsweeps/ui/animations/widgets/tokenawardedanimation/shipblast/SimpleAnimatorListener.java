package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.shipblast;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose callbacks do nothing, so the ship blast pieces override only the one
 * they need (onAnimationStart, to show themselves when their delay is over).
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
