/*
 * Hosts a pager of lens result cards for the simple view, one page per vision mode. Page data
 * comes either from a list handed in through setMode before the view is built, or from the
 * activity-scoped LensModeViewModel, whose result pairs the observer filters and passes to
 * SimpleViewFragmentPagerAdapter. The info object, action bar callback and selected mode are only
 * read while the view is being built, so their setters must be called before that. isShowing and
 * isStatusCompleted are set by the observer and cleared when the view is destroyed. The window
 * background is set to none on resume and back to gradation on destroy.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IActionbarCallback;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import lens.viewmodel.LensModeViewModel;
import com.samsung.android.visionintelligence.ui.Background$PROPERTY;

import app.imageactivity.ImageCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.SingleSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class LensCardSimpleViewFragment extends Fragment {

    private static final String TAG = LensCardSimpleViewFragment.class.getSimpleName();

    private View mainView;
    private LensCardSimpleViewPager mViewPager;
    private SimpleViewFragmentPagerAdapter mViewPagerAdapter;
    private boolean isShowing;
    private boolean isStatusCompleted;
    private LensModeViewModel viewModel;
    /**
     * Receives the filtered mode list for each update with a non-negative id; a SingleSubject
     * keeps only the first value it gets, so later calls to onSuccess have no effect.
     */
    private SingleSubject<List<BaseModeData>> historyIdSubject = SingleSubject.create();
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read in onCreateView and onViewCreated, so setSelectedMode must come first to take effect;
     * -1 means no page is chosen, and any value from 0 up is used directly as a page index by
     * setCurrentItem.
     */
    private int selectedMode = -1;
    /**
     * When non-null, these pages are shown as given and the ViewModel is never observed.
     */
    private ArrayList<BaseModeData> dataListForSimpleViewOnly;
    private ImageCallback imageCallback;
    private IActionbarCallback actionBarCallback;
    private LensCardSimpleViewInfo lensCardSimpleViewInfo;

    /**
     * Returns 0 before the view exists; after that it reads the vision mode of the page at the
     * pager's current index, so the adapter's list must hold that index.
     */
    public int getCurrentMode(){
        if(mViewPager == null || mViewPagerAdapter == null){
            return 0;
        }
        int index = mViewPager.getCurrentItem();
        int mode = mViewPagerAdapter.getDataList().get(index).getVisionMode();
        Log.d(TAG, "getCurrentMode: "+mode);

        return mode;
    }

    /**
     * applyDimension scales by display density and the cast drops the fraction, e.g. 8 dp at
     * density 2.625 gives 21.0, so 21 px; at density 1.5 it gives 12.
     */
    public int getDPtoFixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public boolean isExpanded() {
        return true;
    }

    public boolean isShowing() {
        Log.d(TAG, "isShowing: " + isShowing);
        return isShowing;
    }

    @MainThread
    public void moveToTargetMode(int targetModeId) {
        // Does nothing before the view is built or while the adapter has no list.
        if (mViewPager == null || mViewPagerAdapter == null) {
            return;
        }
        Log.d(TAG, "moveToTargetMode : "+targetModeId );
        ArrayList<BaseModeData> data = mViewPagerAdapter.getDataList();
        if(data == null){
            return;
        }

        // The loop does not stop at a match, so if several pages share the mode, the pager ends on
        // the last of them.
        for(int index = 0; index < data.size(); index++) {
            BaseModeData mode = data.get(index);
            if(mode.getVisionMode() == targetModeId){
                Log.d(TAG, "find index: "+index);
                mViewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * Passes the current page index to the adapter and returns its answer; the pager and adapter
     * must already exist.
     */
    public boolean onBackPressed() {
        return mViewPagerAdapter.onBackPressed(mViewPager.getCurrentItem());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if((mViewPagerAdapter != null) && (mViewPager != null)) {
            mViewPagerAdapter.onConfigurationChanged(mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        mainView = inflater.inflate(R.layout.layout_lens_card_simple_view, container, false);

        // Consumes every touch that reaches the root, so touches on empty areas do not pass
        // through to views behind the card.
        mainView.setOnTouchListener((v,m) -> true);

        mViewPager = mainView.findViewById(R.id.view_simple_pager);
        mViewPager.setTag(R.id.view_simple_pager);
        // The info and action bar callback are captured here, so their setters only count when
        // called before this point.
        mViewPagerAdapter = new SimpleViewFragmentPagerAdapter(getChildFragmentManager(), getContext(), lensCardSimpleViewInfo, actionBarCallback);
        mViewPagerAdapter.setSelectedMode(selectedMode);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setPageMargin(getDPtoFixel(8));

        return mainView;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        if(imageCallback != null) {
            imageCallback.setBackgroundWindow(Background$PROPERTY.GRADATION);
        }
        if(mViewPagerAdapter != null) {
            mViewPagerAdapter.onDestroy();
        }

        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView()");
        super.onDestroyView();
        // Both flags are reset so that a recreated view shows again and accepts further updates
        // from the observer.
        isShowing = false;
        isStatusCompleted = false;
        // The observer is tied to the activity's lifecycle, not the view's, so it has to be
        // removed here or it would keep updating the pager of a destroyed view.
        if (viewModel != null) {
            viewModel.resultData.removeObserver(observer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(imageCallback != null) {
            imageCallback.setBackgroundWindow(Background$PROPERTY.NONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(dataListForSimpleViewOnly == null) {
            Log.d(TAG, "onViewCreated: ViewModel");
            viewModel = ViewModelProviders.of(getActivity()).get(LensModeViewModel.class);
            // getContext() is cast to LifecycleOwner, so the fragment must be hosted by a context
            // that is one; the observer then lives as long as that owner.
            viewModel.resultData.observe((LifecycleOwner) getContext(), observer);
        } else {
            Log.d(TAG, "onViewCreated: SimpleView Only");
            mViewPagerAdapter.initItem(dataListForSimpleViewOnly);
        }
        // Attached in both branches, so page changes reach the adapter whatever the data source.
        mViewPager.addOnPageChangeListener(mViewPagerAdapter.getPageChangeListener());

        if(selectedMode >= 0){
            mViewPager.setCurrentItem(selectedMode);
        }
    }

    public void setActionBarCallback(IActionbarCallback actionBarCallback) {
        this.actionBarCallback = actionBarCallback;
    }

    public void setImageCallback(ImageCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    public void setMode(ArrayList<BaseModeData> viewModeList){
        dataListForSimpleViewOnly = viewModeList;
    }

    public void setSelectedMode(int mode){
        Log.d(TAG, "select item mode: "+mode);
        selectedMode = mode;
    }

    public void setSimpleViewInfo(LensCardSimpleViewInfo simpleViewInfo) {
        lensCardSimpleViewInfo = simpleViewInfo;
    }

    /**
     * pair.first is an id and pair.second the mode list. Once any delivered item reached
     * STATUS_COMPLETE, later updates to the same view are ignored. The update that first carries
     * a completed item is still applied, because the flag is checked before the scan.
     */
    private Observer<Pair<Integer, ArrayList<BaseModeData>>> observer = pair -> {
        if (pair == null) {
            return;
        }

        // Any exception during an update is logged, and the rest of that update is skipped.
        try {
            int id = pair.first;

            // vision mode 9012 is not shown in the simple view
            ArrayList<BaseModeData> data = pair.second.stream().filter(baseModeData -> baseModeData.getVisionMode() != 9012).collect(Collectors.toCollection(ArrayList::new));

            Log.d(TAG, "onChanged: " + id);
            if(isStatusCompleted) {
                return;
            }

            for (BaseModeData baseModeData : data) {
                if (baseModeData.getStatus() == BaseModeData.Status.STATUS_COMPLETE) {
                    isStatusCompleted = true;
                }
            }
            // Marks the card as showing once a non-null update has passed the completion check.
            isShowing = true;

            if (id >= 0) {
                historyIdSubject.onSuccess(data);
            }

            // Keeps every page alive off screen, e.g. four modes give a limit of four, so no page
            // is recreated while swiping.
            mViewPager.setOffscreenPageLimit(data.size());

            // The id is passed on with the list, including negative ids that skipped the subject.
            mViewPagerAdapter.updateItem(data, id);

        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }

    };
}
