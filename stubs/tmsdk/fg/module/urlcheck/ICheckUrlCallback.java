/*
 * Stand-in for Tencent's TMS SDK URL check callback (tmsdk.fg.module.urlcheck.ICheckUrlCallback).
 */
package tmsdk.fg.module.urlcheck;

import tmsdk.common.module.urlcheck.UrlCheckResult;

public interface ICheckUrlCallback {
    void onCheckUrlCallback(UrlCheckResult result);
}
