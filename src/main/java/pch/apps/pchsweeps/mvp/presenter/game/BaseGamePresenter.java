/*
 * Extends the presenter contract for game screens with asset preparation.
 */
package pch.apps.pchsweeps.mvp.presenter.game;

import android.content.res.AssetManager;

import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.BaseGameView;

public interface BaseGamePresenter<V extends BaseGameView> extends Presenter<V> {

    void prepareGameAssets(AssetManager assetManager, String internalFolder, String externalFolder, String gameFolder, String assetFolder);

    /**
     * Ordinals of these entries are written into copy keys kept in preferences, so reordering them
     * changes which stored keys match.
     */
    enum GameTypes {
        SCRATCH_CARDS,
        SKILL_BASED,
        IW
    }
}
