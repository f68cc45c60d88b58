/*
 * Checks that the food mode's cards depend on the picture. A coloured square on white is searched
 * through LensSearch.searchSquare with mode 512, and each FoodData card is turned into "name
 * calories kcal". The same colour must give equal lists, and a different colour a different list.
 */
package com.samsung.android.visionintelligence.lens.data.cp.food;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Color;

import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.lens.data.cp.LensSearch;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodData;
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
public class FoodModeRequesterTest {
    /**
     * A new cloud object per test instance, started in the test and stopped in tearDown.
     */
    private final LensCloudStandIn cloud = new LensCloudStandIn();

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** The food cards for a dish of the given colour on a white table. */
    private List<String> search(Application app, int colour) throws Exception {
        BaseModeData data = LensSearch.searchSquare(app, 512, colour);
        List<String> cards = new ArrayList<>();
        for (Object item : (List<?>) data.getData()) {
            FoodData card = (FoodData) item;
            assertNotNull(card.getName());
            // parseInt fails the test with NumberFormatException when calories is not a whole
            // number; "250" gives a card ending "250 kcal".
            cards.add(card.getName() + " " + Integer.parseInt(card.getCalories()) + " kcal");
        }
        return cards;
    }

    /** A dish in a picture gets the food cards (name, calories) the food service finds for that picture. */
    @Test
    public void foodCardsComeFromThePicture() throws Exception {
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        List<String> dishes = search(app, Color.rgb(200, 120, 40));
        assertFalse(dishes.isEmpty());
        // Searching the same picture again must give the same names, calories and order.
        assertEquals(dishes, search(app, Color.rgb(200, 120, 40)));
        assertNotEquals(dishes, search(app, Color.rgb(90, 160, 60)));
    }
}
