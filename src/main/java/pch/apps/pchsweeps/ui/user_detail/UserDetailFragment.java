/*
 * Shows a user's details in a panel that slides in from above: a welcome line, a level description
 * and image, VIP status, token balance and all-time tokens. It is closed through the hosting
 * activity. Dagger fills in the presenter and resource handler. onActivityCreated asks the
 * presenter to load details, and the presenter answers through the UserDetailView callbacks
 * showUserDetail, setMoreUrl and requestRefresh. The host must implement ModalListener: it is told
 * when each slide animation starts and ends, and when the user dismisses the panel by tapping
 * reject or by scrolling it past half its height. Each value shows a spinner until its label is
 * filled.
 */
package pch.apps.pchsweeps.ui.user_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.DecimalFormat;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.FragmentInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.model.user_detail.UserDetail;
import pch.apps.pchsweeps.mvp.presenter.UserDetailPresenter;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.UserDetailView;
import pch.apps.pchsweeps.ui.base.BaseFragment;
import pch.apps.pchsweeps.ui.web.SimpleWebViewActivity;
import pch.apps.pchsweeps.utils.ResourceHandler;

import timber.log.Timber;

public class UserDetailFragment extends BaseFragment implements UserDetailView {


    /**
     * onClose asks the host to dismiss the panel; onSlideStart and onSlideEnd bracket every
     * slide-in and slide-out animation.
     */
    public interface ModalListener {
        void onClose();
        void onSlideStart();
        void onSlideEnd();
    }

    // Set when the details should be reloaded on the next resume
    private boolean refreshPending = false;

    /**
     * Assigned by UserDetailFragment_MembersInjector and null until injection runs.
     */
    ResourceHandler resourceHandler;

    UserDetailPresenter presenter;

    private ModalListener modalListener;
    /**
     * Only set through setMoreUrl. Until then openMoreURL passes a null "url" extra.
     */
    private String url;

    /**
     * Shared by slideIn and slideOut, so both directions report to modalListener.
     */
    private Animation.AnimationListener animationListener;

    /**
     * Resized in onActivityCreated to the full display height.
     */
    @BindView(R.id.fakeView) View fakeView;
    @BindView(R.id.lblUserDetailWelcome) TextView lblUserDetailWelcome;
    @BindView(R.id.spinnerWelcomeLabel) ProgressBar spinnerWelcomeLabel;
    @BindView(R.id.layoutVipStatus) View layoutVipStatus;
    @BindView(R.id.lblVIPdesc) TextView lblVIPdesc;
    @BindView(R.id.imgUserLevelStatus) ImageView imgUserLevelStatus;
    @BindView(R.id.spinnerImgUserLevel) ProgressBar spinnerImgUserLevel;
    @BindView(R.id.lblUserLevelDesc) TextView lblUserLevelDesc;
    @BindView(R.id.spinnerUserLevelDesc) ProgressBar spinnerUserLevelDesc;
    @BindView(R.id.lblCurrentBalanceValue) TextView lblCurrentBalanceValue;
    @BindView(R.id.spinnerCurrentBalance) ProgressBar spinnerCurrentBalance;
    @BindView(R.id.lblAllTimeTokensValue) TextView lblAllTimeTokensValue;
    @BindView(R.id.spinnerTokensValue) ProgressBar spinnerTokensValue;

    @BindView(R.id.scrollUserInfo) View scrollUserInfo;
    @BindView(R.id.userInfoLayout) View userInfoLayout;

    @Override
    protected void inject(BaseComponent baseComponent) {
        injectFragment((FragmentInjectorComponent)baseComponent);
    }

    @Override
    protected BaseComponent createComponent(ActivityInjectorComponent activityInjectorComponent) {
        return createFragmentComponent(activityInjectorComponent);
    }

    @Override
    protected pch.apps.pchsweeps.mvp.view.View getMvpView() {
        return getFragmentComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it exists before onResume or onDestroy start a slide. The null
        // checks skip the callbacks when no listener is set.
        animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(modalListener != null) { modalListener.onSlideStart(); }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(modalListener != null) { modalListener.onSlideEnd(); }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting fails with a ClassCastException if the host activity does not implement
        // ModalListener.
        modalListener = (ModalListener)context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // The load is only requested here; results arrive later through showUserDetail.
        presenter.loadUserDetails();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // size.y is the display height in pixels, e.g. 1920 on a 1080×1920 display, so fakeView
        // becomes 1920 px tall.
        int height = size.y;
        fakeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        // Only ACTION_UP is consumed. Returning false for other actions leaves them to the view's
        // own handling, so dragging still scrolls.
        scrollUserInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP) {

                    // Close when scrolled past half of the info panel, otherwise snap back
                    userInfoLayout.measure(0, 0);
                    // measure(0, 0) passes UNSPECIFIED specs, giving the layout's natural height.
                    // With infoHeight 600, a release at scrollY 301 closes the panel and one at
                    // 300 snaps back to the top.
                    int infoHeight = userInfoLayout.getMeasuredHeight();

                    if(scrollUserInfo.getScrollY() > infoHeight/2) {
                        modalListener.onClose();
                    } else {
                        scrollUserInfo.scrollTo(0, 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged on every start, including when the fragment returns from the background.
        presenter.logEvent("Hub_TopHeader_Tap");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a requestRefresh during the reload will schedule
        // one more reload.
        if(refreshPending) {
            refreshPending = false;
            presenter.loadUserDetails();
        }

        // slideIn makes the panel VISIBLE, so only resumes that find it INVISIBLE animate it in.
        if(scrollUserInfo.getVisibility() == View.INVISIBLE) {
            slideIn();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The slide-out also fires onSlideStart and onSlideEnd on the host's listener.
        slideOut();
    }

    @OnClick(R.id.rejectBtn)
    public void rejectBtn() {
        modalListener.onClose();
    }

    @OnClick(R.id.openMoreButton)
    public void openMoreURL() {

        Timber.d("openning more URL for tokenBank  %s", url);
        Intent intent = new Intent(getActivity(), SimpleWebViewActivity.class);
        intent.putExtra("url", url);
        // Started from the activity, so request code 805 comes back to the activity's
        // onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent, 805);

        presenter.logEventWithParams("Hub_TopHeader_MoreTap", null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_detail;
    }

    @Override
    protected Presenter<UserDetailView> getPresenter() {
        return presenter;
    }

    /**
     * The fragment itself serves as the MVP view, which getMvpView also returns through this
     * method.
     */
    protected UserDetailView getFragmentComponent() {
        return this;
    }

    protected void injectFragment(FragmentInjectorComponent component) {
        component.injectUserDetailFragment(this);
    }

    /**
     * The fragment component comes from the activity's component instead of being built
     * separately.
     */
    protected FragmentInjectorComponent createFragmentComponent(ActivityInjectorComponent activityInjectorComponent) {
        return activityInjectorComponent.getFragmentInjector();
    }

    @Override
    public void showMessage(int messageId) {
        showErrorDialog(resourceHandler, messageId);
    }

    @Override
    public void showOptionDialog(int messageId, String tag, OptionCallback callback) {
        showOptionDialog(resourceHandler, messageId, tag, callback);
    }

    @Override
    public void setMoreUrl(String appUrl) {
        this.url = appUrl;
    }

    @Override
    public void showUserDetail(UserDetail userDetail) {

        // When details are null or have no level, nothing is updated and every spinner keeps
        // showing.
        if(userDetail != null && userDetail.getLevel() != null && !userDetail.getLevel().isEmpty()) {

            String userName = userDetail.getShortName();

            // Names longer than 8 characters go on a new line: a 9-character name gets "\n", "Sam"
            // gets a space.
            String welcome = getString(R.string.userDetailWelcomeMsg, (userName.length() > 8 ? "\n" : " "), userName);
            lblUserDetailWelcome.setText(welcome);
            lblUserDetailWelcome.setVisibility(View.VISIBLE);
            spinnerWelcomeLabel.setVisibility(View.GONE);

            // The label key is built from the level, e.g. level "3" gives "user_detail_level_3",
            // with userName passed as a format argument.
            String userLevelDesc = resourceHandler.getLabel("user_detail_level_" + userDetail.getLevel(), userName);
            lblUserLevelDesc.setText(userLevelDesc);
            lblUserLevelDesc.setVisibility(View.VISIBLE);
            spinnerUserLevelDesc.setVisibility(View.GONE);

            int drawableId = resourceHandler.getDrawableId("user_level_" + userDetail.getLevel());
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableId, null);
            // Without a drawable for this level, the image stays hidden and its spinner keeps
            // showing.
            if(drawable != null) {
                imgUserLevelStatus.setImageDrawable(drawable);
                imgUserLevelStatus.setVisibility(View.VISIBLE);
                spinnerImgUserLevel.setVisibility(View.GONE);
            }

            // Non-VIP users get the whole VIP layout hidden; its text is still filled either way.
            int visibility = userDetail.isVip() ? View.VISIBLE : View.GONE;
            layoutVipStatus.setVisibility(visibility);
            String vipDesc = getString(R.string.userDetailVIPmsg, userName);
            lblVIPdesc.setText(vipDesc);

            // "#,###" groups thousands: 1234567 becomes "1,234,567" and 0 becomes "0".
            DecimalFormat myFormatter = new DecimalFormat("#,###");

            // A null or empty balance counts as 0. Any other value must parse as an int, or
            // parseInt throws NumberFormatException.
            int tokenBalance = Integer.parseInt(TextUtils.isEmpty(userDetail.getTokenBalance()) ? "0" : userDetail.getTokenBalance());
            String formattedTokenBalance = myFormatter.format(tokenBalance);
            lblCurrentBalanceValue.setText(formattedTokenBalance);
            lblCurrentBalanceValue.setVisibility(View.VISIBLE);
            spinnerCurrentBalance.setVisibility(View.GONE);

            int allTimeTokens = Integer.parseInt(TextUtils.isEmpty(userDetail.getAllTimeTokens()) ? "0" : userDetail.getAllTimeTokens());
            String formattedAllTimeTokens = myFormatter.format(allTimeTokens);
            lblAllTimeTokensValue.setText(formattedAllTimeTokens);
            lblAllTimeTokensValue.setVisibility(View.VISIBLE);
            spinnerTokensValue.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestRefresh() {
        // Only records the request; the reload runs on the next onResume.
        refreshPending = true;
    }

    private void slideIn() {
        scrollUserInfo.setVisibility(View.VISIBLE);
        scrollUserInfo.measure(0, 0);
        // Starts one measured panel height above its place and moves down to 0. setFillAfter keeps
        // it at the end position.
        TranslateAnimation animate = new TranslateAnimation(0, 0, -1 * scrollUserInfo.getMeasuredHeight(),  0);
        // Both slides last 600 ms at constant speed.
        animate.setDuration(600);
        animate.setInterpolator(new LinearInterpolator());
        animate.setFillAfter(true);
        animate.setAnimationListener(animationListener);
        scrollUserInfo.startAnimation(animate);
    }

    private void slideOut() {
        scrollUserInfo.measure(0, 0);
        // Without setFillAfter, the view returns to its laid-out position once the upward slide
        // finishes.
        TranslateAnimation animate = new TranslateAnimation(0, 0,  0 , -1 * scrollUserInfo.getMeasuredHeight());
        animate.setDuration(600);
        animate.setInterpolator(new LinearInterpolator());
        animate.setAnimationListener(animationListener);
        scrollUserInfo.startAnimation(animate);
    }

}
