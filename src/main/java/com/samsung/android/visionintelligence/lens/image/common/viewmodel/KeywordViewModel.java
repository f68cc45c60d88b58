/*
 * Backs a row of keyword chips with three parallel observable lists, keywords, visible and
 * selected. setKeywords fills them together, so index i in each list refers to the same chip. A
 * callback on selected turns a change at one position into single-choice behavior: the other
 * entries are cleared, and the listener gets that keyword and its new state. Selection changes are
 * watched only after setKeywords has attached the callback.
 */
package com.samsung.android.visionintelligence.lens.image.common.viewmodel;

import android.util.Log;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import java.util.ArrayList;

public class KeywordViewModel {

    private final static String TAG = "KeywordViewModel";
    private final static String EMPTY_STRING = "";

    private OnKeywordClick listener;
    public final ObservableArrayList<String> keywords = new ObservableArrayList<>();
    public final ObservableArrayList<Boolean> visible = new ObservableArrayList<>();
    public final ObservableArrayList<Boolean> selected = new ObservableArrayList<>();
    public final ObservableBoolean nightMode = new ObservableBoolean(false);
    /**
     * True while notifySelectionDataChanged writes false into the other positions. The change
     * events those writes raise are then ignored, instead of re-running the clearing and notifying
     * the listener once per chip.
     */
    private boolean selectedDataChanging;
    private ObservableList.OnListChangedCallback<ObservableList<Boolean>> selectedCallback;

    /**
     * Example: for selected [true, false, false], a change at 2 sets positions 0 and 1 to false
     * and leaves 2 as the caller set it.
     */
    private void notifySelectionDataChanged(int changedPosition) {
        selectedDataChanging = true;
        for (int i = 0; i < selected.size(); i++) {
            if (i != changedPosition) {
                selected.set(i, false);
            }
        }
        selectedDataChanging = false;
    }

    private void onSelectPositionChanged(int changedPosition) {
        if (selectedDataChanging) {
            return;
        }

        notifySelectionDataChanged(changedPosition);

        if (listener != null) {
            // The listener receives the new value at that position, so clearing a chip reports
            // false and choosing one reports true.
            listener.onKeywordClick(getKeyword(changedPosition), selected.get(changedPosition));
        }
    }

    /**
     * Example: with three keywords, positions 0 to 2 give true and 3 gives false.
     */
    public boolean checkPosition(int position) {
        return keywords.size() > position;
    }

    public void clear() {
        keywords.clear();
        selected.clear();
        visible.clear();
    }

    public String getKeyword(int position) {
        // Positions at or past the end return EMPTY_STRING instead of throwing.
        return (checkPosition(position)) ? keywords.get(position).toString() : EMPTY_STRING;
    }

    public void setKeywords(ArrayList<String> keywords, int selectedIdx) {
        clear();
        keywords.forEach((keyword) -> {
            visible.add(true);
            this.keywords.add(keyword);
        });

        // Example: three keywords with selectedIdx 1 give selected [false, true, false]. An index
        // of -1, or one outside the list, leaves all entries false.
        for (int i = 0; i < this.keywords.size(); i++) {
            if (i == selectedIdx) {
                selected.add(true);
            } else {
                selected.add(false);
            }
        }

        // The previous callback is removed so that repeated setKeywords calls do not stack
        // callbacks and report one change several times. The new one is attached only after the
        // lists are filled, so these inserts never reach it.
        if (selectedCallback != null) {
            selected.removeOnListChangedCallback(selectedCallback);
        }
        selectedCallback = new ObservableList.OnListChangedCallback<ObservableList<Boolean>>() {
            @Override
            public void onChanged(ObservableList<Boolean> sender) {
                // Not used
            }

            @Override
            public void onItemRangeChanged(ObservableList<Boolean> sender, int positionStart, int itemCount) {
                Log.d(TAG, "onItemRangeChanged : " + positionStart);
                // A single set() on the list reports its index as positionStart, and that index is
                // treated as the chosen chip.
                onSelectPositionChanged(positionStart);
            }

            @Override
            public void onItemRangeInserted(ObservableList<Boolean> sender, int positionStart, int itemCount) {
                // Not used
            }

            @Override
            public void onItemRangeMoved(ObservableList<Boolean> sender, int fromPosition, int toPosition, int itemCount) {
                // Not used
            }

            @Override
            public void onItemRangeRemoved(ObservableList<Boolean> sender, int positionStart, int itemCount) {
                // Not used
            }
        };
        selected.addOnListChangedCallback(selectedCallback);
    }

    public void setNightMode(boolean mode) {
        nightMode.set(mode);
    }

    public interface OnKeywordClick {
        void onKeywordClick(String keyword, boolean selected);
    }

    public void setOnKeywordClickListener(OnKeywordClick listener) {
        this.listener = listener;
    }
}
