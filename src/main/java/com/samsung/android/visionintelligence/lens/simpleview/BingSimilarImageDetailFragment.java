/*
 * Shows the full similar-image list in a one-column grid. The list is fed by the activity-scoped
 * BingSimpleViewViewModel whose entity and similar-image LiveData BingSimpleViewFragment also
 * observes. The caller must set the mode data, the fragment callback and the action bar callback
 * before the view is created or back is pressed. Back stores -1 as the request view type and hands
 * the mode data to the fragment callback, which picks the fragment to show next.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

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

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IActionbarCallback;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData;
import com.samsung.android.visionintelligence.lens.data.cp.bing.SimilarResult;
import com.samsung.android.visionintelligence.lens.image.bing.BingSimpleViewViewModel;

import java.util.List;

public class BingSimilarImageDetailFragment extends BaseSimpleViewFragment {
    private static final String TAG = BingSimilarImageDetailFragment.class.getSimpleName();
    private View mainView;
    private BingModeData bingModeData;
    private SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback;
    private RecyclerView recyclerView;
    private BingSimilarImageDetailAdapter adapter;
    private BingSimpleViewViewModel bingSimpleViewViewModel;

    private IActionbarCallback mActionBarCallback;


    /**
     * Replaces the adapter's contents with the similar results of each BingInfo emission. The
     * adapter must already exist; onCreateView2 ensures this by calling initLayout before it
     * starts observing.
     */
    private Observer<BingInfo> similarImageObserver = bingInfo -> {
        List<SimilarResult> items = bingInfo.getSimilarResultList();
        adapter.updateItems(items);
    };

    private void initLayout() {
        recyclerView = mainView.findViewById(R.id.bing_similar_image_detail_recyclerview);
        adapter = new BingSimilarImageDetailAdapter();

        // A span count of 1 makes the grid a plain vertical single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        recyclerView.setAdapter(adapter);
        // mRecyclerTouchListener is inherited from the base fragment.
        recyclerView.addOnItemTouchListener(mRecyclerTouchListener);

    }

    @Override
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // -1 is stored before the callback runs, so the callback receives mode data whose request
        // type is -1 rather than the type that opened this view. Returning true marks the back
        // press as handled.
        bingModeData.setRequestViewType(-1);
        fragmentCallback.onRequestTargetFragment(this, bingModeData);
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawable and the row text colours are resolved through the current context, so both
        // are applied again. The drawable is set directly, and the row colours are reapplied
        // through a full rebind, because each bind reads its colour anew.
        mainView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bing_image_detail_round_corner));
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.bing_similar_image_details_layout, container, false);

        initLayout();

        // The ViewModel is scoped to the activity, so this fragment gets the same instance as
        // other fragments of that activity.
        bingSimpleViewViewModel = ViewModelProviders.of(getActivity()).get(BingSimpleViewViewModel.class);

        // LiveData delivers its latest value once the fragment becomes started, so a result that
        // has already loaded fills the list right away.
        bingSimpleViewViewModel.getEntityAndSimilarLiveData().observe(this, similarImageObserver);

        // mActionBarCallback must have been set through setActionBarCallback before this point, or
        // this call throws.
        mActionBarCallback.setTitle(inflater.getContext().getString(R.string.similar_image_option_header_text));
        return mainView;
    }

    @Override
    public void onExpansionFinish(boolean isExpanded) {
        super.onExpansionFinish(isExpanded);
        Log.d(TAG, "onExpansionFinish, " + isFragmentSelected());
        // Only the selected fragment announces its header, so unselected fragments stay silent.
        if (isFragmentSelected()) {
            mainView.announceForAccessibility(getString(R.string.similar_image_option_header_text));
        }
    }

    public void setActionBarCallback(IActionbarCallback mActionBarCallback) {
        this.mActionBarCallback = mActionBarCallback;
    }

    @Override
    public void setDataForInitializing(Object data) {
        // The cast is unchecked: any object other than a BingModeData throws ClassCastException
        // here.
        this.bingModeData = (BingModeData) data;
    }

    public void setFragmentCallback(SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }
}
