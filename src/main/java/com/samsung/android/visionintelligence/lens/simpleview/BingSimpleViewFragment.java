/*
 * Hosts the main result list. onCreateView2 gets the activity-scoped BingSimpleViewViewModel,
 * builds a single-column RecyclerView with a BingRecylcerAdapter, and starts the ViewModel with a
 * repository of GIF, video and entity/similar-image services. It then observes five LiveData
 * streams that push results or empty signals into the adapter. setDataForInitializing must run
 * first, because no view is created when neither mode data nor an image path is set. A loading
 * status shows a progress view until the entity result arrives, and a no-result status replaces
 * the list with a message.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData;
import com.samsung.android.visionintelligence.lens.data.cp.bing.EntityAndSimilarImageService;
import com.samsung.android.visionintelligence.lens.data.cp.bing.GIFModel;
import com.samsung.android.visionintelligence.lens.data.cp.bing.GIFService;
import com.samsung.android.visionintelligence.lens.data.cp.bing.MSCognitiveServiceRepository;
import com.samsung.android.visionintelligence.lens.data.cp.bing.VideoModel;
import com.samsung.android.visionintelligence.lens.data.cp.bing.VideoService;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.image.bing.BingDetailUserActionsListener;
import com.samsung.android.visionintelligence.lens.image.bing.BingSimpleViewViewModel;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.List;

public class BingSimpleViewFragment extends BaseSimpleViewFragment {
    private static final String TAG = BingSimpleViewFragment.class.getSimpleName();
    private View mainView;
    private BingModeData bingModeData;
    private RecyclerView recyclerView;
    private BingRecylcerAdapter adapter;
    private BingSimpleViewViewModel bingSimpleViewViewModel;
    private String imagePath;
    private GridLayoutManager portraitLayoutManager;
    private SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback;
    private View mBingProgress;
    /**
     * Stays null until setNoResultLayout runs; it is used only for the no-result case.
     */
    private RelativeLayout mNoResult_text = null;

    /**
     * The entity and similar-image result ends the loading state, so the progress view is hidden
     * here and not by the GIF or video observers.
     */
    private Observer<BingInfo> entityAndSimilarImagesObserver = bingInfo -> {
        adapter.updateEntityAndSimilarImages(bingInfo);
        Log.d(TAG, "mBingProgress INVISIBLE ");
        mBingProgress.setVisibility(View.INVISIBLE);
    };

    private Observer<List<VideoModel>> vidieoObserver = list -> {
        adapter.updateVideoItem(list);
    };

    private Observer<List<GIFModel>> gifObserver = list -> {
        adapter.updateGIFItem(list);
    };

    /**
     * The Boolean value is not read: every emission tells the adapter that videos are unavailable.
     */
    private Observer<Boolean> isVideoEmptyObserver = isEmpty -> {
        adapter.onVideoNotAvailable();
    };

    /**
     * As with videos, each emission marks GIFs unavailable whatever the value.
     */
    private Observer<Boolean> isGIFEmptyObserver = isEmpty -> {
        adapter.onGIFNotAvailable();
    };

    /**
     * Stores the requested view type in the mode data and lets the fragment callback pick the
     * fragment to show. The detail fragment's back press uses the same path with -1.
     * fragmentCallback must be set before any row asks for a detail view.
     */
    private BingDetailUserActionsListener detailUserActionsListener = requestViewType -> {
        bingModeData.setRequestViewType(requestViewType);
        fragmentCallback.onRequestTargetFragment(this, bingModeData);
    };

    private GridLayoutManager getGridLayoutManager(int spanCount) {
        return new GridLayoutManager(getActivity(), spanCount);
    }

    private GridLayoutManager getGridLayoutManagerPortrait() {
        return getGridLayoutManager(1);
    }

    /**
     * Both orientation branches return the single-column manager, so every rotation gets the same
     * layout. portraitLayoutManager must already be set by initLayout when this runs.
     */
    private GridLayoutManager getLaoutManager() {
        if (DisplayInfo.getDeviceOrientation(getContext()) == Surface.ROTATION_0 || DisplayInfo.getDeviceOrientation(getContext()) == Surface.ROTATION_180) {
            return portraitLayoutManager;
        } else {
            return portraitLayoutManager;
        }
    }

    private void initLayout() {
        recyclerView = mainView.findViewById(R.id.bing_simple_view_recyclerview);
        // The adapter needs bingSimpleViewViewModel, which onCreateView2 obtains before it calls
        // initLayout.
        adapter = new BingRecylcerAdapter(detailUserActionsListener, bingSimpleViewViewModel);
        portraitLayoutManager = getGridLayoutManagerPortrait();
        recyclerView.setLayoutManager(getLaoutManager());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(mRecyclerTouchListener);
        // contents are loading till its Result comes
        mBingProgress = mainView.findViewById(R.id.bing_loading_progress);
        // The progress view is shown only while the mode data reports STATUS_LOADING. Null mode
        // data or any other status starts with it hidden.
        if (bingModeData != null && bingModeData.getStatus() == BaseModeData.Status.STATUS_LOADING) {
            Log.d(TAG, "mBingProgress VISIBLE ");
            mBingProgress.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "mBingProgress INVISIBLE ");
            mBingProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the header and the list and shows the no-result view. It returns mainView so that
     * onCreateView2 can return it directly, which skips creating the ViewModel request and the
     * observers.
     */
    private View setNoResultLayout() {
        mainView.findViewById(R.id.bing_header_layout).setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        mNoResult_text = mainView.findViewById(R.id.simple_view_vienna_no_result_view);
        mNoResult_text.setVisibility(View.VISIBLE);
        return mainView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
        // Sets the layout manager again and rebinds every row so that resource values follow the
        // new configuration.
        recyclerView.setLayoutManager(getLaoutManager());
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With neither mode data nor an image path there is nothing to load, so no view is
        // created.
        if (bingModeData == null && imagePath == null) {
            return null;
        }

        mainView = inflater.inflate(R.layout.bing_recyclerview_layout, container, false);
        bingSimpleViewViewModel = ViewModelProviders.of(getActivity()).get(BingSimpleViewViewModel.class);

        initLayout();

        // This check comes after initLayout because setNoResultLayout hides the RecyclerView built
        // there. In this case no request is started and no LiveData is observed.
        if (bingModeData != null && bingModeData.getStatus() == BaseModeData.Status.STATUS_NORESULT) {
            return setNoResultLayout();
        }

        // Starts loading for this mode data and image path, using a repository built from newly
        // created GIF, video and entity/similar-image service objects.
        bingSimpleViewViewModel.create(MSCognitiveServiceRepository.getInstance(
                new GIFService(),
                new VideoService(),
                new EntityAndSimilarImageService()),
                bingModeData, imagePath);

        // The fragment is the lifecycle owner, so updates pause while it is not started and resume
        // with the latest value.
        bingSimpleViewViewModel.getGIFLiveData().observe(this, gifObserver);
        bingSimpleViewViewModel.getVideoLiveData().observe(this, vidieoObserver);
        bingSimpleViewViewModel.getEntityAndSimilarLiveData().observe(this, entityAndSimilarImagesObserver);
        bingSimpleViewViewModel.getIsGIFEmptyLiveData().observe(this, isGIFEmptyObserver);
        bingSimpleViewViewModel.getIsVideoEmptyLiveData().observe(this, isVideoEmptyObserver);
        SAUtil.setSAScreenId("335", false);

        return mainView;
    }

    @Override
    public void onExpansionFinish(boolean isExpanded) {
        super.onExpansionFinish(isExpanded);
        mainView.announceForAccessibility(getString(R.string.bing_title));
        setActionBarLayoutHeight(mainView.findViewById(R.id.appbar));

        // The header is transparent when expanded and opaque when collapsed. The alpha is set only
        // when the expansion finishes; onExpansionProgress does not fade it.
        if (isExpanded) {
            mainView.findViewById(R.id.bing_header_layout).setAlpha(0);
        } else {
            mainView.findViewById(R.id.bing_header_layout).setAlpha(1);
        }

    }

    @Override
    public void onExpansionProgress(float progress) {
        super.onExpansionProgress(progress);
    }

    @Override
    public void onExpansionStart(boolean isExpanded) {
        super.onExpansionStart(isExpanded);
    }

    @Override
    public void setDataForInitializing(Object data) {
        Log.d(TAG, "setDataForInitializing");
        // data must be a non-null BingModeData. Otherwise the cast or the getImagePath call
        // throws.
        bingModeData = (BingModeData) data;
        imagePath = bingModeData.getImagePath();
    }

    public void setFragmentCallback(SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }
}
