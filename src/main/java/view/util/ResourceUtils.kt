/*
 * Static helpers reading values from a Context. getFloatResource resolves references and returns
 * the default whenever the resolved value is not a float, such as a dimension. The theme check is
 * true when the system setting is missing or empty, and screen size comes from the current display
 * metrics in pixels.
 */
package view.util

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue

object ResourceUtils {

    @JvmStatic
    fun getFloatResource(context: Context, id: Int, defaultValue: Float): Float  {

        val typedValue = TypedValue()
        context.resources.getValue(id, typedValue, true)

        if (typedValue.type == TypedValue.TYPE_FLOAT) {
            return typedValue.float
        } else{
            return defaultValue
        }
    }

    @JvmStatic
    fun isThemePackageAbsent(context: Context): Boolean {
        val themePackage = Settings.System.getString(context.contentResolver, "current_sec_active_themepackage")
        return TextUtils.isEmpty(themePackage)
    }

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.heightPixels
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.widthPixels
    }

}
