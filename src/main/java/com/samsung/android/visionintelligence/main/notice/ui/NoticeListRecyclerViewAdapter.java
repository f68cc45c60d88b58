/*
 * Keeps the notice list shown in the RecyclerView, replaces or clears it in one step, and rebinds
 * every row with notifyDataSetChanged. On each bind it sets the row's text and corner flags, so
 * the first row is rounded on top and the last row on the bottom. Each click logs an analytics
 * event and passes the position and its notice to the presenter.
 */
package com.samsung.android.visionintelligence.main.notice.ui;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.util.SeslRoundedCorner;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.main.notice.contract.NoticeListContract;
import com.samsung.android.visionintelligence.main.notice.model.Notice;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoticeListRecyclerViewAdapter extends RecyclerView.Adapter<NoticeListItemViewHolder>
        implements NoticeListContract.NoticeListAdapter {
    private static final String TAG = NoticeListRecyclerViewAdapter.class.getSimpleName();
    private final List<Notice> noticeList = new ArrayList<>();
    private final NoticeListContract.Presenter presenter;

    public NoticeListRecyclerViewAdapter(NoticeListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void clear() {
        Log.v(TAG, "clear");
        noticeList.clear();
        notifyDataSetChanged();
    }

    @Override
    public Notice getItem(int position) {
        return noticeList.get(position);
    }

    @Override
    public int getItemCount() {
        return noticeList.size();
    }

    @Override
    public List<Notice> getItems() {
        // Callers get a read-only view backed by the live list, so it shows the effect of later
        // setItems or clear calls.
        return Collections.unmodifiableList(noticeList);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeListItemViewHolder holder, int position) {
        Log.v(TAG, "onBindViewHolder");
        holder.setItem(getItem(position));
        // This is the index of the last row. With 3 items, position 0 gets both top flags,
        // position 2 gets both bottom flags and position 1 gets none; with 1 item, position 0 gets
        // all four.
        int itemCount = getItemCount() - 1;
        int roundedCorners = 0;
        if (position == 0) {
            roundedCorners = SeslRoundedCorner.ROUNDED_CORNER_TOP_LEFT | SeslRoundedCorner.ROUNDED_CORNER_TOP_RIGHT;
        }
        if (position == itemCount) {
            // OR keeps the top flags already set when the only row is both first and last.
            roundedCorners |= SeslRoundedCorner.ROUNDED_CORNER_BOTTOM_LEFT | SeslRoundedCorner.ROUNDED_CORNER_BOTTOM_RIGHT;
        }
        holder.setRoundCorners(roundedCorners);
    }

    @NonNull
    @Override
    public NoticeListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItem runs when the click happens, so the notice passed is the one at that row at
        // click time.
        return new NoticeListItemViewHolder(parent, position -> {
            SAUtil.sendSAEventLog("7206");
            presenter.onClickNoticeItem(position, getItem(position));
        });
    }

    @Override
    public void setItems(@NonNull List<Notice> newItems) {
        Log.v(TAG, "setItems(newItems=" + newItems + ")");
        noticeList.clear();
        noticeList.addAll(newItems);
        notifyDataSetChanged();
    }
}
