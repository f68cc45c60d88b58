/*
 * Exercises the requester's completion path with no network. A hand-built Result with one item is
 * stored through the private rinfo field, and then the private mOnYandexListener is told the
 * search succeeded. The test reads the first YandexMarketData the requester put into data and
 * checks that the picture, rating and review count were carried over. Both private fields are
 * reached by name through reflection, so renaming either breaks the test with
 * NoSuchFieldException.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import static org.junit.Assert.assertEquals;

import com.samsung.android.visionintelligence.lens.data.cp.shopping.yandex.Result;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.yandex.YandexMarketInfo;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.yandex.YandexMarketSearch;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.yandex.YandexMarketSearchMain;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.YandexMarketData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.YandexModeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YandexModeRequesterTest {

    /** A product Yandex.Market finds is shown with its own picture, star rating and number of reviews. */
    @Test
    public void productShowsItsPictureRatingAndReviews() throws Exception {
        YandexModeData data = new YandexModeData("Shopping");
        YandexModeRequester requester = new YandexModeRequester(RuntimeEnvironment.getApplication(), data);
        // A listener that ignores its argument; the assertions read data directly.
        requester.setCompleteListener(d -> { });

        YandexMarketSearch.Item item = new YandexMarketSearch.Item();
        item.title = "Kettle";
        item.byLine = "Bosch";
        item.price = "2990 RUB";
        item.thumbnailUrl = "https://market.example/kettle.jpg";
        item.starRating = "4.5";
        item.reviewCount = "12";
        // Title, byLine, price and deeplinkUrl are filled in but not asserted.
        item.deeplinkUrl = "https://market.example/kettle";
        Result result = new Result();
        result.url = "https://market.example/search";
        // The array holds one item, so the first shown product is this one.
        result.items = new YandexMarketSearch.Item[]{item};
        ((YandexMarketInfo) field(requester, "rinfo")).setResult(result);

        // The search worker answers; a requester that has started none has the id -1.
        ((YandexMarketSearchMain.OnMarketSearchResultListener) field(requester, "mOnYandexListener"))
                .onComplete(true, -1);

        // The first entry of data's list is the mapped item; an empty list throws here.
        YandexMarketData shown = ((List<YandexMarketData>) data.getData()).get(0);
        assertEquals("https://market.example/kettle.jpg", shown.getImage());
        assertEquals("4.5", shown.getRating());
        assertEquals("12", shown.getRatingCount());
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's runtime class, not its superclasses, so the
        // field must be declared on the requester class itself.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
