/*
 * Declares the contract between the main activity's view and its presenter. It covers app
 * lifecycle calls (start, refresh, reload, end loading, exit confirmation) and navigation through
 * deep links, URIs and ad preferences. It also covers sign-in with an email and global token,
 * loading menu links and app-wall offers, and many analytics calls keyed by event names, CPMS
 * types and monetization trackers. Event bus types appear directly in handleActionEventType and
 * setBlackMaskState.
 */
package pch.apps.pchsweeps.mvp.presenter;

import android.net.Uri;

import java.util.Map;

import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.model.app_load.ScreenHeader;
import pch.apps.pchsweeps.mvp.model.user_detail.UserDetail;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.MainActivityView;

public interface MainActivityPresenter extends Presenter<MainActivityView> {

    void refreshAppState();

    void confirmExit();

    void onAppStart();

    void openDeepLink(Uri appLinkUri);

    void trackEvent(String eventName);

    void loadMenuLinks();

    void signIn(String email, String globalToken);

    void trackProgress(String informationLabel, int startPositionIndex, int endPositionIndex, int resultsSize);

    long getNextRunTimeMillis();

    void trackSelection(String value, String type);

    void trackEntry(String value, String channel, int position, String eventType);

    void trackEventParams(String value, Map<String, Object> params);

    void trackCpmsEvent(String statusMessage, AnalyticsManagerEngine.CPMS type);

    void handleActionEventType(ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType type);

    void setBlackMaskState(ViewTransitionEventBus.BlackMaskState blackMaskState);

    /**
     * Returns an untyped Object, and trackMonetization also takes its tracker as an Object, so
     * callers must know the real type.
     */
    Object getMonetizationTracker(AnalyticsManagerEngine.CPMS type, AnalyticsManagerEngine.MONETIZATION_TRACKERS tracker);

    void trackMonetization(AnalyticsManagerEngine.MONETIZATION_TRACKERS googleTracker, String trackingEventName,
                           Object generalAnalyticsTracker);

    UserDetail getUserDetail();

    void openAdPreferences();

    void loadAppWallOffers(ScreenHeader header, String origin);

    void handleUri(Uri uri);

    void endLoading();

    void reloadAppData();

    void subscribeToEvents();

}
