/*
 * Backs a RecyclerView of visual-shopping cards. Each item's vision mode is its view type, the
 * factory turns that type into a holder, and binding hands the item and the stored Context to the
 * holder. Taps on a card become the card's vision mode and are pushed into a shared
 * PublishSubject, which callers obtain from getPublishSubject. The hardware OK path pushes into
 * the same subject. Every updateItem replaces the whole list and refreshes all rows with
 * notifyDataSetChanged.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.shopping;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

public class VisualShoppingAdapter extends RecyclerView.Adapter<VisualShoppingViewHolder> {

    private static final String TAG = VisualShoppingAdapter.class.getSimpleName();
    private List<BaseModeData> VisualShoppingList = new ArrayList<>();
    private PublishSubject<Integer> modePublishSubject = PublishSubject.create();
    /**
     * Passed to every holder bind. Only the Context-taking updateItem overloads set it, so it
     * stays null until one of them has run.
     */
    private Context context;

    @Override
    public int getItemCount() {
        return VisualShoppingList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // View type equals vision mode, so every mode placed in the list must be one the factory
        // handles or creation throws.
        return VisualShoppingList.get(position).getVisionMode();
    }

    public PublishSubject<Integer> getPublishSubject() {
        return modePublishSubject;
    }

    @Override
    public void onBindViewHolder(@NonNull VisualShoppingViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: " + position);
        holder.onBindView(context, VisualShoppingList.get(position));
        // Each bind subscribes anew. Only complete or TOS items pass. throttleFirst keeps the
        // first tap and drops any others within 3 seconds. The mode is read from the list at tap
        // time, using the position captured at bind.
        holder.getClickObserver()
                .filter(v -> VisualShoppingList.get(position).getStatus() == BaseModeData.Status.STATUS_COMPLETE ||
                             VisualShoppingList.get(position).getStatus() == BaseModeData.Status.STATUS_TOS)
                .throttleFirst(3, TimeUnit.SECONDS)
                .map(v ->
                {
                    Log.d(TAG, "click position: " + position);
                    Log.d(TAG, "mode: " + VisualShoppingList.get(position).getVisionMode());
                    return VisualShoppingList.get(position).getVisionMode();
                })
                .subscribe(modePublishSubject);
    }

    @NonNull
    @Override
    public VisualShoppingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Log.d(TAG, "onCreateViewHolder: " + viewType);
        VisualShoppingViewHolder viewHolder = VisualShoppingViewHolderFactory.getViewHolder(parent, viewType);
        return viewHolder;
    }

    /**
     * True only for category 6.
     */
    private boolean mustShow(int modeName) {
        return modeName == 6;
    }

    /**
     * Both branches end with every element of modeData in the same order. This overload leaves
     * context unchanged.
     */
    public void updateItem(List<BaseModeData> modeData, int category) {
        VisualShoppingList.clear();

        Log.d(TAG, "launch mode: " + category);
        if (mustShow(category)) {
            VisualShoppingList.addAll(modeData);
            notifyDataSetChanged();
        } else {
            IntStream.range(0, modeData.size())
                    .forEach(idx -> {
                        VisualShoppingList.add(modeData.get(idx));
                    });
            notifyDataSetChanged();
        }
    }

    /**
     * Only the first item counts, and only when it is complete; TOS does not qualify here. Its
     * mode goes straight to the subject without the tap path's throttle. A null or empty list does
     * nothing.
     */
    public void onHardwareOKClick(List<BaseModeData> list)
    {
        Log.d(TAG, "onHardwareOKClick");
        if ( list != null && list.size() > 0)
            if ( list.get(0).getStatus() == BaseModeData.Status.STATUS_COMPLETE)
            {
                modePublishSubject.onNext(list.get(0).getVisionMode());
            }
    }


    /**
     * Replaces the list with this single item and leaves context unchanged.
     */
    public void updateItem(BaseModeData modeData) {
        VisualShoppingList.clear();
        VisualShoppingList.add(modeData);
        notifyDataSetChanged();
    }

    public void updateItem(Context context, List<BaseModeData> modeData, int category) {
        this.context = context;
        VisualShoppingList.clear();

        Log.d(TAG, "launch mode: " + category);
        if (mustShow(category)) {
            VisualShoppingList.addAll(modeData);
            notifyDataSetChanged();
        } else {
            IntStream.range(0, modeData.size())
                    .forEach(idx -> {
                        VisualShoppingList.add(modeData.get(idx));
                    });
            notifyDataSetChanged();
        }
    }

    public void updateItem(Context context, BaseModeData modeData) {
        this.context = context;
        VisualShoppingList.clear();
        VisualShoppingList.add(modeData);
        notifyDataSetChanged();
    }
}
