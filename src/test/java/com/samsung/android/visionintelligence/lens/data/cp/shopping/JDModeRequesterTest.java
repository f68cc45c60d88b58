/*
 * Runs the shopping search in mode 8 on a red square under two sales codes, checking that the code
 * decides which data type the results come as and what they hold. Each test sets the sales code,
 * then initialises viCscUtil, then starts cloud, and only then searches.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import com.samsung.android.visionintelligence.SalesCode;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.LensSearch;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.JDData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.Korea11stData;
import com.samsung.android.visionintelligence.standin.LensCloudStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JDModeRequesterTest {
    private final LensCloudStandIn cloud = new LensCloudStandIn();

    @After
    public void tearDown() {
        cloud.stop();
        // SalesCode is set through static calls, so it is cleared after each test to keep one
        // test's code out of the next.
        SalesCode.clear();
    }

    /** Shopping on a phone sold in China (its shopping provider is JD) lists the products JD finds for the picture. */
    @Test
    public void chinesePhoneShopsAtJd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        SalesCode.set("CHC", "CN");
        // init runs after set, so it reads the code this test chose.
        viCscUtil.getInstance().init(app);
        cloud.start();

        // The first result is cast to JDData; a search that answered with another type throws
        // ClassCastException rather than failing the assertion.
        JDData first = (JDData) ((List<?>) LensSearch.searchSquare(app, 8, Color.RED).getData()).get(0);

        // The name doubles as the failure message, so a wrong name shows in the report.
        assertTrue(first.getProductName(), first.getProductName().startsWith("Red "));
        // The link must lie under cloud's own base URL, at the /standin/page/jd- path.
        assertTrue(first.getURL(), first.getURL().startsWith(cloud.getBaseUrl() + "/standin/page/jd-"));
    }

    /** Shopping on a phone sold in Korea (11st), on a picture where no code was read, lists the products found. */
    @Test
    public void koreanPhoneShopsByAPictureWithoutACode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        SalesCode.set("KOO", "KR");
        viCscUtil.getInstance().init(app);
        cloud.start();

        Korea11stData first = (Korea11stData) ((List<?>) LensSearch.searchSquare(app, 8, Color.RED).getData()).get(0);

        // Only the ending is checked: the first product's name must end in a space followed by 1.
        assertTrue(first.getName(), first.getName().endsWith(" 1"));
    }
}
