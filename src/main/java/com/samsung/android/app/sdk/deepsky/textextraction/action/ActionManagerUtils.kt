/*
 * Helpers that tolerate a null Context: one turns a resource ID into an android.resource URI, and
 * the other checks whether a package is installed.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

object ActionManagerUtils {
    fun getResourceUri(context: Context?, resID: Int): Uri {
        return (context?.resources?.let {
            Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(it.getResourcePackageName(resID))
                .appendPath(it.getResourceTypeName(resID))
                .appendPath(it.getResourceEntryName(resID))
                .build()
        }) ?: Uri.EMPTY
    }

    fun isPackageInstalled(context: Context?, packageName: String): Boolean {
        return try {
            // A null context counts as not installed, because the early return leaves the try with
            // false.
            val packageManager = context?.packageManager ?: return false
            packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
