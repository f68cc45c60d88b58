/*
 * Maps the ordinal of each CscImageSearch.CP constant to a small case number, PINTEREST to 1 and
 * BAIDU to 2, so switch statements can branch on it; every other constant keeps the default 0.
 */
package vision.lens.search;

import com.samsung.android.visionintelligence.feature.csc.CscImageSearch;

// Ordinal lookup table for switching over CscImageSearch.CP values.
public abstract class CpSwitchMap {
    /**
     * Sized at class initialisation to the number of CP constants present at runtime.
     */
    public static final int[] $SwitchMap$com$samsung$android$visionintelligence$feature$csc$CscImageSearch$CP = new int[CscImageSearch.CP.values().length];

    static {
        // Catching NoSuchFieldError lets the table load even when the runtime enum lacks that
        // constant, leaving its slot at 0.
        try {
            $SwitchMap$com$samsung$android$visionintelligence$feature$csc$CscImageSearch$CP[CscImageSearch.CP.PINTEREST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$visionintelligence$feature$csc$CscImageSearch$CP[CscImageSearch.CP.BAIDU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
