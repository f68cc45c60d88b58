/*
 * Builds a notice line of styled, partly clickable text and shows information dialogs when its
 * links are tapped. At setup, the text size comes from the layout's textSize attribute or a
 * default dimension. Link tapping is then enabled, and updateNoticeMessage(true) builds the first
 * message. That message is a formatted notice followed by a learn-more label. Spans are laid over
 * it: a color span across the whole text, an underlined company-name link and, depending on the
 * device's country and shopping provider, one of two learn-more links. Each clickable span opens
 * its own AlertDialog, and two of the three send usage events when opened and when confirmed.
 */
package com.samsung.android.visionintelligence.ui.legalnotice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.VIFeature;
import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.feature.viCountryUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

public class LegalNoticeTextView extends AppCompatTextView {
    private final String TAG = getClass().getSimpleName();

    /**
     * Opacity factors from 0 to 1 for the body text and for the learn-more link. The draw
     * callbacks scale them to 0–255 and clamp the result, so 1.0 gives 255 and 0.5 gives
     * round(127.5) = 128.
     */
    private float textAlpha = 1.0f;
    private float legalnoticeTextAlpha = 1.0f;
    /**
     * Field initializers run after the super constructor but before the constructor body, so this
     * default pixel size is already set when initialize reads it.
     */
    private float mTextSize = getResources().getDimension(R.dimen.visual_translation_default_text_size);
    /**
     * Starts false, so the updateNoticeMessage(true) call from initialize passes the change check
     * and builds the first text.
     */
    private boolean isPluralMessage;


    public LegalNoticeTextView(Context context) {
        super(context);
        initialize(null);
    }

    public LegalNoticeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    public LegalNoticeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs);
    }

    private void initialize(AttributeSet attrs) {
        // Index 0 of the returned array is textSize, the only attribute requested; with null
        // attrs, as in the code-only constructor, the default dimension is returned instead.
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
        Log.d(TAG,"DefaultTextSize: Before"+ mTextSize);
        mTextSize = ta.getDimension(0, getResources()
                .getDimension(R.dimen.visual_translation_default_text_size));
        ta.recycle();
        Log.d(TAG,"DefaultTextSize After:"+ mTextSize);
        // The value is already resolved to pixels, so it is applied as COMPLEX_UNIT_PX rather than
        // being scaled again as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // LinkMovementMethod routes taps to the ClickableSpan objects, and the transparent
        // highlight stops a colored block from flashing behind a tapped link.
        setMovementMethod(new LinkMovementMethod());
        setHighlightColor(Color.TRANSPARENT);
        setClickable(true);
        setFocusable(true);
        setLongClickable(false);
        updateNoticeMessage(true);
    }

    /**
     * Base span over the whole message that paints the main text color at textAlpha opacity; link
     * spans set later on parts of the text draw on top of it.
     */
    private CharacterStyle textStyleSpan = new CharacterStyle() {
        @Override
        public void updateDrawState(TextPaint tp) {
            int opacity = Math.min(Math.max(Math.round(textAlpha * 255), 0), 255);
            tp.setColor(getContext().getColor(R.color.visual_intelligence_main_text_color));
            tp.setAlpha(opacity);
        }
    };

    /**
     * Link on the company name inside the notice, drawn underlined; tapping it opens a dialog in
     * which two company names each become web links.
     */
    private ClickableSpan companyNameSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            SAUtil.sendSAEventLog("8322");
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

            RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(getContext()).
                    inflate(R.layout.dialog_legal_notice, null, false);

            TypedValue typedValue = new TypedValue();
            // The theme attribute is resolved to a resource id, read as a pixel size, and used as
            // equal padding on all four sides of the inflated layout.
            getContext().getTheme().resolveAttribute(android.R.attr.dialogPreferredPadding, typedValue, true);
            int padding = getResources().getDimensionPixelSize(typedValue.resourceId);
            dialogView.setPadding(padding, padding, padding, padding);

            TextView messageView = dialogView.findViewById(R.id.dialog_message);
            String samsungCompanyName = getContext().getString(R.string.visual_intelligence_contents_company_name);
            String samsungCompanyUrl = getContext().getString(R.string.visual_intelligence_samsung_url);
            String visenzeCompanyName = getContext().getString(R.string.visual_intelligence_company_name_visenze);
            String visenzeCompanyUrl = getContext().getString(R.string.visual_intelligence_visenze_url);
            String dialogContent =
                    getContext().getString(R.string.visual_intelligence_contents_information_with_visenze,
                            samsungCompanyName, visenzeCompanyName);
            int samsungTextLen = samsungCompanyName.length();
            // indexOf finds the first place each name occurs in the formatted text, and each
            // URLSpan covers start to start + length.
            int samsugStartIndex = dialogContent.indexOf(samsungCompanyName);
            int samsungEndIndex = samsugStartIndex + samsungTextLen;

            int visenzeTextLen = visenzeCompanyName.length();
            int visenzeStartIndex = dialogContent.indexOf(visenzeCompanyName);
            int visenzeEndIndex = visenzeStartIndex + visenzeTextLen;

            SpannableStringBuilder dialogMessage = new SpannableStringBuilder();
            dialogMessage.append(dialogContent);
            dialogMessage.setSpan(new URLSpan(samsungCompanyUrl), samsugStartIndex, samsungEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialogMessage.setSpan(new URLSpan(visenzeCompanyUrl), visenzeStartIndex, visenzeEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            messageView.setText(dialogMessage);
            // Without a movement method on the dialog's TextView, the URLSpans would draw but
            // would not open on tap.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());

            alertDialogBuilder.setTitle(R.string.visual_intelligence_contents_information_title);
            alertDialogBuilder.setView(dialogView);
            alertDialogBuilder.setPositiveButton(R.string.visual_intelligence_confirm, (dialog, which) -> {
                // When checking this alert, send SA Log
                SAUtil.sendSAEventLog("8325");
            });
            alertDialogBuilder.show();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
        }
    };

    /**
     * Learn-more link used on Korea models: bold, in the highlight color at legalnoticeTextAlpha
     * opacity, and opening the legal notice dialog with the company name filled in.
     */
    private ClickableSpan legalNoticeLinkSpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {
            SAUtil.sendSAEventLog("8323");
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

            alertDialogBuilder.setTitle(R.string.visual_intelligence_legal_notice);
            alertDialogBuilder.setMessage(
                    getResources().getString(R.string.visual_intelligence_legal_bold_link_message,
                            getResources().getString(R.string.visual_intelligence_company_name)));
            alertDialogBuilder.setPositiveButton(R.string.visual_intelligence_close, (dialog, which) -> {
                SAUtil.sendSAEventLog("8324");
            });
            alertDialogBuilder.show();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            int opacity = Math.min(Math.max(Math.round(legalnoticeTextAlpha * 255), 0), 255);
            ds.setColor(getContext().getColor(R.color.visual_intelligence_highlighted_text_color));
            ds.setAlpha(opacity);
            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
    };

    /**
     * Learn-more link used for the listed shopping providers; it looks the same as the legal link
     * but shows the price notice dialog and sends no usage events.
     */
    private ClickableSpan VisenzePriceNoticeLinkSpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

            alertDialogBuilder.setTitle(R.string.visual_intelligence_legal_notice);
            alertDialogBuilder.setMessage(getResources().getString(R.string.visual_intelligence_legal_price_message));
            alertDialogBuilder.setPositiveButton(R.string.visual_intelligence_close, (dialog, which) -> {
            });
            alertDialogBuilder.show();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            int opacity = Math.min(Math.max(Math.round(legalnoticeTextAlpha * 255), 0), 255);
            ds.setColor(getContext().getColor(R.color.visual_intelligence_highlighted_text_color));
            ds.setAlpha(opacity);
            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
    };

    @Deprecated
    public void applyRoundedBackgroundStyle() {
    }

    @Deprecated
    public void applyTransparentStyle() {
    }

    /**
     * Rebuilds text and spans only when the plural flag differs from the stored one, so repeated
     * calls with the same value leave the current text untouched.
     */
    public void updateNoticeMessage(boolean isPluralMessage) {
        if (isPluralMessage != this.isPluralMessage) {
            this.isPluralMessage = isPluralMessage;
            String samsungNameText = getResources().getString(R.string.visual_intelligence_company_name);
            String dialogContent = isPluralMessage ?
                    getResources().getString(R.string.visual_intelligence_click_information_with_visenze,
                            samsungNameText) :
                    getResources().getString(R.string.visual_intelligence_click_information_with_visenze_singular,
                            samsungNameText);

            int nameTextLen = samsungNameText.length();
            // Range of the company name in the notice, used for the clickable span; for example, a
            // 7-character name found at index 12 gives the range 12..19.
            int nameStartIndex = dialogContent.indexOf(samsungNameText);
            int nameEndIndex = nameStartIndex + nameTextLen;

            SpannableStringBuilder dialogMessage = new SpannableStringBuilder();
            dialogMessage.append(dialogContent);
            dialogMessage.append(" ");
            // The length after the separating space is where the label starts, and the length
            // after appending the label is where it ends; for example, a 40-character notice gives
            // a start of 41, and a 10-character label ends at 51.
            int legalSpaceLen = dialogMessage.length();
            String boldText = getResources().getString(R.string.visual_intelligence_learn_more);
            // Spaces become non-breaking so the label wraps as one unit instead of splitting
            // across lines.
            boldText = boldText.replace(" ", "\u00A0");
            dialogMessage.append(boldText);
            int boldTextLen = dialogMessage.length();
            dialogMessage.setSpan(textStyleSpan, 0, dialogMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialogMessage.setSpan(companyNameSpan, nameStartIndex, nameEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only one learn-more span is applied: the Korea check comes first, then the
            // shopping-provider checks. If none match, the label keeps only the base style and
            // cannot be clicked.
            if (viCountryUtil.getInstance().isKoreaModel()) {
                dialogMessage.setSpan(legalNoticeLinkSpan, legalSpaceLen, boldTextLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (viCscUtil.getInstance().getFeatureShoppingCP() == CscShopping.CP.SYTE
                    || viCscUtil.getInstance().getFeatureShoppingCP() == CscShopping.CP.VISENZE
                    || (VIFeature.SUPPORT_SHOPPING_DUAL_CP_VISENZE
                    && viCscUtil.getInstance().isViSenzeSupportedCountry())) {
                dialogMessage.setSpan(VisenzePriceNoticeLinkSpan, legalSpaceLen, boldTextLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(dialogMessage);
        }
    }
}
