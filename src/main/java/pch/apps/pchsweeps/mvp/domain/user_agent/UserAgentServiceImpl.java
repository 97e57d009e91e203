/*
 * Turns a device analyzer response from MidTierTwoDAO into an integer agent id. fetchUserAgent
 * maps each HTTP response through createResponseHandler, which rejects null or non-200 responses
 * and passes the rest to parseUserAgent. Parsing reads the body as JSON into UserAgent, saves the
 * id in AppPref and emits it. Every failure path ends in RxUnableToLogOut, which surfaces as an
 * error on the returned Observable.
 */
package pch.apps.pchsweeps.mvp.domain.user_agent;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxUnableToLogOut;
import pch.apps.pchsweeps.mvp.domain.util.ServiceUtils;
import pch.apps.pchsweeps.mvp.model.user_agent.UserAgent;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoDAO;
import pch.apps.pchsweeps.utils.AppPref;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class UserAgentServiceImpl implements UserAgentService {
    private AppPref appPref;
    private MidTierTwoDAO midTierTwoDao;
    private Gson gson;

    public UserAgentServiceImpl(AppPref appPref, MidTierTwoDAO midTierTwoDao, Gson gson) {
        this.appPref = appPref;
        this.midTierTwoDao = midTierTwoDao;
        this.gson = gson;
    }

    @Override
    public Observable<Integer> fetchUserAgent(String deviceId) {
        // The deviceId goes straight to the DAO, and map turns each emitted response into one
        // Integer or an error.
        return midTierTwoDao.getDeviceAnalyzerDetails(deviceId).map(createResponseHandler());
    }

    private Func1<Response<ResponseBody>, Integer> createResponseHandler() {
        return new Func1<Response<ResponseBody>, Integer>() {
            @Override public Integer call(Response<ResponseBody> response) {
                // A null response also lands here: reading its error body throws, the catch
                // swallows that, and both cases end in the same RxUnableToLogOut.
                if (response == null || response.code() != 200) {
                    try {
                        Timber.d(new String(response.errorBody().bytes()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    throw new RxUnableToLogOut();
                }
                return parseUserAgent(response);
            }
        };
    }

    private Integer parseUserAgent(Response<ResponseBody> response) {
        try {
            String resJson = new String(response.body().bytes());
            UserAgent model = gson.fromJson(resJson, UserAgent.class);
            // This throw is inside the try, so the catch below logs it like a parse failure and
            // rethrows it wrapped.
            if (model == null || model.getUserAgentId() == null) {
                throw new RxUnableToLogOut();
            }

            // The id is stored only after it is known to be non-null, so a failed parse leaves the
            // saved agent id untouched.
            appPref.setAgentId(model.getUserAgentId());
            return model.getUserAgentId();
        } catch (Exception e) {
            ServiceUtils.logException(appPref, UserAgentServiceImpl.class.getSimpleName() + ": Error parsing processAgentUser response to " + UserAgent.class.getSimpleName(), e);
            throw new RxUnableToLogOut(e);
        }
    }
}
