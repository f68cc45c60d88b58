/*
 * Bundles unrelated callback, factory and provider implementations in one class; the final
 * typeCode set at construction picks the variant wherever a method switches on it. getContentWidth
 * returns -1 for code 15, create throws for code 9 and otherwise makes a SHA-256 digest holder,
 * and toString names code 19. The static deleteEmojiSpans widens a deletion around the cursor so
 * that any overlapping emoji span goes whole, inside one batch edit. The remaining methods forward
 * to Android, Glide, data-binding and Kotlin metadata APIs or do nothing, and drawEdge is the
 * straight-edge default that InnerCutEdgeShape overrides.
 */
package app.shape;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.simpleview.SimpleViewDimension;

import image.loader.LoaderRegistry;
import image.loader.ModelLoader;
import image.loader.ModelLoaderFactory;
import image.loader.StringUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import callback.ActivityCallback;
import digest.DigestHolder;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.pool.FactoryPools;

import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.Internal;

public class TypedFallback implements Preference.SummaryProvider, FactoryPools.Factory,
        SimpleViewDimension, ActivityCallback, ModelLoaderFactory,
        Internal.EnumLiteMap, Lifecycle {

    public static TypedFallback instance;
    // Selects which behaviour the switching methods below use.
    public final int typeCode;

    public TypedFallback(int typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * Both arguments are ignored; this constructor fixes typeCode at 13.
     */
    public TypedFallback(int[] values, ValueAnimator animator) {
        this.typeCode = 13;
    }

    /**
     * Deletes text around a collapsed selection, widened so that emoji spans are removed whole.
     */
    public static boolean deleteEmojiSpans(android.view.inputmethod.InputConnection inputConnection, Editable editable, int beforeText, int afterText, boolean useCodePointOffsets) {
        // A null editable or a negative count makes the method return false without touching the
        // text.
        if (editable != null && beforeText >= 0 && afterText >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);

            // Only a collapsed selection qualifies: -1 from Selection means there is no selection,
            // and a ranged selection is refused as well.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int deleteStart;
                int deleteEnd;

                if (useCodePointOffsets) {
                    // Character offset logic based on code points / surrogate pairs
                    deleteStart = -1;
                    // Walking backwards, each ordinary char or whole surrogate pair uses up one
                    // unit of beforeText; e.g. "ab😀" with the cursor at 4 and beforeText 1 sees
                    // the low surrogate at 3, then its high surrogate at 2, and stops with
                    // deleteStart 2.
                    int charOffset = Math.max(beforeText, 0);
                    int charLimit = editable.length();
                    if (selectionStart >= 0 && charLimit >= selectionStart && charOffset >= 0) {
                        int index = selectionStart;
                        boolean surrogatePair = false;

                        while (true) {
                            if (charOffset == 0) {
                                deleteStart = index;
                                break;
                            }
                            index--;
                            // Running off the start with units left clamps to 0, unless a low
                            // surrogate at index 0 was still waiting for its high half, which
                            // leaves deleteStart at -1.
                            if (index < 0) {
                                if (!surrogatePair) {
                                    deleteStart = 0;
                                }
                                break;
                            }
                            char searchChar = editable.charAt(index);
                            if (surrogatePair) {
                                if (!Character.isHighSurrogate(searchChar)) {
                                    break;
                                }
                                surrogatePair = false;
                                charOffset--;
                            } else if (!Character.isSurrogate(searchChar)) {
                                charOffset--;
                            } else {
                                // A high surrogate met while no pair is open is not completed by
                                // the char after it, so the walk stops and deleteStart stays -1.
                                if (Character.isHighSurrogate(searchChar)) {
                                    break;
                                }
                                surrogatePair = true;
                            }
                        }
                    }

                    int maxCharOffset = Math.max(afterText, 0);
                    int maxCharLimit = editable.length();
                    deleteEnd = -1;
                    // The forward walk mirrors the backward one with afterText: a high surrogate
                    // opens a pair that the next char must close as a low surrogate, and reaching
                    // the end with units left sets deleteEnd to the length.
                    if (selectionEnd >= 0 && maxCharLimit >= selectionEnd && maxCharOffset >= 0) {
                        int index = selectionEnd;
                        boolean surrogatePair = false;

                        while (true) {
                            if (maxCharOffset == 0) {
                                deleteEnd = index;
                                break;
                            }
                            if (index >= maxCharLimit) {
                                if (!surrogatePair) {
                                    deleteEnd = index;
                                }
                                break;
                            }
                            char searchChar = editable.charAt(index);
                            if (surrogatePair) {
                                if (!Character.isLowSurrogate(searchChar)) {
                                    break;
                                }
                                surrogatePair = false;
                                maxCharOffset--;
                                index++;
                            } else if (!Character.isSurrogate(searchChar)) {
                                maxCharOffset--;
                                index++;
                            } else {
                                // A low surrogate with no open pair means the cursor sits inside a
                                // pair or the text is malformed, so deleteEnd stays -1.
                                if (Character.isLowSurrogate(searchChar)) {
                                    break;
                                }
                                index++;
                                surrogatePair = true;
                            }
                        }
                    }

                    // If either walk failed, nothing is deleted and false is returned.
                    if (deleteStart == -1 || deleteEnd == -1) {
                        return false;
                    }
                } else {
                    // Simple offset arithmetic logic
                    deleteStart = Math.max(selectionStart - beforeText, 0);
                    deleteEnd = Math.min(selectionEnd + afterText, editable.length());
                }

                // Each emoji span overlapping the range stretches it to cover the whole span; e.g.
                // range 3–4 against a span at 2–6 becomes 2–6.
                androidx.emoji2.text.EmojiSpan[] spans = editable.getSpans(deleteStart, deleteEnd, androidx.emoji2.text.EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (androidx.emoji2.text.EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        deleteStart = Math.min(spanStart, deleteStart);
                        deleteEnd = Math.max(spanEnd, deleteEnd);
                    }

                    int clampedStart = Math.max(deleteStart, 0);
                    int clampedEnd = Math.min(deleteEnd, editable.length());

                    // The deletion is wrapped in a batch edit on the given connection, so the
                    // editor reports it to the input method as one change.
                    inputConnection.beginBatchEdit();
                    editable.delete(clampedStart, clampedEnd);
                    inputConnection.endBatchEdit();
                    return true;
                }
                // Without an overlapping emoji span the text is left unchanged and false is
                // returned.
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public ModelLoader build(LoaderRegistry multiModelLoaderFactory) {
        // Builds on the registry's loader from GlideUrl to InputStream.
        return new StringUrlLoader(multiModelLoaderFactory.buildLoader(GlideUrl.class, InputStream.class), 1);
    }

    /**
     * The data must be an AssetFileDescriptor or the cast throws ClassCastException; the retriever
     * reads only the descriptor's window from its start offset for its length, since the
     * descriptor may cover just part of its file.
     */
    public void initialize(MediaMetadataRetriever mediaMetadataRetriever, Object data) {
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) data;
        mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    @Override
    public void accept(Object value) {
    }

    /**
     * The listener is started at once and not stored, so it gets no later lifecycle calls and
     * removeListener has nothing to undo.
     */
    @Override
    public void addListener(LifecycleListener indicatorCallback) {
        indicatorCallback.onStart();
    }

    @Override
    public int getContentWidth(Context context) {
        // Code 15 answers -1; every other code reads the landscape result-layout width in pixels.
        switch (typeCode) {
            case 15:
                return -1;
            default:
                return context.getResources().getDimensionPixelSize(R.dimen.simple_result_layout_width_landscape);
        }
    }

    @Override
    public Object create() {
        // typeCode 9 stands for Glide's locked-resource pool; any other code gets a SHA-256 digest
        // holder with a new MessageDigest on each call.
        switch (typeCode) {
            case 9:
                // Glide's own locked-resource pool factory; its resource class can only be made
                // inside Glide, so this code is not served here.
                throw new UnsupportedOperationException("typeCode 9 pools Glide's locked resources");
            default:
                try {
                    return new DigestHolder(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    // Every Java platform must offer SHA-256, so this checked exception is
                    // rethrown unchecked.
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public void removeListener(LifecycleListener indicatorCallback) {
    }

    public androidx.databinding.WeakListener createBinding(androidx.databinding.ViewDataBinding binding, int localFieldId, ReferenceQueue referenceQueue) {
        androidx.databinding.ListChangeObserver reference = new androidx.databinding.ListChangeObserver(binding, localFieldId, referenceQueue);
        // Only the object held in the reference's listener field is returned; the reference itself is not
        // kept here.
        return reference.listener;
    }

    /**
     * True only for InnerCutEdgeShape, which is final, so the check means exactly that class.
     */
    public boolean isInnerCut() {
        return this instanceof InnerCutEdgeShape;
    }

    public void onResultReceived(int resultCode, Exception exc) {
    }

    /**
     * Default edge: one straight line to (cornerSize, 0), ignoring the other arguments; cornerSize
     * 40 ends the edge at (40, 0).
     */
    public void drawEdge(float cornerSize, float edgeIndex, float interpolation, CertificateHelper shapePath) {
        float y = 0.0f;
        shapePath.lineTo(cornerSize, y);
    }

    @Override
    public int getBottomPadding(Context context) {
        int size;
        // Both branches read lens_circle_indicator_height, so the result in pixels is the same for
        // every typeCode.
        switch (typeCode) {
            case 15:
                size = context.getResources().getDimensionPixelSize(R.dimen.lens_circle_indicator_height);
                return size;
            default:
                size = context.getResources().getDimensionPixelSize(R.dimen.lens_circle_indicator_height);
                return size;
        }
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        // The preference must be an EditTextPreference or the cast throws; TextUtils.isEmpty
        // treats null and "" alike, so an unset or cleared value shows the not_set string.
        return TextUtils.isEmpty(editTextPreference.getText()) ? editTextPreference.getContext().getString(R.string.not_set) : editTextPreference.getText();
    }

    public void release() {
    }

    @Override
    public Internal.EnumLite findValueByNumber(int number) {
        // Maps a protobuf wire number to the matching Modality constant.
        return ProtoBuf.Modality.valueOf(number);
    }

    @Override
    public String toString() {
        // Code 19 prints "EmptyConsumer"; other codes fall back to Object's class-name-and-hash
        // form.
        switch (this.typeCode) {
            case 19:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }

}
