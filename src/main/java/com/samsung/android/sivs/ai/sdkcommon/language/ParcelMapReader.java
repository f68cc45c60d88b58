/*
 * Rebuilds a string-to-string map from a Parcel, one entry per call. As an IntConsumer, each
 * accept reads a key string and then a value string and puts them into the map given at
 * construction. The kind number only picks a switch case, and every case, default included, does
 * the same read. The caller must call accept once for each expected entry, for example over an
 * IntStream.range of the count, so the count and the parcel position stay in step.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;

public final class ParcelMapReader implements IntConsumer {
    /**
     * Any value is accepted: values outside 0 to 28, negatives included, fall to default, which
     * reads the same way.
     */
    public final int kind;
    /**
     * Shared read position: each accept moves it forward by two strings, so other reads of this
     * parcel must not run between calls.
     */
    public final Parcel parcel;
    /**
     * Raw map filled in place and owned by the caller; it must be non-null whenever accept runs,
     * or put throws NullPointerException.
     */
    public final Map map;

    public ParcelMapReader(Parcel parcel, Map map, int kind) {
        this.kind = kind;
        this.parcel = parcel;
        this.map = map;
    }

    @Override // java.util.function.IntConsumer
    public final void accept(int i) {
        Map map = this.map;
        Parcel parcel = this.parcel;
        // Each case reads the owning service stub's transaction id before reading one key/value entry.
        switch (this.kind) {
            case 0: {
                int transaction = IClassificationService.Stub.TRANSACTION_classify;
                // readString gives null for a string written as null; a HashMap stores a null key
                // or value without error.
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 1: {
                int transaction = IClassificationService.Stub.TRANSACTION_classify;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 2: {
                int transaction = IClassificationService.Stub.TRANSACTION_classify;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 3: {
                int transaction = IClassificationService.Stub.TRANSACTION_classify;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 4: {
                // Kinds 4 to 7 refer to IConfigurationService.Stub, but the entry they read has
                // the same layout as in kinds 0 to 3.
                int transaction = IConfigurationService.Stub.TRANSACTION_getTranslateSupportLanguage;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 5: {
                int transaction = IConfigurationService.Stub.TRANSACTION_getTranslateSupportLanguage;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 6: {
                int transaction = IConfigurationService.Stub.TRANSACTION_getTranslateSupportLanguage;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 7: {
                int transaction = IConfigurationService.Stub.TRANSACTION_getTranslateSupportLanguage;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 8: {
                int transaction = ICorrectionService.Stub.TRANSACTION_correct;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 9: {
                int transaction = ICorrectionService.Stub.TRANSACTION_correct;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 10: {
                int transaction = ICorrectionService.Stub.TRANSACTION_correct;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 11: {
                int transaction = ICorrectionService.Stub.TRANSACTION_correct;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 12: {
                int transaction = IEmojiAugmentationService.Stub.TRANSACTION_augment;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 13: {
                int transaction = IEmojiAugmentationService.Stub.TRANSACTION_augment;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 14: {
                int transaction = IEmojiAugmentationService.Stub.TRANSACTION_augment;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 15: {
                int transaction = IEmojiAugmentationService.Stub.TRANSACTION_augment;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 16: {
                // Kinds 16 to 25, ten values, share IExtractionService.Stub and the same
                // two-string read.
                int transaction = IExtractionService.Stub.TRANSACTION_extractor;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 17: {
                int transaction = IExtractionService.Stub.TRANSACTION_extractor;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 18: {
                int transaction = IExtractionService.Stub.TRANSACTION_extractor;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 19: {
                int transaction = IExtractionService.Stub.TRANSACTION_extractor;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 20: {
                int transaction = IExtractionService.Stub.TRANSACTION_extractor;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 21: {
                int transaction = IExtractionService.Stub.TRANSACTION_extractor;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 22: {
                int transaction = IExtractionService.Stub.TRANSACTION_extractor;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 23: {
                int transaction = IExtractionService.Stub.TRANSACTION_extractor;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 24: {
                int transaction = IExtractionService.Stub.TRANSACTION_extractor;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 25: {
                int transaction = IExtractionService.Stub.TRANSACTION_extractor;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 26: {
                // Kinds 26 and 27 refer to IFormatConversionService.Stub; an entry is still
                // exactly one key string followed by one value string.
                int transaction = IFormatConversionService.Stub.TRANSACTION_convert;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 27: {
                int transaction = IFormatConversionService.Stub.TRANSACTION_convert;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            case 28: {
                int transaction = IGenericService.Stub.TRANSACTION_generic;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
            // Covers kinds 29 and above and any negative kind, for example -1, which reads one
            // entry just like kind 0.
            default: {
                int transaction = IGenericService.Stub.TRANSACTION_generic;
                map.put(parcel.readString(), parcel.readString());
                break;
            }
        }
    }
}
