package app.listeners;

import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.core.util.l_2;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.r1_2;
import androidx.drawerlayout.widget.DrawerLayout;

import callback.ActivityCallback;
import callbacks.BiMapper;
import callbacks.Mapper;

import com.google.android.material.textfield.e0_2;
import com.samsung.android.aicore.sdkcommon.IOnDeviceService;
import com.samsung.android.sdk.scs.ai.gateway.AiServiceExecutorFactory;
import com.samsung.android.vexfwk.sdk.common.VexFwkSdkBase;
import com.samsung.android.vexfwk.sdk.docscan.VexFwkDocDetector;
import com.samsung.android.vexfwk.sdk.docscan.VexFwkDocDewarper;
import com.samsung.android.vexfwk.sdk.docscan.VexFwkDocRefiner;
import com.samsung.android.vexfwk.sdk.imagetagger.VexFwkImageTagger;
import com.samsung.android.vexfwk.sdk.imagetranslator.VexFwkImageTranslator;
import com.samsung.android.vexfwk.sdk.imgstyletransfer.VexFwkImageStyleTransfer;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkImageObjectRemover;
import com.samsung.android.visionintelligence.lens.data.cp.image.BaiduModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.image.BaiduBaikeInfo;
import com.samsung.android.visual.ai.sdkcommon.IImageEditorService;

import java.util.List;

import vision.lens.search.BaiduSearchData;

// One callback object for several small listeners; type selects the behaviour.
public final class VisionCallbackAdapter implements OnApplyWindowInsetsListener, l_2,
        BiMapper, e0_2, AiServiceExecutorFactory.ServiceStubFactory, Mapper, ActivityCallback {

    /**
     * One type value serves every interface. Each method checks only its own cases, so any other
     * value takes that method's default branch.
     */
    public final int type;

    public VisionCallbackAdapter(int type) {
        this.type = type;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (type) {
            case 0: {
                // Insets of the types in mask 647 become the view's margins: a is left, b is top,
                // c is right and d is bottom.
                z.b_2 bars = insets.a.f(647);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                layoutParams.leftMargin = bars.a;
                layoutParams.rightMargin = bars.c;
                layoutParams.topMargin = bars.b;
                layoutParams.bottomMargin = bars.d;
                v.setLayoutParams(layoutParams);
                return WindowInsetsCompat.b;
            }
            default: {
                DrawerLayout layout = (DrawerLayout) v;
                r1_2 impl = insets.a;
                // The flag passed to the drawer is true only when impl.j() has a b value above
                // zero.
                layout.setChildInsets(insets, impl.j().b > 0);
                return impl.c();
            }
        }
    }

    @Override
    public Object apply(Object o) {
        // Every case expects a Throwable, so a non-Throwable argument fails this cast before the
        // switch.
        Throwable e = (Throwable) o;
        switch(type) {
            case 21:
                return BaiduModeRequester.handleSearchError(e);
            case 22:
                return BaiduModeRequester.handleBaikeError(e);
            default:
                return BaiduModeRequester.handleRequestError(e);
        }
    }

    @Override
    public Object apply(Object o, Object o2) {
        switch(type) {
            case 6:
                return new Pair((List)o, (List)o2);
            case 7:
                // Case 7 ignores the second argument and pairs the first list with null.
                return new Pair((List)o, null);
            default:
                // The default expects search data first and baike info second; reversing them
                // throws ClassCastException.
                return BaiduModeRequester.mergeBaikeInfo((BaiduSearchData)o, (BaiduBaikeInfo)o2);
        }
    }

    @Override
    public void accept(Object val) {
        switch(type) {
            case 25:
                // Only the message is logged. String.valueOf turns a null message into the text
                // "null" instead of throwing.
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
                // Type 13 binds the on-device service; every other type binds the image editor
                // service.
                return IOnDeviceService.Stub.asInterface(binder);
            default:
                return IImageEditorService.Stub.asInterface(binder);
        }
    }

    @Override
    public Object get() {
        switch(type) {
            case 5:
                return VexFwkImageTagger.j();
            case 15:
                return VexFwkSdkBase.Companion.a();
            case 16:
                return VexFwkDocDetector.n();
            case 17:
                return VexFwkDocDewarper.e();
            case 18:
                return VexFwkDocRefiner.j();
            case 19:
                return VexFwkDocRefiner.Companion.a();
            case 20:
                return VexFwkImageTranslator.A();
            case 28:
                return ((VexFwkImageStyleTransfer.Companion) null).a();
            default:
                // Any type not listed above falls through to the object remover.
                return VexFwkImageObjectRemover.q();
        }
    }
}
