/*
 * Contract that resolves a string argument to an Integer, emitted through an Rx Observable.
 */
package pch.apps.pchsweeps.mvp.domain.user_agent;

import rx.Observable;

public interface UserAgentService {
    Observable<Integer> fetchUserAgent(String agent);
}
