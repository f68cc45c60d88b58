/*
 * Searches mode 81 on coloured squares and compares the product names it returns, with native
 * graphics so the pictures are really drawn. The helper also checks every card it reads for a
 * price and for a link under cloud's base URL.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Color;

import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.lens.data.cp.LensSearch;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.VisenzeData;
import com.samsung.android.visionintelligence.standin.LensCloudStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisenzeModeRequesterTest {
    private final LensCloudStandIn cloud = new LensCloudStandIn();

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** The products for a thing of the given colour on a white table. */
    private List<String> search(Application app, int colour) throws Exception {
        BaseModeData data = LensSearch.searchSquare(app, 81, colour);
        List<String> cards = new ArrayList<>();
        // Each item must be a VisenzeData, and names are collected in the order the search
        // returned them.
        for (Object item : (List<?>) data.getData()) {
            VisenzeData card = (VisenzeData) item;
            assertNotNull(card.getPrice());
            assertTrue(card.getURL(), card.getURL().startsWith(cloud.getBaseUrl()));
            cards.add(card.getProductName());
        }
        return cards;
    }

    /** Shopping by picture lists the products the search service finds for that picture. */
    @Test
    public void productsComeFromThePicture() throws Exception {
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        List<String> bag = search(app, Color.RED);
        // Fewer than two products fails the test, with the list itself as the message.
        assertTrue(bag.toString(), bag.size() >= 2);
        // List.equals compares names in order, so the same colour must return the same products in
        // the same order, while another colour must change the list.
        assertEquals(bag, search(app, Color.RED));
        assertNotEquals(bag, search(app, Color.BLUE));
    }
}
