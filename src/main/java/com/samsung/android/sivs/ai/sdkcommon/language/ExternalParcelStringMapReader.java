/*
 * Fills a caller-supplied map with string pairs taken from an Android Parcel, one pair per call to
 * accept. Each call takes two consecutive strings from the parcel's current read position. The
 * first string becomes the key and the second the value, so the parcel must hold strings in key,
 * value, key, value order. The parcel position and the map are shared, mutable state: each call
 * advances the one and adds to or overwrites in the other, so calls must follow the order in which
 * the pairs were written. Neither the int passed to accept nor the stored variant changes what is
 * read or where it goes.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;

// Reads one key/value string pair from the parcel into the map per call; every variant behaves the same.
public final class ExternalParcelStringMapReader implements IntConsumer {
   /**
    * Chooses a branch of the switch in accept. Any value, including negatives and values above 28
    * that fall to the default branch, ends in the same two reads and one put.
    */
   public final int variant;
   /**
    * The read position of this parcel advances by two strings on each accept call. It is never
    * reset here, so each read starts wherever the previous reads stopped.
    */
   public final Parcel parcel;
   /**
    * Raw-typed destination map, filled in place. Because it is a HashMap, a null key or null value
    * read from the parcel is stored as is.
    */
   public final HashMap map;

   /**
    * Keeps the references as given, so the caller sees every pair added to the map it passed in.
    */
   public ExternalParcelStringMapReader(Parcel parcel, HashMap map, int variant) {
      this.variant = variant;
      this.parcel = parcel;
      this.map = map;
   }

   /**
    * The index argument is ignored. The number of pairs read equals the number of calls, so
    * calling accept for indexes 0, 1 and 2 reads six strings and adds at most three entries.
    */
   @Override
   public final void accept(int index) {
      Map target = this.map;
      Parcel source = this.parcel;
      switch (this.variant) {
         case 0: {
            int transaction = ISuggestionServiceForExternal.Stub.TRANSACTION_suggestionForExternal;
            // Java evaluates arguments left to right, so the key string is read before the value;
            // swapping the two reads would invert every pair. A parcel holding "a", "1", "b", "2"
            // gives {a=1, b=2} after two calls. A parcel holding "a", "1", "a", "2" ends as {a=2},
            // because the second put overwrites the first.
            target.put(source.readString(), source.readString());
            return;
         }
         case 1: {
            int transaction = ISuggestionServiceForExternal.Stub.TRANSACTION_suggestionForExternal;
            target.put(source.readString(), source.readString());
            return;
         }
         case 2: {
            int transaction = ISuggestionServiceForExternal.Stub.TRANSACTION_suggestionForExternal;
            target.put(source.readString(), source.readString());
            return;
         }
         case 3: {
            int transaction = ISummarizationService.Stub.TRANSACTION_summarize;
            target.put(source.readString(), source.readString());
            return;
         }
         case 4: {
            int transaction = ISummarizationService.Stub.TRANSACTION_summarize;
            target.put(source.readString(), source.readString());
            return;
         }
         case 5: {
            int transaction = ISummarizationService.Stub.TRANSACTION_summarize;
            target.put(source.readString(), source.readString());
            return;
         }
         case 6: {
            int transaction = ISummarizationService.Stub.TRANSACTION_summarize;
            target.put(source.readString(), source.readString());
            return;
         }
         case 7: {
            int transaction = ISummarizationService.Stub.TRANSACTION_summarize;
            target.put(source.readString(), source.readString());
            return;
         }
         case 8: {
            int transaction = ISummarizationService.Stub.TRANSACTION_summarize;
            target.put(source.readString(), source.readString());
            return;
         }
         case 9: {
            int transaction = ISummarizationService.Stub.TRANSACTION_summarize;
            target.put(source.readString(), source.readString());
            return;
         }
         case 10: {
            int transaction = ISummarizationService.Stub.TRANSACTION_summarize;
            target.put(source.readString(), source.readString());
            return;
         }
         case 11: {
            int transaction = ISummarizationService.Stub.TRANSACTION_summarize;
            target.put(source.readString(), source.readString());
            return;
         }
         case 12: {
            int transaction = IToneConvertService.Stub.TRANSACTION_toneConverter;
            target.put(source.readString(), source.readString());
            return;
         }
         case 13: {
            int transaction = IToneConvertService.Stub.TRANSACTION_toneConverter;
            target.put(source.readString(), source.readString());
            return;
         }
         case 14: {
            int transaction = IToneConvertService.Stub.TRANSACTION_toneConverter;
            target.put(source.readString(), source.readString());
            return;
         }
         case 15: {
            int transaction = IToneConvertService.Stub.TRANSACTION_toneConverter;
            target.put(source.readString(), source.readString());
            return;
         }
         case 16: {
            int transaction = IToneConvertService.Stub.TRANSACTION_toneConverter;
            target.put(source.readString(), source.readString());
            return;
         }
         case 17: {
            int transaction = IToneConvertService.Stub.TRANSACTION_toneConverter;
            target.put(source.readString(), source.readString());
            return;
         }
         case 18: {
            int transaction = ITranslationService.Stub.TRANSACTION_translate;
            target.put(source.readString(), source.readString());
            return;
         }
         case 19: {
            int transaction = ITranslationService.Stub.TRANSACTION_translate;
            target.put(source.readString(), source.readString());
            return;
         }
         case 20: {
            int transaction = ITranslationService.Stub.TRANSACTION_translate;
            target.put(source.readString(), source.readString());
            return;
         }
         case 21: {
            int transaction = ITranslationService.Stub.TRANSACTION_translate;
            target.put(source.readString(), source.readString());
            return;
         }
         case 22: {
            int transaction = ITranslationService.Stub.TRANSACTION_translate;
            target.put(source.readString(), source.readString());
            return;
         }
         case 23: {
            int transaction = IUsageService.Stub.TRANSACTION_usageWithHeader;
            target.put(source.readString(), source.readString());
            return;
         }
         case 24: {
            int transaction = IWritingComposerService.Stub.TRANSACTION_compose;
            target.put(source.readString(), source.readString());
            return;
         }
         case 25: {
            int transaction = IWritingComposerService.Stub.TRANSACTION_compose;
            target.put(source.readString(), source.readString());
            return;
         }
         case 26: {
            int transaction = IWritingComposerService.Stub.TRANSACTION_compose;
            target.put(source.readString(), source.readString());
            return;
         }
         case 27: {
            int transaction = IWritingComposerService.Stub.TRANSACTION_compose;
            target.put(source.readString(), source.readString());
            return;
         }
         case 28: {
            int transaction = IWritingComposerService.Stub.TRANSACTION_compose;
            target.put(source.readString(), source.readString());
            return;
         }
         // Reached for any variant not matched above. It reads a pair exactly as the numbered
         // cases do, so an unexpected variant still keeps the parcel position in step with the
         // written pairs.
         default: {
            int transaction = IWritingComposerService.Stub.TRANSACTION_compose;
            target.put(source.readString(), source.readString());
         }
      }
   }
}
