/*
 * Base for views that let the user reselect recognized text over an image. It declares what
 * subclasses must do: load an OCR result, track selection, control touches and clear. It also
 * decides a dominant language from per-language counts. The counter map is never assigned here, so
 * subclasses own filling it.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.main.image.viImageView;

import java.util.HashMap;
import java.util.Map;

abstract class TextReselectViewBase extends FrameLayout implements ReselectedTextDataExportable {
    public TextReselectViewBase(@NonNull Context context) {
        super(context);
    }

    public TextReselectViewBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextReselectViewBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getSelectedTextlangCodeCounterMap returns null until a subclass assigns this field.
     */
    protected HashMap<String, Integer> mSelectedTextlangCodeCounterMap;


    public static int convertDpToPx(Context context, float dp) {
        return ((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f));
    }

    /**
     * Finds a dominant language code if its percentage is over half.
     * @param languageCodeCountMap map to traverse
     * @return Pair<String, Double> represents key: dominant lang code (empty if not over half), value: its share of the total count
     */
    public static Pair<String, Double> findFrequencyOverHalfDominantLanguageCode(@NonNull HashMap<String, Integer> languageCodeCountMap) {
        // One pass finds the largest count and the total. On a tie, the entry met first wins, and
        // HashMap does not fix that order.
        int higherCount = 0;
        String langCode = "";
        String previousLangCode = "";
        double percent = 0;
        int total = 0;

        for (Map.Entry<String, Integer> entry : languageCodeCountMap.entrySet()) {
            total += entry.getValue();

            if (entry.getValue() > higherCount) {
                higherCount = entry.getValue();
                previousLangCode = entry.getKey();
            }
        }

        // An empty map gives 0 / 0 = NaN. Since NaN <= 0.5 is false, the else branch returns an
        // empty code with a NaN share.
        percent = (double) higherCount / total;

        // Exactly half is not enough: counts {en=2, fr=2} give 0.5 and an empty code, while {en=3,
        // fr=1} give 0.75 and en.
        if (percent <= 0.5) {
            langCode = "";
            Log.i("TextReselectViewBase", "findFrequencyOverHalfDominantLanguageCode() previous langCode: " + previousLangCode);
        } else {
            langCode = previousLangCode;
        }

        Log.i("TextReselectViewBase", "findFrequencyOverHalfDominantLanguageCode() langCode: " + langCode + " , " + higherCount + " / " + total + " = " + percent);
        return Pair.create(langCode, percent);
    }

    public HashMap<String, Integer> getSelectedTextlangCodeCounterMap() {
        return mSelectedTextlangCodeCounterMap;
    }

    // ///////////////////////////////////////////
    // ///////////// abstract methods
    //////////////////////////////////////////////
    public abstract void setOcrResult(float ratio, @NonNull viImageView mViImageView);
    public abstract boolean hasText();
    public abstract void updateContextPopup();
    public abstract void clearAllSelection();
    public abstract void clear();
    public abstract boolean isCleared();
    public abstract void setRoiRect(Rect roiRect);
    public abstract void setReselectModeRequestListener(ReselectModeRequestListener listener);
    public abstract void setOnTouchHandleListener(onTouchHandleListener listener);
    public abstract boolean isTextSelected();
    public abstract void disableTouchEvent();
    public abstract void enableTouchEvent();
    public abstract void onDetach();

    /**
     * Touch callbacks the view raises to its host. getLensCardTop is the only one that returns a
     * value to the view.
     */
    public interface onTouchHandleListener {
        void onTouchDown();
        void onEmptySpaceTouchDown();
        void onTouchUp();
        int getLensCardTop();
    }
}
