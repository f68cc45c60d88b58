/*
 * Page that shows the similar-image results of a Bing mode result in a staggered grid.
 * SimpleViewProvider sets modeData and titleController before the page is used. onCreateView
 * inflates the layout and gives the adapter a fresh list. It then builds the grid with the base's
 * column count, copies the similar images from modeData into that list, and sets and announces the
 * title. onConfigurationChanged runs the base pass, then reloads the background, resets the span
 * count, redraws the rows and sets the title again.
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
 * Fragment for simple view mode of similar image item
 */
public class BingSimilarImagesFragment extends BaseSimpleViewFragment {

    public BingCardAdapter adapter;
    /**
     * Kept as a field; onConfigurationChanged reads the manager back from the list instead.
     */
    public StaggeredGridLayoutManager layoutManager;
    /**
     * The view built in onCreateView; the base stores the same view as rootView when onViewCreated
     * receives it.
     */
    public View rootView3;
    public RecyclerView recyclerView;
    public BingModeData modeData;

    /**
     * Must be set before onCreateView, which calls setTitle on it.
     */
    public DelegateWrapper titleController;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The base pass runs first, so padding and bar flags follow the new configuration before
        // the grid is redrawn.
        super.onConfigurationChanged(newConfig);

        rootView3.setBackground(getContext().getDrawable(R.drawable.simple_view_background));

        // Rotation can change the column count between 2 and 3 (see getColumnCount).
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanCount(getColumnCount());
        }
        // Redraws all rows for the new span count.
        BingSimilarImagesFragment.this.recyclerView.getAdapter().notifyDataSetChanged();

        titleController.setTitle(getContext().getString(R.string.bing_item_images));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("d", "onCreateView");
        this.rootView3 = inflater.inflate(R.layout.simpleview_bing_detail_similar_image, container, false);
        layoutManager = new StaggeredGridLayoutManager(getColumnCount(), StaggeredGridLayoutManager.VERTICAL);

        recyclerView = rootView3.findViewById(R.id.recyclerview);
        // The list is replaced with a new ArrayList right away, so the cast below always sees an
        // ArrayList.
        adapter = new BingCardAdapter(2);
        adapter.mBingResultList = new ArrayList<>();

        BingSimilarImagesFragment.this.recyclerView.setLayoutManager(layoutManager);
        BingSimilarImagesFragment.this.recyclerView.setAdapter(adapter);
        // The base's no-op listener is attached, so row taps do not reach onItemClick.
        BingSimilarImagesFragment.this.recyclerView.addOnItemTouchListener(touchListener);

        // Without modeData or its BingInfo the grid stays empty; a null similar-image list makes
        // addAll throw a NullPointerException.
        if (modeData != null) {
            BingInfo info = modeData.getData();
            if (info != null) {
                List<ImageResult> similarImages = info.getSimilarImages();
                ArrayList results = (ArrayList) adapter.mBingResultList;
                results.clear();
                results.addAll(similarImages);
                adapter.notifyDataSetChanged();
            }
        }

        titleController.setTitle(inflater.getContext().getString(R.string.bing_item_images));

        if (accessibilityAnnounce) {
            String outText = getString(R.string.bing_item_images);
            rootView3.announceForAccessibility(outText);
        }

        return rootView3;
    }
}
