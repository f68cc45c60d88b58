/*
 * Appends key/value pairs to an Android Parcel as consecutive strings, key first, one pair per
 * accept call. The arguments are cast to String before writing. The parcel's write position is the
 * only state, and it advances by two strings per call, so pairs appear in the parcel in the order
 * accept is called. No count or terminator is written, so the reading side needs the number of
 * pairs from some other source.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Parcel;

import java.util.function.BiConsumer;

// Writes each key/value pair it receives to the parcel as two strings; every variant behaves the same.
public final class ParcelStringPairSink implements BiConsumer {
   /**
    * Chooses a switch branch in accept. All values, including those reaching the default branch,
    * write the same two strings.
    */
   public final int variant;
   /**
    * Destination parcel, held by reference; each accept call appends to it at its current write
    * position.
    */
   public final Parcel parcel;

   /**
    * Stores the parcel and variant. Nothing is written until accept is called.
    */
   public ParcelStringPairSink(Parcel parcel, int variant) {
      this.variant = variant;
      this.parcel = parcel;
   }

   /**
    * Takes a key and a value. For a map with n entries, n calls add 2n strings to the parcel.
    */
   @Override
   public final void accept(Object first, Object second) {
      int variant = this.variant;
      // The casts throw ClassCastException if either argument is not a String, before anything is
      // written, so a failed call leaves the parcel untouched. A null argument passes the cast,
      // and Parcel.writeString records null, which readString later returns as null.
      String key = (String)first;
      String value = (String)second;
      switch (variant) {
         case 0: {
            Parcel out = this.parcel;
            // The key is written before the value so that a reader taking two strings per pair
            // gets them back in key, value order. Reversing these two writes would swap every key
            // with its value on the reading side.
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 1: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 2: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 3: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 4: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 5: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 6: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 7: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 8: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 9: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 10: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 11: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 12: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 13: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 14: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 15: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 16: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 17: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 18: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 19: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 20: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 21: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 22: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 23: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 24: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 25: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 26: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 27: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         case 28: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
            break;
         }
         // Reached for any variant outside 0 to 28. It still writes the key then the value, so the
         // output layout does not depend on the variant.
         default: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
         }
      }
   }
}
