// Stand-in for the device's text classifier service (on a phone the system TextClassifier, absent under
// Robolectric, where the platform hands out a classifier that finds nothing): finds the web addresses, e-mail
// addresses and phone numbers in a text with Android's own Linkify patterns and reports them as text links of the
// classifier's entity types. A device set-up installs it with TextClassificationManager.setTextClassifier.
package com.samsung.android.visionintelligence.standin;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassifier;
import android.view.textclassifier.TextLinks;

import java.util.Collections;

public final class TextClassifierStandIn implements TextClassifier {
    private static String entityOf(String url) {
        if (url.startsWith("mailto:")) {
            return TYPE_EMAIL;
        }
        if (url.startsWith("tel:")) {
            return TYPE_PHONE;
        }
        return TYPE_URL;
    }

    @Override
    public TextLinks generateLinks(TextLinks.Request request) {
        String text = request.getText().toString();
        Spannable spannable = new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        TextLinks.Builder links = new TextLinks.Builder(text);
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            String type = entityOf(span.getURL());
            if (request.getEntityConfig() == null
                    || request.getEntityConfig().resolveEntityListModifications(Collections.singleton(type)).contains(type)) {
                links.addLink(spannable.getSpanStart(span), spannable.getSpanEnd(span), Collections.singletonMap(type, 1.0f));
            }
        }
        return links.build();
    }

    @Override
    public TextClassification classifyText(TextClassification.Request request) {
        CharSequence part = request.getText().subSequence(request.getStartIndex(), request.getEndIndex());
        TextClassification.Builder result = new TextClassification.Builder().setText(part.toString());
        Spannable spannable = new SpannableString(part);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (spans.length == 1 && spannable.getSpanStart(spans[0]) == 0 && spannable.getSpanEnd(spans[0]) == part.length()) {
            result.setEntityType(entityOf(spans[0].getURL()), 1.0f);
        }
        return result.build();
    }
}
