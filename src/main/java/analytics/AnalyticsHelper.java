package analytics;

import android.util.Log;

import com.samsung.context.sdk.samsunganalytics.internal.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/** Small helpers of the usage-log client: period checks, its log line and the encoding of nested log values. */
public final class AnalyticsHelper {
    private static final String TAG = "SamsungAnalytics";

    private AnalyticsHelper() {
    }

    /** True once at least days days have passed since the time since (milliseconds; 0 is the epoch). */
    public static boolean checkPeriod(int days, long since) {
        return System.currentTimeMillis() - since >= TimeUnit.DAYS.toMillis(days);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /** A value that goes inside another log field (TWO_DEPTH) is URL-encoded; a top-level one stays as it is. */
    public static String encode(String value, Utils.Depth depth) {
        if (value == null || depth != Utils.Depth.TWO_DEPTH) {
            return value;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
