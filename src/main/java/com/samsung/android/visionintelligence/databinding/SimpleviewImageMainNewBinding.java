/*
 * Binds the views of the simpleview_image_main_new layout to a fragment and three view models
 * through a bitmask of pending changes. Setters and observable change callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears the mask, re-reads only
 * the observables whose bits are set, re-registers on them and pushes the results into views. Two
 * included layouts, a keyword strip and an error view, are bound as children and run at the end of
 * each pass. Click, scroll and touch callbacks are attached once, on the first full pass, and look
 * up the current fragment or view model only when an event fires.
 */
package com.samsung.android.visionintelligence.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.lens.image.common.ui.State;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.BaiduBaikeViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageSimpleViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.KeywordViewModel;
import com.samsung.android.visionintelligence.lens.simpleview.ImageSimpleViewFragment;

/**
 * Implements the three callback listener interfaces so the four callback objects created in the
 * constructor can route events back into the _internalCallback methods, each tagged with a source
 * id.
 */
public class SimpleviewImageMainNewBinding extends androidx.databinding.ViewDataBinding implements android.databinding.generated.callback.OnInterceptTouchEvent.Listener, android.databinding.generated.callback.OnScrolled.Listener, android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Tells mapBindings which container slot holds which included layout, and in which slot the
     * child binding is stored.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but take part in no expression; mapBindings places them in slots 17 to
     * 22.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 23 to match slots 0 through 22 that mapBindings fills in the constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        // The keyword include sits inside slot 8 (keywordScroll) and its binding is stored in slot
        // 15; the error include sits inside slot 14 and is stored in slot 16.
        sIncludes.setIncludes(8, 
            new String[] {"simple_page_item_image_keyword"},
            new int[] {15},
            new int[] {com.samsung.android.visionintelligence.R.layout.simple_page_item_image_keyword});
        sIncludes.setIncludes(14, 
            new String[] {"image_error_view"},
            new int[] {16},
            new int[] {com.samsung.android.visionintelligence.R.layout.image_error_view});
        // The constructor only casts these id-only views; it never clears their tags and no
        // expression reads or writes them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.samsung.android.visionintelligence.R.id.UpperBar, 17);
        sViewsWithIds.put(com.samsung.android.visionintelligence.R.id.shop, 18);
        sViewsWithIds.put(com.samsung.android.visionintelligence.R.id.baike_desc, 19);
        sViewsWithIds.put(com.samsung.android.visionintelligence.R.id.keyword_frame, 20);
        sViewsWithIds.put(com.samsung.android.visionintelligence.R.id.content_divider, 21);
        sViewsWithIds.put(com.samsung.android.visionintelligence.R.id.more_result, 22);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout BottomBar;
    @NonNull
    public final android.widget.RelativeLayout UpperBar;
    @NonNull
    public final android.widget.TextView baikeAbstract;
    @NonNull
    public final android.widget.RelativeLayout baikeContainer;
    @NonNull
    public final android.widget.LinearLayout baikeDesc;
    @NonNull
    public final android.widget.Button baikeMore;
    @NonNull
    public final android.widget.ImageView baikePic;
    @NonNull
    public final android.widget.TextView baikeTitle;
    @NonNull
    public final android.widget.RelativeLayout bottomBorder;
    @NonNull
    public final android.view.View contentDivider;
    @NonNull
    public final android.widget.RelativeLayout keywordFrame;
    @NonNull
    public final android.widget.HorizontalScrollView keywordScroll;
    @NonNull
    public final android.widget.ProgressBar lenscardProgress;
    /**
     * Root LinearLayout of the layout, kept only so its lookup tag can be cleared; it has no id
     * and so no public field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    /**
     * Child binding of the included error view; executeBindings sets its visibility and view
     * model, then runs it through executeBindingsOn.
     */
    @Nullable
    private final com.samsung.android.visionintelligence.databinding.ImageErrorViewBinding mboundView141;
    /**
     * Child binding of the included keyword layout; it receives the keyword model only when bit
     * 0x1000 or the full-rebind bit is set.
     */
    @Nullable
    private final com.samsung.android.visionintelligence.databinding.SimplePageItemImageKeywordBinding mboundView8;
    @NonNull
    public final android.widget.TextView moreResult;
    @NonNull
    public final android.widget.SearchView pinterestSearchview;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView shop;
    @NonNull
    public final android.widget.RelativeLayout simpleviewImageMainLayout;
    @NonNull
    public final android.widget.ImageView url;
    // variables
    @Nullable
    private ImageSimpleViewFragment mFragment;
    /**
     * The variables below are copied into locals at the start of executeBindings, and the
     * callbacks read them when an event fires, so a null value makes the matching callback do
     * nothing.
     */
    @Nullable
    private BaiduBaikeViewModel mBaikeModel;
    /**
     * Held only for getState; neither executeBindings nor any callback reads this field. The
     * visible state comes from viewModel.state instead.
     */
    @Nullable
    private State mState;
    @Nullable
    private KeywordViewModel mKeywordModel;
    @Nullable
    private ImageSimpleViewModel mViewModel;
    // listeners
    @Nullable
    private final com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.OnInterceptTouchEvent mCallback11;
    /**
     * mCallback11 (source id 3) and mCallback12 (source id 4) go on recyclerView for touch
     * interception and scrolling.
     */
    @Nullable
    private final com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.OnScrolled mCallback12;
    /**
     * Source id 1, attached to baikeMore; a click calls openUrl on the current baike model.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Source id 2, attached to bottomBorder; a click calls onAppStart on the current view model.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Wires the already inflated view tree. The root must carry the layout tag that bind checks.
     */
    public SimpleviewImageMainNewBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the number of observable slots; it must match the localFieldId values 0 to 8 used
        // by updateRegistration and onFieldChange.
        super(bindingComponent, root, 9);
        // Walks the tree once and returns an array indexed by binding slot, holding views for
        // plain slots and child bindings for include slots 15 and 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.BottomBar = (android.widget.RelativeLayout) bindings[9];
        // Clears the lookup tag that mapBindings used to find this view; views bound by
        // expressions get this treatment, id-only views such as UpperBar do not.
        this.BottomBar.setTag(null);
        this.UpperBar = (android.widget.RelativeLayout) bindings[17];
        this.baikeAbstract = (android.widget.TextView) bindings[5];
        this.baikeAbstract.setTag(null);
        this.baikeContainer = (android.widget.RelativeLayout) bindings[2];
        this.baikeContainer.setTag(null);
        this.baikeDesc = (android.widget.LinearLayout) bindings[19];
        this.baikeMore = (android.widget.Button) bindings[6];
        this.baikeMore.setTag(null);
        this.baikePic = (android.widget.ImageView) bindings[4];
        this.baikePic.setTag(null);
        this.baikeTitle = (android.widget.TextView) bindings[3];
        this.baikeTitle.setTag(null);
        this.bottomBorder = (android.widget.RelativeLayout) bindings[10];
        this.bottomBorder.setTag(null);
        this.contentDivider = (android.view.View) bindings[21];
        this.keywordFrame = (android.widget.RelativeLayout) bindings[20];
        this.keywordScroll = (android.widget.HorizontalScrollView) bindings[8];
        this.keywordScroll.setTag(null);
        this.lenscardProgress = (android.widget.ProgressBar) bindings[13];
        this.lenscardProgress.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView141 = (com.samsung.android.visionintelligence.databinding.ImageErrorViewBinding) bindings[16];
        // Registers the include as a child so the base class treats it as part of this binding.
        setContainedBinding(this.mboundView141);
        this.mboundView8 = (com.samsung.android.visionintelligence.databinding.SimplePageItemImageKeywordBinding) bindings[15];
        setContainedBinding(this.mboundView8);
        this.moreResult = (android.widget.TextView) bindings[22];
        this.pinterestSearchview = (android.widget.SearchView) bindings[7];
        this.pinterestSearchview.setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[12];
        this.recyclerView.setTag(null);
        this.shop = (android.widget.TextView) bindings[18];
        this.simpleviewImageMainLayout = (android.widget.RelativeLayout) bindings[1];
        this.simpleviewImageMainLayout.setTag(null);
        this.url = (android.widget.ImageView) bindings[11];
        this.url.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // listeners
        mCallback11 = new android.databinding.generated.callback.OnInterceptTouchEvent(this, 3);
        // The second argument is the source id passed back to the _internalCallback methods; ids 1
        // and 2 share _internalCallbackOnClick and are told apart there.
        mCallback12 = new android.databinding.generated.callback.OnScrolled(this, 4);
        mCallback9 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback10 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Runs last, after the callback fields are assigned, because the first pass attaches those
        // callbacks to the views.
        invalidateAll();
    }

    /**
     * Forces every expression to be re-evaluated on the next pass, including both includes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4000 is the full-rebind bit and is part of every mask in executeBindings.
                // Other bits: 0x1 state, 0x2 searchViewVisible, 0x4 firstLoaded, 0x8 nightMode,
                // 0x10 description, 0x20 visible, 0x40 cpResources, 0x80 thumbnailUrl, 0x100 name
                // (observable slots 0 to 8), then 0x200 fragment, 0x400 baike model, 0x1000
                // keyword model and 0x2000 view model. This assignment replaces the all-ones
                // starting value.
                mDirtyFlags = 0x4000L;
        }
        // The includes keep their own masks, so they must be invalidated separately to rebind in
        // full.
        mboundView8.invalidateAll();
        mboundView141.invalidateAll();
        // Schedules executeBindings instead of running it now, so several changes in a row share
        // one pass.
        requestRebind();
    }

    /**
     * Reports pending work if this binding's mask is non-zero or either include still has pending
     * bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        if (mboundView141.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id to the matching typed setter. A value of the wrong type
     * fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setFragment((ImageSimpleViewFragment) variable);
        }
        else if (5 == variableId) {
            setBaikeModel((BaiduBaikeViewModel) variable);
        }
        else if (6 == variableId) {
            setState((State) variable);
        }
        else if (7 == variableId) {
            setKeywordModel((KeywordViewModel) variable);
        }
        else if (4 == variableId) {
            setViewModel((ImageSimpleViewModel) variable);
        }
        else {
            // An id this layout does not declare returns false, so the caller can tell that the
            // variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x200 is part of mask 0x6202, so changing the fragment re-reads searchViewVisible and
     * re-applies the search view's visibility, whose adapter takes the fragment as well.
     */
    public void setFragment(@Nullable ImageSimpleViewFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Uses the same id as setVariable so observers of this binding learn that the variable
        // changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ImageSimpleViewFragment getFragment() {
        return mFragment;
    }

    /**
     * Bit 0x400 appears in every baike mask, so a new model re-reads description, visible,
     * thumbnailUrl and name and moves the registrations to the new model's observables.
     */
    public void setBaikeModel(@Nullable BaiduBaikeViewModel BaikeModel) {
        this.mBaikeModel = BaikeModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public BaiduBaikeViewModel getBaikeModel() {
        return mBaikeModel;
    }

    /**
     * Stores the value only; no dirty bit is set and no rebind is requested.
     */
    public void setState(@Nullable State State) {
        this.mState = State;
    }
    @Nullable
    public State getState() {
        return mState;
    }

    /**
     * Bit 0x1000 only takes part in mask 0x5000, which passes the model on to the keyword include.
     */
    public void setKeywordModel(@Nullable KeywordViewModel KeywordModel) {
        this.mKeywordModel = KeywordModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public KeywordViewModel getKeywordModel() {
        return mKeywordModel;
    }

    /**
     * Bit 0x2000 is in every view model mask, so a new model re-reads all five of its observables,
     * re-registers on them and hands the model to the error include and the search view.
     */
    public void setViewModel(@Nullable ImageSimpleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public ImageSimpleViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Passes the owner on to both includes so their LiveData bindings follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView8.setLifecycleOwner(lifecycleOwner);
        mboundView141.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable changes; localFieldId is the slot given to
     * updateRegistration. Returning true lets the base class schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.databinding.ObservableField<State>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchViewVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelFirstLoaded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelNightMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeBaikeModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeBaikeModelVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelCpResources((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeBaikeModelThumbnailUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeBaikeModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below marks one bit only for fieldId 0, the id an observable reports for a
     * change of its whole value; any other id returns false and no rebind follows.
     */
    private boolean onChangeViewModelState(androidx.databinding.ObservableField<State> ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchViewVisible(androidx.databinding.ObservableBoolean ViewModelSearchViewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstLoaded(androidx.databinding.ObservableBoolean ViewModelFirstLoaded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNightMode(androidx.databinding.ObservableBoolean ViewModelNightMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBaikeModelDescription(androidx.databinding.ObservableField<java.lang.String> BaikeModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBaikeModelVisible(androidx.databinding.ObservableField<java.lang.Boolean> BaikeModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCpResources(androidx.databinding.ObservableInt ViewModelCpResources, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBaikeModelThumbnailUrl(androidx.databinding.ObservableField<java.lang.String> BaikeModelThumbnailUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBaikeModelName(androidx.databinding.ObservableField<java.lang.String> BaikeModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the binding pass. It reads values only for the bits that are set and then applies
     * them to views under the same masks, so locals left at their defaults are never pushed into
     * views.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the mask and clears it under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<State> viewModelState = null;
        java.lang.String baikeModelDescription = null;
        com.samsung.android.visionintelligence.lens.image.common.ui.State viewModelStateGet = null;
        java.lang.String baikeModelName = null;
        boolean viewModelStateGetEqualsLoading = false;
        boolean viewModelStateGetNotEqualsLoading = false;
        boolean viewModelStateGetEqualsError = false;
        boolean viewModelStateGetNotEqualsError = false;
        boolean viewModelStateGetEqualsLoadingMore = false;
        boolean lenscardProgressVisible = false;
        boolean recyclerViewVisible = false;
        java.lang.Boolean baikeModelVisibleGet = null;
        boolean safeUnboxBaikeModelVisible = false;
        java.lang.String baikeModelThumbnailUrl = null;
        androidx.databinding.ObservableField<java.lang.Boolean> baikeModelVisible1 = null;
        androidx.databinding.ObservableInt viewModelCpResources = null;
        boolean viewModelNightMode = false;
        androidx.databinding.ObservableField<java.lang.String> baikeModelThumbnailUrl1 = null;
        androidx.databinding.ObservableField<java.lang.String> baikeModelName1 = null;
        androidx.databinding.ObservableField<java.lang.String> baikeModelDescription1 = null;
        // The variables are copied once, so the whole pass sees one consistent set even if a
        // setter runs concurrently.
        com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageSimpleViewModel viewModel = mViewModel;
        boolean viewModelFirstLoaded1 = false;
        androidx.databinding.ObservableBoolean viewModelFirstLoaded = null;
        boolean viewModelSearchViewVisible = false;
        com.samsung.android.visionintelligence.lens.image.common.viewmodel.KeywordViewModel keywordModel = mKeywordModel;
        androidx.databinding.ObservableBoolean viewModelSearchViewVisible1 = null;
        com.samsung.android.visionintelligence.lens.image.common.viewmodel.BaiduBaikeViewModel baikeModel = mBaikeModel;
        androidx.databinding.ObservableBoolean viewModelNightMode1 = null;
        int viewModelCpResourcesGet = 0;
        ImageSimpleViewFragment fragment = mFragment;

        // 0x45b0 combines the full-rebind bit, the baike model bit and the four baike observable
        // bits; if none is set, no baike value is read.
        if ((dirtyFlags & 0x45b0L) != 0) {


            if ((dirtyFlags & 0x4410L) != 0) {

                    if (baikeModel != null) {
                        // read baikeModel.description
                        baikeModelDescription1 = baikeModel.description;
                    }
                    // Moves the listener in slot 4 to the current observable; a null argument
                    // drops the old registration, so a replaced model stops driving this binding.
                    updateRegistration(4, baikeModelDescription1);

                if (baikeModelDescription1 != null) {
                    // read baikeModel.description.get()
                    baikeModelDescription = baikeModelDescription1.get();
                }
            }
            if ((dirtyFlags & 0x4420L) != 0) {

                    if (baikeModel != null) {
                        // read baikeModel.visible
                        baikeModelVisible1 = baikeModel.visible;
                    }
                    updateRegistration(5, baikeModelVisible1);

                if ((dirtyFlags & 0x4420L) != 0) {
                    // read baikeModel.visible.get()
                    if (baikeModelVisible1 != null) {
                        // With a null model, field or value, baikeModelVisibleGet stays null and
                        // safeUnbox turns it into false, so the container is hidden.
                        baikeModelVisibleGet = baikeModelVisible1.get();
                    }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(baikeModel.visible.get())
                        safeUnboxBaikeModelVisible = androidx.databinding.ViewDataBinding.safeUnbox(baikeModelVisibleGet);
                }
            }
            if ((dirtyFlags & 0x4480L) != 0) {

                    if (baikeModel != null) {
                        // read baikeModel.thumbnailUrl
                        baikeModelThumbnailUrl1 = baikeModel.thumbnailUrl;
                    }
                    updateRegistration(7, baikeModelThumbnailUrl1);

                if (baikeModelThumbnailUrl1 != null) {
                    // read baikeModel.thumbnailUrl.get()
                    baikeModelThumbnailUrl = baikeModelThumbnailUrl1.get();
                }
            }
            if ((dirtyFlags & 0x4500L) != 0) {

                    if (baikeModel != null) {
                        // read baikeModel.name
                        baikeModelName1 = baikeModel.name;
                    }
                    updateRegistration(8, baikeModelName1);

                if (baikeModelName1 != null) {
                    // read baikeModel.name.get()
                    baikeModelName = baikeModelName1.get();
                }
            }
        }
        // 0x624f includes the fragment bit 0x200 because the searchViewVisible read below must
        // also run when only the fragment changed.
        if ((dirtyFlags & 0x624fL) != 0) {


            // A null view model or a null state leaves viewModelStateGet null, so every equality
            // test below is false and every inequality is true.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.state;
                    }
                    updateRegistration(0, viewModelState);


                    if (viewModelState != null) {
                        // read viewModel.state.get()
                        viewModelStateGet = viewModelState.get();
                    }
                    // read viewModel.state.get() == com.samsung.android.visionintelligence.lens.image.common.ui.State.LOADING
                    viewModelStateGetEqualsLoading = (viewModelStateGet) == (com.samsung.android.visionintelligence.lens.image.common.ui.State.LOADING);
                    // read viewModel.state.get() != com.samsung.android.visionintelligence.lens.image.common.ui.State.LOADING
                    viewModelStateGetNotEqualsLoading = (viewModelStateGet) != (com.samsung.android.visionintelligence.lens.image.common.ui.State.LOADING);
                    // read viewModel.state.get() == com.samsung.android.visionintelligence.lens.image.common.ui.State.ERROR
                    viewModelStateGetEqualsError = (viewModelStateGet) == (com.samsung.android.visionintelligence.lens.image.common.ui.State.ERROR);
                // Sets branch bits in the local copy only (0x10000 or 0x8000, then 0x40000 or
                // 0x20000) to choose which later comparisons run; they never reach mDirtyFlags.
                if((dirtyFlags & 0x6001L) != 0) {
                    if(viewModelStateGetEqualsLoading) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x6001L) != 0) {
                    if(viewModelStateGetNotEqualsLoading) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            // The mask has the fragment bit, because the visibility call further down needs the
            // fresh flag whenever the fragment changes.
            if ((dirtyFlags & 0x6202L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchViewVisible
                        viewModelSearchViewVisible1 = viewModel.searchViewVisible;
                    }
                    updateRegistration(1, viewModelSearchViewVisible1);

                if (viewModelSearchViewVisible1 != null) {
                    // read viewModel.searchViewVisible.get()
                    viewModelSearchViewVisible = viewModelSearchViewVisible1.get();
                }
            }
            if ((dirtyFlags & 0x6004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstLoaded
                        viewModelFirstLoaded = viewModel.firstLoaded;
                    }
                    updateRegistration(2, viewModelFirstLoaded);

                if (viewModelFirstLoaded != null) {
                    // read viewModel.firstLoaded.get()
                    viewModelFirstLoaded1 = viewModelFirstLoaded.get();
                }
            }
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nightMode
                        viewModelNightMode1 = viewModel.nightMode;
                    }
                    updateRegistration(3, viewModelNightMode1);

                if (viewModelNightMode1 != null) {
                    // read viewModel.nightMode.get()
                    viewModelNightMode = viewModelNightMode1.get();
                }
            }
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cpResources
                        viewModelCpResources = viewModel.cpResources;
                    }
                    // Slot 6 holds an ObservableInt; its value is passed to loadImage as an int,
                    // not as a URL.
                    updateRegistration(6, viewModelCpResources);

                if (viewModelCpResources != null) {
                    // read viewModel.cpResources.get()
                    viewModelCpResourcesGet = viewModelCpResources.get();
                }
            }
        }

        // Runs only when state is not LOADING (bit 0x40000); otherwise
        // viewModelStateGetNotEqualsError keeps its default false.
        if((dirtyFlags & 0x40000L) != 0) {

                // read viewModel.state.get() != com.samsung.android.visionintelligence.lens.image.common.ui.State.ERROR
                viewModelStateGetNotEqualsError = (viewModelStateGet) != (com.samsung.android.visionintelligence.lens.image.common.ui.State.ERROR);
        }
        // Runs only when state is not LOADING (bit 0x8000), since a LOADING state already makes
        // the progress bar visible.
        if((dirtyFlags & 0x8000L) != 0) {

                // read viewModel.state.get() == com.samsung.android.visionintelligence.lens.image.common.ui.State.LOADING_MORE
                viewModelStateGetEqualsLoadingMore = (viewModelStateGet) == (com.samsung.android.visionintelligence.lens.image.common.ui.State.LOADING_MORE);
        }
        // Example: LOADING gives progress true and list false; LOADING_MORE gives both true; ERROR
        // gives both false while the error include turns visible; a null state gives progress
        // false and list true.
        if((dirtyFlags & 0x6001L) != 0) {

                // progress shows while loading or loading more
                lenscardProgressVisible = (viewModelStateGetEqualsLoading) ? (true) : (viewModelStateGetEqualsLoadingMore);
                // list shows when neither loading nor in error
                recyclerViewVisible = (viewModelStateGetNotEqualsLoading) ? (viewModelStateGetNotEqualsError) : (false);
        }

        // The bottom bar's visibility follows firstLoaded; a null view model leaves it false.
        if ((dirtyFlags & 0x6004L) != 0) {

            com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.setVisible(this.BottomBar, viewModelFirstLoaded1);
        }
        if ((dirtyFlags & 0x4410L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.baikeAbstract, baikeModelDescription);
        }
        if ((dirtyFlags & 0x4420L) != 0) {

            com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.setVisible(this.baikeContainer, safeUnboxBaikeModelVisible);
        }
        // Only on a full rebind: the listeners are attached once, and they read the current
        // fragment and models when an event fires, so later setter calls need no new wiring.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.baikeMore.setOnClickListener(mCallback9);
            this.bottomBorder.setOnClickListener(mCallback10);
            // Only the intercept callback is supplied; the touch and disallow-intercept slots are
            // passed as null.
            com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.setOnInterceptTouch(this.recyclerView, mCallback11, (com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.OnTouchEvent)null,(com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.OnRequestDisallowInterceptTouchEvent)null);
            com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.setOnScrolled(this.recyclerView, (com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.OnScrollStateChanged)null, mCallback12);
        }
        // The thumbnail URL is loaded together with a drawable resolved from a fixed resource id
        // through this view's resources.
        if ((dirtyFlags & 0x4480L) != 0) {

            com.samsung.android.visionintelligence.lens.image.common.databinding.ModelBindings.loadImage(this.baikePic, baikeModelThumbnailUrl, getDrawableFromResource(this.baikePic, 2131230765));
        }
        if ((dirtyFlags & 0x4500L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.baikeTitle, baikeModelName);
        }
        // The bottom border's background follows searchViewVisible, under a mask that leaves out
        // the fragment bit.
        if ((dirtyFlags & 0x6002L) != 0) {

            com.samsung.android.visionintelligence.lens.image.common.databinding.ModelBindings.setBackground(this.bottomBorder, viewModelSearchViewVisible);
        }
        if((dirtyFlags & 0x6001L) != 0) {

            com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.setVisible(this.lenscardProgress, lenscardProgressVisible);
            // The error include shows only for ERROR; a null state hides it.
            this.mboundView141.setVisible(viewModelStateGetEqualsError);
            com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.setVisible(this.recyclerView, recyclerViewVisible);
        }
        // The view model itself goes to the error include and to the search view's submit handler,
        // so both follow a new model even when none of its fields changed.
        if ((dirtyFlags & 0x6000L) != 0) {

            this.mboundView141.setViewModel(viewModel);
            com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.onQueryTextSubmit(this.pinterestSearchview, viewModel);
        }
        if ((dirtyFlags & 0x5000L) != 0) {

            this.mboundView8.setKeywordViewModel(keywordModel);
        }
        // Night mode drives the search view and the main layout background together, so the two
        // always switch at the same time.
        if ((dirtyFlags & 0x6008L) != 0) {

            com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.setTextViewBackgroundColor(this.pinterestSearchview, viewModelNightMode);
            com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.setRelativeLayoutBackgroundColor(this.simpleviewImageMainLayout, viewModelNightMode);
        }
        // Visibility depends on both the fragment and the flag, so a change to either one
        // re-applies it.
        if ((dirtyFlags & 0x6202L) != 0) {

            com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings.setVisible(this.pinterestSearchview, fragment, viewModelSearchViewVisible);
        }
        // The image is loaded from the int held in cpResources.
        if ((dirtyFlags & 0x6040L) != 0) {

            com.samsung.android.visionintelligence.lens.image.common.databinding.ModelBindings.loadImage(this.url, viewModelCpResourcesGet);
        }
        // The includes run after this binding has pushed its values into them, so they pick up the
        // new visibility, view model and keyword model in the same pass.
        executeBindingsOn(mboundView8);
        executeBindingsOn(mboundView141);
    }
    // Listener Stub Implementations
    @Override
    public final boolean _internalCallbackOnInterceptTouchEvent(int sourceId , androidx.recyclerview.widget.RecyclerView callbackArg_0, android.view.MotionEvent callbackArg_1) {
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment.onInterceptTouchEvent(view, event)
        boolean fragmentOnInterceptTouchEvent = false;
        // fragment
        ImageSimpleViewFragment fragment = mFragment;

        // With no fragment the touch is not intercepted and false is returned; otherwise the
        // fragment's answer is passed back to the RecyclerView.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragmentOnInterceptTouchEvent = fragment.onInterceptTouchEvent(callbackArg_0, callbackArg_1);
        }
        return fragmentOnInterceptTouchEvent;
    }
    /**
     * Each scroll event with a non-null view model calls onLoadMore; dx and dy are not examined
     * here.
     */
    @Override
    public final void _internalCallbackOnScrolled(int sourceId , androidx.recyclerview.widget.RecyclerView callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageSimpleViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onLoadMore();
        }
    }
    /**
     * Both click callbacks land here; the models are read at click time, so the model current when
     * the user taps is the one used.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // baikeModel
        com.samsung.android.visionintelligence.lens.image.common.viewmodel.BaiduBaikeViewModel baikeModel = mBaikeModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageSimpleViewModel viewModel = mViewModel;
        // baikeModel != null
        boolean baikeModelJavaLangObjectNull1 = false;

        // Source id 1 is baikeMore and calls openUrl; source id 2 is bottomBorder and calls
        // onAppStart. A null model makes the click do nothing.
        switch(sourceId) {
            case 1: {

                baikeModelJavaLangObjectNull1 = (baikeModel) != (null);
                if (baikeModelJavaLangObjectNull1) {
                    baikeModel.openUrl();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAppStart();
                }
                break;
            }
        }
    }

    /**
     * Inflates with the default binding component; attachToRoot decides whether the new tree is
     * added to root.
     */
    @NonNull
    public static SimpleviewImageMainNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to DataBindingUtil, which inflates the layout and builds this binding through the
     * given component.
     */
    @NonNull
    public static SimpleviewImageMainNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<SimpleviewImageMainNewBinding>inflate(inflater, com.samsung.android.visionintelligence.R.layout.simpleview_image_main_new, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, using the default component.
     */
    @NonNull
    public static SimpleviewImageMainNewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SimpleviewImageMainNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then binds the result, which passes the
        // tag check because the view comes from this layout.
        return bind(inflater.inflate(com.samsung.android.visionintelligence.R.layout.simpleview_image_main_new, null, false), bindingComponent);
    }
    /**
     * Binds an already inflated view with the default component.
     */
    @NonNull
    public static SimpleviewImageMainNewBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SimpleviewImageMainNewBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one without the tag, fails here with a RuntimeException
        // whose message includes the tag it found.
        if (!"layout/simpleview_image_main_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SimpleviewImageMainNewBinding(bindingComponent, view);
    }
}
