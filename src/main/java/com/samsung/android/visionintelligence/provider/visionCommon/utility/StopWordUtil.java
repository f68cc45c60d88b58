/*
 * Holds two static stop-word sets, one for categories and one for brands, read from asset files
 * under stopwords/ and used to reject brand or category text. loadData clears both sets, then
 * fills each from the file names the CP supplies, one trimmed line per entry. Until it runs, the
 * checks reject only null or empty text. The sets are static, so every caller shares them.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.utility;

import android.content.Context;

import com.samsung.android.visionintelligence.provider.visionCommon.common.Log;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public final class StopWordUtil {
    private static final String TAG = StopWordUtil.class.getSimpleName();

    /**
     * The capacity of 10 only sizes the set at the start; it grows as lines are read.
     */
    private static Set<String> STOP_WORDS_CATEGORY = new HashSet<>(10);
    private static Set<String> STOP_WORDS_BRANDS = new HashSet<>(10);

    public static void cleanData() {
        STOP_WORDS_CATEGORY.clear();
        STOP_WORDS_BRANDS.clear();
    }

    private static Set<String> fillStopWords(final Context context, final String filename, Set<String> stopWords) {
        // A set that is not empty is returned unchanged, so a file is read only into an empty set.
        // loadData clears both sets first, so each of its calls rereads the files.
        if (!stopWords.isEmpty()) {
            Log.d(TAG, "No need to refresh stop words");
            return stopWords;
        }

        Log.i(TAG, "Reading stop words list");

        InputStream stream = null;
        InputStreamReader inputStreamReader = null;

        try {
            // If the asset cannot be opened or read, the IOException is logged. The set is
            // returned with whatever lines were added before the failure, possibly none.
            stream = context.getAssets().open(filename);
            inputStreamReader = new InputStreamReader(stream);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            String line;

            while ((line = reader.readLine()) != null) {
                // Each line is trimmed, so a blank line adds the empty string and duplicate lines
                // collapse into one entry.
                stopWords.add(line.trim());
            }

        } catch (IOException ex) {
            Log.throwable(TAG, "Could not open input stream ", ex);
        } finally {
            // The reader is closed, then the stream. Each close failure is logged on its own, so
            // the second close still runs.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ex) {
                    Log.throwable(TAG, "Could not open input stream", ex);
                }
            }

            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    Log.throwable(TAG, "Could not open input stream", ex);
                }
            }
        }

        return stopWords;
    }

    public static boolean isValidBrand(final Context context, String text) {
        boolean valid = true;

        // Empty means length zero. A whitespace-only string passes this check and is then trimmed
        // before comparison.
        if (text == null || text.isEmpty()) {
            Log.d(TAG, "Empty brand");
            valid = false;
        } else {
            for (String s : STOP_WORDS_BRANDS) {
                // The match ignores case and uses the trimmed input, so ' Generic ' matches a
                // stored 'generic'. The scan walks the whole set.
                if (s.equalsIgnoreCase(text.trim())) {
                    Log.d(TAG, "Empty brand");
                    valid = false;
                    break;
                }
            }

        }

        return valid;
    }

    public static boolean isValidCategory(final Context context, String text) {
        boolean valid = true;

        if (text == null || text.isEmpty()) {
            Log.d(TAG, "Empty brand");
            valid = false;
        } else {
            // Uses the same rule as the brand check, but against the category set.
            for (String s : STOP_WORDS_CATEGORY) {
                if (s.equalsIgnoreCase(text.trim())) {
                    Log.d(TAG, "Empty brand");
                    valid = false;
                    break;
                }
            }
        }

        return valid;
    }

    public static void loadData(final Context context, final VisionServiceInterface.CP cp) {
        StopWordUtil.cleanData();

        // fillStopWords returns the very set it was given, so these assignments keep the existing
        // set objects.
        StopWordUtil.STOP_WORDS_CATEGORY = StopWordUtil.fillStopWords(context, "stopwords/" + cp.getCategoryFileName(), StopWordUtil.STOP_WORDS_CATEGORY);
        StopWordUtil.STOP_WORDS_BRANDS = StopWordUtil.fillStopWords(context, "stopwords/" + cp.getBrandFileName(), StopWordUtil.STOP_WORDS_BRANDS);
    }
}
