/*
 * Fragment for a user the app does not recognize. It shows a sign-in screen whose button text,
 * colours, images and background gradient come from a ScreenContent, and whose button forwards an
 * action path to the presenter. Dagger fills the presenter, preference and resource fields,
 * ButterKnife binds the views in onCreateView, and onViewCreated attaches the click handler. Each
 * onStart asks the presenter to load the screen. showScreen then stores the action path the button
 * uses; until it does, taps do nothing.
 */
package pch.apps.pchsweeps.ui.unrecognized_user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.FragmentInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.model.app_load.ScreenContent;
import pch.apps.pchsweeps.mvp.presenter.UnrecognizedUserPresenter;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.UnrecognizedUserView;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.base.BaseFragment;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ResourceHandler;

import timber.log.Timber;

public class UnrecognizedUserFragment extends BaseFragment implements UnrecognizedUserView {

    @Inject UnrecognizedUserPresenter presenter;
    @Inject AppPref appPref;
    @Inject ResourceHandler resourceHandler;
    @BindView(R.id.sign_in_button) Button button;
    @BindView(R.id.headerImage) ImageView headerImage;
    @BindView(R.id.subheader) ImageView subHeader;
    @BindView(R.id.main_activity) RelativeLayout mainLayout;
    private String actionPath;

    @Override
    protected void inject(BaseComponent component) {
        // Casts to FragmentInjectorComponent, so the component passed in must be one or the cast
        // throws ClassCastException.
        injectComponent((FragmentInjectorComponent) component);
    }

    @Override
    protected BaseComponent createComponent(ActivityInjectorComponent parentComponent) {
        return getFragmentComponent(parentComponent);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.activity_unrecognized_user, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        button.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // showScreen assigns actionPath before anything else, so a later failure in that
                // method still leaves it set. Before showScreen runs, taps neither execute nor
                // log.
                if (actionPath != null && !actionPath.isEmpty()) {
                    presenter.executeActionPath(actionPath);
                    presenter.logEvent("Activate_PCH_Begin_Tap");
                }
            }
        });

        hideKeyboard();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment reloads the screen and logs another
        // Activate_Open event.
        presenter.loadUnrecognizedScreen();
        presenter.logEvent("Activate_Open");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showMessage(int message) {
        showErrorDialog(resourceHandler, message);
    }

    @Override
    public void showOptionDialog(int title, String message, View.OptionCallback callback) {
        showOptionDialog(resourceHandler, title, message, callback);
    }

    @Override
    protected int getLayoutResId() {
        // Same layout that onCreateView inflates.
        return R.layout.activity_unrecognized_user;
    }

    @Override
    protected Presenter<UnrecognizedUserView> getPresenter() {
        return presenter;
    }

    @Override
    protected UnrecognizedUserView asView() {
        return this;
    }

    protected void injectComponent(FragmentInjectorComponent component) {
        component.injectUnrecognizedUserFragment(this);
    }

    protected FragmentInjectorComponent getFragmentComponent(ActivityInjectorComponent parentComponent) {
        return parentComponent.getFragmentInjector();
    }

    @Override
    public void showScreen(ScreenContent screenContent, String toast, String baseUrl) {
        // Any exception in the steps below, such as Color.parseColor rejecting a colour string or
        // the activity not implementing MainActivityI, is logged. The remaining steps are skipped,
        // which leaves the screen partly styled.
        try {
            actionPath = screenContent.get_actionPath();
            button.setText(screenContent.get_button_text());
            button.setTextColor(Color.parseColor(screenContent.get_button_text_color()));
            GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
            // The stroke width is a fixed 4 pixels here, not read from a dimension resource.
            gradientDrawable.setStroke(4, Color.parseColor(screenContent.get_button_border_color()));
            gradientDrawable.setColor(Color.parseColor(screenContent.get_button_background_color()));

            Picasso.with(getActivity()).load(baseUrl + screenContent.get_image()).into(headerImage);
            Picasso.with(getActivity()).load(baseUrl + screenContent.get_imageBottom()).into(subHeader);
            // A vertical gradient, from the start colour at the top to the end colour at the
            // bottom, replaces the root layout's background.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {Color.parseColor(screenContent.get_background_start_color()),
                            Color.parseColor(screenContent.get_background_end_color())});
            mainLayout.setBackground(gd);
            ((MainActivityI) getActivity()).showToast(toast);

        } catch (Exception e) {
            Timber.e(e, "An error occurred setting the Button Action Path!");
        }

    }

    protected void hideKeyboard(){
        // Hides the soft keyboard for whichever view in the activity has focus; with no focused
        // view nothing happens. getActivity must be non-null when this runs.
        android.view.View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
