/*
 * Launches a skill game from Intent extras: it sets the screen orientation, the game number and
 * the directory, then asks the presenter for the user's game details. The details reach
 * showGameDetails only while the activity is resumed. If they arrive while it is paused, they are
 * held in pendingDetails and replayed by onResume. An activity recreated from saved state is
 * finished at once instead of restoring a game.
 */
package pch.apps.pchsweeps.ui.game;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import pch.apps.pchsweeps.mvp.model.game.user_game_details.UserGameDetailsResponse;

import timber.log.Timber;

public class SkillGameActivity extends GameActivity {

    boolean resumed;
    UserGameDetailsResponse pendingDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On recreation the saved state is not passed on, because super.onCreate(null) starts from
        // a fresh state; finish() then closes the activity instead of resuming a half-played game.
        if (savedInstanceState != null){
            //the activity is being restored
            Timber.d("savedInstanceStatex destroying game activity!!");
            super.onCreate(null);
            finish();
        } else {
            super.onCreate(savedInstanceState);
            // Defaults: game_id "", game_dir_name "delivery", game_orientation "landscape". Any
            // orientation value other than "landscape" (ignoring case) selects portrait.
            String gameId = getIntent().getExtras().getString("game_id", "");
            String gameDirName = getIntent().getExtras().getString("game_dir_name", "delivery");
            String gameOrientation = getIntent().getExtras().getString("game_orientation", "landscape");
            Timber.d("game id=%s", gameId);
            Timber.d("game package dir=%s", gameDirName);
            Timber.d("game orientation =%s", gameOrientation);
            if (gameOrientation.equalsIgnoreCase("landscape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // The game id also serves as the game number that GameActivity sends along with the
            // score.
            setGameNumber(gameId);
            setDirectoryName(gameDirName);

            resumed = false;
            pendingDetails = null;
            requestGame(gameId);
        }
    }

    private void requestGame(String id) {
        // The flag is cleared while the details request is pending. showMessage and
        // showGameDetails set it back to true.
        shouldCloseActivity = false;
        presenter.loadUserGameDetails(id);
    }

    @Override
    public void showMessage(int resId) {
        this.shouldCloseActivity = true;
        super.showMessage(resId);
    }

    @Override
    public void showGameDetails(UserGameDetailsResponse details) {
        shouldCloseActivity = true;
        // keep the details until the activity is resumed
        if (resumed) {
            super.showGameDetails(details);
            pendingDetails = null;
        } else {
            pendingDetails = details;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super.onPause, so details that arrive from this point on are held until
        // the next resume.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Only replays details that arrived while the activity was paused; null means there is
        // nothing waiting.
        if (pendingDetails != null) {
            showGameDetails(pendingDetails);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any details that were never shown, so they are not kept after the activity is
        // gone.
        pendingDetails = null;
    }
}
