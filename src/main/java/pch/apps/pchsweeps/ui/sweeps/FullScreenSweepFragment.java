/*
 * Shows a full-screen sweepstakes promotion built from an Action passed in the fragment arguments,
 * and sends the user onward through the host activity. Injection supplies the presenter, resource
 * handler, preferences and progress dialog. Once the activity exists, onActivityCreated reads the
 * arguments, shows a toast and styles every view from the Action's colours, texts and image path.
 * A finally step then disables the black mask and hides the dialog. The action button, the back
 * key and an AppLoadNotInitializedError all call addFragment on the host with 806: the button
 * passes -1 as the last argument, and the other two pass 0.
 */
package pch.apps.pchsweeps.ui.sweeps;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.FragmentInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.domain.app_data.GeneralConfig;
import pch.apps.pchsweeps.mvp.domain.app_data.exception.AppLoadNotInitializedError;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.presenter.FullScreenSweepPresenter;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.base.BaseFragment;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.UrlUtils;

public class FullScreenSweepFragment extends BaseFragment implements View {

    @BindView(R.id.ll_sweep_screen)
    LinearLayout llSweepScreen;
    @BindView(R.id.tv_line_1)
    TextView tvLine1;
    @BindView(R.id.tv_line_2)
    TextView tvLine2;
    @BindView(R.id.iv_rect_image)
    ImageView ivRectangleImage;
    @BindView(R.id.btn_full_screen)
    Button btnAction;

    @Inject
    FullScreenSweepPresenter presenter;

    @Inject
    ResourceHandler resourceHandler;

    @Inject
    AppPref appPref;

    @Inject
    PCHAppProgressDialog progressDialog;

    @Override
    protected void injectComponent(BaseComponent baseComponent) {
        // The cast relies on createComponent returning the fragment injector; a component of any
        // other type would throw ClassCastException here.
        inject(((FragmentInjectorComponent) baseComponent));
    }

    @Override
    protected BaseComponent createComponent(ActivityInjectorComponent activityInjectorComponent) {
        return buildFragmentComponent(activityInjectorComponent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public android.view.View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Bundle arguments = this.getArguments();
        // These early returns come before the try, so with no arguments or no Action the views
        // stay unstyled, the black mask is not disabled and the dialog is not hidden.
        if (null == arguments) {
            return;
        }

        final Action parcelable = arguments.getParcelable("full_screen_sweep_action");
        if (null == parcelable) {
            return;
        }

        // getString returns null when the key is absent, and that null is passed to showToast
        // unchanged.
        final String blackBarStatus = arguments.getString("black_bar_status");
        try {
            ((MainActivityI) this.getActivity()).showToast(blackBarStatus);
            this.applyAction(parcelable);
        } catch (AppLoadNotInitializedError appLoadNotInitializedError) {
            ((MainActivity) this.getActivity()).addFragment(this, 806, 0);
        } finally {
            // finally runs whether applyAction succeeds, raises AppLoadNotInitializedError, or
            // throws anything else, such as IllegalArgumentException from Color.parseColor. Only
            // AppLoadNotInitializedError is swallowed; any other exception propagates after the
            // mask and the dialog have been cleared.
            this.presenter.disableBlackMask();
            if (null != this.progressDialog) {
                this.progressDialog.hide();
            }
        }
    }

    /**
     * Each colour field must be a string that Color.parseColor accepts, such as #RRGGBB or
     * #AARRGGBB. An unparseable value throws partway through, leaving the views set before it
     * styled and the ones after it untouched.
     */
    private void applyAction(final Action action) {
        // Vertical gradient, with the start colour at the top and the end colour at the bottom.
        llSweepScreen.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor(action.getPchAppBackgroundGradientStart()), Color.parseColor(action.getPchAppBackgroundGradientEnd())}));
        // Fill the "firstname" placeholder with the stored user's first name
        if (null != action.getPchAppFsSweepsLine1() && action.getPchAppFsSweepsLine1().contains("firstname")) {
            // replaceAll takes a regex, but % is not special in one, so every percent sign is
            // removed. For example, "Hi %firstname%!" becomes "Hi firstname!" and then "Hi "
            // followed by the stored first name and "!". Only this branch strips percent signs;
            // the else branch shows the text verbatim.
            final String line1 = action.getPchAppFsSweepsLine1().replaceAll("%", "");
            tvLine1.setText(line1.replace("firstname", this.appPref.getUserFirstName()));
        } else {
            tvLine1.setText(action.getPchAppFsSweepsLine1());
        }
        tvLine2.setText(action.getPchAppFsSweepsLine2());
        // Both text lines use the button text colour.
        tvLine1.setTextColor(Color.parseColor(action.getPchAppButtonTextColor()));
        tvLine2.setTextColor(Color.parseColor(action.getPchAppButtonTextColor()));

        // The URL is the result of UrlUtils.getBaseUrl on the configured base URL, with the
        // rectangle image path appended directly. NO_CACHE makes Picasso skip its memory-cache
        // lookup, so the image is requested again on each call.
        Picasso.with(this.getContext()).load(UrlUtils.getBaseUrl(GeneralConfig.getInstance().getBaseUrl()) + action.getPchAppImageRectangle()).memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[0]).into(ivRectangleImage);
        btnAction.setText(action.getPchAppButtonText().toUpperCase());
        btnAction.setTextColor(Color.parseColor(action.getPchAppButtonTextColor()));
        final Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corner_red_bg, null);
        // SRC_ATOP paints the border colour over the drawable's non-transparent pixels, so the
        // rounded shape keeps its outline but takes the Action's colour.
        drawable.setColorFilter(Color.parseColor(action.getPchAppButtonBorderColor()), PorterDuff.Mode.SRC_ATOP);
        btnAction.setBackground(drawable);
    }

    /**
     * Asks the host to continue with 806 and -1, while the back key and the app-load failure pass
     * 0. The cast assumes the host activity implements MainActivityI.
     */
    @OnClick(R.id.btn_full_screen)
    public void actionClick() {
        ((MainActivityI) this.getActivity()).addFragment(this, 806, -1);
    }

    @Override
    public void onViewCreated(final android.view.View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_full_screen_sweep;
    }

    @Override
    protected Presenter<View> getPresenter() {
        return this.presenter;
    }

    @Override
    protected View getMvpView() {
        return this;
    }

    protected void inject(FragmentInjectorComponent baseComponent) {
        baseComponent.injectFullScreenSweepFragment(this);
    }

    protected FragmentInjectorComponent buildFragmentComponent(ActivityInjectorComponent activityInjectorComponent) {
        return activityInjectorComponent.getFragmentInjector();
    }

    @Override
    public void showMessage(int messageId) {
        showErrorDialog(this.resourceHandler, messageId);
    }

    @Override
    public void showOptionDialog(int messageId, String gameId, View.OptionCallback optionCallback) {
        showOptionDialog(this.resourceHandler, messageId, gameId, optionCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable in touch mode and hold focus, or key events such as
        // back never reach its OnKeyListener.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new android.view.View.OnKeyListener() {
            @Override
            public boolean onKey(android.view.View view, int keyCode, KeyEvent keyEvent) {
                // Only the key release acts, so one back press makes one addFragment call; the
                // press-down event returns false and passes through.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    ((MainActivityI) FullScreenSweepFragment.this.getActivity()).addFragment(FullScreenSweepFragment.this, 806, 0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Hidden before super.onDestroy so the dialog does not stay on screen after the fragment
        // is destroyed.
        if (null != this.progressDialog) {
            this.progressDialog.hide();
        }
        super.onDestroy();
    }
}
