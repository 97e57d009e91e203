package pch.apps.pchsweeps.mvp.domain.app_data;

import pch.apps.pchsweeps.mvp.domain.app_data.exception.AppLoadNotInitializedError;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;

import rx.Observable;

/**
 * @see AppDataServiceImpl
 */
public interface AppDataService {
  /**
   * @return the AppLoadManager, cached or fetched from the server...
   */
  Observable<AppLoadManager> getAppLoadManager(boolean forceRefresh, boolean withSession);

  /**
   * MAKE SURE you call "getAppLoadManager" before hand,
   * <p>
   * <p>
   * otherwise, an exception will be thrown.
   */
  GeneralConfig getGeneralConfig() throws AppLoadNotInitializedError;
}
