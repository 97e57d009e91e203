/*
 * Builds the second stage of a token award display: it holds nine bound text views and returns
 * animators that fade the greeting and awarded messages away, slide in a stack of earned messages
 * and grow a final total out of the tokens label. setAmount shows the name and a total of twice
 * the amount the base class returns. setPhase2LabelsPositions must run before the four label
 * animators and computeLabelPoint, which index labelPositions, and before the spacer-based
 * animators, which otherwise see a spacer of zero. Each create method only builds an animator, and
 * starting and ordering them is left to the caller.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.scratch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBreakeableAnimatedTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseRepositionableTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteBoxContent;

import timber.log.Timber;

public class WhiteBoxContent extends BaseWhiteBoxContent{

    /**
     * spacer is one twelfth of the height given to setPhase2LabelsPositions and scales every
     * vertical distance below; offset is the running total behind labelPositions and is never
     * reset, so it keeps growing across calls.
     */
    private int spacer;
    private int offset;
    /**
     * Four absolute Y values for vWayToGo, userName, youEarnedMessage and youEarnedTokensMessage,
     * in that order; null until setPhase2LabelsPositions runs.
     */
    private int[] labelPositions;
    @BindView(R.id.text_v_greeting_msg) public BaseRepositionableTextView vGreeting;
    @BindView(R.id.scratch_v_awarded_msg) public BaseRepositionableTextView vMessage;
    @BindView(R.id.scratch_v_stylish_name_msg) public BaseRepositionableTextView userName;
    @BindView(R.id.scratch_v_way_to_go_msg) public BaseRepositionableTextView vWayToGo;
    @BindView(R.id.scratch_v_current_total_msg) public BaseRepositionableTextView youEarnedMessage;
    @BindView(R.id.scratch_v_awarded_msg_2) public BaseRepositionableTextView youEarnedTokensMessage;
    @BindView(R.id.scratch_v_pre_total_label) public BaseGlowingBreakeableAnimatedTextView cvTokensLabel;
    @BindView(R.id.scratch_v_pre_total_amount) public ScratchGlowingBreakeableAnimatedTextView cvTokensAmount;
    @BindView(R.id.scratch_v_total_msg) public BaseGlowingTextView finalTokenAmount;


    public WhiteBoxContent(Context context) {
        this(context, null);
    }

    public WhiteBoxContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteBoxContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only callable on API 21 and above, matching the four-argument platform View constructor it
     * forwards to.
     */
    @TargetApi(21)
    public WhiteBoxContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden views' layout space, so the remaining views do
     * not shift; cvTokensLabel and finalTokenAmount are left as they are.
     */
    public void showEarnedStage(){
        vWayToGo.setVisibility(VISIBLE);
        userName.setVisibility(VISIBLE);
        youEarnedMessage.setVisibility(VISIBLE);
        youEarnedTokensMessage.setVisibility(VISIBLE);
        vGreeting.setVisibility(INVISIBLE);
        vMessage.setVisibility(INVISIBLE);
        cvTokensAmount.setVisibility(INVISIBLE);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
    }

    @Override
    public void resetMessages() {
        super.resetMessages();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only alpha is zeroed, so the views keep their visibility and size and can be faded back in
     * by the ALPHA animators below.
     */
    public void hideTexts() {
        vWayToGo.setAlpha(0);
        userName.setAlpha(0);
        youEarnedMessage.setAlpha(0);
        youEarnedTokensMessage.setAlpha(0);
        finalTokenAmount.setAlpha(0);
    }


    @Override
    public int setAmount(String amount, String name) {
        // The base class returns the amount as an int, and the final total shows double it, so an
        // amount of 50 becomes formatAmount(100).
        int current = super.setAmount(amount, name);
        userName.setText(name);
        finalTokenAmount.setText(formatAmount(current * 2));
        return current;
    }

    @Override
    public void clearAnimation() {
        // A running view Animation is cancelled first, so it stops before super.clearAnimation
        // detaches it.
        if (getAnimation() != null){
            getAnimation().cancel();
        }
        super.clearAnimation();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_scratch_off_cv_phase_2;
    }

    /**
     * These overrides supply this layout's views to the base class.
     */
    @Override
    public BaseRepositionableTextView getGreeingMsg() {
        return vGreeting;
    }

    @Override
    public BaseRepositionableTextView getAwardedMsg() {
        return vMessage;
    }

    @Override
    public BaseGlowingBreakeableAnimatedTextView getAmountNumbers() {
        return cvTokensAmount;
    }

    @Override
    public BaseGlowingBreakeableAnimatedTextView getTokensLabel() {
        return cvTokensLabel;
    }

    /**
     * Delegates to the amount view's erase animator, passing 4.0f as its first argument.
     */
    public ValueAnimator createAmountAnimator(long duration, long startDelay) {
        return cvTokensAmount.createEraseAnimator(4.0f, duration, startDelay);
    }

    public AnimatorSet createFinalTokenAnimator(long duration, long startDelay, Animator.AnimatorListener listener) {
        AnimatorSet translateAnimator = new AnimatorSet();

        // A single-value holder animates from the view's current Y to this target; the label's Y
        // is read now, when the animator is built, not when it plays.
        PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat(View.Y, (cvTokensLabel.getY()));
        Animator initialPosition = ObjectAnimator.ofPropertyValuesHolder(finalTokenAmount, translateHolder);
        // This 1 ms step snaps the total onto the label after startDelay; for a duration of 1000
        // the three steps take 1, 700 and 300 ms.
        initialPosition.setDuration(1);
        initialPosition.setStartDelay(startDelay);


        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, .4f, 1.0f);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, .38f, 1.2f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, .38f, 1.2f);
        Animator translateAnimation = ObjectAnimator.ofPropertyValuesHolder(finalTokenAmount, alphaHolder, scaleXHolder, scaleYHolder);
        translateAnimation.setDuration((int)(duration * 0.7));

        PropertyValuesHolder scaleXFinal = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f, 1.0f);
        PropertyValuesHolder scaleYFinal = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f, 1.0f);
        // The total settles spacer * 1.15 below the label, for example 115 px for a spacer of 100;
        // a spacer that is still zero leaves it on the label.
        PropertyValuesHolder translateHolderFinal = PropertyValuesHolder.ofFloat(View.Y, (cvTokensLabel.getY() + (int)(spacer * 1.15)));
        Animator scale = ObjectAnimator.ofPropertyValuesHolder(finalTokenAmount, scaleXFinal, scaleYFinal, translateHolderFinal);
        scale.setDuration((int)(duration * 0.3));
        translateAnimator.playSequentially(initialPosition, translateAnimation, scale);

        translateAnimator.addListener(listener);
        return translateAnimator;
    }


    public AnimatorSet createLabelBounce(long duration, long delay) {
        // With a spacer of 100 the label first rises to -20 over 20% of duration, then drops to
        // 290 over the remaining 80%; the casts truncate fractions before the values become
        // floats.
        PropertyValuesHolder initialMovePoint = PropertyValuesHolder.ofFloat(TRANSLATION_Y, 0, -(int)(spacer * 0.2));
        ObjectAnimator initialMove = ObjectAnimator.ofPropertyValuesHolder(cvTokensLabel, initialMovePoint);
        initialMove.setStartDelay(delay);
        initialMove.setDuration((int)(duration * 0.2));

        PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat(TRANSLATION_Y, -(int)(spacer * 0.2), (int)(spacer * 2.9));
        Animator move = ObjectAnimator.ofPropertyValuesHolder(cvTokensLabel, translateHolder);
        move.setDuration((int)(duration * 0.8));

        AnimatorSet translateAnimator = new AnimatorSet();
        translateAnimator.playSequentially(initialMove, move);
        return translateAnimator;
    }

    public AnimatorSet createOutroAnimator(long duration, long startDelay) {
        AnimatorSet translateAnimator = new AnimatorSet();

        // The greeting moves up and the message moves down by five times this view's height, both
        // fading out; the set's duration overrides each child's, so both run for exactly duration.
        PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, getHeight() * -5);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0);

        Animator greeting = ObjectAnimator.ofPropertyValuesHolder(vGreeting, translateHolder, alphaHolder);

        PropertyValuesHolder translateHolderFinal = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, getHeight() * 5);
        PropertyValuesHolder alphaHolderFinal = PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0);

        Animator message = ObjectAnimator.ofPropertyValuesHolder(vMessage, translateHolderFinal, alphaHolderFinal);

        translateAnimator.playTogether(greeting, message);
        translateAnimator.setDuration(duration);
        translateAnimator.setStartDelay(startDelay);
        return translateAnimator;
    }

    public void setPhase2LabelsPositions(int height) {
        updateSpacer(height);
        // With a height of 1200 and an offset of 0, the spacer is 100 and the positions are 150,
        // 260, 350 and 470, each adding its gap to the previous one.
        labelPositions = new int[4];
        labelPositions[0] = addOffset((int) (spacer * 1.5));
        labelPositions[1] = addOffset((int) (spacer * 1.1));
        labelPositions[2] = addOffset((int) (spacer * .9));
        labelPositions[3] = addOffset((int) (spacer * 1.2));
    }

    private void updateSpacer(int height) {
        // Integer division: heights below 12 give a spacer of 0, and the remainder is dropped, so
        // 1199 gives 99.
        spacer = height / 12;
        Timber.d("the refernces spacer is: %s and cvTokens height is: %s", spacer, cvTokensLabel.getHeight());
    }

    public AnimatorSet createWayToGoAnimator(long duration, long startDelay) {

        AnimatorSet way = new AnimatorSet();

        // Indexes labelPositions, so setPhase2LabelsPositions must have run first or this throws
        // NullPointerException.
        PropertyValuesHolder translateHolderMessage = PropertyValuesHolder.ofFloat(View.Y, labelPositions[0]);
        Animator translationFinalY = ObjectAnimator.ofPropertyValuesHolder(vWayToGo, translateHolderMessage);
        // AnimatorSet.setDuration below replaces every child's duration, this 1 ms one included,
        // so the Y step and the slide each take the full duration, one after the other. startDelay
        // sits on this child rather than on the set, and the set's duration does not change it.
        translationFinalY.setDuration(1);
        translationFinalY.setStartDelay(startDelay);

        PropertyValuesHolder translateHolderMessageFinal = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                -(int)(cvTokensLabel.getWidth()*3.5 ), 0);
        PropertyValuesHolder alphaHolderMessage = PropertyValuesHolder.ofFloat(View.ALPHA, .1f, 1.0f);

        Animator message = ObjectAnimator.ofPropertyValuesHolder(vWayToGo, translateHolderMessageFinal, alphaHolderMessage);

        way.playSequentially(translationFinalY, message);
        way.setDuration(duration);
        return way;
    }

    public AnimatorSet createUserNameAnimator(long duration, long startDelay) {
        AnimatorSet name = new AnimatorSet();

        PropertyValuesHolder translateHolderName = PropertyValuesHolder.ofFloat(View.Y, labelPositions[1]);
        Animator translationFinalYName = ObjectAnimator.ofPropertyValuesHolder(userName, translateHolderName);
        translationFinalYName.setDuration(1);

        // Here the delay is on the whole set, so the Y step waits too.
        name.setStartDelay(startDelay);


        PropertyValuesHolder translateHolderNameFinal = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                -(int)(cvTokensLabel.getWidth()*3.5 ), 0);
        PropertyValuesHolder alphaHolderName = PropertyValuesHolder.ofFloat(View.ALPHA, .1f, 1.0f);

        Animator messageName = ObjectAnimator.ofPropertyValuesHolder(userName, translateHolderNameFinal, alphaHolderName);

        name.playSequentially(translationFinalYName, messageName);
        name.setDuration(duration);
        return name;
    }

    public AnimatorSet createEarnedMessageAnimator(long duration, long startDelay) {
        AnimatorSet earned = new AnimatorSet();
        PropertyValuesHolder translateHolderName = PropertyValuesHolder.ofFloat(View.Y, labelPositions[2]);
        Animator translationFinalYName = ObjectAnimator.ofPropertyValuesHolder(youEarnedMessage, translateHolderName);
        translationFinalYName.setDuration(1);
        earned.setStartDelay(startDelay);
        PropertyValuesHolder translateHolderNameFinal = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                (int)(cvTokensLabel.getWidth()* 2.45 ), 0);
        PropertyValuesHolder alphaHolderName = PropertyValuesHolder.ofFloat(View.ALPHA, .1f, 1.0f);
        Animator messageName = ObjectAnimator.ofPropertyValuesHolder(youEarnedMessage, translateHolderNameFinal, alphaHolderName);
        earned.playSequentially(translationFinalYName, messageName);
        earned.setDuration(duration);
        return earned;
    }

    public AnimatorSet createEarnedTokensAnimator(long duration, long startDelay, Animator.AnimatorListener listener) {
        AnimatorSet earned = new AnimatorSet();
        PropertyValuesHolder translateHolderName = PropertyValuesHolder.ofFloat(View.Y, labelPositions[3]);
        Animator translationFinalYName = ObjectAnimator.ofPropertyValuesHolder(youEarnedTokensMessage, translateHolderName);
        translationFinalYName.setDuration(1);
        earned.setStartDelay(startDelay);
        PropertyValuesHolder translateHolderNameFinal = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                (int)(cvTokensLabel.getWidth()*3.5 ), 0);
        PropertyValuesHolder alphaHolderName = PropertyValuesHolder.ofFloat(View.ALPHA, .1f, 1.0f);
        Animator messageName = ObjectAnimator.ofPropertyValuesHolder(youEarnedTokensMessage, translateHolderNameFinal, alphaHolderName);

        earned.playSequentially(translationFinalYName, messageName);

        earned.setDuration(duration);
        earned.addListener(listener);
        return earned;
    }

    // Accumulates the running vertical offset used to stack the labels.
    private int addOffset(int value) {
        offset += value;
        return offset;
    }

    public Point computeLabelPoint(Point coordinate, Point containerPoint) {
        // x is one label width to the left of the given coordinate.
        int xCor = coordinate.x - (int)(1 * cvTokensLabel.getWidth());
        // y lands 30% of the gap between the last two label positions above the last one: with
        // positions 350 and 470 and a container y of 0, that is 470 - 36 = 434.
        int yCor = (containerPoint.y + labelPositions[3]) - (int) ((labelPositions[3] - labelPositions[2]) * 0.3);
        return new Point(xCor,yCor);
    }

    public ObjectAnimator createFinalTokenPulse(long duration, long startDelay) {
        return createPulse(duration, startDelay, 1.4f, finalTokenAmount);
    }

    public ObjectAnimator createLabelPulse(long duration, long startDelay) {
        return createPulse(duration, startDelay, 1.4f, cvTokensLabel);
    }


    public ObjectAnimator createEarnedMessagePulse(long duration, long delay) {
        return createPulse(duration, delay, 1.3f, youEarnedMessage);
    }


    public ObjectAnimator createEarnedTokensPulse(long duration, long delay) {
        return createPulse(duration, delay, 1.3f, youEarnedTokensMessage);
    }

    public ObjectAnimator createWayToGoPulse(long duration, long delay) {
        return createPulse(duration, delay, 1.4f, vWayToGo);
    }


    public ObjectAnimator createUserNamePulse(long duration, long delay) {
        return createPulse(duration, delay, 1.4f, userName);
    }



    private ObjectAnimator createPulse(long duration, long startDelay, float peakValue, View target) {

        // Scale goes from 1 to peakValue at the midpoint and back to 1, so with a duration of 600
        // the peak comes at 300 ms; the same keyframes drive X and Y, so the view grows evenly.
        final Keyframe frame0 = Keyframe.ofFloat(0f, 1);
        final Keyframe frame1 = Keyframe.ofFloat(0.5f, peakValue);
        final Keyframe frame2 = Keyframe.ofFloat(1f, 1);
        PropertyValuesHolder pulseX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, frame0, frame1, frame2);
        PropertyValuesHolder pulseY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, frame0, frame1, frame2);
        ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(target, pulseX, pulseY);
        pulseAnimator.setDuration(duration);
        pulseAnimator.setStartDelay(startDelay);
        return pulseAnimator;
    }

}
