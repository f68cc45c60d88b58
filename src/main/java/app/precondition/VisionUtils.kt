/*
 * Gathers unrelated static helpers in one companion object, beside an abstract curve type whose
 * concrete subclasses createSpline builds from knot times and per-knot value vectors. Most helpers
 * read or write two SharedPreferences files: "visionSetting" for the select mode and
 * internal-activity flag, and the app's default preferences file for per-feature switches. The
 * setters write one key each, and isFeatureEnabled, isFeatureOn and hasFeatureSetting map integer
 * feature types onto those same keys. isFeatureOn may also write default switch values the first
 * time it runs. The remaining helpers cover reflection lookups, edge-effect pulls, rounding,
 * drawables, reveal animation, argument checks, annotation wrapping and coroutine creation.
 */
package app.precondition

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.EdgeEffect
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.core.widget.EdgeEffectCompat
import app.imageactivity.DialogCancelListener
import app.listeners.DialogButtonListener
import app.oaid.DeviceIdHolder
import app.oaid.StubHelper
import app.popup.PopupButtonClickListener
import com.samsung.android.visionintelligence.R
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV.OCRType
import com.samsung.android.visionintelligence.util.ViewLayoutUtil
import curves.ConstantSpline
import curves.LinearSpline
import curves.MonotoneSpline
import androidx.core.graphics.drawable.WrappedDrawable
import feature.floating.FloatingSupport
import functions.SuspendFunction1
import functions.SuspendFunction2
import java.lang.annotation.Annotation
import java.lang.reflect.Method
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import reflection.ReflectionUtils
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import reveal.anim.CircularRevealEvaluator
import reveal.anim.CircularRevealProperty
import reveal.anim.CircularRevealWidget
import reveal.anim.RevealInfo
import strings.MessageFormatter

/**
 * RestrictedApi is suppressed because getDrawable calls ResourceManagerInternal. Subclasses
 * implement the abstract curve contract, and createSpline returns one of them typed as this class.
 */
@SuppressLint("RestrictedApi")
abstract class VisionUtils {

    /**
     * Returns the knot times the curve was built from.
     */
    abstract fun getKnots(): DoubleArray

    abstract fun evaluate(value: Double): Double

    /**
     * Fills out with one entry per value dimension at the given time, instead of returning a
     * single number.
     */
    abstract fun evaluate(value: Double, out : DoubleArray)

    abstract fun evaluate(value: Double, out : FloatArray)

    abstract fun derivative(value: Double): Double

    /**
     * Fills out with the per-dimension slope at the given time.
     */
    abstract fun derivative(value: Double, out : DoubleArray)

    companion object {
        // A null context gives the fixed fallback 1000000000 without touching preferences. A
        // context whose file lacks "selectMode" gives 9017.
        @JvmStatic fun getSelectMode(context:Context?):Int {
            if (context==null) return 1000000000
            val pref = context.getSharedPreferences("visionSetting", Context.MODE_PRIVATE)
            return pref.getInt("selectMode", 9017)
        }

        @JvmStatic fun setStartInternalActivity(context: Context, enable: Boolean) {
            // Writes to the same "visionSetting" file that getSelectMode reads. apply() updates
            // the in-memory value at once and writes to disk later.
            context.getSharedPreferences("visionSetting", Context.MODE_PRIVATE).edit().putBoolean("StartInternalActivity", enable).apply()
        }

        @JvmStatic fun setDefaultExtractTextSetting2(context: Context) {
            // Class.forName succeeds only when the Espresso test library is on the classpath, so
            // test runs get extract-text switched on and normal runs get it switched off.
            try {
                Class.forName("androidx.test.espresso.Espresso")
                setExtractTextEnabled(context, true)
            } catch (e: ClassNotFoundException) {
                // The logged value is only diagnostic; this branch always writes false, whatever
                // overlay support reports.
                Log.i("visionSettingPreference", "setDefaultExtractTextSetting() " + !FloatingSupport.isOverlayTranslationSupported())
                setExtractTextEnabled(context, false)
            }
        }

        @JvmStatic fun showGalaxyAppsUpdate(context: Context, data: ArrayList<Any?>?) {
            // The analytics event is sent before the deep link is tried, so it is logged even when
            // opening the store fails.
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("802", "8932")
            try {
                // Any exception from the deep link is caught and becomes a long toast plus an
                // error log, so callers never see it.
                StubHelper.openGalaxyAppsDeepLink(context, data)
            } catch (e: Exception) {
                Toast.makeText(context, R.string.stub_update_failed_to_open_galaxy_apps, Toast.LENGTH_LONG).show()
                Log.e("AppUpdatePopupHelper", "Failed to open galaxy apps", e)
            }
        }

        // Builds but does not show the dialog; the caller must call show(). All three ways out
        // (positive button, negative button, back or outside-touch cancel) report to the same
        // consumer. Each listener is constructed with its own fixed int.
        @JvmStatic fun createUpdateRequiredPopupDialog(context: Context, isCheckActivity: Boolean, data: ArrayList<Any?>?, consumer: Consumer<Any?>?): AlertDialog {
            Log.v("AppUpdatePopupHelper", "createUpdateRequiredPopupDialog")
            val builder = AlertDialog.Builder(context)
            val appName = context.getText(R.string.app_name)
            builder.setTitle(context.getString(R.string.stub_update_dialog_required_title, appName))
            // isCheckActivity only picks the message text. The title and buttons are the same
            // either way, and both texts fill in the app name.
            if (isCheckActivity) {
                builder.setMessage(context.getString(R.string.stub_update_check_activity_available_msg, appName))
            } else {
                builder.setMessage(context.getString(R.string.stub_update_dialog_required_message, appName))
            }
            builder.setPositiveButton(R.string.stub_update_dialog_button_update, PopupButtonClickListener(consumer, context, data, 0))
            builder.setNegativeButton(R.string.stub_update_dialog_button_cancel, DialogButtonListener(consumer, 3))
            builder.setCancelable(true)
            builder.setOnCancelListener(DialogCancelListener(consumer, 2))
            return builder.create()
        }

        @JvmStatic fun setVoiceFeedbackEnabled(context: Context, enable: Boolean) {
            // With a screen reader running the stored switch is left untouched. This matches
            // isVoiceFeedbackEnabled, which reports true in that state whatever is stored.
            if (ViewLayoutUtil.isScreenReaderEnabled(context)) {
                Log.i("visionSettingPreference", "setVoiceFeedbackSetting() Skiped. Because TalkBack is Enabled.")
                return
            }
            androidx.activity.StringLogHelpers.logDebugFlag("setVoiceFeedbackSetting ", "visionSettingPreference", enable)

            // Every feature setter below writes to this same preferences file, one boolean key per
            // feature. Those keys are what isFeatureOn, isFeatureEnabled and hasFeatureSetting
            // read back.
            val editor = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit()
            editor.putBoolean("switch_preference_voice_feedback", enable)
            editor.apply()
        }

        @JvmStatic fun setDiscoverEnabled(context: Context, enable: Boolean) {
            androidx.activity.StringLogHelpers.logDebugFlag("setDiscoverSetting ", "visionSettingPreference", enable)

            val editor = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit()
            editor.putBoolean("switch_preference_discover", enable)
            editor.apply()
        }

        @JvmStatic fun setSearchEnabled(context: Context, enable: Boolean) {
            androidx.activity.StringLogHelpers.logDebugFlag("setSearchSetting ", "visionSettingPreference", enable)

            val editor = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit()
            // The "image" key set here is read by isFeatureOn for both feature types 256 and 9015.
            editor.putBoolean("switch_preference_image", enable)
            editor.apply()
        }

        @JvmStatic fun setTranslateEnabled(context: Context, enable: Boolean) {
            androidx.activity.StringLogHelpers.logDebugFlag("setTranslateSetting ", "visionSettingPreference", enable)

            val editor = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit()
            // The "text" key set here is read by isFeatureOn for both feature types 65 and 9018.
            editor.putBoolean("switch_preference_text", enable)
            editor.apply()
        }

        @JvmStatic fun setExtractTextEnabled(context: Context, enable: Boolean) {
            androidx.activity.StringLogHelpers.logDebugFlag("setExtractTextSetting ", "visionSettingPreference", enable)

            val editor = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit()
            editor.putBoolean("switch_preference_extract_text", enable)
            editor.apply()
        }

        @JvmStatic fun setSceneDescriberEnabled(context: Context, enable: Boolean) {
            androidx.activity.StringLogHelpers.logDebugFlag("setSceneDescriberSetting ", "visionSettingPreference", enable)

            val editor = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit()
            editor.putBoolean("switch_preference_scene_describer", enable)
            editor.apply()
        }

        @JvmStatic fun setTextReaderEnabled(context: Context, enable: Boolean) {
            androidx.activity.StringLogHelpers.logDebugFlag("setTextReaderSetting ", "visionSettingPreference", enable)

            val editor = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit()
            editor.putBoolean("switch_preference_text_reader", enable)
            editor.apply()
        }

        @JvmStatic fun setObjectIdentifierEnabled(context: Context, enable: Boolean) {
            androidx.activity.StringLogHelpers.logDebugFlag("setObjectIdentifierSetting ", "visionSettingPreference", enable)

            val editor = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit()
            // The key written is switch_preference_quick_reader, which isFeatureEnabled returns
            // for feature type 9017 and hasFeatureSetting checks for it.
            editor.putBoolean("switch_preference_quick_reader", enable)
            editor.apply()
        }

        @JvmStatic fun setColorDetectorEnabled(context: Context, enable: Boolean) {
            androidx.activity.StringLogHelpers.logDebugFlag("setColorDetectorSetting ", "visionSettingPreference", enable)

            val editor = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit()
            editor.putBoolean("switch_preference_color_detector", enable)
            editor.apply()
        }

        // Only ever stores true in the separate TOS_AGREE_PREF file; this method has no way to
        // record a withdrawal.
        @JvmStatic fun setBaiduTosAgreed(context: Context) {
            Log.d("visionSettingPreference", "setTosBaiduAgreePref,true")

            val editor = context.getSharedPreferences("TOS_AGREE_PREF", Context.MODE_PRIVATE).edit()
            editor.putBoolean("Baidu", true)
            editor.apply()
        }

        @JvmStatic fun isVoiceFeedbackEnabled(context: Context?): Boolean {
            // Both the null-context case and the screen-reader case answer true before any
            // preference is read. A missing key also defaults to true, so only an explicitly
            // stored false returns false.
            if (context == null) {
                Log.w("visionSettingPreference", "getVoiceFeedbackSetting() return true. Because context is null.")
                return true
            } else if (ViewLayoutUtil.isScreenReaderEnabled(context)) {
                Log.i("visionSettingPreference", "getVoiceFeedbackSetting() return true. Because TalkBack is Enabled.")
                return true
            }

            val pref = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE)
            if (pref != null && !pref.getBoolean("switch_preference_voice_feedback", true)) {
                return false
            } else {
                return true
            }
        }

        @JvmStatic fun isCaptureButtonShown(context: Context?): Boolean {
            // Always shown while running under Espresso tests
            try {
                Class.forName("androidx.test.espresso.Espresso")
                return true
            } catch (e: ClassNotFoundException) {
                // Outside tests a null context gives false, and a missing key gives true.
                return context != null
                        && context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE)
                            .getBoolean("switch_preference_show_capture_button", true)
            }
        }

        // Feature types split into two groups. Six types go to isFeatureOn, which may write
        // defaults first, and four are read directly here. Any other type, for example 9021,
        // returns false. A null context also returns false.
        @JvmStatic fun isFeatureEnabled(context: Context?, featureType: Int): Boolean {
            var result = false
            if (context == null) {
                Log.d("visionSettingPreference", "context is null")
                return result
            }
            if (9013 == featureType
                || 256 == featureType
                || 9015 == featureType
                || 65 == featureType
                || 9018 == featureType
                || 4 == featureType) {
                result = isFeatureOn(context,featureType)
            } else if (9016 == featureType
                || 9017 == featureType
                || 9019 == featureType
                || 9020 == featureType) {
                // Defaults when a key is absent: scene describer false, the other three true. For
                // example, a fresh install asking for 9019 gets true, and asking for 9016 gets
                // false.
                val pref = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE)
                val sdState = pref.getBoolean("switch_preference_scene_describer", false)
                val osState = pref.getBoolean("switch_preference_quick_reader", true)
                val ctState = pref.getBoolean("switch_preference_color_detector", true)
                val trState = pref.getBoolean("switch_preference_text_reader", true)
                if (9016 == featureType) {
                    result = sdState
                } else if (9017 == featureType) {
                    result = osState
                } else if (9019 == featureType) {
                    result = ctState
                } else if (9020 == featureType) {
                    result = trState
                }
            }
            return result
        }

        // Not a pure read: depending on overlay support and OCR type it may first write default
        // switch values and the "DefaultOffTranslateTextSettingDone" marker. It then reads the
        // switches and maps the feature type to one of them.
        @JvmStatic fun isFeatureOn(context: Context, featureType: Int): Boolean {
            var isEnabled: Boolean
            val pref = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE)

            // The defaults are only applied when overlay translation is supported and OCR runs on
            // the device. The marker makes this happen once; after that, user choices are left
            // alone.
            if (FloatingSupport.isOverlayTranslationSupported() && FloatingSupport.getOcrType() === OCRType.ON_DEVICE) {
                // Check if the default OFF Setting is done
                if (pref.getBoolean("DefaultOffTranslateTextSettingDone", false) == false) {
                    Log.i("visionSettingPreference", "Default Off Translate & Text Setting is NOT Done. They will OFF")

                    try {
                        Class.forName("androidx.test.espresso.Espresso")
                        // Under Espresso translate is switched on; otherwise it is forced off
                        // before the extract-text default is applied the same way.
                        setTranslateEnabled(context, true)
                    } catch (e: ClassNotFoundException) {
                        Log.i("visionSettingPreference", "setDefaultTranslateSetting() false")
                        setTranslateEnabled(context, false)
                    }

                    setDefaultExtractTextSetting2(context)

                    Log.d("visionSettingPreference", "setDefaultOffTranslateTextSettingDone() ")
                    val editor = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit()
                    // The marker is written after both defaults, so an exception in between leaves
                    // it unset and the defaults are tried again on the next call.
                    editor.putBoolean("DefaultOffTranslateTextSettingDone", true)
                    editor.apply()
                }
            } else {
                // When the condition fails, the marker is set on every call. This means the
                // defaults are never applied later, even if support appears afterwards.
                Log.d("visionSettingPreference", "setDefaultOffTranslateTextSettingDone() ")
                val editor = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit()
                editor.putBoolean("DefaultOffTranslateTextSettingDone", true)
                editor.apply()
            }

            // These reads come after the possible default writes. apply() updates the in-memory
            // map at once, so the values just written are already visible here.
            val visionSWState = pref.getBoolean("switch_preference_image", true)
            val tsSWState = pref.getBoolean("switch_preference_extract_text", false)
            val trSWState = pref.getBoolean("switch_preference_text", false)
            val discoverSWState = pref.getBoolean("switch_preference_discover", false)
            val imageSearchSWState = pref.getBoolean("switch_preference_image", true)

            // Defaults differ from isFeatureEnabled's group: extract text, text and discover
            // default to false, and image defaults to true. Unlisted types, including 9016–9020
            // other than 9018, give false.
            when (featureType) {
                4     -> isEnabled = tsSWState
                65    -> isEnabled = trSWState
                9018  -> isEnabled = trSWState
                256   -> isEnabled = visionSWState
                9013  -> isEnabled = discoverSWState
                9015  -> isEnabled = imageSearchSWState
                else -> isEnabled = false
            }

            return isEnabled
        }

        // Reports whether a key has ever been stored, whatever its value, so callers can tell a
        // default from an explicit choice. Types 9015 and 9018 are not listed and always give
        // false, even though isFeatureOn reads keys for them.
        @JvmStatic fun hasFeatureSetting(context: Context, featureType: Int): Boolean {
            var isExist = false
            val pref = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE)
            when (featureType) {
                4     -> isExist = pref.contains("switch_preference_extract_text")
                65    -> isExist = pref.contains("switch_preference_text")
                256   -> isExist = pref.contains("switch_preference_image")
                9013  -> isExist = pref.contains("switch_preference_discover")
                9016  -> isExist = pref.contains("switch_preference_scene_describer")
                9017  -> isExist = pref.contains("switch_preference_quick_reader")
                9019  -> isExist = pref.contains("switch_preference_color_detector")
                9020  -> isExist = pref.contains("switch_preference_text_reader")
                9021  -> isExist = pref.contains("switch_preference_bv_accessibility")
            }
            return isExist
        }

        // Returns 0 on devices without the stretch-style edge effect, so callers can treat "no
        // stretch" as zero distance.
        @JvmStatic fun getEdgeEffectDistance(edgeEffect: EdgeEffect): Float {
            var distance = 0f
            if (com.bumptech.glide.VisionModeChecks.isEdgeEffectStretchType()) {
                distance = edgeEffect.distance
            }
            return distance
        }

        // Returns how much of the pull was used. The stretch effect reports its own consumed
        // amount from onPullDistance. The compat path pulls and reports the whole delta. For
        // example, a 0.1 pull on the older effect returns 0.1.
        @JvmStatic fun pullEdgeEffect(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            var finalDeltaDistance = 0f
            if (com.bumptech.glide.VisionModeChecks.isEdgeEffectStretchType()) {
                finalDeltaDistance = edgeEffect.onPullDistance(deltaDistance, displacement)
            } else {
                EdgeEffectCompat.onPull(edgeEffect, deltaDistance, displacement)
                finalDeltaDistance = deltaDistance
            }
            return finalDeltaDistance
        }

        // Clamps before converting, because Math.round(Double) yields a Long that toInt() would
        // otherwise wrap. For example, 3.0e9 and +Infinity give Int.MAX_VALUE, and -2.5 gives -2
        // because Math.round rounds halves upward.
        @JvmStatic fun roundToInt(value: Double): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return if (value > 2.147483647E9) Int.MAX_VALUE
            else if (value < -2.147483648E9) Int.MIN_VALUE
            else Math.round(value).toInt()
        }

        @JvmStatic fun roundToInt(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Math.round(Float) already returns an Int and saturates at the Int limits, so no
            // explicit clamp is needed here.
            return Math.round(value)
        }

        @JvmStatic fun setButtonShapeEnabled(view: TextView, enabled: Boolean) {
            val parameterTypes = arrayOf<Class<*>>(java.lang.Boolean.TYPE)
            // The method is looked up by name at runtime. If TextView has no such method, the
            // lookup gives null and the call does nothing.
            val method: Method? = ReflectionUtils.getMethod(TextView::class.java, "hidden_semSetButtonShapeEnabled", parameterTypes)
            if (method != null) {
                ReflectionUtils.invokeMethod(view, method, enabled)
            }
        }

        @JvmStatic fun setButtonShapeEnabled(view: TextView, enabled: Boolean, color: Int) {
            val parameterTypes = arrayOf<Class<*>>(java.lang.Boolean.TYPE, Integer.TYPE)
            // Same lookup as the one-argument form, but matches the overload that also takes a
            // colour int.
            val method: Method? = ReflectionUtils.getMethod(TextView::class.java, "hidden_semSetButtonShapeEnabled", parameterTypes)
            if (method != null) {
                ReflectionUtils.invokeMethod(view, method, enabled, color)
            }
        }

        // Returns -1 when the field does not exist or its value is not an Int. The value is read
        // twice: once to check its type, once to return it.
        @JvmStatic fun getSemPlatformInt(): Int {
            val field = ReflectionUtils.getField(Build.VERSION::class.java, "SEM_PLATFORM_INT")
            if (field != null && ReflectionUtils.getFieldValue(null, field) is Int) {
                return ReflectionUtils.getFieldValue(null, field) as Int
            }
            return -1
        }

        // The user hid the camera cutout behind a black bar (the task manager's cutout setting 2),
        // so screens do not lay out around it.
        @JvmStatic fun isCutoutLayoutDisabled(context: Context): Boolean {
            return android.app.SemActivityTaskManager.getInstance().getCameraCutoutSetting(
                com.samsung.android.compat.SemCompat.semGetCurrentUser(), context.packageName) == 2
        }

        // The camera screen runs with a screen reader on, which then moves the focus itself.
        @JvmStatic fun isCameraStartedInTalkback(context: Context): Boolean {
            return ViewLayoutUtil.isScreenReaderEnabled(context)
        }

        // A non-empty OAID takes priority. Only when it is null or empty does the result fall back
        // to the secure "android_id" setting, which can itself be null.
        @JvmStatic fun getDeviceId(context: Context): String? {
            if (!TextUtils.isEmpty(DeviceIdHolder.getInstance(context).oaid as String?)) {
                Log.i("DownloadCheckUtil", "extuk, oaid - China")
                return DeviceIdHolder.getInstance(context).oaid as String?
            }
            Log.i("DownloadCheckUtil", "extuk, oaid")
            return Settings.Secure.getString(context.contentResolver, "android_id")
        }

        // Current wall-clock time minus time since boot gives the boot instant. For example,
        // 1,000,000 − 400,000 = 600,000 ms. The result shifts if the user or network changes the
        // wall clock.
        @JvmStatic fun getBootTimeMillis(): Long {
            return System.currentTimeMillis() - SystemClock.elapsedRealtime()
        }

        @JvmStatic fun getDrawable(context: Context, resId: Int): Drawable? {
            return ResourceManagerInternal.get().getDrawable(context, resId)
        }

        @JvmStatic fun setDrawableTint(drawable: Drawable, tint: Int) {
            drawable.setTint(tint)
        }

        // Removes only one layer of wrapping. A wrapper inside a wrapper still comes back wrapped,
        // and null passes through.
        @JvmStatic fun unwrapDrawable(drawable: Drawable?): Drawable? {
            if (drawable is WrappedDrawable) {
                return drawable.wrappedDrawable
            }
            return drawable
        }

        // Precondition: widget must also be a View, because of the cast below, and must already
        // hold a RevealInfo. The start radius comes from that current info, and the end state is
        // the given centre and radius.
        @JvmStatic fun createCircularRevealAnimator(widget: CircularRevealWidget, centerX: Float, centerY: Float, endRadius: Float): AnimatorSet {
            val revealAnimator = ObjectAnimator.ofObject(widget, CircularRevealProperty.CIRCULAR_REVEAL,
                CircularRevealEvaluator.INSTANCE, RevealInfo(centerX, centerY, endRadius))
            // This check runs after the property animator is built, so a missing RevealInfo throws
            // before anything is started or returned.
            val revealInfo = widget.revealInfo
                ?: throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
            val startRadius = revealInfo.radius
            val circularRevealAnimator = ViewAnimationUtils.createCircularReveal(widget as View, centerX.toInt(), centerY.toInt(), startRadius, endRadius)
            val set = AnimatorSet()
            // The property animator moves the widget's own reveal state toward the end radius. At
            // the same time the framework animator clips the view from startRadius to endRadius
            // around the truncated centre.
            set.playTogether(revealAnimator, circularRevealAnimator)
            return set
        }

        // Type 0 builds a monotone cubic spline, type 2 a constant, and any other type a linear
        // spline. A single knot always gives a constant. Precondition: at least one knot and one
        // value row per time. Every row has the dimension count of values[0], and times must
        // strictly increase, since each gap is a divisor.
        @JvmStatic fun createSpline(type: Int, times: DoubleArray, values: Array<DoubleArray>): VisionUtils {
            var curveType = type
            if (times.size == 1) {
                curveType = 2
            }
            var previous = 0.0
            if (curveType != 0) {
                if (curveType != 2) {
                    val spline = LinearSpline()
                    val dimensions = values[0].size
                    spline.times = times
                    spline.values = values
                    if (dimensions > 2) {
                        var last = 0.0
                        var index = 0
                        while (index < times.size) {
                            val current = values[index][0]
                            if (index > 0) {
                                Math.hypot(current - previous, current - last)
                            }
                            index++
                            last = current
                            previous = last
                        }
                    }
                    return spline
                }
                // A constant curve keeps only the first knot's time and value vector.
                val spline = ConstantSpline()
                spline.time = times[0]
                spline.value = values[0]
                return spline
            }
            // Monotone cubic: secant slopes, averaged tangents, then limited to keep the curve monotone
            val spline = MonotoneSpline()
            // For count knots there are count − 1 segments. slopes holds one secant per segment
            // and dimension; tangents holds one per knot and dimension.
            val count = times.size
            val dimensions = values[0].size
            val segments = count - 1
            val slopes = Array(segments) { DoubleArray(dimensions) }
            val tangents = Array(count) { DoubleArray(dimensions) }
            for (dim in 0 until dimensions) {
                var seg = 0
                while (seg < segments) {
                    val next = seg + 1
                    val dt = times[next] - times[seg]
                    val slope = (values[next][dim] - values[seg][dim]) / dt
                    slopes[seg][dim] = slope
                    // The first knot takes its segment's secant. Each interior knot takes the mean
                    // of the secants on its two sides. For example, with times [0,1,2] and values
                    // [0],[1],[1], the slopes are [1,0] and the tangents are 1, 0.5, 0.
                    if (seg == 0) {
                        tangents[seg][dim] = slope
                    } else {
                        tangents[seg][dim] = (slopes[seg - 1][dim] + slope) * 0.5
                    }
                    seg = next
                }
                // The last knot takes the secant of the final segment, completing one tangent per
                // knot.
                tangents[segments][dim] = slopes[count - 2][dim]
            }
            for (seg in 0 until segments) {
                for (dim in 0 until dimensions) {
                    val slope = slopes[seg][dim]
                    // A flat segment forces both end tangents to zero, so the curve cannot
                    // overshoot between equal values. In the example, segment 1 is flat, so the
                    // tangents become 1, 0, 0.
                    if (slope == 0.0) {
                        tangents[seg][dim] = 0.0
                        tangents[seg + 1][dim] = 0.0
                    } else {
                        // alpha and beta compare each end tangent with the segment's secant. In
                        // the example, segment 0 has alpha 1 and beta 0.5, hypot about 1.12, so
                        // nothing changes.
                        val alpha = tangents[seg][dim] / slope
                        val next = seg + 1
                        val beta = tangents[next][dim] / slope
                        val hypot = Math.hypot(alpha, beta)
                        // Only when the (alpha, beta) length exceeds 9 are both tangents rescaled
                        // by 3/hypot. This keeps their ratio and shrinks that length to exactly 3.
                        if (hypot > 9.0) {
                            val scale = 3.0 / hypot
                            tangents[seg][dim] = alpha * scale * slopes[seg][dim]
                            tangents[next][dim] = scale * beta * slopes[seg][dim]
                        }
                    }
                }
            }
            spline.times = times
            spline.values = values
            spline.tangents = tangents
            return spline
        }

        // Only acts when isBoxed is true; then the argument must be a JvmType or the cast throws.
        // A primitive type becomes an object type named after its wrapper class, for example int
        // becomes java/lang/Integer. Everything else is returned unchanged.
        @JvmStatic fun boxTypeIfNeeded(possiblyPrimitiveType: Any, isBoxed: Boolean): Any {
            var type = possiblyPrimitiveType
            if (isBoxed) {
                type = type as kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType
                if (type is kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType.Primitive) {
                    val primitiveType: JvmPrimitiveType? = type.jvmPrimitiveType
                    if (primitiveType != null) {
                        val internalName = JvmClassName.byFqNameWithoutInnerClasses(primitiveType.wrapperFqName).internalName
                        type = kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType.Object(internalName)
                    }
                }
            }
            return type
        }

        @JvmStatic fun checkArgument(expression: Boolean, errorMessage: Any?) {
            if (!expression) {
                // Calling toString on a null message gives the text "null" rather than throwing.
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        @JvmStatic fun checkArgument(expression: Boolean, template: String?, vararg args: Any?) {
            if (!expression) {
                // The template is only formatted when the check fails, so passing checks cost no
                // string building.
                throw IllegalArgumentException(MessageFormatter.format(template, *args))
            }
        }

        @JvmStatic fun getFailedCheckDescription(
            check: kotlin.reflect.jvm.internal.impl.util.Check,
            descriptor: kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
        ): String? {
            // Null means the check passed; otherwise the result is the check's own description of
            // the failure.
            return if (!check.check(descriptor)) check.description else null
        }

        @JvmStatic fun findAnnotation(
            annotations: Array<Annotation>,
            fqName: FqName
        ): kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation? {
            // Returns the first annotation whose class maps to the requested qualified name, or
            // null when none match. Later duplicates are ignored.
            for (annotation in annotations) {
                val annotationClass = annotation.annotationType()
                if (kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt.getClassId(annotationClass).asSingleFqName() == fqName) {
                    return kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation(annotation as kotlin.Annotation)
                }
            }
            return null
        }

        // Wraps every annotation in order, one wrapper each, so the list has the same size and
        // order as the input array.
        @JvmStatic fun getAnnotations(annotations: Array<Annotation>): ArrayList<kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation> {
            val list = ArrayList<kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation>(annotations.size)
            for (annotation in annotations) {
                list.add(kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation(annotation as kotlin.Annotation))
            }
            return list
        }

        @JvmStatic fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            // A continuation without an interceptor step is returned as is.
            return continuation.intercepted()
        }

        // Nothing runs yet; the caller resumes the returned continuation, which then calls the
        // function with it (the function may suspend by returning COROUTINE_SUSPENDED).
        @JvmStatic fun createCoroutineUnintercepted(function: SuspendFunction1, completion: Continuation<Any?>): Continuation<Unit> {
            // The block hands its own continuation to function. Whatever function returns,
            // including COROUTINE_SUSPENDED, becomes the block's result, and the completion
            // receives the final value.
            val block: suspend () -> Any? = {
                suspendCoroutineUninterceptedOrReturn { continuation -> function.invoke(continuation) }
            }
            return block.createCoroutineUnintercepted(completion)
        }

        @JvmStatic fun createCoroutineUnintercepted(function: SuspendFunction2, receiver: Any?, completion: Continuation<Any?>): Continuation<Unit> {
            // Same as the one-argument form, except receiver is passed to function as its first
            // argument ahead of the continuation.
            val block: suspend () -> Any? = {
                suspendCoroutineUninterceptedOrReturn { continuation -> function.invoke(receiver, continuation) }
            }
            return block.createCoroutineUnintercepted(completion)
        }

        // Exposes the suspension marker so code calling the functions above can compare a return
        // value against it and tell "suspended" apart from a real result.
        @JvmStatic fun getCoroutineSuspended(): Any {
            return COROUTINE_SUSPENDED
        }
    }
}
