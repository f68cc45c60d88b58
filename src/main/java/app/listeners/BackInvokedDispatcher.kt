/*
 * Runs a back handler when the platform reports a back gesture. The integer type given at
 * construction decides which class target is cast to and which method runs on it. So the type and
 * target must match when the object is built, or the cast throws ClassCastException when back is
 * invoked. Any type outside 0 to 7 goes to the onboarding exit.
 */
package app.listeners

import android.window.OnBackInvokedCallback

import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.app.AppCompatActivity

import com.samsung.android.visionintelligence.main.precondition.IntroPage.PermissionActivityForChinaOnBoarding
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity
import com.samsung.android.visionintelligence.main.setting.view.SettingsBVAccActivity
import com.samsung.android.visionintelligence.viImageActivity
import com.samsung.android.visionintelligence.viPreviewActivity

import functions.Callback

/** Back-invoked callback that runs the back handling selected by [type] on [target]. */
class BackInvokedDispatcher(@JvmField val target: Any?, @JvmField val type: Int) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        when (type) {
            0 -> (target as SettingsActivity).handleBackPressed()
            1 -> (target as SettingsBVAccActivity).exitAllScreens()
            2 -> (target as Callback).invoke()
            3 -> (target as AppCompatActivity).onBackPressed()
            4 -> (target as Runnable).run()
            5 -> (target as viImageActivity).handleBackPress()
            6 -> (target as viPreviewActivity).handleBackPressed()
            // The dispatcher's onBackPressed hands the gesture to the callbacks registered with
            // it.
            7 -> (target as OnBackPressedDispatcher).onBackPressed()
            else -> (target as PermissionActivityForChinaOnBoarding).exitOnboarding()
        }
    }
}
