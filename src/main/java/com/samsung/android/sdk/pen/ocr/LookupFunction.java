package com.samsung.android.sdk.pen.ocr;

import android.content.Context;
import android.util.Log;

import app.cache.CacheKey;
import app.vision.preview.PreviewInfo;
import app.vision.preview.PreviewRegion;
import app.version.repository.TaggedHolder;

import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor;

import java.util.ArrayList;
import java.util.function.Function;

import textreader.TtsHandlerCallback;
import textreader.TtsRetryCallback;

/**
 * Function over one bound target, chosen by kind: 3 looks up the latest version of a package, 4
 * tells whether the skipped version of a package is still the latest, 5 and any other kind give
 * the localized tags of the preview (5) or image (other) region at the given index.
 */
public final class LookupFunction implements Function {
    public final int kind;
    public final Object target;

    public LookupFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 3:
                return ((TaggedHolder) this.target).getLatestVersion((String) input);
            case 4: {
                String packageName = (String) input;
                TaggedHolder interactor = (TaggedHolder) this.target;
                CacheKey skipped = ((TaggedHolder) interactor.primary).getSkippedVersion(packageName);
                // A size of 0 means no skipped version is recorded.
                if (skipped.size == 0) {
                    return Boolean.FALSE;
                }
                CacheKey latest = interactor.resolveLatestVersion((AppVersionInteractor.CachePolicy) interactor.tertiary, packageName, skipped);
                return Boolean.valueOf(latest != null && skipped.size == latest.size);
            }
            case 5: {
                Integer index = (Integer) input;
                Context context = ((TtsHandlerCallback) this.target).fragment.context;
                String label = PreviewInfo.getInstance().regions[index].label;
                Log.d("viPreviewInfo", String.format("[%d] getClassifyResult : %s", index, label));
                return tags(context, label);
            }
            default: {
                Integer index = (Integer) input;
                textreader.ObjectIdentifierImageFragment fragment = ((TtsRetryCallback) this.target).fragment;
                String label = ((PreviewRegion[]) fragment.mObjectIdentifierCallback.value)[index].label;
                Log.d("viImageInfo", String.format("[%d] getClassifyResult : %s", index, label));
                return tags(fragment.context, label);
            }
        }
    }

    /**
     * Splits a '#'-separated label into tags, each shown by the string resource named after it
     * (spaces as underscores) or else by its own text without a "tag_" prefix; null for no label.
     */
    private static ArrayList<String> tags(Context context, String label) {
        if (label == null) {
            Log.d("LookupFunction", "classifyResult is null");
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (String tag : label.split("#", 0)) {
            String resourceName = tag.replace(" ", "_");
            int identifier = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
            if (identifier == 0) {
                String[] parts = resourceName.replace("_", " ").split("tag ", 2);
                if (parts.length > 1) {
                    list.add(parts[1]);
                } else if (parts[0].length() > 0) {
                    list.add(parts[0]);
                }
            } else {
                list.add(context.getString(identifier).replace("_", " "));
            }
        }
        return list;
    }
}
