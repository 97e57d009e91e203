/*
 * Runs the start-of-session bookkeeping each time observeUserStatus is subscribed to. On the first
 * open it runs the legacy profile migration once, then always updates the days-returned count, and
 * emits the ordinal of the stored user type. Failures reach the subscriber through onError.
 */
package pch.apps.pchsweeps.mvp.domain.analytics;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

/**
 * On the first start after an install, recovers the profile a previous installation left behind;
 * on every start, counts the days the user came back on (reported to analytics as DaysReturned).
 */
public class UserManagerServiceImpl implements UserManagerService {

    private final ActivityHandler activityHandler;
    private final AppPref appPref;

    public UserManagerServiceImpl(ActivityHandler activityHandler, AppPref appPref) {
        this.activityHandler = activityHandler;
        this.appPref = appPref;
    }

    @Override
    public Observable<Integer> observeUserStatus() {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    // The flag is cleared only after the migration returns, so a migration that
                    // throws is tried again on the next start.
                    if (appPref.isFirstTimeOpen()) {
                        boolean migrated = appPref.migrateLegacyProfile(activityHandler.getActivity());
                        Timber.d("first start, profile of a previous installation recovered: %s", migrated);
                        appPref.setFirstTimeOpen(false);
                    }
                    // Safe to repeat on the same day: today equals the stamp, so the count does
                    // not rise.
                    countDaysReturned();
                    Constants.USERTYPES userType = appPref.getUserType();
                    // A missing user type emits 0, the same value as the first constant's ordinal.
                    subscriber.onNext(userType == null ? 0 : userType.ordinal());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * The stamp is the local day number of the last session: a session on a later day than the
     * last one counts one more day returned.
     */
    private void countDaysReturned() {
        long now = System.currentTimeMillis();
        // Adding the zone offset makes days change at local midnight. Example: at UTC+2, 23:30 UTC
        // on day N is 01:30 local, so today is N+1.
        int today = (int) TimeUnit.MILLISECONDS.toDays(now + TimeZone.getDefault().getOffset(now));
        int lastSession = appPref.getUserLastSessionStamp();
        // A stamp of 0 means no earlier session, so the first session is not counted. A clock set
        // back gives today < lastSession: nothing is counted, and the stamp moves back.
        if (lastSession != 0 && today > lastSession) {
            appPref.setUserDaysReturned(appPref.getUserDaysReturned() + 1);
        }
        appPref.setUserLastSessionStamp(today);
    }
}
