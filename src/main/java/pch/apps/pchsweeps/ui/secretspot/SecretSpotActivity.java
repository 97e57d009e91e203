/*
 * Debug screen that shows the signed-in user's name and email, the API base URL, the app version
 * and the stored HTTP transaction log. Its buttons change the server flag, clear app data, set the
 * break-mid-tier flag, toggle ads, the isLeanplumLogsEnabled flag and a carousel test flag, and
 * email the log. View and click binding fill the annotated fields, while injectComponent supplies
 * prefs and resourceHandler, which onCreate's refreshInfo needs. Changes that need a fresh process
 * go through showRestartDialog, whose option starts AppRestartService and then ends this process.
 */
package pch.apps.pchsweeps.ui.secretspot;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.services.AppRestartService;
import pch.apps.pchsweeps.ui.base.BaseActivity;
import pch.apps.pchsweeps.ui.base.BaseFragment;
import pch.apps.pchsweeps.ui.dashboard.DashboardFragment;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.BasicDialogFactory;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.Utility;
import pch.apps.pchsweeps.widgets.AnimatedButton;

import timber.log.Timber;

public class SecretSpotActivity extends BaseActivity<View> implements View {

    @Inject AppPref prefs;
    @Inject ResourceHandler resourceHandler;

    @BindView(R.id.tv_current_info) TextView tvCurrentInfo;
    @BindView(R.id.tv_transaction_log) TextView tvTransactionLog;

    @BindView(R.id.btn_ad_toggle) AnimatedButton btnAdToggle;
    @BindView(R.id.btn_leanplum_toggle) AnimatedButton btnLeanplumToggle;
    @BindView(R.id.btn_carousel_test_toggle) AnimatedButton btnCarouselTestToggle;

    @Override
    public Fragment createFragment(String id, Bundle args) {
        // buildFragment returns null, so this screen hosts no fragments.
        return buildFragment(id, args);
    }

    @Override
    protected Presenter<View> getPresenter() {
        // No presenter: every action here works on prefs directly.
        return null;
    }

    @Override
    protected View getMvpView() {
        return this;
    }

    @Override
    protected void injectComponent(ActivityInjectorComponent activityInjectorComponent) {
        activityInjectorComponent.injectSecretSpotActivity(this);
    }

    @Override
    protected int getLayoutResId() {
        return 2130968609;
    }

    @OnClick(R.id.btn_use_qa)
    public void useQA(android.view.View view) {
        Timber.d("Using QA Server>>> qa.appsupport.example/api", new Object[0]);
        // switchServer stores the flag; 100, 200 and 300 are the three choices this screen offers.
        switchServer(100);
    }

    @OnClick(R.id.btn_use_staging)
    public void useStaging(android.view.View view) {
        Timber.d("Using Staging Server >>> stg.appsupport.example/api", new Object[0]);
        switchServer(200);
    }

    @OnClick(R.id.btn_use_prod)
    public void useProd(android.view.View view) {
        Timber.d("Using Prod Server >>> appsupport.example/api", new Object[0]);
        switchServer(300);
    }

    @OnClick(R.id.btn_clear_data)
    public void clearAppDataExit(android.view.View view) {
        // clearApplicationUserData exists from KitKat on and ends the process itself. Older
        // versions fall back to wiping prefs with flag 300 and the restart dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
        }
        else {
            switchServer(300);
        }
    }

    private void switchServer(final int serverFlag) {
        // clearAll runs first so the server flag and break-mid-tier values written next are not
        // wiped.
        prefs.clearAll();
        prefs.setServerFlag(serverFlag);
        prefs.setBreakMidTier(false);
        showRestartDialog();
    }

    private void killApp() {
        // The restart service, in a process of its own, launches the app again once this one is
        // gone.
        startService(new Intent(this, AppRestartService.class));
        // finishAffinity closes this task's activities before System.exit ends the process.
        finishAffinity();
        System.exit(0);
    }

    private void showRestartDialog() {
        String msg = getString(2131296571);
        // The dialog's option callback is the only path from this screen to killApp.
        BasicDialogFactory.createWithCallback(this,"",msg,2130837709,getString(2131296520), new View.OptionCallback() {
            @Override
            public void onOptionSelected() {
                killApp();
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The Up arrow leaves as Back does, to the main screen whose drawer opened this one.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true tells the framework the Up press was handled.
        return true;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Needs the injected prefs and bound views, so it must follow super.onCreate.
        refreshInfo();
    }

    private void refreshInfo() {
        String info = "";
        info += "Username: " + prefs.getUserFirstName() + " " + prefs.getUserLastName() + "\n";
        info += "Email: " + prefs.getDecryptedEmail() + "\n";
        info += "Current Server: " + Constants.URLS.appSupportApiUrl + "\n";
        info += "App Version: 2.6.9.73180";
        tvCurrentInfo.setText(info);

        // Each label names what a tap will do; for example, with ads disabled the ad button reads
        // Enable Ads.
        tvTransactionLog.setText(prefs.getHttpTransactions());
        btnAdToggle.setText(prefs.isAdsDisabled() ? "Enable Ads" : "Disable Ads");
        btnCarouselTestToggle.setText(DashboardFragment.debugSkipCompletion ? "Disable Carousel Testing" :  "Enable Carousel Testing");
        // Uses the same string pair as leanPlumToggle, picked by the current flag.
        btnLeanplumToggle.setText(prefs.isLeanplumLogsEnabled() ? 2131296572 : 2131296574);
    }

    @OnClick(R.id.btn_break_midtier)
    public void breakMidtier(android.view.View view) {
        Timber.d("breakMidtier", new Object[0]);

        // Unlike switchServer, this keeps every other pref.
        prefs.setBreakMidTier(true);
        showRestartDialog();
    }

    @OnClick(R.id.btn_ad_toggle)
    public void adToggle(android.view.View view) {
        // Ads and carousel testing toggle in place with no restart; this pref flip and the label
        // change go together.
        if (!prefs.isAdsDisabled()) {
            prefs.setAdsDisabled(true);
            Toast.makeText(this, "Ad is disabled", Toast.LENGTH_LONG).show();
            btnAdToggle.setText("Enable Ads");
        }
        else {
            prefs.setAdsDisabled(false);
            Toast.makeText(this, "Ad is enabled", Toast.LENGTH_LONG).show();
            btnAdToggle.setText("Disable Ads");
        }
    }

    @OnClick(R.id.btn_leanplum_toggle)
    public void leanPlumToggle(android.view.View view) {
        // The old value picks the new label and toast. For example, with the flag true, false is
        // written and the button gets the label refreshInfo shows for false, followed by the
        // restart dialog.
        final boolean enabled = prefs.isLeanplumLogsEnabled();
        prefs.setLeanplumLogsEnabled(!enabled);
        btnLeanplumToggle.setText(enabled ? 2131296574 : 2131296572);
        @StringRes int msgId = enabled ? 2131296573 : 2131296575;
        Toast.makeText(this, msgId, Toast.LENGTH_LONG).show();
        showRestartDialog();
    }

    @OnClick(R.id.btn_carousel_test_toggle)
    public void carouselTestToggle(android.view.View view) {
        // debugSkipCompletion is a static field, so it lives only in this process and is not saved
        // to prefs.
        if (DashboardFragment.debugSkipCompletion) {
            DashboardFragment.debugSkipCompletion = false;
            Toast.makeText(this, "Carousel Testing is disabled", Toast.LENGTH_LONG).show();
            btnCarouselTestToggle.setText("Enable Carousel Testing");
        }
        else {
            DashboardFragment.debugSkipCompletion = true;
            Toast.makeText(this, "Carousel Testing is enabled", Toast.LENGTH_LONG).show();
            btnCarouselTestToggle.setText("Disable Carousel Testing");
        }
    }

    @OnClick(R.id.btn_email_log)
    public void emailTransactionLog(android.view.View view) {
        Timber.d("emailTransactionLog", new Object[0]);

        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        // This type asks the chooser for apps that handle mail messages; the body is the log text
        // as shown on screen.
        i.setType("message/rfc822");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Transaction Log " + Utility.getEstTimestamp());
        i.putExtra(android.content.Intent.EXTRA_TEXT, tvTransactionLog.getText());
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Timber.d("emailTransactionLog %s", ex.getMessage());
        }
    }

    public BaseFragment buildFragment(String fragment, Bundle data) {
        return null;
    }

    @Override
    public void showMessage(int code) {
        String txt = resourceHandler.getErrorMessage(code);
        BasicDialogFactory.create(this, "", txt).show();
    }

    @Override
    public void showOptionDialog(int code, String title, View.OptionCallback callback) {
        String txt = resourceHandler.getErrorMessage(code);
        // The network-error code gets its own icon; every other code uses the default one.
        int icon = code == Constants.ERRORS.NETWORK_ERROR.getCode() ? 2130837710 : 2130837709;
        BasicDialogFactory.createWithCallback(this, "", txt, icon, title, callback).show();
    }
}
