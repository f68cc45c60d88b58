// Stand-in for the SCS writing composer executor: the connection to the device's language service (another
// program). The stand-in service writes its answer from the request: the input's sentences, at most the asked
// count, laid out as the format asks (a paragraph, or one "- " line per sentence), each ending as the tone asks.
package com.samsung.android.sdk.scs.ai.language.service;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.Result;
import com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2;
import com.samsung.android.sivs.ai.sdkcommon.language.IWritingComposerService;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WritingComposerServiceExecutor {
    public final Context context;
    private final IWritingComposerService mService = new LocalWritingComposerService();

    public WritingComposerServiceExecutor(Context context) {
        this.context = context;
    }

    public IWritingComposerService getService() {
        return mService;
    }

    static String compose(String input, String format, String tone, int sentenceCount) {
        List<String> sentences = new ArrayList<>();
        if (input != null) {
            BreakIterator it = BreakIterator.getSentenceInstance(Locale.getDefault());
            it.setText(input);
            for (int start = it.first(), end = it.next(); end != BreakIterator.DONE; start = end, end = it.next()) {
                String s = input.substring(start, end).trim();
                if (!s.isEmpty()) {
                    sentences.add(s);
                }
            }
        }
        if (sentenceCount > 0 && sentences.size() > sentenceCount) {
            sentences = sentences.subList(0, sentenceCount);
        }
        StringBuilder out = new StringBuilder();
        for (String s : sentences) {
            String body = s.replaceAll("[.!?]+$", "");
            String end = "CASUAL".equals(tone) ? "!" : ".";
            if (!body.isEmpty()) {
                body = Character.toUpperCase(body.charAt(0)) + body.substring(1);
            }
            if ("LIST".equals(format)) {
                out.append(out.length() > 0 ? "\n" : "").append("- ").append(body).append(end);
            } else {
                out.append(out.length() > 0 ? " " : "").append(body).append(end);
            }
        }
        return out.toString();
    }

    private static final class LocalWritingComposerService extends IWritingComposerService.Default {
        @Override
        public void compose(Map<String, String> header, String inputText, String mimeType, ParcelFileDescriptor data,
                            String format, String tone, int sentenceCount, ILlmServiceObserver2 observer,
                            Map<String, String> extras) {
            try {
                Bundle answer = new Bundle();
                answer.putString(Result.KEY_RESPONSE, WritingComposerServiceExecutor.compose(inputText, format, tone,
                        sentenceCount));
                observer.onNext(Collections.singletonList(answer));
                observer.onComplete();
            } catch (RemoteException e) {
                // the caller went away
            }
        }
    }
}
