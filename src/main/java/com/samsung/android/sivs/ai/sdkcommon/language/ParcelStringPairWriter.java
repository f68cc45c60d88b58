/*
 * Serializes string key/value pairs into an Android Parcel, writing the key string and then the
 * value string each time accept is called. The only effect of a call is on the parcel passed to
 * the constructor, whose write position grows by two strings. Repeated calls therefore lay the
 * pairs down one after another in call order. The variant field picks a switch branch but does not
 * change the output.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Parcel;

import java.util.function.BiConsumer;

// Writes each key/value pair it receives to the parcel as two strings; every variant behaves the same.
public final class ParcelStringPairWriter implements BiConsumer {
   /**
    * Switch selector. Every branch, numbered or default, writes the same two strings in the same
    * order.
    */
   public final int variant;
   /**
    * Parcel shared with the caller and never copied. Every pair written by accept lands in it at
    * the current write position.
    */
   public final Parcel parcel;

   /**
    * Only stores its two arguments; no data goes into the parcel until accept runs.
    */
   public ParcelStringPairWriter(Parcel parcel, int variant) {
      this.variant = variant;
      this.parcel = parcel;
   }

   /**
    * Each call adds exactly one pair: with entries a=1 and b=2 passed in that order, the parcel
    * gains "a", "1", "b", "2".
    */
   @Override
   public final void accept(Object first, Object second) {
      int variant = this.variant;
      // Both casts run before any write. A non-String key or value throws ClassCastException and
      // leaves the parcel unchanged. Null passes the cast and is written as a null string.
      String key = (String)first;
      String value = (String)second;
      switch (variant) {
         case 0: {
            Parcel out = this.parcel;
            // Key precedes value, so a reader consuming strings two at a time gets each key back
            // first. No length or pair count is written, so any count must travel separately.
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
         // Handles every variant not listed above and still writes key then value, so an
         // unexpected variant cannot change the parcel layout.
         default: {
            Parcel out = this.parcel;
            out.writeString(key);
            out.writeString(value);
         }
      }
   }
}
