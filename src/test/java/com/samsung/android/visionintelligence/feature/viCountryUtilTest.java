/*
 * Checks viCountryUtil's country decisions across several simulated devices, each built by
 * device(). device() sets the sales code and country, sets the telephony network operator, clears
 * the cached mcc in CountryInfo and runs init again. The second test also shows CscFeatureManager
 * giving no content providers while isCpBlockedRegion is true, and a text provider again once the
 * network operator is empty.
 */
package com.samsung.android.visionintelligence.feature;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.samsung.android.visionintelligence.SalesCode;
import com.samsung.android.visionintelligence.feature.csc.CscFeatureManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class viCountryUtilTest {
    private static void device(Context context, String csc, String country, String network) {
        SalesCode.set(csc, country);
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkOperator(network);
        CountryInfo.INSTANCE.mcc = null; // a new device: the telephony values are read again
        viCountryUtil.getInstance().init(context);
    }

    @After
    public void clearDevice() {
        SalesCode.clear();
        // Cleared after every test as well, so the next test does not start with this test's
        // network country.
        CountryInfo.INSTANCE.mcc = null;
    }

    /** Country checks follow the CSC country, and Korea and Sudan also the network's country code. */
    @Test
    public void countryChecksFollowCscAndNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        viCountryUtil country = viCountryUtil.getInstance();

        device(context, "KOO", "KR", "");
        assertTrue(country.isKoreaModel());
        assertTrue(country.isKorea());
        assertFalse(country.isGDPRModel());

        device(context, "XAA", "US", "45005");   // a US phone roaming on a Korean network
        assertFalse(country.isKoreaModel());
        // isKorea is true here from the network alone, while isKoreaModel just above goes by the
        // CSC country.
        assertTrue(country.isKorea());

        device(context, "DBT", "DE", "26201");
        assertTrue(country.isGDPRModel());
        assertFalse(country.isWineBlockedRegion());

        device(context, "KSA", "SA", "42001");
        assertTrue(country.isWineBlockedRegion());
    }

    /** On a Sudanese network no content provider is offered, whatever the feature file names. */
    @Test
    public void sudaneseNetworkBlocksProviders() {
        Context context = RuntimeEnvironment.getApplication();
        device(context, "SMP", "WW", "63401");
        assertTrue(viCountryUtil.getInstance().isCpBlockedRegion());
        // init runs again after device(), so the providers are recomputed for the blocked network.
        CscFeatureManager.getInstance().init(context);
        assertNull(CscFeatureManager.getInstance().getCp());
        assertNull(CscFeatureManager.getInstance().getTextCp());

        // Same sales code with an empty network operator, so only the network differs from the
        // blocked case.
        device(context, "SMP", "WW", "");
        CscFeatureManager.getInstance().init(context);
        assertNotNull(CscFeatureManager.getInstance().getTextCp());
    }
}
