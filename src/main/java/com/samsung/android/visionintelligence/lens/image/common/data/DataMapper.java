/*
 * Static mapping from an image search's mode data and provider answers to what the image pages
 * show. getImageSimpleViewLoadModel picks the provider, the picture path, the history flag and any
 * keywords for a page's first load. The two item mappers turn a Pinterest Result (parallel arrays)
 * or Baidu BstImageItem entries into tile view models, returning an empty list rather than null
 * when there is no answer.
 */
package com.samsung.android.visionintelligence.lens.image.common.data;

import android.graphics.Bitmap;

import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageItem;
import com.samsung.android.visionintelligence.lens.data.cp.image.Result;
import com.samsung.android.visionintelligence.lens.data.modedata.image.BaiduHistoryModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.image.ImageModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestData;
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestHistoryModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestModeData;
import com.samsung.android.visionintelligence.lens.image.CSC;
import com.samsung.android.visionintelligence.lens.image.common.ui.ImageSimpleViewLoadModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.BaiduItemViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageItemViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.PinterestItemViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase.FileProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns search answers and mode data into what the image search pages show.
 */
public final class DataMapper {
    private DataMapper() {
    }

    /**
     * The page's starting point. The picture is, in this order: the gallery picture when one was
     * chosen, the saved picture of a reopened search, or the captured picture cut to the mode's
     * region and saved for the provider.
     */
    public static ImageSimpleViewLoadModel getImageSimpleViewLoadModel(ImageModeData modeData, Bitmap captured,
                                                                       FileProvider fileProvider, String galleryImagePath) {
        // Any mode data that is neither Pinterest kind maps to CSC.BAIDU, so an unlisted mode type
        // ends up treated as a Baidu search.
        boolean history = modeData instanceof PinterestHistoryModeData || modeData instanceof BaiduHistoryModeData;
        CSC csc = (modeData instanceof PinterestModeData || modeData instanceof PinterestHistoryModeData)
                ? CSC.PINTEREST : CSC.BAIDU;
        String path = galleryImagePath;
        // The saved path of a reopened search is used only when getData() holds a String; other
        // data leaves the path unset.
        if (path == null && history && modeData.getData() instanceof String) {
            path = (String) modeData.getData();
        }
        // Cutting and saving needs both the bitmap and a provider; without either, the path stays
        // null.
        if (path == null && captured != null && fileProvider != null) {
            path = fileProvider.getImagePath(captured, modeData.getRoi(), csc);
        }
        // Only live Pinterest mode data brings tags; reopened searches and Baidu get null
        // keywords, and the null bookmark starts from the first page.
        ArrayList<String> keywords = modeData instanceof PinterestModeData ? ((PinterestModeData) modeData).getTags() : null;
        return new ImageSimpleViewLoadModel(csc, path, history, keywords, null);
    }

    /** One tile per pin of a Pinterest answer; none for an empty answer. */
    public static List<ImageItemViewModel> getPinterestItemViewModel(Result result) {
        List<ImageItemViewModel> models = new ArrayList<>();
        if (result == null || result.ThumbURL == null) {
            return models;
        }
        // ThumbURL alone sets the tile count; the other arrays may be shorter. With 3 thumbnails
        // and 2 descriptions, the third pin gets a null description.
        for (int i = 0; i < result.ThumbURL.length; i++) {
            PinterestData pin = new PinterestData();
            pin.thumbUrl = result.ThumbURL[i];
            pin.pinUrl = at(result.PinURL, i);
            pin.pinWebUrl = at(result.PinWebURL, i);
            pin.description = at(result.Description, i);
            pin.talkbackText = at(result.TalkbackDescription, i);
            pin.attribution = at(result.Attribution, i);
            // The powered-by value is one per answer, so every pin gets the same one.
            pin.poweredByPin = result.PoweredbyPin;
            PinterestItemViewModel model = new PinterestItemViewModel();
            model.setItem(pin);
            models.add(model);
        }
        return models;
    }

    /** One tile per image of a Baidu answer; none when there is no answer. */
    public static List<ImageItemViewModel> getBaiduItemViewModel(BstImageItem[] items) {
        List<ImageItemViewModel> models = new ArrayList<>();
        if (items == null) {
            return models;
        }
        for (BstImageItem item : items) {
            // Null entries are skipped, so the list may hold fewer tiles than the array has
            // entries.
            if (item != null) {
                BaiduItemViewModel model = new BaiduItemViewModel();
                model.setItem(item);
                models.add(model);
            }
        }
        return models;
    }

    /**
     * Gives null for a missing array or an index past its end, so uneven parallel arrays never
     * throw here.
     */
    private static String at(String[] values, int i) {
        return values != null && i < values.length ? values[i] : null;
    }
}
