/*
 * Page that shows the GIF results of a Bing mode result in a staggered grid. SimpleViewProvider
 * sets modeData and titleController before the page is used. onCreateView inflates the layout,
 * builds the grid with the base's column count, copies the GIF list from modeData into the
 * adapter, and sets and announces the title. onConfigurationChanged runs the base pass, then
 * reloads the background, resets the span count, redraws the rows and sets the title again.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.imageactivity.DelegateWrapper;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData;
import com.samsung.android.visionintelligence.lens.data.cp.bing.ImageResult;
import com.samsung.android.visionintelligence.lens.lenscard.card.BingCardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for simple view mode of Gif item
 */
public class BingGifFragment extends BaseSimpleViewFragment {
    public BingCardAdapter adapter;

    /**
     * The view built in onCreateView; the base stores the same view as rootView when onViewCreated
     * receives it.
     */
    public View rootView2;
    public RecyclerView recyclerView;
    public BingModeData modeData;

    /**
     * Must be set before onCreateView, which calls setTitle on it.
     */
    public DelegateWrapper titleController;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The base pass comes first, so padding and bar flags match the new configuration before
        // the list is redrawn.
        super.onConfigurationChanged(newConfig);
        // Reloaded from resources so a night-mode switch picks up the matching drawable.
        rootView2.setBackground(getContext().getDrawable(R.drawable.simple_view_background));

        // Rotation can change the column count between 2 and 3 (see getColumnCount).
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanCount(getColumnCount());
        }

        recyclerView.getAdapter().notifyDataSetChanged();

        // Set again so the title is taken from the new configuration's resources.
        titleController.setTitle(getContext().getString(R.string.bing_item_gif));
    }

    /**
     * Overrides onCreateView directly, so the base's onCreateView2 is not used.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        Log.d("c", "onCreateView");

        this.rootView2 = inflater.inflate(R.layout.simpleview_bing_detail_gif, container, false);
        recyclerView = rootView2.findViewById(R.id.recyclerview);

        adapter = new BingCardAdapter();

        StaggeredGridLayoutManager gridLayoutManager =
                new StaggeredGridLayoutManager(getColumnCount(), StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // The base's no-op listener is attached here, not mRecyclerTouchListener, so row taps do
        // not reach onItemClick.
        recyclerView.addOnItemTouchListener(touchListener);

        // Without modeData or its BingInfo the grid stays empty.
        if (modeData != null) {
            BingInfo info = modeData.getData();
            if (info != null) {
                List<ImageResult> gifResultList = info.getGifResultList();
                // The adapter's own list is cast to ArrayList, cleared and refilled; a null GIF
                // list makes addAll throw a NullPointerException.
                ArrayList results = (ArrayList) adapter.mBingResultList;
                results.clear();
                results.addAll(gifResultList);
                adapter.notifyDataSetChanged();
            }
        }

        titleController.setTitle(inflater.getContext().getString(R.string.bing_item_gif));

        if (accessibilityAnnounce) {
            String outText = getString(R.string.bing_item_gif);
            rootView2.announceForAccessibility(outText);
        }

        return rootView2;
    }
}
