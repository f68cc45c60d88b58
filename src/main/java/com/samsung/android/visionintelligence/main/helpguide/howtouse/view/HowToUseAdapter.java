/*
 * Feeds the how-to-use list. updateItem builds a list of mode values, puts the
 * ACCESSIBILITY_MDOES_TEXT marker before any accessibility modes, and maps each value to a
 * HelpGuide through HowToUseViewHolderFactory. Each position is its own view type, so
 * onCreateViewHolder uses the view type as an index into modeList to pick the holder.
 * onBindViewHolder takes the guide at the same index, so the two lists must line up by index.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.view;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.HelpGuide;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.view.viewholder.HowToUseViewHolder;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.view.viewholder.HowToUseViewHolderFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class HowToUseAdapter extends RecyclerView.Adapter<HowToUseViewHolder> {

    private static final String TAG = HowToUseAdapter.class.getSimpleName();
    /**
     * Marker value placed in modeList ahead of the accessibility modes. It becomes a row of its
     * own, and the row right after it loses its top margin.
     */
    public static final int ACCESSIBILITY_MDOES_TEXT = 10000;

    private List<HelpGuide> guideList = new ArrayList<>();
    private List<Integer> modeList = new ArrayList<>();

    // Each position gets its own view type so the holder can be built per mode.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return modeList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HowToUseViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: " + position);

        HelpGuide data = guideList.get(position);

        holder.onBindView(data, position);
    }

    @NonNull
    @Override
    public HowToUseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: " + viewType);

        HowToUseViewHolder holder = HowToUseViewHolderFactory.getViewHolder(parent, modeList.get(viewType));
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Example: lens modes [a, b] and accessibility modes [c] give modeList [a, b, marker, c],
        // so position 3 gets topMargin 0. The viewType - 1 >= 0 test stops position 0 from reading
        // index -1.
        if (viewType - 1 >= 0 && modeList.get(viewType - 1) == ACCESSIBILITY_MDOES_TEXT) {
            params.topMargin = 0;
        }

        return holder;
    }

    public void updateItem(List<Integer> lensModes, List<Integer> accessibilityModes) {
        modeList.addAll(lensModes);
        // The marker goes in only when there is at least one accessibility mode, so an empty
        // accessibility list adds no extra row.
        if (accessibilityModes.size() > 0) {
            modeList.add(ACCESSIBILITY_MDOES_TEXT);
        }
        modeList.addAll(accessibilityModes);

        List<HelpGuide> list = modeList.stream()
                .map(HowToUseViewHolderFactory::getHelpGuide)
                .collect(Collectors.toList());
        guideList.addAll(list);
        Log.d(TAG, "guideList : " + list.size());
        Log.d(TAG, "modeList : " + modeList.size());
        notifyDataSetChanged();
    }


}
