/*
 * Binds the simpleview_image_pinterest_dynamic layout to a fragment and three view models, turning
 * observable model fields into view text, images, visibility and backgrounds. The constructor
 * resolves 23 view slots, wires two included layouts and four callback objects, then invalidates
 * everything so the first executeBindings pass sets every view. Setters and observable-change
 * handlers only set bits in the shared mDirtyFlags word under the instance lock and request a
 * rebind. executeBindings later takes and clears that word, re-reads just the model fields whose
 * bits are set, and applies them to the affected views. Click, scroll and touch callbacks from
 * views route back through the _internalCallback methods to whichever fragment or model is current
 * when they fire.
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
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageSimpleViewModel;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.KeywordViewModel;
import com.samsung.android.visionintelligence.lens.simpleview.PinterestDynamicSimpleViewFragment;

/**
 * Implements the three callback listener interfaces itself, so the callback objects built in the
 * constructor forward to the _internalCallback methods below, tagged with their source ids.
 */
public class SimpleviewImagePinterestDynamicBinding extends ViewDataBinding  implements OnClickListener.Listener, OnScrolled.Listener, OnInterceptTouchEvent.Listener {

    /**
     * Slot 8 hosts the keyword item layout, whose binding lands in slot 15. Slot 14 hosts the
     * error view, whose binding lands in slot 16. The constructor reads those two slots as child
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Pairs view ids with slots 17 to 22, the views that are found by id rather than by binding
     * tag. The constructor reads these slots but never clears their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 23 matches the slot count passed to mapBindings in the constructor, so every slot index
        // used here and in sViewsWithIds must stay below it.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(8, 
            new String[] {"simple_page_item_image_keyword"},
            new int[] {15},
            new int[] {com.samsung.android.visionintelligence.R.layout.simple_page_item_image_keyword});
        sIncludes.setIncludes(14, 
            new String[] {"image_error_view"},
            new int[] {16},
            new int[] {com.samsung.android.visionintelligence.R.layout.image_error_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296271, 17);
        sViewsWithIds.put(2131297046, 18);
        sViewsWithIds.put(2131296371, 19);
        sViewsWithIds.put(2131296665, 20);
        sViewsWithIds.put(2131296476, 21);
        sViewsWithIds.put(2131296805, 22);
    }
    // views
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
    /**
     * Root LinearLayout in slot 0. It stays private because it has no view id, only a binding tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView14;
    /**
     * Binding of the error view included inside mboundView14. executeBindings hands it the view
     * model and its visibility, which is derived from the ERROR state.
     */
    @Nullable
    private final com.samsung.android.visionintelligence.databinding.ImageErrorViewBinding mboundView141;
    /**
     * Binding of the keyword item layout included in keywordScroll. It only receives keywordModel;
     * the keyword views themselves are bound inside it.
     */
    @Nullable
    private final com.samsung.android.visionintelligence.databinding.SimplePageItemImageKeywordBinding mboundView8;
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
    // variables
    @Nullable
    private PinterestDynamicSimpleViewFragment mFragment;
    /**
     * Observed through four fields (description, visible, thumbnailUrl, name), each registered
     * under its own local field id.
     */
    @Nullable
    private BaiduBaikeViewModel mBaikeModel;
    @Nullable
    private com.samsung.android.visionintelligence.lens.image.common.ui.State mState;
    @Nullable
    private KeywordViewModel mKeywordModel;
    @Nullable
    private ImageSimpleViewModel mViewModel;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Click callback with source id 1, attached to baikeMore. _internalCallbackOnClick routes it
     * to baikeModel.openUrl.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Scroll callback with source id 4, attached to recyclerView. It calls the view model's
     * onLoadMore.
     */
    @Nullable
    private final ViewBindings.OnScrolled mCallback4;
    /**
     * Touch-interception callback with source id 3, attached to recyclerView. It defers to the
     * fragment.
     */
    @Nullable
    private final ViewBindings.OnInterceptTouchEvent mCallback3;

    /**
     * mapBindings fills 23 slots from tagged views, included layouts and sViewsWithIds. The 9
     * passed to super is the number of observable local field ids, 0 to 8, that updateRegistration
     * and onFieldChange use.
     */
    public SimpleviewImagePinterestDynamicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 9);
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.BottomBar = (RelativeLayout) bindings[9];
        // Views in slots below 17 were located through binding tags, so their tags are cleared
        // once mapped. Views in slots 17 to 22 were found by id and keep their tags.
        this.BottomBar.setTag(null);
        this.UpperBar = (RelativeLayout) bindings[17];
        this.baikeAbstract = (TextView) bindings[5];
        this.baikeAbstract.setTag(null);
        this.baikeContainer = (RelativeLayout) bindings[2];
        this.baikeContainer.setTag(null);
        this.baikeDesc = (LinearLayout) bindings[19];
        this.baikeMore = (Button) bindings[6];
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
        this.mboundView141 = (com.samsung.android.visionintelligence.databinding.ImageErrorViewBinding) bindings[16];
        // Registering the included bindings as contained makes this binding their parent, so
        // rebinds of this layout reach them.
        setContainedBinding(this.mboundView141);
        this.mboundView8 = (com.samsung.android.visionintelligence.databinding.SimplePageItemImageKeywordBinding) bindings[15];
        setContainedBinding(this.mboundView8);
        this.moreResult = (TextView) bindings[22];
        this.pinterestSearchview = (SearchView) bindings[7];
        this.pinterestSearchview.setTag(null);
        this.recyclerView = (RecyclerView) bindings[12];
        this.recyclerView.setTag(null);
        this.shop = (TextView) bindings[18];
        this.simpleviewImageMainLayout = (RelativeLayout) bindings[1];
        this.simpleviewImageMainLayout.setTag(null);
        this.url = (ImageView) bindings[11];
        this.url.setTag(null);
        // Stores this binding on the root view so the root can later be resolved back to this
        // binding instance.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnScrolled(this, 4);
        mCallback3 = new OnInterceptTouchEvent(this, 3);
        // Must run last because invalidateAll touches mboundView8 and mboundView141, which have to
        // be assigned by now. It also replaces the all-ones initial flags with the single
        // full-invalidation bit.
        invalidateAll();
    }

    @NonNull
    public static SimpleviewImagePinterestDynamicBinding bind(@NonNull View view) {
        // Uses the process-wide default DataBindingComponent, which may be null if none was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SimpleviewImagePinterestDynamicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout. The root must carry this exact layout tag;
        // otherwise a RuntimeException reports the tag it found, possibly null.
        if (!"layout/simpleview_image_pinterest_dynamic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SimpleviewImagePinterestDynamicBinding(bindingComponent, view);
    }

    @NonNull
    public static SimpleviewImagePinterestDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SimpleviewImagePinterestDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SimpleviewImagePinterestDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and picks the binding class, and the result is cast
        // to this type. With attachToRoot true, the inflated view is also added to root.
        return (SimpleviewImagePinterestDynamicBinding) DataBindingUtil.inflate(inflater, com.samsung.android.visionintelligence.R.layout.simpleview_image_pinterest_dynamic, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SimpleviewImagePinterestDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, and then goes through
        // bind and its tag check.
        return bind(inflater.inflate(com.samsung.android.visionintelligence.R.layout.simpleview_image_pinterest_dynamic, null, false), bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags with 0x4000. Every apply mask in
                // executeBindings includes 0x4000, so the next pass re-reads every field and
                // reattaches every listener.
                mDirtyFlags = 0x4000L;
        }
        // The included bindings are invalidated too, so they rebind fully along with this layout.
        mboundView8.invalidateAll();
        mboundView141.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock first, then each included binding. Pending work in
        // any of the three makes the result true.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by variable id. Unknown ids return false so the caller knows the variable is
        // absent from this layout. A known id with an object of the wrong type fails with
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setFragment((PinterestDynamicSimpleViewFragment) variable);
        }
        else if (5 == variableId) {
            setBaikeModel((BaiduBaikeViewModel) variable);
        }
        else if (6 == variableId) {
            setState((com.samsung.android.visionintelligence.lens.image.common.ui.State) variable);
        }
        else if (7 == variableId) {
            setKeywordModel((KeywordViewModel) variable);
        }
        else if (4 == variableId) {
            setViewModel((ImageSimpleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x200. executeBindings uses the fragment only for search view visibility (mask
     * 0x6202). The touch callback reads mFragment directly, so it sees a new fragment even before
     * a rebind.
     */
    public void setFragment(@Nullable PinterestDynamicSimpleViewFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public PinterestDynamicSimpleViewFragment getFragment() {
        return mFragment;
    }
    /**
     * Bit 0x400 lies in all four baike masks (0x4410, 0x4420, 0x4480, 0x4500). Replacing the model
     * therefore re-reads description, visibility, thumbnail and name, and moves the observers onto
     * the new model's fields.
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
     * Only stores the value, setting no dirty bit and requesting no rebind. The progress, error
     * and list views are driven by viewModel.state in executeBindings.
     */
    public void setState(@Nullable com.samsung.android.visionintelligence.lens.image.common.ui.State State) {
        this.mState = State;
    }
    @Nullable
    public com.samsung.android.visionintelligence.lens.image.common.ui.State getState() {
        return mState;
    }
    /**
     * Bit 0x1000 feeds only mask 0x5000, which passes the model to the included keyword binding.
     * No keyword field is observed by this binding.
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
     * Bit 0x2000 is in every view model mask (0x6001, 0x6002, 0x6004, 0x6008, 0x6040, 0x6202,
     * 0x6000). A new view model therefore refreshes every view that depends on it and re-registers
     * all five of its observables.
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

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both included bindings so they observe on the same lifecycle
        // as this layout.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView8.setLifecycleOwner(lifecycleOwner);
        mboundView141.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 state, 1 searchViewVisible, 2
        // firstLoaded, 3 nightMode, 4 description, 5 baike visible, 6 cpResources, 7 thumbnailUrl,
        // 8 name. Returning true marks the binding for a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((ObservableField<State>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchViewVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelFirstLoaded((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelNightMode((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeBaikeModelDescription((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeBaikeModelVisible((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelCpResources((ObservableInt) object, fieldId);
            case 7 :
                return onChangeBaikeModelThumbnailUrl((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeBaikeModelName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Like the handlers below, this reacts only to fieldId 0, the library's id for a whole-value
     * change, and sets one bit. Here it is 0x1, which feeds mask 0x6001 and so the progress, error
     * and list visibility.
     */
    private boolean onChangeViewModelState(ObservableField<State> ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds both the bottom border background (0x6002) and the search view visibility
     * (0x6202).
     */
    private boolean onChangeViewModelSearchViewVisible(ObservableBoolean ViewModelSearchViewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds only BottomBar visibility.
     */
    private boolean onChangeViewModelFirstLoaded(ObservableBoolean ViewModelFirstLoaded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds the search view and main layout background colors.
     */
    private boolean onChangeViewModelNightMode(ObservableBoolean ViewModelNightMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds only the baikeAbstract text.
     */
    private boolean onChangeBaikeModelDescription(ObservableField<String> BaikeModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds only baikeContainer visibility.
     */
    private boolean onChangeBaikeModelVisible(ObservableField<Boolean> BaikeModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds only the image loaded into url.
     */
    private boolean onChangeViewModelCpResources(ObservableInt ViewModelCpResources, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds only the image loaded into baikePic.
     */
    private boolean onChangeBaikeModelThumbnailUrl(ObservableField<String> BaikeModelThumbnailUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 feeds only the baikeTitle text.
     */
    private boolean onChangeBaikeModelName(ObservableField<String> BaikeModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first it reads the model values selected by the dirty bits, registering
     * observers on whichever observable fields are current; then it pushes values into only the
     * affected views. Values that are not re-read keep their defaults but are also never applied,
     * because reading and applying use the same masks.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives while views are
        // being updated sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Snapshots the variables once, so every view in this pass sees the same models even if a
        // setter runs concurrently.
        PinterestDynamicSimpleViewFragment fragment = mFragment;
        BaiduBaikeViewModel baikeModel = mBaikeModel;
        KeywordViewModel keywordModel = mKeywordModel;
        ImageSimpleViewModel viewModel = mViewModel;
        String baikeModelDescriptionGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxBaikeModelVisibleGet = false;
        String baikeModelThumbnailUrlGet = null;
        String baikeModelNameGet = null;

        // 0x45b0 is the union of the four baike masks, so baikeModel is not touched when nothing
        // baike-related changed.
        if ((dirtyFlags & 0x45b0L) != 0) {

                // For example, a new description alone sets only 0x10 (plus nothing else), so only
                // this branch runs and only baikeAbstract is updated.
                if ((dirtyFlags & 0x4410L) != 0) {
                        ObservableField<String> baikeModelDescription = null;
                        if (baikeModel != null) {
                            // read baikeModel.description
                            baikeModelDescription = baikeModel.description;
                        }
                        // updateRegistration runs even when the field is null, so the observer on
                        // a previous model's description is dropped when the model is replaced or
                        // cleared.
                        updateRegistration(4, baikeModelDescription);

                        if (baikeModelDescription != null) {
                            // read baikeModel.description.get()
                            baikeModelDescriptionGet = baikeModelDescription.get();
                        }
                }
                if ((dirtyFlags & 0x4420L) != 0) {
                        ObservableField<Boolean> baikeModelVisible = null;
                        Boolean baikeModelVisibleGet = null;
                        if (baikeModel != null) {
                            // read baikeModel.visible
                            baikeModelVisible = baikeModel.visible;
                        }
                        updateRegistration(5, baikeModelVisible);

                        if (baikeModelVisible != null) {
                            // read baikeModel.visible.get()
                            baikeModelVisibleGet = baikeModelVisible.get();
                        }
                        // safeUnbox turns a null Boolean into false, so a missing model or an
                        // unset visible value hides baikeContainer.
                        androidxDatabindingViewDataBindingSafeUnboxBaikeModelVisibleGet = ViewDataBinding.safeUnbox(baikeModelVisibleGet);
                }
                if ((dirtyFlags & 0x4480L) != 0) {
                        ObservableField<String> baikeModelThumbnailUrl = null;
                        if (baikeModel != null) {
                            // read baikeModel.thumbnailUrl
                            baikeModelThumbnailUrl = baikeModel.thumbnailUrl;
                        }
                        updateRegistration(7, baikeModelThumbnailUrl);

                        if (baikeModelThumbnailUrl != null) {
                            // read baikeModel.thumbnailUrl.get()
                            baikeModelThumbnailUrlGet = baikeModelThumbnailUrl.get();
                        }
                }
                if ((dirtyFlags & 0x4500L) != 0) {
                        ObservableField<String> baikeModelName = null;
                        if (baikeModel != null) {
                            // read baikeModel.name
                            baikeModelName = baikeModel.name;
                        }
                        updateRegistration(8, baikeModelName);

                        if (baikeModelName != null) {
                            // read baikeModel.name.get()
                            baikeModelNameGet = baikeModelName.get();
                        }
                }
        }

        State viewModelStateGet = null;
        boolean viewModelStateLoading = false;
        boolean viewModelStateNotLoading = false;
        boolean viewModelShowState = false;
        boolean viewModelSearchViewVisibleGet = false;
        boolean viewModelFirstLoadedGet = false;
        boolean viewModelNightModeGet = false;
        int viewModelCpResourcesGet = 0;
        // 0x624f joins the view model masks. Fragment bit 0x200 is included because search view
        // visibility depends on the fragment.
        if ((dirtyFlags & 0x624fL) != 0) {

                if ((dirtyFlags & 0x6001L) != 0) {
                        ObservableField<State> viewModelState = null;
                        if (viewModel != null) {
                            // read viewModel.state
                            viewModelState = viewModel.state;
                        }
                        updateRegistration(0, viewModelState);

                        if (viewModelState != null) {
                            // read viewModel.state.get()
                            viewModelStateGet = viewModelState.get();
                        }

                        // read viewModel.state.get() == State.LOADING
                        viewModelStateLoading = viewModelStateGet == State.LOADING;
                        // read viewModel.state.get() != State.LOADING
                        viewModelStateNotLoading = viewModelStateGet != State.LOADING;
                        // read viewModel.state.get() == State.ERROR
                        viewModelShowState = viewModelStateGet == State.ERROR;
                    // The state result sets extra bits above 0x4000 in the local copy only:
                    // 0x10000 or 0x8000 for loading or not, and 0x40000 or 0x20000 for not loading
                    // or loading. These bits decide which follow-up comparisons below are made.
                    if((dirtyFlags & 0x6001L) != 0) {
                        if(viewModelStateLoading) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    if((dirtyFlags & 0x6001L) != 0) {
                        if(viewModelStateNotLoading) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                }

                if ((dirtyFlags & 0x6202L) != 0) {
                        ObservableBoolean viewModelSearchViewVisible = null;
                        if (viewModel != null) {
                            // read viewModel.searchViewVisible
                            viewModelSearchViewVisible = viewModel.searchViewVisible;
                        }
                        updateRegistration(1, viewModelSearchViewVisible);

                        if (viewModelSearchViewVisible != null) {
                            // read viewModel.searchViewVisible.get()
                            viewModelSearchViewVisibleGet = viewModelSearchViewVisible.get();
                        }
                }

                if ((dirtyFlags & 0x6004L) != 0) {
                        ObservableBoolean viewModelFirstLoaded = null;
                        if (viewModel != null) {
                            // read viewModel.firstLoaded
                            viewModelFirstLoaded = viewModel.firstLoaded;
                        }
                        updateRegistration(2, viewModelFirstLoaded);

                        if (viewModelFirstLoaded != null) {
                            // read viewModel.firstLoaded.get()
                            viewModelFirstLoadedGet = viewModelFirstLoaded.get();
                        }
                }
                if ((dirtyFlags & 0x6008L) != 0) {
                        ObservableBoolean viewModelNightMode = null;
                        if(viewModel != null) {
                            // read viewModel.nightMode
                            viewModelNightMode = viewModel.nightMode;
                        }
                        updateRegistration(3, viewModelNightMode);

                        if (viewModelNightMode != null) {
                            // read viewModel.nightMode.get()
                            viewModelNightModeGet = viewModelNightMode.get();
                        }
                }
                if ((dirtyFlags & 0x6040L) != 0) {
                        ObservableInt viewModelCpResources = null;
                        if(viewModel != null) {
                            // read viewModel.cpResources
                            viewModelCpResources = viewModel.cpResources;
                        }
                        updateRegistration(6, viewModelCpResources);
                        if (viewModelCpResources != null) {
                            // read viewModel.cpResources.get()
                            viewModelCpResourcesGet = viewModelCpResources.get();
                        }
                }
        }

        // read viewModel.state.get() != State.ERROR
        boolean viewModelStateNotError = false;
        // Compared only when the state is not LOADING, because contentVisible ignores this value
        // during loading.
        if ((dirtyFlags & 0x40000L) != 0) {
            viewModelStateNotError = viewModelStateGet != State.ERROR;
        }
        // read viewModel.state.get() == State.LOADING_MORE
        boolean viewModelStateLoadingMore = false;
        // Checked only when the state is not LOADING, because the progress bar shows during
        // LOADING regardless.
        if ((dirtyFlags & 0x8000L) != 0) {
            viewModelStateLoadingMore = viewModelStateGet == State.LOADING_MORE;
        }
        boolean progressVisible = false;
        boolean contentVisible = false;
        // Traces: LOADING gives progress on, list off, error off. LOADING_MORE gives progress on
        // and list on, since it is neither loading nor error. ERROR gives progress off, list off,
        // error view on. A null state gives progress off and list on.
        if ((dirtyFlags & 0x6001L) != 0) {
            // progress shows while loading or loading more
            progressVisible = viewModelStateLoading ? true : viewModelStateLoadingMore;
            // content shows when neither loading nor failed
            contentVisible = viewModelStateNotLoading ? viewModelStateNotError : false;
        }
        // batch finished

        if ((dirtyFlags & 0x6004L) != 0) {
            // The bottom bar stays hidden until firstLoaded becomes true, and also while the view
            // model is null.
            ViewBindings.setVisible(this.BottomBar, viewModelFirstLoadedGet);
        }
        if ((dirtyFlags & 0x4410L) != 0) {
            TextViewBindingAdapter.setText(this.baikeAbstract, baikeModelDescriptionGet);
        }
        if ((dirtyFlags & 0x4420L) != 0) {
            ViewBindings.setVisible(this.baikeContainer, androidxDatabindingViewDataBindingSafeUnboxBaikeModelVisibleGet);
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers. The
        // callbacks read the current models when they fire, so they need no reattaching when
        // models change.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.baikeMore.setOnClickListener(mCallback1);
            this.bottomBorder.setOnClickListener(mCallback2);
            // Only the intercept handler is supplied; the touch and disallow-intercept slots get
            // null.
            ViewBindings.setOnInterceptTouch(this.recyclerView, mCallback3, (ViewBindings.OnTouchEvent)null, (ViewBindings.OnRequestDisallowInterceptTouchEvent)null);
            ViewBindings.setOnScrolled(this.recyclerView, (ViewBindings.OnScrollStateChanged)null, mCallback4);
        }
        if ((dirtyFlags & 0x4480L) != 0) {
            // baikePic receives the thumbnail url together with a drawable read from a fixed
            // resource id through baikePic's resources. The url may be null when there is no
            // model.
            ModelBindings.loadImage(this.baikePic, baikeModelThumbnailUrlGet, getDrawableFromResource(this.baikePic, 2131230765));
        }
        if ((dirtyFlags & 0x4500L) != 0) {
            TextViewBindingAdapter.setText(this.baikeTitle, baikeModelNameGet);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            // The bottom border background follows searchViewVisible. The click listener set on it
            // above is unaffected.
            ModelBindings.setBackground(this.bottomBorder, viewModelSearchViewVisibleGet);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            ViewBindings.setVisible(this.lenscardProgress, progressVisible);
            // The error view, progress bar and list visibilities all come from the same state
            // read, so they change together in one pass.
            this.mboundView141.setVisible(viewModelShowState);
            ViewBindings.setVisible(this.recyclerView, contentVisible);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            this.mboundView141.setViewModel(viewModel);
            // The whole view model is handed to the search view and the error view, and handed
            // again only when it is replaced or on full invalidation.
            ViewBindings.onQueryTextSubmit(this.pinterestSearchview, viewModel);
        }
        if ((dirtyFlags & 0x5000L) != 0) {
            // The keyword list is bound by the included layout; this binding only forwards
            // keywordModel to it.
            this.mboundView8.setKeywordViewModel(keywordModel);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            ViewBindings.setTextViewBackgroundColor(this.pinterestSearchview, viewModelNightModeGet);
            ViewBindings.setRelativeLayoutBackgroundColor(this.simpleviewImageMainLayout, viewModelNightModeGet);
        }
        if ((dirtyFlags & 0x6202L) != 0) {
            // Search view visibility depends on both the fragment and searchViewVisible, which is
            // why mask 0x6202 includes the fragment bit.
            ViewBindings.setVisible(this.pinterestSearchview, fragment, viewModelSearchViewVisibleGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            // cpResources is passed to loadImage as an int, not a url; it is 0 when the view model
            // is null.
            ModelBindings.loadImage(this.url, viewModelCpResourcesGet);
        }
        // The included bindings run after this layout has handed them their models, so they apply
        // the new values in the same pass.
        executeBindingsOn(mboundView8);
        executeBindingsOn(mboundView141);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ImageSimpleViewModel viewModel = mViewModel;
        // baikeModel
        BaiduBaikeViewModel baikeModel = mBaikeModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_1 = false;
        // baikeModel != null
        boolean baikeModelJavaLangObjectNull = false;



        // Source id 1 is baikeMore and source id 2 is bottomBorder. Each click does nothing if the
        // matching model is null at click time.
        if (sourceId == 1) {
            // baikeModel != null
            baikeModelJavaLangObjectNull = (baikeModel) != (null);
            if (baikeModelJavaLangObjectNull) {


                baikeModel.openUrl();
            }
        }
        else if (sourceId == 2) {
            // viewModel != null
            viewModelJavaLangObjectNull_1 = (viewModel) != (null);
            if (viewModelJavaLangObjectNull_1) {


                // A bottomBorder click starts the app flow through the view model, whatever
                // background searchViewVisible gave the border.
                viewModel.onAppStart();
            }
        }
    }
    /**
     * Touch interception on recyclerView is delegated to the fragment read at event time. With no
     * fragment set, it returns false.
     */
    @Override
    public final boolean _internalCallbackOnInterceptTouchEvent(int sourceId , RecyclerView callbackArg_0, MotionEvent callbackArg_1) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        PinterestDynamicSimpleViewFragment fragment = mFragment;
        // return fragment != null ? fragment.onInterceptTouchEvent(recyclerView, event) : false;
        boolean fragmentJavaLangObjectNullFragmentOnInterceptTouchEventRecyclerViewEventFalse = false;


        // fragment != null
        fragmentJavaLangObjectNull = (fragment) != (null);
        // fragment != null ? fragment.onInterceptTouchEvent(recyclerView, event) : false
        fragmentJavaLangObjectNullFragmentOnInterceptTouchEventRecyclerViewEventFalse = fragmentJavaLangObjectNull ? fragment.onInterceptTouchEvent(callbackArg_0, callbackArg_1) : false;
        return fragmentJavaLangObjectNullFragmentOnInterceptTouchEventRecyclerViewEventFalse;
    }
    /**
     * Every scroll event, whatever its direction or distance, calls onLoadMore on the current view
     * model. dx and dy are ignored, so the model receives repeated calls while the list moves.
     */
    @Override
    public final void _internalCallbackOnScrolled(int sourceId , RecyclerView callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        ImageSimpleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_1 = false;



        // viewModel != null
        viewModelJavaLangObjectNull_1 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull_1) {


            viewModel.onLoadMore();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
