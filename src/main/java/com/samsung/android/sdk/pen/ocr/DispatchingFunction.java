/*
 * Runs one of several operations on a target bound at construction, choosing it by the integer
 * kind fixed alongside it, so each instance acts as a single-purpose Function. Kinds 0 to 3 hand
 * the input straight to a method on or with the target. Kind 4 compares a stored skipped-version
 * record against a fetched one. Kind 5 and every other kind turn the '#'-separated label of one
 * region into display strings, resolving each piece through the app's string resources.
 */
package com.samsung.android.sdk.pen.ocr;

import android.content.Context;
import android.graphics.Point;
import android.os.IBinder;
import android.util.Log;

import androidx.core.util.InfoRecord;

import app.cache.CacheKey;

import appversion.AppVersionRepository;

import com.samsung.android.sdk.scs.ai.gateway.AiServiceExecutorFactory;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paManifestConverter;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paManifestList;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor$CachePolicy;

import java.util.ArrayList;
import java.util.function.Function;

import app.vision.preview.PreviewInfo;
import app.vision.preview.PreviewRegion;
import textreader.ObjectIdentifierFragment;
import textreader.ObjectIdentifierImageCallback;
import textreader.ObjectIdentifierImageFragment;
import textreader.ObjectIdentifierPreviewCallback;

public final class DispatchingFunction implements Function {
    // Selects which bound operation apply() runs on the target.
    public final int kind;
    /**
     * Must be of the type that the case for kind casts it to; otherwise apply throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Arguments are given as target then kind, the reverse of the field order.
     */
    public DispatchingFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        // Only 0 to 5 are matched explicitly, so any other kind, including a negative one, runs
        // the default branch.
        switch (this.kind) {
            case 0:
                return SpenOcrPageData.mapPoint((Point) this.target, (Point) input);
            case 1:
                return ((AiServiceExecutorFactory.ServiceStubFactory) this.target).createStub((IBinder) input);
            case 2:
                return C2paManifestList.convertEntry((C2paManifestConverter) this.target, input);
            case 3:
                return ((AppVersionRepository) this.target).getLatestVersion((String) input);
            case 4: {
                String appPkgName = (String) input;
                AppVersionRepository repository = (AppVersionRepository) this.target;
                // The repository's primary field must itself be an AppVersionRepository, and
                // tertiary must hold the cache policy.
                CacheKey lastSkippedAppVersion = ((AppVersionRepository) repository.primary).getLastSkippedAppVersion(appPkgName);
                // An empty skipped record returns false without fetching anything.
                if (lastSkippedAppVersion.size == 0) {
                    return Boolean.FALSE;
                }
                CacheKey orFetch = repository.getOrFetch((AppVersionInteractor$CachePolicy) repository.tertiary, appPkgName, lastSkippedAppVersion);
                // True only when the fetch gives a record whose size matches the skipped one:
                // skipped size 3 and fetched size 3 gives TRUE, while a null fetch gives FALSE.
                return Boolean.valueOf(orFetch != null && lastSkippedAppVersion.size == orFetch.size);
            }
            case 5: {
                Integer index = (Integer) input;
                ObjectIdentifierFragment fragment = ((ObjectIdentifierPreviewCallback) this.target).fragment;
                fragment.getContext();
                PreviewInfo previewInfo = PreviewInfo.getInstance();
                Context context = fragment.context;
                // A null index fails on unboxing, and an index outside the regions array throws
                // ArrayIndexOutOfBoundsException.
                String classifyResult = previewInfo.regions[index].label;
                Log.d("viPreviewInfo", String.format("[%d] getClassifyResult : %s", index, classifyResult));
                ArrayList<String> list;
                // A missing label yields a null list, not an empty one, so callers must check for
                // null.
                if (classifyResult == null) {
                    Log.d("viPreviewInfo", "classifyresult is null");
                    list = null;
                } else {
                    list = new ArrayList<>();
                    // Splitting with limit 0 drops trailing empty pieces, so a label such as
                    // "cat#" yields only "cat".
                    for (String tag : classifyResult.split("#", 0)) {
                        if (tag != null) {
                            // Spaces become underscores to form a string resource name, and
                            // getIdentifier returns 0 when no such resource exists.
                            String resourceName = tag.replace(" ", "_");
                            int identifier = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
                            if (identifier == 0) {
                                // Fallback for unresolved names: "tag dog house" becomes
                                // "tag_dog_house" and then "tag dog house" again, which splits
                                // into "" and "dog house", so "dog house" is added. A plain "cat"
                                // stays whole. An empty piece, as in "a##b", adds nothing.
                                String[] parts = resourceName.replace("_", " ").split("tag ", 2);
                                if (parts.length > 1) {
                                    list.add(parts[1]);
                                } else if (parts[0].length() > 0) {
                                    list.add(parts[0]);
                                }
                            } else {
                                // Underscores in the resolved text are shown as spaces.
                                list.add(context.getString(identifier).replace("_", " "));
                            }
                        }
                    }
                }
                return list;
            }
            // Same parsing as kind 5, but the regions come from the image fragment's callback
            // record and log under a different tag.
            default: {
                Integer index = (Integer) input;
                ObjectIdentifierImageFragment fragment = ((ObjectIdentifierImageCallback) this.target).fragment;
                InfoRecord imageInfo = fragment.callback;
                Context context = fragment.context;
                // The record's value must be a PreviewRegion array, and the index rules of kind 5
                // apply here too.
                String classifyResult = ((PreviewRegion[]) imageInfo.value)[index].label;
                Log.d("viImageInfo", String.format("[%d] getClassifyResult : %s", index, classifyResult));
                ArrayList<String> list;
                if (classifyResult == null) {
                    Log.d("viImageInfo", "classifiedResult is null");
                    list = null;
                } else {
                    list = new ArrayList<>();
                    for (String tag : classifyResult.split("#", 0)) {
                        if (tag != null) {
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
                    }
                }
                return list;
            }
        }
    }
}
