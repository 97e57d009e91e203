/*
 * Lets a user request a password reset for an email address and then moves on to a success screen.
 * Dependencies arrive through the injector component and views through view binding.
 * onActivityCreated clears the form, sets the dashboard state, asks the presenter for the privacy
 * URL and registers a layout listener that scrolls the email field into view when the keyboard
 * opens. Submitting validates the email, disables the button and shows progress before calling the
 * presenter. The presenter's callbacks then hide progress and either re-enable the button or open
 * the success fragment.
 */
package pch.apps.pchsweeps.ui.authentication;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.OnClick;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.FragmentInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.presenter.ForgotPasswordPresenter;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.ForgotPasswordView;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.base.BaseActivity;
import pch.apps.pchsweeps.ui.base.BaseFragment;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.UIUtils;
import pch.apps.pchsweeps.utils.Utility;

public class ForgotPasswordFragment extends BaseFragment implements ForgotPasswordView {

    @BindView(2131820946)
    EditText mEmailTxt;
    @BindView(2131820947)
    Button mForgotPassBtn;
    @BindView(2131820948)
    TextView mPrivacyPoliticsTxt;
    @BindView(2131820799)
    TextView mlBackToDashboard;
    @BindView(2131820941)
    ScrollView scroll;

    ForgotPasswordPresenter presenter;

    ResourceHandler resourceHandler;

    PCHAppProgressDialog progressDialog;

    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private String privacyUrl;

    @Override
    protected void injectComponent(BaseComponent component) {
        inject((FragmentInjectorComponent) component);
    }

    @Override
    protected BaseComponent createComponent(ActivityInjectorComponent component) {
        return buildFragmentComponent(component);
    }

    @Override
    protected pch.apps.pchsweeps.mvp.view.View getMvpView() {
        return getForgotPasswordView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ORs the underline flag into the existing paint flags so the other flags stay set.
        mPrivacyPoliticsTxt.setPaintFlags(mPrivacyPoliticsTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        hideKeyboard2();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpScreen();
    }

    private void setUpScreen() {
        mlBackToDashboard.setText(getString(2131296346));
        // Clears any email left from an earlier display, so the field starts empty each time the
        // activity is created.
        mEmailTxt.setText("");
        ((MainActivityI) getActivity()).setDashBoardState(MainActivityI.DashBoardStates.FORGET_PASSWORD, false);
        presenter.loadPrivacyUrl();

        // The container view is kept so onDestroyView can remove the same listener from its tree
        // observer.
        rootView = getActivity().findViewById(R.id.fragment_container);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(createLayoutListener());
    }

    @Override
    protected int getLayoutResId() {
        return 2130968649;
    }

    @Override
    protected Presenter<ForgotPasswordView> getPresenter() {
        return presenter;
    }

    protected ForgotPasswordView getForgotPasswordView() {
        return this;
    }

    protected void inject(FragmentInjectorComponent component) {
        component.injectForgotPasswordFragment(this);
    }

    protected FragmentInjectorComponent buildFragmentComponent(ActivityInjectorComponent component) {
        return component.getFragmentInjector();
    }

    @OnClick(2131820947)
    public void forgotPasswordBtn() {
        // The enabled check blocks a second request while one is pending. The button stays
        // disabled from here until an invalid email, showMessage or showOptionDialog re-enables
        // it.
        if (mForgotPassBtn.isEnabled()) {
            hideKeyboard();
            mForgotPassBtn.setEnabled(false);
            boolean errorEmail = hasEmailError();

            if (!errorEmail) {
                progressDialog.show();
                presenter.requestPasswordReset(mEmailTxt.getText().toString());
            } else {
                mForgotPassBtn.setEnabled(true);
            }
        }
    }

    @OnClick(2131820797)
    public void goBack() {
        getActivity().onBackPressed();
    }

    @OnClick(2131820948)
    public void goToPrivacyPolitics() {
        // privacyUrl is null until setPrivacyPolicyUrl has run.
        openUrl(privacyUrl);
    }


    /**
     * Returns true when the email is empty or fails UIUtils.isValidEmail, after setting the
     * matching error on the field and focusing it. Returns false only for a non-empty address that
     * passes the check.
     */
    private boolean hasEmailError() {
        String email = mEmailTxt.getText().toString();
        View focus = null;
        boolean cancel = true;

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            mEmailTxt.setError(getString(2131296426));
            focus = mEmailTxt;
        } else if (!UIUtils.isValidEmail(email)) {
            mEmailTxt.setError(getString(2131296427));
            focus = mEmailTxt;
        } else {
            cancel = false;
        }

        if (cancel) {
            focus.requestFocus();
        }
        return cancel;
    }

    @Override
    public void showMessage(int errorMessage) {
        // Hides progress and re-enables submit so the user can retry after the error.
        progressDialog.hide();
        mForgotPassBtn.setEnabled(true);
        showErrorDialog(resourceHandler, errorMessage);
    }

    @Override
    public void showOptionDialog(int message, String ptmPrompt, pch.apps.pchsweeps.mvp.view.View.OptionCallback callback) {
        progressDialog.hide();
        mForgotPassBtn.setEnabled(true);
        showErrorOptionDialog(resourceHandler, message, ptmPrompt, callback);
    }

    @Override
    public void setPrivacyPolicyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        // Progress is hidden in either case, but only enable = true swaps in the success fragment;
        // the submit button is not re-enabled here.
        progressDialog.hide();
        if (enable) {
            ((BaseActivity)getActivity()).showFragment(R.id.fragment_container, "FORGOTPASSWORD_TAG", "SUCESSFUL_RECOVER_PASSWORD_TAG", true, null);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener  createLayoutListener() {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The gap between the window root's height and the container's height is the space
                // taken below the container. When it exceeds Utility.dpToPx(200) pixels, the
                // keyboard is treated as open.
                if (rootView.getRootView().getHeight() - rootView.getHeight() > Utility.dpToPx(200.0F, getContext())){
                    // Scrolls only while the email field has focus, to a fixed offset read from a
                    // dimension resource.
                    if(mEmailTxt.isFocused()) {
                        int scrollY = (int) getResources().getDimension(2131427534);
                        scroll.smoothScrollTo(0,scrollY);
                    }
                }
            }
        };
        return layoutListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in setUpScreen so it stops firing on the activity's container
        // once this fragment's views are gone.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /***
     * Hide keyboard
     */
    private void hideKeyboard2() {
        // Without a focused view there is no window token to close the keyboard from, so nothing
        // is done.
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
}
