/*
 * Builds app wall requests and hands them to the mid tier web service. Each method fills a string
 * map of user, device and build fields, mirrors them into a query string used only for a debug log
 * line, and returns the Observable from getBostonBackEndRequest for an endpoint name appended to
 * the configured API base URL.
 */
package pch.apps.pchsweeps.rest.appwall;

import android.os.Build;
import android.util.DisplayMetrics;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.rest.mid_tier.MidTierWS;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.Utility;

import retrofit2.Response;

import rx.Observable;

import timber.log.Timber;

public class BostonBackEndDaoImpl implements BostonBackEndDAO {

    /**
     * Service that builds the actual request; both methods delegate to it.
     */
    private MidTierWS midTierWs;

    public BostonBackEndDaoImpl(MidTierWS midTierWs) {
        this.midTierWs = midTierWs;
    }

    @Override
    public Observable<Response<ResponseBody>> fetchPartnerApps(String userEmail,
                                                               String gmt,
                                                               String maid,
                                                               String appsflyerId) {
        // Stays null when any step below throws, so callers get null rather than an Observable and
        // must check for it.
        Observable<Response<ResponseBody>> request = null;
        try {

            Map<String, String> parameters = new HashMap<>();
            parameters.put("email", userEmail);
            // The second argument, named uuid in the interface, is sent under both uuid and gmt.
            parameters.put("uuid", gmt);
            parameters.put("gmt", gmt);
            parameters.put("incentivized", "1");
            parameters.put("arch", "android");
            parameters.put("version", "2.4.2");
            parameters.put("osVersion", Build.VERSION.RELEASE);
            parameters.put("maid", maid);
            // URLEncoder.encode with a charset name declares UnsupportedEncodingException, which
            // the surrounding catch absorbs.
            parameters.put("deviceType", URLEncoder.encode(Build.MODEL, "utf-8"));
            parameters.put("protocol", "cell");
            parameters.put("carrier", "none");
            // The screen value is width, an x, then height; for example 1080 and 1920 give
            // 1080x1920.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            String screen = Integer.toString(width) + "x" + Integer.toString(height);
            parameters.put("screen", screen);
            // getIpAddress is called once for the map and again for the log string below.
            parameters.put("userIp", Utility.getIpAddress(true));
            parameters.put("appsflyerId", appsflyerId);

            // Repeats the map in order as a query string; it only feeds the debug log and is not
            // sent.
            StringBuilder paramBuilder = new StringBuilder();
            paramBuilder.append("?email=");
            paramBuilder.append(userEmail);
            paramBuilder.append("&uuid=");
            paramBuilder.append(gmt);
            paramBuilder.append("&gmt=");
            paramBuilder.append(gmt);
            paramBuilder.append("&incentivized=1");
            paramBuilder.append("&arch=");
            paramBuilder.append("android");
            paramBuilder.append("&version=");
            paramBuilder.append("2.4.2");
            paramBuilder.append("&osVersion=");
            paramBuilder.append(Build.VERSION.RELEASE);
            paramBuilder.append("&maid=");
            paramBuilder.append(maid);
            paramBuilder.append("&deviceType=");
            paramBuilder.append(URLEncoder.encode(Build.MODEL, "utf-8"));
            paramBuilder.append("&protocol=");
            paramBuilder.append("cell");
            paramBuilder.append("&carrier=");
            paramBuilder.append("none");
            paramBuilder.append("&screen=");
            paramBuilder.append(screen);
            paramBuilder.append("&userIp=");
            paramBuilder.append(Utility.getIpAddress(true));
            paramBuilder.append("&appsflyerId=");
            paramBuilder.append(appsflyerId);

            Timber.d("AppOfferWall URL: " + Constants.URLS.pchAppApiUrl + "partnerApps" + paramBuilder.toString());

            // The request goes to the partnerApps endpoint with the parameter map.
            request = midTierWs.getBostonBackEndRequest(Constants.URLS.pchAppApiUrl + "partnerApps", parameters);
        } catch (Exception e) {
            // Any failure while building is only logged at debug level; the method then returns
            // null.
            Timber.d("BostonBackEnd Exception: " + e);
        }
        return request;
    }

    @Override
    public Observable<Response<ResponseBody>> fetchAppStoreUrl(String userEmail,
                                                               String gmt,
                                                               String maid,
                                                               Map<String, String> parameters) {
        // Unlike fetchPartnerApps, the request is built after the try, so it is returned even if
        // filling the map throws, carrying whatever entries were added before the failure.
        try {
            // A null map is replaced with a new one; a non-null map is the caller's own and is
            // changed in place, overwriting any same-named keys.
            if (parameters == null){
                parameters = new HashMap<>();
            }
            parameters.put("email", userEmail);
            parameters.put("uuid", gmt);
            parameters.put("gmt", gmt);
            parameters.put("arch", "android");
            parameters.put("version", "2.4.2");
            parameters.put("osVersion", Build.VERSION.RELEASE);
            parameters.put("maid", maid);
            parameters.put("deviceType", URLEncoder.encode(Build.MODEL, "utf-8"));

            // Logging-only query string; it lists just the fields this method adds, not the
            // caller's extra entries.
            StringBuilder paramBuilder = new StringBuilder();
            paramBuilder.append("?email=");
            paramBuilder.append(userEmail);
            paramBuilder.append("&uuid=");
            paramBuilder.append(gmt);
            paramBuilder.append("&gmt=");
            paramBuilder.append(gmt);
            paramBuilder.append("&arch=");
            paramBuilder.append("android");
            paramBuilder.append("&version=");
            paramBuilder.append("2.4.2");
            paramBuilder.append("&osVersion=");
            paramBuilder.append(Build.VERSION.RELEASE);
            paramBuilder.append("&maid=");
            paramBuilder.append(maid);
            paramBuilder.append("&deviceType=");
            paramBuilder.append(URLEncoder.encode(Build.MODEL, "utf-8"));

            Timber.d("AppOfferWall URL: " + Constants.URLS.pchAppApiUrl + "getAppStoreURL" + paramBuilder.toString());

        } catch (Exception e) {
            Timber.d("BostonBackEnd Exception: getAppStoreURL Exception = " + e);
        }

        // Requests the getAppStoreURL endpoint with the caller's entries plus the ones added
        // above.
        return midTierWs.getBostonBackEndRequest(Constants.URLS.pchAppApiUrl + "getAppStoreURL", parameters);
    }
}
