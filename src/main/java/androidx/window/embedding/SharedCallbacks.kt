/*
 * Bundles many unrelated callbacks into one object. On each call, its two payload fields, primary
 * and secondary, are cast to whatever that callback needs, so an instance only works for the
 * callback it was built for. Depending on the method called, it merges image results, narrows a
 * list of requested mode codes, posts a message to a text-reader fragment, opens a URI, applies
 * window insets to margins and bars, answers an OCR result with a JSON response, or emits search
 * results. The object itself holds no mutable state.
 */
package androidx.window.embedding

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import androidx.window.extensions.core.util.function.Consumer

import welnetix.WelnetixVisionActionHandler
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.google.gson.JsonObject
import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageItem
import com.samsung.android.visionintelligence.R
import com.samsung.android.visionintelligence.lens.data.cp.image.BaiduModeRequester
import com.samsung.android.visionintelligence.lens.data.cp.image.PinterestSearchMain
import com.samsung.android.visionintelligence.lens.text.WelnetixOCR
import com.samsung.android.visionintelligence.lens.text.util.TxtLinkifyUtil
import com.samsung.android.visionintelligence.main.precondition.IntroPage.activity.PrivacyPolicyActivity
import emitter.SearchResultCallback
import callback.ActivityCallback
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import mode.ModeProvider
import request.ModeRequest
import request.PinterestSearchRequest as SearchRequest
import textreader.TextReaderImageFragment
import util.ModeUtil

import java.io.File
import java.util.Arrays

// Shared callback object; [kind] selects which behaviour [accept] runs.
class SharedCallbacks(val kind: Int, val primary: Any, val secondary: Any):
        Consumer<Any>,
        PinterestSearchMain.OnPinterestSearchResultListener,
        BiFunction<Any?, Any?, Any?>,
        Function<Any?, Any?>,
        ActivityCallback,
        functions.Consumer,
        WelnetixOCR.WelnetixOCRListener,
        OnApplyWindowInsetsListener,
        Preference.OnPreferenceClickListener
{
    // Delegates the merge entirely. first must be an ArrayList, second an array of BstImageItem,
    // primary the mode requester and secondary a Bitmap, or a ClassCastException is thrown before
    // mergeResults runs.
    override fun apply(first: Any, second: Any): Any {
        val list = first as ArrayList<*>
        val items = second as Array<BstImageItem>
        return BaiduModeRequester.mergeResults(primary as BaiduModeRequester, secondary as Bitmap, list, items)
    }

    // Returns the list unchanged unless its first element is 9013. In that case the replacement is
    // chosen in this order: the request's own modes when 9013 is unsupported, else [256] when 256
    // is supported, else [9015] when 9015 is supported, else the original list. For example,
    // [9013, 4] with 9013 and 256 supported becomes [256], and the 4 is dropped.
    override fun apply(value: Any): Any {
        var list: List<*>? = value as ArrayList<*>?
        val provider = primary as ModeProvider
        // A discover request is narrowed down to a mode that is actually available.
        if (list != null && list.size > 0 && (list[0] as Int) == 9013) {
            Log.d("b", "in discover")
            val application: Application = provider.application
            if (!ModeUtil.isModeSupported(application, 9013)) {
                list = com.bumptech.glide.VisionModeChecks.getRequestedModes(secondary as ModeRequest)
            } else if (ModeUtil.isModeSupported(application, 256)) {
                list = ArrayList(Arrays.asList(256))
            } else if (ModeUtil.isModeSupported(application, 9015)) {
                list = ArrayList(Arrays.asList(9015))
            }
        }
        return list as Any
    }

    // Only accept looks at kind: 0 hands on split info, 3 handles link data, and every other value
    // takes the text-reader branch. The other callbacks cast primary and secondary directly, so each instance
    // must be built with the types its callback expects.
    override fun accept(value: Any) {
        when(kind) {
            0 -> {
                // The window library reports the splits already in the app's form (SplitInfo).
                val splitInfoList = value as List<SplitInfo>
                val callback = primary as SplitInfoCallback
                callback.onSplitInfoChanged(splitInfoList)
            }
            3 -> {
                val linkifyUtil = primary as TxtLinkifyUtil
                val listener = secondary as TxtLinkifyUtil.LinkDataListener
                @Suppress("UNCHECKED_CAST")
                listener.onComplete(value as List<Nothing>)
            }
            else -> {
                val h: TextReaderImageFragment = primary as TextReaderImageFragment
                // value must be a Long; any other type throws ClassCastException here, before the
                // handler is touched.
                val msg: Any = value as Long
                Log.i("TextReaderImageFragment","startTts() mStartTtsDisposable sendMessage ....")
                // Any queued message with what 100003 is removed first, so an older pending one
                // does not run alongside secondary, which must be a Message.
                if (h.mHandler.hasMessages(100003)) {
                    h.mHandler.removeMessages(100003)
                }
                h.mHandler.sendMessage(secondary as Message)
                // The disposable is disposed only after secondary has been sent, and only when one is set.
                if (h.mTtsDisposable != null) {
                    h.mTtsDisposable!!.dispose()
                }
            }
        }
    }

    // secondary must be a String. It is parsed as a URI and opened with ACTION_VIEW.
    override fun onPreferenceClick(preference: Preference?): Boolean {
        val fragment = primary as PrivacyPolicyActivity.PrivacyPolicyFragment
        fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(secondary as String)))
        // Returning true reports the click as handled.
        return true
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        var mActionBarHeight = PrivacyPolicyActivity.NO_OFFSET
        var target: PrivacyPolicyActivity = primary as PrivacyPolicyActivity
        // One Insets value for the mask 647 drives everything below: its left and right become the
        // view's side margins, and its top becomes the top offset for the bars.
        val insets = windowInsets.getInsets(647)
        var mlp: android.view.ViewGroup.MarginLayoutParams = view.getLayoutParams() as ViewGroup.MarginLayoutParams
        mlp.leftMargin = insets.left
        mlp.rightMargin = insets.right
        view.setLayoutParams(mlp)

        mActionBarHeight = insets.top

        val appBarLayout: AppBarLayout? = target.findViewById(R.id.appbar)
        if (appBarLayout != null) {
            // Minimum height is the default action-bar height plus the top inset. With a 168 px
            // default and an 80 px inset it becomes 248 px, and the top padding is set to 80 px
            // while the other paddings keep their values.
            appBarLayout.setMinimumHeight(appBarLayout.resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material) + mActionBarHeight)
            appBarLayout.setPadding(appBarLayout.paddingLeft, mActionBarHeight, appBarLayout.paddingRight, appBarLayout.paddingBottom)
        }

        val floatingToolbar: FloatingToolbarLayout? = target.findViewById(R.id.sesl_floating_toolbar_layout)
        if (floatingToolbar != null) {
            // Unlike the app bar, the toolbar's left, right and bottom padding are reset to 0.
            floatingToolbar.setPadding(0, mActionBarHeight, 0, 0)
           // secondary is cast to the fragment only when the toolbar exists.
           val recycler : RecyclerView? = (secondary as PrivacyPolicyActivity.PrivacyPolicyFragment).listView
            if(recycler != null) {
                floatingToolbar.setRecyclerView(recycler)
            }

        }
        // Returning CONSUMED means the insets are not passed on to this view's children.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onOCRResult(success: Boolean, extractedText: String?, ocrLanguage: String?) {
        var mActionHandler: WelnetixVisionActionHandler = primary as WelnetixVisionActionHandler
        // The handler's imageUri is used as a plain file path; this File feeds the content URI,
        // and the same path is turned into a file URI further down.
        var imageFileName = File(mActionHandler.imageUri)
        var mContext : Context = secondary as Context

        // FileProvider throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority, which ends the method before any response is sent.
        val contentImageUri: Uri = FileProvider.getUriForFile(
            mContext,
            "com.samsung.android.visionintelligence.fileprovider",
            imageFileName
        )
        // Read access to the content URI is granted to the receiving package before the response
        // naming that URI is sent.
        mContext.grantUriPermission("com.samsung.android.welnetix.agent", contentImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val imageUri: Uri = Uri.fromFile(File(mActionHandler.imageUri))

        var mResultJson: JsonObject = JsonObject()
        // statusCode and category are fixed values; a null extractedText or ocrLanguage is stored
        // as JSON null by addProperty.
        mResultJson.addProperty("statusCode", 0)
        mResultJson.addProperty("category", "parking")
        mResultJson.addProperty("extractedText", extractedText)
        mResultJson.addProperty("ocrLanguage", ocrLanguage)
        mResultJson.addProperty("imageUri", contentImageUri.toString())
        mResultJson.addProperty("imageFilePath", imageUri.toString())
        WelnetixVisionActionHandler.sendResponse(mResultJson)
    }

    // A failed search still emits a pair of empty lists, and onComplete always follows onNext. The
    // casts above sit outside the try, so a wrong primary or secondary type propagates instead of reaching
    // onError.
    override fun onComplete(success: Boolean, time: Long) {
        val target : SearchRequest = primary as SearchRequest
        val emitter : SearchResultCallback = secondary as SearchResultCallback
        try {
            if (success) {
                android.util.Log.d("b", "onComplete")
                // On success, the request's stored search result is mapped to item view models and
                // emitted paired with its stored keyword list.
                val resultList = com.samsung.android.visionintelligence.lens.image.common.data.DataMapper.getPinterestItemViewModel(target.pinterestInfo.searchResult)
                emitter.onNext(
                    androidx.core.util.Pair(
                        resultList,
                        target.pinterestInfo.searchKeywordArrayList
                    )
                )
            } else {
                emitter.onNext(androidx.core.util.Pair(ArrayList<Any>(), ArrayList<Any>()))
            }
            emitter.onComplete()
        } catch (e: Exception) {
            e.printStackTrace()
            // onError is skipped once the emitter is disposed, so a late failure is only printed.
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }

}
