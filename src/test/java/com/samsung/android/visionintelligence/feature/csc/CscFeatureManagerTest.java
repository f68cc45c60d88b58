package com.samsung.android.visionintelligence.feature.csc;

import static org.junit.Assert.*;

import android.content.Context;

import com.samsung.android.visionintelligence.SalesCode;
import com.samsung.android.visionintelligence.feature.CscFeatureJSON;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CscFeatureManagerTest {
    @After
    public void clearDevice() {
        SalesCode.clear();
    }

    /** The device's sales code and country pick the providers of each mode from the CSC feature file. */
    @Test
    public void salesCodeAndCountryPickTheProviders() {
        Context context = RuntimeEnvironment.getApplication();
        SalesCode.set("SMP", "WW");
        CscFeatureManager csc = CscFeatureManager.getInstance();
        csc.init(context);

        assertEquals("WW", csc.getCountryIso());
        assertEquals(CscText.CP.OANDA, csc.getCp());
        assertEquals(CscText.CP.GOOGLE, csc.getTextCp());
        assertNotNull(csc.getSecondaryDiscoverCp());   // BIN
        assertNull(csc.getShoppingCp());               // NLL: no shopping provider
        assertEquals(CscWine.CP.VIVINO, viCscUtil.getInstance().getFeatureWineCP());
    }

    /** An unknown sales code takes the country's first entry; an unknown country is refused. */
    @Test
    public void unknownSalesCodeOrCountry() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(CscFeatureJSON.createCscFeature(context, "XYZ", "WW"));
        assertEquals("SMP", CscFeatureJSON.getData().SALES_CODE);
        assertEquals("OAN", CscFeatureJSON.getData().TEXT_EXCHANGE_RATE);
        assertFalse(CscFeatureJSON.createCscFeature(context, "SMP", "ZZ"));
    }
}
