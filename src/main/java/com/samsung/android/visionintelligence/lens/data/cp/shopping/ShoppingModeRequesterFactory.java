/*
 * Picks the shopping requester for the provider configured in CscFeatureManager, with one concrete
 * class for each supported CP value.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.feature.csc.CscFeatureManager;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingModeData;

public class ShoppingModeRequesterFactory {
    private final static String TAG = ShoppingModeRequesterFactory.class.getSimpleName();

    /**
     * Returns null when no provider is configured and throws IllegalArgumentException for a CP
     * value that has no case here. data must be a ShoppingModeData or the cast throws
     * ClassCastException. Each requester's own cast may narrow this further, and SPAY needs an
     * SPayModeData.
     */
    public static ShoppingModeRequester makeShoppingModeRequester(Context context, BaseModeData data) {
        ShoppingModeRequester shoppingModeRequester = null;

        CscShopping.CP currentCP = CscFeatureManager.getInstance().getShoppingCP();

        if (null != currentCP) {
            Log.d(TAG, "makeShoppingModeRequester CP: " + currentCP.toString());

            switch (currentCP) {
                // The SPAY provider is served by the Korea11st requester.
                case SPAY:
                    shoppingModeRequester = new Korea11stModeRequester(context, (ShoppingModeData) data);
                    break;
                case YANDEX:
                    shoppingModeRequester = new YandexModeRequester(context, (ShoppingModeData) data);
                    break;
                case SYTE:
                    shoppingModeRequester = new SyteModeRequester(context, (ShoppingModeData) data);
                    break;
                case VISENZE:
                    shoppingModeRequester = new VisenzeModeRequester(context, (ShoppingModeData) data);
                    break;
                case JINGDONG:
                    shoppingModeRequester = new JDModeRequester(context, (ShoppingModeData) data);
                    break;
                default:
                    throw new IllegalArgumentException("This Image CP is not defined");
            }
        }
        return shoppingModeRequester;
    }
}
