/*
 * Takes three inputs for one fragment: observed pairs of a card index and an item list, clicked
 * item indices, and text check results. A pair with a non-negative index runs through three stages
 * in turn. First every item passes through ViewActionConsumer. Then, if the list is non-empty and
 * the card is shown, the fragment reports and applies the list. Last, the filtered and mapped
 * items go to the mode controller through CardActionConsumer action 1. Clicks go to the presenter,
 * and text results show or hide the extract-text button.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.Observer;

import com.samsung.android.scs.ai.sdkcommon.asr.FragmentPredicate;
import com.samsung.android.sdk.pen.ocr.ResultMapper;
import com.samsung.android.sdk.scs.ai.translation.ListFilterPredicate;
import com.samsung.android.visionintelligence.lens.data.cp.bing.ViewActionConsumer;
import com.samsung.android.visionintelligence.lens.text.TextCheckHelper;

import callback.ActivityCallback;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Handles card data changes, card clicks and text check results for {@link LensCardFragment}.
 */
public final class LensCardEventHandler implements Observer, TextCheckHelper.ResultListener, ActivityCallback {

    public final LensCardFragment fragment;

    public LensCardEventHandler(final LensCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object value) {
        final Pair data = (Pair) value;
        if (data != null) {
            // Any exception, including a failed cast of first or second, is caught here and only
            // its message is logged.
            try {
                final int recyclerview_index = (Integer) data.first;
                final ArrayList dataList = (ArrayList) data.second;
                Log.i("j", "onChanged [recyclerview_index]: " + recyclerview_index + ", canObserve: " + this.fragment.isCardShown + ", dataList Size: " + dataList.size());
                // A negative index skips all three stages.
                if (recyclerview_index >= 0) {
                    dataList.forEach(new ViewActionConsumer(2));
                    // An empty list or a hidden card skips only this step; the forEach above and
                    // the stream below still run.
                    if (!dataList.isEmpty() && this.fragment.isCardShown) {
                        this.fragment.reportModeStatus(recyclerview_index, dataList);
                        this.fragment.onItemsChanged(recyclerview_index, dataList);
                    }
                    // Items kept by ListFilterPredicate 2 and FragmentPredicate are mapped by
                    // ResultMapper 11. CardActionConsumer action 1 then casts each result to
                    // TextModeData, so the mapper must produce that type.
                    dataList.stream().filter(new ListFilterPredicate(2)).filter(new FragmentPredicate(this.fragment, 2)).map(new ResultMapper(11)).forEach(new CardActionConsumer(this.fragment, 1));
                }
            } catch (final Exception e) {
                Log.i("j", Objects.toString(e.getMessage(), "null_exception_message"));
            }
        }
    }

    @Override
    public void accept(final Object value) {
        // The value must be an Integer; null throws NullPointerException at the unboxing below.
        final Integer clickedMode = (Integer) value;
        final LensCardFragment fragment = this.fragment;
        Log.d("j", "click mode: " + clickedMode);
        final int clickedIndex = clickedMode;
        // Without a presenter, the click is only logged.
        if (fragment.presenter != null) {
            Log.d("j", "onItemClick");
            fragment.presenter.onItemClick(clickedIndex);
        }
    }

    @Override
    public void onResult(final String text) {
        final LensCardFragment fragment = this.fragment;
        Log.i("j", "OcrTextExtractor.ResultListener onResult() :" + text);
        // When StringUtils.isNotEmpty(text) holds, the button is enabled later by task 6 on the button's queue.
        // Otherwise readiness is cleared and the button hidden. moveToExtractTextButton must be
        // non-null.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(text)) {
            fragment.moveToExtractTextButton.post(new LensCardTask(fragment, 6));
            return;
        }
        // cameraReady is cleared before the button is hidden. Task 6 sets it to true before it
        // shows the button.
        fragment.cameraReady = false;
        fragment.setExtractButtonVisible(false);
    }
}
