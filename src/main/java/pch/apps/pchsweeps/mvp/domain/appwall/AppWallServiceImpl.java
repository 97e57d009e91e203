/*
 * Requests partner offers and app store redirect URLs from a back end. Each request carries the
 * advertising ID from preferences, and offer requests also carry the AppsFlyer ID. Each call first
 * runs Utility.fetchAdvertisingId and then reads the GAID into a field. It sends the request and
 * passes a 200 response to a parser. A null response or any other status becomes
 * RxAppWallRequestFailure, built from the error body. The parsers handle their own failures, with
 * offers falling back to null and the URL to an empty string, so a 200 response with unreadable
 * content still emits a value instead of an error.
 */
package pch.apps.pchsweeps.mvp.domain.appwall;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.domain.appwall.exception.RxAppWallRequestFailure;
import pch.apps.pchsweeps.mvp.domain.util.ServiceUtils;
import pch.apps.pchsweeps.mvp.model.appwall.AppWallResult;
import pch.apps.pchsweeps.mvp.model.appwall.Offers;
import pch.apps.pchsweeps.rest.appwall.BostonBackEndDAO;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.Utility;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class AppWallServiceImpl implements AppWallService {
  private BostonBackEndDAO backEndDao;
  private Gson gson;
  private ActivityHandler activityHandler;
  private AppPref appPref;
  /**
   * Holds the advertising ID (GAID), not the userId parameter, which the request sends separately.
   */
  private String userId;
  private String appsFlyerId;

  public AppWallServiceImpl(ActivityHandler activityHandler, BostonBackEndDAO backEndDao, Gson gson, AppPref appPref) {
    this.activityHandler = activityHandler;
    this.backEndDao = backEndDao;
    this.gson = gson;
    this.appPref = appPref;
  }

  @Override
  public Observable<List<Offers>> fetchOffers(String userId, String password) {
    Utility.fetchAdvertisingId(activityHandler.getActivity(), appPref);
    this.userId = appPref.getGaid();
    // fetchOffers sends an empty string when no GAID is stored, and fetchAppStoreUrl does not
    // apply this fallback.
    if (this.userId == null) {
      this.userId = "";
    }
    this.appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(activityHandler.getActivity());
    // Argument order: the userId and password from the caller first, then the GAID and the
    // AppsFlyer ID.
    return backEndDao.fetchPartnerApps(userId, password, this.userId, appsFlyerId)
                     .flatMap(new Func1<Response<ResponseBody>, Observable<List<Offers>>>() {
                       @Override
                       public Observable<List<Offers>> call(Response<ResponseBody> response) {
                         if (response != null && response.code() == 200) {
                           // parseOffers may return null, and Observable.just still emits that
                           // null as an item.
                           return Observable.just(parseOffers(response));
                         } else {
                           // The error message comes from ServiceUtils.getErrorBody, which gets
                           // the response even when it is null.
                           throw new RxAppWallRequestFailure(ServiceUtils.getErrorBody(response));
                         }
                       }
                     });
  }

  @Override
  public Observable<String> fetchAppStoreUrl(String userId, String password, Map<String, String> params) {
    Utility.fetchAdvertisingId(activityHandler.getActivity(), appPref);
    this.userId = appPref.getGaid();
    return backEndDao.fetchAppStoreUrl(userId, password, this.userId, params)
                     .flatMap(new Func1<Response<ResponseBody>, Observable<String>>() {
                       @Override
                       public Observable<String> call(Response<ResponseBody> response) {
                         if (response != null && response.code() == 200) {
                           return Observable.just(parseAppStoreUrl(response));
                         } else {
                           throw new RxAppWallRequestFailure(ServiceUtils.getErrorBody(response));
                         }
                       }
                     });
  }

  private String parseAppStoreUrl(Response<ResponseBody> responseResponse) {
    String URL = "";
    try {
      // bytes() consumes the body, so it is read exactly once here.
      String json = new String(responseResponse.body().bytes());
      Timber.d("GetAppStoreUrl JSON: " + json);
      JsonParser jsonParser = new JsonParser();

      JsonObject object = jsonParser.parse(json).getAsJsonObject();
      // If redirect_url is missing, get returns null, and the exception that follows is caught, so
      // the method returns the empty string.
      URL = object.get("redirect_url").getAsString();
      Timber.d("GetAppStoreURL URL = " + URL);
    } catch (Exception e) {
      ServiceUtils.logException(appPref, AppWallServiceImpl.class.getSimpleName() + ": Error parsing processGetAppStoreURL response", e);
    }
    return URL;
  }

  private List<Offers> parseOffers(Response<ResponseBody> responseResponse) {
    List<Offers> offers = null;
    try {
      String json = new String(responseResponse.body().bytes());
      AppWallResult result = gson.fromJson(json, AppWallResult.class);
      offers = result.getOffers();
      // Also stores the list in the static Constants.AppWall.offers; if reading or parsing fails
      // first, that value is left unchanged.
      Constants.AppWall.offers = offers;
    } catch (Exception e) {
      ServiceUtils.logException(appPref, AppWallServiceImpl.class.getSimpleName() + ": Error parsing processAppWallOffers response to " + AppWallResult.class.getSimpleName(), e);
    }
    // Null when reading or parsing the body fails.
    return offers;
  }
}
