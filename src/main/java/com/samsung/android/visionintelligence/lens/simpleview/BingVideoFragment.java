/*
 * Page that lists the video results of a Bing mode result in one column. SimpleViewProvider sets
 * modeData and titleController before the page is used. onCreateView inflates the layout, gives
 * the adapter a fresh list, fills it with the videos from modeData, and sets and announces the
 * title. onConfigurationChanged runs the base pass, then reloads the background, redraws the rows
 * and sets the title again, leaving the single column as it is.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imageactivity.DelegateWrapper;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData;
import com.samsung.android.visionintelligence.lens.lenscard.card.BingCardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for simple view mode of video item
 */
public class BingVideoFragment extends BaseSimpleViewFragment {

    public BingCardAdapter adapter;

    public View rootView4;
    public RecyclerView recyclerView;
    public BingModeData modeData;

    /**
     * Must be set before onCreateView, which calls setTitle on it.
     */
    public DelegateWrapper titleController;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The base pass runs first so padding and bar flags follow the new configuration.
        super.onConfigurationChanged(newConfig);

        rootView4.setBackground(getContext().getDrawable(R.drawable.simple_view_background));

        recyclerView.getAdapter().notifyDataSetChanged();

        titleController.setTitle(getContext().getString(R.string.bing_item_video));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        Log.d("e", "onCreateView");

        this.rootView4 = inflater.inflate(R.layout.simpleview_bing_detail_video, container, false);
        this.recyclerView = rootView4.findViewById(R.id.recyclerview);

        adapter = new BingCardAdapter(3);
        // A fresh ArrayList, so the cast further down always sees an ArrayList.
        adapter.mBingResultList = new ArrayList<>();

        this.getActivity();
        // One span, so videos are listed in a single column on any screen size.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        this.recyclerView.setAdapter(adapter);
        // The base's no-op listener is attached, so row taps do not reach onItemClick.
        this.recyclerView.addOnItemTouchListener(touchListener);

        if (this.modeData != null) {
            BingInfo info = modeData.getData();
            if (info != null) {
                List videoResultList = info.getVideoResultList();
                // A null video list throws a NullPointerException here, on size(), before anything
                // is copied.
                Log.d("l", "update item: " + videoResultList.size());
                ArrayList results = (ArrayList) adapter.mBingResultList;
                results.clear();
                results.addAll(videoResultList);
                adapter.notifyDataSetChanged();
            }
        }

        titleController.setTitle(inflater.getContext().getString(R.string.bing_item_video));

        if (accessibilityAnnounce) {
            String outText = getString(R.string.bing_item_video);
            rootView4.announceForAccessibility(outText);
        }

        return rootView4;
    }
}
