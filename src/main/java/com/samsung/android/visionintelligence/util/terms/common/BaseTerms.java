/*
 * Abstract base that builds a terms or privacy-notice view from text that subclasses supply.
 * getPPView first calls defineText() so the subclass fills text4pp, text4checkbox and LinkContent.
 * It then has loadLayout inflate a dark or light layout by mCallMode and keep a themed inflater,
 * which the add*Layout helpers reuse for each ViewInfo row. Toggling the checkbox stores the
 * choice through visionSettingPreference under the key from getMode(). getPPView2 runs getPPView
 * and then reveals a second section fed by the *2 getters, whose base versions return null.
 */
package com.samsung.android.visionintelligence.util.terms.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.define.visionSettingPreference;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseTerms {
    private static final String TAG = "BaseTerms";

    /**
     * mInflater is the system inflater and mLocalInflater is its themed clone set by loadLayout;
     * the add*Layout helpers use mLocalInflater, so they work only after loadLayout has run.
     */
    private LayoutInflater mInflater;
    private LayoutInflater mLocalInflater;

    public Context mContext;
    /**
     * 0 selects the dark theme with terms_view; any other value selects the light theme with
     * pp_terms_view.
     */
    public int mCallMode;

    private int mCurMode;
    public String text4pp = "";
    public String text4checkbox = "";

    public ArrayList<ViewInfo> LinkContent;

    public BaseTerms(Context context, int mode) {
        mContext = context;
        mCallMode = mode;
        // getMode() runs inside the superclass constructor, before subclass field initializers, so
        // it must not depend on subclass instance fields.
        mCurMode = getMode();
        LinkContent = new ArrayList<>();

    }

    /**
     * Puts readTerms in place of the "%12$s" placeholder and makes its first occurrence clickable.
     * Example: "Read %12$s now" with readTerms "terms" becomes "Read terms now", with the span
     * over indices 5 to 10. If readTerms is not found, the text is never set and the row keeps the
     * layout's own text.
     */
    private void addClickableSpanLayout(LinearLayout layout, String content, String readTerms, ClickableSpan clickableSpan) {
        View clickableSpanView = mLocalInflater.inflate(R.layout.terms_list_view, null);
        TextView textView = (TextView) clickableSpanView.findViewById(R.id.terms_text);

        content = content.replace("%12$s", readTerms);

        SpannableString spannableString = new SpannableString(content);
        int substringIdx = content.indexOf(readTerms);
        if (substringIdx >= 0) {
            spannableString.setSpan(clickableSpan, substringIdx, substringIdx + readTerms.length(), 0);
            textView.setText(spannableString);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        layout.addView(clickableSpanView);
    }

    private void addLinkLayout(LinearLayout layout, String content) {
        View linkView = mLocalInflater.inflate(R.layout.terms_list_view, null);

        TextView textView = (TextView) linkView.findViewById(R.id.terms_text);
        // Legacy HTML parsing turns anchor tags into URL spans that LinkMovementMethod can follow.
        Spanned spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);

        String contentDes = spanned.toString();

        // In right-to-left locales one underline span covers the whole parsed text; left-to-right
        // locales show the parsed spans as they are.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {

            SpannableString spannableString = new SpannableString(spanned);
            UnderlineSpan span = new UnderlineSpan();

            spannableString.setSpan(span, 0, spannableString.length(), 0);
            textView.setText(spannableString);
        } else {
            textView.setText(spanned);
        }

        // The plain string without markup becomes the accessibility description.
        textView.setContentDescription(contentDes);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A tap converts the shown text back to HTML, takes the first WEB_URL match and opens it
        // with ACTION_VIEW; with no match, nothing happens.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView text = (TextView) view;
                Spanned name = (Spanned) text.getText();
                String shown = Html.toHtml(name, 0);

                // Create a pattern matcher for pattern
                Pattern pattern = Patterns.WEB_URL;
                Matcher matcher = pattern.matcher(shown);
                Log.d(TAG, "text:" + shown);
                if (matcher.find() == true) {

                    Uri uri = Uri.parse(matcher.group());
                    Log.d(TAG, "uri:" + uri);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    view.getContext().startActivity(intent);
                }
            }
        });

        layout.addView(linkView);
    }

    private void addTextLayout(LinearLayout layout, String content) {
        View textView = mLocalInflater.inflate(R.layout.terms_list_view, null);

        TextView textIndexView = (TextView) textView.findViewById(R.id.terms_index);
        textIndexView.setVisibility(View.GONE);

        TextView textHeaderView = (TextView) textView.findViewById(R.id.terms_text);
        textHeaderView.setText(content);

        layout.addView(textView);
    }

    /**
     * Each call replaces both inflaters, and the returned tree is not attached to any parent.
     */
    private View loadLayout() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mCallMode == 0) {
            ContextThemeWrapper context = new ContextThemeWrapper(mContext, R.style.term_theme_dark);
            mLocalInflater = mInflater.cloneInContext(context);
            return mLocalInflater.inflate(R.layout.terms_view, null);
        } else {
            ContextThemeWrapper context = new ContextThemeWrapper(mContext, R.style.term_theme_light);
            mLocalInflater = mInflater.cloneInContext(context);
            return mLocalInflater.inflate(R.layout.pp_terms_view, null);
        }
    }

    /**
     * Key under which the checkbox state is saved in visionSettingPreference.
     */
    public abstract int getMode();

    /**
     * Must fill text4pp, text4checkbox and LinkContent, since getPPView reads them right after
     * calling this.
     */
    public abstract void defineText();

    /**
     * Linear scan that skips an entry whose text equals one already present, whatever its view
     * type, so the first one added wins.
     */
    public void addLinkContent(ViewInfo viewInfo) {
        for (ViewInfo v : LinkContent) {
            if (v.getText().equals(viewInfo.getText())) {
                return;
            }
        }
        LinkContent.add(viewInfo);
    }

    public SpannableString getContent() {
        // Parses text4pp as HTML on every call; the default empty text gives an empty span.
        SpannableString str = new SpannableString(Html.fromHtml(text4pp, Html.FROM_HTML_MODE_LEGACY));
        return str;
    }

    /**
     * The base versions of the *2 getters return null; getPPView2 needs subclasses to override
     * getLinkContent2 at least.
     */
    public SpannableString getContent2() {
        return null;
    }

    public String getCheckBoxContent() {
        return text4checkbox;
    }

    public String getCheckBoxContent2() {
        return null;
    }

    public ArrayList<ViewInfo> getLinkContent() {
        return LinkContent;
    }

    public ArrayList<ViewInfo> getLinkContent2() {
        return null;
    }

    /**
     * Each call runs defineText again and inflates a fresh view tree.
     */
    public View getPPView() {
        defineText();
        Log.d(TAG, "getPPView");
        View ppView = loadLayout();

        TextView termsText = (TextView) ppView.findViewById(R.id.contentText);
        TextView checkView = (TextView) ppView.findViewById(R.id.checkText);
        CheckBox checkBox = (CheckBox) ppView.findViewById(R.id.checkBox);

        LinearLayout linkTextList = (LinearLayout) ppView.findViewById(R.id.terms_list);
        termsText.setText(getContent(), TextView.BufferType.SPANNABLE);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        String checkBoxString = getCheckBoxContent();

        // Without checkbox text the whole checkbox row is hidden and no preference listener is
        // attached.
        if (checkBoxString != null && checkBoxString.length() > 0) {
            checkView.setText(new SpannableString(getCheckBoxContent()));
            // Tapping the label flips the box, which fires the change listener below, so tapping
            // the label or the box both save the value.
            checkView.setOnClickListener(view -> {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            });
            checkBox.setOnCheckedChangeListener((compoundButton, b) -> visionSettingPreference.getInstance().setEnableSetting(mContext, mCurMode, b));
        } else {
            LinearLayout checkBoxList = (LinearLayout) ppView.findViewById(R.id.terms_radio_button);
            checkBoxList.setVisibility(View.GONE);
        }

        // Each entry is routed by its type code; a code outside the three TermsViewType values
        // adds no row.
        for (ViewInfo v : getLinkContent()) {
            if (v.getViewType() == TermsViewType.MODE_LINK) {
                addLinkLayout(linkTextList, v.getText());
            }
            if (v.getViewType() == TermsViewType.MODE_TEXT) {
                addTextLayout(linkTextList, v.getText());
            }
            if (v.getViewType() == TermsViewType.MODE_CLICKABLE_SPAN) {
                addClickableSpanLayout(linkTextList, v.getText(), v.getTermsWord(), v.getClickableSpan());
            }
        }

        return ppView;
    }

    /**
     * Builds the first section through getPPView and then shows the second-section views that the
     * layout holds hidden.
     */
    public View getPPView2() {
        Log.d(TAG, "getPPView2");
        View ppView = getPPView();

        TextView termsText2 = (TextView) ppView.findViewById(R.id.contentText2);
        termsText2.setVisibility(View.VISIBLE);

        TextView checkView2 = (TextView) ppView.findViewById(R.id.checkText2);
        checkView2.setVisibility(View.VISIBLE);

        LinearLayout checkBox2 = (LinearLayout) ppView.findViewById(R.id.terms_radio_button2);
        checkBox2.setVisibility(View.VISIBLE);

        CheckBox checkBox = (CheckBox) ppView.findViewById(R.id.checkBox2);
        checkBox.setVisibility(View.VISIBLE);

        LinearLayout linkTextList2 = (LinearLayout) ppView.findViewById(R.id.terms_list2);
        linkTextList2.setVisibility(View.VISIBLE);

        termsText2.setText(getContent2(), TextView.BufferType.SPANNABLE);
        termsText2.setMovementMethod(LinkMovementMethod.getInstance());

        String checkBoxString = getCheckBoxContent2();
        if (checkBoxString != null && checkBoxString.length() > 0) {
            // Unlike the first section, the second checkbox label is underlined over its full
            // length.
            SpannableString s2 = new SpannableString(checkBoxString);
            UnderlineSpan span = new UnderlineSpan();
            s2.setSpan(span, 0, s2.length(), 0);
            checkView2.setText(s2);
            checkView2.setOnClickListener(view -> {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            });

            checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                visionSettingPreference.getInstance().setEnableSetting(mContext, mCurMode, b);
            });
        } else {
            // Hides the radio-button row again after it was made visible above; the label view
            // stays visible.
            checkBox2.setVisibility(View.GONE);
        }

        // getLinkContent2 must return a non-null list here, because the for-each loop dereferences
        // it.
        for (ViewInfo v : getLinkContent2()) {
            if (v.getViewType() == TermsViewType.MODE_LINK) {
                addLinkLayout(linkTextList2, v.getText());
            }
            if (v.getViewType() == TermsViewType.MODE_TEXT) {
                addTextLayout(linkTextList2, v.getText());
            }
            if (v.getViewType() == TermsViewType.MODE_CLICKABLE_SPAN) {
                addClickableSpanLayout(linkTextList2, v.getText(), v.getTermsWord(), v.getClickableSpan());
            }

        }

        return ppView;
    }
}
