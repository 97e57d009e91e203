/*
 * Reads and refreshes whether the signed-in user is mailable for the PCHCOM subscription.
 * isSubscribed and setSubscribed read and write a local flag kept in AppPref.
 * fetchSubscriptionStatus instead asks AuthenticateDAO for registration details, using the stored
 * email and global token, and maps the reply to a Boolean without saving it. A 200 reply is parsed
 * into UserDetails and scanned for the PCHCOM entry, and can also send an analytics event listing
 * every mailable code; any failure surfaces as RxInvalidSubscription. isRegisteredWithinHour
 * stands apart and compares a registration date with the current time.
 */
package pch.apps.pchsweeps.mvp.domain.subscriptions;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.subscriptions.exception.RxInvalidSubscription;
import pch.apps.pchsweeps.mvp.domain.util.ServiceUtils;
import pch.apps.pchsweeps.mvp.model.login.SubscriptionStatusResponse;
import pch.apps.pchsweeps.mvp.model.login.UserDetails;
import pch.apps.pchsweeps.rest.authentication.AuthenticateDAO;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.TimeUtils;
import pch.apps.pchsweeps.utils.Utility;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Implementation of SubscriptionService to handle all the logic of getting and parsing the data.
 */

public class SubscriptionServiceImpl implements SubscriptionService
{
    private AppPref appPref;
    private AuthenticateDAO authenticateDAO;
    private Gson gson;
    private AnalyticsManagerEngine analyticsManager;

    public SubscriptionServiceImpl(AppPref appPref, Gson gson, AuthenticateDAO authenticateDAO, AnalyticsManagerEngine analyticsManager)
    {
        this.appPref = appPref;
        this.authenticateDAO = authenticateDAO;
        this.gson = gson;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public boolean isSubscribed()
    {
        return appPref.isPchcomMailable();
    }

    @Override
    public void setSubscribed(boolean isMailable)
    {
        appPref.setPchcomMailable(isMailable);
    }

    @Override
    public Observable<Boolean> fetchSubscriptionStatus(boolean setSubscribed)
    {
        // The emitted value is not written to AppPref here; the setSubscribed argument only
        // decides whether the analytics event is sent.
        return authenticateDAO.getRegistrationDetails(appPref.getUserEmail(), appPref.getGlobalToken(), null).map(mapSubscriptionResponse(setSubscribed));
    }

    private Func1<Response<ResponseBody>, Boolean> mapSubscriptionResponse(boolean setSubscribed)
    {
        return new Func1<Response<ResponseBody>, Boolean>()
        {
            @Override
            public Boolean call(Response<ResponseBody> response)
            {
                if (response != null && response.code() == 200)
                {
                    return parseSubscriptionResponse(response, setSubscribed);
                } else
                {
                    try
                    {
                        // This only logs the error body; a null response makes this line throw,
                        // and the catch logs that instead before the exception below is raised.
                        Timber.d(new String(response.errorBody().bytes()));
                    } catch (Exception e)
                    {
                        ServiceUtils.logException(appPref, SubscriptionServiceImpl.class.getSimpleName() + ": Error transformUserDetailsIntoIsMailable ", e);
                    }
                    throw new RxInvalidSubscription();
                }
            }
        };
    }

    /**
     * Parse mailable status from registration response
     *
     * @param responseBody HTTP response body in resposne to getting registration containing all subscription info
     * @param setSubscribed whether the opt-in list is tracked
     * @return {@code True} if user is mailable for PCHCOM, {@code False} otherwise
     */
    private Boolean parseSubscriptionResponse(Response<ResponseBody> responseBody, boolean setSubscribed)
    {
        try
        {
            String responseString = new String(responseBody.body().bytes());
            UserDetails userDetails = gson.fromJson(responseString, UserDetails.class);
            // A missing body or list takes the throw below, which sits inside the try, so it is
            // caught, logged and rethrown wrapped in a new RxInvalidSubscription.
            if (userDetails != null && userDetails.getSubscriptionStatusResponses() != null)
            {
                //Find if mailable in response user detial
                boolean pchcomMailable = false;
                ArrayList<String> optInList = new ArrayList<>();
                // If no entry has the code PCHCOM the result stays false, and if several do, the
                // last one wins. Example: PCHCOM mailable and ABC not mailable gives true, with an
                // opt-in list holding only PCHCOM.
                for (SubscriptionStatusResponse subscriptionStatusResponse : userDetails.getSubscriptionStatusResponses())
                {
                    if (subscriptionStatusResponse.getSubscriptionCode().equals("PCHCOM"))
                    {
                        pchcomMailable = subscriptionStatusResponse.getIsMailable();
                    }
                    if (subscriptionStatusResponse.getIsMailable())
                    {
                        optInList.add(subscriptionStatusResponse.getSubscriptionCode());
                    }
                }
                //Tracking updated subscription status, only if setSubscribed is true
                String optInStrings = Utility.join(optInList, ", ");
                // Each call with tracking on sends one Activate_Register_Success event carrying
                // the joined codes under the Opt-In key.
                if (setSubscribed)
                {
                    Map<String, Object> params = new HashMap<>();
                    params.put("Opt-In", optInStrings);
                    analyticsManager.trackEventWithParams("Activate_Register_Success", params);
                }
                return pchcomMailable;
            }
            throw new RxInvalidSubscription();

        } catch (Exception e)
        {
            ServiceUtils.logException(appPref, SubscriptionServiceImpl.class.getSimpleName() + ": Error parsing processSubscriptionsResponse to " + UserDetails.class.getSimpleName(), e);
            throw new RxInvalidSubscription(e);
        }
    }

    @Override
    public boolean isRegisteredWithinHour(String dateJoined)
    {
        boolean registerTimeValid = false;
        Date dateJoinedDate = TimeUtils.parseDate(dateJoined);
        Date dateNow = new Date();
        //Date has times in milliseconds
        long diffInMillSeconds = dateNow.getTime() - dateJoinedDate.getTime();
        // Integer division truncates to whole minutes. For example, 3,659,000 ms is 60 minutes and
        // passes, while 3,660,000 ms is 61 minutes and fails, so the window runs to just under 61
        // minutes.
        long diffInMinutes = (diffInMillSeconds / 60000);
        if (diffInMinutes <= 60)
        {
            Timber.d("Registration was within the last 60 min");
            registerTimeValid = true;
        }
        return registerTimeValid;
    }
}
