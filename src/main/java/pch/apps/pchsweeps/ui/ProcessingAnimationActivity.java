/*
 * Shows a full-screen "processing" animation that counts a percentage from the "start" to the
 * "end" intent extra and then ends the screen with an activity result. onCreate reads the extras,
 * binds the views and starts a 2500 ms progress-bar animation whose start callback launches a
 * Handler ticker for the percent label and seven balloons released 300 ms apart, while a three-dot
 * animation loops on its own. When the last balloon fades out, endProgress decides the ending. At
 * exactly 100 a completion sequence of halos, starbursts and sounds plays first. Then a non-empty
 * sweeps list goes to the presenter; otherwise the activity finishes with RESULT_OK. The presenter
 * reaches back through the dialog and finish methods, and every exit runs through the overridden
 * finish(), which stops the dot loop and releases both starburst views.
 */
package pch.apps.pchsweeps.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import javax.inject.Inject;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.mvp.presenter.ProcessingAnimationPresenter;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.ProcessingAnimationView;
import pch.apps.pchsweeps.ui.base.BaseActivity;
import pch.apps.pchsweeps.ui.base.BaseFragment;
import pch.apps.pchsweeps.ui.modal.PopupGeneric;
import pch.apps.pchsweeps.utils.BasicDialogFactory;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.SoundPlayer;
import pch.apps.pchsweeps.widgets.StarBurstRemixView;

/**
 * Acts as its own ProcessingAnimationView, so presenter replies land directly on this activity.
 * The BaseActivity overrides near the end supply the layout, the injection call and the presenter.
 */
public class ProcessingAnimationActivity extends BaseActivity implements ProcessingAnimationView {

    /**
     * -1 marks an extra that was not given; onCreate cancels the screen unless both are set.
     * endProgress also chooses the ending: only a value of exactly 100 plays the completion
     * sequence.
     */
    private int startProgress = -1, endProgress = -1;
    /**
     * Text for loadingMessage; it stays empty when the intent has no "message" extra.
     */
    private String message = "";
    private int tickCount = 0;
    /**
     * The percentage currently printed in processingText. It starts at startProgress and the
     * ticker raises it by one per step until it equals endProgress.
     */
    private int progressValue = 0;
    /**
     * Null when the "sweeps" extra is absent. A non-empty list is passed to presenter.submitSweeps
     * at the end instead of finishing directly; null and empty both lead to RESULT_OK.
     */
    private ArrayList<Integer> sweeps;
    @Inject
    ProcessingAnimationPresenter presenter;
    @Inject
    ResourceHandler resourceHandler;
    @Inject SoundPlayer soundPlayer;
    @BindView(R.id.balloon_1)
    ImageView balloon1;
    @BindView(R.id.balloon_2)
    ImageView balloon2;
    @BindView(R.id.balloon_3)
    ImageView balloon3;
    @BindView(R.id.balloon_4)
    ImageView balloon4;
    @BindView(R.id.balloon_5)
    ImageView balloon5;
    @BindView(R.id.balloon_6)
    ImageView balloon6;
    @BindView(R.id.balloon_7)
    ImageView balloon7;
    @BindView(R.id.processing_text)
    TextView processingText;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.entry_layout)
    RelativeLayout entryLayout;
    @BindView(R.id.entry_1)
    ImageView entry1;
    @BindView(R.id.entry_2)
    ImageView entry2;
    @BindView(R.id.check_mark_entry_1)
    ImageView checkMarkEntry1;
    @BindView(R.id.orange_halo)
    ImageView orangeHalo;
    @BindView(R.id.gray_halo)
    ImageView grayHalo;
    @BindView(R.id.white_halo)
    ImageView whiteHalo;
    @BindView(R.id.starburst_processing)
    StarBurstRemixView starburstProcessing;
    @BindView(R.id.starburst_entry_2)
    StarBurstRemixView starburstEntry2;
    /**
     * Filled in onCreate in the order balloon1 to balloon7. A balloon's position sets its start
     * delay (index × 300 ms), and only the last position, index 6, decides how the screen ends.
     */
    private ArrayList<View> balloons;
    @BindView(R.id.load_mask)
    RelativeLayout loadMask;
    @BindView(R.id.dot_1)
    TextView dot1;
    @BindView(R.id.dot_2)
    TextView dot2;
    @BindView(R.id.dot_3)
    TextView dot3;
    /**
     * Kept as fields so cancelDotAnimations can reach them. dotAnimation2 and dotAnimation3 stay
     * null until the previous dot's animation has ended once, and each new pass of the loop
     * replaces all three.
     */
    private Animation dotAnimation1;
    private Animation dotAnimation2;
    private Animation dotAnimation3;
    @BindView(R.id.loading_message)
    TextView loadingMessage;
    @BindView(R.id.loading_message_2)
    TextView loadingMessage2;
    @BindView(R.id.loading_text)
    LinearLayout loadingText;

    @Override
    protected pch.apps.pchsweeps.mvp.view.View getMvpView() {
        // Returns this activity as the MVP view through getSelfView.
        return getSelfView();
    }

    @Override
    public Fragment createFragment(String method, Bundle data) {
        // buildFragment returns null, so this screen produces no fragment for any method or data.
        return buildFragment(method, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field. All later view access, including the balloons list just
        // below, depends on this call having run.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The extras are read as strings and parsed, so a non-numeric value throws
        // NumberFormatException. An extra stored under another type reads as null here and fails
        // the same way.
        if (intent.hasExtra("start")) {
            startProgress = Integer.parseInt(intent.getStringExtra("start"));
        }
        if (intent.hasExtra("end")) {
            endProgress = Integer.parseInt(intent.getStringExtra("end"));
        }
        if (intent.hasExtra("message")) {
            message = intent.getStringExtra("message");
        }
        if (intent.hasExtra("sweeps")) {
            sweeps = intent.getIntegerArrayListExtra("sweeps");
        }

        balloons = new ArrayList<>();
        balloons.add(balloon1);
        balloons.add(balloon2);
        balloons.add(balloon3);
        balloons.add(balloon4);
        balloons.add(balloon5);
        balloons.add(balloon6);
        balloons.add(balloon7);
        // Set before the check below, so with no "start" extra the label reads "-1%" until finish
        // takes effect.
        processingText.setText(startProgress + "%");
        loadingMessage.setText(message);
        // Both bounds are required. progressValue has to start at startProgress because the ticker
        // counts up from it and stops only when it equals endProgress.
        if (startProgress != -1 && endProgress != -1) {
            progressValue = startProgress;
            animateProgress(startProgress, endProgress);
        } else {
            // A missing bound cancels the screen at once, with no animation.
            setResult(RESULT_CANCELED);
            finish();
        }
        // The dot loop starts on both branches; it is independent of the progress values.
        startDotAnimations();
    }

    /**
     * Moves the progress bar from start to end over 2500 ms. The animator's start callback
     * launches the percent ticker and the balloons, so all three begin together. Expects end
     * greater than start.
     */
    private void animateProgress(int start, int end) {

        // Milliseconds per ticker step, chosen so that end − start steps take about 2400 ms, close
        // to the bar's 2500 ms. For 0→100 it is round(24/100 × 100) = 24 ms; for 40→60 it is
        // round(24/20 × 100) = 120 ms. If end equals start, the double division gives Infinity,
        // which rounds and converts to Integer.MAX_VALUE.
        final int percent = Double.valueOf(Math.round((24 / Double.parseDouble(Integer.toString(end - start))
                * 100))).intValue();
        // The "progress" property name makes the animator call ProgressBar.setProgress with
        // interpolated ints.
        final ObjectAnimator animator = ObjectAnimator.ofInt(progress, "progress", start, end);
        animator.setDuration(2500);
        // Linear timing keeps the bar in step with the ticker, which also advances at a constant
        // rate.
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both are started from here rather than after start(), so their timing counts
                // from the bar's first frame.
                startProgressTicker(percent, end);
                startBalloons();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }

    /**
     * Raises progressValue by one every delay ms and reprints the label, re-posting itself after
     * each step until the value equals end. The Handler is created here, so it runs on the calling
     * thread, which is the main thread through the animator callback. The first step comes one
     * delay after the call.
     */
    private void startProgressTicker(int delay, final int end) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressValue == end) {
                    // Stopping means not re-posting. The call also drops anything else still
                    // queued on this handler.
                    handler.removeCallbacksAndMessages(null);
                } else {
                    progressValue++;
                    processingText.setText(progressValue + "%");
                    tickCount++;
                    // From 12 to 21 percent the label is painted with a vertical gradient:
                    // win_field down to half of y1 and white from 0.55·y1, where y1 = 2h −
                    // (h/10)·progressValue, with h/10 in integer division. For h = 100 px, y1 is
                    // 80 at 12 and −10 at 21. The color boundary therefore rises from 40 px until
                    // y1 turns negative, and CLAMP then paints the whole label in the end color,
                    // white.
                    if (progressValue >= 12 && progressValue < 22) {
                        LinearGradient linearGradient = new LinearGradient(0, 0, 0, processingText
                                .getHeight() * 2 - (processingText.getHeight() / 10 * progressValue), new
                                int[]{ContextCompat.getColor
                                (ProcessingAnimationActivity.this,R.color
                                .
                                win_field),
                                ContextCompat.getColor(ProcessingAnimationActivity.this,R.color
                                        .
                                                win_field), ContextCompat.getColor
                                        (ProcessingAnimationActivity.this, R.color.white),
                                ContextCompat.getColor(ProcessingAnimationActivity.this,R.color
                                        .
                                                white)}, new
                                float[]{0, .5f, .55f, 1}, Shader.TileMode
                                .CLAMP);
                        processingText.getPaint().setShader(linearGradient);
                    } else if (progressValue >= 22) {
                        processingText.setTextColor(getResources().getColor(R.color
                                .
                                white));
                    }
                    // Re-posts itself with the same delay; the equality check above is the only
                    // way the loop stops.
                    handler.postDelayed(this, delay);
                }
            }
        },delay);
    }

    /**
     * Runs a repeating chain. dot1 appears and plays jump_and_fade; its end loads the same
     * animation for dot2, whose end does the same for dot3. When dot3 finishes, all three dots are
     * hidden and the method calls itself, so the cycle repeats until cancelDotAnimations clears
     * it. Each pass loads fresh Animation objects into the fields.
     */
    private void startDotAnimations(){
        dotAnimation1 = AnimationUtils.loadAnimation(ProcessingAnimationActivity.this,R.anim
                .jump_and_fade);
        dotAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Each dot becomes visible only when its own jump starts, so the three appear one
                // after another.
                dot1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotAnimation2 = AnimationUtils.loadAnimation(ProcessingAnimationActivity.this,R.anim
                        .jump_and_fade);
                dotAnimation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        dot2.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dotAnimation3 = AnimationUtils.loadAnimation(ProcessingAnimationActivity.this,R.anim
                                .jump_and_fade);
                        dotAnimation3.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                dot3.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Hiding all three before restarting returns the row to empty,
                                // ready for the next pass.
                                dot1.setVisibility(View.INVISIBLE);
                                dot2.setVisibility(View.INVISIBLE);
                                dot3.setVisibility(View.INVISIBLE);
                                startDotAnimations();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        dot3.startAnimation(dotAnimation3);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                dot2.setAnimation(dotAnimation2);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dot1.startAnimation(dotAnimation1);
    }

    /**
     * The null checks cover a chain that has not yet reached dot2 or dot3, since those animations
     * are created lazily. finish() calls this before the activity closes.
     */
    public void cancelDotAnimations(){
        if(dotAnimation1 != null) dotAnimation1.cancel();
        if(dot1 != null) dot1.clearAnimation();
        if(dotAnimation2 != null) dotAnimation2.cancel();
        if(dot2 != null) dot2.clearAnimation();
        if(dot3 != null) dot3.clearAnimation();
    }

    /**
     * Posts one delayed job per balloon, each on a new Handler for the calling thread, at index ×
     * 300 ms: balloon1 at 0 ms and balloon7 at 1800 ms. Each job picks a path by view id: balloons
     * 1 and 4 go left, 2 and 6 short left, 3 and 7 right, and 5 short right.
     */
    public void startBalloons() {

        for (int i = 0; i < balloons.size(); i++) {
            final View balloon = balloons.get(i);
            // A final copy of i for the anonymous Runnable. The animation uses it to recognise the
            // last balloon.
            final int index = i;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (balloon.getId()){
                        case R.id.balloon_1:
                            animateBalloonLeft(balloon, index);
                            break;
                        case R.id.balloon_2:
                            animateBalloonShortLeft(balloon, index);
                            break;
                        case R.id.balloon_3:
                            animateBalloonRight(balloon, index);
                            break;
                        case R.id.balloon_4:
                            animateBalloonLeft(balloon, index);
                            break;
                        case R.id.balloon_5:
                            animateBalloonShortRight(balloon, index);
                            break;
                        case R.id.balloon_6:
                            animateBalloonShortLeft(balloon, index);
                            break;
                        case R.id.balloon_7:
                            animateBalloonRight(balloon, index);
                            break;
                    }

                }
            },i * 300);
        }
    }

    /**
     * Floats a balloon up and to the left, drifting slightly back, and fades it out. Start
     * positions are read from the view when this runs, and dp offsets are converted with density.
     * The set's 500 ms duration applies to every child: the first rise (60 dp up, 40 dp left) and
     * the tilts run from 0 to 500 ms, the second rise (to 120 dp up, back to 30 dp left) from 500
     * to 1000 ms, and the fade from 300 to 800 ms.
     */
    private void animateBalloonLeft(final View balloon, final int index){
        float density = getResources().getDisplayMetrics().density;
        AnimatorSet balloonAnimator = new AnimatorSet();
        ObjectAnimator initialXMove = ObjectAnimator.ofFloat(balloon, "x", balloon.getX(), balloon
                .getX() - 40 * density);
        ObjectAnimator initialYMove = ObjectAnimator.ofFloat(balloon, "y", balloon.getY(), balloon
                .getY() - 60 * density);
        ObjectAnimator initialTilt = ObjectAnimator.ofFloat(balloon,"rotation",0,-20);
        ObjectAnimator xMove = ObjectAnimator.ofFloat(balloon, "x", balloon.getX() - 40 * density,
                balloon
                .getX() - 30 * density);
        ObjectAnimator yMove = ObjectAnimator.ofFloat(balloon,"y",balloon.getY() - 60 *density,
                balloon.getY() -
                        120 * density);
        ObjectAnimator tilt = ObjectAnimator.ofFloat(balloon,"rotation",-20,20);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(balloon,"alpha",1f,0f);
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the last balloon, index 6, ends the sequence. It starts at 1800 ms and
                // fades out 800 ms later, at 2600 ms, just after the 2500 ms bar. An endProgress
                // of 100 gets the completion animation. Otherwise a non-empty sweeps list goes to
                // the presenter, and in all other cases the screen finishes with RESULT_OK.
                if(index == balloons.size() - 1){
                   if(endProgress == 100){
                       playCompletionAnimation();
                   }else if(sweeps != null && !sweeps.isEmpty()){
                       presenter.submitSweeps(sweeps);
                   }else{
                       setResult(RESULT_OK);
                       finish();
                   }
               }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // with() makes all four start at time 0. after(tilt) starts the second move when tilt
        // ends, and after(300) inserts a 300 ms delay before the fade.
        balloonAnimator.play(initialXMove).with(initialYMove).with(initialTilt).with(tilt);
        balloonAnimator.play(yMove).with(xMove).after(tilt);
        balloonAnimator.play(fadeOut).after(300);
        balloonAnimator.setDuration(500);
        balloonAnimator.setInterpolator(new LinearInterpolator());
        balloon.setVisibility(View.VISIBLE);
        balloonAnimator.start();
    }

    /**
     * Mirror of animateBalloonLeft: first 40 dp right and 60 dp up, then to 30 dp right and 90 dp
     * up, tilting from 20° to −20°. Timing and end handling are the same.
     */
    private void animateBalloonRight(final View balloon, final int index){
        float density = getResources().getDisplayMetrics().density;
        AnimatorSet balloonAnimator = new AnimatorSet();
        ObjectAnimator initialXMove = ObjectAnimator.ofFloat(balloon, "x", balloon.getX(), balloon
                .getX() + 40 * density);
        ObjectAnimator initialYMove = ObjectAnimator.ofFloat(balloon, "y", balloon.getY(), balloon
                .getY() - 60 * density);
        ObjectAnimator initialTilt = ObjectAnimator.ofFloat(balloon,"rotation",0,20);
        ObjectAnimator xMove = ObjectAnimator.ofFloat(balloon, "x", balloon.getX() + 40 * density,
                balloon
                        .getX() + 30 * density);
        ObjectAnimator yMove = ObjectAnimator.ofFloat(balloon,"y",balloon.getY() - 60 *density,
                balloon.getY() -
                        90 * density);
        ObjectAnimator tilt = ObjectAnimator.ofFloat(balloon,"rotation",20,-20);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(balloon,"alpha",1f,0f);
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Same end decision as in animateBalloonLeft. Any balloon can be last depending on
                // the list order, so all four copies must change together.
                if(index == balloons.size() - 1){
                    if(endProgress == 100){
                        playCompletionAnimation();
                    }else if(sweeps != null && !sweeps.isEmpty()){
                        presenter.submitSweeps(sweeps);
                    }else{
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        balloonAnimator.play(initialXMove).with(initialYMove).with(initialTilt).with(tilt);
        balloonAnimator.play(yMove).with(xMove).after(tilt);
        balloonAnimator.play(fadeOut).after(300);
        balloonAnimator.setDuration(500);
        balloonAnimator.setInterpolator(new LinearInterpolator());
        balloon.setVisibility(View.VISIBLE);
        balloonAnimator.start();
    }

    /**
     * Shorter left path: 20 dp left and 40 dp up, then to 10 dp left and 80 dp up. Timing and the
     * last-balloon end decision match animateBalloonLeft.
     */
    private void animateBalloonShortLeft(final View balloon, final int index){
        float density = getResources().getDisplayMetrics().density;
        AnimatorSet balloonAnimator = new AnimatorSet();
        ObjectAnimator initialXMove = ObjectAnimator.ofFloat(balloon, "x", balloon.getX(), balloon
                .getX() - 20 * density);
        ObjectAnimator initialYMove = ObjectAnimator.ofFloat(balloon, "y", balloon.getY(), balloon
                .getY() - 40 * density);
        ObjectAnimator initialTilt = ObjectAnimator.ofFloat(balloon,"rotation",0,-20);
        ObjectAnimator xMove = ObjectAnimator.ofFloat(balloon, "x", balloon.getX() - 20 * density,
                balloon
                        .getX() - 10 * density);
        ObjectAnimator yMove = ObjectAnimator.ofFloat(balloon,"y",balloon.getY() - 40 *density,
                balloon.getY() -
                        80 * density);
        ObjectAnimator tilt = ObjectAnimator.ofFloat(balloon,"rotation",-20,20);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(balloon,"alpha",1f,0f);
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Same three-way ending as the other balloon paths: completion animation at 100,
                // otherwise presenter submission for a non-empty sweeps list, otherwise RESULT_OK.
                if(index == balloons.size() - 1){
                    if(endProgress == 100){
                        playCompletionAnimation();
                    }else if(sweeps != null && !sweeps.isEmpty()){
                        presenter.submitSweeps(sweeps);
                    }else{
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        balloonAnimator.play(initialXMove).with(initialYMove).with(initialTilt).with(tilt);
        balloonAnimator.play(yMove).with(xMove).after(tilt);
        balloonAnimator.play(fadeOut).after(300);
        balloonAnimator.setDuration(500);
        balloonAnimator.setInterpolator(new LinearInterpolator());
        balloon.setVisibility(View.VISIBLE);
        balloonAnimator.start();
    }

    /**
     * Mirror of animateBalloonShortLeft: 20 dp right and 40 dp up, then to 10 dp right and 80 dp
     * up, tilting from 20° to −20°. The end handling is the same.
     */
    private void animateBalloonShortRight(final View balloon, final int index){
        float density = getResources().getDisplayMetrics().density;
        AnimatorSet balloonAnimator = new AnimatorSet();
        ObjectAnimator initialXMove = ObjectAnimator.ofFloat(balloon, "x", balloon.getX(), balloon
                .getX() + 20 * density);
        ObjectAnimator initialYMove = ObjectAnimator.ofFloat(balloon, "y", balloon.getY(), balloon
                .getY() - 40 * density);
        ObjectAnimator initialTilt = ObjectAnimator.ofFloat(balloon,"rotation",0,20);
        ObjectAnimator xMove = ObjectAnimator.ofFloat(balloon, "x", balloon.getX() + 20 * density,
                balloon
                        .getX() + 10 * density);
        ObjectAnimator yMove = ObjectAnimator.ofFloat(balloon,"y",balloon.getY() - 40 *density,
                balloon.getY() -
                        80 * density);
        ObjectAnimator tilt = ObjectAnimator.ofFloat(balloon,"rotation",20,-20);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(balloon,"alpha",1f,0f);
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Same last-balloon end decision as the other three paths.
                if(index == balloons.size() - 1){
                    if(endProgress == 100){
                        playCompletionAnimation();
                    }else if(sweeps != null && !sweeps.isEmpty()){
                        presenter.submitSweeps(sweeps);
                    }else{
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        balloonAnimator.play(initialXMove).with(initialYMove).with(initialTilt).with(tilt);
        balloonAnimator.play(yMove).with(xMove).after(tilt);
        balloonAnimator.play(fadeOut).after(300);
        balloonAnimator.setDuration(500);
        balloonAnimator.setInterpolator(new LinearInterpolator());
        balloon.setVisibility(View.VISIBLE);
        balloonAnimator.start();
    }

    /**
     * Plays the 100 percent finish. The mask and percent label shrink away, halos flash, the
     * loading texts slide out, the entry layout pops in with its check mark, and then it moves
     * aside while a second entry appears. The second starburst's completion callback is what ends
     * the screen. View positions are read when this runs, after the balloons have finished.
     */
    private void playCompletionAnimation(){
        float density = getResources().getDisplayMetrics().density;
        AnimatorSet animatorSet = new AnimatorSet();
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X,0,1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y,0,1);
        PropertyValuesHolder scaleDownX = PropertyValuesHolder.ofFloat(View.SCALE_X,1,0);
        PropertyValuesHolder scaleDownY = PropertyValuesHolder.ofFloat(View.SCALE_Y,1,0);
        // 0 → 1.1 → 1 overshoots slightly before settling. scaleUpX and scaleUpY are used both for
        // entryLayoutAnim and for entry2Anim.
        PropertyValuesHolder scaleUpX = PropertyValuesHolder.ofFloat(View.SCALE_X,0,1.1f,1);
        PropertyValuesHolder scaleUpY = PropertyValuesHolder.ofFloat(View.SCALE_Y,0,1.1f,1);
        PropertyValuesHolder scaleUp2X = PropertyValuesHolder.ofFloat(View.SCALE_X,1,1.5f);
        PropertyValuesHolder scaleUp2Y = PropertyValuesHolder.ofFloat(View.SCALE_Y,1,1.5f);
        PropertyValuesHolder fade2Transparent = PropertyValuesHolder.ofFloat(View.ALPHA,1,0);
        // loadingText slides 150 dp left while fading out over 300 ms; loadingMessage below does
        // the same.
        PropertyValuesHolder moveOut = PropertyValuesHolder.ofFloat(View.X,loadingText.getX(),
                loadingText.getX() - 150 * density);
        PropertyValuesHolder moveOutFade = PropertyValuesHolder.ofFloat(View.ALPHA,1,0);
        ObjectAnimator loadingTextAnim = ObjectAnimator.ofPropertyValuesHolder(loadingText,
                moveOut, moveOutFade);
        loadingTextAnim.setDuration(300);

        PropertyValuesHolder moveOut2 = PropertyValuesHolder.ofFloat(View.X,loadingMessage.getX(),
                loadingMessage.getX() - 150 * density);
        PropertyValuesHolder moveOutFade2 = PropertyValuesHolder.ofFloat(View.ALPHA,1,0);
        ObjectAnimator loadingMessageAnim = ObjectAnimator.ofPropertyValuesHolder(loadingMessage,
                moveOut2,moveOutFade2);
        ObjectAnimator loadingMessageAnim2 = ObjectAnimator.ofFloat(loadingMessage2,"x",
                loadingMessage2.getX() + 150 * density,loadingMessage2.getX());
        loadingMessageAnim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                loadingMessage2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        loadingMessageAnim2.setDuration(300);
        // Shrinks loadMask to nothing in 200 ms. Its start hides the percent label, queues the pop
        // and sparkle sounds and starts the processing starburst; its end makes the mask
        // invisible.
        ObjectAnimator fadeMask = ObjectAnimator.ofPropertyValuesHolder(loadMask,scaleDownX,scaleDownY);
        fadeMask.setDuration(200);
        fadeMask.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                processingText.setVisibility(View.INVISIBLE);
                // post defers the sound call to a later main-loop message instead of running it
                // inside the animator callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        soundPlayer.playSounds(new int[]{R.raw.pop_1, R.raw.sparkle_4});
                    }
                });

                starburstProcessing.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                loadMask.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        PropertyValuesHolder grayHaloX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0,1.2f);
        PropertyValuesHolder grayHaloY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0,1.2f);
        // grayGlow, orangeGlow and loadingMessageAnim set no duration of their own, so they run
        // for the animator default of 300 ms.
        ObjectAnimator grayGlow = ObjectAnimator.ofPropertyValuesHolder(grayHalo,grayHaloX,grayHaloY);
        grayGlow.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                grayHalo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE at the end keeps each halo on screen only while it grows.
                grayHalo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        PropertyValuesHolder orangeHaloX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0,1.3f);
        PropertyValuesHolder orangeHaloY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0,1.3f);
        ObjectAnimator orangeGlow = ObjectAnimator.ofPropertyValuesHolder(orangeHalo,orangeHaloX,orangeHaloY);
        orangeGlow.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                orangeHalo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                orangeHalo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Pops the entry layout in right after the mask is gone, visible from its first frame.
        ObjectAnimator entryLayoutAnim = ObjectAnimator.ofPropertyValuesHolder(entryLayout,
                scaleUpX,scaleUpY);
        entryLayoutAnim.setDuration(200);
        entryLayoutAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                entryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The check mark scales in from 0 once the entry layout has popped in.
        ObjectAnimator checkMarkAnim = ObjectAnimator.ofPropertyValuesHolder(checkMarkEntry1,
                scaleX,scaleY);
        checkMarkAnim.setDuration(200);
        checkMarkAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                checkMarkEntry1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // dp offset for the entry layout's diagonal move, scaled by screen class: 55 below a 600
        // dp smallest width, 82.5 (1.5×) from 600 to 719, and 110 (2×) from 720 up. For example, a
        // 360 dp phone at density 3 moves 165 px up and 165 px left.
        float translateDistance = 55;
        if(getResources().getConfiguration().smallestScreenWidthDp >= 720) {
            translateDistance = 110f;
        }else if(getResources().getConfiguration().smallestScreenWidthDp >= 600 &&
                getResources()
                        .getConfiguration().smallestScreenWidthDp < 720){
            translateDistance = 82.5f;
        }
        // The same offset on both axes gives a diagonal move up and to the left.
        PropertyValuesHolder layoutMoveX = PropertyValuesHolder.ofFloat(View.X,entryLayout.getX
                (),entryLayout.getX() - (translateDistance * density));
        PropertyValuesHolder layoutMoveY = PropertyValuesHolder.ofFloat(View.Y,entryLayout.getY
                (),entryLayout.getY() - (translateDistance * density));

        ObjectAnimator layoutMove = ObjectAnimator.ofPropertyValuesHolder(entryLayout, layoutMoveX,
                layoutMoveY);
        layoutMove.setInterpolator(new DecelerateInterpolator());
        layoutMove.setDuration(200);

        // The second entry scales in with the same overshoot as the entry layout.
        ObjectAnimator entry2Anim = ObjectAnimator.ofPropertyValuesHolder(entry2, scaleUpX,
                scaleUpY);
        entry2Anim.setInterpolator(new DecelerateInterpolator());
        entry2Anim.setDuration(300);
        entry2Anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                entry2.setVisibility(View.VISIBLE);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        soundPlayer.playSounds(new int[]{R.raw.swoosh_3, R
                                .raw.sparkle_4});
                    }
                });


                // Registered just before start() so it is in place when the starburst completes. A
                // non-empty sweeps list goes to the presenter; otherwise the screen finishes with
                // RESULT_OK after a 500 ms pause.
                starburstEntry2.setStarburstCompleteListener(new StarBurstRemixView.StarburstCompleteListener() {
                    @Override
                    public void onStarburstCompleted() {
                        if(sweeps != null && !sweeps.isEmpty()){
                            presenter.submitSweeps(sweeps);
                        }else{
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                    // Runs after finish() inside the same runnable and drops any
                                    // other message still queued on this one-off handler.
                                    handler.removeCallbacksAndMessages(null);
                                }
                            },500);

                        }
                    }
                });
                starburstEntry2.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // A 100 ms white flash that grows to 1.5× while fading to transparent, then turns GONE.
        ObjectAnimator whiteHaloAnim = ObjectAnimator.ofPropertyValuesHolder(whiteHalo,scaleUp2X,
                scaleUp2Y, fade2Transparent);
        whiteHaloAnim.setDuration(100);
        whiteHaloAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                whiteHalo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                whiteHalo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Start offsets within the set, with durations in brackets: fadeMask and grayGlow at 0
        // (200, 300), loadingTextAnim at 0 (300), orangeGlow at 50 (300), loadingMessageAnim at
        // 100 (300), entryLayoutAnim at 200 after fadeMask (200), checkMarkAnim at 400 (200),
        // layoutMove and entry2Anim at 1000 (200, 300), and whiteHaloAnim at 1200 (100).
        // after(long) counts from the start of the set.
        animatorSet.play(fadeMask);
        animatorSet.play(orangeGlow).after(50);
        animatorSet.play(grayGlow).with(fadeMask);
        animatorSet.play(loadingTextAnim);
        animatorSet.play(loadingMessageAnim).after(100);
        animatorSet.play(entryLayoutAnim).after(fadeMask);
        animatorSet.play(checkMarkAnim).after(entryLayoutAnim);
        animatorSet.play(layoutMove).after(1000);
        animatorSet.play(entry2Anim).after(1000);
        animatorSet.play(whiteHaloAnim).after(1200);
        // The set applies this interpolator to each child animator when it starts.
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();

    }

    @Override
    protected void injectComponent(ActivityInjectorComponent graph) {
        // Asks the injector graph to fill presenter, resourceHandler and soundPlayer; they stay
        // null until this has run.
        graph.injectProcessingAnimationActivity(this);
    }

    protected ProcessingAnimationView getSelfView() {
        // The activity is itself the view the presenter talks to.
        return this;
    }

    @Override
    protected Presenter<ProcessingAnimationView> getPresenter() {
        // The injected presenter, null before injectComponent has run.
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        // The layout that ButterKnife.bind in onCreate searches for every bound id.
        return R.layout.activity_processing_animation;
    }

    public BaseFragment buildFragment(String method, Bundle data) {
        // Always null: this screen builds no fragments.
        return null;
    }

    @Override
    public void showMessage(int code) {
        // Shows the error text for code under an empty title. Dismissing the dialog ends the
        // screen with RESULT_CANCELED, so any message shown here also ends this screen.
        PopupGeneric popupGeneric = BasicDialogFactory.create(this, "", resourceHandler
                .getErrorMessage(code));
        popupGeneric.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ProcessingAnimationActivity.this.setResult(RESULT_CANCELED);
                ProcessingAnimationActivity.this.finish();
            }
        });
        popupGeneric.show();
    }

    @Override
    public void showOptionDialog(int code, String tag, pch.apps.pchsweeps.mvp.view.View
            .OptionCallback callback) {
        int iconResourceId;
        // The network-error code gets the lost-connection icon; every other code gets the generic
        // error icon.
        if(code == Constants.ERRORS.NETWORK_ERROR.getCode()){
            iconResourceId = R.drawable.lostconnection_icon;
        }else {
            iconResourceId = R.drawable.errormarkicon;
        }
        // Unlike showMessage, this dialog does not finish the screen; the tag and callback are
        // passed through to it.
        PopupGeneric popupGeneric = BasicDialogFactory.createWithCallback(this, "",
                resourceHandler.getErrorMessage(code), iconResourceId, tag, callback);
        popupGeneric.show();
    }

    /**
     * Called by the presenter. Ends the screen with RESULT_OK.
     */
    @Override
    public void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finishCancelled() {
        // Counterpart of finishWithSuccess for the cancelled case.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Every setResult-and-finish path in this class runs through here. It cancels the dot loop,
     * stops and releases both starburst views and nulls their fields before the normal finish.
     * With those fields null, a second call would fail at starburstEntry2.stop(), so this must run
     * only once.
     */
    @Override
    public void finish() {
        cancelDotAnimations();
        starburstEntry2.stop();
        starburstEntry2.release();
        starburstProcessing.stop();
        starburstProcessing.release();
        starburstEntry2 = null;
        starburstProcessing = null;
        super.finish();
    }

    /**
     * Not calling super.onBackPressed() is what suppresses the default finish.
     */
    @Override
    public void onBackPressed() {
        // back presses are ignored on this screen
    }
}
