/*
 * Contract for fetching partner offers and an app store redirect URL, each delivered as an RxJava
 * observable.
 */
package pch.apps.pchsweeps.mvp.domain.appwall;

import java.util.List;
import java.util.Map;

import pch.apps.pchsweeps.mvp.model.appwall.Offers;

import rx.Observable;

public interface AppWallService {
  Observable<List<Offers>> fetchOffers(String userId, String password);

  Observable<String> fetchAppStoreUrl(String userId, String password, Map<String, String> params);
}
