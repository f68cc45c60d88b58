/*
 * Shows nearby videos as a vertical list, fed by the activity-scoped view model's video live data.
 * onCreateView2 inflates the layout, builds the recycler view and its adapter, then subscribes an
 * observer that pushes each new video list into the adapter. The action-bar callback, fragment
 * callback and mode data all arrive through setters. The action-bar callback must be set before
 * onCreateView2 runs, and the other two before a back press. A back press hands the mode data,
 * with its request view type set to -1, to the fragment callback.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.R;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.callback.IActionbarCallback;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData;
import com.samsung.android.visionintelligence.lens.data.cp.bing.VideoModel;
import com.samsung.android.visionintelligence.lens.image.bing.BingSimpleViewViewModel;

import java.util.List;

public class BingVideoDetailFragment extends BaseSimpleViewFragment {
    private static final String TAG = BingVideoDetailFragment.class.getSimpleName();

    private View mainView;
    private RecyclerView recyclerView;
    private BingVideoDetailAdapter adapter;
    private BingSimpleViewViewModel bingSimpleViewViewModel;

    private IActionbarCallback mActionBarCallback;
    private SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback;
    private BingModeData bingModeData;

    /**
     * Needs mainView to be inflated first. A one-column GridLayoutManager lays the items out as a
     * plain vertical list. mRecyclerTouchListener is not declared in this class, so it is
     * inherited.
     */
    private void initLayout() {
        recyclerView = mainView.findViewById(R.id.recycler_view);
        adapter = new BingVideoDetailAdapter();

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(mRecyclerTouchListener);
    }

    @Override
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // The mode data goes back with its request view type set to -1. Returning true marks the
        // back press as handled here.
        bingModeData.setRequestViewType(-1);
        fragmentCallback.onRequestTargetFragment(BingVideoDetailFragment.this, bingModeData);

        return true;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the background and rebinds every item, so drawables and colours are resolved
        // again for the new configuration.
        mainView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.recyclerview_item_basic_background));
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView2");

        mainView = inflater.inflate(R.layout.simpe_view_fragment_nearby_video_detail,
                container, false);

        initLayout();

        // Scoping the view model to the activity lets this fragment share video data with other
        // fragments of the same activity.
        bingSimpleViewViewModel = ViewModelProviders.of(getActivity()).get(BingSimpleViewViewModel.class);
        // Removing the observer first keeps it from being registered twice when the view is
        // created again.
        bingSimpleViewViewModel.getVideoLiveData().removeObserver(videoObserver);
        bingSimpleViewViewModel.getVideoLiveData().observe(this, videoObserver);

        mActionBarCallback.setTitle(inflater.getContext().getString(R.string.Simpleview_VideosNearby));
        return mainView;
    }

    @Override
    public void onExpansionFinish(boolean isFinish) {
        super.onExpansionFinish(isFinish);

        Log.d(TAG, "onExpansionFinish, " + isFragmentSelected());
        // Announces the title only when this page is the selected one, so pages that are not shown
        // stay silent.
        if(isFragmentSelected()) {
            mainView.announceForAccessibility(getString(R.string.Simpleview_VideosNearby));
        }
    }

    /**
     * Replaces the adapter's items with each emitted list. The adapter is created in initLayout
     * before observe is called, so it is set when this runs.
     */
    private Observer<List<VideoModel>> videoObserver = videoList -> {
        adapter.updateItems(videoList);
    };

    public void setActionBarCallback(final IActionbarCallback cb) {
        mActionBarCallback = cb;
    }

    @Override
    public void setDataForInitializing(Object data) {
         // Throws ClassCastException if the object passed is not a BingModeData.
         bingModeData = (BingModeData) data;
    }

    public void setFragmentCallback(SimpleViewFragmentPagerAdapter.FragmentCallback cb) {
        fragmentCallback = cb;
    }
}
