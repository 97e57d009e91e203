/*
 * Runs the splash screen. onStart checks the location permissions: if any is missing it shows a
 * dialog that leads either to the system permission request or to the app settings screen;
 * otherwise it starts loading and animating right away. Loading is a single presenter.onDeepLink
 * call, guarded by the loading flag and given a user-agent string that is read from a WebView and
 * saved to AppPref. The animation chain fills the progress bar over 2.5 s after a 1.5 s delay,
 * then launches seven balloons 100 ms apart and repeats that cascade until onLoadFinished sets
 * animationDone. The next time balloon7 ends, the white-line exit plays and finishLoading finishes
 * with RESULT_OK, while a refused permission or a back press on the dialog finishes with
 * RESULT_CANCELED.
 */
package pch.apps.pchsweeps.ui.splash;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.mvp.presenter.SplashScreenPresenter;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.SplashScreenView;
import pch.apps.pchsweeps.ui.base.BaseActivity;
import pch.apps.pchsweeps.ui.base.BaseFragment;
import pch.apps.pchsweeps.ui.modal.GenericDlgCompleteListener;
import pch.apps.pchsweeps.ui.modal.PopupGeneric;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.BasicDialogFactory;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.PermissionUtils;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.widgets.LevelSettingOnGlobalLayoutListener;

import timber.log.Timber;

/**
 * Splash screen that gates entry on the location permissions, starts the presenter's deep-link
 * call, and plays a progress bar followed by looping balloon animations until the presenter
 * signals completion through onLoadFinished.
 */
public class SplashActivity extends BaseActivity implements SplashScreenView {

    /**
     * Set only by onLoadFinished; while false, the balloon sequence restarts each time
     * balloon7 ends, so the screen never finishes on its own.
     */
    private Boolean animationDone = false;
    /**
     * Milliseconds between one balloon's start and the posting of the next. Each balloon is
     * scheduled from the previous one's onAnimationStart, so balloon7 starts about 6 × 100 = 600
     * ms after balloon1, plus handler latency.
     */
    private long balloonDelay = 100;
    private float lineDistance = 150;

    /**
     * onCreate reads blackLine and semiCircle right after super.onCreate, so all of these fields
     * must already be bound by the base class at that point; unbinding sets them back to null.
     */
    @BindView(R.id.splash_mask) ImageView splashMask;
    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.top_view) LinearLayout top_view;
    @BindView(R.id.bottom_view) RelativeLayout bottom_view;
    @BindView(R.id.white_left_line) View white_left_line;
    @BindView(R.id.white_right_line) View white_right_line;
    @BindView(R.id.balloon_view) RelativeLayout balloon_view;
    @BindView(R.id.balloon1) ImageView balloon1;
    @BindView(R.id.balloon2) ImageView balloon2;
    @BindView(R.id.balloon3) ImageView balloon3;
    @BindView(R.id.balloon4) ImageView balloon4;
    @BindView(R.id.balloon5) ImageView balloon5;
    @BindView(R.id.balloon6) ImageView balloon6;
    @BindView(R.id.balloon7) ImageView balloon7;
    @BindView(R.id.semi_circle) View semiCircle;
    @BindView(R.id.black_line) View blackLine;

    /**
     * Set by SplashActivity_MembersInjector once injectComponent runs. onStart uses appPref and
     * presenter, so injection has to be complete before it.
     */
    @Inject SplashScreenPresenter presenter;
    @Inject ResourceHandler resourceHandler;
    @Inject AppPref appPref;

    /**
     * Kept in a field because the button listener dismisses it through this reference; only the
     * permission dialog is stored here.
     */
    private PopupGeneric dialog;
    /**
     * Set true on the first initPresenter call and reset only by finishLoading. This stops a
     * repeated onStart or a permission result from sending a second onDeepLink.
     */
    private boolean loading;
    /**
     * Created in onCreate, so it posts to the main thread's queue. animateBalloons uses it to
     * delay each next balloon.
     */
    private Handler handler;
    /**
     * Rebuilt on every onStart with balloon1 through balloon7 in order.
     */
    private ArrayList<View> balloons;

    /**
     * Built from blackLine and semiCircle in onCreate and added there to semiCircle's observer.
     * onResume adds it to blackLine's observer and onPause removes it from there.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override protected int getLayoutResId() { return R.layout.splash_screen_layout; }
    @Override protected Presenter<SplashScreenView> getPresenter() {
        return presenter;
    }
    @Override protected SplashScreenView getMvpView() {
        return this;
    }
    /**
     * createFragment delegates here, so this screen gives the base activity no fragment.
     */
    public BaseFragment getFragment(String message, Bundle savedInstanceState) {
        return null;
    }

    @Override protected void injectComponent(ActivityInjectorComponent activityInjectorComponent) {
        activityInjectorComponent.injectSplashActivity(this);
    }

    @Override public Fragment createFragment(String message, Bundle savedInstanceState) {
        return getFragment(message, savedInstanceState);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener can only be built here, after super.onCreate has bound blackLine and
        // semiCircle.
        layoutListener = new LevelSettingOnGlobalLayoutListener(blackLine, semiCircle);
        semiCircle.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The same fade-in resource is passed for both the entering and the exiting animation.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_in);
        // No looper is passed, so the handler uses the current thread's looper; onCreate runs on
        // the main thread.
        handler = new Handler();
        loading = false;
    }

    @Override public void onStart() {
        super.onStart();
        // A fresh list on every onStart, so coming back from the settings screen or another
        // activity does not append duplicate balloons.
        balloons = new ArrayList<>();
        balloons.add(balloon1);
        balloons.add(balloon2);
        balloons.add(balloon3);
        balloons.add(balloon4);
        balloons.add(balloon5);
        balloons.add(balloon6);
        balloons.add(balloon7);

        // Both paths end in the same initPresenter and startAnimations pair. If every location
        // permission is held, that happens now; otherwise it happens from
        // onRequestPermissionsResult after a grant. After the settings screen, the user comes back
        // through onStart, which checks again.
        if (!PermissionUtils.hasPermissions(this, PermissionUtils.LOCATION_PERMISSIONS)) {
            showPermissionDialog();
        } else {
            initPresenter();
            startAnimations();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, the listener stays on blackLine's observer only
        // between resume and pause.
        blackLine.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override public void onPause() {
        super.onPause();
        blackLine.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * shouldShowRequestPermissionRationale and requestPermissions are API 23 methods, which is why
     * the TargetApi annotation is here. The message is the rationale text unless a non-fresh start
     * ends the loop with false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void showPermissionDialog() {
        boolean shouldShowRationale = true;
        // On a fresh start the loop is skipped and the rationale message is used. Otherwise the
        // loop breaks with false on the first permission that is both ungranted and without
        // rationale; with no break, the result is the last permission's rationale flag. Example:
        // first permission ungranted with rationale, last granted without rationale → false, so
        // the denied message shows.
        if(!appPref.isFreshStart()) {
            for (String permission : PermissionUtils.LOCATION_PERMISSIONS) {
                shouldShowRationale = shouldShowRequestPermissionRationale(permission);
                if (!shouldShowRationale && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    shouldShowRationale = false;
                    break;
                }
            }
        }

        final String message = shouldShowRationale
                ? getString(R.string.splash_permission_rationale)
                : getString(R.string.splash_permission_denied);
        // Empty title, so the message alone carries the request.
        dialog = BasicDialogFactory.create(this, "", message );
        // A back press on the dialog finishes the splash with RESULT_CANCELED. Returning true
        // consumes every key event, including the back ACTION_DOWN and all other keys.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                    setResult(RESULT_CANCELED);
                    finish();
                }
                return true;
            }
        });
        dialog.disableClickToDismiss();
        dialog.setCompleteListener(new GenericDlgCompleteListener(){
            // Only BUTTON_ONE is acted on; any other button id does nothing in this listener.
            @Override public void onButtonSelected(int buttonId) {
                if(buttonId == PopupGeneric.BUTTON_ONE){
                    dialog.dismiss();
                    // Counts the permissions the system still offers a rationale for. A non-zero
                    // count, or a fresh start, sends the system request; zero on a non-fresh start
                    // is treated as a permanent denial and opens the settings screen.
                    int deniedPermissionCount = 0;
                    for(String permission : PermissionUtils.LOCATION_PERMISSIONS){
                        if(shouldShowRequestPermissionRationale(permission)) {
                            deniedPermissionCount += 1;
                        }
                    }

                    if(appPref.isFreshStart() || deniedPermissionCount > 0){
                        // 100 is the request code that onRequestPermissionsResult checks; a result
                        // with any other code finishes the activity.
                        requestPermissions(PermissionUtils.LOCATION_PERMISSIONS, 100);
                    } else {
                        // Permissions were permanently denied: open the app settings screen
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task. When
                        // the user returns, onStart checks the permissions again.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    // Cleared after either branch, so the next time this dialog appears it runs
                    // the rationale loop and can pick the settings path.
                    appPref.clearFreshStart();
                }
            }
        });

        dialog.show();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Timber.d("Request permission result: requestCode=%d \n\tPermissions: %s\n\tResults: %s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
        // The superclass callback runs before the result is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 100 comes from this screen. Any other code is handled like a denial
        // and finishes with RESULT_CANCELED.
        if(100 == requestCode){
            boolean allGranted = true;
            // A single denied result is enough to cancel. An empty grantResults array leaves
            // allGranted true, so loading starts.
            for(int result : grantResults){
                if(PackageManager.PERMISSION_GRANTED != result){
                    allGranted = false;
                    break;
                }
            }

            if(allGranted){
                initPresenter();
                startAnimations();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void startAnimations() {
        Timber.d("Animations started!");
        // Drives the ProgressBar through its progress setter from 0 to 100. It starts 1.5 s after
        // start() and fills linearly over 2.5 s, so the balloons begin about 4 s after
        // startAnimations.
        ObjectAnimator progressBarAnimation = ObjectAnimator.ofInt(progress, "progress", 0, 100);
        progressBarAnimation.setDuration(2500); // in milliseconds
        progressBarAnimation.setStartDelay(1500);
        progressBarAnimation.setInterpolator(new LinearInterpolator());
        progressBarAnimation.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {    }
            @Override
            public void onAnimationEnd(Animator animation) {
                // The balloon cascade is started only from this end callback, once the bar has
                // finished filling.
                animateBalloons();
            }
            @Override public void onAnimationCancel(Animator animation) {   }
            @Override public void onAnimationRepeat(Animator animation) {    }
        });
        progressBarAnimation.start();
    }

    /**
     * Each balloon's onAnimationStart posts the next balloon's load and start balloonDelay ms
     * later, so the seven overlap in a staggered cascade, and each balloon's onAnimationEnd hides
     * only that balloon. balloon7's end either re-enters this method for a new pass or, once
     * animationDone is set, runs the white-line exit. Every pass loads new Animation objects from
     * the same resource, so no animation instance is shared between balloons.
     */
    private void animateBalloons(){
        balloon_view.setVisibility(View.VISIBLE);
        // With clipping off on both containers, their children can draw past their own bounds
        // while the balloons move.
        top_view.setClipToPadding(false);
        top_view.setClipChildren(false);
        bottom_view.setClipChildren(false);
        bottom_view.setClipToPadding(false);

        Animation balloon1Animation = AnimationUtils.loadAnimation(this, R.anim.balloon_animation);
        balloon1Animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                balloon1.setVisibility(View.VISIBLE);
                top_view.invalidate();
                bottom_view.invalidate();
                // The next balloon is posted from this start callback rather than from the end, so
                // its launch does not wait for this balloon to finish.
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        Animation balloon2Animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.balloon_animation);
                        balloon2Animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override public void onAnimationStart(Animation animation) {
                                balloon2.setVisibility(View.VISIBLE);
                                handler.postDelayed(new Runnable() {
                                    @Override public void run() {
                                        Animation balloon3Animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.balloon_animation);
                                        balloon3Animation.setAnimationListener(new Animation.AnimationListener() {
                                            @Override public void onAnimationStart(Animation animation) {
                                                balloon3.setVisibility(View.VISIBLE);
                                                handler.postDelayed(new Runnable() {
                                                    @Override public void run() {
                                                        Animation balloon4Animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.balloon_animation);
                                                        balloon4Animation.setAnimationListener(new Animation.AnimationListener() {
                                                            @Override public void onAnimationStart(Animation animation) {
                                                                balloon4.setVisibility(View.VISIBLE);
                                                                handler.postDelayed(new Runnable() {
                                                                    @Override public void run() {
                                                                        Animation balloon5Animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.balloon_animation);
                                                                        balloon5Animation.setAnimationListener(new Animation.AnimationListener() {
                                                                            @Override public void onAnimationStart(Animation animation) {
                                                                                balloon5.setVisibility(View.VISIBLE);
                                                                                handler.postDelayed(new Runnable() {
                                                                                    @Override public void run() {
                                                                                        Animation balloon6Animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.balloon_animation);
                                                                                        balloon6Animation.setAnimationListener(new Animation.AnimationListener() {
                                                                                            @Override public void onAnimationStart(Animation animation) {
                                                                                                balloon6.setVisibility(View.VISIBLE);
                                                                                                handler.postDelayed(new Runnable() {
                                                                                                    @Override public void run() {
                                                                                                        Animation balloon7Animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.balloon_animation);
                                                                                                        balloon7Animation.setAnimationListener(new Animation.AnimationListener() {
                                                                                                            @Override public void onAnimationStart(Animation animation) {
                                                                                                                balloon7.setVisibility(View.VISIBLE);
                                                                                                            }

                                                                                                            @Override public void onAnimationEnd(Animation animation) {
                                                                                                                // While animationDone is false, balloon7 is hidden
                                                                                                                // and the cascade restarts from balloon1, so another
                                                                                                                // full pass runs before the flag is checked again.
                                                                                                                if(!animationDone) {
                                                                                                                    balloon7.clearAnimation();
                                                                                                                    balloon7.setVisibility(View.INVISIBLE);
                                                                                                                    animateBalloons();
                                                                                                                } else {
                                                                                                                    // Done: the balloon layer is hidden and both white
                                                                                                                    // lines animate. setFillAfter keeps each line at its
                                                                                                                    // final transform, and only the right line's end
                                                                                                                    // calls finishLoading, so that animation decides
                                                                                                                    // when the activity closes.
                                                                                                                    balloon_view.setVisibility(View.INVISIBLE);
                                                                                                                    /* LEFT LINE */
                                                                                                                    Animation animation1 = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.white_line_left);
                                                                                                                    animation1.setFillAfter(true);
                                                                                                                    white_left_line.startAnimation(animation1);
                                                                                                                /* RIGHT LINE */
                                                                                                                    Animation animation2 = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.white_line_right);
                                                                                                                    animation2.setAnimationListener(new Animation.AnimationListener() {
                                                                                                                        @Override public void onAnimationStart(Animation animation) {   }
                                                                                                                        @Override public void onAnimationEnd(Animation animation) {     finishLoading(); }
                                                                                                                        @Override public void onAnimationRepeat(Animation animation) {  }
                                                                                                                    });
                                                                                                                    animation2.setFillAfter(true);
                                                                                                                    white_right_line.startAnimation(animation2);

                                                                                                                }
                                                                                                            }

                                                                                                            @Override public void onAnimationRepeat(Animation animation) {  }
                                                                                                        });
                                                                                                        balloon7.startAnimation(balloon7Animation);
                                                                                                    }
                                                                                                }, balloonDelay);
                                                                                            }

                                                                                            @Override public void onAnimationEnd(Animation animation) {
                                                                                                // Each balloon hides itself when its own animation
                                                                                                // ends, independent of the others and of the
                                                                                                // cascade's timing.
                                                                                                balloon6.clearAnimation();
                                                                                                balloon6.setVisibility(View.INVISIBLE);
                                                                                            }

                                                                                            @Override public void onAnimationRepeat(Animation animation) {  }
                                                                                        });
                                                                                        balloon6.startAnimation(balloon6Animation);
                                                                                    }
                                                                                }, balloonDelay);
                                                                            }

                                                                            @Override public void onAnimationEnd(Animation animation) {
                                                                                balloon5.clearAnimation();
                                                                                balloon5.setVisibility(View.INVISIBLE);
                                                                            }

                                                                            @Override public void onAnimationRepeat(Animation animation) {  }
                                                                        });
                                                                        balloon5.startAnimation(balloon5Animation);
                                                                    }
                                                                }, balloonDelay);
                                                            }

                                                            @Override public void onAnimationEnd(Animation animation) {
                                                                balloon4.clearAnimation();
                                                                balloon4.setVisibility(View.INVISIBLE);
                                                            }

                                                            @Override public void onAnimationRepeat(Animation animation) {  }
                                                        });
                                                        balloon4.startAnimation(balloon4Animation);
                                                    }
                                                }, balloonDelay);
                                            }

                                            @Override public void onAnimationEnd(Animation animation) {
                                                balloon3.clearAnimation();
                                                balloon3.setVisibility(View.INVISIBLE);
                                            }

                                            @Override public void onAnimationRepeat(Animation animation) {  }
                                        });
                                        balloon3.startAnimation(balloon3Animation);
                                    }
                                }, balloonDelay);
                            }

                            @Override public void onAnimationEnd(Animation animation) {
                                balloon2.clearAnimation();
                                balloon2.setVisibility(View.INVISIBLE);
                            }

                            @Override public void onAnimationRepeat(Animation animation) {  }
                        });
                        balloon2.startAnimation(balloon2Animation);
                    }
                }, balloonDelay);
            }

            @Override public void onAnimationEnd(Animation animation) {
                balloon1.clearAnimation();
                balloon1.setVisibility(View.INVISIBLE);
            }

            @Override public void onAnimationRepeat(Animation animation) {  }
        });
        balloon1.startAnimation(balloon1Animation);
    }

    @Override
    public void onLoadFinished(Boolean success) {
        // The flag is set regardless of the value of success; it only lets the balloon loop end
        // after its current pass.
        animationDone = true;
    }

    /**
     * Success returns RESULT_OK, while every permission failure path returns RESULT_CANCELED, so a
     * caller that started this activity for a result can tell the two apart.
     */
    public void finishWithSuccess(){
        setResult(RESULT_OK);
        finish();
        // finish does not return early, so this log line still runs after it.
        Timber.d("initAnalytics data loaded correctly or was already loaded");
    }

    /**
     * Called only from the right white line's animation end. Resetting loading lets a later
     * onStart call initPresenter again if the activity is still alive.
     */
    public void finishLoading(){
        finishWithSuccess();
        loading = false;
    }

    @Override public void showMessage(int error) {
        // ResourceHandler maps the error code to text, which is shown in a dialog with an empty
        // title and no callback.
        final String message = resourceHandler.getErrorMessage(error);
        BasicDialogFactory.create(this, "", message).show();
    }

    @Override
    public void showOptionDialog(int error, String title, pch.apps.pchsweeps.mvp.view.View.OptionCallback callback) {
        final String message = resourceHandler.getErrorMessage(error);
        // NETWORK_ERROR gets the no-wifi icon; every other code gets the no-data icon.
        final int icon = error == Constants.ERRORS.NETWORK_ERROR.getCode() ? R.drawable.no_wifi_icon : R.drawable.no_data_icon;
        BasicDialogFactory.createWithCallback(this, "", message, icon, title, callback).show();
    }



    /**
     * onStart and the permission result can both reach this method, but the guard lets the
     * deep-link call happen at most once until finishLoading resets the flag.
     */
    private void initPresenter(){
        if(!loading){
            loading = true;
            presenter.onDeepLink(getUserAgent());
        }
    }

    /**
     * Creates a WebView only to read its default user-agent string, stores the string in AppPref
     * and returns it for the presenter. Creating a WebView requires the main thread, so this must
     * be called from there.
     */
    private String getUserAgent() {
        WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();
        Timber.d("User Agent: %s", ua);
        appPref.setUserAgent(ua);
        return ua;
    }

    @Override public void finish() {
        super.finish();
        // Passing 0 for both resources removes the exit transition, so every finish path,
        // including the permission failures, closes without animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Load the url images to Picasso
     */
    @Override
    public void prefetchImages(List<String> regularUrls, List<String> invisibleUrls) {
        // Each URL is requested through Picasso with no target view, so the images are fetched
        // ahead of later use. The two lists differ only in the second argument passed to resizeDimen(...).
        for(String url: regularUrls) {
            // fetch downloads each image into Picasso's cache without a target view. An empty list
            // simply skips its loop.
            Picasso.with(getApplicationContext())
                    .load(url)
                    .resizeDimen(2131427541, 2131427521)
                    .fetch();
        }
        for(String url: invisibleUrls) {
            // Same fetch as above, resized with the other height dimension.
            Picasso.with(getApplicationContext())
                    .load(url)
                    .resizeDimen(2131427541, 2131427563)
                    .fetch();
        }
    }

}
