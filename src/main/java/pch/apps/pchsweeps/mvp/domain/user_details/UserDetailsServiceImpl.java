/*
 * Assembles a UserDetail from three remote sources and caches it in AppPref. loadUserDetail zips
 * two chains. In the first, the token balance from TokenBankService feeds a user-level request
 * whose credit total comes from that balance. In the second, a segmentation request decides VIP
 * status and saves the segment codes. The merger copies VIP and the first name onto the detail and
 * writes level, balances and the VIP flag to AppPref, which getCachedUserDetail later reads back.
 * The same DAO also serves the liquid sweeps check and an encrypted passthrough post, and each
 * non-200 response becomes a typed Rx exception on the stream.
 */
package pch.apps.pchsweeps.mvp.domain.user_details;

import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.mvp.domain.appwall.AppWallServiceImpl;
import pch.apps.pchsweeps.mvp.domain.token_bank.TokenBankService;
import pch.apps.pchsweeps.mvp.domain.token_bank.exception.RxInvalidTokenBalance;
import pch.apps.pchsweeps.mvp.domain.user_details.exception.RxContentPassthroughFailed;
import pch.apps.pchsweeps.mvp.domain.user_details.exception.RxInvalidUserLevelStatus;
import pch.apps.pchsweeps.mvp.domain.user_details.exception.RxInvalidUserSegments;
import pch.apps.pchsweeps.mvp.domain.user_details.exception.RxLiquidSweepsCheckFailed;
import pch.apps.pchsweeps.mvp.domain.util.ServiceUtils;
import pch.apps.pchsweeps.mvp.model.appwall.AppWallResult;
import pch.apps.pchsweeps.mvp.model.content_passthrough.Aspect;
import pch.apps.pchsweeps.mvp.model.content_passthrough.PassthroughContent;
import pch.apps.pchsweeps.mvp.model.segmentation.Segment;
import pch.apps.pchsweeps.mvp.model.segmentation.Segmentation;
import pch.apps.pchsweeps.mvp.model.sweeps.LiquidSweepsCheckResponse;
import pch.apps.pchsweeps.mvp.model.token_balance.TokenBalance;
import pch.apps.pchsweeps.mvp.model.user_detail.UserDetail;
import pch.apps.pchsweeps.mvp.model.user_level.UserLevel;
import pch.apps.pchsweeps.rest.user_details.UserDetailsDAO;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.EncryptionUtils;
import pch.apps.pchsweeps.utils.Utility;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

import timber.log.Timber;

public class UserDetailsServiceImpl implements UserDetailsService {
    /**
     * Sent as the app_id aspect of every passthrough payload.
     */
    private static final String APP_ID = "pch.apps.pchsweeps";
    /**
     * Key handed to EncryptionUtils.encrypt for the passthrough payload; changing it changes the
     * ciphertext that submitPassthrough posts.
     */
    private static final String SALT = "ENCRYPTION_KEY_PLACEHOLDER";
    /**
     * Serves both as a source of request inputs (email, token, name, city, app version) and as the
     * store for the profile values this class caches.
     */
    private AppPref appPref;
    private Gson gson;
    private UserDetailsDAO userDetailsDao;
    private TokenBankService tokenBankService;

    public UserDetailsServiceImpl(Gson gson, UserDetailsDAO userDetailsDao, TokenBankService tokenBankService, AppPref appPref) {
        this.userDetailsDao = userDetailsDao;
        this.gson = gson;
        this.tokenBankService = tokenBankService;
        this.appPref = appPref;
    }

    @Override
    public Observable<LiquidSweepsCheckResponse> fetchLiquidSweepsCheck(String email, String globalToken) {
        // Inside flatMap, an exception thrown from call becomes onError on the returned stream; a
        // 200 response body is read, logged at debug level and parsed into one emitted
        // LiquidSweepsCheckResponse.
        return userDetailsDao.checkSweeps(email, globalToken).flatMap(new Func1<Response<ResponseBody>, Observable<LiquidSweepsCheckResponse>>() {
            @Override public Observable<LiquidSweepsCheckResponse> call(Response<ResponseBody> response) {
                if (response != null && response.code() == 200) {
                    try {
                        String resJson = new String(response.body().bytes());
                        Timber.d("Liquid Sweeps Check Response: " + resJson, new Object[0]);
                        LiquidSweepsCheckResponse model = gson.fromJson(resJson, LiquidSweepsCheckResponse.class);
                        return Observable.just(model);
                    } catch (Exception e) {
                        ServiceUtils.logException(appPref, UserDetailsServiceImpl.class.getSimpleName() + ": Error parsing Liquid Sweeps Check response to " + LiquidSweepsCheckResponse.class.getSimpleName(), e);
                        throw new RxLiquidSweepsCheckFailed(e);
                    }
                } else {
                    // A null or non-200 response is reported with the text
                    // ServiceUtils.getErrorBody extracts from it.
                    throw new RxLiquidSweepsCheckFailed(ServiceUtils.getErrorBody(response));
                }
            }
        });
    }

    @Override
    public Observable<Boolean> submitPassthrough(String email, String userPrId, String aId) {
        // Nine name/value aspects are added in a fixed order; email, pch_gmt and android_aid come
        // from the arguments, the rest from constants or AppPref.
        PassthroughContent content = new PassthroughContent();
        content.getAspects().add(new Aspect("platform", "Android"));
        content.getAspects().add(new Aspect("app_version", appPref.getAppVersion()));
        content.getAspects().add(new Aspect("app_id", APP_ID));
        content.getAspects().add(new Aspect("email", email));
        content.getAspects().add(new Aspect("pch_gmt", userPrId));
        content.getAspects().add(new Aspect("android_aid", aId));
        content.getAspects().add(new Aspect("first_name", appPref.getUserFirstName()));
        content.getAspects().add(new Aspect("last_name", appPref.getUserLastName()));
        content.getAspects().add(new Aspect("city", appPref.getUserCity()));

        // The aspects are serialized to JSON and then encrypted with SALT; the variable named
        // response holds that ciphertext, not a server reply.
        String decryptedValue = gson.toJson(content);
        String response = EncryptionUtils.encrypt(decryptedValue, SALT);

        // The encrypted payload is posted with email, userPrId and the server version code; only a
        // 200 response emits a value, and its Boolean comes from parsePassthroughResponse.
        return userDetailsDao.postContentPassthrough(email, userPrId, Constants.APP.serverVersionCode, response).flatMap(new Func1<Response<ResponseBody>, Observable<Boolean>>() {
            @Override public Observable<Boolean> call(Response<ResponseBody> response) {
                if (response != null && response.code() == 200) {
                    return Observable.just(parsePassthroughResponse(response));
                }

                // Any other status, or a null response, becomes an RxContentPassthroughFailed
                // error carrying the extracted error text.
                String errorMsg = ServiceUtils.getErrorBody(response);
                throw new RxContentPassthroughFailed(errorMsg);
            }
        });
    }

    /**
     * The body is read and discarded: true only means reading it did not throw, and a read failure
     * is logged and reported as false rather than as a stream error.
     */
    private Boolean parsePassthroughResponse(Response<ResponseBody> response) {
        try {
            new String(response.body().bytes());
            return true;
        } catch (Exception e) {
            ServiceUtils.logException(appPref, AppWallServiceImpl.class.getSimpleName() + ": Error parsing processAppWallOffers response to " + AppWallResult.class.getSimpleName(), e);
            return false;
        }
    }

    @Override
    public Observable<UserDetail> fetchUserDetails() {
        // Inputs come from AppPref, so this uses whichever email and global token were last
        // stored.
        String email = appPref.getUserEmail();
        String globalToken = appPref.getGlobalToken();

        return loadUserDetail(email, globalToken);
    }

    public Observable<UserDetail> loadUserDetail(String email, String globalToken) {
        // Without both credentials no request is made: a single default UserDetail is emitted, the
        // merger never runs, and AppPref is left unchanged.
        if (email == null || globalToken == null) {
            return Observable.just(new UserDetail());
        }

        // zip pairs the first UserDetail with the first Boolean; if either chain errors, the
        // combined stream errors and the merger is skipped, though segment codes may already have
        // been saved by then.
        return Observable.zip(fetchUserDetailFromTokens(email, globalToken), fetchHasCustomSegment(globalToken), createUserDetailMerger());
    }

    private Func2<UserDetail, Boolean, UserDetail> createUserDetailMerger() {
        return new Func2<UserDetail, Boolean, UserDetail>() {
            // isVip overwrites the false placed by buildUserDetail, and the short name comes from
            // the stored first name, not from any response.
            @Override public UserDetail call(UserDetail detail, Boolean isVip) {
                detail.setVip(isVip);
                detail.setShortName(appPref.getUserFirstName());

                // These writes are what getCachedUserDetail reads back, so they happen only after
                // both requests succeed.
                appPref.setUserDetailLevel(detail.getLevel());
                appPref.setCurrentTokenBalance(detail.getTokenBalance());
                appPref.setAllTimeTokens(detail.getAllTimeTokens());
                appPref.setUserDetailVip(isVip);

                return detail;
            }
        };
    }

    private Observable<UserDetail> fetchUserDetailFromTokens(final String email, final String globalToken) {
        // The user-level request starts only after a token balance is emitted, because the
        // balance's credit total is one of its inputs.
        return tokenBankService.getTokenBalance(email, globalToken).flatMap(createTokenBalanceMapper(email, globalToken));
    }

    private Func1<TokenBalance, Observable<UserDetail>> createTokenBalanceMapper(final String email, final String globalToken) {
        return new Func1<TokenBalance, Observable<UserDetail>>() {
            @Override public Observable<UserDetail> call(TokenBalance tokenBalance) {
                // A null balance stops the chain with RxInvalidTokenBalance before any user-level
                // request is sent.
                if (tokenBalance == null) {
                    throw new RxInvalidTokenBalance();
                }

                return fetchUserLevel(email, globalToken, tokenBalance);
            }
        };
    }

    private Observable<UserDetail> fetchUserLevel(String userEmail, String globalToken, TokenBalance tokenBalance) {
        // A zero credit total is sent as "1"
        String creditTotal = tokenBalance.getCreditTotal().equals("0") ? "1" : tokenBalance.getCreditTotal();

        return this.userDetailsDao.getUserDetails(userEmail, globalToken, creditTotal).map(createUserLevelMapper(tokenBalance));
    }

    private Func1<Response<ResponseBody>, UserDetail> createUserLevelMapper(final TokenBalance tokenBalance) {
        return new Func1<Response<ResponseBody>, UserDetail>() {
            @Override public UserDetail call(Response<ResponseBody> response) {
                // Null or non-200 responses fail with RxInvalidUserLevelStatus carrying the
                // extracted error text; a 200 response is parsed and combined with the balance
                // captured in this closure.
                if (response == null || response.code() != 200) {
                    String errorMsg = ServiceUtils.getErrorBody(response);
                    throw new RxInvalidUserLevelStatus(errorMsg);
                }

                UserLevel userLevel = parseUserLevel(response);
                return buildUserDetail(userLevel, tokenBalance);
            }
        };
    }

    /**
     * Read or JSON failures are logged and rethrown as RxInvalidUserLevelStatus wrapping the
     * cause; a null parse result is returned as is and rejected later by buildUserDetail.
     */
    public UserLevel parseUserLevel(Response<ResponseBody> response) {
        try {
            String resJson = new String(response.body().bytes());
            return gson.fromJson(resJson, UserLevel.class);
        } catch (Exception e) {
            ServiceUtils.logException(appPref, UserDetailsServiceImpl.class.getSimpleName() + ": Error parsing parseUserLevel response to " + UserLevel.class.getSimpleName(), e);
            throw new RxInvalidUserLevelStatus(e);
        }
    }

    private UserDetail buildUserDetail(UserLevel userLevel, TokenBalance tokenBalance) {
        // A missing or empty level code is treated as invalid, even though the level name is what
        // gets stored.
        if (userLevel == null || userLevel.getLevel() == null || userLevel.getLevel().isEmpty()) {
            throw new RxInvalidUserLevelStatus();
        }

        // VIP starts as false until the merger sets it; the credit total fills the constructor
        // slot that getCachedUserDetail fills from getAllTimeTokens.
        return new UserDetail(userLevel.getLevelName(), false, tokenBalance.getBalance(), tokenBalance.getCreditTotal());
    }

    public Observable<Boolean> fetchHasCustomSegment(String globalToken) {
        // Usable on its own, but each successful call also rewrites the stored segment list as a
        // side effect of parsing.
        return this.userDetailsDao.getSegmentationDetails(globalToken).map(createSegmentMapper());
    }

    private Func1<Response<ResponseBody>, Boolean> createSegmentMapper() {
        return new Func1<Response<ResponseBody>, Boolean>() {
            @Override public Boolean call(Response<ResponseBody> response) {
                if (response == null || response.code() != 200) {
                    String errorMsg = ServiceUtils.getErrorBody(response);
                    throw new RxInvalidUserSegments(errorMsg);
                }

                return parseSegmentResponse(response);
            }
        };
    }

    public Boolean parseSegmentResponse(Response<ResponseBody> response) {
        try {
            String resJson = new String(response.body().bytes());
            Segmentation segmentation = gson.fromJson(resJson, Segmentation.class);
            // Codes are saved before the VIP check, so the stored list updates even when no CUSTV
            // segment exists; a null Segmentation throws here and ends up as
            // RxInvalidUserSegments.
            saveSegmentCodes(segmentation.getSegments());
            return hasCustomSegment(segmentation.getSegments());
        } catch (Exception e) {
            ServiceUtils.logException(appPref, UserDetailsServiceImpl.class.getSimpleName() + ": Error parsing parseUserLevel response to " + Segmentation.class.getSimpleName(), e);
            throw new RxInvalidUserSegments(e);
        }
    }

    // The user counts as VIP when one of the segments has the code "CUSTV"
    private boolean hasCustomSegment(Segment[] segments) {
        // A null array or null entries count as not VIP rather than failing.
        if (segments != null) {
            for (Segment segment : segments) {
                if (segment != null && segment.getCode().equals("CUSTV")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void saveSegmentCodes(Segment[] segments) {
        // Null entries are skipped, and a null or empty array still writes the join of an empty
        // list, replacing the previously stored value.
        ArrayList<String> segmentCodes = new ArrayList<String>();
        if (segments != null) {
            for (Segment segment : segments) {
                if (segment != null) {
                    segmentCodes.add(segment.getCode());
                }
            }
        }
        appPref.setUserCurrentSegments(Utility.join(segmentCodes, ", "));
    }

    @Override
    public UserDetail getCachedUserDetail() {
        // Makes no network call: values come from the last successful merge in
        // createUserDetailMerger, or from whatever AppPref holds if none has happened.
        UserDetail result = new UserDetail(appPref.getUserDetailLevel(), appPref.isUserDetailVip(), appPref.getCurrentTokenBalance(), appPref.getAllTimeTokens());
        result.setShortName(appPref.getUserFirstName());

        return result;
    }
}
