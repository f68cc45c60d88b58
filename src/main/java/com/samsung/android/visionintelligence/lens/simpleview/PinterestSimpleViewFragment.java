/*
 * Shows image search results as a two-column staggered grid, bound to a view model that is shared
 * at activity scope. The view is built only after setDataForInitializing has stored the mode data.
 * onCreateView2 maps that data, the captured bitmap and the gallery path into a load model, and
 * createViewModel then picks a repository by CSC and hands the data on. Item lists from the view
 * model's live data reach the grid adapter through the observer. Expansion callbacks fade the shop
 * view, and a back press first lets the search view close.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IActionbarCallback;
import com.samsung.android.visionintelligence.databinding.SimpleviewImagePinterestBinding;
import com.samsung.android.visionintelligence.lens.data.modedata.image.ImageModeData;
import com.samsung.android.visionintelligence.lens.image.CSC;
import com.samsung.android.visionintelligence.lens.image.common.data.DataMapper;
import com.samsung.android.visionintelligence.lens.image.common.data.RepositoryBuilder;
import com.samsung.android.visionintelligence.lens.image.common.ui.ImageSimpleViewLoadModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageItemViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.PinterestSimpleViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase.BackPressedUseCase;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase.FileProvider;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase.OpenUrlUseCase;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.List;

/**
 * PinterestSimpleViewFragment class for PinterestView Result.
 */
public class PinterestSimpleViewFragment extends ImageSimpleViewFragment {

    private static final String TAG = ImageSimpleViewFragment.class.getSimpleName();
    private PinterestSimpleViewModel viewModel;
    private SimpleviewImagePinterestBinding binding;
    /**
     * Casts the adapter to BaseImageAdapter, so it relies on onCreateView2 having set that adapter
     * on the bound RecyclerView before any list is delivered.
     */
    private Observer<List<ImageItemViewModel>> observer = items ->
            ((BaseImageAdapter) binding.recyclerView.getAdapter()).updateItems(items);
    public ImageModeData imageModeData;
    public String galleryImagePath;
    public Bitmap capturedBitmap;
    private RepositoryBuilder repositoryBuilder;
    private BackPressedUseCase backPressedUseCase;

    public PinterestSimpleViewFragment() {
    }

    private PinterestSimpleViewModel createViewModel(Context context,
                                                     ImageSimpleViewLoadModel model,
                                                     FileProvider fileProvider,
                                                     BackPressedUseCase backPressedUseCase) {
        // Scoped to the activity, so this fragment and any other fragment of the same activity get
        // the same instance back.
        PinterestSimpleViewModel pinterestSimpleViewModel =
                ViewModelProviders.of(getActivity()).get(PinterestSimpleViewModel.class);
        // Removing before observing keeps one registration of this observer if the shared view
        // model is set up again.
        pinterestSimpleViewModel.getLiveImageData().removeObserver(observer);
        pinterestSimpleViewModel.getLiveImageData().observe(this, observer);
        pinterestSimpleViewModel.observeBackPressed(backPressedUseCase);
        pinterestSimpleViewModel.setOpenUrlUseCase(new OpenUrlUseCase(getContext()));
        // Only the PINTEREST branch registers the install-check observer and runs the popup check.
        // BAIDU only sets a repository, and any other CSC leaves the repository as it was.
        if (model.getCsc() == CSC.PINTEREST) {
            pinterestSimpleViewModel.installCheckEvent.observe(this, installCheckObserver);
            pinterestSimpleViewModel.installPopupCheck(context);

            pinterestSimpleViewModel
                    .setRepository(repositoryBuilder.getPinterestRepostory(context,
                            model.getCapturedImagePath(),  model.getBookmark()));
        } else if (model.getCsc() == CSC.BAIDU) {
            pinterestSimpleViewModel.setRepository(repositoryBuilder.getBaiduRepository(context,
                    model.getCapturedImagePath()));
        }
        // imageModeData is the field that onCreateView2 has already checked for null before
        // calling here.
        pinterestSimpleViewModel.setDataForInitializing(model,
                imageModeData, fileProvider);
        // Pushes the current night-mode state once at creation; later switches arrive through
        // onConfigurationChanged.
        pinterestSimpleViewModel.onUiModeChanged(isNightMode
                (getContext().getResources().getConfiguration()));
        return pinterestSimpleViewModel;
    }

    @Override
    public boolean onBackPressed() {
        Log.d(TAG, "on" + "BackPressed");
        // If the search view reports it must close, the press is consumed and the parent's
        // handling is skipped.
        if (backPressedUseCase.needCloseSearchView()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // viewModel stays null until onCreateView2 creates it, which never happens when no mode
        // data was set.
        if (viewModel != null) {
            viewModel.onUiModeChanged(isNightMode(newConfig));
        }
    }

    public void setActionBarCallback(IActionbarCallback actionBarCallback) {

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onExpansionFinish(boolean mode) {
        super.onExpansionFinish(mode);

        // The accessibility announcement is made only for the selected page, though the bar height
        // and shop alpha are updated either way.
        if (isFragmentSelected()) {
            View announceView = binding.getRoot();
            announceView.announceForAccessibility(getString(2131821235));
        }

        setActionBarLayoutHeight(binding.UpperBar);

        // A true mode hides the shop view fully; false shows it fully.
        if (mode) {
            binding.shop.setAlpha(0.0f);
        } else {
            binding.shop.setAlpha(1.0f);
        }
    }

    @Override
    public void onExpansionProgress(float percentage) {
        super.onExpansionProgress(percentage);
        float alpha;
        // Fades the shop view over the first half of the expansion. At 25 the alpha is 1 - 25/50 =
        // 0.5, at 50 it is 0, and above 50 it stays 0.
        if (percentage > 50.0f) {
            alpha = 0.0f;
        } else {
            alpha = 1.0f - (percentage / 50.0f);
        }
        binding.shop.setAlpha(alpha);
        setActionBarLayoutHeight(binding.UpperBar);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        final int action = e.getAction();

        // The mask strips the pointer-index bits, so a first-finger down is matched whatever the
        // index.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                InputMethodManager ims =
                        (InputMethodManager) getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard on any touch-down in the list. The method returns false, so
                // the touch is never intercepted and the list still scrolls and clicks normally.
                ims.hideSoftInputFromWindow(rv.getWindowToken(), 0);
                break;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // binding is null when onCreateView2 returned early for missing mode data.
        if ((null != binding) && (null != binding.getRoot())) {
            binding.getRoot().setAccessibilityPaneTitle(null);
        }
    }

    @Override
    public void setDataForInitializing(Object data) {
        Log.d(TAG, "setData");
        // The cast fails with ClassCastException for anything other than ImageModeData. The value
        // must be set before onCreateView2, or no view is built.
        imageModeData = (ImageModeData) data;
    }

    public void setExternalCapturedPath(String externalpath) {
        galleryImagePath = externalpath;
    }

    @Override
    public void setCapturedBitmap(Bitmap bitmap) {
        capturedBitmap = bitmap;
    }

    @Override
    public View onCreateView2(LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView2");
        // Without mode data no layout is inflated, and binding, viewModel and backPressedUseCase
        // all stay null.
        if (imageModeData == null) {
            return null;
        }

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.simpleview_image_pinterest,
                container, false);
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        binding.recyclerView.setAdapter(new BaseImageAdapter());

        // Wraps the search view so that onBackPressed can ask whether it needs closing.
        backPressedUseCase = new BackPressedUseCase(binding.pinterestSearchview);
        repositoryBuilder = new RepositoryBuilder();
        FileProvider fileProvider = new FileProvider(getContext());
        ImageSimpleViewLoadModel simpleViewLoadModel =
                DataMapper.getImageSimpleViewLoadModel(imageModeData, capturedBitmap,
                        fileProvider, galleryImagePath);
        // History mode is read from the mapped load model and stored in the inherited field.
        mHistoryMode = simpleViewLoadModel.isHistoryMode();
        // The application context, not the fragment, is what the repositories and the
        // install-popup check receive.
        viewModel = createViewModel(this.getContext().getApplicationContext(), simpleViewLoadModel,
                fileProvider, backPressedUseCase);
        // Bindings are set only after the view model exists, because the keyword and Baike models
        // are taken from it.
        binding.setViewModel(viewModel);
        binding.setFragment(this);
        binding.setKeywordModel(viewModel.getKeywordViewModel());
        binding.setBaikeModel(viewModel.getBaiduBaikeViewModel());

        SAUtil.setSAScreenId("331", false);
        return binding.getRoot();
    }

}
