/*
 * Runs the login screen: it reads an email and password, checks them locally, passes them to the
 * injected UserLoginPresenter, and reacts to the presenter through the UserLoginView callbacks.
 * The overrides near the top supply BaseFragment with the component, layout, presenter and MVP
 * view. onViewCreated prepares the widgets and puts a global layout listener on the activity's
 * mainContent view, and onDestroyView removes it. App data loads in onActivityCreated and again on
 * the first onResume after markLoginPending. The progress dialog is shown when a login is sent and
 * hidden on success or on a message.
 */
package pch.apps.pchsweeps.ui.authentication;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.FragmentInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.presenter.UserLoginPresenter;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.UserLoginView;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.base.BaseActivity;
import pch.apps.pchsweeps.ui.base.BaseFragment;
import pch.apps.pchsweeps.ui.modal.GenericDlgCompleteListener;
import pch.apps.pchsweeps.ui.modal.PopupGeneric;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.Utility;

import timber.log.Timber;

public class LoginFragment extends BaseFragment implements UserLoginView {

    /**
     * containerView and layoutListener are kept so onDestroyView can remove the exact listener
     * instance from the same observer. Both stay null until setupViews runs.
     */
    private View containerView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Set by markLoginPending so the next onResume reloads app data once, then clears itself.
     */
    private boolean loginPending = false;

    @BindView(R.id.et_user_login_mail)
    EditText mEmailTxt;
    @BindView(R.id.et_emailPassword)
    EditText mPasswordTxt;
    @BindView(R.id.iv_Privacy_Politics)
    TextView mPrivacyPoliticsTxt;
    @BindView(R.id.tv_forgotpassword)
    TextView mForgotPasswordTxt;
    @BindView(R.id.btn_login_user)
    Button mLoginBtn;

    @BindView(R.id.tv_back_to_dashboard) TextView mlBackToDashboard;

    @BindView(R.id.sv_login_user_scroll)
    ScrollView scroll;

    @Inject
    UserLoginPresenter presenter;
    @Inject
    ResourceHandler resourceHandler;
    @Inject
    PCHAppProgressDialog progressDialog;

    /**
     * Stays null until the presenter calls setPrivacyPolicyUrl. goToPrivacyPolitics passes
     * whatever value is current at tap time.
     */
    private String privacyPoliticsUrl;

    @Override
    protected void injectDependencies(BaseComponent component) {
        injectFragment((FragmentInjectorComponent) component);
    }

    @Override
    protected BaseComponent createComponent(ActivityInjectorComponent component) {
        return getFragmentComponent(component);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    protected Presenter<UserLoginView> getPresenter() {
        return presenter;
    }

    @Override
    protected pch.apps.pchsweeps.mvp.view.View getMvpView() {
        return getUserLoginView();
    }

    /**
     * getMvpView goes through this method, so a subclass can override it to supply a different
     * UserLoginView.
     */
    protected UserLoginView getUserLoginView() {
        return this;
    }

    protected void injectFragment(final FragmentInjectorComponent component) {
        component.injectLoginFragment(this);
    }

    protected FragmentInjectorComponent getFragmentComponent(ActivityInjectorComponent component) {
        return component.getFragmentInjector();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        // Closes any soft keyboard still shown for the activity's currently focused view when this
        // screen appears.
        hideKeyboard3();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivityI)getActivity()).setDashBoardState(MainActivityI.DashBoardStates.LOGIN, false);
        presenter.loadAppData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes setupViews ran in onViewCreated. Otherwise containerView is null here.
        containerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onSignInSucceeded() {
        // The dialog opened by logUser is hidden before navigating, so it does not stay over the
        // next dashboard state.
        progressDialog.hide();
        getMainActivity().navigateToState("USER_LOGIN_TAG", "UNRECOGNIZED_TAG", MainActivityI.DashBoardStates.LOADED_DASHBOARD, true);
        presenter.trackEvent("Activate_PCH_Sign_In_Success", null);
    }

    @Override
    public void showMessage(int textId) {
        progressDialog.hide();
        // Both error paths re-enable the login button so the user can try again.
        mLoginBtn.setEnabled(true);
        showErrorDialog(resourceHandler, textId);
    }

    @Override
    public void showOptionDialog(int title, String message, pch.apps.pchsweeps.mvp.view.View.OptionCallback callback) {
        mLoginBtn.setEnabled(true);
        showOptionDialog(resourceHandler, title, message, callback);
    }

    @Override
    public void setPrivacyPolicyUrl(String privacyPoliticsUrl) {
        this.privacyPoliticsUrl = privacyPoliticsUrl;
    }

    @Override
    public void showSignUp() {
        // Built with an empty title, a message and a single button label.
        final PopupGeneric popup = new PopupGeneric(getActivity(), "", getString(R.string.cant_activate_3), getString(R.string.btn_txt_create_acc));
        // Back-press and outside-tap dismissal are both turned off, so the popup closes only
        // through the listener below.
        popup.setCancelable(false);
        popup.disableClickToDismiss();
        popup.setCompleteListener(new GenericDlgCompleteListener() {
            @Override
            public void onButtonSelected(int buttonSelected) {
                // Only BUTTON_ONE, and only while the host is a MainActivity, refreshes the
                // presenter. Every button press then dismisses the popup.
                if (buttonSelected == PopupGeneric.BUTTON_ONE && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).refreshPresenter();
                }
                popup.dismiss();
            }
        });
        popup.setIconResource(R.drawable.ic_thumbs_up);
        popup.show();
    }

    @Override
    public void markLoginPending() {
        loginPending = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginPending) {
            // The flag is cleared before reloading, so one markLoginPending call causes exactly
            // one extra loadAppData.
            loginPending = false;
            presenter.loadAppData();
        }
    }

    @OnClick(R.id.btn_login_user)
    public void logUser() {
        hideKeyboard();
        // validateInputs returns true when it finds an error, so the negation means the input
        // passed. For example, "abc" with no '@' sets an error, and neither the dialog nor the
        // login call happens.
        if (!validateInputs()) {
            progressDialog.show();
            presenter.login(mEmailTxt.getText().toString(), mPasswordTxt.getText().toString());
        }
    }

    @OnClick(R.id.iv_Privacy_Politics)
    public void goToPrivacyPolitics() {
        openUrl(privacyPoliticsUrl);
    }

    @OnClick(R.id.tv_forgotpassword)
    public void goToForgotPassword() {
        ((BaseActivity) (getActivity())).showFragment(R.id.mainContent, "USER_LOGIN_TAG", "FORGOTPASSWORD_TAG", true, null);
        presenter.trackEvent("Activate_PCHAccount_ForgotPassword", null);
    }

    @OnClick(R.id.rl_DashboardBack)
    public void goBack() {
        Timber.d("goBack");
        getActivity().onBackPressed();
    }

    private MainActivityI getMainActivity() {
        return (MainActivityI)getActivity();
    }

    private void setupViews() {
        mlBackToDashboard.setText(getString(R.string.btn_back_to_dashboard));
        //underline the forgot password and privacy policy links
        mForgotPasswordTxt.setPaintFlags(mForgotPasswordTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mPrivacyPoliticsTxt.setPaintFlags(mPrivacyPoliticsTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mPasswordTxt.setText("");
        mEmailTxt.setText("");
        // The lookup goes through the activity, so this is the shared mainContent container, not
        // this fragment's own root view.
        containerView = getActivity().findViewById(R.id.mainContent);
        containerView.getViewTreeObserver().addOnGlobalLayoutListener(createLayoutListener());
    }

    private boolean validateInputs() {
        final String email = mEmailTxt.getText().toString();
        final String password = mPasswordTxt.getText().toString();
        View viewFocus = null;
        boolean errorFound = false;
        // Email is checked first, and the password is checked only if the email passed. At most
        // one error is set per call: empty email plus empty password flags only the email field.
        if (TextUtils.isEmpty(email)) {
            mEmailTxt.setError(getString(R.string.error_enter_emailid));
            viewFocus = mEmailTxt;
            errorFound = true;
        } else if (!isValidEmail(email)) {
            mEmailTxt.setError(getString(R.string.error_enter_invalid_emailid));
            viewFocus = mEmailTxt;
            errorFound = true;
        }

        if (TextUtils.isEmpty(password) && !errorFound) {
            mPasswordTxt.setError(getString(R.string.error_enter_password));
            viewFocus = mPasswordTxt;
            errorFound = true;
        }

        // viewFocus is non-null whenever errorFound is true, because both are set together in each
        // branch.
        if (errorFound) {
            viewFocus.requestFocus();
        }
        return errorFound;
    }

    private boolean isValidEmail(String email) {
        // The only check is for an '@' character, so "a@" is accepted and "user.example" is
        // rejected.
        return email.contains("@");
    }

    /**
     * Scrolls the focused input into view while the soft keyboard is shown.
     */
    private ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The root view height minus the container height is treated as keyboard space.
                // For example, root 1920 px and container 1200 px give 720 px, which is above 200
                // dp (600 px at density 3), so the focused field is scrolled to its offset.
                int heightDiff = containerView.getRootView().getHeight() - containerView.getHeight();
                if (heightDiff > Utility.dpToPx(200f, getContext())) {
                    // The offset comes from a dimension resource chosen by the focused field. If
                    // neither input has focus, nothing scrolls.
                    if (mEmailTxt.isFocused()) {
                        int target = (int) getResources().getDimension(R.dimen.login_user_offset);
                        scroll.smoothScrollTo(0, target);
                    } else if (mPasswordTxt.isFocused()) {
                        int target = (int) getResources().getDimension(R.dimen.login_password_offset);
                        scroll.smoothScrollTo(0, target);
                    }
                }
            }
        };

        return layoutListener;
    }

    /**
     * Hides the soft keyboard for the currently focused view
     */
    private void hideKeyboard3() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Flag 0 requests no special hide behaviour. Only a focused view supplies the window
            // token needed here.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
