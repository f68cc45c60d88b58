/*
 * Binds a layout to three models and a fragment, keeping its views in step with the models'
 * observable fields. The layout holds a result list, a search view, a card with title, picture,
 * abstract and a more button, and two included sub-layouts. Setters and observable change
 * callbacks only set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits, re-reads only the fields whose bits are set,
 * re-registers their listeners and pushes the values into views. Click, scroll and touch-intercept
 * events from views come in through four callback objects keyed by a source id and are routed at
 * event time to whichever models and fragment are set then.
 */
package com.samsung.android.visionintelligence.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnInterceptTouchEvent;
import android.databinding.generated.callback.OnScrolled;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.image.common.databinding.ModelBindings;
import com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings;
import com.samsung.android.visionintelligence.lens.image.common.ui.State;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.BaiduBaikeViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.KeywordViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.PinterestSimpleViewModel;
import com.samsung.android.visionintelligence.lens.simpleview.PinterestSimpleViewFragment;

/**
 * The unchecked suppression covers the casts in onFieldChange from Object to the generic
 * ObservableField types.
 */
@SuppressWarnings("unchecked")
public class SimpleviewImagePinterestBinding extends ViewDataBinding implements OnClickListener.Listener, OnScrolled.Listener, OnInterceptTouchEvent.Listener {

    /**
     * Describes which binding slots hold included layouts. Slot 8 contains an included binding
     * stored at slot 15, and slot 14 contains one at slot 16. The total of 23 slots matches the
     * size passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 17 to 22 for views that are found only by id and carry no bound
     * expression. The constructor does not clear their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // Each call gives the host slot, the included layout's name, the slot that receives its
        // binding object, and its layout resource.
        sIncludes.setIncludes(8, new String[]{"simple_page_item_image_keyword"}, new int[]{15}, new int[]{2131493095});
        sIncludes.setIncludes(14, new String[]{"image_error_view"}, new int[]{16}, new int[]{2131492936});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296271, 17);
        sViewsWithIds.put(2131297046, 18);
        sViewsWithIds.put(2131296371, 19);
        sViewsWithIds.put(2131296665, 20);
        sViewsWithIds.put(2131296476, 21);
        sViewsWithIds.put(2131296805, 22);
    }

    /**
     * Public view references are filled once from the bindings array in the constructor and never
     * reassigned. The slot index used there, not the field order, ties each field to its view.
     */
    @NonNull
    public final RelativeLayout BottomBar;
    @NonNull
    public final RelativeLayout UpperBar;
    @NonNull
    public final TextView baikeAbstract;
    @NonNull
    public final RelativeLayout baikeContainer;
    @NonNull
    public final LinearLayout baikeDesc;
    @NonNull
    public final Button baikeMore;
    @NonNull
    public final ImageView baikePic;
    @NonNull
    public final TextView baikeTitle;
    @NonNull
    public final RelativeLayout bottomBorder;
    @NonNull
    public final View contentDivider;
    @NonNull
    public final RelativeLayout keywordFrame;
    @NonNull
    public final HorizontalScrollView keywordScroll;
    @NonNull
    public final ProgressBar lenscardProgress;
    @NonNull
    public final TextView moreResult;
    @NonNull
    public final SearchView pinterestSearchview;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView shop;
    @NonNull
    public final RelativeLayout simpleviewImageMainLayout;
    @NonNull
    public final ImageView url;
    /**
     * The root at slot 0 and the container at slot 14 have no public field. The constructor only
     * clears their tags, and executeBindings never writes to them directly.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView14;
    /**
     * Binding of the layout included inside slot 14. executeBindings hands it the view model and
     * switches its visibility on when the state is ERROR.
     */
    @Nullable
    private final ImageErrorViewBinding mboundView141;
    /**
     * Binding of the keyword layout included inside slot 8. It receives keywordModel whenever that
     * variable changes.
     */
    @Nullable
    private final SimplePageItemImageKeywordBinding mboundView8;
    /**
     * The click callbacks carry source ids 2 and 1, and _internalCallbackOnClick switches on that
     * id. Id 2, on bottomBorder, calls onAppStart, and id 1, on baikeMore, calls openUrl.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Scroll callback with id 4 and touch-intercept callback with id 3. Both are attached to
     * recyclerView during a full bind.
     */
    @Nullable
    private final ViewBindings.OnScrolled mCallback8;
    @Nullable
    private final ViewBindings.OnInterceptTouchEvent mCallback7;
    /**
     * Variables set through the setters or setVariable. executeBindings and the callbacks
     * null-check the models before reading their fields or calling them, so a model can be cleared
     * at any time.
     */
    @Nullable
    private BaiduBaikeViewModel mBaikeModel;
    @Nullable
    private KeywordViewModel mKeywordModel;
    @Nullable
    private PinterestSimpleViewModel mViewModel;
    @Nullable
    private PinterestSimpleViewFragment mFragment;
    /**
     * Stored by setState and returned by getState. Setting it sets no dirty bit and requests no
     * rebind.
     */
    @Nullable
    private State mState;
    /**
     * One bit per source of change: 0x1 state, 0x2 searchViewVisible, 0x4 firstLoaded, 0x8
     * baikeModel.nightMode, 0x10 viewModel.nightMode, 0x20 description, 0x40 visible, 0x80
     * cpResources, 0x100 thumbnailUrl, 0x200 name, 0x400 fragment, 0x800 baikeModel, 0x2000
     * keywordModel, 0x4000 viewModel and 0x8000 everything. It is read and written only inside
     * synchronized(this), and the constructor's invalidateAll replaces the initial -1 with 0x8000.
     */
    private long mDirtyFlags = -1;

    /**
     * The 10 passed to super is the number of observable field ids, 0 to 9, that onFieldChange and
     * updateRegistration use. Each id names one observed field.
     */
    public SimpleviewImagePinterestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 10);
        // mapBindings walks the view tree and fills a 23-slot array. Included layouts come back as
        // binding objects at slots 15 and 16, not as plain views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.BottomBar = (RelativeLayout) bindings[9];
        // Only views that carry bound expressions get setTag(null). The id-only views at slots 17
        // to 22 keep whatever tag the layout gave them.
        this.BottomBar.setTag(null);
        this.UpperBar = (RelativeLayout) bindings[17];
        this.baikeAbstract = (android.widget.TextView) bindings[5];
        this.baikeAbstract.setTag(null);
        this.baikeContainer = (RelativeLayout) bindings[2];
        this.baikeContainer.setTag(null);
        this.baikeDesc = (LinearLayout) bindings[19];
        this.baikeMore = (android.widget.Button) bindings[6];
        this.baikeMore.setTag(null);
        this.baikePic = (ImageView) bindings[4];
        this.baikePic.setTag(null);
        this.baikeTitle = (TextView) bindings[3];
        this.baikeTitle.setTag(null);
        this.bottomBorder = (RelativeLayout) bindings[10];
        this.bottomBorder.setTag(null);
        this.contentDivider = (View) bindings[21];
        this.keywordFrame = (RelativeLayout) bindings[20];
        this.keywordScroll = (HorizontalScrollView) bindings[8];
        this.keywordScroll.setTag(null);
        this.lenscardProgress = (ProgressBar) bindings[13];
        this.lenscardProgress.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView141 = (ImageErrorViewBinding) bindings[16];
        // setContainedBinding links the included binding to this one, so it takes part in this
        // binding's rebind cycle.
        setContainedBinding(this.mboundView141);
        this.mboundView8 = (SimplePageItemImageKeywordBinding) bindings[15];
        setContainedBinding(this.mboundView8);
        this.moreResult = (android.widget.TextView) bindings[22];
        this.pinterestSearchview = (SearchView) bindings[7];
        this.pinterestSearchview.setTag(null);
        this.recyclerView = (RecyclerView) bindings[12];
        this.recyclerView.setTag(null);
        this.shop = (android.widget.TextView) bindings[18];
        this.simpleviewImageMainLayout = (RelativeLayout) bindings[1];
        this.simpleviewImageMainLayout.setTag(null);
        this.url = (ImageView) bindings[11];
        this.url.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 2);
        // The second argument is the source id that comes back to this class's _internalCallback
        // methods. It must match the case labels in _internalCallbackOnClick.
        mCallback5 = new OnClickListener(this, 1);
        mCallback8 = new OnScrolled(this, 4);
        mCallback7 = new OnInterceptTouchEvent(this, 3);
        // Must come after the callbacks are created, because the first full bind attaches them to
        // views. It sets 0x8000 and requests a rebind.
        invalidateAll();
    }

    @NonNull
    public static SimpleviewImagePinterestBinding bind(@NonNull View view) {
        // Uses the component last set as default in DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SimpleviewImagePinterestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker string is rejected, so only a root inflated
        // from this layout is wrapped. A null tag also fails and throws.
        if (!"layout/simpleview_image_pinterest_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SimpleviewImagePinterestBinding(bindingComponent, view);
    }

    @NonNull
    public static SimpleviewImagePinterestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SimpleviewImagePinterestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SimpleviewImagePinterestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding class for it. Whether the
        // root is attached to the parent follows attachToRoot.
        return (SimpleviewImagePinterestBinding) DataBindingUtil.inflate(inflater, 2131493125, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SimpleviewImagePinterestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check applies. No
        // layout parameters from a parent are given to the root.
        return bind(inflater.inflate(2131493125, null, false), bindingComponent);
    }

    /**
     * Field id 0 is the id these observable holders report when their value changes. Only that id
     * sets bit 0x20, which refreshes baikeAbstract's text. Any other id returns false and leaves
     * the flags untouched.
     */
    private boolean onChangeBaikeModelDescription(ObservableField<String> BaikeModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 makes the next pass re-read the name and set baikeTitle's text.
     */
    private boolean onChangeBaikeModelName(ObservableField<String> BaikeModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 makes the next pass re-apply the background colour of baikeAbstract and baikeTitle.
     */
    private boolean onChangeBaikeModelNightMode(ObservableBoolean BaikeModelNightMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 makes the next pass reload baikePic from the thumbnail URL.
     */
    private boolean onChangeBaikeModelThumbnailUrl(ObservableField<String> BaikeModelThumbnailUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 makes the next pass re-read visible and show or hide baikeContainer.
     */
    private boolean onChangeBaikeModelVisible(ObservableField<Boolean> BaikeModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 makes the next pass reload the url image from the integer value.
     */
    private boolean onChangeViewModelCpResources(ObservableInt ViewModelCpResources, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 makes the next pass show or hide BottomBar.
     */
    private boolean onChangeViewModelFirstLoaded(ObservableBoolean ViewModelFirstLoaded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 drives three views: baikeMore's text colour, the search view's background and the
     * main layout's background.
     */
    private boolean onChangeViewModelNightMode(ObservableBoolean ViewModelNightMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 makes the next pass re-apply the search view's visibility and bottomBorder's
     * background.
     */
    private boolean onChangeViewModelSearchViewVisible(ObservableBoolean ViewModelSearchViewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1 makes the next pass recompute the visibility of the progress bar, the error view and
     * recyclerView from the state.
     */
    private boolean onChangeViewModelState(ObservableField<State> ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the models when the click happens, not when the listener was attached, so a model set
     * later is still used. A null model makes the click do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // baikeModel
        BaiduBaikeViewModel baikeModel = mBaikeModel;
        // viewModel
        PinterestSimpleViewModel viewModel = mViewModel;
        // baikeModel != null
        boolean baikeModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            // Source id 2 is bottomBorder's listener.
            case 2:
                viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAppStart();
                }
                break;
            // Source id 1 is baikeMore's listener.
            case 1:
                baikeModel = mBaikeModel;
                baikeModelJavaLangObjectNull = (baikeModel) != (null);
                if (baikeModelJavaLangObjectNull) {
                    baikeModel.openUrl();
                }
                break;
        }
    }

    /**
     * Gives recyclerView the fragment's answer on whether to intercept this touch. With no
     * fragment set it returns false. sourceId is not checked, because only the callback with id 3
     * routes here.
     */
    @Override
    public final boolean _internalCallbackOnInterceptTouchEvent(int sourceId , RecyclerView callbackArg_0, MotionEvent callbackArg_1) {
        // localize variables for thread safety
        // fragment
        PinterestSimpleViewFragment fragment = mFragment;
        // fragment.onInterceptTouchEvent(callbackArg_0, callbackArg_1)
        boolean fragmentOnInterceptTouchEventCallbackArg_0CallbackArg_1 = false;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        fragment = mFragment;
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragmentOnInterceptTouchEventCallbackArg_0CallbackArg_1 = fragment.onInterceptTouchEvent(callbackArg_0, callbackArg_1);
        }
        return fragmentOnInterceptTouchEventCallbackArg_0CallbackArg_1;
    }

    /**
     * sourceId and both scroll deltas are ignored. Each scroll callback from recyclerView calls
     * onLoadMore when a view model is set, whatever the distance or direction.
     */
    @Override
    public final void _internalCallbackOnScrolled(int sourceId , RecyclerView callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        PinterestSimpleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onLoadMore();
        }
    }

    /**
     * Runs on a rebind request. It reads only the fields whose bits are set, re-registers their
     * listeners and then writes to the dependent views. Each view write is guarded by the mask of
     * the bits its inputs depend on.
     */
    @Override
    public void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Takes the flags and clears them under the lock. A change that arrives during this pass
        // sets new bits and triggers a later pass, instead of being lost.
        synchronized (this) {
            dirtyFlagsLocal = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // baikeModel
        BaiduBaikeViewModel baikeModel = mBaikeModel;
        // viewModel.nightMode
        ObservableBoolean viewModelNightMode = null;
        // baikeModel.nightMode
        ObservableBoolean baikeModelNightMode = null;
        // keywordModel
        KeywordViewModel keywordModel = mKeywordModel;
        // viewModel
        PinterestSimpleViewModel viewModel = mViewModel;
        // fragment
        PinterestSimpleViewFragment fragment = mFragment;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // baikeModel.nightMode != null
        boolean baikeModelNightModeJavaLangObjectNull = false;
        // baikeModel != null
        boolean baikeModelJavaLangObjectNull = false;
        // viewModel.nightMode != null
        boolean viewModelNightModeJavaLangObjectNull = false;
        // safeUnbox(baikeModel.visible.get())
        boolean baikeModelVisibleSafeUnbox = false;
        // baikeModel.visible
        ObservableField<Boolean> baikeModelVisibleGet = null;
        // baikeModel.visible != null
        boolean baikeModelVisibleJavaLangObjectNull = false;
        // baikeModel.thumbnailUrl != null
        boolean baikeModelThumbnailUrlJavaLangObjectNull = false;
        // baikeModel.description != null
        boolean baikeModelDescriptionJavaLangObjectNull = false;
        // viewModel.firstLoaded
        ObservableBoolean viewModelFirstLoaded = null;
        // viewModel.firstLoaded != null
        boolean viewModelFirstLoadedJavaLangObjectNull = false;
        // baikeModel.name
        ObservableField<String> baikeModelName = null;
        // viewModel.cpResources != null
        boolean viewModelCpResourcesJavaLangObjectNull = false;
        // baikeModel.name != null
        boolean baikeModelNameJavaLangObjectNull = false;
        // viewModel.cpResources
        ObservableInt viewModelCpResources = null;
        // baikeModel.nightMode.get()
        boolean baikeModelNightModeGet1 = false;
        // baikeModel.visible.get()
        java.lang.Boolean baikeModelVisibleGet1 = null;
        // baikeModel.description
        ObservableField<String> baikeModelDescription = null;
        // baikeModel.name.get()
        java.lang.String baikeModelNameGet1 = null;
        // baikeModel.thumbnailUrl.get()
        java.lang.String baikeModelThumbnailUrlGet1 = null;
        // viewModel.firstLoaded.get()
        boolean viewModelFirstLoadedGet1 = false;
        // viewModel.nightMode.get()
        boolean viewModelNightModeGet1 = false;
        // baikeModel.description.get()
        java.lang.String baikeModelDescriptionGet1 = null;
        // viewModel.state.get()
        State viewModelStateGet1 = null;
        // viewModel.state != null
        boolean viewModelStateJavaLangObjectNull = false;
        // baikeModel.thumbnailUrl
        ObservableField<String> baikeModelThumbnailUrl = null;
        // viewModel.state
        ObservableField<State> viewModelState = null;
        // viewModel.searchViewVisible.get()
        boolean viewModelSearchViewVisibleGet1 = false;
        // viewModel.searchViewVisible != null
        boolean viewModelSearchViewVisibleJavaLangObjectNull = false;
        // viewModel.cpResources.get()
        int viewModelCpResourcesGet1 = 0;
        // viewModel.state == State.LOADING
        boolean viewModelStateLoading = false;
        // viewModel.searchViewVisible
        ObservableBoolean viewModelSearchViewVisible = null;
        // viewModel.state == State.ERROR
        boolean viewModelStateError = false;
        // viewModel.state == State.LOADING_MORE
        boolean viewModelStateLoadingMore = false;
        // viewModel.state != State.ERROR
        boolean viewModelStateError1 = false;
        // viewModel.state != State.LOADING
        boolean viewModelStateLoading1 = false;
        // viewModel.state == State.LOADING || viewModel.state == State.LOADING_MORE
        boolean viewModelStateLoadingViewModelStateLoadingMore = false;
        // viewModel.state != State.LOADING && viewModel.state != State.ERROR
        boolean viewModelStateLoading1ViewModelStateError1 = false;

        // 0xc497 is the union of the masks of the five view model fields (0xc001, 0xc402, 0xc004,
        // 0xc010 and 0xc080). For example, a viewModel.nightMode change sets 0x10, and 0x10 &
        // 0xc497 = 0x10, so this block runs, but of its inner tests only 0xc010 matches.
        if ((dirtyFlagsLocal & 0xc497L) != 0) {

            // Each view model field mask also holds 0x4000 and 0x8000. Replacing the view model or
            // invalidating everything therefore re-reads every one of its fields.
            if ((dirtyFlagsLocal & 0xc001L) != 0) {
                    // viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if ((dirtyFlagsLocal & 0xc001L) != 0) {
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.state
                        viewModelState = viewModel.state;
                    }
                }
                    // Registers the listener for field id 0 on the current state holder, matching
                    // case 0 in onFieldChange. A null holder, as when no view model is set, clears
                    // that registration.
                    updateRegistration(0, viewModelState);

                if ((dirtyFlagsLocal & 0xc001L) != 0) {
                        // viewModel.state != null
                        viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                    // With no state holder or a null state, every comparison below treats the
                    // state as neither LOADING, ERROR nor LOADING_MORE.
                    if (viewModelStateJavaLangObjectNull) {
                        // read viewModel.state.get()
                        viewModelStateGet1 = viewModelState.get();
                    }
                    // read viewModel.state == State.LOADING
                    viewModelStateLoading = (viewModelStateGet1) == (com.samsung.android.visionintelligence.lens.image.common.ui.State.LOADING);
                    // read viewModel.state != State.LOADING
                    viewModelStateLoading1 = (viewModelStateGet1) != (com.samsung.android.visionintelligence.lens.image.common.ui.State.LOADING);
                    // read viewModel.state == State.ERROR
                    viewModelStateError = (viewModelStateGet1) == (com.samsung.android.visionintelligence.lens.image.common.ui.State.ERROR);
                    // read viewModel.state != State.ERROR
                    viewModelStateError1 = (viewModelStateGet1) != (com.samsung.android.visionintelligence.lens.image.common.ui.State.ERROR);
                    // read viewModel.state == State.LOADING_MORE
                    viewModelStateLoadingMore = (viewModelStateGet1) == (com.samsung.android.visionintelligence.lens.image.common.ui.State.LOADING_MORE);
                }
                if ((dirtyFlagsLocal & 0xc001L) != 0) {
                    // Sets 0x20000 when the state is LOADING and 0x10000 otherwise. The bit goes
                    // only into the local copy, so mDirtyFlags is not affected.
                    if (viewModelStateLoading) {
                            dirtyFlagsLocal |= 0x20000L;
                    }
                    else {
                            dirtyFlagsLocal |= 0x10000L;
                    }
                }
                if ((dirtyFlagsLocal & 0xc001L) != 0) {
                    // The same split for "not LOADING", using 0x80000 and 0x40000 in the local
                    // copy.
                    if (viewModelStateLoading1) {
                            dirtyFlagsLocal |= 0x80000L;
                    }
                    else {
                            dirtyFlagsLocal |= 0x40000L;
                    }
                }
            }
            // The mask includes 0x400 because the search view's visibility at the write step also
            // takes the fragment.
            if ((dirtyFlagsLocal & 0xc402L) != 0) {

                    // viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if ((dirtyFlagsLocal & 0xc402L) != 0) {
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.searchViewVisible
                        viewModelSearchViewVisible = viewModel.searchViewVisible;
                    }
                }
                    // Field id 1 must match case 1 in onFieldChange, or changes to
                    // searchViewVisible would not reach this binding.
                    updateRegistration(1, viewModelSearchViewVisible);

                if ((dirtyFlagsLocal & 0xc402L) != 0) {
                        // viewModel.searchViewVisible != null
                        viewModelSearchViewVisibleJavaLangObjectNull = (viewModelSearchViewVisible) != (null);
                    if (viewModelSearchViewVisibleJavaLangObjectNull) {
                        // read viewModel.searchViewVisible.get()
                        viewModelSearchViewVisibleGet1 = viewModelSearchViewVisible.get();
                    }
                }
            }
            if ((dirtyFlagsLocal & 0xc004L) != 0) {

                    // viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if ((dirtyFlagsLocal & 0xc004L) != 0) {
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.firstLoaded
                        viewModelFirstLoaded = viewModel.firstLoaded;
                    }
                }
                    // Field id 2 on firstLoaded.
                    updateRegistration(2, viewModelFirstLoaded);

                if ((dirtyFlagsLocal & 0xc004L) != 0) {
                        // viewModel.firstLoaded != null
                        viewModelFirstLoadedJavaLangObjectNull = (viewModelFirstLoaded) != (null);
                    if (viewModelFirstLoadedJavaLangObjectNull) {
                        // read viewModel.firstLoaded.get()
                        viewModelFirstLoadedGet1 = viewModelFirstLoaded.get();
                    }
                }
            }
            if ((dirtyFlagsLocal & 0xc010L) != 0) {

                    // viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if ((dirtyFlagsLocal & 0xc010L) != 0) {
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.nightMode
                        viewModelNightMode = viewModel.nightMode;
                    }
                }
                    // Field id 4 on the view model's night mode, which is separate from id 3 on
                    // the card model's night mode.
                    updateRegistration(4, viewModelNightMode);

                if ((dirtyFlagsLocal & 0xc010L) != 0) {
                        // viewModel.nightMode != null
                        viewModelNightModeJavaLangObjectNull = (viewModelNightMode) != (null);
                    if (viewModelNightModeJavaLangObjectNull) {
                        // read viewModel.nightMode.get()
                        viewModelNightModeGet1 = viewModelNightMode.get();
                    }
                }
            }
            if ((dirtyFlagsLocal & 0xc080L) != 0) {

                    // viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if ((dirtyFlagsLocal & 0xc080L) != 0) {
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.cpResources
                        viewModelCpResources = viewModel.cpResources;
                    }
                }
                    // Field id 7 on cpResources. With no holder the value stays 0 and is still
                    // passed to loadImage.
                    updateRegistration(7, viewModelCpResources);

                if ((dirtyFlagsLocal & 0xc080L) != 0) {
                        // viewModel.cpResources != null
                        viewModelCpResourcesJavaLangObjectNull = (viewModelCpResources) != (null);
                    if (viewModelCpResourcesJavaLangObjectNull) {
                        // read viewModel.cpResources.get()
                        viewModelCpResourcesGet1 = viewModelCpResources.get();
                    }
                }
            }
        }
        // The card model masks combine 0x8000, 0x800 for a replaced card model, and the field's
        // own bit, here 0x8 for night mode.
        if ((dirtyFlagsLocal & 0x8808L) != 0) {

                // baikeModel != null
                baikeModelJavaLangObjectNull = (baikeModel) != (null);
            if ((dirtyFlagsLocal & 0x8808L) != 0) {
                if (baikeModelJavaLangObjectNull) {
                    // read baikeModel.nightMode
                    baikeModelNightMode = baikeModel.nightMode;
                }
            }
                // Field id 3, matching case 3 in onFieldChange.
                updateRegistration(3, baikeModelNightMode);

            if ((dirtyFlagsLocal & 0x8808L) != 0) {
                    // baikeModel.nightMode != null
                    baikeModelNightModeJavaLangObjectNull = (baikeModelNightMode) != (null);
                if (baikeModelNightModeJavaLangObjectNull) {
                    // read baikeModel.nightMode.get()
                    baikeModelNightModeGet1 = baikeModelNightMode.get();
                }
            }
        }
        if ((dirtyFlagsLocal & 0x8820L) != 0) {

                // baikeModel != null
                baikeModelJavaLangObjectNull = (baikeModel) != (null);
            if ((dirtyFlagsLocal & 0x8820L) != 0) {
                if (baikeModelJavaLangObjectNull) {
                    // read baikeModel.description
                    baikeModelDescription = baikeModel.description;
                }
            }
                // Field id 5 on description. A null holder leaves the text null for setText.
                updateRegistration(5, baikeModelDescription);

            if ((dirtyFlagsLocal & 0x8820L) != 0) {
                    // baikeModel.description != null
                    baikeModelDescriptionJavaLangObjectNull = (baikeModelDescription) != (null);
                if (baikeModelDescriptionJavaLangObjectNull) {
                    // read baikeModel.description.get()
                    baikeModelDescriptionGet1 = baikeModelDescription.get();
                }
            }
        }
        if ((dirtyFlagsLocal & 0x8840L) != 0) {

                // baikeModel != null
                baikeModelJavaLangObjectNull = (baikeModel) != (null);
            if ((dirtyFlagsLocal & 0x8840L) != 0) {
                if (baikeModelJavaLangObjectNull) {
                    // read baikeModel.visible
                    baikeModelVisibleGet = baikeModel.visible;
                }
            }
                // Field id 6 on visible.
                updateRegistration(6, baikeModelVisibleGet);

            if ((dirtyFlagsLocal & 0x8840L) != 0) {
                    // baikeModel.visible != null
                    baikeModelVisibleJavaLangObjectNull = (baikeModelVisibleGet) != (null);
                if (baikeModelVisibleJavaLangObjectNull) {
                    // read baikeModel.visible.get()
                    baikeModelVisibleGet1 = baikeModelVisibleGet.get();
                }
                    // read safeUnbox(baikeModel.visible.get())
                    baikeModelVisibleSafeUnbox = ViewDataBinding.safeUnbox(baikeModelVisibleGet1);
            }
        }
        if ((dirtyFlagsLocal & 0x8a00L) != 0) {

                // baikeModel != null
                baikeModelJavaLangObjectNull = (baikeModel) != (null);
            if ((dirtyFlagsLocal & 0x8a00L) != 0) {
                if (baikeModelJavaLangObjectNull) {
                    // read baikeModel.name
                    baikeModelName = baikeModel.name;
                }
            }
                // Field id 9 on name, matching the last case in onFieldChange.
                updateRegistration(9, baikeModelName);

            if ((dirtyFlagsLocal & 0x8a00L) != 0) {
                    // baikeModel.name != null
                    baikeModelNameJavaLangObjectNull = (baikeModelName) != (null);
                if (baikeModelNameJavaLangObjectNull) {
                    // read baikeModel.name.get()
                    baikeModelNameGet1 = baikeModelName.get();
                }
            }
        }
        if ((dirtyFlagsLocal & 0x8900L) != 0) {

                // baikeModel != null
                baikeModelJavaLangObjectNull = (baikeModel) != (null);
            if ((dirtyFlagsLocal & 0x8900L) != 0) {
                if (baikeModelJavaLangObjectNull) {
                    // read baikeModel.thumbnailUrl
                    baikeModelThumbnailUrl = baikeModel.thumbnailUrl;
                }
            }
                // Field id 8 on thumbnailUrl.
                updateRegistration(8, baikeModelThumbnailUrl);

            if ((dirtyFlagsLocal & 0x8900L) != 0) {
                    // baikeModel.thumbnailUrl != null
                    baikeModelThumbnailUrlJavaLangObjectNull = (baikeModelThumbnailUrl) != (null);
                if (baikeModelThumbnailUrlJavaLangObjectNull) {
                    // read baikeModel.thumbnailUrl.get()
                    baikeModelThumbnailUrlGet1 = baikeModelThumbnailUrl.get();
                }
            }
        }
        // Example: for LOADING_MORE, loading is false and loadingMore is true, so progress shows;
        // not-loading and not-error are both true, so the list also shows. For ERROR, progress and
        // the list are hidden and the error view shows. For a null state, only the list shows.
        if ((dirtyFlagsLocal & 0xc001L) != 0) {
                // progress shows while loading or loading more
                viewModelStateLoadingViewModelStateLoadingMore = ((viewModelStateLoading) ? (true) : (viewModelStateLoadingMore));
                // the list shows once neither loading nor failed
                viewModelStateLoading1ViewModelStateError1 = ((viewModelStateLoading1) ? (viewModelStateError1) : (false));
        }
        // Only a full bind (0x8000) attaches the listeners. The callbacks look up the models at
        // event time, so replacing a model needs no re-attach.
        if ((dirtyFlagsLocal & 0x8000L) != 0) {
            this.baikeMore.setOnClickListener(mCallback5);
            this.bottomBorder.setOnClickListener(mCallback6);
            // The touch-intercept callback is the only handler passed; the touch and
            // disallow-intercept handlers are null.
            ViewBindings.setOnInterceptTouch(this.recyclerView, mCallback7, (ViewBindings.OnTouchEvent)null, (ViewBindings.OnRequestDisallowInterceptTouchEvent)null);
            ViewBindings.setOnScrolled(this.recyclerView, (ViewBindings.OnScrollStateChanged)null, mCallback8);
        }
        if ((dirtyFlagsLocal & 0xc402L) != 0) {
            // Visibility takes both the fragment and the flag, which is why this write also runs
            // on the fragment bit 0x400.
            ViewBindings.setVisible(this.pinterestSearchview, fragment, viewModelSearchViewVisibleGet1);
        }
        if ((dirtyFlagsLocal & 0xc002L) != 0) {
            // The background depends on the flag alone, so the mask leaves out the fragment bit.
            com.samsung.android.visionintelligence.lens.image.common.databinding.ModelBindings.setBackground(this.bottomBorder, viewModelSearchViewVisibleGet1);
        }
        if ((dirtyFlagsLocal & 0xc004L) != 0) {
            // BottomBar shows from firstLoaded, so it stays hidden while there is no view model.
            ViewBindings.setVisible(this.BottomBar, viewModelFirstLoadedGet1);
        }
        if ((dirtyFlagsLocal & 0xc010L) != 0) {
            ViewBindings.setButtonTextColor(this.baikeMore, viewModelNightModeGet1);
            ViewBindings.setTextViewBackgroundColor(this.pinterestSearchview, viewModelNightModeGet1);
            ViewBindings.setRelativeLayoutBackgroundColor(this.simpleviewImageMainLayout, viewModelNightModeGet1);
        }
        if ((dirtyFlagsLocal & 0x8808L) != 0) {
            ViewBindings.setTextViewBackgroundColor(this.baikeAbstract, baikeModelNightModeGet1);
            ViewBindings.setTextViewBackgroundColor(this.baikeTitle, baikeModelNightModeGet1);
        }
        if ((dirtyFlagsLocal & 0x8820L) != 0) {
            TextViewBindingAdapter.setText(this.baikeAbstract, baikeModelDescriptionGet1);
        }
        if ((dirtyFlagsLocal & 0x8840L) != 0) {
            ViewBindings.setVisible(this.baikeContainer, baikeModelVisibleSafeUnbox);
        }
        if ((dirtyFlagsLocal & 0x8900L) != 0) {
            // A missing URL still calls loadImage. The drawable from the given resource is passed
            // along with the URL.
            ModelBindings.loadImage(this.baikePic, baikeModelThumbnailUrlGet1, getDrawableFromResource(this.baikePic, 2131230765));
        }
        if ((dirtyFlagsLocal & 0x8a00L) != 0) {
            TextViewBindingAdapter.setText(this.baikeTitle, baikeModelNameGet1);
        }
        // 0xa000 is the keyword model bit 0x2000 plus 0x8000. The included binding then schedules
        // its own rebind.
        if ((dirtyFlagsLocal & 0xa000L) != 0) {
            this.mboundView8.setKeywordViewModel(keywordModel);
        }
        if ((dirtyFlagsLocal & 0xc080L) != 0) {
            ModelBindings.loadImage(this.url, viewModelCpResourcesGet1);
        }
        // Runs only when the view model is replaced or everything is invalidated, not on single
        // field changes. The included error view and the search submit handler both receive the
        // current view model, which may be null.
        if ((dirtyFlagsLocal & 0xc000L) != 0) {
            this.mboundView141.setViewModel(viewModel);
            ViewBindings.onQueryTextSubmit(this.pinterestSearchview, viewModel);
        }
        if ((dirtyFlagsLocal & 0xc001L) != 0) {
            ViewBindings.setVisible(this.lenscardProgress, viewModelStateLoadingViewModelStateLoadingMore);
            // The included error view is shown only for State.ERROR. Its visibility is set through
            // its own setter, not on a view in this layout.
            this.mboundView141.setVisible(viewModelStateError);
            ViewBindings.setVisible(this.recyclerView, viewModelStateLoading1ViewModelStateError1);
        }
        // Runs the included bindings' pending work after this pass has handed them their new
        // variables, so they bind with current values.
        executeBindingsOn(mboundView8);
        executeBindingsOn(mboundView141);
    }

    @Nullable
    public BaiduBaikeViewModel getBaikeModel() {
        return mBaikeModel;
    }

    @Nullable
    public PinterestSimpleViewFragment getFragment() {
        return mFragment;
    }

    @Nullable
    public KeywordViewModel getKeywordModel() {
        return mKeywordModel;
    }

    @Nullable
    public State getState() {
        return mState;
    }

    @Nullable
    public PinterestSimpleViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Reports pending work when this binding has dirty bits or either included binding has pending
     * work. The flag check holds the lock, and the included checks run after it is released.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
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

    public void invalidateAll() {
        synchronized (this) {
                // Assigns 0x8000 rather than OR-ing it in, because 0x8000 is in every mask, so any
                // other bits would add nothing.
                mDirtyFlags = 0x8000L;
        }
        // Included bindings are invalidated too, so their views are rebuilt in the same rebind.
        mboundView8.invalidateAll();
        mboundView141.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a change from observable field id 0 to 9 to the matching handler, which sets that
     * field's bit. It returns false for an unknown id, and the handlers return false for any
     * fieldId other than 0, so no rebind follows.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((ObservableField<State>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchViewVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelFirstLoaded((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeBaikeModelNightMode((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelNightMode((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeBaikeModelDescription((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeBaikeModelVisible((ObservableField<Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelCpResources((ObservableInt) object, fieldId);
            case 8 :
                return onChangeBaikeModelThumbnailUrl((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeBaikeModelName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Sets 0x800, which refreshes every card view, then notifies observers of this binding under
     * property id 5, the same id that selects this setter in setVariable.
     */
    public void setBaikeModel(@Nullable BaiduBaikeViewModel BaikeModel) {
        this.mBaikeModel = BaikeModel;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Sets 0x400, so the next pass re-applies only the search view's visibility. It notifies under
     * id 1.
     */
    public void setFragment(@Nullable PinterestSimpleViewFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Sets 0x2000, which only passes the new model to the included keyword binding. It notifies
     * under id 7.
     */
    public void setKeywordModel(@Nullable KeywordViewModel KeywordModel) {
        this.mKeywordModel = KeywordModel;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * The lifecycle owner is passed on to both included bindings, so their LiveData-style
     * observation follows the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView8.setLifecycleOwner(lifecycleOwner);
        mboundView141.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only stores the value; no view reads it during a bind.
     */
    public void setState(@Nullable State State) {
        this.mState = State;
    }

    /**
     * Casts the value to the type tied to each id, so a value of the wrong type for a known id
     * throws ClassCastException. An unknown id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setFragment((PinterestSimpleViewFragment) variable);
        } else if (5 == variableId) {
            setBaikeModel((BaiduBaikeViewModel) variable);
        } else if (6 == variableId) {
            setState((State) variable);
        } else if (7 == variableId) {
            setKeywordModel((KeywordViewModel) variable);
        } else if (4 == variableId) {
            setViewModel((PinterestSimpleViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x4000, which re-reads all five view model fields and rebinds the error view and search
     * handler. It notifies under id 4.
     */
    public void setViewModel(@Nullable PinterestSimpleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
}
