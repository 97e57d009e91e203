package pch.apps.pchsweeps.mvp.view;

import pch.apps.pchsweeps.mvp.model.user_detail.UserDetail;

/**
 * View that shows user details, stores the "more" link and takes refresh requests.
 */
public interface UserDetailView extends View
{
    void showUserDetail(UserDetail userDetail);

    void setMoreUrl(String moreUrl);

    void requestRefresh();
}
