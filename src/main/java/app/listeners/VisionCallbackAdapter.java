/*
 * Bundles several unrelated small callbacks into one class, and the int type fixed at construction
 * picks the branch inside each interface method. The methods cover window-inset handling, turning
 * Baidu request errors into empty results, building pairs, logging errors, creating binder stubs
 * and creating vision SDK objects. They share no state beyond type. Each method sends any type it
 * does not list to its default case, so a given type value only selects a specific branch in the
 * methods whose switch names it.
 */
package app.listeners;

import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import callback.ActivityCallback;
import callbacks.BiMapper;
import callbacks.Mapper;

import com.samsung.android.aicore.sdkcommon.IOnDeviceService;
import com.samsung.android.sdk.scs.ai.gateway.AiServiceExecutorFactory;
import com.samsung.android.vexfwk.sdk.common.VexFwkSdkBase;
import com.samsung.android.vexfwk.sdk.docscan.VexFwkDocDetector;
import com.samsung.android.vexfwk.sdk.docscan.VexFwkDocDewarper;
import com.samsung.android.vexfwk.sdk.docscan.VexFwkDocRefiner;
import com.samsung.android.vexfwk.sdk.imagetagger.VexFwkImageTagger;
import com.samsung.android.vexfwk.sdk.imagetranslator.VexFwkImageTranslator;
import com.samsung.android.vexfwk.sdk.imgstyletransfer.VexFwkImageStyleTransfer;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjRemover;
import com.samsung.android.visionintelligence.lens.data.cp.image.BaiduModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.image.BaiduBaikeInfo;
import com.samsung.android.visual.ai.sdkcommon.IImageEditorService;

import java.util.List;

import vision.lens.search.BaiduSearchData;

// One callback object for several small listeners; type selects the behaviour.
public final class VisionCallbackAdapter implements OnApplyWindowInsetsListener, androidx.core.util.Supplier,
        BiMapper, androidx.core.util.Consumer, AiServiceExecutorFactory.ServiceStubFactory, Mapper, ActivityCallback {

    public final int type;

    public VisionCallbackAdapter(int type) {
        this.type = type;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (type) {
            case 0: {
                // Reads the combined insets for type mask 647 and copies each side into the view's
                // margins, so the view is pushed in by exactly those amounts; this needs
                // MarginLayoutParams, or the cast throws ClassCastException.
                androidx.core.graphics.Insets bars = insets.getInsets(647);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                layoutParams.leftMargin = bars.left;
                layoutParams.rightMargin = bars.right;
                layoutParams.topMargin = bars.top;
                layoutParams.bottomMargin = bars.bottom;
                v.setLayoutParams(layoutParams);
                // Returning CONSUMED stops these insets from being passed on to the view's
                // children.
                return WindowInsetsCompat.CONSUMED;
            }
            default: {
                // Any type other than 0 assumes the view is a DrawerLayout.
                DrawerLayout layout = (DrawerLayout) v;
                // The flag passed to the drawer is true only when the system window insets have a top
                // above zero.
                layout.setChildInsets(insets.toWindowInsets(), insets.getSystemWindowInsets().top > 0);
                // The returned copy has its system window insets zeroed, so they are not applied
                // again further down.
                return insets.consumeSystemWindowInsets();
            }
        }
    }

    @Override
    public Object apply(Object o) {
        // Every branch casts the argument to Throwable first, so a non-Throwable input fails
        // whatever the type.
        Throwable e = (Throwable) o;
        switch(type) {
            // Type 21 maps the error to empty keywords, type 22 to empty Baike info, and every
            // other type to empty image items.
            case 21:
                return BaiduModeRequester.newEmptyKeywords(e);
            case 22:
                return BaiduModeRequester.newEmptyBaikeInfo(e);
            default:
                return BaiduModeRequester.newEmptyImageItems(e);
        }
    }

    @Override
    public Object apply(Object o, Object o2) {
        switch(type) {
            case 6:
                // Type 6 pairs two lists, and type 7 keeps only the first list with a null second.
                // Any other type attaches the Baike info to the search data.
                return new Pair((List)o, (List)o2);
            case 7:
                return new Pair((List)o, null);
            default:
                return BaiduModeRequester.attachBaike((BaiduSearchData)o, (BaiduBaikeInfo)o2);
        }
    }

    @Override
    public void accept(Object val) {
        switch(type) {
            case 25:
                // Each branch logs only the throwable's message. String.valueOf turns a null
                // message into the text "null", but a null val throws NullPointerException.
                Log.e("j", String.valueOf(((Throwable)val).getMessage()));
                break;
            case 26:
                Log.e("ReselectLayout", String.valueOf(((Throwable)val).getMessage()));
                break;
            default:
                Log.e("DownloadCloudImageTask", String.valueOf(((Throwable)val).getMessage()));
                break;
        }
    }

    @Override
    public Object createStub(IBinder binder) {
        switch(type) {
            case 13:
                // Type 13 wraps the binder as an IOnDeviceService proxy; every other type wraps it
                // as IImageEditorService.
                return IOnDeviceService.Stub.asInterface(binder);
            default:
                return IImageEditorService.Stub.asInterface(binder);
        }
    }

    @Override
    public Object get() {
        switch(type) {
            // Each call builds a new SDK object. Types 18 and 19 both return a VexFwkDocRefiner,
            // and unlisted types, including 0, return a VexFwkObjRemover.
            case 5:
                return new VexFwkImageTagger();
            case 15:
                return new VexFwkSdkBase();
            case 16:
                return new VexFwkDocDetector();
            case 17:
                return new VexFwkDocDewarper();
            case 18:
                return new VexFwkDocRefiner();
            case 19:
                return new VexFwkDocRefiner();
            case 20:
                return new VexFwkImageTranslator();
            case 28:
                return new VexFwkImageStyleTransfer();
            default:
                return new VexFwkObjRemover();
        }
    }
}
