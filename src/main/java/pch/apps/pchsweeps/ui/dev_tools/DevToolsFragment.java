/*
 * A developer screen. Four buttons replay the host activity's token-award animation in different
 * styles, and a path field with a checkbox either navigates to a content path or resets the
 * environment to it. Dagger fills presenter, appPref and resourceHandler, ButterKnife binds the
 * widgets and clicks, and the presenter is told to reset settings once the activity exists and to
 * apply them on every resume. The showContentPaths view callback fills the path field. The
 * ActionHelperEventListener callbacks report path results as a toast or an error dialog.
 */
package pch.apps.pchsweeps.ui.dev_tools;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Collections;
import java.util.List;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.FragmentInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.presenter.DevToolsPresenter;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.DevToolsView;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.TokenAwardedAnimationFactory;
import pch.apps.pchsweeps.ui.base.BaseFragment;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.Constants;

/**
 * Developer tools screen for previewing token award animations and launching content by action path.
 */

public class DevToolsFragment extends BaseFragment implements DevToolsView, ActionPathInterface.ActionHelperEventListener {

    /**
     * Package-private so DevToolsFragment_MembersInjector can assign it, along with appPref and
     * resourceHandler.
     */
    DevToolsPresenter presenter;

    AppPref appPref;

    ResourceHandler resourceHandler;

    /**
     * Assigned by DevToolsFragment$$ViewBinder and set back to null when the bindings are cleared.
     */
    @BindView(R.id.AutoComplete)
    AutoCompleteTextView pathAutoComplete;
    @BindView(R.id.cb_reset_path)
    CheckBox cbResetPath;

    /**
     * The cast assumes the component given here is a FragmentInjectorComponent, such as the one
     * createComponent returns.
     */
    @Override
    protected void inject(BaseComponent baseComponent) {
        injectFragment((FragmentInjectorComponent) baseComponent);
    }

    @Override
    protected BaseComponent createComponent(ActivityInjectorComponent activityInjectorComponent) {
        return fragmentComponent(activityInjectorComponent);
    }

    @Override
    protected View getMvpView() {
        return toMvpView();
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns root and the framework attaches it.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_dev_tools, container, false);

        ButterKnife.bind(this, root);

        // Stays disabled until showContentPaths supplies a non-empty path list.
        pathAutoComplete.setEnabled(false);
        // Any touch opens the full suggestion list, so a path can be picked without typing.
        pathAutoComplete.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, MotionEvent event) {
                // The dropdown is opened only when it is not already showing, and the keyboard is
                // hidden first.
                if (!pathAutoComplete.isPopupShowing()) {
                    hideKeyboard();
                    pathAutoComplete.showDropDown();
                }
                // Returning false lets the field's normal touch handling, such as focus and cursor
                // placement, still run.
                return false;
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once each time the host activity is created, before any onResume call reaches
        // applySettings.
        presenter.resetSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Load settings when user navigates to the fragment.
        this.presenter.applySettings();
    }

    @Override
    public void showMessage(int resId) {
        // Shows the resource as an error dialog built with resourceHandler. onActionsDone also
        // uses this.
        showErrorDialog(resourceHandler, resId);
    }

    @Override
    public void showOptionDialog(int titleId, String content, View.OptionCallback optionCallback) {
        showOptionDialog(resourceHandler, titleId, content, optionCallback);
    }

    @Override
    protected int getLayoutResId() {
        return 2130968656;
    }

    @Override
    protected Presenter<DevToolsView> getPresenter() {
        return this.presenter;
    }

    protected DevToolsView toMvpView() {
        return this;
    }

    protected void injectFragment(FragmentInjectorComponent fragmentInjectorComponent) {
        fragmentInjectorComponent.injectDevToolsFragment(this);
    }

    protected FragmentInjectorComponent fragmentComponent(ActivityInjectorComponent activityInjectorComponent) {
        return activityInjectorComponent.getFragmentInjector();
    }

    /**
     * Launch token animation for the original 'You Received' widget
     */
    @OnClick(R.id.btn_standard_token_award)
    public void showStandardTokenAwardAnimation(android.view.View v) {
        // Each play button goes through playTokenAnimation, which casts the host activity to
        // MainActivityI. A host that does not implement it throws ClassCastException.
        playTokenAnimation(TokenAwardedAnimationFactory.Type.ORIGINAL);
    }

    /**
     * Launch token animation for the Balloon Burst widget
     */
    @OnClick(R.id.btn_balloon_burst_token_award)
    public void showBalloonTokenAwardAnimation(android.view.View v) {
        playTokenAnimation(TokenAwardedAnimationFactory.Type.BALLOON_BURST);
    }

    /**
     * Launch token animation for the Scratch Off widget
     */
    @OnClick(R.id.btn_scratch_off_token_award)
    public void showScratchTokenAwardAnimation(android.view.View v) {
        playTokenAnimation(TokenAwardedAnimationFactory.Type.SCRATCH);
    }

    /**
     * Launch token animation for the Spaceship widget
     */
    @OnClick(R.id.btn_spaceship_token_award)
    public void showSpaceshipTokenAwardAnimation(android.view.View v) {
        playTokenAnimation(TokenAwardedAnimationFactory.Type.SPACESHIP);
    }

    /**
     * The typed or selected text is passed as it is, and may be empty.
     */
    @OnClick(R.id.btn_launch_content)
    public void launchContent(android.view.View v) {
        hideKeyboard();

        // Checked means the text becomes the new environment through setEnvironment. Unchecked
        // means the app navigates to that path.
        if (cbResetPath.isChecked()) {
            presenter.setEnvironment(pathAutoComplete.getText().toString());
        } else {
            presenter.navigateToPath(pathAutoComplete.getText().toString());
        }
    }

    /**
     * Plays a "You Received" token animation
     */
    private void playTokenAnimation(TokenAwardedAnimationFactory.Type type) {
        ((MainActivityI) getActivity()).showTokenAwardedAnimation("100000", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // On dismiss. Not implemented
            }
        }, type);
    }

    @Override
    public void showContentPaths(final List<String> contentPaths) {
        // A null or empty list leaves the field disabled, so no dropdown can be opened.
        if (contentPaths != null && !contentPaths.isEmpty()) {
            pathAutoComplete.setEnabled(true);

            // every spinner displays PATH_SUBSCREEN_HOME as a default path and let user select it
            contentPaths.add("PATH_SUBSCREEN_HOME");
            // The add changes the caller's list, so the list must be mutable. Sorting uses natural
            // String order: for example, PATH_X and PATH_A become PATH_A, PATH_SUBSCREEN_HOME,
            // PATH_X.
            Collections.sort(contentPaths);

            // The rows use the platform spinner item layouts, one for the field and one for the
            // dropdown.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, contentPaths);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            pathAutoComplete.setAdapter(adapter);
            // For this text field, setSelection moves the text cursor to the start; it does not
            // pick a list entry.
            pathAutoComplete.setSelection(0);
        } else {
            pathAutoComplete.setEnabled(false);
        }
    }

    @Override
    public void onPathChanged(final String newPath) {
        // Confirm the change and hide the black mask
        Toast.makeText(getContext(), getString(R.string.dev_mode_successfully_changed_path, newPath), Toast.LENGTH_LONG).show();
        // The black mask is hidden only when the host is MainActivity; for other hosts only the
        // toast appears.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideBlackMask();
        }
    }

    @Override
    public void onActionsDone() {
        // The error's code is passed as a resource id to showMessage, so it appears in the error
        // dialog.
        showMessage(Constants.ERRORS.COMPLETED_CONTENT_ERROR.getCode());
    }

    @Override
    public void onError() {
        // Shown when the requested path cannot be acted on; the toast text reports that the path
        // does not exist.
        Toast.makeText(getContext(), getString(R.string.dev_mode_path_not_exist), Toast.LENGTH_LONG).show();
    }
}
