/*
 * Loads the app load data for the unrecognized-user screen and, once it arrives, shows that screen
 * with its sweep rules and the base URL. Both the success and error handlers first disable the
 * black transition mask, so the mask is lifted whatever the outcome.
 */
package pch.apps.pchsweeps.mvp.presenter;

import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.app_load.ScreenContent;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.UnrecognizedUserView;
import pch.apps.pchsweeps.utils.ActionPathInterface;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UnrecognizedUserPresenterImpl extends BasePresenter<UnrecognizedUserView>
        implements UnrecognizedUserPresenter {


  /**
   * App data related dependencies
   */
  private AppDataService appDataService;

  /**
   * Analytics manager
   */
  private AnalyticsManagerEngine analyticsManager;

  public UnrecognizedUserPresenterImpl(AppDataService appDataService,
      ActionPathInterface actionPathHelper, AnalyticsManagerEngine analyticsManager) {
    super(actionPathHelper);
    this.appDataService = appDataService;
    this.analyticsManager = analyticsManager;
  }

  @Override
  public void loadUnrecognizedScreen() {
    // Both flags are false here. The fetch runs on io, and the handlers run on the main thread.
    Observable<AppLoadManager> sub = appDataService.getAppLoadManager(false, false)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());

    subscribeWithCallbacks(sub, screenLoadHandler(), errorHandler(1));
  }


  // ---------------------------------------------------------------
  //               ---- CALL HANDLERS ----
  // ---------------------------------------------------------------

  private Action1<AppLoadManager> screenLoadHandler() {
    return new Action1<AppLoadManager>() {
      @Override public void call(AppLoadManager appLoadManager) {
          ViewTransitionEventBus.getInstance().dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE, getClass().getName());
          // A null manager, screen data or action path ends silently, with nothing shown and no
          // error message.
          if (appLoadManager != null) {
              ScreenContent data = appLoadManager.getUnrecognizedUserScreen();
              if (data != null && data.get_actionPath() != null) {
                  // The rules come from the content that the inherited actionPath helper resolves
                  // for the screen's action path, and they are passed to showScreen as the EULA
                  // text.
                  String eulaRules = actionPath.getContent(data.get_actionPath(), appLoadManager).getSweepRules();
                  getView().showScreen(data, eulaRules, appLoadManager.getBaseUrl());
              }
          }
      }
    };
  }

  private Action1<Throwable> errorHandler(final int step) {
    return new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
          ViewTransitionEventBus.getInstance().dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE, getClass().getName());
          // step only chooses the log message. loadUnrecognizedScreen passes 1, and values other
          // than 1 or 2 log nothing.
          if ( step == 1) {
              Timber.e(throwable,
            "There was an error while getting the AppLoadManager in the Unrecognized User Fragment!");
          } else if( step == 2 ) {
              Timber.e(throwable,
                      "There was an error while updating the Mission Status in the Unrecognized User Fragment!");
          }
      }
    };
  }

  @Override
  public void logEvent(String sEvent) {
    analyticsManager.trackEvent(sEvent);
  }
}
