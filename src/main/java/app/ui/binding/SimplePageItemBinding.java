/*
 * Binds a lens card page to three sources (mItemData, mViewModel and mImageViewModel) and to two
 * included child bindings. Observable fields from these sources register in local slots 0 to 8,
 * and onFieldChange turns a change in slot n into dirty bit 1<<n. executeBindings consumes the
 * whole bitmask at once, reads only the sources whose bits are set, and pushes the values into
 * views and into the children. Bit 0x2000 marks a full rebind requested by invalidateAll().
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppClickListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LoadMoreScrollListener;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.listeners.WeakListenerFactory;
import app.imageactivity.DelegateWrapper;
import app.lens.results.ImageViewModelBase;
import app.lens.results.ItemCollection;
import app.version.repository.TaggedHolder;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.image.common.ui.State;

import java.lang.ref.ReferenceQueue;
import java.util.AbstractCollection;

public final class SimplePageItemBinding extends LenscardItemBindingBase {
    /**
     * Twenty binding slots; the static block fills the include entries at parent slots 8 and 10.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll() narrows it to 0x2000 before any
     * bind runs.
     */
    public long mDirtyFlags = -1L;
    public final ImageErrorBinding mboundView12;
    public final DetailBinding mboundView11;
    public final DelegateWrapper mRecyclerScrollListener;
    public final AppClickListener mboundView3Androidw;

    static {
        // Include entries are keyed by the parent view's slot: the keyword layout inside view 8
        // becomes binding 11 (mboundView11), and the error view inside view 10 becomes binding 12
        // (mboundView12).
        String[] keywordLayouts = {"simple_page_item_image_keyword"};
        int[] keywordIndexes = {11};
        int[] keywordLayoutIds = {R.layout.simple_page_item_image_keyword};
        String[][] layouts = sIncludes.layouts;
        layouts[8] = keywordLayouts;
        int[][] indexes = sIncludes.indexes;
        indexes[8] = keywordIndexes;
        int[][] layoutIds = sIncludes.layoutIds;
        layoutIds[8] = keywordLayoutIds;
        String[] errorLayouts = {"image_error_view"};
        int[] errorIndexes = {12};
        int[] errorLayoutIds = {R.layout.image_error_view};
        layouts[10] = errorLayouts;
        indexes[10] = errorIndexes;
        layoutIds[10] = errorLayoutIds;
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 13 to 19; of these, only slot 15 is passed to the base
        // constructor.
        sViewsWithIds.put(R.id.baike_desc, 13);
        sViewsWithIds.put(R.id.lenscard_progress, 14);
        sViewsWithIds.put(R.id.tos_layout, 15);
        sViewsWithIds.put(R.id.lenscard_image_thumb, 16);
        sViewsWithIds.put(R.id.lenscard_image_thumb_onlyone, 17);
        sViewsWithIds.put(R.id.lenscard_pinterest_dummy_guide, 18);
        sViewsWithIds.put(R.id.lenscard_arrow, 19);
    }

    public SimplePageItemBinding(View view) {
        // mapBindings fills a 20-entry array from the inflated view tree, using the include and id
        // tables above.
        this(view, mapBindings(null, view, 20, sIncludes, sViewsWithIds));
    }

    private SimplePageItemBinding(View root, Object[] bindings) {
        // Each cast fixes the meaning of a slot, for example slot 5 as the title TextView and slot
        // 9 as the RecyclerView, so the layout's view order must keep these positions.
        super(root, (TextView) bindings[5], (RelativeLayout) bindings[2], (Button) bindings[6], (ImageView) bindings[4], (TextView) bindings[3], (RelativeLayout) bindings[7], (HorizontalScrollView) bindings[8], (RecyclerView) bindings[9], (LinearLayout) bindings[1], (RelativeLayout) bindings[15]);
        // mapBindings has already located these views, so their binding tags are cleared.
        this.mTitleView.setTag(null);
        this.mContainerLayout.setTag(null);
        this.mActionButton.setTag(null);
        this.mThumbnailImage.setTag(null);
        this.mDescriptionView.setTag(null);
        this.mKeywordFrame.setTag(null);
        this.mKeywordScrollView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        ((RelativeLayout) bindings[10]).setTag(null);
        this.mboundView12 = (ImageErrorBinding) bindings[12];
        // Marks the include as a child of this binding; executeBindings pushes values into it and
        // runs it at the end.
        setContainedBinding(this.mboundView12);
        this.mboundView11 = (DetailBinding) bindings[11];
        setContainedBinding(this.mboundView11);
        this.mRecyclerView.setTag(null);
        this.mCardLayout.setTag(null);
        // Both wrappers are created after the views are tagged, so the listeners exist before invalidateAll()
        // requests the first full bind.
        setRootTag(root);
        this.mRecyclerScrollListener = new DelegateWrapper(this, 14);
        this.mboundView3Androidw = new AppClickListener(this, 6);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and cleared under the lock, so a change that arrives during the bind
            // sets fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        com.google.android.material.datepicker.BaikeEntryState itemData = this.mItemData;
        ItemCollection viewModel = this.mViewModel;
        ImageViewModelBase imageViewModel = this.mImageViewModel;
        Drawable error;
        String imageUrl;
        String thumbnailDesc;
        boolean isThumbnailExist;
        String source;
        // 0x23ec joins the full-rebind bit, bit 0x200 and the item-data field bits 0x4, 0x8, 0x20,
        // 0x40, 0x80 and 0x100; onFieldChange never sets 0x200, which appears in every item-data
        // mask.
        if ((dirtyFlags & 0x23ecL) != 0L) {
            // The image URL and the error drawable are read together because loadImage takes both,
            // so a change to either (0x4 or 0x80) reloads the image.
            if ((dirtyFlags & 0x2284L) != 0L) {
                ObservableField observableField;
                ObservableField text;
                if (itemData != null) {
                    observableField = (ObservableField) itemData.errorImage;
                    text = (ObservableField) itemData.thumbnailUrl;
                } else {
                    observableField = null;
                    text = null;
                }
                // updateRegistration moves slots 2 and 7 to the current objects, so a later change
                // to either reaches onFieldChange with the matching id.
                updateRegistration(2, observableField);
                updateRegistration(7, text);
                error = observableField != null ? (Drawable) observableField.get() : null;
                imageUrl = text != null ? (String) text.get() : null;
            } else {
                error = null;
                imageUrl = null;
            }
            if ((dirtyFlags & 0x2208L) != 0L) {
                ObservableBoolean observableBoolean;
                if (itemData != null) {
                    observableBoolean = itemData.busy;
                } else {
                    observableBoolean = null;
                }
                updateRegistration(3, observableBoolean);
                if (observableBoolean != null) {
                    observableBoolean.get();
                }
            }
            if ((dirtyFlags & 0x2220L) != 0L) {
                ObservableField text;
                if (itemData != null) {
                    text = (ObservableField) itemData.description;
                } else {
                    text = null;
                }
                updateRegistration(5, text);
                if (text != null) {
                    thumbnailDesc = (String) text.get();
                } else {
                    thumbnailDesc = null;
                }
            } else {
                thumbnailDesc = null;
            }
            if ((dirtyFlags & 0x2240L) != 0L) {
                ObservableField observableBoolean2;
                if (itemData != null) {
                    observableBoolean2 = (ObservableField) itemData.hasThumbnail;
                } else {
                    observableBoolean2 = null;
                }
                updateRegistration(6, observableBoolean2);
                // A missing or null hasThumbnail counts as false, which hides mContainerLayout.
                Boolean isThumbnailExist2 = observableBoolean2 != null ? (Boolean) observableBoolean2.get() : null;
                if (isThumbnailExist2 != null) {
                    isThumbnailExist = isThumbnailExist2;
                } else {
                    isThumbnailExist = false;
                }
            } else {
                isThumbnailExist = false;
            }
            if ((dirtyFlags & 0x2300L) != 0L) {
                ObservableField text;
                if (itemData != null) {
                    text = (ObservableField) itemData.name;
                } else {
                    text = null;
                }
                updateRegistration(8, text);
                if (text != null) {
                    source = (String) text.get();
                } else {
                    source = null;
                }
            } else {
                source = null;
            }
        } else {
            source = null;
            error = null;
            imageUrl = null;
            thumbnailDesc = null;
            isThumbnailExist = false;
        }
        boolean hasItem;
        // 0x2801 covers a change of the titles list (0x1), bit 0x800 that goes with viewModel, and
        // the full rebind.
        if ((dirtyFlags & 0x2801L) != 0L) {
            AbstractCollection titles;
            if (viewModel != null) {
                titles = (ObservableArrayList) viewModel.titles;
            } else {
                titles = null;
            }
            // Registers the list observer for local field 0
            if (titles == null) {
                // A null titles list unregisters the old observer, so changes to a list that is no
                // longer bound do not mark bit 0x1.
                androidx.databinding.WeakListener listener = mLocalFieldObservers[0];
                if (listener != null) {
                    listener.unregister();
                }
            } else {
                androidx.databinding.WeakListener[] listeners = mLocalFieldObservers;
                androidx.databinding.WeakListener listener = listeners[0];
                ReferenceQueue queue = sReferenceQueue;
                WeakListenerFactory factory = CREATE_LIST_LISTENER;
                if (listener == null) {
                    if (listener == null) {
                        listener = factory.createBinding(this, 0, queue);
                        listeners[0] = listener;
                    }
                    listener.unregister();
                    listener.target = titles;
                    listener.observer.addListener(titles);
                } else if (listener.target != titles) {
                    listener.unregister();
                    androidx.databinding.WeakListener[] currentListeners = mLocalFieldObservers;
                    androidx.databinding.WeakListener current = currentListeners[0];
                    if (current == null) {
                        current = factory.createBinding(this, 0, queue);
                        currentListeners[0] = current;
                    }
                    current.unregister();
                    current.target = titles;
                    current.observer.addListener(titles);
                }
            }
            // Example: a list of three titles gives hasItem true and shows the keyword frame; an
            // empty or null list gives false and hides it.
            hasItem = (titles != null ? titles.size() : 0) > 0;
        } else {
            hasItem = false;
        }
        State state;
        boolean notLoading;
        boolean isError;
        // State and busy are read from imageViewModel. Bits 0x4000/0x8000 are derived here and
        // never come from onFieldChange().
        if ((dirtyFlags & 0x3012L) != 0L) {
            // 0x3002 is the state bit 0x2 plus bit 0x1000, which goes with imageViewModel, and the
            // full rebind; when none of these is set, isError and notLoading stay false.
            long stateChanged = dirtyFlags & 0x3002L;
            if (stateChanged != 0L) {
                ObservableField observableField;
                if (imageViewModel != null) {
                    observableField = imageViewModel.state;
                } else {
                    observableField = null;
                }
                updateRegistration(1, observableField);
                if (observableField != null) {
                    state = (State) observableField.get();
                } else {
                    state = null;
                }
                // A null state counts as not loading and not an error.
                notLoading = state != State.LOADING;
                isError = state == State.ERROR;
                if (stateChanged != 0L) {
                    if (notLoading) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                state = null;
                notLoading = false;
                isError = false;
            }
            if ((dirtyFlags & 0x3010L) != 0L) {
                ObservableBoolean observableBoolean3;
                if (imageViewModel != null) {
                    observableBoolean3 = imageViewModel.busy;
                } else {
                    observableBoolean3 = null;
                }
                updateRegistration(4, observableBoolean3);
                if (observableBoolean3 != null) {
                    observableBoolean3.get();
                }
            }
        } else {
            state = null;
            notLoading = false;
            isError = false;
        }
        // Example: LOADING gives notLoading false, so bit 0x4000 is set and the list is hidden. A
        // null state, or any value other than LOADING and ERROR, sets 0x8000 and shows the list.
        // ERROR sets 0x8000 but fails the state check, so the list is hidden.
        boolean visibleRecyclerView = (dirtyFlags & 0x8000L) != 0L && state != State.ERROR;
        long stateDirty = dirtyFlags & 0x3002L;
        // Without a state bit the visibility is forced false, but it is applied only under
        // stateDirty below.
        if (stateDirty == 0L || !notLoading) {
            visibleRecyclerView = false;
        }
        if ((dirtyFlags & 0x2208L) != 0L) {
            // A change in item-data busy (bit 0x8) re-enables marquee on both text views.
            com.fasterxml.jackson.annotation.AppHelpers.enableMarquee(this.mTitleView);
            com.fasterxml.jackson.annotation.AppHelpers.enableMarquee(this.mDescriptionView);
        }
        if ((dirtyFlags & 0x2220L) != 0L) {
            // The title view shows itemData.description, and the description view below shows
            // itemData.name.
            TextViewBindingAdapter.setText(this.mTitleView, thumbnailDesc);
        }
        if ((dirtyFlags & 0x2240L) != 0L) {
            com.fasterxml.jackson.annotation.AppHelpers.setVisibleOrGone(this.mContainerLayout, isThumbnailExist);
        }
        // Click and scroll listeners are attached only under 0x2000, which onFieldChange() never sets, so
        // ordinary field changes don't add further scroll listeners.
        if ((dirtyFlags & 0x2000L) != 0L) {
            // setOnClickListener replaces any earlier listener, so re-attaching the same wrapper
            // on a full rebind leaves one click handler.
            this.mActionButton.setOnClickListener(this.mboundView3Androidw);
            RecyclerView recyclerView = this.mRecyclerView;
            DelegateWrapper scrollDelegate = this.mRecyclerScrollListener;
            LoadMoreScrollListener scrollListener;
            if (scrollDelegate == null) {
                scrollListener = null;
            } else {
                scrollListener = new LoadMoreScrollListener(scrollDelegate, 1);
            }
            if (scrollListener != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
        if ((dirtyFlags & 0x3010L) != 0L) {
            Button button = this.mActionButton;
            // Runs again on image-view-model busy (0x10) or a new image view model; the colour set
            // is the same each time.
            button.setTextColor(button.getContext().getColor(R.color.colorPrimary));
        }
        if ((dirtyFlags & 0x2284L) != 0L) {
            // Example: a new thumbnailUrl sets 0x80, so 0x2284 matches and the image reloads with
            // the current error drawable.
            com.bumptech.glide.UsageLogHelpers.loadImage(this.mThumbnailImage, imageUrl, error);
        }
        if ((dirtyFlags & 0x2300L) != 0L) {
            TextViewBindingAdapter.setText(this.mDescriptionView, source);
        }
        if ((dirtyFlags & 0x2801L) != 0L) {
            View keywordFrame = this.mKeywordFrame;
            if (hasItem) {
                keywordFrame.setVisibility(View.VISIBLE);
                // 45dp rounded to whole pixels
                int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0F, keywordFrame.getResources().getDisplayMetrics()) + 0.5F);
                Log.d("c", "keywordFrameShow, " + hasItem + ", " + keywordFrame.getHeight() + ", " + height);
                ViewGroup.LayoutParams layoutParams = keywordFrame.getLayoutParams();
                // The height is forced each time the frame is shown, overriding whatever height
                // the layout gave it.
                layoutParams.height = height;
                keywordFrame.setLayoutParams(layoutParams);
            } else {
                keywordFrame.setVisibility(View.GONE);
            }
        }
        if ((dirtyFlags & 0x3000L) != 0L) {
            ImageErrorBinding errorBinding = this.mboundView12;
            // Each child update sets that child's own dirty bit (4 for imageViewModel, 2 for
            // isError, 0x10 for viewModel) and notifies its property, so the child binds the new
            // value.
            errorBinding.imageViewModel = imageViewModel;
            synchronized (errorBinding) {
                errorBinding.mDirtyFlags |= 4L;
            }
            errorBinding.notifyPropertyChanged(5);
            errorBinding.requestRebind();
        }
        if (stateDirty != 0L) {
            ImageErrorBinding errorBinding = this.mboundView12;
            errorBinding.isError = isError;
            synchronized (errorBinding) {
                errorBinding.mDirtyFlags |= 2L;
            }
            errorBinding.notifyPropertyChanged(6);
            errorBinding.requestRebind();
            RecyclerView recyclerView = this.mRecyclerView;
            // The layout manager is given scrollToPosition(0) only on the hiding path; a visible list is left as
            // it is.
            if (!visibleRecyclerView) {
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
            recyclerView.setVisibility(visibleRecyclerView ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x2800L) != 0L) {
            DetailBinding detailBinding = this.mboundView11;
            detailBinding.viewModel = viewModel;
            synchronized (detailBinding) {
                detailBinding.dirtyFlags |= 0x10L;
            }
            detailBinding.notifyPropertyChanged(3);
            detailBinding.requestRebind();
        }
        // The children run after their inputs were set above, so they bind in this same pass
        // instead of waiting for a separate rebind.
        executeBindingsOn(this.mboundView11);
        executeBindingsOn(this.mboundView12);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending work in either include also counts, so a caller that waits on this binding also
        // waits for the children.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.mboundView11.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Resets to the full-rebind bit only and drops any field bits, since 0x2000 already covers
        // every branch. The children are reset before requestRebind() runs.
        synchronized (this) {
            this.mDirtyFlags = 8192L;
        }
        this.mboundView11.invalidateAll();
        this.mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local slot n maps to dirty bit 1<<n; for example, slot 5 (description) maps to
        // 0x20. Only fieldId 0, a whole-value change, marks a bit; other field ids return false,
        // so no rebind is requested.
        boolean changed = true;
        switch (localFieldId) {
            case 0: {
                ObservableArrayList titles = (ObservableArrayList) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 1: {
                ObservableField state = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 2: {
                ObservableField thumbnail = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 3: {
                ObservableBoolean selected = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 4: {
                ObservableBoolean busy = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x10L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 5: {
                ObservableField description = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x20L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 6: {
                ObservableField thumbnailExist = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x40L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 7: {
                ObservableField title = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x80L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 8: {
                ObservableField source = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x100L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            default:
                // Slots above 8 are never registered here, so they report no change.
                return false;
        }
    }
}
