/*
 * Builds the fragment shown for one lens result page. getSimpleViewFragment reads the vision mode
 * from the mode data and looks up a supplier in a static map that is filled once at class load;
 * each supplier calls one private builder per mode family. A builder picks a concrete fragment
 * class, in some cases by the mode data's runtime type, by a request view type or by a
 * content-provider setting read from viCscUtil. It then injects the mode data plus whichever of
 * the captured bitmap, external capture path, location and the two callbacks that fragment uses.
 * Unmapped modes and unknown request view types end in IllegalArgumentException.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.util.Log;

import com.samsung.android.visionintelligence.callback.IActionbarCallback;
import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.feature.csc.CscWine;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingHistoryBarcodeModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingHistoryModeData;

import java.util.HashMap;

public class SimpleViewFragmentFactory {

    /**
     * Common signature of every builder, so the map can hold them as lambdas; both callbacks are
     * passed through even to builders that ignore them.
     */
    private interface FragmentSupplier {
        BaseSimpleViewFragment get(BaseModeData modeData, LensCardSimpleViewInfo lensCardSimpleViewInfo,
                SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback,
                IActionbarCallback actionBarCallback);
    }

    /**
     * Maps an integer vision mode, as returned by BaseModeData.getVisionMode, to its builder. It
     * is written only in the static initializer and only read afterwards, so a mode with no entry
     * here can never be shown.
     */
    private static HashMap<Integer, FragmentSupplier> fragmentSupplierMap;

    static {
        // Keys 8 and 81 share the shopping builder, and every other key has its own builder. A key
        // must equal exactly what getVisionMode returns, because the lookup boxes the int and
        // compares Integer values.
        fragmentSupplierMap = new HashMap<>();
        fragmentSupplierMap.put(8, (modeData, callerInfo, fragmentCallback, actionBarCallback) ->
                shopping(modeData, callerInfo, fragmentCallback, actionBarCallback));

        fragmentSupplierMap.put(81, (modeData, callerInfo, fragmentCallback, actionBarCallback) ->
                shopping(modeData, callerInfo, fragmentCallback, actionBarCallback));

        fragmentSupplierMap.put(256, (modeData, callerInfo, fragmentCallback, actionBarCallback) ->
                image(modeData, callerInfo, fragmentCallback, actionBarCallback));

        fragmentSupplierMap.put(4, (modeData, callerInfo, fragmentCallback, actionBarCallback) ->
                text(modeData, callerInfo, fragmentCallback, actionBarCallback));

        fragmentSupplierMap.put(512, (modeData, callerInfo, fragmentCallback, actionBarCallback) ->
                food(modeData, callerInfo, fragmentCallback, actionBarCallback));

        fragmentSupplierMap.put(128, (modeData, callerInfo, fragmentCallback, actionBarCallback) ->
                wine(modeData, callerInfo, fragmentCallback, actionBarCallback));

        fragmentSupplierMap.put(9010, (modeData, callerInfo, fragmentCallback, actionBarCallback) ->
                movie(modeData, callerInfo, fragmentCallback, actionBarCallback));

        fragmentSupplierMap.put(9015, (modeData, callerInfo, fragmentCallback, actionBarCallback) ->
                msbing(modeData, callerInfo, fragmentCallback, actionBarCallback));

        fragmentSupplierMap.put(2, (modeData, callerInfo, fragmentCallback, actionBarCallback) ->
                qr(modeData, callerInfo, fragmentCallback, actionBarCallback));
    }

    /**
     * Sets the bitmap and mode data, and passes a location only when the caller info carries a
     * latitude.
     */
    private static BaseSimpleViewFragment food(BaseModeData modeData, LensCardSimpleViewInfo lensCardSimpleViewInfo,
                                               SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback,
                                               IActionbarCallback actionBarCallback) {
        FoodSimpleViewFragment fragment = new FoodSimpleViewFragment();
        fragment.setCapturedBitmap(lensCardSimpleViewInfo.getCapturedBitmap());
        fragment.setDataForInitializing(modeData);
        // Only the latitude is null-checked; when it is null no location is set at all, whatever
        // the longitude holds.
        if (lensCardSimpleViewInfo.getLatitude() != null) {
            fragment.setLocation(lensCardSimpleViewInfo.getLatitude(), lensCardSimpleViewInfo.getLongitude());
        }
        return fragment;
    }

    /**
     * Entry point used by the adapter's getItem. For example, mode data whose getVisionMode
     * returns 512 finds the food supplier, while a mode of 3 finds no entry and throws, so a
     * caller never gets null back.
     */
    public static BaseSimpleViewFragment getSimpleViewFragment(BaseModeData modeData, LensCardSimpleViewInfo lensCardSimpleViewInfo,
                                                               SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback,
                                                               IActionbarCallback actionBarCallback) {
        FragmentSupplier supplier = fragmentSupplierMap.get(modeData.getVisionMode());
        if (supplier != null) {
            return supplier.get(modeData, lensCardSimpleViewInfo, fragmentCallback, actionBarCallback);
        }
        throw new IllegalArgumentException("this mode is not defined");
    }


    /**
     * Mode data of the checked subclass whose type is anything other than VISUAL gets the dynamic
     * fragment. VISUAL data, and any other mode data stored under key 256, gets the plain
     * fragment. Both receive the same four settings in the same order.
     */
    private static BaseSimpleViewFragment image(BaseModeData modeData, LensCardSimpleViewInfo lensCardSimpleViewInfo,
                                                SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback,
                                                IActionbarCallback actionBarCallback) {
        if (modeData instanceof PinterestModeData && (((PinterestModeData) modeData).getType() != PinterestModeData.Type.VISUAL)) {
            Log.d("SimpleViewFragmentFactory", "instanceof PinterestRecipeModeData");
            PinterestDynamicSimpleViewFragment fragment = new PinterestDynamicSimpleViewFragment();
            fragment.setDataForInitializing(modeData);
            fragment.setCapturedBitmap(lensCardSimpleViewInfo.getCapturedBitmap());
            fragment.setActionBarCallback(actionBarCallback);
            fragment.setExternalCapturedPath(lensCardSimpleViewInfo.getExternalCaptureImagePath());
            return fragment;
        } else {
            Log.d("SimpleViewFragmentFactory", "instanceof normal image modedata");
            PinterestSimpleViewFragment fragment = new PinterestSimpleViewFragment();
            fragment.setDataForInitializing(modeData);
            fragment.setCapturedBitmap(lensCardSimpleViewInfo.getCapturedBitmap());
            fragment.setActionBarCallback(actionBarCallback);
            fragment.setExternalCapturedPath(lensCardSimpleViewInfo.getExternalCaptureImagePath());
            return fragment;
        }
    }

    /**
     * Ignores both callbacks and the bitmap; it injects only the mode data, turns lens mode on and
     * passes the external capture path.
     */
    private static BaseSimpleViewFragment movie(BaseModeData modeData, LensCardSimpleViewInfo lensCardSimpleViewInfo,
                                                SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback,
                                                IActionbarCallback actionBarCallback) {
        LensMovieSimpleView lensMovieSimpleView = new LensMovieSimpleView();
        lensMovieSimpleView.setDataForInitializing(modeData);
        lensMovieSimpleView.setLensMode(true);
        lensMovieSimpleView.setExternalCapturedPath(lensCardSimpleViewInfo.getExternalCaptureImagePath());
        return lensMovieSimpleView;
    }

    /**
     * Casts without an instanceof check, so data under key 9015 must be of that class or a
     * ClassCastException follows. A request view type of -1 gives the simple view fragment, which
     * gets only the fragment callback. Values 1, 2 and 3 each give one of three detail fragment
     * classes, which also get the action bar callback. Any other value throws.
     */
    private static BaseSimpleViewFragment msbing(BaseModeData modeData, LensCardSimpleViewInfo lensCardSimpleViewInfo,
                                                 SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback,
                                                 IActionbarCallback actionBarCallback) {
        final int requestViewType = ((BingModeData) modeData).getRequestViewType();
        if (requestViewType == -1) {
            BingSimpleViewFragment fragment = new BingSimpleViewFragment();
            fragment.setDataForInitializing(modeData);
            fragment.setFragmentCallback(fragmentCallback);
            return fragment;
        } else if (requestViewType == 1) {
            BingVideoDetailFragment fragment = new BingVideoDetailFragment();
            fragment.setDataForInitializing(modeData);
            fragment.setFragmentCallback(fragmentCallback);
            fragment.setActionBarCallback(actionBarCallback);
            return fragment;
        } else if (requestViewType == 2) {
            BingGIFDetailFragment fragment = new BingGIFDetailFragment();
            fragment.setDataForInitializing(modeData);
            fragment.setFragmentCallback(fragmentCallback);
            fragment.setActionBarCallback(actionBarCallback);
            return fragment;
        } else if (requestViewType == 3) {
            BingSimilarImageDetailFragment fragment = new BingSimilarImageDetailFragment();
            fragment.setDataForInitializing(modeData);
            fragment.setFragmentCallback(fragmentCallback);
            fragment.setActionBarCallback(actionBarCallback);
            return fragment;
        } else {
            throw new IllegalArgumentException("this view type is not defined");
        }
    }

    /**
     * Wires both callbacks, but passes neither the bitmap nor any capture path.
     */
    private static BaseSimpleViewFragment qr(BaseModeData modeData, LensCardSimpleViewInfo lensCardSimpleViewInfo,
                                             SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback,
                                             IActionbarCallback actionBarCallback) {
        QRCodeSimpleViewFragment fragment = new QRCodeSimpleViewFragment();
        fragment.setDataForInitializing(modeData);
        fragment.setCallback(fragmentCallback);
        fragment.setActionBarCallback(actionBarCallback);
        return fragment;
    }

    /**
     * The shopping content provider from viCscUtil decides first. Under the SPAY provider, both
     * history mode data types get the single-result fragment, and so does any other data whose
     * DPID flag is false; a true flag selects the group fragment instead. Any other provider gets
     * the generic shopping fragment, which receives no external capture path.
     */
    private static BaseSimpleViewFragment shopping(BaseModeData modeData, LensCardSimpleViewInfo lensCardSimpleViewInfo,
                                                   SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback,
                                                   IActionbarCallback actionBarCallback) {
        if (viCscUtil.getInstance().getFeatureShoppingCP() == CscShopping.CP.SPAY) {
            if (modeData instanceof ShoppingHistoryModeData) {
                ShoppingSPaySimpleViewFragment fragment = new ShoppingSPaySimpleViewFragment();
                fragment.setDataForInitializing(modeData);
                fragment.setActionBarCallback(actionBarCallback);
                fragment.setCapturedBitmap(lensCardSimpleViewInfo.getCapturedBitmap());
                fragment.setCallback(fragmentCallback);
                fragment.setExternalCapturedPath(lensCardSimpleViewInfo.getExternalCaptureImagePath());
                return fragment;
            } else if (modeData instanceof ShoppingHistoryBarcodeModeData) {
                ShoppingSPaySimpleViewFragment fragment = new ShoppingSPaySimpleViewFragment();
                fragment.setDataForInitializing(modeData);
                fragment.setActionBarCallback(actionBarCallback);
                fragment.setCapturedBitmap(lensCardSimpleViewInfo.getCapturedBitmap());
                fragment.setCallback(fragmentCallback);
                fragment.setExternalCapturedPath(lensCardSimpleViewInfo.getExternalCaptureImagePath());
                return fragment;
            } else {
                // This cast runs only after both history types are ruled out, so data under key 8
                // or 81 that reaches here under the SPAY provider must be SPayModeData.
                if (((SPayModeData) modeData).isDPIDFlag()) {
                    // For this fragment class the adapter takes the action bar title from the mode
                    // data's own mode name instead of the mode-name lookup.
                    ShoppingSPayGroupSimpleViewFragment fragment = new ShoppingSPayGroupSimpleViewFragment();
                    fragment.setDataForInitializing(modeData);
                    fragment.setCapturedBitmap(lensCardSimpleViewInfo.getCapturedBitmap());
                    fragment.setCallback(fragmentCallback);
                    fragment.setActionBarCallback(actionBarCallback);
                    fragment.setExternalCapturedPath(lensCardSimpleViewInfo.getExternalCaptureImagePath());
                    return fragment;
                } else {
                    ShoppingSPaySimpleViewFragment fragment = new ShoppingSPaySimpleViewFragment();
                    fragment.setDataForInitializing(modeData);
                    fragment.setActionBarCallback(actionBarCallback);
                    fragment.setCapturedBitmap(lensCardSimpleViewInfo.getCapturedBitmap());
                    fragment.setCallback(fragmentCallback);
                    fragment.setExternalCapturedPath(lensCardSimpleViewInfo.getExternalCaptureImagePath());
                    return fragment;
                }
            }
        } else {
            ShoppingSimpleViewFragment fragment = new ShoppingSimpleViewFragment();
            fragment.setDataForInitializing(modeData);
            fragment.setCapturedBitmap(lensCardSimpleViewInfo.getCapturedBitmap());
            fragment.setActionBarCallback(actionBarCallback);
            fragment.setCallback(fragmentCallback);
            return fragment;
        }
    }

    /**
     * Key 4 maps to the general page fragment, wired with both callbacks and nothing else.
     */
    private static BaseSimpleViewFragment text(BaseModeData modeData, LensCardSimpleViewInfo lensCardSimpleViewInfo,
                                               SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback,
                                               IActionbarCallback actionBarCallback) {
        SimpleViewPageFragment fragment = new SimpleViewPageFragment();
        fragment.setDataForInitializing(modeData);
        fragment.setCallback(fragmentCallback);
        fragment.setActionBarCallback(actionBarCallback);
        return fragment;
    }

    /**
     * The wine content provider setting picks one of two subclasses. Both get only the mode data
     * and the external capture path, with no bitmap and no callbacks.
     */
    private static BaseSimpleViewFragment wine(BaseModeData modeData, LensCardSimpleViewInfo lensCardSimpleViewInfo,
                                               SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback,
                                               IActionbarCallback actionBarCallback) {
        WineSimpleViewFragment fragment;

        if (viCscUtil.getInstance().getFeatureWineCP() == CscWine.CP.VIVINO) {
            fragment = new WineVivinoSimpleViewFragment();
            fragment.setDataForInitializing(modeData);
            fragment.setExternalCapturedPath(lensCardSimpleViewInfo.getExternalCaptureImagePath());
        } else {
            fragment = new WineJkcSimpleViewFragment();
            fragment.setDataForInitializing(modeData);
            fragment.setExternalCapturedPath(lensCardSimpleViewInfo.getExternalCaptureImagePath());
        }
        return fragment;
    }
}
