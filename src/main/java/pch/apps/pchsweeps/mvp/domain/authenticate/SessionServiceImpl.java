/*
 * Authenticates a member against the remote service and keeps the session in AppPref preferences,
 * which every method reads or writes. login and refreshAuthTicket run the same RxJava chain: check
 * the HTTP response and save member details, store the ticket and fetch user details, record the
 * analytics identity, then submit a passthrough whose failure is swallowed, ending in the string
 * "AUTHENTICATED". Member details set the user type, and a member without an address clears the
 * session and fails with RxMiniRegUserDetectedException. Access tokens are cached with their fetch
 * time and lifespan; password calls turn status codes and JSON validity flags into Boolean results
 * or exceptions.
 */
package pch.apps.pchsweeps.mvp.domain.authenticate;

import android.text.TextUtils;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxErrorOnAddPassword;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidAccessToken;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidAuthentication;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidForgotPasswordRequest;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxMiniRegUserDetectedException;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.mvp.domain.util.ServiceUtils;
import pch.apps.pchsweeps.mvp.model.access_token.AccessToken;
import pch.apps.pchsweeps.mvp.model.forgotpassword.ForgotPasswordResponse;
import pch.apps.pchsweeps.mvp.model.login.LoginResponse;
import pch.apps.pchsweeps.mvp.model.login.MemberDetailResponse;
import pch.apps.pchsweeps.mvp.model.login.SubscriptionStatusResponse;
import pch.apps.pchsweeps.mvp.model.login.UserDetails;
import pch.apps.pchsweeps.mvp.model.set_password.SetPasswordResponse;
import pch.apps.pchsweeps.mvp.model.user_detail.UserDetail;
import pch.apps.pchsweeps.rest.authentication.AuthenticateDAO;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.EncryptionUtils;
import pch.apps.pchsweeps.utils.Utility;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Used to fetch authentication data
 */
public class SessionServiceImpl implements SessionService {

    /**
     * Preference store holding all session state: auth ticket, encrypted and plain member token,
     * profile fields, user type and the cached access token.
     */
    private AppPref appPref;
    private AuthenticateDAO authenticateDAO;
    private UserDetailsService userDetailsService;
    private Gson gson;
    private AnalyticsManagerEngine analyticsManagerEngine;

    public SessionServiceImpl(AppPref appPref, AuthenticateDAO authenticateDAO, UserDetailsService userDetailsService, Gson gson, AnalyticsManagerEngine analyticsManagerEngine) {
        this.appPref = appPref;
        this.authenticateDAO = authenticateDAO;
        this.gson = gson;
        this.userDetailsService = userDetailsService;
        this.analyticsManagerEngine = analyticsManagerEngine;
    }

    @Override
    public Observable<String> login(String email, String password) {
        // Only the email is encrypted before sending; the password goes to the DAO as given.
        String encryptedEmail = EncryptionUtils.encrypt(email, "ENCRYPTION_KEY_PLACEHOLDER");
        // An exception thrown in any map or flatMap step ends the stream with onError, so bad
        // responses, missing user details and mini-reg members all surface as errors; only the
        // passthrough step turns its failure into false.
        return authenticateDAO.login(encryptedEmail, password)
                .map(createLoginResponseHandler(AuthType.LOGIN)) //AUTH TICKET
                .flatMap(createUserDetailsFetcher()) //USER DETAILS
                .map(createSessionSaver()) //VALIDATION
                .flatMap(createSubscriptionFetcher()) //PASS THROUGH
                .map(createAuthenticatedMapper()); //REGULAR LOGIN RESPONSE
    }

    /**
     * Runs after the session is saved and sends the decrypted email, plain member token and gaid
     * read from preferences; onErrorResumeNext turns any passthrough failure into false, so login
     * still completes.
     */
    private Func1<String, Observable<Boolean>> createSubscriptionFetcher() {
        return new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String s) {
                return userDetailsService.submitPassthrough(appPref.getDecryptedEmail(), appPref.getPlainGmt(), appPref.getGaid())
                        .onErrorResumeNext(Observable.just(false));
            }
        };
    }

    /**
     * Drops the passthrough result: true and false both map to "AUTHENTICATED", so callers cannot
     * tell whether the passthrough succeeded.
     */
    private Func1<Boolean, String> createAuthenticatedMapper() {
        return new Func1<Boolean, String>() {
            @Override
            public String call(Boolean passThroughFinished) {
                return "AUTHENTICATED";
            }
        };
    }

    private Func1<String, Observable<UserDetail>> createUserDetailsFetcher() {
        return new Func1<String, Observable<UserDetail>>() {
            @Override
            public Observable<UserDetail> call(String authTicket) {
                // A null or empty ticket stops the chain before any user details request; the SSO
                // path always hands a fixed non-empty ticket string to this step.
                if (authTicket == null || authTicket.isEmpty()) {
                    throw new RxInvalidAuthentication();
                }

                // Stores the ticket again, after processLoginResponse already saved it, before the
                // user details request is made.
                appPref.setAuthTicket(authTicket);
                return userDetailsService.fetchUserDetails();
            }
        };
    }

    private Func1<UserDetail, String> createSessionSaver() {
        return new Func1<UserDetail, String>() {
            @Override
            public String call(UserDetail userDetail) {
                // A null UserDetail is treated as a failed login.
                if (userDetail == null) {
                    throw new RxInvalidAuthentication();
                }

                // Clears the temp email that forgotPassword stores; analytics then identifies the
                // user by the plain member token saved earlier in saveMemberDetails.
                appPref.setTempEmail("");
                analyticsManagerEngine.setUserId(appPref.getPlainGmt());
                // Runs after validateMemberDetails has set the user type; mini-reg members never
                // reach this point because validation threw.
                trackUserProperties();
                return "AUTHENTICATED";
            }
        };
    }

    private Func1<Response<ResponseBody>, String> createLoginResponseHandler(final AuthType authType) {
        return new Func1<Response<ResponseBody>, String>() {
            @Override
            public String call(Response<ResponseBody> response) {
                // A null response or any status other than 200 fails with RxInvalidAuthentication
                // carrying the error body from ServiceUtils.
                if (response == null || response.code() != 200) {
                    String errorBody = ServiceUtils.getErrorBody(response);
                    throw new RxInvalidAuthentication(errorBody);
                }

                // LOGIN bodies carry a real ticket; every other type, here only SSO, is parsed as
                // UserDetails and yields the fixed ticket string.
                switch (authType) {
                    case LOGIN:
                        return processLoginResponse(response);
                    default://SSO
                        return processUserDetailsResponse(response);
                }

            }
        };
    }

    /**
     * Parses the SSO registration details body; a read or parse failure is logged and rethrown as
     * RuntimeExecutionException, and a body without member details fails authentication.
     */
    private String processUserDetailsResponse(Response<ResponseBody> response) {
        UserDetails userDetails = null;
        try {
            String body = new String(response.body().bytes());
            userDetails = gson.fromJson(body, UserDetails.class);
        } catch (Exception error) {
            ServiceUtils.logException(appPref, SessionServiceImpl.class.getSimpleName() + ": Error parsing processUserDetails response to " + UserDetails.class.getSimpleName(), error);
            throw new RuntimeExecutionException(error);
        }

        if (userDetails == null || userDetails.getMemberDetailResponse() == null) {
            throw new RxInvalidAuthentication();
        }

        saveUserDetails(userDetails);

        // Returns the same constant that saveUserDetails stores as the auth ticket, so the next
        // step's non-empty check passes.
        return "FAKE_AUTH_TICKET";
    }

    /**
     * Parses a login body; the ticket must be non-null and non-empty, and saveLoginResponse then
     * expects details, member detail status and member detail all to be present.
     */
    private String processLoginResponse(Response<ResponseBody> response) {
        LoginResponse loginResponse = null;
        try {
            String body = new String(response.body().bytes());
            loginResponse = gson.fromJson(body, LoginResponse.class);
        } catch (Exception error) {
            ServiceUtils.logException(appPref, SessionServiceImpl.class.getSimpleName() + ": Error parsing processLoginResponse to " + LoginResponse.class.getSimpleName(), error);
            throw new RuntimeExecutionException(error);
        }

        if (loginResponse == null || loginResponse.getAuthTicket() == null || loginResponse.getAuthTicket().isEmpty()) {
            throw new RxInvalidAuthentication();
        }

        saveLoginResponse(loginResponse);
        return loginResponse.getAuthTicket();
    }

    private void saveUserDetails(UserDetails userDetails) {
        // Stamps the ticket time with the current epoch milliseconds, as saveLoginResponse does.
        appPref.setAuthTicket("FAKE_AUTH_TICKET");
        appPref.setAuthTicketSpan(System.currentTimeMillis());
        saveMemberDetails(userDetails.getMemberDetailResponse(), userDetails.getSubscriptionStatusResponses());
    }

    private void saveLoginResponse(LoginResponse response) {
        appPref.setAuthTicket(response.getAuthTicket());
        appPref.setAuthTicketSpan(System.currentTimeMillis());
        // The email comes from the server response, not the login argument, and is stored
        // encrypted; refreshAuthTicket later sends this stored value back.
        appPref.setUserEmail(EncryptionUtils.encrypt(response.getDetails().getMemberDetailStatusResponse().getMemberDetailResponse().getEmail(),
                "ENCRYPTION_KEY_PLACEHOLDER"));

        saveMemberDetails(response.getDetails().getMemberDetailStatusResponse().getMemberDetailResponse(),
                response.getDetails().getMemberDetailStatusResponse().getSubscriptionStatusResponses());
    }

    /**
     * Saves: member key, user details, and subscription data
     */
    private void saveMemberDetails(MemberDetailResponse memberDetails, List<SubscriptionStatusResponse> subscriptionStatusResponses) {

        // Both forms of the member token are saved before validation; in the mini-reg branch
        // clearSessionData wipes them and only the plain token is restored, so the encrypted token
        // that refreshAuthTicket needs is gone.
        String encryptedGmt = EncryptionUtils.encrypt(memberDetails.getGlobalMemberToken(), "ENCRYPTION_KEY_PLACEHOLDER");
        String gmt = memberDetails.getGlobalMemberToken();
        appPref.setPlainGmt(gmt);
        appPref.setGlobalToken(encryptedGmt);

        // Throws for mini-reg members, so none of the profile fields or subscriptions below are
        // saved for them.
        validateMemberDetails(memberDetails); //Decide if auth should be saved or not

        appPref.setUserFirstName(memberDetails.getFirstName());
        appPref.setUserLastName(memberDetails.getLastName());
        appPref.setFirstEverRegDate(memberDetails.getFirstEverRegDate());
        appPref.setUserCity(memberDetails.getCity());
        appPref.setUserTitle(memberDetails.getTitle());
        appPref.setUserState(memberDetails.getState());
        appPref.setUserAge(memberDetails.getAge());
        appPref.setUserBirthday(memberDetails.getBirthday());
        appPref.setUserBirthMonth(memberDetails.getBirthdayMonth());
        appPref.setUserLastInitial(memberDetails.getLastInitial());

        saveSubscriptions(subscriptionStatusResponses);
    }

    private void saveSubscriptions(List<SubscriptionStatusResponse> subscriptionStatusResponses) {
        // A null list leaves the stored subscriptions and PCHCOM flag as they were.
        if (subscriptionStatusResponses != null) {
            List<String> subscriptionList = new ArrayList<>();
            for (SubscriptionStatusResponse response : subscriptionStatusResponses) {
                // Only the PCHCOM code sets a dedicated flag; other codes only feed the joined
                // list.
                switch (response.getSubscriptionCode()) {
                    case "PCHCOM":
                        appPref.setPchcomMailable(response.getIsMailable());
                        break;
                }
                if (response.getIsMailable()) {
                    subscriptionList.add(response.getSubscriptionCode());
                }
            }
            // Example: entries PCHCOM (mailable), A (not mailable) and B (mailable) are stored as
            // "PCHCOM, B".
            appPref.setUserSubscriptions(Utility.join(subscriptionList, ", "));
        }
    }

    /**
     * Stores a positive address id and sets the user type from whether an address and a password
     * are present.
     */
    private void validateMemberDetails(MemberDetailResponse memberDetails) {
        boolean hasAddress = (memberDetails.getAddressId() != null && memberDetails.getAddressId() > 0);
        if (hasAddress) {
            appPref.setAddressId(memberDetails.getAddressId());
        }

        boolean hasPassword = memberDetails.getIsPasswordPresent();

        // Address plus password gives GOLD and address alone gives SILVER; the else-if is reached
        // for any member without an address, since address plus password is taken by the first
        // branch.
        if (hasAddress && hasPassword) {
            appPref.setUserType(Constants.USERTYPES.GOLD);
        } else if (!hasAddress || hasPassword) {
            // Wipes the session first, then restores only the user type, plain member token and
            // encrypted email before throwing; the auth ticket saved earlier stays null.
            clearSessionData();
            appPref.setUserType(Constants.USERTYPES.MINI_REG);
            appPref.setPlainGmt(memberDetails.getGlobalMemberToken());
            appPref.setUserEmail(EncryptionUtils.encrypt(memberDetails.getEmail(), "ENCRYPTION_KEY_PLACEHOLDER"));
            throw new RxMiniRegUserDetectedException("Mini Reg user detected");
        } else {
            appPref.setUserType(Constants.USERTYPES.SILVER);
        }

        Timber.d("User type:" + appPref.getUserType(), new Object[0]);
    }

    @Override
    public Observable<String> getAccessToken(boolean ignoreCache) {
        // A token counts as present only if one is stored and its fetch time is positive.
        boolean tokenExists = appPref.getAccessToken() != null && appPref.getAccessTokenTime() > 0;

        // A cached token is returned without a network call; otherwise a new one is fetched and
        // stored by createAccessTokenHandler.
        if (tokenExists && isTokenValid(ignoreCache)) {
            return Observable.just(appPref.getAccessToken());
        } else {
            Timber.d("Refreshing access Token..", new Object[0]);
            return authenticateDAO.getAccessToken()
                    .flatMap(createAccessTokenHandler());
        }
    }

    /**
     * Uses the stored globaltoken and email to get auth ticket
     */
    @Override
    public Observable<String> refreshAuthTicket() {
        String globalToken = appPref.getGlobalToken();
        String email = appPref.getUserEmail();
        // Both values must be non-empty; the email and global token this class stores are the
        // encrypted forms.
        if (!TextUtils.isEmpty(globalToken) && !TextUtils.isEmpty(email)) {
            Timber.d("Refreshing Auth ticket...", new Object[0]);
            // Reuses the login chain, but the response is parsed as UserDetails under the SSO
            // type.
            return authenticateDAO.getRegistrationDetails(email, globalToken, null)
                    .map(createLoginResponseHandler(AuthType.SSO))
                    .flatMap(createUserDetailsFetcher())
                    .map(createSessionSaver())
                    .flatMap(createSubscriptionFetcher()) //PASS THROUGH
                    .map(createAuthenticatedMapper());
        } else {
            Timber.d("No existing session found", new Object[0]);
            // Without stored credentials it emits an empty string instead of an error, so an empty
            // emission means there is no session.
            return Observable.just("");
        }
    }

    private boolean isTokenValid(boolean ignoreCache) {

        long tokenTime = appPref.getAccessTokenTime();
        int tokenSpan = appPref.getAccessTokenLifeSpan();
        // The lifespan is in seconds; subtracting 60 makes a token renew a minute before it
        // expires.
        tokenSpan -= 60;//1 minute buffer

        // Example: expires_in 3600 gives a span of 3540, so the token is reused for 3,540,000 ms
        // after its fetch time; a lifespan of 60 or less never validates, and ignoreCache true
        // always forces a fetch.
        return (!ignoreCache && tokenTime > 0 && tokenSpan > 0) && (System.currentTimeMillis() - tokenTime < tokenSpan * 1000);
    }

    private Func1<Response<ResponseBody>, Observable<String>> createAccessTokenHandler() {
        return new Func1<Response<ResponseBody>, Observable<String>>() {
            @Override
            public Observable<String> call(Response<ResponseBody> response) {
                // A null response or non-200 status fails with RxInvalidAccessToken carrying the
                // error body.
                if (response == null || response.code() != 200) {
                    String errorBody = ServiceUtils.getErrorBody(response);
                    throw new RxInvalidAccessToken(errorBody);
                }
                return processAccessToken(response);
            }
        };
    }

    private Observable<String> processAccessToken(Response<ResponseBody> response) {
        AccessToken accessToken;
        try {
            String body = new String(response.body().bytes());
            accessToken = gson.fromJson(body, AccessToken.class);

            // This exception is caught by the catch below, so an empty token is logged as a parse
            // error and rethrown wrapped in another RxInvalidAccessToken.
            if (accessToken == null || accessToken.getAccess_token() == null || accessToken.getAccess_token().isEmpty()) {
                throw new RxInvalidAccessToken();
            }

            //store access token in preferences
            appPref.setAccessToken(accessToken.getAccess_token());
            appPref.setAccessTokenLifeSpan(accessToken.getExpires_in());
            // The fetch time is written alongside the lifespan because isTokenValid measures the
            // token's age from it.
            appPref.setAccessTokenTime(System.currentTimeMillis());

            return Observable.just(accessToken.getAccess_token());
        } catch (Exception error) {
            ServiceUtils.logException(appPref, SessionServiceImpl.class.getSimpleName() + ": Error parsing processAccessToken response to " + AccessToken.class.getSimpleName(), error);
            throw new RxInvalidAccessToken(error);
        }
    }


    @Override
    public Observable<Boolean> logout() {
        // Logout is local only: it clears stored session data and emits true without contacting
        // the server.
        clearSessionData();
        return Observable.just(true);
    }

    /**
     * Resets auth and profile preferences to null, zero or false and sets the type to UNDEFINED;
     * the cached access token, address id and temp email are not touched here.
     */
    private void clearSessionData() {
        appPref.setAuthTicket(null);
        appPref.setAuthTicketSpan(-1L);
        appPref.setUserEmail(null);
        appPref.setUserLastName(null);
        appPref.setUserFirstName(null);
        appPref.setGlobalToken(null);
        appPref.setPlainGmt(null);
        appPref.setEncSso(null);
        appPref.setUserType(Constants.USERTYPES.UNDEFINED);
        appPref.setUserDetailVip(false);
        appPref.setUserDetailLevel(null);
        appPref.setAllTimeTokens(null);
        appPref.setCurrentTokenBalance(null);

        appPref.setPchcomMailable(false);
        appPref.setFirstEverRegDate(null);
        // Analytics identity is reset to "Unrecognized" together with the stored member token.
        analyticsManagerEngine.setUserId("Unrecognized");

        appPref.setUserCity(null);
        appPref.setUserDaysReturned(0);
        appPref.setUserCurrentSegments(null);
        appPref.setUserState(null);
        appPref.setUserAge(0);
        appPref.setUserBirthday(0);
        appPref.setUserBirthMonth(null);
        appPref.setUserLastInitial(null);
        appPref.setUserTitle(null);
        appPref.setUserSubscriptions(null);
    }

    @Override
    public boolean isLoggedIn() {
        // Only the auth ticket decides login state, so the fixed SSO ticket also counts.
        return appPref.getAuthTicket() != null && !appPref.getAuthTicket().isEmpty();
    }

    @Override
    public Observable<Boolean> forgotPassword(String email, String gmt) {
        // The email is encrypted once, and that same encrypted value is both sent and, on success,
        // kept as the temp email.
        final String encryptedEmail = EncryptionUtils.encrypt(email, "ENCRYPTION_KEY_PLACEHOLDER");
        return authenticateDAO.forgotPassword(encryptedEmail, gmt)
                .map(createForgotPasswordHandler(encryptedEmail));
    }

    private Func1<Response<ResponseBody>, Boolean> createForgotPasswordHandler(
            final String encryptedEmail) {
        return new Func1<Response<ResponseBody>, Boolean>() {
            @Override
            public Boolean call(Response<ResponseBody> response) {
                if (response == null || response.code() != 200) {
                    String errorBody = ServiceUtils.getErrorBody(response);
                    throw new RxInvalidForgotPasswordRequest(errorBody);
                }
                return processForgotPassword(response, encryptedEmail);
            }
        };
    }

    private Boolean processForgotPassword(Response<ResponseBody> response, String email) {
        try {
            String body = new String(response.body().bytes());
            ForgotPasswordResponse forgotPasswordResponse = gson.fromJson(body, ForgotPasswordResponse.class);

            // Success needs every level of the response down to a true isValid flag; anything else
            // throws.
            if (forgotPasswordResponse != null && forgotPasswordResponse.getDetails() != null &&
                    forgotPasswordResponse.getDetails().getValidationResponses() != null &&
                    forgotPasswordResponse.getDetails().getValidationResponses().getIsValid()) {
                appPref.setTempEmail(email);
                return true;
            }
            // This throw is caught below, so an invalid response is logged as a parse error and
            // rethrown wrapped.
            throw new RxInvalidForgotPasswordRequest();
        } catch (Exception error) {
            ServiceUtils.logException(appPref, SessionServiceImpl.class.getSimpleName() + ": Error parsing processForgotPassword response to " + ForgotPasswordResponse.class.getSimpleName(), error);
            throw new RxInvalidForgotPasswordRequest(error);
        }
    }

    @Override
    public void clearSession() {
        clearSessionData();
    }

    @Override
    public Observable<Boolean> addPassword(String email, String password, String otpCode, String gmt) {
        // Sends the email as given, unlike login and forgotPassword, which encrypt it first.
        return authenticateDAO.addPassword(email, password, otpCode, gmt)
                .map(createSetPasswordHandler());
    }

    @Override
    public Observable<Boolean> addPasswordExtended(String email, String password, String otpCode, String gmt, String gaid) {
        // Calls the DAO's resetPassword endpoint with the extra gaid but shares the response
        // handling of addPassword.
        return authenticateDAO.resetPassword(email, password, otpCode, gmt, gaid)
                .map(createSetPasswordHandler());
    }

    private Func1<Response<ResponseBody>, Boolean> createSetPasswordHandler() {
        return new Func1<Response<ResponseBody>, Boolean>() {
            @Override
            public Boolean call(Response<ResponseBody> response) {
                // A null response or non-200 status fails with RxErrorOnAddPassword carrying the
                // error body.
                if (response == null || response.code() != 200) {
                    String errorBody = ServiceUtils.getErrorBody(response);
                    throw new RxErrorOnAddPassword(errorBody);
                }

                return processSetPassword(response);
            }
        };
    }


    /**
     * Returns true only for a body whose validation flag is true; a parsed but invalid body
     * returns false, while a read or parse error throws RxErrorOnAddPassword.
     */
    private Boolean processSetPassword(Response<ResponseBody> response) {
        try {
            String body = new String(response.body().bytes());
            SetPasswordResponse setPasswordResponse = gson.fromJson(body, SetPasswordResponse.class);

            if (setPasswordResponse != null && setPasswordResponse.getDetails() != null &&
                    setPasswordResponse.getDetails().getValidationResponses() != null &&
                    setPasswordResponse.getDetails().getValidationResponses().getIsValid()) {
                return true;
            }
        } catch (Exception error) {
            ServiceUtils.logException(appPref, SessionServiceImpl.class.getSimpleName() + ": Error parsing processSetPasswordJson response to " + SetPasswordResponse.class.getSimpleName(), error);
            throw new RxErrorOnAddPassword(error);
        }

        return false;
    }

    /**
     * Selects how createLoginResponseHandler parses a 200 response: LOGIN as LoginResponse and SSO
     * as UserDetails.
     */
    enum AuthType {
        SSO,
        LOGIN
    }

    private void trackUserProperties() {
        // Skipped while the user type is UNDEFINED, the value clearSessionData sets.
        if (!appPref.isUserTypeUndefined()) {
            Map<String, Object> userAttributes = new HashMap<>();
            userAttributes.put("DaysReturned", appPref.getUserDaysReturned());
            userAttributes.put("UCity", appPref.getUserCity());
            userAttributes.put("UCurrentSegments", appPref.getUserCurrentSegments());
            userAttributes.put("UFirstName", appPref.getUserFirstName());
            userAttributes.put("UPCHRegLevel", appPref.getUserType().toString());
            userAttributes.put("UCurrentPCHLevel", appPref.getUserDetailLevel());
            userAttributes.put("UState", appPref.getUserState());
            userAttributes.put("UAge", appPref.getUserAge());
            // Gender comes from the title alone: exactly "Mr." maps to Male and any other title to
            // Female.
            if (appPref.getUserTitle().equals("Mr.")) {
                userAttributes.put("UGender", "Male");
            } else {
                userAttributes.put("UGender", "Female");
            }
            userAttributes.put("UBirthday", appPref.getUserBirthday());
            userAttributes.put("UBirthmonth", appPref.getUserBirthMonth());
            userAttributes.put("UCurrentTokens", appPref.getCurrentTokenBalance());
            userAttributes.put("ULastInitial", appPref.getUserLastInitial());
            // Example: 4 days returned is sent as 4, and tomorrow's value as 5.
            userAttributes.put("UDaysReturnedTomorrow", appPref.getUserDaysReturned() + 1);
            userAttributes.put("USubscriptions", appPref.getUserSubscriptions());
            analyticsManagerEngine.setUserAttributes(userAttributes);
        }
    }
}
