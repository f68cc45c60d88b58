// Stand-in for the Deep Sky SDK's wrapper of the platform ShortcutManager that contributions are built with; the
// callers hold it but call nothing on it yet, so it only gives the platform service of its context.
package com.samsung.android.app.sdk.deepsky.common

import android.content.Context
import android.content.pm.ShortcutManager

class ShortcutManagerWrapper(val context: Context) {
    val shortcutManager: ShortcutManager? get() = context.getSystemService(ShortcutManager::class.java)
}
