package pch.apps.pchsweeps.mvp.view;

import pch.apps.pchsweeps.mvp.model.user_detail.UserDetail;

/**
 * View that shows, clears or reports an error for user details.
 */
public interface UserDetailView extends View
{
    void showUserDetail(UserDetail userDetail);

    void showError(String message);

    void clearDetail();
}
