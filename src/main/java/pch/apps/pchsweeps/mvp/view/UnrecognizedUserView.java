/*
 * Shows screen content for an unrecognized user with two reward texts.
 */
package pch.apps.pchsweeps.mvp.view;

import pch.apps.pchsweeps.mvp.model.app_load.ScreenContent;

public interface UnrecognizedUserView extends View
{
    void showScreen(ScreenContent screenContent, String rewardToRegister, String rewardNext);
}
