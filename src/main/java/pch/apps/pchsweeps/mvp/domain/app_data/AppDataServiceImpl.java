/*
 * Loads app-load data from the mid-tier server and keeps it in one shared AppLoadManager, which it
 * hands out through RxJava observables. A call takes one of three paths. It runs a full loadGame
 * fetch when no appId is cached or a refresh is forced. It reuses the cache when the last
 * validation was at most five seconds ago. Otherwise it asks the server to validate the cached
 * appId, and fetches again only if that appId is rejected. A fetch parses the JSON, saves the
 * appId to preferences, fills the manager, rebuilds the GeneralConfig singleton and can also
 * refresh the auth ticket before emitting the same manager again. Failures reach subscribers as
 * onError with this package's Rx exception types.
 */
package pch.apps.pchsweeps.mvp.domain.app_data;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.mvp.domain.app_data.exception.AppLoadNotInitializedError;
import pch.apps.pchsweeps.mvp.domain.app_data.exception.RxErrorWhileProcessingAppData;
import pch.apps.pchsweeps.mvp.domain.app_data.exception.RxErrorWithAppLoadRequest;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.util.ServiceUtils;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadResult;
import pch.apps.pchsweeps.mvp.model.app_load.ValidateAppId;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoDAO;
import pch.apps.pchsweeps.utils.ActionPathHelper;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class AppDataServiceImpl implements AppDataService {
  private MidTierTwoDAO midTierTwoDao;
  private Gson gson;
  private AppPref appPref;
  private SessionService sessionService;
  /**
   * Every emission from this service is this one instance, which init in processAppLoad changes in
   * place.
   */
  private AppLoadManager appLoadManager;
  /**
   * email and gmt are set by loadUserCredentials just before each loadGame request and are read
   * only there.
   */
  private String email;
  private String gmt;
  /**
   * Wall-clock millis of the last emission on the validation path, with 0 meaning none yet. Only
   * updateTimeListener sets it, so a direct loadGame fetch on its own does not start the
   * five-second reuse window.
   */
  private long lastUpdateTime = 0;
  private Action1<AppLoadManager> updateTimeListener;

  public AppDataServiceImpl(AppLoadManager appLoadManager, AppPref appPref, MidTierTwoDAO midTierTwoDao, Gson gson, SessionService sessionService) {
    this.appLoadManager = appLoadManager;
    this.appPref = appPref;
    this.midTierTwoDao = midTierTwoDao;
    this.sessionService = sessionService;
    this.gson = gson;
    updateTimeListener = new Action1<AppLoadManager>() {
      @Override
      public void call(AppLoadManager appLoadManager) {
        lastUpdateTime = System.currentTimeMillis();
      }
    };
  }

  /**
   * @return an observable that emits the AppLoadManager that is cached,
   * or a totally new one...
   */
  @Override
  public Observable<AppLoadManager> getAppLoadManager(boolean isSplashScreen, boolean withSession) {
    // A null appId means nothing has been loaded yet. A true isSplashScreen forces the full
    // loadGame path whatever is cached.
    if (appLoadManager.getAppId() == null || isSplashScreen) {
      Timber.d("Refreshing App Load Manager...");
      return fetchAppLoadManager(withSession);
    } else {
      // For example, 3200 here means the last validation was 3.2 s ago and the cache is reused.
      long millisSinceLastUpdate = System.currentTimeMillis() - lastUpdateTime;
      // A lastUpdateTime of 0 means nothing has been validated yet. With 6000 ms since the last
      // validation, the code skips the cache and sends a new validation request.
      if (lastUpdateTime != 0 && millisSinceLastUpdate <= 5000L) {
        appLoadManager.setUpdatedData(false);
        return Observable.just(appLoadManager);
      } else {
        String appId = appLoadManager.getAppId();
        Observable<Response<ResponseBody>> validationCall = midTierTwoDao.validateAppId(appId);
        // doOnNext stamps lastUpdateTime for whatever the validation path emits, whether that is
        // the cached manager or one fetched again.
        return validationCall.flatMap(validateAppLoadResponse(appLoadManager, withSession))
                             .doOnNext(updateTimeListener);
      }
    }
  }

  public Observable<AppLoadManager> fetchAppLoadManager(boolean withSession) {
    // Runs before the request so loadGame gets the credentials currently stored.
    loadUserCredentials();
    if (withSession) {
      // The chain loads and parses, then refreshes the auth ticket, then maps the emitted ticket
      // string back to the shared manager so it still emits AppLoadManager.
      return midTierTwoDao.loadGame(email, gmt).flatMap(handleAppLoadResponse()).flatMap(fetchSessionId()).map(mapToAppLoadManager());
    } else {
      return midTierTwoDao.loadGame(email, gmt).flatMap(handleAppLoadResponse());
    }
  }

  public Func1<String, AppLoadManager> mapToAppLoadManager() {
    return new Func1<String, AppLoadManager>() {
      @Override
      public AppLoadManager call(String s) {
        // Ignores the ticket string and returns the field, which processAppLoad has already
        // filled.
        return appLoadManager;
      }
    };
  }

  /**
   * @return The cache instance with general settings or an error if they werent initialized...
   */
  @Override
  public GeneralConfig getGeneralConfig() throws AppLoadNotInitializedError {
    // Throws AppLoadNotInitializedError until processAppLoad has handled a response that has a v26
    // config.
    return GeneralConfig.getInstance();
  }

  /**
   * handles the response coming from the AppLoad loadGame() call
   *
   * @return an Observable with the AppLoadManager instance populated or
   * in error state in case the json could not be parsed...
   */
  private Func1<Response<ResponseBody>, Observable<AppLoadManager>> handleAppLoadResponse() {
    return new Func1<Response<ResponseBody>, Observable<AppLoadManager>>() {
      @Override
      public Observable<AppLoadManager> call(Response<ResponseBody> responseResponse) {
        // For a null response the errorBody() call throws, the exception is logged, and the error
        // below is raised with an empty message.
        if (responseResponse == null || responseResponse.code() != 200) {
          String errorResponse = "";
          try {
            errorResponse = new String(responseResponse.errorBody().bytes());
            Timber.d(errorResponse);
            Timber.d("\naccess token %s \nemail: %s \ngmt: %s \nserver: %s",
                    "***",
                    appPref.getUserEmail(),
                    "***",
                    Constants.URLS.midTierUrl);
          } catch (Exception e) {
            ServiceUtils.logException(appPref, AppDataServiceImpl.class.getSimpleName() + " Error transformResponseIntoAppLoadManagerObs", e);
          } finally {
            // Because it is thrown from finally, it replaces any exception from reading the body,
            // and inside flatMap it reaches subscribers as onError.
            throw new RxErrorWithAppLoadRequest(errorResponse);
          }
        } else {
          return processAppLoad(responseResponse);
        }
      }
    };
  }

  private Func1<Response<ResponseBody>, Observable<AppLoadManager>> validateAppLoadResponse(final AppLoadManager appLoadManager, final boolean withSession) {
    return new Func1<Response<ResponseBody>, Observable<AppLoadManager>>() {
      @Override
      public Observable<AppLoadManager> call(Response<ResponseBody> validationResponse) {
        // There are three outcomes: the cached manager, a full fetch, or a message-less
        // RxErrorWhileProcessingAppData.
        if (validationResponse != null && validationResponse.code() == 200) {
          try {
            String json = new String(validationResponse.body().bytes());
            ValidateAppId validation = gson.fromJson(json, ValidateAppId.class);
            // A null parse result or a false isValid means the server rejected the cached appId,
            // so a full fetch runs with the same withSession value.
            if (validation != null && validation.isValid()) {
              appLoadManager.setUpdatedData(false);
              return Observable.just(appLoadManager);
            } else {
              return fetchAppLoadManager(withSession);
            }
          } catch (Exception e) {
            ServiceUtils.logException(appPref, AppDataServiceImpl.class.getSimpleName() + ": Error parsing transformValidationResponse ", e);
            // Read and parse failures are logged and replaced by an error with no message or
            // cause.
            throw new RxErrorWhileProcessingAppData();
          }
        } else {
          try {
            // For non-200 responses the error body is only logged, and subscribers get the same
            // message-less error as for a parse failure.
            Timber.d(new String(validationResponse.errorBody().bytes()));
          } catch (Exception e) {
            ServiceUtils.logException(appPref, AppDataServiceImpl.class.getSimpleName() + ": Error parsing transformValidationResponse Error response", e);
          }
          throw new RxErrorWhileProcessingAppData();
        }
      }
    };
  }

  private Func1<AppLoadManager, Observable<String>> fetchSessionId() {
    return new Func1<AppLoadManager, Observable<String>>() {
      @Override
      public Observable<String> call(AppLoadManager appLoadManager) {
        // The manager argument is not used; the chain switches to the auth ticket refresh.
        return sessionService.refreshAuthTicket();
      }
    };
  }

  /**
   * Parses the AppLoad response and initializes the AppLoadManager with it.
   */
  private Observable<AppLoadManager> processAppLoad(Response<ResponseBody> responseResponse) {
    AppLoadResult appLoadResult;
    String json = "";
    try {
      json = new String(responseResponse.body().bytes());
      // Start time for the build duration logged below.
      Long tsLong = System.currentTimeMillis();
      appLoadResult = gson.fromJson(json, AppLoadResult.class);
      // The payload is accepted only if it has a non-empty appId; anything less goes to the else
      // branch.
      if (appLoadResult != null && appLoadResult.get_gameData() != null
              && appLoadResult.get_gameData().get_appData() != null
              && appLoadResult.get_gameData().get_appData().get_appId() != null
              && !appLoadResult.get_gameData().get_appData().get_appId().isEmpty()) {
        // The appId is saved to preferences before the manager is initialised.
        appPref.setSpAppId(appLoadResult.get_gameData().get_appData().get_appId());
        appLoadManager.init(appLoadResult);
        // Without a v26 config, GeneralConfig keeps its previous instance or stays unset.
        if (appLoadManager.getGameData().get_appData().get_v26_Config() != null) {
          GeneralConfig.init(appLoadManager.getGameData().get_appData());
        }

        Long time = System.currentTimeMillis() - tsLong;
        // Integer division, so 1500 ms is logged as 1 s.
        Timber.tag("AppLoadManager").d("appLoadManager builded, time: " + time / 1000 + " s");

        ActionPathHelper.refreshCurrentAction(appLoadManager);

        return Observable.just(appLoadManager);
      } else {
        // The catch below catches this error and wraps it, so subscribers get an
        // RxErrorWhileProcessingAppData whose cause carries this message.
        throw new RxErrorWhileProcessingAppData("The data that came back from the request doesn't have the necessary information to be parsed, so skipping parsing!");
      }
    } catch (Exception e) {
      ServiceUtils.logException(appPref, AppDataServiceImpl.class.getSimpleName() + ": Error parsing processAppLoad response to " + AppLoadResult.class.getSimpleName(), e);
      throw new RxErrorWhileProcessingAppData(e);
    }
  }

  private void loadUserCredentials() {
    // Without a stored auth ticket both values are sent as empty strings, even if an email or
    // global token is stored.
    if (appPref.getAuthTicket() == null || appPref.getAuthTicket().isEmpty()) {
      gmt = "";
      email = "";
    } else {
      gmt = appPref.getGlobalToken();
      email = appPref.getUserEmail();
    }
  }
}
