/*
 * Fills a text-mode card from its mode data on each bind: the recognised text as the title, the
 * translation only when there is one, and a spoken description that joins the two. The base holder
 * supplies mData, mContext and mChildView, and a tap calls its onItemClick. getNoResultText
 * chooses the message for a card without a result, based on the data's status.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardListener;

/**
 * Card for text mode: the recognised text, and its translation underneath once there is one. A
 * tap on the card opens the text result like the other cards.
 */
public class TextLensCardHolder extends BaseLensCardHolder {
    private final TextView mTitle;
    private final TextView mDescription;

    private TextLensCardHolder(Context context, ViewGroup container, View view, LensCardListener listener) {
        super(context, container, view, listener);
        mTitle = view.findViewById(R.id.text_card_title);
        mDescription = view.findViewById(R.id.text_card_description);
        // The whole card view is the tap target, and this listener is set once per holder, not on
        // every bind.
        view.setOnClickListener(v -> onItemClick());
    }

    public static TextLensCardHolder createInstance(Context context, ViewGroup container, LensCardListener listener) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.text_lens_card_holder_item, container, false);
        return new TextLensCardHolder(context, container, view, listener);
    }

    @Override
    public void onBindView() {
        // Until the data is text data with a complete status, the card is cleared, so a recycled
        // holder shows nothing left over from an earlier bind.
        if (!(mData instanceof TextModeData) || mData.getStatus() != BaseModeData.Status.STATUS_COMPLETE) {
            mTitle.setText(null);
            mDescription.setVisibility(View.GONE);
            return;
        }
        TextModeData data = (TextModeData) mData;
        mTitle.setText(data.getRecognizedText());
        String translated = data.getTranslatedText();
        // Null and empty translations both hide the line. setText is skipped in that case, so old
        // text may stay in the view but is not shown.
        if (translated == null || translated.isEmpty()) {
            mDescription.setVisibility(View.GONE);
        } else {
            mDescription.setText(translated);
            mDescription.setVisibility(View.VISIBLE);
        }
        // Accessibility reads the recognised text, followed by a comma and the translation
        // whenever the translation is not null.
        mChildView.setContentDescription(translated == null ? data.getRecognizedText()
                : data.getRecognizedText() + ", " + translated);
    }

    @Override
    public String getNoResultText() {
        // Only an explicit no-result status gets the text-specific message; any other state,
        // including having no data, gets the generic search-again text.
        if (mData != null && mData.getStatus() == BaseModeData.Status.STATUS_NORESULT) {
            return mContext.getString(R.string.view_text_no_result);
        }
        return mContext.getString(R.string.no_result_search_web_retry);
    }
}
