/*
 * Builds a "more" URL from the general config plus the stored email and GMT value and gives it to
 * the view, then fetches the user details and shows them. If the app load data is not initialized,
 * getGeneralConfig throws; the view is asked to refresh, and no URL is set and no fetch starts.
 * Fetch failures become a network or general error message.
 */
package pch.apps.pchsweeps.mvp.presenter;

import android.net.Uri;
import android.text.TextUtils;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.app_data.exception.AppLoadNotInitializedError;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.mvp.model.user_detail.UserDetail;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.UserDetailView;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserDetailPresenterImpl extends BasePresenter<UserDetailView>
        implements UserDetailPresenter {
    /**
     * Preferences helper
     */
    private AppPref appPref;


    /**
     * User details related dependencies
     */
    private AppDataService appDataService;
    private UserDetailsService userDetailsService;

  /**
   * Analytics engine
   */
  private AnalyticsManagerEngine analyticsManager;

    public UserDetailPresenterImpl(ActionPathInterface actionPathHelper, AppDataService appDataService,
                                   UserDetailsService userDetailsService, AppPref appPref,
                                   AnalyticsManagerEngine analyticsManager) {
        super(actionPathHelper);
        this.appDataService = appDataService;
        this.userDetailsService = userDetailsService;
        this.appPref = appPref;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void loadUserDetails() {

        // Both values are read from prefs before the config lookup, so they are read even when the
        // lookup throws.
        String email = appPref.getDecryptedEmail();
        String gmt = appPref.getPlainGmt();

    try {
        String baseUrl = appDataService.getGeneralConfig().getTokenStatusMoreUrl();

        String moreUrl = "";
        // TextUtils.isEmpty is true for both null and "", so moreUrl takes that same null or empty
        // value with no query appended.
        if (TextUtils.isEmpty(baseUrl)) {
          moreUrl = baseUrl;
        } else {
          StringBuilder sb = new StringBuilder(baseUrl);
          // email and gmt are URL encoded, e.g. base "u" gives "u?em=a%40b&e=5".
          sb.append("?em=")
          .append(Uri.encode(email))
          .append("&e=").append(Uri.encode(gmt));

          moreUrl = sb.toString();
        }
        // The URL is handed to setMoreUrl, then the fetch starts.
        getView().setMoreUrl(moreUrl);
        Observable<UserDetail> sub = userDetailsService.fetchUserDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        subscribeWithCallbacks(sub, userDetailHandler(), errorHandler());
    } catch (AppLoadNotInitializedError appLoadNotInitializedError) {
        getView().requestRefresh();
    }

  }

  // ---------------------------------------------------------------
  //                ---- PRIVATE METHODS ----
  // ---------------------------------------------------------------

  /**
   * Shows data details
   */
  private Action1<UserDetail> userDetailHandler() {
    return new Action1<UserDetail>() {
      @Override public void call(UserDetail userDetail) {
          getView().showUserDetail(userDetail);
      }
    };
  }

  /**
   * Handles an error
   * @return an error handler call
   */
  private Action1<Throwable> errorHandler() {
    return new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
          UserDetailPresenterImpl.this.handleError(throwable);
      }
    };
  }

  /**
   * Handles the errors
   */
  private void handleError(Throwable throwable) {
    // Only HttpException maps to NETWORK_ERROR; every other throwable, including a connectivity
    // failure, shows UNKNOWN_GENERAL_ERROR.
    if (throwable instanceof HttpException) {
      getView().showMessage(Constants.ERRORS.NETWORK_ERROR.getCode());
    } else {
      getView().showMessage(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.getCode());
    }
  }

  @Override public void logEvent(String sEvent) {
    analyticsManager.trackEvent(sEvent);
  }

  /**
   * The second argument is passed as a single value to trackEventWithValue, not as a parameter
   * map.
   */
  @Override public void logEventWithParams(String sView, String sTT) {
    analyticsManager.trackEventWithValue(sView,sTT);
  }
}
