/*
 * Shows image search results in a staggered grid and wires them to a SearchResultsViewModel that
 * is shared at activity scope. initView builds the grid. setModeData either shows a lone thumbnail
 * for the TOS status, or builds an ImageLoadModel from the mode data. In that second case it sets
 * up a search request for the model's source, starts a first load or publishes the results it
 * already has, and binds the view model into the layout. Item lists reach the grid through the
 * observer, which calls updateItems. A configuration change posts a refreshSpanCount through
 * CardViewRunnable type 1.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingUtil;
import androidx.emoji2.text.CropImageSaver;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageFinder;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.image.PinterestInfo;
import com.samsung.android.visionintelligence.lens.data.cp.image.Result;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.image.BaiduBaikeInfo;
import com.samsung.android.visionintelligence.lens.image.CSC;
import com.samsung.android.visionintelligence.lens.image.common.ui.State;

import app.ui.binding.LenscardItemBindingBase;
import app.ui.binding.SimplePageItemBinding;
import app.display.DisplayInfo;
import app.mode.BaseMode;
import model.ImageLoadModel;
import request.BaiduSearchRequest;
import request.PinterestSearchRequest;
import app.lens.results.ItemAttacher;
import app.lens.results.PageObserver;
import app.lens.results.ResultConsumer;
import app.lens.results.SearchResultsViewModel;
import app.scheduler.MainScheduler;
import vision.lens.search.BaiduSearchData;
import vision.lens.search.ImageSearchBase;
import vision.lens.search.GenericSearchData;
import source.CachedImageSource;
import source.SearchRequest;
import threading.MainThreadScheduler;

import io.reactivex.internal.observers.LambdaObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class PinterestViewCard extends BaseViewCard {

    /**
     * Inflated in initView and later cast to SimplePageItemBinding in setModeData.
     */
    public LenscardItemBindingBase binding;
    public StaggeredGridLayoutManager layoutManager;
    public Context context;
    /**
     * Stays null until the first setModeData call that is not TOS completes; loadMore,
     * onPinterestLogoClicked and onDestoryView all check for null.
     */
    public SearchResultsViewModel viewModel;
    /**
     * A single instance lives for the card's lifetime, so onDestoryView removes the same observer
     * that setModeData registered.
     */
    public final Observer observer = new PinterestLoadObserver(this);

    public PinterestViewCard(Context context) {
        super(context);
        initView(context);
    }

    public PinterestViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PinterestViewCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PinterestViewCard(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context);
    }

    @Override
    public void fullViewLogging() {

    }

    public final void initView(Context context) {
        this.context = context;
        // context is assigned on the line above, so getSpanCount can see it here; with a null
        // context it would always return 2.
        layoutManager = new StaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL);
        // Inflated with no parent; addView at the end of this method attaches the root.
        binding = (LenscardItemBindingBase) DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.lenscard_discover_pinterest,
                null, false);
        Objects.requireNonNull(binding, "init() DataBinding inflation failed");

        binding.mRecyclerView.setLayoutManager(layoutManager);
        binding.mRecyclerView.setAdapter(new PinterestImageAdapter());
        // updatePadding reads binding, so it must run after the inflation above.
        updatePadding();

        addView(binding.getRoot());
    }

    @Override
    public void cardViewConfigurationChanged(Configuration configuration) {
        if (viewModel != null) {
            // Passes true when the night UI mode bit is set, and false otherwise.
            viewModel.setLoading((configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES);
        }
        binding.mActionButton.setBackground(
                getResources().getDrawable(R.drawable.ripple_button_basic, null));

        // The padding and span refresh is posted to the main looper instead of running inline
        // here.
        new Handler(Looper.getMainLooper()).post(new CardViewRunnable(this, 1));
    }

    /**
     * Static so that CardViewRunnable can call it. Padding and span count are computed again, and
     * the whole grid is rebound so that items lay out in the new column count.
     */
    public static void refreshSpanCount(PinterestViewCard card) {
        card.updatePadding();
        ((StaggeredGridLayoutManager) card.binding.mRecyclerView.getLayoutManager()).setSpanCount(
                card.getSpanCount());
        ((PinterestImageAdapter) card.binding.mRecyclerView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Sets equal left and right padding with zero top and bottom. Tablets and wide foldables use
     * the tablet dimension, and every other device uses the default one.
     */
    public final void updatePadding() {
        boolean useWideLayout = DisplayInfo.isTablet() || DisplayInfo.isFoldableWide();
        Resources resources = getResources();
        int padding = resources.getDimensionPixelSize(
                R.dimen.discover_pinterest_padding_horizontal);
        if (useWideLayout) {
            padding = resources.getDimensionPixelSize(
                    R.dimen.discover_pinterest_padding_horizontal_tablet);
        }
        binding.mRecyclerView.setPadding(padding, 0, padding, 0);
    }

    /**
     * Returns 3 columns on a tablet, on a wide foldable, or in landscape, and 2 otherwise. For
     * example, a phone in portrait gets 2 and the same phone in landscape gets 3. A null context
     * always gives 2.
     */
    private int getSpanCount() {
        return context != null
                && (DisplayInfo.isTablet() || DisplayInfo.isFoldableWide() ||
                context.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) ? 3 : 2;
    }

    public void onDestoryView() {
        if (viewModel != null) {
            viewModel.itemsLiveData.removeObserver(observer);
        }
    }

    /**
     * Replaces the adapter's items in place and redraws them all. data must not be null, because
     * ArrayList.addAll throws NullPointerException on null.
     */
    public static void updateItems(PinterestViewCard card, List data) {
        PinterestImageAdapter adapter = (PinterestImageAdapter) card.binding.mRecyclerView.getAdapter();
        ArrayList items = adapter.items;
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Acts only for the PINTEREST source; it logs an event and opens the view model's cursor
     * through its link opener.
     */
    public void onPinterestLogoClicked() {
        if (viewModel != null && viewModel.source == CSC.PINTEREST) {
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("8071");
            viewModel.linkOpener.openUrl(viewModel.cursor);
        }
    }

    public void loadMore() {
        if (viewModel != null) {
            viewModel.loadMore();
        }
    }

    /**
     * data must be an ImageSearchBase, or the cast below throws ClassCastException.
     */
    @Override
    public void setModeData(BaseMode data) {
        ImageSearchBase imageModeData = (ImageSearchBase) data;
        // For the TOS status only the thumbnail view is shown, and the method returns before any
        // view model work, so the previous viewModel field stays in place.
        if (data.getStatus() == BaseModeData.Status.STATUS_TOS) {
            Bitmap bitmap = imageModeData.bitmap;
            ImageView imageView = binding.mCardLayout.findViewById(
                    R.id.lenscard_image_thumb_onlyone);
            imageView.setImageBitmap(bitmap);
            binding.mResultLayout.setVisibility(View.GONE);
            binding.mCardLayout.setVisibility(View.VISIBLE);
            return;
        }
        binding.mResultLayout.setVisibility(View.VISIBLE);
        binding.mCardLayout.setVisibility(View.GONE);

        // Build the load model for the content provider of this mode
        CropImageSaver pathResolver = new CropImageSaver();
        pathResolver.context = context;
        Bitmap searchBitmap = imageModeData.bitmap;
        ImageLoadModel model;
        // GenericSearchData maps to the PINTEREST source and BaiduSearchData maps to BAIDU, which
        // also carries baike info. Any other type throws IllegalArgumentException before a view
        // model is touched.
        if (imageModeData instanceof GenericSearchData) {
            Log.d("e", "instanceof PinterestModeData");
            GenericSearchData pinterestData = (GenericSearchData) imageModeData;
            ArrayList pinterestResults = pinterestData.results;
            ArrayList pinterestTags = pinterestData.tags;
            Rect cropRect = imageModeData.roiRect;
            CSC csc = CSC.PINTEREST;
            // The bitmap cropped to roiRect is saved, and the path returned is what the search
            // request later reads.
            String path = pathResolver.saveCropImage(searchBitmap, cropRect, csc);
            ImageLoadModel builder = new ImageLoadModel();
            builder.imagePath = path;
            builder.results = pinterestResults;
            builder.tags = pinterestTags;
            builder.source = csc;
            model = new ImageLoadModel(builder);
        } else {
            if (!(imageModeData instanceof BaiduSearchData)) {
                throw new IllegalArgumentException("getImageSimpleViewLoadModel: this mode is not defined yet");
            }
            BaiduSearchData baiduData = (BaiduSearchData) imageModeData;
            ArrayList baiduResults = baiduData.results;
            BaiduBaikeInfo baiduBaikeInfo = baiduData.baikeInfo;
            ArrayList baiduTags = baiduData.tags;
            Rect cropRect = imageModeData.roiRect;
            CSC csc = CSC.BAIDU;
            String path = pathResolver.saveCropImage(searchBitmap, cropRect, csc);
            ImageLoadModel builder = new ImageLoadModel();
            builder.imagePath = path;
            builder.results = baiduResults;
            builder.baikeInfo = baiduBaikeInfo;
            builder.tags = baiduTags;
            builder.source = csc;
            model = new ImageLoadModel(builder);
        }

        Context applicationContext = context.getApplicationContext();
        // context must be a FragmentActivity that also serves as the LifecycleOwner. Because the
        // provider is scoped to the activity, each call gets the same SearchResultsViewModel
        // instance.
        FragmentActivity activity = (FragmentActivity) context;
        SearchResultsViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(
                SearchResultsViewModel.class);
        viewModel.itemsLiveData.observe((LifecycleOwner) context, observer);

        // A new link opener is created on every call and replaces the previous one.
        com.airbnb.lottie.LinkOpener linkOpener = new com.airbnb.lottie.LinkOpener();
        linkOpener.context = context;
        viewModel.linkOpener = linkOpener;

        CSC modelSource = model.source;
        String imagePath = model.imagePath;
        // A request is made for the model's source. PINTEREST gets a request holding an empty
        // PinterestInfo with a new Result. BAIDU gets a request with fresh subjects and a finder,
        // and a similar-image search starts at once; any exception from it is only logged.
        if (modelSource == CSC.PINTEREST) {
            PinterestSearchRequest pinterestRequest = new PinterestSearchRequest();
            pinterestRequest.context = applicationContext.getApplicationContext();
            pinterestRequest.imagePath = imagePath;
            pinterestRequest.pinterestInfo = new PinterestInfo();
            Result result = new Result();
            pinterestRequest.pinterestInfo.setSearchResult(result);
            viewModel.fallbackSource = pinterestRequest;
        } else if (modelSource == CSC.BAIDU) {
            BaiduSearchRequest baiduRequest = new BaiduSearchRequest();
            baiduRequest.resultSubject = io.reactivex.subjects.PublishSubject.create();
            baiduRequest.eventSubject = io.reactivex.subjects.PublishSubject.create();
            BstImageFinder finder = baiduRequest.imageFinder = new BstImageFinder(baiduRequest);
            baiduRequest.context = applicationContext.getApplicationContext();
            androidx.activity.StringLogHelpers.logDebugText("imagePath: ", imagePath, "a");
            baiduRequest.imagePath = imagePath;
            try {
                finder.searchSimilarImage(applicationContext, imagePath);
            } catch (Exception e) {
                Log.e("a", String.valueOf(e.getMessage()));
            }
            viewModel.fallbackSource = baiduRequest;
        }
        viewModel.source = model.source;
        // This is reset on every call, so the view model treats the new data as not yet loaded.
        viewModel.firstLoadDone.set(false);

        // The load-request subscription is built only once per view model. Later calls replace the
        // cache source with one made from their own fallback request.
        if (viewModel.cacheSource == null) {
            // The fallback source chosen above is the one wrapped by the cache.
            SearchRequest request = viewModel.fallbackSource;
            viewModel.dataSource = viewModel.cacheSource = new CachedImageSource(request);
            TimeUnit unit = TimeUnit.SECONDS;
            io.reactivex.subjects.PublishSubject loadRequests = viewModel.loadRequests;
            io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
            io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
            io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            // throttleFirst passes the first load request, then drops others for one second. For
            // example, requests at 0.0s, 0.4s and 1.2s let through the first and the third. The
            // subscription is added to the view model's disposables.
            io.reactivex.disposables.Disposable lambdaObserver = loadRequests
                    .throttleFirst(1L, unit, scheduler)
                    .subscribe(new ResultConsumer(viewModel, 0), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
            viewModel.disposables.add(lambdaObserver);
        } else {
            viewModel.dataSource = viewModel.cacheSource = new CachedImageSource(viewModel.fallbackSource);
        }

        // With no results given, the cached items are cleared, the state becomes LOADING, and the
        // first page is requested with a null key. Subscription work goes to
        // MainThreadScheduler.SCHEDULER and results come back on MainScheduler's scheduler.
        if (model.results == null || model.results.isEmpty()) {
            viewModel.loadedItems.clear();
            viewModel.state.set(State.LOADING);
            CachedImageSource source = viewModel.cacheSource;
            PageObserver pageObserver = new PageObserver(viewModel);
            source.loadObservable(null)
                    .subscribeOn(MainThreadScheduler.SCHEDULER)
                    .observeOn(MainScheduler.getScheduler())
                    .subscribe(pageObserver);
            ((io.reactivex.disposables.CompositeDisposable) source.disposables).add(pageObserver);
            viewModel.dataSource = viewModel.cacheSource;
        } else {
            // With results given, no network load starts: each result is attached through
            // ItemAttacher, and the loaded items are published at once.
            viewModel.loadedItems.clear();
            model.results.forEach(new ItemAttacher(viewModel, 0));
            viewModel.publishItems(viewModel.loadedItems);
        }

        viewModel.updateItemList(model.tags);

        BaiduBaikeInfo baikeInfo = model.baikeInfo;
        if (baikeInfo != null) {
            // The baike state is created only once per view model, and it keeps the link opener
            // that was current at that time, even after later calls replace viewModel.linkOpener.
            if (viewModel.baikeState == null) {
                com.google.android.material.datepicker.BaikeEntryState baikeState =
                        new com.google.android.material.datepicker.BaikeEntryState();
                baikeState.linkOpener = viewModel.linkOpener;
                viewModel.baikeState = baikeState;
            }
            com.google.android.material.datepicker.BaikeEntryState state = viewModel.baikeState;
            // The fields are filled only when the name, description and thumbnail URL are all
            // non-empty; otherwise the state keeps what an earlier call put there.
            if (!TextUtils.isEmpty(baikeInfo.getName()) && !TextUtils.isEmpty(baikeInfo.getDescription())
                    && !TextUtils.isEmpty(baikeInfo.getThumbUrl())) {
                state.name = new ObservableField<>(baikeInfo.getName());
                state.description = new ObservableField<>(baikeInfo.getDescription());
                state.thumbnailUrl = new ObservableField<>(baikeInfo.getThumbUrl());
                state.pageUrl = baikeInfo.getObjUrl();
                state.hasThumbnail = new ObservableField<>(Boolean.TRUE);
                state.busy = new ObservableBoolean(false);
                Drawable errorImage = baikeInfo.getErrorImage();
                state.errorImage = new ObservableField<>(errorImage);
            }
        }
        viewModel.networkSource = null;

        int uiMode = context.getResources().getConfiguration().uiMode;
        viewModel.setLoading((uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES);
        // The field is set only after all setup succeeds, so an exception above leaves the
        // previous view model in place.
        this.viewModel = viewModel;

        // Each binding variable is stored, marked dirty and followed by a rebind request
        SimplePageItemBinding pageBinding = (SimplePageItemBinding) binding;
        pageBinding.mImageViewModel = viewModel;
        synchronized (pageBinding) {
            pageBinding.mDirtyFlags |= 0x1000L;
        }
        pageBinding.notifyPropertyChanged(5);
        pageBinding.requestRebind();

        pageBinding.mViewModel = this.viewModel.itemList;
        synchronized (pageBinding) {
            pageBinding.mDirtyFlags |= 0x800L;
        }
        pageBinding.notifyPropertyChanged(2);
        pageBinding.requestRebind();

        // This may bind null when no baike info has ever arrived for this view model.
        pageBinding.mItemData = this.viewModel.baikeState;
        synchronized (pageBinding) {
            pageBinding.mDirtyFlags |= 0x200L;
        }
        pageBinding.notifyPropertyChanged(1);
        pageBinding.requestRebind();
    }
}
