package com.samsung.android.visionintelligence.feature.csc;

import android.content.Context;

import com.samsung.android.visionintelligence.feature.CscFeatureJSON;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;

/**
 * The providers of the CSC feature file as the lens, service and widget code asks for them: it reads the same
 * entry as viCscUtil, which init loads. Discovery shows image search first, then Bing search, then food.
 */
public class CscFeatureManager {
    private static final CscFeatureManager instance = new CscFeatureManager();

    private CscFeatureManager() {
    }

    public static CscFeatureManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        viCscUtil.getInstance().init(context);
    }

    public String getCountryIso() {
        return viCscUtil.getInstance().getCountryISO();
    }

    public FloatingSupportBV.DeviceType getDeviceType() {
        return FloatingSupportBV.getDeviceType();
    }

    /** The exchange-rate provider of the text mode. */
    public CscText.CP getCp() {
        return CscText.findExchangeRateCp(CscFeatureJSON.getData().TEXT_EXCHANGE_RATE);
    }

    public CscText.CP getTextCp() {
        return viCscUtil.getInstance().getFeatureTextCP();
    }

    public CscShopping.CP getShoppingCp() {
        return viCscUtil.getInstance().getFeatureShoppingCP();
    }

    public CscShopping.CP getShoppingCP() {
        return getShoppingCp();
    }

    public CscShopping.Server getServer() {
        return viCscUtil.getInstance().getFeatureShoppingServer();
    }

    public CscImageSearch.CP getPrimaryDiscoverCp() {
        return viCscUtil.getInstance().getFeatureImageSearchCP();
    }

    public CscBingSearch.CP getSecondaryDiscoverCp() {
        return viCscUtil.getInstance().getFeatureBingSearchCP();
    }

    public CscFood.CP getTertiaryDiscoverCp() {
        return viCscUtil.getInstance().getFeatureFoodCP();
    }
}
