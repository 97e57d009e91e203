/*
 * Ties each fragment's setup to its lifecycle. onAttach builds a component from the host
 * BaseActivity's component and passes it to three injection hooks. onCreateView inflates and binds
 * the layout. The presenter is attached in onViewCreated and detached in onDestroyView, so it is
 * attached only while the view exists. The remaining helpers show error and option dialogs through
 * ResourceHandler and BasicDialogFactory, hide the keyboard, and open URLs in
 * SimpleWebViewActivity.
 */
package pch.apps.pchsweeps.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.ui.web.SimpleWebViewActivity;
import pch.apps.pchsweeps.utils.BasicDialogFactory;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.ResourceHandler;

/**
 * Base of the fragments hosted by a BaseActivity: builds the fragment component from the
 * activity's component and injects the subclass on attach, inflates and binds the layout, and
 * attaches the presenter while the view exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Returns the component that injects the subclass, built from the host activity's component.
     */
    protected abstract BaseComponent createComponent(ActivityInjectorComponent activityComponent);

    protected abstract int getLayoutResId();

    /**
     * May return null for a fragment without a presenter.
     */
    protected abstract Presenter getPresenter();

    /**
     * Injection hooks, all called in turn with the created component; a subclass overrides the one
     * it uses.
     */
    protected void inject(BaseComponent component) {
    }

    protected void injectComponent(BaseComponent component) {
    }

    protected void injectDependencies(BaseComponent component) {
    }

    /**
     * The view the presenter is attached to; asView() unless overridden.
     */
    protected pch.apps.pchsweeps.mvp.view.View getMvpView() {
        return asView();
    }

    protected pch.apps.pchsweeps.mvp.view.View asView() {
        // If neither this method nor getMvpView is overridden, the presenter is attached with
        // null.
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or the cast throws ClassCastException; onAttach is the
        // earliest point at which getActivity() is set.
        BaseComponent component = createComponent(((BaseActivity) getActivity()).getActivityComponent());
        // All three hooks get the same component, in this order; AppWallFragment, for example,
        // overrides only injectComponent.
        inject(component);
        injectComponent(component);
        injectDependencies(component);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Presenter presenter = getPresenter();
        if (presenter != null) {
            // Attachment follows the view, so a fragment returning from the back stack attaches
            // again when its view is recreated.
            presenter.attachView(getMvpView());
        }
    }

    @Override
    public void onDestroyView() {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            // The presenter is detached before super.onDestroyView, while the view it was given is
            // still in place.
            presenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * Shows the message of the error code in a one-button dialog.
     */
    protected void showErrorDialog(ResourceHandler resourceHandler, int errorCode) {
        BasicDialogFactory.create(getContext(), "", resourceHandler.getErrorMessage(errorCode)).show();
    }

    /**
     * Shows the message of the error code with a button labelled optionText that runs the
     * callback; network errors get the no-connection icon.
     */
    protected void showOptionDialog(ResourceHandler resourceHandler, int errorCode, String optionText,
                                    pch.apps.pchsweeps.mvp.view.View.OptionCallback callback) {
        // For example, the NETWORK_ERROR code shows no_wifi_icon, and every other code, including
        // unknown ones, shows no_data_icon.
        final int icon = errorCode == Constants.ERRORS.NETWORK_ERROR.getCode() ? R.drawable.no_wifi_icon : R.drawable.no_data_icon;
        BasicDialogFactory.createWithCallback(getContext(), "", resourceHandler.getErrorMessage(errorCode),
                icon, optionText, callback).show();
    }

    /**
     * This method and displayOptionDialog pass their arguments unchanged to showOptionDialog.
     */
    protected void showErrorOptionDialog(ResourceHandler resourceHandler, int errorCode, String optionText,
                                         pch.apps.pchsweeps.mvp.view.View.OptionCallback callback) {
        showOptionDialog(resourceHandler, errorCode, optionText, callback);
    }

    protected void displayOptionDialog(ResourceHandler resourceHandler, int errorCode, String optionText,
                                       pch.apps.pchsweeps.mvp.view.View.OptionCallback callback) {
        showOptionDialog(resourceHandler, errorCode, optionText, callback);
    }

    /**
     * Hides the soft keyboard of the focused view, if any.
     */
    protected void hideKeyboard() {
        View focus = getActivity().getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (focus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Opens the URL in the in-app web view, started from the activity with request code 805 like
     * the other web view launches.
     */
    protected void openUrl(String url) {
        Intent intent = new Intent(getActivity(), SimpleWebViewActivity.class);
        intent.putExtra("url", url);
        // The activity starts the web view, not the fragment, so the result goes to the activity's
        // onActivityResult.
        getActivity().startActivityForResult(intent, 805);
    }
}
