/*
 * Supplies one of three results from the same holder, chosen by mode. Mode 0 gives an OR over
 * per-package lookups, mode 1 gives a Boolean framework compatibility check for the current
 * activity, and other modes give a list of per-package lookups. Because the class implements raw
 * Supplier, get returns Object, so callers must cast it to Boolean or List to match the mode they
 * built it with.
 */
package app.update.helpers;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.bixbyvision.exception.SbvDeviceNotSupportedException;
import com.samsung.android.sdk.bixbyvision.exception.SbvServiceCompatibilityException;
import com.samsung.android.sdk.bixbyvision.exception.SbvServiceNotAvailableException;
import com.samsung.android.sdk.bixbyvision.vision.Sbv;

import com.samsung.android.visionintelligence.main.update.Config;
import app.version.repository.TaggedHolder;
import lens.callback.PreviewActivityCallback;

import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class FrameworkCompatibilitySupplier implements Supplier {
    public final int mode;
    public final TaggedHolder repository;
    
    public FrameworkCompatibilitySupplier(final TaggedHolder repository, final int returnType) {
        this.mode = returnType;
        this.repository = repository;
    }
    
    @Override
    public Object get() {
        switch (this.mode) {
            case 0: {
                // Each package goes through LookupFunction with code 4, and the results are
                // OR-reduced from false, so an empty package list gives false.
                return Config.PACKAGE_LIST.stream().map(new com.samsung.android.sdk.pen.ocr.LookupFunction(this.repository, 4)).reduce(false, new BooleanOrOperator(1));
            }

            case 1: {
                // The holder's secondary slot must be a PreviewActivityCallback whose activityRef
                // supplies the Context for the check. Any other type throws ClassCastException.
                final PreviewActivityCallback checker = (PreviewActivityCallback) this.repository.secondary;

                // Starts as compatible; only the failure branches below clear it.
                boolean compatible = true;

                try {
                    Sbv.getInstance().checkCompatibility((Context) checker.activityRef.get());
                    Log.i("a", "Framework is compatible");
                } catch (SbvDeviceNotSupportedException e) {
                    Log.e("a", "Device not supported", e);
                    compatible = false;
                } catch (SbvServiceNotAvailableException e) {
                    Log.e("a", "Welnetix Vision is not supported for this device", e);
                    compatible = false;
                } catch (SbvServiceCompatibilityException e) {
                    int type = e.getType();
                    // Type 1 marks the framework as incompatible, and type 2 keeps compatible true
                    // with a warning. Any other type counts as incompatible.
                    if (type != 1) {
                        if (type == 2) {
                            Log.w("a", "FW version is lower than SDK, but compatible. Update may available", e);
                        } else {
                            Log.e("a", "Unexpected exception type: " + e.getType());
                            compatible = false;
                        }
                    } else {
                        Log.e("a", "FW version is incompatible with the current SDK version. Update required", e);
                        compatible = false;
                    }
                } catch (Throwable e) {
                    Log.e("a", "Unexpected exception", e);
                    compatible = false;
                }

                Log.v("AppVersionInteractorImpl", "FW Compatible: " + compatible);

                return compatible;
            }

            default: {
                final Stream stream = Config.PACKAGE_LIST.stream();
                final TaggedHolder parent = (TaggedHolder) this.repository.primary;

                // Unlike mode 0, the lookup runs against the holder in the primary slot with code
                // 3, and every result is kept in a list.
                return stream.map(new com.samsung.android.sdk.pen.ocr.LookupFunction(parent, 3)).collect(Collectors.toList());
            }
        }
    }
}
