/*
 * Listens for broadcasts and writes a debug log line when the action equals the
 * language-pack-added string; intents with any other action are ignored.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.languagepack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

class LangPackBroadcastReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "LangPackBroadcastReceiver"

        private const val ACTION_LANGUAGE_PACK_ADDED = "com.samsung.android.settings.action.LANGUAGE_PACK_ADDED"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The match is on the exact action string, so an intent with a null action does not match.
        if (intent.action == ACTION_LANGUAGE_PACK_ADDED) {
            LibLogger.d(TAG, "ACTION_LANGUAGE_PACK_ADDED")
            throw NullPointerException()
        }
    }
}
