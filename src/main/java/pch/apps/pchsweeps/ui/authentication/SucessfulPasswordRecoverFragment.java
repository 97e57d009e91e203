/*
 * Shows the screen that confirms a successful password recovery. After the view is created, it
 * sets the host's dashboard state to RECOVER_PASSWORD, binds the views, and tints the arrow with
 * the authentication colour. A tap on the continue layout asks the BaseActivity to show a fragment
 * in mainContent under the login tag.
 */
package pch.apps.pchsweeps.ui.authentication;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.base.BaseActivity;
import pch.apps.pchsweeps.ui.base.BaseNormalFragment;

public class SucessfulPasswordRecoverFragment extends BaseNormalFragment {

    @BindView(R.id.iv_button_arrow)
    ImageView ivButtonArrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recover_password_successful;
    }



    /**
     * The host activity must implement MainActivityI for the state call, and must be a
     * BaseActivity for goBackToLobby.
     */
    private void initViews(View view) {

        ((MainActivityI)getActivity()).setDashBoardState(MainActivityI.DashBoardStates.RECOVER_PASSWORD, false);
        // Binding has to happen before ivButtonArrow is used below, or the field is still null.
        ButterKnife.bind(this, view);

        int colorForImage;
        // Resources.getColor(int, Theme) exists only from API 23, so SDK_INT above 22 selects it.
        // Older versions use the deprecated single-argument form.
        if (Build.VERSION.SDK_INT > 22) {
            colorForImage = getResources().getColor(R.color.dash_tab_authentication, getActivity().getTheme());
        } else {
            colorForImage = getResources().getColor(R.color.dash_tab_authentication);
        }
        ivButtonArrow.setColorFilter(colorForImage);
    }

    @OnClick(R.id.rl_continuebutton)
    public void goBackToLobby() {
        ((BaseActivity)getActivity()).showFragment(R.id.mainContent, "USER_LOGIN_TAG", "UNRECOGNIZED_TAG", false, null);

    }

}
