/*
 * Defers a single SDK call until get is invoked. The constructor stores an input, an SDK instance
 * and a type, and get passes the input and the SDK to the static helper of the class that type
 * selects. Types 0, 3 and 4 need a Bitmap input, while the others pass it as a plain Object. The
 * SDK must be the subclass matching the type, or the cast throws ClassCastException.
 */
package vision.vexfwk;

import android.graphics.Bitmap;

import com.samsung.android.vexfwk.sdk.common.VexFwkSdkBase;
import com.samsung.android.vexfwk.sdk.docscan.VexFwkDocDetector;
import com.samsung.android.vexfwk.sdk.imageremovalsuggestion.VexFwkImageRemovalSuggestion;
import com.samsung.android.vexfwk.sdk.imagesegmentation.VexFwkHumanSegmentor;
import com.samsung.android.vexfwk.sdk.imgclipper.VexFwkImageClipper;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjSegmentor;
import com.samsung.android.vexfwk.sdk.winedetector.VexFwkWineDetector;

import java.util.function.Supplier;

// Runs one SDK call on the stored input; type selects which SDK is used.
public final class VexFwkSupplier implements Supplier {
    /**
     * All three fields are final, so repeated get calls repeat the same call on the same input and
     * SDK.
     */
    public final VexFwkSdkBase mSdk;
    public final Object mInput;
    public final int type;

    public VexFwkSupplier(Object input, VexFwkSdkBase sdk, int type) {
        this.type = type;
        this.mInput = input;
        this.mSdk = sdk;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.type) {
            // Type 0 is removal suggestion, 1 human segmentation, 2 document detection, 3 image
            // clipping and 4 object segmentation. Any other value, including 5, uses the wine
            // detector.
            case 0:
                return VexFwkImageRemovalSuggestion.h((Bitmap) this.mInput, (VexFwkImageRemovalSuggestion) this.mSdk);
            case 1:
                return VexFwkHumanSegmentor.j(this.mInput, (VexFwkHumanSegmentor) this.mSdk);
            case 2:
                return VexFwkDocDetector.j(this.mInput, (VexFwkDocDetector) this.mSdk);
            case 3:
                return VexFwkImageClipper.h((Bitmap) this.mInput, (VexFwkImageClipper) this.mSdk);
            case 4:
                return VexFwkObjSegmentor.e((Bitmap) this.mInput, (VexFwkObjSegmentor) this.mSdk);
            default:
                return VexFwkWineDetector.h(this.mInput, (VexFwkWineDetector) this.mSdk);
        }
    }
}
