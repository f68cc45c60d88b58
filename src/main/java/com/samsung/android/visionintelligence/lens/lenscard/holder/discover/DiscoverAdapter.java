/*
 * Feeds the discover RecyclerView and turns taps into vision-mode events. updateItem replaces the
 * backing list. Each item's vision mode doubles as its view type, so DiscoverViewHolderFactory
 * picks the holder class. onBindViewHolder wires each holder's click stream into
 * modePublishSubject. Callers obtain that subject through getPublishSubject and receive the mode
 * of the tapped card, or the mode of the first item when onHardwareOKClick is called.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.discover;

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

public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverViewHolder> {
    private static final String TAG = "DiscoverAdapter";
    /**
     * Emits vision-mode ints both from card clicks and from onHardwareOKClick.
     */
    private PublishSubject<Integer> modePublishSubject = PublishSubject.create();
    private List<BaseModeData> discoverList = new ArrayList<>();

    // launch mode 6 shows every item, regardless of status
    private boolean mustShow(int mode) {
        return mode == 6;
    }

    @Override
    public int getItemCount() {
        return discoverList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the raw vision mode, which onCreateViewHolder passes on to the factory.
        return discoverList.get(position).getVisionMode();
    }

    public PublishSubject<Integer> getPublishSubject(){
        return modePublishSubject;
    }

    @Override
    public void onBindViewHolder(@NonNull DiscoverViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: " + position);
        holder.onBindView(discoverList.get(position));
        // position is captured at bind time, but discoverList is read again when a click arrives.
        // throttleFirst passes the first click and drops any others within the next 3 seconds.
        // Clicks on cards whose mode is 1000 are filtered out before the mode is emitted.
        holder.getClickObserver()
                .throttleFirst(3, TimeUnit.SECONDS)
                .filter(view -> discoverList.get(position).getVisionMode() != 1000)
                .map(view -> {
                    Log.d(TAG, "click position: " + position);
                    Log.d(TAG, "mode: " + discoverList.get(position).getVisionMode());
                    return discoverList.get(position).getVisionMode();
                })
                .subscribe(modePublishSubject);
    }

    @NonNull
    @Override
    public DiscoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: " + viewType);
        return DiscoverViewHolderFactory.getViewHolder(parent, viewType);
    }

    public void onHardwareOKClick(List<BaseModeData> items) {
        Log.d(TAG, "onHardwareOKClick");
        // Only the first item counts, and only when its status is COMPLETE or TOS; a null or empty
        // list emits nothing.
        if(items != null && items.size() > 0 && (items.get(0).getStatus() == BaseModeData.Status.STATUS_COMPLETE || items.get(0).getStatus() == BaseModeData.Status.STATUS_TOS)) {
            modePublishSubject.onNext(items.get(0).getVisionMode());
        }
    }

    public void updateItem(List<BaseModeData> data, int launchMode) {
        discoverList.clear();
        Log.d(TAG, "launch mode: " + launchMode);

        if (mustShow(launchMode)) {
            discoverList.addAll(data);
            notifyDataSetChanged();
        } else {
            // Keeps COMPLETE and TOS items in their original order. For example, statuses
            // COMPLETE, NORESULT, TOS give two entries, while launch mode 6 would keep all three.
            IntStream.range(0, data.size())
                    .filter(index -> data.get(index).getStatus() == BaseModeData.Status.STATUS_COMPLETE || data.get(index).getStatus() == BaseModeData.Status.STATUS_TOS)
                    .forEach(index -> discoverList.add(data.get(index)));
            notifyDataSetChanged();
        }
    }

    /**
     * Shows exactly one item, whatever its status.
     */
    public void updateItem(BaseModeData data) {
        discoverList.clear();
        discoverList.add(data);
        notifyDataSetChanged();
    }
}
