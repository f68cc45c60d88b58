/*
 * Holds the current list of mode results and shows it as a single card. getItemCount reports at
 * most one item, and the holder at position 0 receives either the whole list or one entry,
 * depending on the first entry's mode. Data arrives through setRecyclerItemData,
 * setRecyclerItemDataChanged and updateItem, each of which replaces or patches mData and then
 * redraws everything. Card clicks and rescan clicks from each created holder feed two subjects
 * that callers fetch through the getters. The mode-count queries serve the decorations through
 * LensCardModeItemCounter.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import static com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData.Status.STATUS_COMPLETE;
import static com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData.Status.STATUS_NORESULT;
import static com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData.Status.STATUS_TOS;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.apps.AmazonData;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.lenscard.holder.BaseLensCardHolder;
import com.samsung.android.visionintelligence.lens.lenscard.holder.LensCardViewHolderFactory;
import com.samsung.android.visionintelligence.lens.lenscard.holder.discover.DiscoverMode;
import lens.viewmodel.LensModeViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LensCardRecyclerAdapter extends RecyclerView.Adapter<BaseLensCardHolder> {
    private static final String TAG = "LensCardRecyclerAdapter";
    private Context mContext = null;
    /**
     * Holders read this list; it is only cleared and refilled in place, never reassigned.
     */
    private ArrayList<BaseModeData> mData = new ArrayList<>();
    private LensCardListener mListener = null;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Emits (0, mode) for the throttled card clicks of every holder this adapter creates.
     */
    private PublishSubject<Pair<Integer, Integer>> publishSubject;
    private PublishSubject<Integer> rescanPublishSubject;

    public LensCardRecyclerAdapter(Context context) {
        mContext = context;
        publishSubject = PublishSubject.create();
        rescanPublishSubject = PublishSubject.create();
    }

    /**
     * True only when the AmazonData check fails for this context and the single entry has no
     * result. onBindViewHolder uses it to pick the no-result view for the shopping modes.
     */
    private boolean isShoppingModeOneItemWithNoResult() {
        return !AmazonData.getInstance().isAApported(mContext)
                && mData.size() == 1 && mData.get(0).getStatus() == STATUS_NORESULT;
    }

    public void cleanItem() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Any non-empty list counts as one item, so only position 0 is ever bound, and each binding
     * path hands the holder the full list or a single entry.
     */
    public int getItemCount() {
        return mData != null && !mData.isEmpty() ? 1 : 0;
    }

    /**
     * The first entry's mode becomes the view type, and LensCardViewHolderFactory chooses the
     * holder from it.
     */
    public int getItemViewType(int position) {
        return mData.get(position).getVisionMode();
    }

    public PublishSubject<Pair<Integer, Integer>> getPublishSubject() {
        return publishSubject;
    }

    public PublishSubject<Integer> getRescanPublishSubject() {
        return rescanPublishSubject;
    }

    /**
     * Counts discover entries whose status is complete or TOS. For example, two complete discover
     * entries plus one still loading give 2, so the result is true.
     */
    public boolean isDiscoverModeAndHasTwoItems() {
        long hasNumber = mData.stream().filter(
                baseModeData -> DiscoverMode.has(baseModeData.getVisionMode()) &&
                        (baseModeData.getStatus() == STATUS_COMPLETE || baseModeData.getStatus() == STATUS_TOS)).count();

        Log.d(TAG, "isDiscoverModeAndHasTwoItems: " + hasNumber);
        return hasNumber > 1;
    }

    /**
     * Counts entries with mode 8 or 9012 whatever their status, so two loading entries already
     * return true.
     */
    public boolean isShoppingModeAndHasTwoItems() {
        long hasNumber = mData.stream().filter(
            baseModeData -> baseModeData.getVisionMode() == 8 ||
                    baseModeData.getVisionMode() == 9012
        ).count();

        Log.d(TAG, "isShoppingModeAndHasTwoItems: " + hasNumber);
        return hasNumber > 1;
    }

    /**
     * Needs a mode 4 entry whose status is complete, whereas willTextLensCardShowing accepts a
     * mode 4 entry in any status.
     */
    public boolean isTextLensCardShowing() {
        return mData.stream().anyMatch(
                baseModeData -> baseModeData.getVisionMode() == 4 &&
                        baseModeData.getStatus() == STATUS_COMPLETE);
    }

    public void onBindViewHolder(BaseLensCardHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: " + position);

        int mode = mData.get(position).getVisionMode();
        Log.d(TAG, "mode: " + mode);

        // For discover modes, loading state is set from the whole list first. Then the no-result
        // view is shown for the entry at position when every entry has no result; otherwise the
        // whole list is bound.
        if (DiscoverMode.has(mode)) {

            holder.setLoadingForMultipleItem(mData);

            if (holder.allNoResult(mData)) {
                holder.setData(mData.get(position));
                holder.setViewMode(STATUS_NORESULT);
            } else {
                holder.onBindView(mData);
            }
        } else if (mode == 8 || mode == 9012 || mode == 81) {

            // For these modes, the no-result view is used only for a single no-result entry under
            // the AmazonData check; otherwise the holder gets the whole list.
            if (isShoppingModeOneItemWithNoResult()) {
                holder.setData(mData.get(0));
                holder.setViewMode(STATUS_NORESULT);
            } else {
                holder.onBindView(mData);
            }
        } else {
            // Any other mode binds just its own entry.
            holder.onBindView(mData.get(position));
        }
    }

    public BaseLensCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: " + viewType);
        // The parent's context is cast to FragmentActivity to reach the activity-scoped
        // LensModeViewModel, so the list must live inside a FragmentActivity.
        LensModeViewModel lensModeViewModel = ViewModelProviders.of((FragmentActivity) parent.getContext()).get(LensModeViewModel.class);

        BaseLensCardHolder holder = LensCardViewHolderFactory.getViewHolder(mContext, parent, mListener, viewType);
        // Camera origin and launch mode are copied into the holder once, at creation; later
        // view-model changes don't reach existing holders.
        holder.setFromCamera(lensModeViewModel.isFromCamera());
        holder.setLaunchMode(lensModeViewModel.getLaunchMode());

        // Clicks within 3 seconds of the last accepted one are dropped. The click is logged only
        // when the clicked mode exists in mData. Emits (0, mode).
        holder.getClickObserver()
                .throttleFirst(3, TimeUnit.SECONDS)
                .map(integer -> {

                    Log.d(TAG, "click mode: " + integer);
                    // When several entries share the clicked mode, findFirst logs the earliest
                    // one.
                    BaseModeData modeData = mData.stream()
                            .filter(baseModeData -> baseModeData.getVisionMode() == integer)
                            .findFirst().orElse(null);

                    if (modeData != null) {
                        SummarySALogHelper.summaryCardClick(modeData);
                    }

                    return new Pair<>(0, integer);
                }).subscribe(publishSubject);

        // Rescan clicks pass through unchanged, with no throttling.
        holder.getRescanClickObserver().subscribe(rescanPublishSubject);
        return holder;
    }

    public void onDestroy() {
        // Once disposed, a CompositeDisposable disposes anything added to it later, so this is
        // meant as a final teardown.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public void onViewDetachedFromWindow(@NonNull BaseLensCardHolder holder) {
        Log.d(TAG, "detach " + holder.getClass().getSimpleName());
    }

    public void setRecyclerItemData(ArrayList<BaseModeData> dataList) {
        Log.d(TAG, "setRecyclerItemData:  null");
        // A null dataList is ignored and the current data stays as it was.
        if (mData == null || dataList == null) return;
        Log.d(TAG, "setRecyclerItemData: " + dataList.size());
        mData.clear();
        mData.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setRecyclerItemDataChanged(ArrayList<BaseModeData> dataList, int position) {
        if (mData == null) return;

        Log.d(TAG, "notifyItemChanged: " + position + "  mode: " + dataList.get(position).getModeName());
        Log.d(TAG, "mData size: " + mData.size());
        Log.d(TAG, "dataList size: " + dataList.size());

        // When the sizes differ, the whole list is replaced; otherwise only the entry at position
        // is swapped. Either way everything redraws. position must be a valid index into dataList,
        // because the first log line already reads it.
        if (mData.size() != dataList.size()) {
            Log.d(TAG, "add all");
            mData.clear();
            mData.addAll(dataList);
        } else {
            Log.d(TAG, "set " + position);
            mData.set(position, dataList.get(position));
        }

        notifyDataSetChanged();
    }

    /**
     * The current size chooses the path. An empty list appends everything, and a single entry is
     * replaced by the whole dataList. Two or more entries go to setRecyclerItemDataChanged, so
     * with 3 entries, a 3-entry dataList and position 1, only entry 1 changes.
     */
    public void updateItem(ArrayList<BaseModeData> dataList, int position) {


        if (mData.isEmpty()) {
            // first coming and add multiple item
            Log.d(TAG, "notifyDataSetChanged   first coming: " + position);
            mData.addAll(dataList);
            notifyDataSetChanged();
        } else if (mData.size() == 1) {
            mData.clear();
            mData.addAll(dataList);
            Log.d(TAG, "notifyItemRangeInserted :  " + dataList.size());
            notifyDataSetChanged();
        } else {
            setRecyclerItemDataChanged(dataList, position);
        }
    }

    public boolean willTextLensCardShowing() {
        return mData.stream().anyMatch(baseModeData -> baseModeData.getVisionMode() == 4);
    }
}
