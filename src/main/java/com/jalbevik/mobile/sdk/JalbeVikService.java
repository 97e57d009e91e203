package com.jalbevik.mobile.sdk;

import android.util.Log;

import com.jalbevik.mobile.sdk.exception.ApiResponseStatus;
import com.jalbevik.mobile.sdk.exception.ErrorMessage;
import com.jalbevik.mobile.sdk.exception.JalbeVikMobileException;
import com.jalbevik.mobile.sdk.exception.JalbeVikTokenException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is main caller of all JalbeVik Web Services.
 * 
 */
class JalbeVikService {

  private String accessToken;
  private String refreshToken;
  private String baseUrl;
  private static final String logTag = JalbeVikService.class.getName();

  /**
   * Constructor with access token, refresh token and baseUrl value initialization
   */
  public JalbeVikService(String accessToken, String refreshToken, String baseUrl) {
    this.accessToken = accessToken;
    this.refreshToken = refreshToken;
    this.baseUrl = baseUrl;
  }
  
  /**
   * Retrieve Tpid by additionalIds, Map<String, String> keys are the idName values are idValue
   * @param additionalIdsList
   * @return
   */
  TPID findTpidByAdditionalIds(Map<String, String> additionalIdsList) throws JalbeVikMobileException {

    Log.d(logTag, "About to retrive Tpid by additional ids.");
    // An empty map yields an empty JSON array, which is still sent as the list parameter; a null
    // map throws NullPointerException here.
    Set<Map.Entry<String, String>> entrys = additionalIdsList.entrySet();
    String jsonArrayString = null;

    List<JSONObject> arrayList = new ArrayList<JSONObject>();
    for (Map.Entry<String, String> entry : entrys) {

      JSONObject object = new JSONObject();

      try {
        object.put("idName", entry.getKey());
        object.put("idValue", entry.getValue());
        arrayList.add(object);
      } catch (JSONException e) {
        e.printStackTrace();
        Log.e(logTag, "Create Additional jason object failed.", e);
        // A failure to build the request body is reported with the parse error code, the same code
        // used for unreadable responses.
        throw new JalbeVikMobileException(ApiResponseStatus.ParseAPIResponseError.getCode(),
            ApiResponseStatus.ParseAPIResponseError.getDescription());
      }

    }

    JSONArray jsonArray = new JSONArray(arrayList);

    try {
      // The array goes into the query string, so it must be URL-encoded; UTF-8 is always
      // supported, so the catch only guards the checked exception.
      jsonArrayString = URLEncoder.encode(jsonArray.toString(), "UTF-8");
      Log.d(logTag, "findTPIDByAdditionalId JsonArrayString : " + jsonArrayString);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      Log.e(logTag, "Get exception: " + e.getMessage());
      throw new JalbeVikMobileException(ApiResponseStatus.APIExecutionError.getCode(),
          ApiResponseStatus.APIExecutionError.getDescription());
    }
    // The access token travels in the query string, which is why every log call below strips the
    // query with withoutQuery.
    String tpidByAdditionalIdUrl = baseUrl + "services/v1/tpid/by-additional-id.json"
        + "?access_token=" + accessToken + "&type=" + JalbeVikSDKUtil.getClientType() + "&list=" + jsonArrayString;

    Log.d(logTag, "findTPIDByAdditionalId url : " + withoutQuery(tpidByAdditionalIdUrl));

    // A 204 response or a runtime failure inside executeRequest returns null, so callers must
    // handle a null TPID.
    return (TPID) executeRequest("get", tpidByAdditionalIdUrl, "tpid", null);
  }

  /**
   * This method is used to create a TPID on SDK side
   * 
   * @return TPID
   * @throws JalbeVikMobileException
   */
  TPID createTpid() throws JalbeVikMobileException {
    Log.d(logTag, "About to create Tpid.");
    // The local TPID is given an expiry 365 days from now; no server call is made.
    final Date date = JalbeVikSDKUtil.addDays(new Date(), 365);
    // Always create new TpidiD
    final TPID tpid = new TPID(java.util.UUID.randomUUID().toString(), date.getTime(),
        "NEW", 0);
    Log.d(logTag, "tpid=" + tpid.getKey());
    return tpid;
  }

  /**
   * This method is used to re-issue tpid when tpid got expired
   * 
   * @return
   * @throws JalbeVikMobileException
   */
  TPID reissueTpid(final String oldTpidKey) throws JalbeVikMobileException {
    Log.d(logTag, "Reissue Tpid:" + oldTpidKey);
    // oldTpidKey is appended unencoded, so it must already be URL-safe.
    final String tpidUrl = baseUrl + "services/v1/tpid/renewTPID.json" + "?access_token="
        + accessToken + "&oldTpidKey=" + oldTpidKey + "&type=" + JalbeVikSDKUtil.getClientType() + "&mode=0";
    // Sent as a PUT without a body.
    return (TPID) executeRequest("put", tpidUrl, "tpid", null);
  }

  /**
   * Retrieves the preference stored for a TPID, optionally for a given application.
   * 
   * @param tpid
   *          TPID as string
   * @param appID
   *          application id, ignored when null or blank
   * @return
   * @throws JalbeVikMobileException
   */
  JalbeVikPreference getPreference(String tpid, String appID) throws JalbeVikMobileException {
    Log.d(logTag, "About get preferencce on tpid: " + tpid);
    String preferenceTokenUrl = baseUrl + "services/v1/preferences/tpid/" + tpid + ".json?";
    preferenceTokenUrl = preferenceTokenUrl + "access_token=" + accessToken;
    // A blank or whitespace-only appID is treated as absent and no app parameter is added.
    if (appID != null && !appID.trim().equals("")) {
      preferenceTokenUrl += "&app=" + appID;
    }
    
    preferenceTokenUrl += "&type=" + JalbeVikSDKUtil.getClientType();

    return (JalbeVikPreference) executeRequest("get", preferenceTokenUrl,
        "preference", null);
  }
  
	  /**
	   * This method is used to associate Additional Ids with a TPID on the JalbeVik Server
	   * 
	   * @param additionalIds
	   * @param tpid
	   * 
	   * @throws JalbeVikMobileException
	   */
	  void associateAdditionalIds(Map<String, String> additionalIds, String tpid) throws JalbeVikMobileException {
	      Log.d(logTag, "Associate additionalIds.");
	      Set<Map.Entry<String, String>> entrys = additionalIds.entrySet();

	      List<JSONObject> arrayList = new ArrayList<JSONObject>();
	      for (Map.Entry<String, String> entry : entrys) {

	          JSONObject object = new JSONObject();

	          try {
	              object.put("idName", entry.getKey());
	              object.put("idValue", entry.getValue());
	              // Each entry repeats the tpid, so the body carries it alongside the tpid in the
	              // path.
	              object.put("tpid", tpid);
	              arrayList.add(object);
	          } catch (JSONException e) {
	              e.printStackTrace();
	              Log.e(logTag, "Create Additional jason object failed.", e);
	              throw new JalbeVikMobileException(ApiResponseStatus.ParseAPIResponseError.getCode(),
	                  ApiResponseStatus.ParseAPIResponseError.getDescription());
	          }

	      }

	      JSONArray jsonArray = new JSONArray(arrayList);
	      
          String additionIdUrl = baseUrl + "services/v1/tpid/" + tpid + "/additional-ids.json" + "?access_token="
             + accessToken + "&type=" + JalbeVikSDKUtil.getClientType();

          Log.d(logTag, "additionIdUrl url : " + withoutQuery(additionIdUrl));
	      
	      // The URL contains ".json?", so executeRequest sends this body with JSON Accept and
	      // Content-type headers; any response is discarded.
	      executeRequest("post", additionIdUrl, null, jsonArray.toString());
	     
	 }
  
  
	  /**
     * Get dashboard information from JalbeVik service
     * 
     * @param tpid
     * @return a DashboardInfo object for dashboard representation
     * @throws JalbeVikMobileException
     * @throws JalbeVikTokenException
     */
    DashboardInfo getDashboard(final String tpid) throws JalbeVikMobileException, JalbeVikTokenException {
        Log.d(logTag, "Dashboard Tpid:" + tpid);
        final String dashboardUrl = baseUrl + "services/v1/dashboard.json?tpid=" + tpid + 
        		"&access_token=" + accessToken + "&type="+JalbeVikSDKUtil.getClientType()+"&mode=0";
        return (DashboardInfo) executeRequest("get", dashboardUrl, "dashboard", null);
    }
  
    /**
     * Retieve preference token for generating dashboard Url usage
     * @param remoteTokenJson
     * @param pid
     * @return preferenceToken
     */
    String getPreferenceTokenByPid(String remoteTokenJson, String pid) throws JalbeVikMobileException, JalbeVikTokenException {

        Log.d(logTag, "PID:"+pid);
        Log.d(logTag, "RemoteToken jsonStr present : " + (remoteTokenJson != null));
        String encodedInput = null;
        // If encoding were to fail, encodedInput stays null and the literal text "null" would be
        // sent as input.
        try {
          encodedInput = URLEncoder.encode(remoteTokenJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }

        Log.d(logTag, "encodedInput present:" + (encodedInput != null));
        String url = baseUrl + "services/v1/encrypt/encrypt/pid?pid=" + pid + "&input=" + encodedInput + "&access_token=" + accessToken 
            + "&type=" + JalbeVikSDKUtil.getClientType() + "&mode=0";

        Log.d(logTag, " getPreferenceTokenByPid URL: " + withoutQuery(url));

        // The "string" type asks the converter for a plain String result.
        return (String) executeRequest("get", url, "string", null);
     
    }


  /**
   * Refresh expired access Token for this JalbeVik Service
   * 
   * @return
   * @throws JalbeVikMobileException
   */
  String refreshAccessToken() throws JalbeVikMobileException {
    Log.d(logTag, "About to refresh the access token.");
    // This call authenticates with the refresh token instead of the access token.
    final String accessTokenUrl = baseUrl + "services/v1/token/refresh.json" + "?refresh_token="
        + refreshToken + "&type=" + JalbeVikSDKUtil.getClientType();

    // May return null on a 204 response or a runtime failure, leaving the caller without a new
    // token.
    return (String) executeRequest("get", accessTokenUrl, "access_token",
        null);
  }

  /**
   * Executes the request and converts the response. An I/O failure or an error response is
   * thrown as a JalbeVikMobileException; any other runtime failure is logged and null is
   * returned.
   * 
   * @param method
   *          "put", "post" or anything else for GET
   * @param url
   * @param rType
   *          response type passed to the converter
   * @param jsonString
   *          request body for POST
   * @return
   */
  private Object executeRequest(String method, String url, String rType, String jsonString) {
    HttpResponse resp = null;
    Log.d(logTag, "url=" + withoutQuery(url));
    try {
      // A new client is built for every request.
      DefaultHttpClient httpClient = createHttpClient();
       // Any method other than "put" or "post", including null-safe values such as "get", falls
       // through to GET; a null method throws NullPointerException, which is caught below and
       // yields null.
       if(method.equalsIgnoreCase("put")){
          resp = httpClient.execute(new HttpPut(url));
        } else if (method.equalsIgnoreCase("post")) {
            final HttpPost post = new HttpPost(url);
            //make response jason by default, otherwise XML
            if(url.indexOf(".json?")>0){
              post.setHeader("Accept", "application/json");
              post.setHeader("Content-type", "application/json");
            } else {
              post.setHeader("Accept", "application/xml");
              post.setHeader("Content-type", "application/xml");
            }
            // A null jsonString makes StringEntity throw, which ends up in the RuntimeException
            // branch.
            post.setEntity(new StringEntity(jsonString));
            resp = httpClient.execute(post);
        } else {
          resp = httpClient.execute(new HttpGet(url));
        }

      if (resp != null) {
        final StatusLine statusLine = resp.getStatusLine();
        
        // Only 200 is parsed as a result; 204 means success with no content.
        if (statusLine.getStatusCode() == 200) {
          Log.d(logTag, "Response return 200.");
          return JASONResponseConverter.parseResponse(rType, resp);
        } else if (statusLine.getStatusCode() == 204){
          Log.d(logTag, "Response return 204.");
          return null;
        } else {
          Log.d(logTag, "Response return code: " + statusLine.getStatusCode() + ", Reason Phrase: "+statusLine.getReasonPhrase());
          ErrorMessage erMsg = (ErrorMessage) JASONResponseConverter.parseResponse("ErrorMessage", resp);
          throw new JalbeVikMobileException(erMsg.getResponseCode(), erMsg.getResponseDescription());
        }

      }
    } catch (IOException e) {
      Log.e(logTag, "Service call failed:" + withoutQuery(url), e);
      e.fillInStackTrace();
      throw new JalbeVikMobileException(ApiResponseStatus.APIExecutionError.getCode(),
          ApiResponseStatus.APIExecutionError.getDescription());
    } catch (JalbeVikMobileException e) {
      throw e;
    } catch (RuntimeException e) {
      Log.e(logTag, "Service call Runtime exception failed:" + withoutQuery(url), e);
      e.fillInStackTrace();
    }

    return null;
  }

  /**
   * Returns the url without its query string, so tokens are not written to the log.
   */
  private static String withoutQuery(String url) {
    if (url == null) {
      return null;
    }
    int queryStart = url.indexOf('?');
    return queryStart >= 0 ? url.substring(0, queryStart) : url;
  }

  static DefaultHttpClient createHttpClient() {
    // The first client is used only to obtain default params and the scheme registry for the
    // thread-safe connection manager.
    final DefaultHttpClient httpClient = new DefaultHttpClient();
    final ClientConnectionManager connectionManager = httpClient.getConnectionManager();
    final HttpParams params = httpClient.getParams();
    // The returned client shares params with the discarded one and uses a
    // ThreadSafeClientConnManager.
    return new DefaultHttpClient(new ThreadSafeClientConnManager(params,
        connectionManager.getSchemeRegistry()), params);
  }

}
