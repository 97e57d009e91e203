package pch.apps.pchsweeps.mvp.view;

import pch.apps.pchsweeps.mvp.model.user_detail.UserDetail;

/**
 * View that shows or clears user details and stores the "more" link.
 */
public interface UserDetailView extends View
{
    void showUserDetail(UserDetail userDetail);

    void setMoreUrl(String message);

    void clearDetail();
}
