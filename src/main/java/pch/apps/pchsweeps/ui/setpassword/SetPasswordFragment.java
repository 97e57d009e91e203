/*
 * Runs a full-frame dialog that asks for a password twice and passes it to SetPasswordPresenter,
 * in one of three modes read from its arguments. The presenter, resource handler and progress
 * dialog arrive by injection, and the views by binding. onActivityCreated asks the presenter for
 * the privacy URL, which comes back through setPrivacyPolicyUrl; onViewCreated then reads the
 * arguments and sets the titles. Submit validates the input, shows progress and calls the
 * presenter, which answers through showResult, showMessage or showOptionDialog, each of which
 * hides progress. Accept or reject is reported to a weakly held ModalListener, then the dialog is
 * dismissed and a screen name is tracked.
 */
package pch.apps.pchsweeps.ui.setpassword;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pch.apps.pchsweeps.R;

import java.lang.ref.WeakReference;

import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.FragmentInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.presenter.SetPasswordPresenter;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.SetPasswordView;
import pch.apps.pchsweeps.ui.base.BaseFragmentDialog;
import pch.apps.pchsweeps.ui.web.SimpleWebViewActivity;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.Constants;

public class SetPasswordFragment extends BaseFragmentDialog implements SetPasswordView {


    /**
     * The mode travels as its ordinal in the int argument "TYPE".
     */
    public enum Types {
        ADD_PASSWORD, FORGOT_PASSWORD, ADD_PASSWORD_NO_ACTION_HELPER;

        /**
         * Cached once so fromOrdinal does not copy the array on every call; fromOrdinal(1) gives
         * FORGOT_PASSWORD, while an ordinal outside 0 to 2 throws ArrayIndexOutOfBoundsException.
         */
        private static final Types[] VALUES = values();

        public static Types fromOrdinal(int n) {
            return VALUES[n];
        }
    }

    /**
     * Accepted calls receive the data built in showResult; rejected calls always receive null
     * data.
     */
    public interface ModalListener {
        void onModalRejected(SparseArray<Object> data, Types type);

        void onModalAccepted(SparseArray<Object> data, Types type);
    }


    /**
     * Left non-private so SetPasswordFragment_MembersInjector can assign them.
     */
    SetPasswordPresenter presenter;
    ResourceHandler resourceHandler;
    PCHAppProgressDialog progressDialog;

    @BindView(R.id.scrollSetPassword) ScrollView scrollSetPassword;
    @BindView(R.id.setPasswordLayout) View setPasswordLayout;
    @BindView(R.id.password1Txt) EditText password1Txt;
    @BindView(R.id.password2Txt) EditText password2Txt;
    @BindView(R.id.mPrivacyPoliticsTxt) TextView mPrivacyPoliticsTxt;
    @BindView(R.id.mLblRejectPassword) TextView mLblRejectPassword;
    @BindView(R.id.lblTitle) TextView lblTitle;
    @BindView(R.id.lblDesc) TextView lblDesc;

    /**
     * Held weakly so the dialog does not keep its host alive. It is null until setModalListener
     * runs, and getModalListener then returns null.
     */
    private WeakReference<ModalListener> modalListenerRef;

    /**
     * Set in initArguments; the title switch, submit branching and listener callbacks all read it
     * afterwards.
     */
    private Types type;

    /**
     * Filled only in FORGOT_PASSWORD mode and otherwise null; they are forwarded to
     * presenter.addPassword.
     */
    private String tempAccessToken, tempGmt;

    private String privacyPoliticsUrl;


    @Override
    protected BaseComponent createComponent(ActivityInjectorComponent component) {
        // injectComponent casts to FragmentInjectorComponent, which holds because this method
        // returns the activity's fragment injector.
        return resolveFragmentComponent(component);
    }

    @Override
    protected void injectComponent(BaseComponent component) {
        inject((FragmentInjectorComponent) component);
    }

    @Override
    protected pch.apps.pchsweeps.mvp.view.View getMvpView() {
        return getFragmentComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog frame and applies the app theme, so the dialog fills the screen like a
        // normal page.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The URL is delivered asynchronously through setPrivacyPolicyUrl, so goToPrivacyPolitics
        // may run before it arrives.
        presenter.loadPrivacyUrl();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArguments();
    }

    private void initArguments() {
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent "TYPE" yields ordinal 0,
            // ADD_PASSWORD, and an explicit -1 maps to ADD_PASSWORD too; a "TYPE" of 2 gives
            // ADD_PASSWORD_NO_ACTION_HELPER.
            type = getArguments().getInt("TYPE") != -1 ? Types.fromOrdinal(getArguments().getInt("TYPE")) : Types.ADD_PASSWORD;
            if (type.equals(Types.FORGOT_PASSWORD)) {
                tempAccessToken = getArguments().getString("TEMP_ACCESS_TOKEN");
                tempGmt = getArguments().getString("TEMP_GMT");
            }
        }
        updateTitles();
        // OR-ing in the underline flag keeps the paint flags the text view already had.
        mPrivacyPoliticsTxt.setPaintFlags(mPrivacyPoliticsTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mLblRejectPassword.setPaintFlags(mPrivacyPoliticsTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        presenter.trackScreenName("Upgrade_SilverUser_ModalPopup");
    }

    private void updateTitles() {
        // The two add modes show the same texts; the forgot mode shows its own title and clears
        // the description.
        switch (type) {
            case ADD_PASSWORD:
                lblTitle.setText(getResources().getString(R.string.set_password_title));
                lblDesc.setText(getResources().getString(R.string.set_password));
                break;

            case ADD_PASSWORD_NO_ACTION_HELPER:
                lblTitle.setText(getResources().getString(R.string.set_password_title));
                lblDesc.setText(getResources().getString(R.string.set_password));
                break;

            case FORGOT_PASSWORD:
                lblTitle.setText(getResources().getString(R.string.title_security_detection));
                lblDesc.setText("");
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_set_password;
    }

    @Override
    protected Presenter<SetPasswordView> getPresenter() {
        return presenter;
    }

    protected SetPasswordView getFragmentComponent() {
        return this;
    }

    protected void inject(FragmentInjectorComponent fragmentComponent) {
        fragmentComponent.injectSetPasswordFragment(this);
    }

    protected FragmentInjectorComponent resolveFragmentComponent(
            ActivityInjectorComponent activityComponent) {
        return activityComponent.getFragmentInjector();
    }

    @Override
    public void showMessage(int messageId) {
        // Progress is hidden first so the error dialog is not covered by the spinner.
        progressDialog.hide();
        showErrorDialog(resourceHandler, messageId);
    }

    @Override
    public void showOptionDialog(int messageId, String title, OptionCallback callback) {
        progressDialog.hide();
        showOptionDialog(resourceHandler, messageId, title, callback);
    }

    @Override
    public void showResult(boolean success, Boolean paintChances, String accessToken, String gmt) {
        progressDialog.hide();
        // On success the data carries key 1 = true and key 2 = paintChances, plus keys 3 and 4
        // (token and GMT) only when paintChances is true. The listener is notified before the
        // dialog is dismissed.
        if (success) {
            SparseArray<Object> data = new SparseArray<>();
            data.put(1, new Boolean(true));
            data.put(2, paintChances);
            if (paintChances) {
                data.put(3, accessToken);
                data.put(4, gmt);
            }
            if (getModalListener() != null) {
                getModalListener().onModalAccepted(data, type);
            }
            dismiss();
            presenter.trackScreenName("Upgrade_SilverUser_Success");
        } else {
            // A failed result reuses showMessage, which also hides the progress dialog.
            showMessage(Constants.ERRORS.ADD_PASSWORD_ERROR.getCode());
        }
    }

    @OnClick(R.id.submitBtn)
    public void submitBtn() {
        hideKeyboard();
        // validatePasswords returns true when the input is wrong, so the presenter is called only
        // for valid input.
        boolean wrongPasswords = validatePasswords();
        if (!wrongPasswords) {
            progressDialog.show();
            // Only ADD_PASSWORD calls changePassword; FORGOT_PASSWORD and
            // ADD_PASSWORD_NO_ACTION_HELPER both take the else branch, and the temporary token and
            // GMT stay null outside FORGOT_PASSWORD.
            if (type.equals(Types.ADD_PASSWORD)) {
                presenter.changePassword(password1Txt.getText().toString(), password2Txt.getText().toString());
            } else {
                if (presenter.hasPassword()) {
                    presenter.addPassword(password1Txt.getText().toString(), password2Txt.getText().toString(),
                            tempAccessToken, tempGmt);
                } else {
                    // Progress was already shown above, so dismissing this popup must hide it
                    // before rejecting the dialog.
                    Dialog genericPopup = showGenericPopup("", getResources().getString(R.string.upgrade_step_back));
                    genericPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            progressDialog.hide();
                            rejectBtn();
                        }
                    });
                    genericPopup.show();
                }
            }
        }
    }

    @OnClick({R.id.mLblRejectPassword, R.id.rejectButton})
    public void rejectBtn() {
        if (getModalListener() != null) {
            getModalListener().onModalRejected(null, type);
        }
        dismiss();
        presenter.trackScreenName("Upgrade_SilverUser_Decline");
    }

    /**
     * Checks run in order: an empty first entry is reported first, and an empty second entry only
     * when the first passed. The mismatch check always runs and takes focus. For "" and "abc",
     * both fields get errors and focus goes to the second; for "" and "", only the first is
     * flagged; "a" and "a" returns false.
     */
    private boolean validatePasswords() {
        String password1 = password1Txt.getText().toString();
        String password2 = password2Txt.getText().toString();
        boolean isWrong = false;
        View viewToFocus = null;
        if (TextUtils.isEmpty(password1)) {
            password1Txt.setError(getString(R.string.enter_password));
            isWrong = true;
            viewToFocus = password1Txt;
        }
        if (TextUtils.isEmpty(password2) && !isWrong) {
            password2Txt.setError(getString(R.string.enter_verify_password));
            isWrong = true;
            viewToFocus = password2Txt;
        }
        if (!(password1.equals(password2))) {
            password2Txt.setError(getString(R.string.passwords_dont_match));
            isWrong = true;
            viewToFocus = password2Txt;
        }
        if (isWrong) {
            viewToFocus.requestFocus();
        }
        return isWrong;
    }

    private ModalListener getModalListener() {
        // Null both before setModalListener runs and after the listener has been
        // garbage-collected.
        return modalListenerRef != null ? modalListenerRef.get() : null;
    }

    public void setModalListener(ModalListener responseManager) {
        // Only a weak reference is kept, so the caller must hold its own strong reference or
        // callbacks are silently skipped.
        this.modalListenerRef = new WeakReference<>(responseManager);
    }

    @Override
    public void setPrivacyPolicyUrl(String privacyUrl) {
        this.privacyPoliticsUrl = privacyUrl;
    }

    @OnClick(R.id.mPrivacyPoliticsTxt)
    public void goToPrivacyPolitics() {
        Intent intent = new Intent(getActivity(), SimpleWebViewActivity.class);
        // If setPrivacyPolicyUrl has not run yet, the extra is null.
        intent.putExtra("url", privacyPoliticsUrl);
        // Starting through the activity sends the result for request code 805 to the host
        // activity's onActivityResult, not to this fragment.
        getActivity().startActivityForResult(intent, 805);
    }
}
