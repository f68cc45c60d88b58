/*
 * Hosts the swipeable simple view pager, with one page per vision mode, and ties it to the shared
 * result data. onCreateView builds the pager adapter on the child fragment manager and seeds it
 * with selectedMode. onViewCreated then observes LensModeViewModel's resultData through
 * bingObserver and moves the pager to that mode. The lifecycle methods switch ScreenUiUtils on and
 * off and set the window background. On foldables the restoredFromConfig flag, set when the
 * display device type changes, keeps onStart and onResume from enabling ScreenUiUtils once.
 * onDestroyView removes the observer, and onDestroy removes the page fragments and disposes the
 * subscriptions.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.compat.SemCompat;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStoreOwner;

import app.display.DisplayInfo;
import app.imageactivity.DelegateWrapper;
import app.imageactivity.ImageCallback;
import app.layout.BottomSheetHelper;
import app.mode.BaseMode;
import app.version.repository.TaggedHolder;
import app.shape.TypedFallback;
import lens.viewmodel.LensModeViewModel;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.ui.Background$PROPERTY;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for LensSimpleView
 * ViewPager를 이용해서 모드별 PageScroll이 가능한 구조
 * 각 Simpleview 는 {@link BaseSimpleViewFragment}를 상속한다
 */
public class LensSimpleViewFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;

    public LensCardSimpleViewPager viewPager;
    public VisionModePagerAdapter pagerAdapter;
    public View rootView;

    public ImageCallback backgroundController;
    public DelegateWrapper callback;
    public TypedFallback dimension;

    /**
     * Set when a foldable's display device type changed in onConfigurationChanged; while set,
     * onStart and onResume do not enable ScreenUiUtils, and onResume clears it.
     */
    public boolean restoredFromConfig;

    public LensModeViewModel viewModel;
    /**
     * -1 means no mode; onViewCreated moves the pager only for values of 0 or more.
     */
    public int selectedMode = -1;
    /**
     * Last display device type seen on a foldable, refreshed in onResume and compared in
     * onConfigurationChanged.
     */
    public int deviceType = 0;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Observer of resultData, added in onViewCreated and removed in onDestroyView.
     */
    public final BingCallbackAdapter bingObserver = new BingCallbackAdapter(this, 2);

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The current page is reselected so the adapter can lay it out for the new configuration.
        if (pagerAdapter != null && viewPager != null) {
            int nextPos = viewPager.getCurrentItem();
            Log.d("l", "onConfigurationChanged");
            pagerAdapter.selectPage(nextPos);
        }

        // Reapplies BottomSheetHelper's stored expansion state unchanged.
        BottomSheetHelper.getInstance().setCardExpansionState(BottomSheetHelper.getInstance().expansionState);

        // On a foldable, a change of display device type sets restoredFromConfig and disables
        // ScreenUiUtils; an unchanged type or a null configuration clears the flag.
        if (DisplayInfo.isFoldable()) {
            if (newConfig != null) {
                if (this.deviceType != SemCompat.semDisplayDeviceType(newConfig)) {
                    this.deviceType = SemCompat.semDisplayDeviceType(newConfig);
                    restoredFromConfig = true;
                } else {
                    restoredFromConfig = false;
                }
            } else {
                restoredFromConfig = false;
            }

            if (restoredFromConfig) {
                ScreenUiUtils.setEnabled(false);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("f", "onCreateView");
        this.rootView = inflater.inflate(R.layout.lens_simpleview_fragment, container, false);
        this.rootView.setOnTouchListener(new com.google.android.material.search.TouchBlocker(2));
        this.viewPager = this.rootView.findViewById(R.id.simpleview);
        this.viewPager.setTag(R.id.simpleview);

        // Pages live in the child fragment manager, so onDestroy can find and remove them there.
        FragmentManager childFragmentManager = getChildFragmentManager();
        Context context = getContext();
        VisionModePagerAdapter adapter = new VisionModePagerAdapter(childFragmentManager);
        adapter.items = new ArrayList<>();
        adapter.pageItems = new ArrayList<>();
        adapter.visionMode = -1;
        adapter.pageListener = new SimpleViewPageListener();
        adapter.pageCallback = new android.support.v4.media.AppCallbacks(adapter, 23);
        adapter.context = context;
        adapter.fragmentManager = childFragmentManager;
        adapter.pageHelper = dimension;
        adapter.controller = callback;
        this.pagerAdapter = adapter;

        // selectedMode must be set before the view is created; visionMode starts at -1 and takes
        // this value.
        int selectedMode = this.selectedMode;
        androidx.activity.StringLogHelpers.logDebug(selectedMode, "set selected mode : ", "l");
        adapter.visionMode = selectedMode;
        this.viewPager.setAdapter(pagerAdapter);

        // 8 dp converted to pixels for the current density, for example 24 px at a density of 3.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, this.getResources().getDisplayMetrics()));
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d("f", "onViewCreated: ViewModel");
        // The context is cast to LifecycleOwner, so the host must be one and the observation
        // follows the host's lifecycle; onDestroyView removes the observer explicitly.
        viewModel = new TaggedHolder((ViewModelStoreOwner) this.getActivity()).getViewModel(LensModeViewModel.class);
        viewModel.resultData.observe((androidx.lifecycle.LifecycleOwner) this.getContext(), this.bingObserver);
        // The page listener is added only after the adapter has been set in onCreateView.
        this.viewPager.addOnPageChangeListener(this.pagerAdapter.pageListener);
        int pos = this.selectedMode;
        if (pos >= 0) {
            moveToMode(pos);
        }
    }

    @Override
    public final void onStart() {
        Log.d("f", "onStart()");
        super.onStart();
        // ScreenUiUtils.enabled is set directly here, while onResume goes through setEnabled.
        if (!restoredFromConfig) {
            ScreenUiUtils.enabled = true;
        }
    }

    @Override
    public final void onResume() {
        Log.d("f", "onResume()");
        super.onResume();

        if (DisplayInfo.isFoldable()) {
            this.deviceType = SemCompat.semDisplayDeviceType(this.getResources().getConfiguration());
        }

        // After a device-type change the flag suppresses enabling once and is then cleared, so
        // later resumes enable again.
        if (!restoredFromConfig) {
            ScreenUiUtils.setEnabled(true);
        } else {
            restoredFromConfig = false;
        }

        BottomSheetHelper.getInstance().setCardExpansionState(BottomSheetHelper.getInstance().expansionState);
        // A null backgroundController is allowed; the window background is NONE while this is
        // shown and GRADATION from onDestroy on.
        if (backgroundController != null) {
            backgroundController.setBackgroundWindow(Background$PROPERTY.NONE);
        }
    }

    @Override
    public final void onStop() {
        Log.d("f", "onStop()");
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        Log.d("f", "onDestroyView()");
        super.onDestroyView();

        ScreenUiUtils.enabled = false;
        if (viewModel != null) {
            BingCallbackAdapter bingObserver = this.bingObserver;
            viewModel.resultData.removeObserver(bingObserver);
        }
    }

    @Override
    public final void onDestroy() {
        Log.d("f", "onDestroy()");
        ScreenUiUtils.enabled = false;
        if (backgroundController != null) {
            backgroundController.setBackgroundWindow(Background$PROPERTY.GRADATION);
        }

        // Every BaseSimpleViewFragment held by the pager's fragment manager is removed in one
        // transaction; commitAllowingStateLoss lets it commit even after state has been saved.
        if (pagerAdapter != null) {
            FragmentManager fm = pagerAdapter.fragmentManager;
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null) {
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseSimpleViewFragment) {
                        String className = fragment.getClass().getSimpleName();
                        Log.d("l", "remove: ".concat(className));
                        transaction.remove(fragment);
                    }
                }

                transaction.commitAllowingStateLoss();
            }
        }

        // Ends the Rx subscriptions collected in disposables, unless they are already disposed.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        super.onDestroy();
    }

    /**
     * Moves the pager to the page whose item has the given vision mode.
     */
    public final void moveToMode(int visionMode) {
        // Does nothing before onCreateView has built the pager and its adapter.
        if (this.viewPager == null ||
                this.pagerAdapter == null) {
            return;
        }

        androidx.activity.StringLogHelpers.logDebug(visionMode, "moveToTargetMode : ", "f");

        ArrayList items = this.pagerAdapter.items;
        if (items != null) {
            // Every match calls setCurrentItem, so when several items share the mode the pager
            // ends on the last one; no match leaves the page as it is. Each item must be a
            // BaseMode or the cast throws.
            for (int i = 0; i < items.size(); i++) {
                if (((BaseMode) items.get(i)).getVisionMode() == visionMode) {
                    androidx.activity.StringLogHelpers.logDebug(i, "find index: ", "f");
                    this.viewPager.setCurrentItem(i);
                }
            }
        }
    }
}
