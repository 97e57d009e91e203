/*
 * Shows a full-screen token award animation and then returns the award to the caller as an
 * activity result. Token count, score and first name come from intent extras, and the field
 * defaults are used when an extra is absent. onStart opens a single animation dialog, and onPause
 * and onResume pause and resume it. Dismissing the dialog calls finish. The overridden finish puts
 * the doubled token count, the score and the name into the result, releases the sound player and
 * closes without a transition animation.
 */
package pch.apps.pchsweeps.ui.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.presenter.game.TokenAwardActivityPresenter;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.mvp.view.game.TokenAwardActivityView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.TokenAwardedAnimationDialog;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.TokenAwardedAnimationFactory;
import pch.apps.pchsweeps.ui.base.BaseActivity;
import pch.apps.pchsweeps.utils.SoundPlayer;

import timber.log.Timber;

public class TokenAwardActivity extends BaseActivity implements TokenAwardActivityView {
    /**
     * Presenter and sound player are package-private so the generated members injector can assign
     * them; both stay null until injection runs.
     */
    TokenAwardActivityPresenter presenter;
    SoundPlayer soundPlayer;
    /**
     * Built once by showAnimationDialog and null until the first onStart, which is why the pause
     * and resume hooks null-check it.
     */
    TokenAwardedAnimationDialog animationDialog;
    /**
     * These defaults are used when the launching intent lacks the matching extra; tokens must
     * parse as an int because finish doubles it.
     */
    private String tokens = "0";
    private String score = "0";
    private String userFirstName = "User Name";

    @Override
    protected View getMvpView() {
        return getActivityView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated instance is closed instead of restored; this runs the finish override below
        // before the extras are read, so the result carries the defaults (tokens "0" gives "0").
        if (savedInstanceState != null) {
            Timber.d("savedInstanceStatex destroying tokenAwarded activity!!");
            finish();
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("tokens"))
            tokens = intent.getStringExtra("tokens");
        if (intent.hasExtra("score"))
            score = intent.getStringExtra("score");
        if (intent.hasExtra("userFirstName"))
            userFirstName = intent.getStringExtra("userFirstName");
    }

    @Override
    protected int getLayoutResId() {
        return 2130968613;
    }

    @Override
    protected Presenter<TokenAwardActivityView> getPresenter() {
        return presenter;
    }

    protected TokenAwardActivityView getActivityView() {
        return this;
    }

    @Override
    protected void injectComponent(ActivityInjectorComponent activityComponent) {
        activityComponent.injectTokenAwardActivity(this);
    }

    @Override
    public Fragment createFragment(String fragmentType, Bundle args) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, but showAnimationDialog builds the dialog only once, so coming
        // back to the activity does not stack a second animation.
        showAnimationDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (animationDialog != null)
            animationDialog.pauseAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (animationDialog != null)
            animationDialog.resumeAnimation();
    }

    public void showAnimationDialog() {
        if (animationDialog == null) {
            animationDialog = new TokenAwardedAnimationDialog(
                    this, userFirstName, tokens, createDismissListener(), soundPlayer,
                    TokenAwardedAnimationFactory.Type.SPACESHIP
            );
            animationDialog.show();
        }
    }

    /**
     * Links the dialog's end to the activity's end: dismissing the animation calls finish, which
     * delivers the result.
     */
    private DialogInterface.OnDismissListener createDismissListener() {
        return new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        };
    }

    @Override
    public void showMessage(int messageId) {
        //do nothing
    }

    @Override
    public void showOptionDialog(int titleId, String message, View.OptionCallback callback) {
        // do nothing
    }

    /**
     * Back presses that reach the activity are ignored, so it closes through finish, for example
     * from the dialog's dismiss listener.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void finish() {
        final Intent intent = new Intent();
        intent.putExtra("userFirstName", userFirstName);
        // The returned token count is twice the received one, so "15" becomes "30"; a value that
        // is not an int makes parseInt throw NumberFormatException before setResult runs.
        intent.putExtra("tokens", String.valueOf(Integer.parseInt(tokens) * 2));
        intent.putExtra("score", score);
        setResult(RESULT_OK, intent);
        // Skipped when no player was injected.
        if (soundPlayer != null) {
            soundPlayer.release();
        }
        super.finish();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }
}
