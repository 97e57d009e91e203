/*
 * Adds one helper that shows a Poptart with this activity as its host, on top of BaseActivity's
 * setup.
 */
package pch.apps.pchsweeps.ui.base;

import me.lorlato.sdk.Poptart;

import pch.apps.pchsweeps.mvp.view.View;

/**
 * Base of the screens that can show the rewards SDK's poptart, the reward pop-up of a saved
 * moment.
 */
public abstract class AnalyticsAndAdsBaseActivity<T extends View> extends BaseActivity<T> {

    public void showPoptart(Poptart poptart) {
        poptart.show(this);
    }
}
