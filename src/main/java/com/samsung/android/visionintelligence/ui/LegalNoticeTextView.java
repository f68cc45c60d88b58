/*
 * Shows a legal notice line whose company name is a tappable link, and opens alert dialogs with
 * the legal details. Every constructor calls initView, which turns on link handling and fills the
 * text through updateNoticeMessage(true); setLegalNoticeLink can later replace that text with a
 * single link whose span depends on country and shopping provider. The spans open one of three
 * dialogs: the company dialog is held in samsungDialog, while the Korea and price dialogs share
 * legalDialog, and koreaDialogShown records which of those two was opened last so refreshDialog
 * can rebuild the same one. Each show method returns early while its own dialog is still showing.
 */
package com.samsung.android.visionintelligence.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import analytics.AnalyticsLogger;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.feature.csc.CscFeatureManager;
import com.samsung.android.visionintelligence.feature.viCountryUtil;
import com.samsung.android.visionintelligence.util.LayoutDirectionUtil;

/**
 * view to show legal terms and information
 */
public class LegalNoticeTextView extends AppCompatTextView {

    /**
     * Opacity factors for the plain text and for the bold link spans, turned into a 0 to 255 paint
     * alpha at draw time; at 1f the text is fully opaque.
     */
    private float baseAlpha = 1f, accentAlpha = 1f;

    private AlertDialog legalDialog = null;
    private AlertDialog samsungDialog = null;
    /**
     * Set by the two show methods that use legalDialog: true for the Korea variant, false for the
     * price one. refreshDialog reads it to decide which one to reopen.
     */
    private boolean koreaDialogShown;
    /**
     * Starts false, so the first updateNoticeMessage(true) from initView is not skipped by its
     * same-state check.
     */
    private boolean pluralNotice;

    /**
     * base span applying the legal text color and alpha
     */
    private CharacterStyle baseStyle = new CharacterStyle() {
        @Override
        public void updateDrawState(final TextPaint tp) {
            // Clamps the rounded product into 0..255; for example, baseAlpha 0.5 gives
            // round(127.5) = 128, and any value above 1 gives 255.
            int alpha = Math.min(Math.max(Math.round(baseAlpha * 255f), 0), 255);
            tp.setColor(getContext().getColor(R.color.legalTextColor));
            tp.setAlpha(alpha);
        }
    };

    /**
     * link span to show notice for samsung
     */
    private ClickableSpan samsungLinkSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            AnalyticsLogger.sendEvent("8322");
            showLegalNoticeForSamsungDialog();
        }

        @Override
        public void updateDrawState(final TextPaint tp) {
            // Overrides the default link drawing without calling super, so no link color is
            // applied here and only an underline is added; the color and alpha come from
            // baseStyle, which covers the whole text under this span.
            tp.setUnderlineText(true);
        }
    };

    /**
     * link span to show notice for korea
     */
    private ClickableSpan koreaLinkSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            AnalyticsLogger.sendEvent("8323");
            showLegalNoticeDialogForKorea();
        }

        @Override
        public void updateDrawState(final TextPaint tp) {
            // Uses the same clamping as baseStyle, but with accentAlpha, the primary color and a
            // bold face.
            int alpha = Math.min(Math.max(Math.round(accentAlpha * 255f), 0), 255);
            tp.setColor(getContext().getColor(R.color.colorPrimary));
            tp.setAlpha(alpha);
            tp.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
    };

    /**
     * Link used outside Korea when the shopping provider is SYTE; a tap opens the price disclosure
     * dialog, and the text is drawn with the same bold style as koreaLinkSpan.
     */
    private ClickableSpan syteLinkSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            /** For Syte Price disclosure */
            showLegalNoticeDialog();
        }

        @Override
        public void updateDrawState(final TextPaint tp) {
            int alpha = Math.min(Math.max(Math.round(accentAlpha * 255f), 0), 255);
            tp.setColor(getContext().getColor(R.color.colorPrimary));
            tp.setAlpha(alpha);
            tp.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
    };

    public LegalNoticeTextView(@NonNull final Context context) {
        super(context);
        initView(null);
    }

    public LegalNoticeTextView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public LegalNoticeTextView(@NonNull final Context context, @Nullable final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * Runs after the span fields exist, because field initializers execute before the constructor
     * body, so updateNoticeMessage can use them. LinkMovementMethod is what routes taps to the
     * ClickableSpans, and the transparent highlight hides the selection tint on tap. attrs is not
     * read.
     */
    private void initView(final AttributeSet attrs) {
        setMovementMethod(new LinkMovementMethod());
        setHighlightColor(Color.TRANSPARENT);
        setClickable(true);
        setFocusable(true);
        setLongClickable(false);
        // init with plural state
        updateNoticeMessage(true);
    }

    /**
     * dismiss all dialogs shown by this view.
     */
    public void dismissDialog() {
        // Each dialog is checked for null because it stays null until it is first shown.
        if (samsungDialog != null && samsungDialog.isShowing()) {
            samsungDialog.dismiss();
        }
        if (legalDialog != null && legalDialog.isShowing()) {
            legalDialog.dismiss();
        }
    }

    /**
     * Dismisses and rebuilds any dialog that is showing, so the new one reads its resources again,
     * for example the margins chosen for the current orientation.
     */
    public void refreshDialog() {
        // if samsung dialog is showing, refresh dialog
        if (samsungDialog != null && samsungDialog.isShowing()) {
            samsungDialog.dismiss();
            showLegalNoticeForSamsungDialog();
        }

        // if legal dialog is showing, refresh dialog with same type
        if (legalDialog != null && legalDialog.isShowing()) {
            legalDialog.dismiss();
            // koreaDialogShown tells which of the two dialogs sharing legalDialog was open.
            if (koreaDialogShown) {
                showLegalNoticeDialogForKorea();
            } else {
                showLegalNoticeDialog();
            }
        }
    }

    /**
     * Replaces the whole text with the localized link label, turning spaces into non-breaking
     * spaces so the label does not wrap across lines. In Korea the label gets koreaLinkSpan;
     * elsewhere it gets syteLinkSpan when the shopping provider is SYTE; otherwise it stays plain,
     * unclickable text. pluralNotice is not changed, so a later updateNoticeMessage with the same
     * value returns early and does not restore the notice message.
     */
    public void setLegalNoticeLink() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int start = spannableStringBuilder.length();

        String trans = getResources().getString(R.string.legal_notice_view_link)
                .replace(" ", "\u00a0");
        spannableStringBuilder.append(trans);

        int end = spannableStringBuilder.length();

        if (viCountryUtil.getInstance().isKorea()) {
            spannableStringBuilder.setSpan(koreaLinkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (CscFeatureManager.getInstance().getShoppingCp() == CscShopping.CP.SYTE) {
            spannableStringBuilder.setSpan(syteLinkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(spannableStringBuilder);
    }

    /**
     * Builds the price disclosure dialog. Its OK button has no listener, so a tap only closes the
     * dialog. The flag is cleared and the builder is prepared before the showing check, so both
     * happen even when an already showing legalDialog makes the method return.
     */
    public void showLegalNoticeDialog() {
        koreaDialogShown = false;

        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
        adb.setTitle(R.string.legal_notice_view_link);
        adb.setMessage(getResources().getString(R.string.legal_notice_link_alert_message_syte_price));
        adb.setPositiveButton(R.string.legal_notice_link_alert_button_ok,
                null);

        if (legalDialog != null && legalDialog.isShowing()) {
            return;
        }
        legalDialog = adb.create();
        legalDialog.show();
    }

    /**
     * Builds the Korea dialog with the company name inserted into its message, and tapping OK logs
     * an analytics event through onKoreaDialogOk. It shares legalDialog with the price dialog, so
     * while either of them is showing this call shows nothing.
     */
    public void showLegalNoticeDialogForKorea() {
        koreaDialogShown = true;

        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
        adb.setTitle(R.string.legal_notice_view_link);
        adb.setMessage(getResources().getString(R.string.legal_notice_link_alert_message,
                getResources().getString(R.string.legal_notice_company_name)));
        adb.setPositiveButton(R.string.legal_notice_link_alert_button_ok,
                LegalNoticeTextView::onKoreaDialogOk);

        if (legalDialog != null && legalDialog.isShowing()) {
            return;
        }
        legalDialog = adb.create();
        legalDialog.show();
    }

    private static void onKoreaDialogOk(final DialogInterface dialog, final int which) {
        AnalyticsLogger.sendEvent("8324");
    }

    /**
     * Builds the company dialog from the alert_dialog_default layout, which holds a text view, a
     * link view and a second text view, all filled from one message split around a marker. Padding
     * goes on the start side only (right in RTL, left otherwise). Landscape swaps in its own top
     * and bottom values, while the side margin stays the same.
     */
    public void showLegalNoticeForSamsungDialog() {

        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.alert_dialog_default, null, false);

        int topMargin = getResources().getDimensionPixelSize(R.dimen.dialog_body_top_margin);
        int sideMargin = getResources().getDimensionPixelSize(R.dimen.dialog_body_side_margin);
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.dialog_body_bottom_margin);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topMargin = getResources().getDimensionPixelSize(R.dimen.dialog_body_top_margin_landscape);
            bottomMargin = getResources().getDimensionPixelSize(R.dimen.dialog_body_bottom_margin_landscape);
        }

        if (LayoutDirectionUtil.getInstance().isRtl()) {
            dialogView.setPadding(0, topMargin, sideMargin, bottomMargin);
        } else {
            dialogView.setPadding(sideMargin, topMargin, 0, bottomMargin);
        }

        // Formatting with "/" as the first argument and an empty second marks where the link goes.
        // The localized message must leave text after the marker, otherwise split drops the
        // trailing empty part and parts[1] throws. Any further "/" in the text cuts it short, as
        // only the first two parts are used.
        String msg = getContext().getString(R.string.legal_notice_with_company_name_alert_message, "/", "");
        String parts[] = msg.split("/");

        TextView textView1 = (TextView) dialogView.findViewById(R.id.msg_text_view1);
        textView1.setText(parts[0]);
        setScaledTextAppearance(textView1);

        TextView textView2 = (TextView) dialogView.findViewById(R.id.msg_link_view1);
        String symbol = getContext().getString(R.string.legal_notice_company_name_alert_message_arg1);
        String link = getContext().getString(R.string.legal_notice_company_name_alert_message_arg1_link);

        // Wraps the link label in a URLSpan to the localized address; because LinkMovementMethod
        // is set on that view, a tap hands the address to the system to open.
        SpannableStringBuilder spn = new SpannableStringBuilder().append(symbol);
        spn.setSpan(new URLSpan(link), 0, symbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView2.setText(spn);
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        setScaledTextAppearance(textView2);

        TextView textView3 = (TextView) dialogView.findViewById(R.id.msg_text_view2);
        // trim removes the whitespace the message leaves next to the marker.
        textView3.setText(parts[1].trim());
        setScaledTextAppearance(textView3);

        adb.setTitle(R.string.legal_notice_company_name_alert_title);
        adb.setView(dialogView);

        adb.setPositiveButton(R.string.legal_notice_company_name_button_ok, LegalNoticeTextView::onSamsungDialogOk);

        if (samsungDialog != null && samsungDialog.isShowing()) {
            return;
        }
        samsungDialog = adb.create();
        samsungDialog.show();
    }

    private static void onSamsungDialogOk(final DialogInterface dialog, final int which) {
        AnalyticsLogger.sendEvent("8325");
    }

    /**
     * Sizes dialog body text from a pixel dimension times the system font scale, with the scale
     * capped at 1.3; for example, a 40 px size becomes 52 px at scale 1.5 and 34 px at 0.85. The
     * size is set in px so the font scale is not applied a second time. Line spacing is added as
     * extra pixels with a multiplier of 1.
     */
    private void setScaledTextAppearance(TextView textView) {
        float scale = getResources().getConfiguration().fontScale;
        float fontSize = getResources().getDimensionPixelSize(R.dimen.dialog_body_text_size);
        float lineSpacing = getResources().getDimensionPixelSize(R.dimen.dialog_body_text_line_spacing);

        if (scale > 1.3f) {
            scale = 1.3f;
        }
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scale);
            textView.setLineSpacing(lineSpacing, 1);
        }
    }

    /**
     * update message of notice.
     *
     * @param isPlural {@code true} if notice text is plural, {@code false} otherwise.
     */
    public void updateNoticeMessage(boolean isPlural) {
        // check if it was already the state it will update
        if (isPlural == pluralNotice) {
            return;
        }
        pluralNotice = isPlural;

        String companyName = getResources()
                .getString(R.string.legal_notice_company_name);
        String fullText;
        if (isPlural) {
            fullText = getResources().getString(R.string.legal_notice_view_message_plural,
                    companyName);
        } else {
            fullText = getResources().getString(R.string.legal_notice_view_message_singular,
                    companyName);
        }

        // The link covers the first occurrence of the company name in the formatted message, so
        // the localized message must contain the name for indexOf to give a valid start.
        int linkStartIndex = fullText.indexOf(companyName);
        int linkEndIndex = linkStartIndex + companyName.length();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(fullText);
        // baseStyle spans the whole text, and samsungLinkSpan sits over the name inside it.
        spannableStringBuilder.setSpan(baseStyle, 0, spannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(samsungLinkSpan, linkStartIndex, linkEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spannableStringBuilder);
    }

    @Deprecated
    public void applyRoundedBackgroundStyle() {
    }

    @Deprecated
    public void applyTransparentStyle() {
    }
}
