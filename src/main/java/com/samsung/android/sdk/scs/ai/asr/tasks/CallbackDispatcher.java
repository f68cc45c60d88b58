/*
 * Forwards each accepted value to one of many behaviours, chosen by an integer kind fixed at
 * construction, pairing the value with a captured target object. Each case casts both target and
 * value to the types that branch expects. A kind paired with the wrong kind of target therefore
 * fails with a ClassCastException when accept runs, not when the object is built. Branches cover
 * recognition errors, attaching LLM observers to language tools, translation delivery, card
 * configuration changes, view syncing, list selections, action-bar callback removal, and opening
 * or inflating notice entries.
 */
package com.samsung.android.sdk.scs.ai.asr.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableArrayList;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslateCallback;
import com.samsung.android.sdk.scs.ai.language.Corrector;
import com.samsung.android.sdk.scs.ai.language.EmojiAugmentor;
import com.samsung.android.sdk.scs.ai.language.Extractor;
import com.samsung.android.sdk.scs.ai.language.SmartCoverer;
import com.samsung.android.sdk.scs.ai.language.SmartReplyer;
import com.samsung.android.sdk.scs.ai.language.Suggester;
import com.samsung.android.sdk.scs.ai.language.SuggesterForExternal;
import com.samsung.android.sdk.scs.ai.language.Summarizer;
import com.samsung.android.sdk.scs.ai.language.ToneConverter;
import com.samsung.android.sdk.scs.ai.language.WritingComposer;
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.vexfwk.sdk.imagetranslator.VexFwkImageTranslator;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.lenscard.card.BaseViewCard;
import com.samsung.android.visionintelligence.lens.lenscard.card.LensCardAdapter;
import com.samsung.android.visionintelligence.lens.simpleview.SimpleViewPageFragment;
import com.samsung.android.visionintelligence.lens.text.TextLangSelectHelper;
import com.samsung.android.visionintelligence.lens.text.polygon.Line;
import com.samsung.android.visionintelligence.lens.text.polygon.Polygon;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.main.notice.model.Notice;
import com.samsung.android.visionintelligence.main.notice.ui.NoticeArticleActivity;
import com.samsung.android.visionintelligence.main.notice.ui.NoticeListActivity;

import app.lens.results.ItemCollection;
import app.misc.FloatingScrollAdapter;
import viewsync.LinkMode;
import viewsync.ViewLink;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.function.Consumer;

public final class CallbackDispatcher implements Consumer {
    /**
     * Selects the branch in accept. Values 0 to 19 have their own cases, and every other value,
     * including negatives, falls to the notice-inflating default.
     */
    public final int kind;
    /**
     * Receiver paired with each accepted value. Its required type depends on kind, and it is cast
     * again on every call.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // The kind chosen at construction selects which callback the accepted value is forwarded to.
    @Override
    public final void accept(Object value) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 pass an error string to the task class of the same name in two
                // different packages, so the value must be a String.
                SttRecognitionTask.dispatchError((SttRecognitionTask) target, (String) value);
                return;
            case 1:
                com.samsung.android.sdk.scs.ai.asr_6_0.tasks.SttRecognitionTask.dispatchError((com.samsung.android.sdk.scs.ai.asr_6_0.tasks.SttRecognitionTask) target, (String) value);
                return;
            case 2:
                // Kinds 2 to 11 hand an observer to each language tool's static attachObserver, so
                // the value must be an LlmServiceObserver2.
                Corrector.attachObserver((Corrector) target, (LlmServiceObserver2) value);
                return;
            case 3:
                EmojiAugmentor.attachObserver((EmojiAugmentor) target, (LlmServiceObserver2) value);
                return;
            case 4:
                Extractor.attachObserver((Extractor) target, (LlmServiceObserver2) value);
                return;
            case 5:
                SmartCoverer.attachObserver((SmartCoverer) target, (LlmServiceObserver2) value);
                return;
            case 6:
                SmartReplyer.attachObserver((SmartReplyer) target, (LlmServiceObserver2) value);
                return;
            case 7:
                Suggester.attachObserver((Suggester) target, (LlmServiceObserver2) value);
                return;
            case 8:
                SuggesterForExternal.attachObserver((SuggesterForExternal) target, (LlmServiceObserver2) value);
                return;
            case 9:
                Summarizer.attachObserver((Summarizer) target, (LlmServiceObserver2) value);
                return;
            case 10:
                ToneConverter.attachObserver((ToneConverter) target, (LlmServiceObserver2) value);
                return;
            case 11:
                WritingComposer.attachObserver((WritingComposer) target, (LlmServiceObserver2) value);
                return;
            case 12:
                // Here target is the callback and the value is passed without a cast, so the
                // receiving method decides how to treat it.
                VexFwkImageTranslator.deliverTranslation((TranslateCallback) target, value);
                return;
            // The roles are reversed in this kind: the accepted value is the card, and target is
            // the Configuration it is given.
            case 13:
                ((BaseViewCard) value).cardViewConfigurationChanged((Configuration) target);
                return;
            case 14:
                FragmentActivity fragmentActivity = (FragmentActivity) value;
                SimpleViewPageFragment textTranslateFragment = (SimpleViewPageFragment) target;
                // Calling getClass throws a NullPointerException for a null fragment before the
                // fragment manager is touched.
                textTranslateFragment.getClass();
                TextLangSelectHelper.reCreateDialog(fragmentActivity.getSupportFragmentManager(), textTranslateFragment.bingCallback);
                return;
            case 15:
                // Appends to a StringBuilder shared as target, so repeated accepts collect lines
                // in call order.
                Polygon.appendLine((StringBuilder) target, (Line) value);
                return;
            case 16:
                LinkMode linkMode = (LinkMode) value;
                ViewLink viewLink = (ViewLink) target;
                View sourceView = viewLink.source;
                View targetView = viewLink.target;
                // Mode 0 copies visibility, and any other mode copies text, which needs both views
                // to be TextViews. A null source view leaves the target unchanged.
                switch (linkMode.mode) {
                    case 0:
                        if (sourceView != null) {
                            targetView.setVisibility(sourceView.getVisibility());
                            return;
                        }
                        return;
                    default:
                        if (sourceView != null) {
                            ((TextView) targetView).setText(((TextView) sourceView).getText());
                            return;
                        }
                        return;
                }
            case 17:
                String title = (String) value;
                // Each title is added together with a TRUE selection, selection first. The two
                // lists therefore grow together, and index i in each describes the same item,
                // which starts out selected.
                Boolean bool = Boolean.TRUE;
                ItemCollection resultListState = (ItemCollection) target;
                ((ObservableArrayList) resultListState.selections).add(bool);
                ((ObservableArrayList) resultListState.titles).add(title);
                return;
            // Removes a Runnable that was pending on the action bar view.
            case 18:
                ((viActionBar) target).removeCallbacks((Runnable) value);
                return;
            case 19:
                Integer num = (Integer) value;
                LensCardAdapter lensCardAdapter = (LensCardAdapter) target;
                lensCardAdapter.getClass();
                // The analytics event is sent before the notice is looked up, so it is logged even
                // if that lookup then fails.
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("7206");
                // The value is an index into mBingResultList. An index out of range throws here,
                // outside the try block below, before any Intent exists.
                Notice notice = (Notice) lensCardAdapter.mBingResultList.get(num.intValue());
                FloatingScrollAdapter clickHandler = (FloatingScrollAdapter) lensCardAdapter.mFloatingScrollAdapter;
                clickHandler.getClass();
                String noticeTitle = notice.title;
                // Produces a long-form date string localized for the default locale.
                String format = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).format(notice.startDate);
                String noticeContent = notice.content;
                // The click handler's target is cast to NoticeListActivity and used as the Context
                // that starts the article screen.
                Context context = (NoticeListActivity) clickHandler.target;
                // An exception from building or starting the Intent is caught and logged with the
                // notice title rather than passed to the caller.
                try {
                    Intent intent = new Intent(context.getApplicationContext(), (Class<?>) NoticeArticleActivity.class);
                    // Title, formatted date and content travel as extras under fixed string keys.
                    intent.putExtra("notice_title", noticeTitle);
                    intent.putExtra("notice_date", format);
                    intent.putExtra("notice_content", noticeContent);
                    context.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Failed to show notice article: ");
                    sb.append(noticeTitle);
                    Log.e("NoticeListActivity", sb.toString());
                    return;
                }
            default:
                // Default case: appends one notice entry to the target LinearLayout, so successive
                // accepts build a stacked list.
                Notice notice2 = (Notice) value;
                String popupTitle = notice2.title;
                String format2 = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).format(notice2.startDate);
                LinearLayout linearLayout = (LinearLayout) target;
                LayoutInflater from = LayoutInflater.from(linearLayout.getContext());
                // When the list already has children, this hides the link view of the current last
                // entry and adds a spacer first. The link therefore shows only on the newest entry
                // added this way, and the first entry gets no spacer.
                if (linearLayout.getChildCount() > 0) {
                    View findViewById = linearLayout.getChildAt(linearLayout.getChildCount() - 1).findViewById(R.id.notice_link_view);
                    if (findViewById != null) {
                        findViewById.setVisibility(View.GONE);
                    }
                    linearLayout.addView(from.inflate(R.layout.notice_popup_item_spacer, linearLayout, false), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Content is parsed as HTML with flag 0, the legacy mode, while title, date and
                // link are set as plain text.
                LinearLayout linearLayout2 = (LinearLayout) from.inflate(R.layout.notice_popup_item_layout, linearLayout, false);
                ((TextView) linearLayout2.findViewById(R.id.notice_title_view)).setText(popupTitle);
                ((TextView) linearLayout2.findViewById(R.id.notice_date_view)).setText(format2);
                ((TextView) linearLayout2.findViewById(R.id.notice_content_view)).setText(Html.fromHtml(notice2.content, 0));
                ((TextView) linearLayout2.findViewById(R.id.notice_link_view)).setText(notice2.link);
                // The entry is added with wrap-content width, whereas the spacer above uses
                // match-parent width.
                linearLayout.addView(linearLayout2, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return;
        }
    }
}
