/*
 * Builds and picks apart URL strings using regular expressions and java.net.URI. appendQueryParam
 * chooses how to join a key=value pair by which pattern the URL matches, getLastPathSegment takes
 * the text after the last slash, and getBaseUrl rebuilds an https root from the host.
 */
package pch.apps.pchsweeps.utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    private static final Pattern noQueryPattern = Pattern.compile("^[^?]*$");
    private static final Pattern trailingQuestionPattern = Pattern.compile("^.*\\?$");
    private static final Pattern queryPattern = Pattern.compile("^.*\\?.*[^&]$");
    private static final Pattern trailingAmpersandPattern = Pattern.compile("^.*\\?.*&$");
    private static final Pattern lastPathSegmentPattern = Pattern.compile("^.*/([^?]*).*$");

    /**
     * Examples: "a/b" gives "a/b?k=v", "a/b?" gives "a/b?k=v", "a/b?x=1" gives "a/b?x=1&k=v",
     * "a/b?x=1&" gives "a/b?x=1&k=v". Key and value are not encoded. Null comes back only when no
     * pattern matches, such as a string holding a ? and a line break, which .* does not cross.
     */
    public static String appendQueryParam(String currentUrl, String keyName, String keyValue) {
        String key = keyName + "=" + keyValue;
        if (noQueryPattern.matcher(currentUrl).matches()) {
            currentUrl += "?" + key;
        } else if (trailingQuestionPattern.matcher(currentUrl).matches()) {
            currentUrl += key;
        } else if (queryPattern.matcher(currentUrl).matches()) {
            currentUrl += "&" + key;
        } else if (trailingAmpersandPattern.matcher(currentUrl).matches()) {
            currentUrl += key;
        } else {
            currentUrl = null;
        }
        return currentUrl;
    }

    public static String getLastPathSegment(String url) {
        Matcher matcher = lastPathSegmentPattern.matcher(url);
        return matcher.matches() && matcher.groupCount() == 1 ? matcher.group(1) : url;
    }

    public static String getBaseUrl(final String url) {
        String baseUrl = "";
        try {
            baseUrl = "https://" +new URI(url).getHost() + "/";
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return baseUrl;
    }
}
