package com.samsung.android.visionintelligence.lens.data.cp.wine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstWineFinder;
import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstWineItem;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.SalesCode;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.LensSearch;
import com.samsung.android.visionintelligence.lens.data.datasource.ModeDataManagerFactory;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineData;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineModeData;
import com.samsung.android.visionintelligence.lens.simpleview.WineDataAdapter;
import com.samsung.android.visionintelligence.lens.simpleview.WineView;
import com.samsung.android.visionintelligence.standin.LensCloudStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WineLabelSearchTest {
    private final LensCloudStandIn cloud = new LensCloudStandIn();

    @After
    public void tearDown() {
        cloud.stop();
        SalesCode.clear();
    }

    /** A bottle on a white table whose label has the given colour; the label's place in the picture. */
    private static Bitmap bottle(int labelColour, Rect label) {
        Bitmap picture = LensSearch.picture(480, 640, Color.WHITE, Color.rgb(20, 40, 20), new Rect(160, 60, 320, 620));
        return LensSearch.paint(picture, labelColour, label);
    }

    /** The wine the lens shows for a label the preview verified as wine. */
    private static WineData search(Application app, Bitmap picture, Rect label) throws Exception {
        viAIRinfo region = new viAIRinfo(label);
        region.isWine = true;
        WineModeData data = (WineModeData) LensSearch.search(app, 128, picture, region, false);
        return ((List<WineData>) data.getData()).get(0);
    }

    /** Vivino (the wine provider of this region) names the wine on the label: another label, another wine. */
    @Test
    public void labelPictureNamesItsWine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        SalesCode.set("SMP", "WW");   // an open-market phone: its wine provider is Vivino
        viCscUtil.getInstance().init(app);
        cloud.start();
        Rect label = new Rect(170, 300, 310, 480);

        WineData red = search(app, bottle(Color.rgb(110, 10, 30), label), label);
        WineData white = search(app, bottle(Color.rgb(240, 220, 90), label), label);

        assertEquals("Red wine", red.wineType);
        assertEquals("White wine", white.wineType);
        assertNotEquals(red.wineName, white.wineName);
    }

    /** A search that succeeds with no wine in its answer ends as no result. */
    @Test
    public void answerWithoutWineEndsAsNoResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        SalesCode.set("SMP", "WW");
        viCscUtil.getInstance().init(app);
        WineModeData data = (WineModeData) ModeDataManagerFactory.makeModeData(app, 128);
        WineVivinoModeRequester requester = (WineVivinoModeRequester) ModeDataManagerFactory.makeModeRequester(app, 128, data);
        requester.setCompleteListener(d -> { });

        WineVivinoModeRequester.notifySearchFinished(requester, true, 200, 0L);

        assertEquals(BaseModeData.Status.STATUS_NORESULT, data.getStatus());
    }

    /** A wine search on a picture that is not there ends in a failure that the listener hears. */
    @Test
    public void searchOfAMissingPictureIsReportedAsFailure() {
        List<String> failures = new ArrayList<>();
        BstWineFinder finder = new BstWineFinder(new BstWineFinder.BstWineListener() {
            @Override
            public void onFailure(String msg) {
                failures.add(msg);
            }

            @Override
            public void onResponse(BstWineItem item) {
            }
        });

        finder.searchWine(RuntimeEnvironment.getApplication(), "/nowhere/label.jpg", BstWineFinder.CP.BAI_DU);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, failures.size());
    }

    /** A wine nobody has rated yet: its row says the count is not available and keeps the wine's world rank. */
    @Test
    public void unratedWineKeepsItsWorldRank() {
        Application app = RuntimeEnvironment.getApplication();
        WineData wine = new WineData(-1, -1);
        wine.setProductName("Chateau Rouge 2015");
        wine.setWorldRank(5, 100);
        WineDataAdapter adapter = new WineDataAdapter(app, new ArrayList<>(List.of(wine)), R.layout.wine_collapsed_view, null);
        WineView row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);

        assertEquals("Top 5%", ((TextView) row.itemView.findViewById(R.id.wine_ranking2)).getText().toString());
        assertEquals(app.getString(R.string.not_available),
                ((TextView) row.itemView.findViewById(R.id.rating_count_value)).getText().toString());
    }

    /** A wine row given the wine's year keeps showing the wine (its layout has no place for the year). */
    @Test
    public void rowGivenTheYearKeepsTheWine() {
        Application app = RuntimeEnvironment.getApplication();
        WineData wine = new WineData(-1, -1);
        wine.setProductName("Chateau Rouge 2015");
        WineDataAdapter adapter = new WineDataAdapter(app, new ArrayList<>(List.of(wine)), R.layout.wine_collapsed_view, null);
        WineView row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);

        row.setYear("2015");

        assertEquals("Chateau Rouge 2015", ((TextView) row.itemView.findViewById(R.id.product)).getText().toString());
    }

    /** A wine row given the wine's country keeps showing the wine (its layout has no place for the country). */
    @Test
    public void rowGivenTheCountryKeepsTheWine() {
        Application app = RuntimeEnvironment.getApplication();
        WineData wine = new WineData(-1, -1);
        wine.setProductName("Chateau Rouge 2015");
        WineDataAdapter adapter = new WineDataAdapter(app, new ArrayList<>(List.of(wine)), R.layout.recycler_view_item_wine_jkc, null);
        WineView row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);

        row.setRegionCountry("France");

        assertEquals("Chateau Rouge 2015", ((TextView) row.itemView.findViewById(R.id.product)).getText().toString());
    }
}
