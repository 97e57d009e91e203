package pch.apps.pchsweeps.mvp.domain.analytics;

import rx.Observable;

/**
 * First step of the start-up: brings the stored user up to date before the session is recovered.
 */
public interface UserManagerService {

    /**
     * Emits the stored user type index once the user's profile and visit count are up to date.
     */
    Observable<Integer> observeUserStatus();
}
