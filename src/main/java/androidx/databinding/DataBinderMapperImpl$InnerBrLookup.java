/*
 * Holds a static table from data-binding variable ids to their names, filled once when the class
 * loads; the private constructor blocks instances.
 */
package androidx.databinding;

import android.util.SparseArray;

public class DataBinderMapperImpl$InnerBrLookup {
   public static final SparseArray<String> sKeys = new SparseArray<>();

   static {
      // Putting an existing key replaces its value, so id 0 has one entry; an id not in the table
      // yields null from get.
      sKeys.put(0, "_all");
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
      sKeys.put(2, "visible");
      sKeys.put(3, "keywordViewModel");
      sKeys.put(4, "viewModel");
      sKeys.put(5, "baikeModel");
      sKeys.put(6, "state");
      sKeys.put(7, "keywordModel");
   }

   private DataBinderMapperImpl$InnerBrLookup() {
   }
}
