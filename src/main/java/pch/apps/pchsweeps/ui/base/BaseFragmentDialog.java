/*
 * Gives every dialog fragment the same lifecycle wiring: onAttach builds the subclass's component
 * from the host activity's component and hands it to injectComponent, onCreateView inflates and
 * binds the layout, and the presenter is attached after the view exists and detached before it is
 * torn down. Injection therefore happens before any view work, so injected presenters are ready by
 * onViewCreated. The remaining methods are helpers for subclasses: error and option dialogs built
 * by BasicDialogFactory, an unshown generic popup, and hiding the soft keyboard.
 */
package pch.apps.pchsweeps.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.utils.BasicDialogFactory;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.ResourceHandler;

/**
 * BaseFragment's counterpart for fragments shown as dialogs: same injection, layout, binding and
 * presenter handling.
 */
public abstract class BaseFragmentDialog extends DialogFragment {

    /**
     * Returns the component that injects the subclass, built from the host activity's component.
     */
    protected abstract BaseComponent createComponent(ActivityInjectorComponent activityComponent);

    /**
     * Layout inflated by onCreateView; ButterKnife binds the subclass's fields against it.
     */
    protected abstract int getLayoutResId();

    /**
     * May return null for a dialog without a presenter.
     */
    protected abstract Presenter getPresenter();

    /**
     * The view handed to attachView; it is asked for only when getPresenter returns non-null.
     */
    protected abstract pch.apps.pchsweeps.mvp.view.View getMvpView();

    /**
     * Called with the created component; the subclass injects itself here.
     */
    protected void injectComponent(BaseComponent component) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or the cast throws ClassCastException before any
        // injection happens.
        injectComponent(createComponent(((BaseActivity) getActivity()).getActivityComponent()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Binding has to follow the inflate, so that the subclass's annotated fields find their
        // views in this layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Presenter presenter = getPresenter();
        if (presenter != null) {
            // Attaching only after the view exists means the presenter's first callbacks can
            // already reach bound views.
            presenter.attachView(getMvpView());
        }
    }

    @Override
    public void onDestroyView() {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            // Detaching before super.onDestroyView stops the presenter from calling into views
            // that are being removed.
            presenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * Shows the message of the error code in a one-button dialog.
     */
    protected void showErrorDialog(ResourceHandler resourceHandler, int errorCode) {
        // The title is always empty; only the resolved message is shown.
        BasicDialogFactory.create(getContext(), "", resourceHandler.getErrorMessage(errorCode)).show();
    }

    /**
     * Shows the message of the error code with a button labelled optionText that runs the
     * callback; network errors get the no-connection icon.
     */
    protected void showOptionDialog(ResourceHandler resourceHandler, int errorCode, String optionText,
                                    pch.apps.pchsweeps.mvp.view.View.OptionCallback callback) {
        // NETWORK_ERROR is code 100, so errorCode 100 gets no_wifi_icon; every other code, for
        // example 121, gets no_data_icon.
        final int icon = errorCode == Constants.ERRORS.NETWORK_ERROR.getCode() ? R.drawable.no_wifi_icon : R.drawable.no_data_icon;
        BasicDialogFactory.createWithCallback(getContext(), "", resourceHandler.getErrorMessage(errorCode),
                icon, optionText, callback).show();
    }

    /**
     * Returns a one-button dialog that is not shown yet, so the caller can add listeners first.
     */
    protected Dialog showGenericPopup(String title, String message) {
        return BasicDialogFactory.create(getContext(), title, message);
    }

    /**
     * Hides the soft keyboard of the view focused in this dialog, if any.
     */
    protected void hideKeyboard() {
        // getDialog() is null when the fragment is embedded rather than shown as a dialog; the
        // activity's focused view is used instead.
        View focus = getDialog() != null ? getDialog().getCurrentFocus() : getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags 0 means hiding is not limited to implicitly shown keyboards.
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
