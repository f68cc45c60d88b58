/*
 * Rebuilds a map of string pairs from an Android Parcel, reading exactly two strings per accept
 * call and storing them as one key/value entry. The reader relies on the writing side having put
 * each key directly before its value. It holds no count of its own: how many entries are restored
 * depends only on how many times accept is invoked. The parcel and map passed to the constructor
 * are the only state. Both are changed in place on every call, so one reader instance must not be
 * shared between unrelated parcels or maps.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;

// Reads one key/value string pair from the parcel into the map per call; every variant behaves the same.
public final class ParcelStringMapReader implements IntConsumer {
   /**
    * Branch selector for accept. Values 0 through 28 and the default branch all perform the same
    * read-and-put, so changing it never alters the parcel layout this reader expects.
    */
   public final int variant;
   /**
    * Source of the strings. Each call moves its read position forward by two strings, and later
    * reads continue from there.
    */
   public final Parcel parcel;
   /**
    * Map that receives the entries, kept by reference and not copied. HashMap accepts null for
    * both key and value, so null strings from the parcel do not fail here.
    */
   public final HashMap map;

   /**
    * The argument order (parcel, map, variant) differs from the field order; the assignments map
    * each argument to its field by name.
    */
   public ParcelStringMapReader(Parcel parcel, HashMap map, int variant) {
      this.variant = variant;
      this.parcel = parcel;
      this.map = map;
   }

   /**
    * The int argument only counts calls and is never read. To restore n entries a caller must
    * invoke accept n times; each extra call consumes two more strings from the parcel.
    */
   @Override
   public final void accept(int index) {
      Map target = this.map;
      Parcel source = this.parcel;
      switch (this.variant) {
         case 0: {
            int transaction = IGenericService.Stub.TRANSACTION_generic;
            // The first readString call supplies the key and the second the value, because Java
            // evaluates method arguments left to right. Example: strings "x", "10", "y", "20" in
            // the parcel and two calls produce {x=10, y=20}. If the same key appears twice, put
            // replaces the earlier value, so the later pair wins.
            target.put(source.readString(), source.readString());
            return;
         }
         case 1: {
            int transaction = IGenericService.Stub.TRANSACTION_generic;
            target.put(source.readString(), source.readString());
            return;
         }
         case 2: {
            int transaction = INotesOrganizationService.Stub.TRANSACTION_organize;
            target.put(source.readString(), source.readString());
            return;
         }
         case 3: {
            int transaction = INotesOrganizationService.Stub.TRANSACTION_organize;
            target.put(source.readString(), source.readString());
            return;
         }
         case 4: {
            int transaction = INotesOrganizationService.Stub.TRANSACTION_organize;
            target.put(source.readString(), source.readString());
            return;
         }
         case 5: {
            int transaction = INotesOrganizationService.Stub.TRANSACTION_organize;
            target.put(source.readString(), source.readString());
            return;
         }
         case 6: {
            int transaction = INotesOrganizationService.Stub.TRANSACTION_organize;
            target.put(source.readString(), source.readString());
            return;
         }
         case 7: {
            int transaction = ISmartCaptureService.Stub.TRANSACTION_capture;
            target.put(source.readString(), source.readString());
            return;
         }
         case 8: {
            int transaction = ISmartCoverService.Stub.TRANSACTION_cover;
            target.put(source.readString(), source.readString());
            return;
         }
         case 9: {
            int transaction = ISmartCoverService.Stub.TRANSACTION_cover;
            target.put(source.readString(), source.readString());
            return;
         }
         case 10: {
            int transaction = ISmartCoverService.Stub.TRANSACTION_cover;
            target.put(source.readString(), source.readString());
            return;
         }
         case 11: {
            int transaction = ISmartCoverService.Stub.TRANSACTION_cover;
            target.put(source.readString(), source.readString());
            return;
         }
         case 12: {
            int transaction = ISmartReplyService.Stub.TRANSACTION_reply;
            target.put(source.readString(), source.readString());
            return;
         }
         case 13: {
            int transaction = ISmartReplyService.Stub.TRANSACTION_reply;
            target.put(source.readString(), source.readString());
            return;
         }
         case 14: {
            int transaction = ISmartReplyService.Stub.TRANSACTION_reply;
            target.put(source.readString(), source.readString());
            return;
         }
         case 15: {
            int transaction = ISmartReplyService.Stub.TRANSACTION_reply;
            target.put(source.readString(), source.readString());
            return;
         }
         case 16: {
            int transaction = ISmartReplyService.Stub.TRANSACTION_reply;
            target.put(source.readString(), source.readString());
            return;
         }
         case 17: {
            int transaction = ISmartReplyService.Stub.TRANSACTION_reply;
            target.put(source.readString(), source.readString());
            return;
         }
         case 18: {
            int transaction = ISmartReplyService.Stub.TRANSACTION_reply;
            target.put(source.readString(), source.readString());
            return;
         }
         case 19: {
            int transaction = ISuggestionService.Stub.TRANSACTION_suggestion;
            target.put(source.readString(), source.readString());
            return;
         }
         case 20: {
            int transaction = ISuggestionService.Stub.TRANSACTION_suggestion;
            target.put(source.readString(), source.readString());
            return;
         }
         case 21: {
            int transaction = ISuggestionService.Stub.TRANSACTION_suggestion;
            target.put(source.readString(), source.readString());
            return;
         }
         case 22: {
            int transaction = ISuggestionService.Stub.TRANSACTION_suggestion;
            target.put(source.readString(), source.readString());
            return;
         }
         case 23: {
            int transaction = ISuggestionService.Stub.TRANSACTION_suggestion;
            target.put(source.readString(), source.readString());
            return;
         }
         case 24: {
            int transaction = ISuggestionService.Stub.TRANSACTION_suggestion;
            target.put(source.readString(), source.readString());
            return;
         }
         case 25: {
            int transaction = ISuggestionService.Stub.TRANSACTION_suggestion;
            target.put(source.readString(), source.readString());
            return;
         }
         case 26: {
            int transaction = ISuggestionService.Stub.TRANSACTION_suggestion;
            target.put(source.readString(), source.readString());
            return;
         }
         case 27: {
            int transaction = ISuggestionService.Stub.TRANSACTION_suggestion;
            target.put(source.readString(), source.readString());
            return;
         }
         case 28: {
            int transaction = ISuggestionService.Stub.TRANSACTION_suggestion;
            target.put(source.readString(), source.readString());
            return;
         }
         // Covers any variant outside 0 to 28 and reads a pair the same way, so the reader keeps
         // the two-strings-per-call layout no matter what variant it was given.
         default: {
            int transaction = ISuggestionService.Stub.TRANSACTION_suggestion;
            target.put(source.readString(), source.readString());
         }
      }
   }
}
