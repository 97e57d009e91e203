/*
 * Shows a full-screen, transparent, undimmed dialog that plays a one-shot VIP reveal and then
 * dismisses itself. onCreate inflates the layout and binds the views. onStart posts startAnimation
 * to the doors container, and startAnimation builds a single AnimatorSet timeline in which each
 * step is chained after an earlier one. The last step's end callback calls dismiss, which releases
 * the sound player started when the doors appear. The mediaPlayer field is the only state that the
 * timeline, playSound and dismiss share.
 */
package pch.apps.pchsweeps.ui.vip;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.widgets.CircleOverlayView;
import pch.apps.pchsweeps.widgets.StarBurstRemixView;

import timber.log.Timber;

public class VipAnimationDialog extends Dialog {

  /**
   * Used to read the door offset dimension when the timeline is built.
   */
  private Activity activity;
  /**
   * These fields are assigned during onCreate and are null before that, so startAnimation must not
   * run any earlier.
   */
  @BindView(R.id.vip_doors) RelativeLayout vipDoors;
  @BindView(R.id.door_left) ImageView leftDoor;
  @BindView(R.id.door_right) ImageView rightDoor;
  @BindView(R.id.dialog_background) ImageView blackBg;
  @BindView(R.id.gold_circle_colored) ImageView goldCircle;
  @BindView(R.id.giant_vip_logo) ImageView vipLogo;
  @BindView(R.id.circle) CircleOverlayView circleView;
  @BindView(R.id.star_burst) StarBurstRemixView starBurst;

  /**
   * At most one player is held. playSound releases the previous one before creating another, and
   * dismiss releases the last one.
   */
  private MediaPlayer mediaPlayer;

  public VipAnimationDialog(Activity activity) {
    super(activity);
    this.activity = activity;
  }

  /**
   * The title feature has to be requested before setContentView. Binding has to follow
   * setContentView so the ids resolve in the inflated layout.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(2130968614);
    ButterKnife.bind(this);

    // Taps outside do not cancel the animation. The window background is transparent with no
    // dimming, and the window fills the screen so the doors and logo can span it.
    setCanceledOnTouchOutside(false);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT);
  }

  @Override public void onStart() {
    super.onStart();
    // Runs on every onStart, so reshowing the dialog replays the whole sequence from the start.
    // Posted so the door positions are read after the window has been laid out.
    vipDoors.post(new Runnable() {
      @Override public void run() {
        startAnimation();
      }
    });
  }

  /**
   * Timeline from the start, using the durations set here and the 300 ms ObjectAnimator default
   * for unset ones: the gold circle enters at 500–800 ms and the doors slide in at 800–900. A
   * pause runs to 1500, the logo enters at 1500–1800, and a pause runs to 2400. The doors rotate
   * open at 2400–2700 and a pause runs to 3000. The doors slide apart and the logo exits at
   * 3000–3300, the gold circle and overlay fade from 3300, and an 800 ms hold ends near 4400 ms
   * with dismiss.
   */
  private void startAnimation() {
    AnimatorSet vipAnimator = new AnimatorSet();

    //gold path animation
    PropertyValuesHolder goldScaleXHolder =
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f * 1.4f, 1f * 1.0f, 1f * 1.1f, 1f * 1.0f);
    PropertyValuesHolder goldScaleYHolder =
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f * 1.4f, 1f * 1.0f, 1f * 1.1f, 1f * 1.0f);
    // The gold circle overshoots: it starts at 1.4x, settles to 1x, bounces to 1.1x and ends at
    // 1x. It is made visible only when this step begins.
    ObjectAnimator goldCircleEnterAnimator =
        ObjectAnimator.ofPropertyValuesHolder(goldCircle, goldScaleXHolder, goldScaleYHolder);
    goldCircleEnterAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    goldCircleEnterAnimator.setDuration(300);
    goldCircleEnterAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        goldCircle.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(Animator animation) {

      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });

    // Right Door Animation
    float rightDoorX = rightDoor.getX();
    // The right door enters from half the door-offset dimension to the right of its laid-out x and
    // slides back to it. With a laid-out x of 540 px and a 200 px dimension, it moves from 640 to
    // 540.
    PropertyValuesHolder rightDoorXHolder =
        PropertyValuesHolder.ofFloat(View.X, rightDoor.getX() + (
            activity.getResources().getDimension(2131427566)) / 2f, rightDoorX);
    ObjectAnimator rightDoorAnimator =
        ObjectAnimator.ofPropertyValuesHolder(rightDoor, rightDoorXHolder);
    rightDoorAnimator.setDuration(100);
    rightDoorAnimator.setInterpolator(new AccelerateInterpolator(0.2f));
    rightDoorAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animator) {
        // The doors container becomes visible only as the doors start moving. The sound is posted,
        // so it starts after this callback returns.
        vipDoors.setVisibility(View.VISIBLE);
        new Handler().post(new Runnable() {
          @Override public void run() {
            playSound(2131230744);
          }
        });
      }

      @Override public void onAnimationEnd(Animator animator) {

      }

      @Override public void onAnimationCancel(Animator animator) {

      }

      @Override public void onAnimationRepeat(Animator animator) {

      }
    });

    // Left Door Animation
    float leftDoorX = leftDoor.getX();
    // This mirrors the right door: the left door enters from half the dimension to the left.
    PropertyValuesHolder leftDoorXHolder =
        PropertyValuesHolder.ofFloat(View.X, leftDoor.getX() - (
            activity.getResources().getDimension(2131427566)) / 2f, leftDoorX);
    ObjectAnimator leftDoorAnimator =
        ObjectAnimator.ofPropertyValuesHolder(leftDoor, leftDoorXHolder);
    leftDoorAnimator.setDuration(100);
    leftDoorAnimator.setInterpolator(new AccelerateInterpolator(0.2f));

    // A rotation from 0 to 0 changes nothing, so this 600 ms step only holds the closed doors
    // before the logo appears. The later 0→0 and −90→−90 steps are pauses in the same way.
    ObjectAnimator vipDoorsPreAnimator = ObjectAnimator.ofFloat(vipDoors, "rotation", -0, 0);
    vipDoorsPreAnimator.setDuration(600);

    // Giant Logo Animation
    PropertyValuesHolder vipLogoPxScaleXHolder =
        PropertyValuesHolder.ofFloat(View.SCALE_X, 2f, 1f * 1.0f, 1f * 1.1f, 1f * 1.0f);
    PropertyValuesHolder vipLogoPxScaleYHolder =
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 2f, 1f * 1.0f, 1f * 1.1f, 1f * 1.0f);
    // The logo drops from 2x to 1x with a 1.1x bounce while it fades in from 0.3 alpha. When it
    // starts, the black background is removed, and the star burst starts 100 ms later.
    ObjectAnimator giantVipEnterScalePxAnimator =
        ObjectAnimator.ofPropertyValuesHolder(vipLogo, vipLogoPxScaleXHolder, vipLogoPxScaleYHolder);
    giantVipEnterScalePxAnimator.setDuration(300);
    giantVipEnterScalePxAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        blackBg.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            starBurst.startBurst();
          }
        }, 100);
      }

      @Override public void onAnimationEnd(Animator animation) {

      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });

    // Logo Alpha Animation
    ObjectAnimator vipLogoAlphaAnimator = ObjectAnimator.ofFloat(vipLogo, View.ALPHA, .3f, 1f);
    vipLogoAlphaAnimator.setDuration(300);

    // Door Pre Open/Close Animation
    ObjectAnimator vipDoorsPreOpenAnimator = ObjectAnimator.ofFloat(vipDoors, "rotation", 0, 0);
    vipDoorsPreOpenAnimator.setDuration(600);

    // Door Open Animation
    ObjectAnimator vipDoorsOpenAnimator = ObjectAnimator.ofFloat(vipDoors, "rotation", 0, -90);
    vipDoorsOpenAnimator.setInterpolator(new AccelerateInterpolator());
    vipDoorsOpenAnimator.setDuration(300);

    // Door Extend After Open Animation
    ObjectAnimator vipDoorsExtendAnimator = ObjectAnimator.ofFloat(vipDoors, "rotation", -90, -90);
    vipDoorsExtendAnimator.setDuration(300);

    // Door Right Slide Animation
    ObjectAnimator rightDoorSlideAnimator = ObjectAnimator.ofFloat(rightDoor, "x", rightDoor.getX(),
        rightDoor.getX() + (activity.getResources().getDimension(2131427566)) / 2f);

    // Door Left Slide Animation
    ObjectAnimator leftDoorSlideAnimator = ObjectAnimator.ofFloat(leftDoor, "x", leftDoor.getX(),
        leftDoor.getX() - (activity.getResources().getDimension(2131427566)) / 2f);

    // The slides reverse the entry offsets, moving each door half the dimension away from its
    // laid-out x inside the container, which is rotated to −90°. Hiding both doors when the left
    // slide ends works because both slides start together and share the default duration.
    leftDoorSlideAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        rightDoor.setVisibility(View.INVISIBLE);
        leftDoor.setVisibility(View.INVISIBLE);
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });

    // Logo Exit Animation
    PropertyValuesHolder logoExitScaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 2f);
    PropertyValuesHolder logoExitScaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 2f);
    PropertyValuesHolder logoExitAlphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
    // The logo exits by doubling in size while fading to zero. The gold circle exit below does the
    // same to the circle.
    ObjectAnimator logoExitAnimator =
        ObjectAnimator.ofPropertyValuesHolder(vipLogo, logoExitScaleXHolder, logoExitScaleYHolder,
            logoExitAlphaHolder);
    logoExitAnimator.setDuration(300);

    //gold path exit animation
    PropertyValuesHolder goldCircleExitScaleXHolder =
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 2f);
    PropertyValuesHolder goldCircleExitScaleYHolder =
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 2f);
    PropertyValuesHolder goldCircleExitAlphaHolder =
        PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
    ObjectAnimator goldCircleExitAnimator = ObjectAnimator.ofPropertyValuesHolder(goldCircle,
        goldCircleExitScaleXHolder, goldCircleExitScaleYHolder, goldCircleExitAlphaHolder);
    goldCircleEnterAnimator.setDuration(300);

    // The overlay circle fades out in 100 ms alongside the gold circle's exit.
    ObjectAnimator circleAlpha = ObjectAnimator.ofFloat(circleView, "alpha", 1f, 0f);
    circleAlpha.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
      }

      @Override public void onAnimationEnd(Animator animation) {
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    circleAlpha.setDuration(100);

    // A final 800 ms hold whose end calls dismiss, closing the dialog after every earlier step has
    // finished.
    ObjectAnimator circleAnimator = ObjectAnimator.ofFloat(circleView, "rotation", 0, 0);
    circleAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
      }

      @Override public void onAnimationEnd(Animator animation) {
        dismiss();
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    circleAnimator.setDuration(800);

    // Each play(...).after(...) links a step to the end of an earlier one, so changing one
    // duration shifts every later step. with(...) starts steps together.
    vipAnimator.play(goldCircleEnterAnimator).after(500);
    vipAnimator.play(rightDoorAnimator).with(leftDoorAnimator).after(goldCircleEnterAnimator);
    vipAnimator.play(vipDoorsPreAnimator).after(leftDoorAnimator);
    vipAnimator.play(giantVipEnterScalePxAnimator)
        .with(vipLogoAlphaAnimator)
        .after(vipDoorsPreAnimator);
    vipAnimator.play(vipDoorsPreOpenAnimator).after(giantVipEnterScalePxAnimator);
    vipAnimator.play(vipDoorsOpenAnimator).after(vipDoorsPreOpenAnimator);
    vipAnimator.play(vipDoorsExtendAnimator).after(vipDoorsOpenAnimator);
    vipAnimator.play(rightDoorSlideAnimator)
        .with(leftDoorSlideAnimator)
        .with(logoExitAnimator)
        .after(vipDoorsExtendAnimator);
    vipAnimator.play(goldCircleExitAnimator).with(circleAlpha).after(logoExitAnimator);
    vipAnimator.play(circleAnimator).after(goldCircleExitAnimator);

    vipAnimator.start();
  }

  /**
   * Releases any previous player so sounds do not overlap. MediaPlayer.create can return null, and
   * then nothing plays.
   */
  public void playSound(int rid) {
    releaseMediaPlayer();
    mediaPlayer = MediaPlayer.create(getContext(), rid);
    if (mediaPlayer != null) {
      mediaPlayer.setVolume(1.0f, 1.0f);
      mediaPlayer.start();
    }
  }

  /**
   * Does nothing when no player is held, so dismiss can call it even if no sound was ever played.
   */
  public void releaseMediaPlayer() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.setLooping(false);
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  /**
   * Runs at the end of the timeline or when the dialog is closed from outside. The player is
   * released first so no sound outlives the dialog.
   */
  @Override public void dismiss() {
    releaseMediaPlayer();
    Timber.d("VIP DISMISS");
    super.dismiss();
  }

}
