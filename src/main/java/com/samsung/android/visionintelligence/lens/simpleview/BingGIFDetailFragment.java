/*
 * Shows the full GIF list in a single-column RecyclerView. onCreateView2 inflates the layout, gets
 * the activity-scoped BingSimpleViewViewModel, observes its GIF LiveData, builds the adapter and
 * sets the action bar title. Each LiveData value replaces the adapter's items.
 * setActionBarCallback, setFragmentCallback and setDataForInitializing must run before the view is
 * created or back is pressed, because onCreateView2 and onBackPressed dereference the fields they
 * set.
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
import com.samsung.android.visionintelligence.lens.data.cp.bing.GIFModel;
import com.samsung.android.visionintelligence.lens.image.bing.BingSimpleViewViewModel;

import java.util.List;

public class BingGIFDetailFragment extends BaseSimpleViewFragment {
    private static final String TAG = BingGIFDetailFragment.class.getSimpleName();
    private BingSimpleViewViewModel bingSimpleViewViewModel;
    private IActionbarCallback mActionBarCallback;
    private BingGIFDetailAdapter adapter;
    private RecyclerView recyclerView;
    private SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback;
    private BingModeData bingModeData;
    private View mainView;

    /**
     * This observer dereferences adapter. It relies on initLayout having assigned adapter before
     * the first value is delivered.
     */
    private Observer<List<GIFModel>> gifObserver = gifModels -> adapter.updateItems(gifModels);

    private void initLayout() {
        recyclerView = mainView.findViewById(R.id.gif_detail_recycler_view);
        adapter = new BingGIFDetailAdapter(bingSimpleViewViewModel);
        // A GridLayoutManager with a span count of 1 lays the rows out as one vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter);
        // mRecyclerTouchListener is not declared here; it comes from BaseSimpleViewFragment.
        recyclerView.addOnItemTouchListener(mRecyclerTouchListener);
    }

    @Override
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // The shared BingModeData gets a request view type of -1 before it is handed to the
        // callback. Returning true marks the back press as handled.
        bingModeData.setRequestViewType(-1);
        fragmentCallback.onRequestTargetFragment(this, bingModeData);
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The handlebar background is fetched again for the new configuration. The rebind lets
        // rows re-resolve their text color.
        mainView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.handlebar));
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.bing_simple_view_gif_detail_layout, container, false);

        // Scoping the ViewModel to the activity gives this fragment the same instance the main
        // list's adapters use for removeGIFItem.
        bingSimpleViewViewModel = ViewModelProviders.of(getActivity()).get(BingSimpleViewViewModel.class);
        // Observing with the view lifecycle owner ties the subscription to this view, so a
        // recreated view does not get a second live observer.
        bingSimpleViewViewModel.getGIFLiveData().observe(getViewLifecycleOwner(), gifObserver);
        initLayout();
        mActionBarCallback.setTitle(inflater.getContext().getString(R.string.gif));
        return mainView;
    }

    @Override
    public void onExpansionFinish(boolean isExplandingStart) {
        super.onExpansionFinish(isExplandingStart);
        Log.d(TAG, "onExpansionFinish, " + isFragmentSelected());
        // The title is announced only when this page is the selected one.
        if (isFragmentSelected()) {
            mainView.announceForAccessibility(getString(R.string.gif));
        }
    }

    public void setActionBarCallback(IActionbarCallback ts) {
        mActionBarCallback = ts;
    }

    @Override
    public void setDataForInitializing(Object data) {
        bingModeData = (BingModeData) data;
    }

    public void setFragmentCallback(SimpleViewFragmentPagerAdapter.FragmentCallback callback) {
        fragmentCallback = callback;
    }
}
