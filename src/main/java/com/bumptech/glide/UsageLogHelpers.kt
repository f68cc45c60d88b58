/*
 * Gathers static helpers, exposed to Java through @JvmStatic and @JvmField, for analytics logging,
 * resource and image loading and device queries, beside an abstract pair that reads and writes a
 * float on an object. Screen-view and event logging share the mutable screenId, so setSAScreenId
 * or setDefaultScreenId must run first: sendEventLog, sendScreenEvent and sendDetailEvent return
 * early while it is null. The wifi_used and data_used counters in the analytics preferences grow
 * through addUsage and are zeroed by isPolicyActive once its quota period has passed.
 * requestPolicy builds a policy request from device values, including system properties read
 * through getSystemProperty, and getDrawableCompat turns off the volatile useAppCompatDrawable
 * flag after a NoClassDefFoundError.
 */
package com.bumptech.glide

import analytics.AnalyticsHelper
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.DisplayCutout
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.core.util.Preconditions
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import callback.PolicyCallback
import com.google.android.gms.common.AppUtils
import com.samsung.android.visionintelligence.R
import com.samsung.android.visionintelligence.feature.csc.CscBingSearch
import com.samsung.android.visionintelligence.feature.csc.CscImageSearch
import com.samsung.android.visionintelligence.feature.csc.CscSceneDescriber
import com.samsung.android.visionintelligence.feature.csc.CscText
import com.samsung.android.visionintelligence.lens.data.cp.image.Result
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestData
import com.samsung.context.sdk.samsunganalytics.internal.connection.API
import com.samsung.context.sdk.samsunganalytics.internal.sender.LogSenderHelpers
import com.samsung.context.sdk.samsunganalytics.internal.util.Utils
import crypto.Keys
import device.DeviceUtils
import app.display.DisplayInfo
import executor.RequestExecutor
import app.vision.feature.VisionFeatureConfig
import androidx.core.provider.FontRequest
import reflection.ReflectionUtils
import request.PolicyRequest
import app.lens.results.PinterestResultItem
import telephony.DeviceInfo
import androidx.appcompat.view.ContextThemeWrapper
import analytics.AnalyticsTracker
import app.precondition.VisionUtils
import java.lang.reflect.Method
import java.util.Collections
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ChainedMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList

/**
 * Subclasses supply the float accessors; every other member lives in the companion and needs no
 * instance.
 */
abstract class UsageLogHelpers {
    abstract fun readFloat(obj: Any?): Float

    abstract fun writeFloat(obj: Any?, value: Float)

    companion object {
        // Volatile, so a false written by one thread after a NoClassDefFoundError is seen by the
        // others; while it stays false, getDrawableCompat skips the VisionUtils path and goes
        // straight to the framework lookup.
        @Volatile
        @JvmField
        var useAppCompatDrawable: Boolean = true

        const val ZERO_A: Int = 0
        const val ZERO_D: Int = 0

        /** The live-text terms were agreed on the preview: its mode selector shows again and swipes change the mode. */
        @JvmStatic
        fun onLiveTextTermsAgreed(activity: com.samsung.android.visionintelligence.viPreviewActivity) {
            activity.updateModeView(true)
        }

        /**
         * Whether the device is in the state [state] in which a mode started with [launchMode] may not run. Car mode (4)
         * is read from the UI mode; the device's Bluetooth-link and voice-recorder states (128, 65) have no public
         * source, so they count as off.
         */
        @JvmStatic
        fun isBlockingStateOn(context: Context, state: Int, launchMode: Int): Boolean {
            // getSystemService may return null, and the safe call then yields false. Car mode is
            // reported only when a UiModeManager exists and its type is UI_MODE_TYPE_CAR. For
            // example, state 4 in a car dock gives true, while state 128 gives false whatever the
            // mode.
            val uiMode = context.getSystemService(Context.UI_MODE_SERVICE) as android.app.UiModeManager?
            val blocked = state == 4 && uiMode?.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_CAR
            Log.d("UsageLogHelpers", "state $state for launch mode $launchMode: $blocked")
            return blocked
        }

        /** Under instrumented tests: whether the test switched [mode] on (system property vi.test.mode.<mode>, as [on]). */
        @JvmStatic
        fun isTestModeSwitchedOn(mode: Int, on: Int): Boolean = Integer.getInteger("vi.test.mode.$mode", 0) == on

        // Adds size to a running counter in the analytics preferences: type 1 grows wifi_used,
        // type 0 grows data_used, and any other type changes nothing. For example, wifi_used 500
        // with addUsage(ctx, 1, 200) stores 700. isPolicyActive resets both counters to 0.
        @JvmStatic
        fun addUsage(context: Context, type: Int, size: Int) {
            val pref = LogSenderHelpers.getPreferences(context)
            if (type == 1) {
                val used = pref.getInt("wifi_used", 0)
                pref.edit().putInt("wifi_used", used + size).apply()
            } else if (type == 0) {
                val used: Int = LogSenderHelpers.getPreferences(context).getInt("data_used", 0)
                pref.edit().putInt("data_used", used + size).apply()
            }
        }

        @JvmField
        var unsetValue: Int = -1

        // Writes a presence marker before the bundle: 1 and then the bundle's contents, or just 0
        // for null. A reader must read the int first and read a Bundle only when it is 1.
        @JvmStatic
        fun writeOptionalBundle(flags: Int, bundle: Bundle?, parcel: Parcel) {
            if (bundle != null) {
                parcel.writeInt(1)
                bundle.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        // The order of checks matters. A transform wins over everything. Otherwise null and
        // CharSequence go through append(CharSequence), so null appends "null". A Char is appended
        // as a character rather than its code, and anything else goes through toString(). For
        // example, 'x' appends "x" and 42 appends "42".
        @JvmStatic
        fun StringBuilder.appendElement(element: Any?, transform: ((Any?) -> CharSequence?)?) {
            if (transform != null) append(transform(element))
            else if (element == null || element is CharSequence) append(element as CharSequence?)
            else if (element is Char) append(element)
            else append(element.toString())
        }

        // Uses half-open interval notation. For example, from 5 and until 5 give "Random range is
        // empty: [5, 5)."
        @JvmStatic
        fun emptyRangeMessage(from: Number, until: Number): String {
            return "Random range is empty: [" + from + ", " + until + ")."
        }

        // Query string handed to FontRequest, together with the authority and package of the
        // chosen provider.
        private val EMOJI_FONT_QUERY: String = "emojicompat-emoji-font"
        private val TAG: String = "emoji2.text.DefaultEmojiConfig"

        // Asks PackageManager for content providers that answer the LOAD_EMOJI_FONT intent and
        // takes the first one whose application has FLAG_SYSTEM set. It builds a FontRequest from
        // that provider's authority, its package and the package's signing certificates. It
        // returns null when no system provider exists or the package lookup fails.
        @JvmStatic
        fun findEmojiFontProvider(context: Context): FontRequestEmojiCompatConfig? {
            val pm: PackageManager? = context.getPackageManager()
            // Preconditions.checkNotNull throws a NullPointerException with this message when
            // there is no package manager, so the !! below cannot fail.
            Preconditions.checkNotNull<PackageManager?>(
                pm,
                "Package manager required to locate emoji font provider"
            )

            var found: ProviderInfo? = null
            val providers: List<ResolveInfo> = pm!!.queryIntentContentProviders(
                Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0 /* flags */
            )
            // Entries without provider info or application info are skipped, and so are non-system
            // apps, so a provider installed by the user is never chosen; the first match ends the
            // loop.
            for (info in providers) {
                val cInfo = info.providerInfo ?: continue

                val applicationInfo = cInfo.applicationInfo
                if (applicationInfo == null) continue

                val flags = applicationInfo.flags
                if ((flags and ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) continue

                found = cInfo
                break
            }

            val query = if (found != null) {
                try {
                    val authority = found.authority
                    val pkg = found.packageName
                    // GET_SIGNATURES supplies the certificates that FontRequest compares against
                    // the provider. If the package has gone between the query and this lookup,
                    // NameNotFoundException leads to a null result.
                    val packageInfo = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES)
                    val signatures: MutableList<ByteArray> = ArrayList<ByteArray>()
                    for (signature in packageInfo.signatures!!) {
                        signatures.add(signature.toByteArray())
                    }
                    // FontRequest takes a list of certificate sets; here all signatures of the
                    // package form one set.
                    val certificates: List<List<ByteArray>> = Collections.singletonList(signatures)
                    FontRequest(authority, pkg, EMOJI_FONT_QUERY, certificates)
                } catch (notFound: PackageManager.NameNotFoundException) {
                    // Log.wtf records the failure, and the null query then makes the method return
                    // null instead of a config.
                    Log.wtf(TAG, notFound)
                    null
                }
            } else {
                null
            }

            return if (query != null) FontRequestEmojiCompatConfig(context, query)
            else null
        }

        // Delegates to ChainedMemberScope.Companion.create, which receives the debug name and the
        // scopes.
        @JvmStatic
        fun createChainedScope(scopes: Iterable<MemberScope>, debugName: String): MemberScope {
            val chainedScopes: ChainedMemberScope.Companion = ChainedMemberScope.Companion
            return chainedScopes.create(debugName, scopes)
        }

        // Only at API level VANILLA_ICE_CREAM or later does this look up the no-argument method by
        // name through ReflectionUtils and invoke it on insets. The result is returned only when
        // it is a DisplayCutout. A null method, any other result and older API levels all give
        // null.
        @JvmStatic
        fun getDisplayCutout(insets: WindowInsets): DisplayCutout? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                val method: Method? = ReflectionUtils.getMethod(WindowInsets::class.java, "hidden_getDisplayCutoutForUdc", arrayOf())
                if (method != null) {
                    val obj: Any? = ReflectionUtils.invokeMethod(insets, method)
                    if (obj is DisplayCutout) {
                        return obj
                    }
                }
            }
            return null
        }

        // While useAppCompatDrawable is true, the drawable loads through VisionUtils from context,
        // themed when theme is given. A NoClassDefFoundError clears the flag and falls through to
        // the framework lookup at the end. An IllegalStateException is rethrown when client and
        // context share a package name; otherwise it is answered by context.getDrawable(id), which
        // does not apply theme. A Resources.NotFoundException falls through as well.
        @JvmStatic
        fun getDrawableCompat(
            client: Context,
            context: Context,
            id: Int,
            theme: Resources.Theme?
        ): Drawable? {
            try {
                if (useAppCompatDrawable) {
                    var ctx: Context = context
                    if (theme != null) {
                        // ContextThemeWrapper makes themed attributes in the drawable resolve
                        // against the given theme instead of the theme of context.
                        ctx = ContextThemeWrapper(context, theme)
                    }
                    val drawable = VisionUtils.getDrawable(ctx, id)
                    return drawable
                }
            } catch (e: NoClassDefFoundError) {
                useAppCompatDrawable = false
            } catch (e: IllegalStateException) {
                if (client.packageName == context.packageName) {
                    throw e
                }
                return context.getDrawable(id)
            } catch (e: Resources.NotFoundException) {
                // Falls back to the framework lookup below.
            }

            // This shadowing val replaces a null theme with the theme of context for the framework
            // lookup.
            val theme = if (theme != null) (theme) else context.getTheme()
            val resources = context.resources
            return resources.getDrawable(id, theme)
        }

        // Turns the parallel lists in data into one PinterestResultItem per index. The Description
        // size sets the count, so PinURL, PinWebURL, ThumbURL, TalkbackDescription and Attribution
        // must each hold at least that many entries. For example, three descriptions give three
        // items, built from index 0 to 2. Null data or a null Description gives an empty list.
        @JvmStatic
        fun createPinterestItems(data: Result?): ArrayList<PinterestResultItem?> {
            val items = ArrayList<PinterestResultItem?>()
            if (data != null && data.Description != null) {
                val len: Int = data.Description.size
                for (i in 0..<len) {
                    val item = PinterestResultItem()
                    val pData = PinterestData()
                    pData.pinUrl = data.PinURL.get(i)
                    pData.pinWebUrl = data.PinWebURL.get(i)
                    pData.thumbUrl = data.ThumbURL.get(i)
                    pData.description = data.Description.get(i)
                    pData.talkbackText = data.TalkbackDescription.get(i)
                    pData.attribution = data.Attribution.get(i)
                    // PoweredbyPin is a single value, and every item gets the same one.
                    pData.poweredByPin = data.PoweredbyPin
                    item.setItem(pData)
                    items.add(item)
                }
            }
            return items
        }

        // Reads a property through the hidden android.os.SystemProperties.get(String) by
        // reflection. Any exception is logged and the initial value is returned, and requestPolicy
        // treats that like an unset property through TextUtils.isEmpty.
        @JvmStatic
        fun getSystemProperty(key: String): String? {
            var result: String? = ""

            try {
                val systemPropertyClazz = Class.forName("android.os.SystemProperties")
                val getMethod: Method = systemPropertyClazz.getMethod("get", String::class.java)
                result = getMethod.invoke(null, key) as String?
            } catch (exe: Exception) {
                AppUtils.logError("failed to get system properties : " + key + ", error : " + exe.message)
            }
            return result
        }

        @JvmStatic
        fun PropertyDescriptor.hasNoGetter(): Boolean = this.getter == null

        // This has a side effect before it answers. When AnalyticsHelper.checkPeriod(1, ...) is
        // true for quota_reset_date (0 if never stored), it stores the current time there and
        // zeroes both counters that addUsage grows. It then returns checkPeriod for the stored
        // rint (1 when absent) and policy_received_date (0 when absent). The reset therefore
        // happens whatever the result.
        @JvmStatic
        fun isPolicyActive(context: Context): Boolean {
            val pref: SharedPreferences = LogSenderHelpers.getPreferences(context)

            val quotaResetDate: Long = pref.getLong("quota_reset_date", 0)
            if (AnalyticsHelper.checkPeriod(1, quotaResetDate)) {
                pref.edit()
                    .putLong("quota_reset_date", java.lang.System.currentTimeMillis())
                    .putInt("data_used", 0)
                    .putInt("wifi_used", 0)
                    .apply()
            }

            val rInterval = pref.getInt("rint", 1)
            val received: Long = pref.getLong("policy_received_date", 0)
            return AnalyticsHelper.checkPeriod(rInterval, received)
        }

        // A null url only logs and leaves the view untouched. Otherwise the view gets a rounded
        // border background, and a Glide RequestBuilder built from the manager's glide and context
        // loads url with center cropping. The error drawable is shown if the load fails.
        @JvmStatic
        fun loadImage(imageView: ImageView, url: String?, error: Drawable?) {
            if (url == null) {
                Log.i(
                    "ModelBindings",
                    "loadImage with (Glide) : url is null. It will return. imageView:$imageView error:$error"
                )
                return
            }
            imageView.setBackgroundResource(R.drawable.thumbnail_round_border_summary)
            // Clipping follows the view's outline, which by default comes from the background, so
            // this step must come after setBackgroundResource.
            imageView.setClipToOutline(true)

            val requestManager = Glide.with(imageView.getContext())
            val context = requestManager.context
            val glide = requestManager.glide
            RequestBuilder<Drawable>(glide, requestManager, Drawable::class.java, context)
                .load(url)
                .centerCrop()
                .error(error)
                .into(imageView)
        }

        // The screen id used by the three event wrappers below. It is null until setSAScreenId
        // runs, and while it is null those wrappers send nothing.
        @JvmField
        var screenId: String? = null

        @JvmStatic
        fun sendEventLog(value: Long, event: String?) {
            sendEventLogWithValue(value, screenId, event)
        }

        @JvmStatic
        fun sendScreenEvent(event: String?) {
            sendScreenEventLog(screenId, event)
        }

        @JvmStatic
        fun sendDetailEvent(event: String?, detail: String?) {
            sendScreenDetailLog(screenId, event, detail)
        }

        // Returns without sending only when screen is null; event is not checked. An empty screen
        // string still sends, just without "pn". The value goes under "ev" as a decimal string, so
        // 3 becomes "3".
        @JvmStatic
        fun sendEventLogWithValue(value: Long, screen: String?, event: String?) {
            Log.d(
                "SALogUtil",
                "sendSAEventLog screenID = $screen, event =$event, value =$value"
            )

            if (screen == null) {
                Log.d("SALogUtil", "sendSAEventLog: screen or event is null.")
                return
            }

            val tracker = AnalyticsTracker.getInstance()
            val builder = EventLogBuilder(2)
            if (!TextUtils.isEmpty(screen)) {
                builder.set("pn", screen)
            }
            builder.setEventName(event)
            builder.set("ev", value.toString())
            tracker.sendEvent(builder.build())
        }

        // Does the same as sendEventLogWithValue, but no "ev" value is attached.
        @JvmStatic
        fun sendScreenEventLog(screen: String?, event: String?) {
            Log.d("SALogUtil", "sendSAEventLog screenID = $screen, event =$event")

            if (screen == null) {
                Log.d("SALogUtil", "sendSAEventLog: screen or event is null.")
                return
            }

            val tracker = AnalyticsTracker.getInstance()
            val builder = EventLogBuilder(2)
            if (!TextUtils.isEmpty(screen)) {
                builder.set("pn", screen)
            }
            builder.setEventName(event)
            tracker.sendEvent(builder.build())
        }

        // detail is wrapped as {"det": detail}, turned into JSON by DeviceUtils.toJson and encoded
        // by AnalyticsHelper.encode with TWO_DEPTH, then sent under "cd". The debug line is
        // assembled by DebugLogger.appendAndLog from the prefix builder and detail.
        @JvmStatic
        fun sendScreenDetailLog(screen: String?, event: String?, detail: String?) {
            com.samsung.android.sdk.ocr.service.DebugLogger.appendAndLog(
                StringBuilder("sendSAEventLog screenID = ").append(screen).append(", event =").append(event)
                    .append(", detail ="),
                detail,
                "SALogUtil"
            )

            if (screen == null) {
                Log.d("SALogUtil", "sendSAEventLog: screen or event is null.")
                return
            }

            val jsonMap: HashMap<String, String?> = HashMap<String, String?>()
            jsonMap.put("det", detail)
            val tracker = AnalyticsTracker.getInstance()
            val builder = EventLogBuilder(2)
            if (!TextUtils.isEmpty(screen)) {
                builder.set("pn", screen)
            }
            builder.setEventName(event)
            builder.set("cd", AnalyticsHelper.encode(DeviceUtils.toJson(jsonMap), Utils.Depth.TWO_DEPTH))
            tracker.sendEvent(builder.build())
        }

        // Stores the owner as a view tag under this id; passing null overwrites any stored owner
        // with null.
        @JvmStatic
        fun View.setViewTreeOnBackPressedDispatcherOwner(viewTreeOwner: OnBackPressedDispatcherOwner?) {
            setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, viewTreeOwner)
        }

        // Records terms-of-service agreement for each content provider configured in
        // VisionFeatureConfig.INSTANCE. A provider matching one of the checked constants sets a
        // boolean in the private TOS_AGREE_PREF file, or else calls VisionUtils.setBaiduTosAgreed.
        // A null provider is skipped. Enum constants are singletons, so === compares them the same
        // way == would.
        @JvmStatic
        fun saveTosAgreements(mContext: Context) {
            val config = VisionFeatureConfig.INSTANCE
            val cp = config.textCp
            if (cp != null) {
                Log.d("e", "textCP: " + cp.toString())
                if (cp === CscText.CP.GOOGLE) {
                    Log.d("visionSettingPreference", "setTosUtransAgreePref,true")
                    val pref = mContext.getSharedPreferences("TOS_AGREE_PREF", Context.MODE_PRIVATE)
                    val editor = pref.edit()
                    editor.putBoolean("Utrans", true)
                    editor.apply()
                }
                if (cp === CscText.CP.BAIDU) {
                    VisionUtils.setBaiduTosAgreed(mContext)
                }
            }

            val imageCp = config.imageSearchCp
            if (imageCp != null) {
                Log.d("e", "IMAGE_CP: " + imageCp.toString())
                if (imageCp === CscImageSearch.CP.PINTEREST) {
                    Log.d("visionSettingPreference", "setTosPinterestAgreePref,true")
                    val pref = mContext.getSharedPreferences("TOS_AGREE_PREF", Context.MODE_PRIVATE)
                    val editor = pref.edit()
                    editor.putBoolean("Pinterest", true)
                    editor.apply()
                }
                if (imageCp === CscImageSearch.CP.BAIDU) {
                    VisionUtils.setBaiduTosAgreed(mContext)
                }
            }

            val bingSearchCp = config.bingSearchCp
            val sceneDescriberCp = config.sceneDescriberCp
            // This block runs when either provider is configured. A match on either constant
            // writes the same single key, so one flag covers both features.
            if (bingSearchCp != null || sceneDescriberCp != null) {
                Log.d(
                    "e",
                    "BING_CP: " + bingSearchCp + " sceneDescriberCP: " + sceneDescriberCp
                )
                if (bingSearchCp === CscBingSearch.CP.BING_SEARCH
                    || sceneDescriberCp === CscSceneDescriber.CP.SCENE_DESCRIBER
                ) {
                    Log.d("visionSettingPreference", "setTosBingAgreePref,true")
                    val pref = mContext.getSharedPreferences("TOS_AGREE_PREF", Context.MODE_PRIVATE)
                    val editor = pref.edit()
                    editor.putBoolean("Bing search", true)
                    editor.apply()
                }
            }
        }

        // ignoreCheck true sends the page view again even when this id is already current.
        @JvmStatic
        fun setDefaultScreenId() {
            setSAScreenId("905", true)
        }

        // A null id is ignored. Without ignoreCheck, an id equal to the stored one is not sent
        // again. Otherwise the id is stored, with "_CO" appended when
        // DisplayInfo.isFoldableNotWide() is true, so "905" becomes "905_CO". A page-view map of
        // pn, t="pv" and ts (current millis) is then sent.
        @JvmStatic
        fun setSAScreenId(screenID: String?, ignoreCheck: Boolean) {
            if (screenID == null) {
                Log.d("SALogUtil", "setSAScreenId : screenID is null ")
                return
            }

            if (!ignoreCheck && (screenID == screenId)) return

            screenId = when (DisplayInfo.isFoldableNotWide()) {
                true -> screenID + "_CO"
                false -> screenID
            }
            Log.d("SALogUtil", "setSAScreenId screenID = $screenID")
            val tracker = AnalyticsTracker.getInstance()
            val params = HashMap<String, String>()
            val current = screenId
            // An empty screenID leaves the stored id empty, so "pn" is never put, and the empty
            // check below hands a null log to sendEvent.
            if (TextUtils.isEmpty(current)) {
                AnalyticsHelper.log("Failure to set Screen View : Screen name cannot be null.")
            } else {
                params.put("pn", current!!)
            }
            val log: HashMap<String, String>?
            if (TextUtils.isEmpty(params.get("pn"))) {
                AnalyticsHelper.log("Failure to build Log : Screen name cannot be null")
                log = null
            } else {
                params.put("t", "pv")
                params.put("ts", System.currentTimeMillis().toString())
                // The copy is what gets sent, so params itself is never handed to the tracker.
                log = HashMap<String, String>(params)
            }
            tracker.sendEvent(log)
        }

        // Passing false as the initialize argument loads the class without running its static
        // initializers. Per Class.forName, a null loader means the bootstrap loader. Only
        // ClassNotFoundException is caught, so other loading errors still propagate.
        @JvmStatic
        fun tryLoadClass(loader: ClassLoader?, fqName: String): Class<*>? {
            var result: Class<*>? = null
            try {
                result = Class.forName(fqName, false, loader)
            } catch (e: ClassNotFoundException) {
                // A missing class yields null.
            }
            return result
        }

        // Builds the GET_POLICY parameter map: package name, device model, and mcc and mnc only
        // when non-empty. It then adds fixed version strings, the tid value and a timestamp. "hc"
        // is the SHA-256 hex of the tid value, the same timestamp string and Keys.hashSalt, so ts
        // and hc must come from one timestamp. The sales code and country code are added only when
        // getSystemProperty returns something non-empty. Everything goes into a PolicyRequest
        // handed to RequestExecutor.execute.
        @JvmStatic
        fun requestPolicy(
            context: Context,
            configuration: kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AnalyticsConfiguration,
            executor: RequestExecutor,
            deviceInfo: DeviceInfo,
            callback: PolicyCallback
        ) {
            AppUtils.logDebug("Build policy client, trid: <tracking-id>, uv: 3.7")
            val preferences: SharedPreferences = LogSenderHelpers.getPreferences(context)
            val api = API.GET_POLICY
            val params = HashMap<String, String?>()
            params.put("pkn", context.packageName)
            params.put("dm", deviceInfo.deviceModel as String?)
            if (!TextUtils.isEmpty(deviceInfo.mcc as String?)) {
                params.put("mcc", deviceInfo.mcc as String?)
            }
            if (!TextUtils.isEmpty(deviceInfo.mnc as String?)) {
                params.put("mnc", deviceInfo.mnc as String?)
            }
            params.put("uv", "3.7")
            params.put("sv", "6.05.084")
            params.put("tid", "<tracking-id>")
            val timestamp = System.currentTimeMillis().toString()
            params.put("ts", timestamp)
            params.put("hc", com.fasterxml.jackson.databind.util.ParcelAndHashHelpers.sha256Hex("<tracking-id>" + timestamp + Keys.hashSalt))
            val salesCode = getSystemProperty("ro.csc.sales_code")
            if (!TextUtils.isEmpty(salesCode)) {
                params.put("csc", salesCode)
            }
            val countryCode = getSystemProperty("ro.csc.countryiso_code")
            if (!TextUtils.isEmpty(countryCode)) {
                params.put("cc", countryCode)
            }
            val request = PolicyRequest()
            // response starts as null on each request built here, before any reply arrives.
            request.response = null
            request.api = api
            request.params = params
            request.preferences = preferences
            request.callback = callback
            RequestExecutor.execute(request)
        }
    }
}
