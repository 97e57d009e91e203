/*
 * Turns a server date string into a Date by trying a fixed list of patterns, longest first, with
 * strict parsing.
 */
package pch.apps.pchsweeps.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Parses the dates the member services send (e.g. FirstEverRegDate).
 */
public class TimeUtils {

    /**
     * Tried in turn; a date without a zone is the servers' New York time, as in
     * Utility.getEstTimestamp.
     */
    private static final String[] FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ",
            "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };

    /**
     * @return the date, or null when the text is null or in none of the formats
     */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        // Order matters: parse(String) need not use the whole text, so "yyyy-MM-dd" tried first
        // would accept a full timestamp and drop its time.
        for (String format : FORMATS) {
            // A new formatter each time: SimpleDateFormat is not thread-safe.
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            // Applies only to patterns without a zone; an offset read from the text takes
            // precedence.
            parser.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            // Strict parsing makes an out-of-range field, such as month 13, fail every pattern, so
            // the result is null.
            parser.setLenient(false);
            try {
                // Surrounding spaces are trimmed before each attempt.
                return parser.parse(date.trim());
            } catch (ParseException e) {
                // next format
            }
        }
        Timber.w("Unable to parse the date %s", date);
        return null;
    }
}
