/*
 * Stand-in for Tencent's TMS SDK URL check (tmsdk.fg.module.urlcheck.UrlCheckManager), a cloud service that rates
 * web addresses. Here the rating comes from the setting "tmsdk.dangerous_hosts" and "tmsdk.risky_hosts"
 * (comma-separated host names, a host also matching its subdomains; read through
 * com.samsung.android.feature.PlatformValues): a listed host is dangerous or risky, any other host is safe, and
 * an address without a host is unknown. The callback runs at once, on the caller's thread.
 */
package tmsdk.fg.module.urlcheck;

import android.net.Uri;

import com.samsung.android.feature.PlatformValues;

import java.util.Locale;

import tmsdk.common.module.urlcheck.UrlCheckResult;

public class UrlCheckManager {
    /** Returns 0 when the check was made, -1 for no address. */
    public int checkUrl(String url, ICheckUrlCallback callback) {
        if (url == null) {
            return -1;
        }
        String host = Uri.parse(url).getHost();
        int verdict;
        if (host == null || host.isEmpty()) {
            verdict = UrlCheckResult.RESULT_UNKNOWN;
        } else if (listed(host, PlatformValues.lookup("tmsdk.dangerous_hosts"))) {
            verdict = UrlCheckResult.RESULT_DANGEROUS;
        } else if (listed(host, PlatformValues.lookup("tmsdk.risky_hosts"))) {
            verdict = UrlCheckResult.RESULT_RISKY;
        } else {
            verdict = UrlCheckResult.RESULT_SAFE;
        }
        if (callback != null) {
            callback.onCheckUrlCallback(new UrlCheckResult(url, verdict));
        }
        return 0;
    }

    private static boolean listed(String host, String hosts) {
        if (hosts == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        for (String entry : hosts.split(",")) {
            String e = entry.trim().toLowerCase(Locale.ROOT);
            if (!e.isEmpty() && (h.equals(e) || h.endsWith("." + e))) {
                return true;
            }
        }
        return false;
    }
}
