/*
 * Token award screen with no calls beyond the base view.
 */
package pch.apps.pchsweeps.mvp.view.game;

import pch.apps.pchsweeps.mvp.view.View;

public interface TokenAwardActivityView extends View
{

}
