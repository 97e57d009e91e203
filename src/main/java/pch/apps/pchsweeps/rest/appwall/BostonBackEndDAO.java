/*
 * Data access contract for the app wall back end: one call fetches partner apps, the other an app
 * store URL, each returning the raw HTTP response wrapped in an RxJava Observable.
 */
package pch.apps.pchsweeps.rest.appwall;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

public interface BostonBackEndDAO {
    Observable<Response<ResponseBody>> fetchPartnerApps(String email,
                                                        String uuid,
                                                        String maid,
                                                        String appsflyerId);

    Observable<Response<ResponseBody>> fetchAppStoreUrl(String email,
                                                        String uuid,
                                                        String maid,
                                                        Map<String, String> params);
}
