/*
 * Stand-in for Tencent's TMS SDK URL check result (tmsdk.common.module.urlcheck.UrlCheckResult): the URL checked
 * and its verdict (result: 0 unknown, 1 safe, 2 risky, 3 dangerous).
 */
package tmsdk.common.module.urlcheck;

public class UrlCheckResult {
    public static final int RESULT_UNKNOWN = 0;
    public static final int RESULT_SAFE = 1;
    public static final int RESULT_RISKY = 2;
    public static final int RESULT_DANGEROUS = 3;

    public final String url;
    public final int result;

    public UrlCheckResult(String url, int result) {
        this.url = url;
        this.result = result;
    }
}
