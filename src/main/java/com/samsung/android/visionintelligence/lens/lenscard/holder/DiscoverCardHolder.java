/*
 * Builds a lens card whose body is a RecyclerView list filled by a DiscoverAdapter. createInstance
 * inflates and clips the card layout. The private constructor then sets up the list, its layout
 * manager and item decoration, and feeds the adapter's integer click events into the holder's own
 * subject. The list bind gives the adapter the whole data list and the launch mode, and makes a
 * tap on the card call the adapter's onHardwareOKClick with that same list. Callers observe clicks
 * through getClickObserver.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardListener;
import com.samsung.android.visionintelligence.lens.lenscard.holder.discover.DiscoverAdapter;
import com.samsung.android.visionintelligence.lens.lenscard.holder.discover.DiscoverRecylcerViewItemDecoration;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class DiscoverCardHolder extends BaseLensCardHolder {

    private static final String TAG = DiscoverCardHolder.class.getSimpleName();
    private DiscoverAdapter adapter;
    /**
     * Created once per holder, so observers taken from getClickObserver stay attached across
     * binds. Adapter events are piped in once, by the constructor.
     */
    private PublishSubject<Integer> publishSubject = PublishSubject.create();

    private DiscoverCardHolder(Context context, ViewGroup parent, View itemView, LensCardListener listener) {
        super(context, parent, itemView, listener);

        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_all_card_wrapper);

        adapter = new DiscoverAdapter();
        recyclerView.setAdapter(adapter);
        // The holder subject is the subscriber here, so if the adapter's subject completes or
        // errors, the holder's stream ends as well.
        adapter.getPublishSubject().subscribe(publishSubject);
        // The third argument, true, turns on reverseLayout, so item 0 sits at the bottom and the
        // list fills upward.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DiscoverRecylcerViewItemDecoration());
    }

    public static DiscoverCardHolder createInstance(Context context, ViewGroup parent, LensCardListener listener) {
        // LayoutInflater: make the layout (view_discover_card) to view
        // false: not attach to parent yet
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_discover_card, parent, false);
        inflatedView.setClipToOutline(true);
        Log.d(TAG, "createInstance");
        return new DiscoverCardHolder(context, parent, inflatedView, listener);
    }

    @Override
    public void onBindView() {
        // The single-item bind only logs; content reaches this card only through the list
        // overload.
        Log.d(TAG, "onBindView: " + mData.getVisionMode());
    }

    @Override
    public String getNoResultText() {
        // Null when no context is held, so callers must cope with a missing no-result text.
        return mContext != null ? mContext.getString(R.string.view_text_no_result) : null;
    }

    @Override
    public void onBindView(List<BaseModeData> dataList) {
        Log.d(TAG, "onBindView with dataList");
        adapter.updateItem(dataList, getLaunchMode());

        // The listener is replaced on every bind and captures that bind's list, so a card tap acts
        // on the most recently bound data.
        itemView.setOnClickListener(v -> adapter.onHardwareOKClick(dataList));
    }

    public PublishSubject<Integer> getPublishSubject() {
        return publishSubject;
    }

    @Override
    public Observable<Integer> getClickObserver() {
        return getPublishSubject();
    }

}
