/*
 * Shows Pinterest image results as a two-column staggered grid inside the simple view. The caller
 * first passes the mode data, captured bitmap and optional gallery path through the setters.
 * onCreateView2 then inflates the binding, maps those values into a load model, and builds a view
 * model chosen by the data's type. The view model's live item list is pushed into the grid
 * adapter, and its back-press, URL-opening and install-check hooks are wired up. The expansion
 * callbacks fade the title and resize the action bar as the panel grows.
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

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IActionbarCallback;
import com.samsung.android.visionintelligence.databinding.SimpleviewImagePinterestDynamicBinding;
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestModeData;
import com.samsung.android.visionintelligence.lens.image.common.data.DataMapper;
import com.samsung.android.visionintelligence.lens.image.common.data.RepositoryBuilder;
import com.samsung.android.visionintelligence.lens.image.common.ui.ImageSimpleViewLoadModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageItemViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageSimpleViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.PinterestFashionSimpleViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.PinterestHomeDecorSimpleViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.PinterestRecipeSimpleViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase.BackPressedUseCase;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase.FileProvider;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase.OpenUrlUseCase;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.List;

public class PinterestDynamicSimpleViewFragment extends ImageSimpleViewFragment {

    private static final String TAG = ImageSimpleViewFragment.class.getSimpleName();

    /**
     * Set by setDataForInitializing, setCapturedBitmap and setExternalCapturedPath, and read in
     * onCreateView2, so they must be set before the view is created.
     */
    public PinterestModeData imageModeData;
    public Bitmap capturedBitmap;
    public String galleryImagePath;
    private RepositoryBuilder repositoryBuilder;
    private ImageSimpleViewModel viewModel;
    private ImageSimpleViewLoadModel loadModel;
    private SimpleviewImagePinterestDynamicBinding dynamicBinding;
    private BackPressedUseCase backPressedUseCase;

    public enum CSC {
        PINTEREST,
        BAIDU
    }

    /**
     * Picks the view model class by mode: RECIPES and FASHION get their own, and any other type,
     * null included, falls through to home decor. Each gets a repository built from the load
     * model's captured image path and bookmark. ViewModelProviders scopes the instance to the
     * activity, so another request for the same class in that activity returns the same object.
     */
    private ImageSimpleViewModel createViewModel(Context context, ImageSimpleViewLoadModel loadModel,
                                                 FileProvider fileProvider, BackPressedUseCase backPressedUseCase,
                                                 PinterestModeData.Type mode) {
        ImageSimpleViewModel viewModel;
        if(mode == PinterestModeData.Type.RECIPES){
            viewModel = ViewModelProviders.of(getActivity()).get(PinterestRecipeSimpleViewModel.class);
            viewModel.setRepository(repositoryBuilder.getPinterestRecipeRepostory(context, loadModel.getCapturedImagePath(), loadModel.getBookmark()));
        }else if(mode == PinterestModeData.Type.FASHION){
            viewModel = ViewModelProviders.of(getActivity()).get(PinterestFashionSimpleViewModel.class);
            viewModel.setRepository(repositoryBuilder.getPinterestFashionRepostory(context, loadModel.getCapturedImagePath(), loadModel.getBookmark()));
        } else{
            viewModel = ViewModelProviders.of(getActivity()).get(PinterestHomeDecorSimpleViewModel.class);
            viewModel.setRepository(repositoryBuilder.getPinterestHomeDecorRepostory(context, loadModel.getCapturedImagePath(), loadModel.getBookmark()));
        }

        // Both LiveData observers use the fragment as lifecycle owner, so updates reach them only
        // while it is at least started.
        viewModel.getLiveImageData().observe(this, observer);
        viewModel.observeBackPressed(backPressedUseCase);
        viewModel.setOpenUrlUseCase(new OpenUrlUseCase(getContext()));
        viewModel.setDataForInitializing(loadModel, imageModeData, fileProvider);
        viewModel.onUiModeChanged(isNightMode(getContext().getResources().getConfiguration()));
        viewModel.installCheckEvent.observe(this, installCheckObserver);
        viewModel.installPopupCheck(context);
        return viewModel;
    }

    /**
     * Created with the fragment but run only when items arrive. It reads dynamicBinding at call
     * time and relies on the adapter being the BaseImageAdapter set in onCreateView2.
     */
    private Observer<List<ImageItemViewModel>> observer = e ->
            ((BaseImageAdapter)dynamicBinding.recyclerView.getAdapter()).updateItems(e);

    @Override
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // A back press is consumed when needCloseSearchView returns true; otherwise the base class
        // decides.
        if(backPressedUseCase.needCloseSearchView()){
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the view model in step with a night-mode switch; viewModel is the one
        // onCreateView2 stored.
        viewModel.onUiModeChanged(isNightMode(newConfig));
    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView2");

        dynamicBinding = (SimpleviewImagePinterestDynamicBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.simpleview_image_pinterest_dynamic , container, false);

        // Two columns scrolling vertically; the adapter starts empty and is filled by observer.
        dynamicBinding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        dynamicBinding.recyclerView.setAdapter(new BaseImageAdapter());
        // This one use case wraps the binding's search view and is shared by the view model and
        // onBackPressed.
        backPressedUseCase = new BackPressedUseCase(dynamicBinding.pinterestSearchview);
        repositoryBuilder = new RepositoryBuilder();
        FileProvider fileProvider = new FileProvider(getContext());
        // imageModeData must already be set, since it is read here and again for the type below.
        loadModel = DataMapper.getImageSimpleViewLoadModel(imageModeData, capturedBitmap, fileProvider, galleryImagePath);
        mHistoryMode = loadModel.isHistoryMode();

        PinterestModeData.Type mode = imageModeData.getType();
        // The repositories get the application context, while OpenUrlUseCase inside
        // createViewModel gets the fragment's own context.
        viewModel = createViewModel(getContext().getApplicationContext(), loadModel, fileProvider, backPressedUseCase, mode);
        // The binding receives the view model, the fragment and the keyword model so the layout's
        // expressions can reach them.
        dynamicBinding.setViewModel(viewModel);
        dynamicBinding.setFragment(this);
        dynamicBinding.setKeywordModel(viewModel.getKeywordViewModel());
        // The title doubles as the content description, so a screen reader reads the same text
        // that is shown.
        dynamicBinding.shop.setText(imageModeData.getTitle());
        dynamicBinding.shop.setContentDescription(imageModeData.getTitle());

        //  <STAT_LOGGING>
        SAUtil.setSAScreenId("331", false);

        return dynamicBinding.getRoot();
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
    public void onExpansionFinish(boolean isExpanded) {
        super.onExpansionFinish(isExpanded);

        // The full-height announcement is made only while this fragment is the selected one.
        if(isFragmentSelected()) {
            dynamicBinding.getRoot().announceForAccessibility(getString(R.string.contentdescription_simple_view_height_full));
        }

        setActionBarLayoutHeight(dynamicBinding.UpperBar);
        // Fully expanded hides the title and any other state restores it, matching the two ends of
        // the fade in onExpansionProgress.
        if (isExpanded) {
            dynamicBinding.shop.setAlpha((float) 0.0);
        }
        else {
            dynamicBinding.shop.setAlpha((float) 1.0);
        }
    }

    @Override
    public void onExpansionProgress(float pos) {
        super.onExpansionProgress(pos);

        // The title fades linearly over the first 50 units of pos: pos 0 gives alpha 1, pos 25
        // gives 0.5, and pos 50 or more gives 0.
        float alpha = pos > 50 ? (float) 0.0 : (float) 1.0 - pos / 50;
        dynamicBinding.shop.setAlpha(alpha);
        setActionBarLayoutHeight(dynamicBinding.UpperBar);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        // Returning false means touch events are never intercepted here and go on to the grid's
        // children.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pane title is cleared while paused; the null checks cover a pause that comes before
        // the view was created.
        if(dynamicBinding != null && dynamicBinding.getRoot() != null) {
            dynamicBinding.getRoot().setAccessibilityPaneTitle(null);
        }
    }

    public void setActionBarCallback(IActionbarCallback callback) {
    }

    @Override
    public void setCapturedBitmap(Bitmap capturedBitmap) {
        this.capturedBitmap = capturedBitmap;
    }

    @Override
    public void setDataForInitializing(Object data) {
        Log.d(TAG, "setData");
        // The cast requires a PinterestModeData; any other object throws ClassCastException.
        imageModeData = (PinterestModeData)data;
    }

    public void setExternalCapturedPath(String capturedPath){
        this.galleryImagePath = capturedPath;
    }
}
