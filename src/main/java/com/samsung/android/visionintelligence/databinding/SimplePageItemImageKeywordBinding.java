/*
 * Binds a LinearLayout holding ten keyword TextViews to a KeywordViewModel, keeping each view's
 * text, voice-assistant text, selected state, text appearance, visibility and a shared night-mode
 * colour in step with the model's observable members. Setters and change callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, rereads only the model parts whose bits are set, and pushes them to the views. Selection
 * also flows back: the ten InverseBindingListener fields copy a view's selected state into the
 * matching slot of keywordViewModel.selected.
 */
package com.samsung.android.visionintelligence.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.KeywordViewModel;

/**
 * Wraps one LinearLayout root at index 0 and ten TextViews at indices 1 to 10, all found by
 * mapBindings. The two static tables passed to mapBindings are null, so there is no included
 * layout and no extra id lookup.
 */
public class SimplePageItemImageKeywordBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The root is only stored and has its tag cleared in the constructor; executeBindings never
     * gives it a bound value.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mboundView1 through mboundView10 show keyword slots 0 to 9. The view number is one more than
     * the list index in every listener and in every branch of executeBindings, so mboundView10
     * uses index 9.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    // Inverse binding: writes each view's selected state back to keywordViewModel.selected
    private InverseBindingListener mboundView1selectedAttrChanged = new InverseBindingListener() {
        // Called when the view reports a change to its selected state. It reads that state and,
        // only when a model is bound, stores it at index 0 of the model's selected list.
        @Override
        public void onChange() {
            // Inverse of ViewBindings.getSelected(mboundView1)
            boolean isSelected = ViewBindings.getSelected(mboundView1);
            // localize variables for thread safety
            // keywordViewModel
            KeywordViewModel keywordViewModel = mKeywordViewModel;
            // keywordViewModel != null
            boolean keywordViewModelJavaLangObjectNull = false;
            // keywordViewModel.selected
            ObservableArrayList<Boolean> keywordViewModelSelected = null;

            // The model is read once into a local, and the null test decides everything. With no
            // model bound, the view's change is dropped and nothing is written.
            keywordViewModelJavaLangObjectNull = (keywordViewModel) != (null);
            if (keywordViewModelJavaLangObjectNull) {

                keywordViewModelSelected = keywordViewModel.selected;

                ViewBindings.myBox(isSelected);
                // The base class's setTo writes only when the list is non-null and the index is
                // inside its size. An empty selected list therefore leaves this change unrecorded.
                // A write that does land changes an observed list, which marks flag 0x2 and pushes
                // the value back to the views.
                setTo(keywordViewModelSelected, 0, ViewBindings.myBox(isSelected));
            }
        }
    };
    /**
     * Works the same as the listener above, but for mboundView10, and it writes slot 9, the last
     * of the ten.
     */
    private InverseBindingListener mboundView10selectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewBindings.getSelected(mboundView10)
            boolean isSelected = ViewBindings.getSelected(mboundView10);
            // localize variables for thread safety
            // keywordViewModel
            KeywordViewModel keywordViewModel = mKeywordViewModel;
            // keywordViewModel != null
            boolean keywordViewModelJavaLangObjectNull = false;
            // keywordViewModel.selected
            ObservableArrayList<Boolean> keywordViewModelSelected = null;

            keywordViewModelJavaLangObjectNull = (keywordViewModel) != (null);
            if (keywordViewModelJavaLangObjectNull) {

                keywordViewModelSelected = keywordViewModel.selected;

                ViewBindings.myBox(isSelected);
                setTo(keywordViewModelSelected, 9, ViewBindings.myBox(isSelected));
            }
        }
    };
    /**
     * mboundView2 writes slot 1. The remaining listeners each follow the same
     * view-number-minus-one rule.
     */
    private InverseBindingListener mboundView2selectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewBindings.getSelected(mboundView2)
            boolean isSelected = ViewBindings.getSelected(mboundView2);
            // localize variables for thread safety
            // keywordViewModel
            KeywordViewModel keywordViewModel = mKeywordViewModel;
            // keywordViewModel != null
            boolean keywordViewModelJavaLangObjectNull = false;
            // keywordViewModel.selected
            ObservableArrayList<Boolean> keywordViewModelSelected = null;

            keywordViewModelJavaLangObjectNull = (keywordViewModel) != (null);
            if (keywordViewModelJavaLangObjectNull) {

                keywordViewModelSelected = keywordViewModel.selected;

                ViewBindings.myBox(isSelected);
                setTo(keywordViewModelSelected, 1, ViewBindings.myBox(isSelected));
            }
        }
    };
    /**
     * mboundView3 writes slot 2 of the selected list.
     */
    private InverseBindingListener mboundView3selectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewBindings.getSelected(mboundView3)
            boolean isSelected = ViewBindings.getSelected(mboundView3);
            // localize variables for thread safety
            // keywordViewModel
            KeywordViewModel keywordViewModel = mKeywordViewModel;
            // keywordViewModel != null
            boolean keywordViewModelJavaLangObjectNull = false;
            // keywordViewModel.selected
            ObservableArrayList<Boolean> keywordViewModelSelected = null;

            keywordViewModelJavaLangObjectNull = (keywordViewModel) != (null);
            if (keywordViewModelJavaLangObjectNull) {

                keywordViewModelSelected = keywordViewModel.selected;

                ViewBindings.myBox(isSelected);
                setTo(keywordViewModelSelected, 2, ViewBindings.myBox(isSelected));
            }
        }
    };
    /**
     * mboundView4 writes slot 3 of the selected list.
     */
    private InverseBindingListener mboundView4selectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewBindings.getSelected(mboundView4)
            boolean isSelected = ViewBindings.getSelected(mboundView4);
            // localize variables for thread safety
            // keywordViewModel
            KeywordViewModel keywordViewModel = mKeywordViewModel;
            // keywordViewModel != null
            boolean keywordViewModelJavaLangObjectNull = false;
            // keywordViewModel.selected
            ObservableArrayList<Boolean> keywordViewModelSelected = null;

            keywordViewModelJavaLangObjectNull = (keywordViewModel) != (null);
            if (keywordViewModelJavaLangObjectNull) {

                keywordViewModelSelected = keywordViewModel.selected;

                ViewBindings.myBox(isSelected);
                setTo(keywordViewModelSelected, 3, ViewBindings.myBox(isSelected));
            }
        }
    };
    /**
     * mboundView5 writes slot 4 of the selected list.
     */
    private InverseBindingListener mboundView5selectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewBindings.getSelected(mboundView5)
            boolean isSelected = ViewBindings.getSelected(mboundView5);
            // localize variables for thread safety
            // keywordViewModel
            KeywordViewModel keywordViewModel = mKeywordViewModel;
            // keywordViewModel != null
            boolean keywordViewModelJavaLangObjectNull = false;
            // keywordViewModel.selected
            ObservableArrayList<Boolean> keywordViewModelSelected = null;

            keywordViewModelJavaLangObjectNull = (keywordViewModel) != (null);
            if (keywordViewModelJavaLangObjectNull) {

                keywordViewModelSelected = keywordViewModel.selected;

                ViewBindings.myBox(isSelected);
                setTo(keywordViewModelSelected, 4, ViewBindings.myBox(isSelected));
            }
        }
    };
    /**
     * mboundView6 writes slot 5 of the selected list.
     */
    private InverseBindingListener mboundView6selectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewBindings.getSelected(mboundView6)
            boolean isSelected = ViewBindings.getSelected(mboundView6);
            // localize variables for thread safety
            // keywordViewModel
            KeywordViewModel keywordViewModel = mKeywordViewModel;
            // keywordViewModel != null
            boolean keywordViewModelJavaLangObjectNull = false;
            // keywordViewModel.selected
            ObservableArrayList<Boolean> keywordViewModelSelected = null;

            keywordViewModelJavaLangObjectNull = (keywordViewModel) != (null);
            if (keywordViewModelJavaLangObjectNull) {

                keywordViewModelSelected = keywordViewModel.selected;

                ViewBindings.myBox(isSelected);
                setTo(keywordViewModelSelected, 5, ViewBindings.myBox(isSelected));
            }
        }
    };
    /**
     * mboundView7 writes slot 6 of the selected list.
     */
    private InverseBindingListener mboundView7selectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewBindings.getSelected(mboundView7)
            boolean isSelected = ViewBindings.getSelected(mboundView7);
            // localize variables for thread safety
            // keywordViewModel
            KeywordViewModel keywordViewModel = mKeywordViewModel;
            // keywordViewModel != null
            boolean keywordViewModelJavaLangObjectNull = false;
            // keywordViewModel.selected
            ObservableArrayList<Boolean> keywordViewModelSelected = null;

            keywordViewModelJavaLangObjectNull = (keywordViewModel) != (null);
            if (keywordViewModelJavaLangObjectNull) {

                keywordViewModelSelected = keywordViewModel.selected;

                ViewBindings.myBox(isSelected);
                setTo(keywordViewModelSelected, 6, ViewBindings.myBox(isSelected));
            }
        }
    };
    /**
     * mboundView8 writes slot 7 of the selected list.
     */
    private InverseBindingListener mboundView8selectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewBindings.getSelected(mboundView8)
            boolean isSelected = ViewBindings.getSelected(mboundView8);
            // localize variables for thread safety
            // keywordViewModel
            KeywordViewModel keywordViewModel = mKeywordViewModel;
            // keywordViewModel != null
            boolean keywordViewModelJavaLangObjectNull = false;
            // keywordViewModel.selected
            ObservableArrayList<Boolean> keywordViewModelSelected = null;

            keywordViewModelJavaLangObjectNull = (keywordViewModel) != (null);
            if (keywordViewModelJavaLangObjectNull) {

                keywordViewModelSelected = keywordViewModel.selected;

                ViewBindings.myBox(isSelected);
                setTo(keywordViewModelSelected, 7, ViewBindings.myBox(isSelected));
            }
        }
    };
    /**
     * mboundView9 writes slot 8 of the selected list.
     */
    private InverseBindingListener mboundView9selectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewBindings.getSelected(mboundView9)
            boolean isSelected = ViewBindings.getSelected(mboundView9);
            // localize variables for thread safety
            // keywordViewModel
            KeywordViewModel keywordViewModel = mKeywordViewModel;
            // keywordViewModel != null
            boolean keywordViewModelJavaLangObjectNull = false;
            // keywordViewModel.selected
            ObservableArrayList<Boolean> keywordViewModelSelected = null;

            keywordViewModelJavaLangObjectNull = (keywordViewModel) != (null);
            if (keywordViewModelJavaLangObjectNull) {

                keywordViewModelSelected = keywordViewModel.selected;

                ViewBindings.myBox(isSelected);
                setTo(keywordViewModelSelected, 8, ViewBindings.myBox(isSelected));
            }
        }
    };

    // keywordViewModel
    @Nullable
    private KeywordViewModel mKeywordViewModel;

    /**
     * The 4 passed to the base class is the number of observable slots, matching registration ids
     * 0 to 3 in executeBindings and onFieldChange. The 11 passed to mapBindings covers view
     * indices 0 to 10.
     */
    public SimplePageItemImageKeywordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears each view's tag once mapBindings has located it, so the tag no longer carries the
        // binding marker.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Tags the root with this binding, so the binding can later be looked up from the root
        // view.
        setRootTag(root);
        // The field initializer set every dirty bit, and this call replaces them with 0x20. Every
        // mask in executeBindings contains 0x20, so the first pass still refreshes all views and
        // also attaches the selection listeners.
        invalidateAll();
    }

    @NonNull
    public static SimplePageItemImageKeywordBinding bind(@NonNull View view) {
        // Uses the process-wide default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SimplePageItemImageKeywordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses any view whose tag is not this layout's marker string, so a view from another
        // layout cannot be wrapped. A view with no tag gives null, fails equals, and also throws.
        if (!"layout/simple_page_item_image_keyword_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SimplePageItemImageKeywordBinding(bindingComponent, view);
    }

    @NonNull
    public static SimplePageItemImageKeywordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SimplePageItemImageKeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SimplePageItemImageKeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout resource and create the binding. The result is
        // attached to root only when attachToRoot is true.
        return (SimplePageItemImageKeywordBinding) DataBindingUtil.inflate(inflater, 2131493095, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SimplePageItemImageKeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // above also guards this path.
        return bind(inflater.inflate(2131493095, null, false), bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value instead of OR-ing it, so any pending bits are discarded. That
                // loses nothing, because 0x20 alone makes executeBindings enter every read branch
                // and every apply block.
                mDirtyFlags = 0x20L;
        }
        // Schedules a pass instead of binding immediately, so several invalidations made before it
        // runs collapse into one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value. This layout has
            // no included bindings that would also need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; notifyPropertyChanged in setKeywordViewModel uses the
        // same id. The value is cast, so a non-KeywordViewModel object under this id throws
        // ClassCastException. Any other id returns false to show the variable was not taken.
        if (3 == variableId) {
            setKeywordViewModel((KeywordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setKeywordViewModel(@Nullable KeywordViewModel keywordViewModel) {
        // The field is written outside the lock. executeBindings copies it into a local once, so a
        // single pass always works with one model.
        this.mKeywordViewModel = keywordViewModel;
        synchronized(this) {
            // Bit 0x10 alone enters all four read branches, because each of the masks 0x31, 0x32,
            // 0x34 and 0x38 contains it. For example, 0x10 & 0x34 = 0x10, so night mode is reread
            // as well as the lists.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        // Only schedules the pass. The views change when executeBindings runs, not when this
        // method returns.
        super.requestRebind();
    }
    @Nullable
    public KeywordViewModel getKeywordViewModel() {
        return mKeywordViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 is visible,
        // 1 selected, 2 nightMode and 3 keywords. Returning true tells the base class to schedule
        // a rebind. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeKeywordViewModelVisible((ObservableArrayList<Boolean>) object, fieldId);
            case 1 :
                return onChangeKeywordViewModelSelected((ObservableArrayList<Boolean>) object, fieldId);
            case 2 :
                return onChangeKeywordViewModelNightMode((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeKeywordViewModelKeywords((ObservableArrayList<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKeywordViewModelVisible(ObservableArrayList<Boolean> keywordViewModelVisible, int fieldId) {
        // Only fieldId 0 marks the slot dirty, here with bit 0x1. Any other field id is ignored
        // and returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeKeywordViewModelSelected(ObservableArrayList<Boolean> keywordViewModelSelected, int fieldId) {
        // Bit 0x2 selects only the selected-list read and apply branches.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeKeywordViewModelNightMode(ObservableBoolean keywordViewModelNightMode, int fieldId) {
        // Bit 0x4 selects only the night-mode branches. It is the single value shared by all ten
        // views.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeKeywordViewModelKeywords(ObservableArrayList<String> keywordViewModelKeywords, int fieldId) {
        // Bit 0x8 selects only the keyword text branches, which set both the text and the
        // voice-assistant text.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits. That change is applied by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // keywordViewModel
        KeywordViewModel keywordViewModel = mKeywordViewModel;
        // keywordViewModel.visible
        ObservableArrayList<Boolean> keywordViewModelVisible = null;
        // keywordViewModel.selected
        ObservableArrayList<Boolean> keywordViewModelSelected = null;
        // keywordViewModel.nightMode
        ObservableBoolean keywordViewModelNightMode = null;
        // keywordViewModel.keywords
        ObservableArrayList<String> keywordViewModelKeywords = null;
        // keywordViewModel.visible.get(i), index i belongs to mboundView(i + 1)
        Boolean[] boxVisible = new Boolean[10];
        // Each array holds one entry per keyword slot, 0 to 9. Entries that are never read from a
        // list stay null and reach the ViewBindings helpers as null.
        boolean[] boxVisibleValue = new boolean[10];
        // keywordViewModel.selected.get(i)
        Boolean[] boxSelected = new Boolean[10];
        boolean[] boxSelectedUnbox = new boolean[10];
        boolean[] boxSelectedAppearance = new boolean[10];
        // keywordViewModel.nightMode.get()
        boolean keywordViewModelNightModeGet = false;
        // keywordViewModel.keywords.get(i)
        String[] keywordKeyword = new String[10];

        // 0x3f covers all six flag bits. Every apply mask below lies inside it, so with no bits
        // set, nothing is read or applied.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Entered for a visible change (0x1), a new model (0x10) or invalidateAll (0x20). For
            // example, flags 0x2 from a selected change give 0x2 & 0x31 = 0, so visibility is
            // neither reread nor reapplied.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (keywordViewModel != null) {
                        // read keywordViewModel.visible
                        keywordViewModelVisible = keywordViewModel.visible;
                    }
                    // Re-registers slot 0 on each pass, even with null. Observation thereby
                    // follows whichever list object the current model holds, and stops when there
                    // is none.
                    updateRegistration(0, keywordViewModelVisible);

                    if (keywordViewModelVisible != null) {
                        // Always reads ten entries. getFromList yields null for an index past the
                        // end, so a visible list of three entries leaves slots 3 to 9 null.
                        for (int i = 0; i < 10; i++) {
                            // read keywordViewModel.visible.get(i)
                            boxVisible[i] = getFromList(keywordViewModelVisible, i);
                        }
                    }
                    for (int i = 0; i < 10; i++) {
                        // Runs even when the list is null. In that case every slot is converted
                        // from a null entry.
                        boxVisibleValue[i] = ViewBindings.myBox(boxVisible[i]);
                    }
                }
            // Entered for bits 0x2, 0x10 or 0x20. Slot 1 is re-registered so that later edits to
            // the selected list, including those made by the inverse listeners, mark bit 0x2.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (keywordViewModel != null) {
                        // read keywordViewModel.selected
                        keywordViewModelSelected = keywordViewModel.selected;
                    }
                    updateRegistration(1, keywordViewModelSelected);

                    if (keywordViewModelSelected != null) {
                        for (int i = 0; i < 10; i++) {
                            // read keywordViewModel.selected.get(i)
                            boxSelected[i] = getFromList(keywordViewModelSelected, i);
                        }
                    }
                    for (int i = 0; i < 10; i++) {
                        // Each selected entry feeds two values: myUnbox supplies the view's
                        // selected state and myBox supplies its text appearance. Both are computed
                        // even when the list is null.
                        boxSelectedUnbox[i] = ViewBindings.myUnbox(boxSelected[i]);
                        boxSelectedAppearance[i] = ViewBindings.myBox(boxSelected[i]);
                    }
                }
            // Entered for bits 0x4, 0x10 or 0x20. When the model or its nightMode is null, the
            // colour flag stays false.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (keywordViewModel != null) {
                        // read keywordViewModel.nightMode
                        keywordViewModelNightMode = keywordViewModel.nightMode;
                    }
                    updateRegistration(2, keywordViewModelNightMode);

                    if (keywordViewModelNightMode != null) {
                        // read keywordViewModel.nightMode.get()
                        keywordViewModelNightModeGet = keywordViewModelNightMode.get();
                    }
                }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (keywordViewModel != null) {
                        // read keywordViewModel.keywords
                        keywordViewModelKeywords = keywordViewModel.keywords;
                    }
                    // Slot 3 tracks the keywords list. As with the other slots, registering null
                    // drops the old observer.
                    updateRegistration(3, keywordViewModelKeywords);

                    if (keywordViewModelKeywords != null) {
                        // Reads up to ten strings. Keywords beyond the tenth are never shown, and
                        // missing ones leave null slots.
                        for (int i = 0; i < 10; i++) {
                            // read keywordViewModel.keywords.get(i)
                            keywordKeyword[i] = getFromList(keywordViewModelKeywords, i);
                        }
                    }
                }
        }
        // Each slot gets the same keyword string as both its text and its voice-assistant text. A
        // slot past the end of the keywords list receives null for both.
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, keywordKeyword[0]);
            ViewBindings.setVoiceAssistant(this.mboundView1, keywordKeyword[0]);
            TextViewBindingAdapter.setText(this.mboundView10, keywordKeyword[9]);
            ViewBindings.setVoiceAssistant(this.mboundView10, keywordKeyword[9]);
            TextViewBindingAdapter.setText(this.mboundView2, keywordKeyword[1]);
            ViewBindings.setVoiceAssistant(this.mboundView2, keywordKeyword[1]);
            TextViewBindingAdapter.setText(this.mboundView3, keywordKeyword[2]);
            ViewBindings.setVoiceAssistant(this.mboundView3, keywordKeyword[2]);
            TextViewBindingAdapter.setText(this.mboundView4, keywordKeyword[3]);
            ViewBindings.setVoiceAssistant(this.mboundView4, keywordKeyword[3]);
            TextViewBindingAdapter.setText(this.mboundView5, keywordKeyword[4]);
            ViewBindings.setVoiceAssistant(this.mboundView5, keywordKeyword[4]);
            TextViewBindingAdapter.setText(this.mboundView6, keywordKeyword[5]);
            ViewBindings.setVoiceAssistant(this.mboundView6, keywordKeyword[5]);
            TextViewBindingAdapter.setText(this.mboundView7, keywordKeyword[6]);
            ViewBindings.setVoiceAssistant(this.mboundView7, keywordKeyword[6]);
            TextViewBindingAdapter.setText(this.mboundView8, keywordKeyword[7]);
            ViewBindings.setVoiceAssistant(this.mboundView8, keywordKeyword[7]);
            TextViewBindingAdapter.setText(this.mboundView9, keywordKeyword[8]);
            ViewBindings.setVoiceAssistant(this.mboundView9, keywordKeyword[8]);
        }
        // Applies both selected-derived values together, so a view's selected state and its text
        // appearance are updated in the same pass.
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindings.setSelected(this.mboundView1, boxSelectedUnbox[0]);
            ViewBindings.setTextAppearance(this.mboundView1, boxSelectedAppearance[0]);
            ViewBindings.setSelected(this.mboundView10, boxSelectedUnbox[9]);
            ViewBindings.setTextAppearance(this.mboundView10, boxSelectedAppearance[9]);
            ViewBindings.setSelected(this.mboundView2, boxSelectedUnbox[1]);
            ViewBindings.setTextAppearance(this.mboundView2, boxSelectedAppearance[1]);
            ViewBindings.setSelected(this.mboundView3, boxSelectedUnbox[2]);
            ViewBindings.setTextAppearance(this.mboundView3, boxSelectedAppearance[2]);
            ViewBindings.setSelected(this.mboundView4, boxSelectedUnbox[3]);
            ViewBindings.setTextAppearance(this.mboundView4, boxSelectedAppearance[3]);
            ViewBindings.setSelected(this.mboundView5, boxSelectedUnbox[4]);
            ViewBindings.setTextAppearance(this.mboundView5, boxSelectedAppearance[4]);
            ViewBindings.setSelected(this.mboundView6, boxSelectedUnbox[5]);
            ViewBindings.setTextAppearance(this.mboundView6, boxSelectedAppearance[5]);
            ViewBindings.setSelected(this.mboundView7, boxSelectedUnbox[6]);
            ViewBindings.setTextAppearance(this.mboundView7, boxSelectedAppearance[6]);
            ViewBindings.setSelected(this.mboundView8, boxSelectedUnbox[7]);
            ViewBindings.setTextAppearance(this.mboundView8, boxSelectedAppearance[7]);
            ViewBindings.setSelected(this.mboundView9, boxSelectedUnbox[8]);
            ViewBindings.setTextAppearance(this.mboundView9, boxSelectedAppearance[8]);
        }
        // Only invalidateAll sets bit 0x20, and the constructor calls it. Model or list changes
        // therefore never reattach these listeners.
        if ((dirtyFlags & 0x20L) != 0) {
            ViewBindings.setSelectedAttrChanged(this.mboundView1, mboundView1selectedAttrChanged);
            ViewBindings.setSelectedAttrChanged(this.mboundView10, mboundView10selectedAttrChanged);
            ViewBindings.setSelectedAttrChanged(this.mboundView2, mboundView2selectedAttrChanged);
            ViewBindings.setSelectedAttrChanged(this.mboundView3, mboundView3selectedAttrChanged);
            ViewBindings.setSelectedAttrChanged(this.mboundView4, mboundView4selectedAttrChanged);
            ViewBindings.setSelectedAttrChanged(this.mboundView5, mboundView5selectedAttrChanged);
            ViewBindings.setSelectedAttrChanged(this.mboundView6, mboundView6selectedAttrChanged);
            ViewBindings.setSelectedAttrChanged(this.mboundView7, mboundView7selectedAttrChanged);
            ViewBindings.setSelectedAttrChanged(this.mboundView8, mboundView8selectedAttrChanged);
            ViewBindings.setSelectedAttrChanged(this.mboundView9, mboundView9selectedAttrChanged);
        }
        // Entered under the same mask as the visibility read. A pass driven by other bits cannot
        // apply stale visibility values.
        if ((dirtyFlags & 0x31L) != 0) {
            ViewBindings.setVisible(this.mboundView1, boxVisibleValue[0]);
            ViewBindings.setVisible(this.mboundView10, boxVisibleValue[9]);
            ViewBindings.setVisible(this.mboundView2, boxVisibleValue[1]);
            ViewBindings.setVisible(this.mboundView3, boxVisibleValue[2]);
            ViewBindings.setVisible(this.mboundView4, boxVisibleValue[3]);
            ViewBindings.setVisible(this.mboundView5, boxVisibleValue[4]);
            ViewBindings.setVisible(this.mboundView6, boxVisibleValue[5]);
            ViewBindings.setVisible(this.mboundView7, boxVisibleValue[6]);
            ViewBindings.setVisible(this.mboundView8, boxVisibleValue[7]);
            ViewBindings.setVisible(this.mboundView9, boxVisibleValue[8]);
        }
        // Applies the one night-mode value to all ten views. It is false whenever no model or no
        // nightMode object was present.
        if ((dirtyFlags & 0x34L) != 0) {
            ViewBindings.setKeywordColor(this.mboundView1, keywordViewModelNightModeGet);
            ViewBindings.setKeywordColor(this.mboundView10, keywordViewModelNightModeGet);
            ViewBindings.setKeywordColor(this.mboundView2, keywordViewModelNightModeGet);
            ViewBindings.setKeywordColor(this.mboundView3, keywordViewModelNightModeGet);
            ViewBindings.setKeywordColor(this.mboundView4, keywordViewModelNightModeGet);
            ViewBindings.setKeywordColor(this.mboundView5, keywordViewModelNightModeGet);
            ViewBindings.setKeywordColor(this.mboundView6, keywordViewModelNightModeGet);
            ViewBindings.setKeywordColor(this.mboundView7, keywordViewModelNightModeGet);
            ViewBindings.setKeywordColor(this.mboundView8, keywordViewModelNightModeGet);
            ViewBindings.setKeywordColor(this.mboundView9, keywordViewModelNightModeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): keywordViewModel.visible
        flag 1 (0x2L): keywordViewModel.selected
        flag 2 (0x4L): keywordViewModel.nightMode
        flag 3 (0x8L): keywordViewModel.keywords
        flag 4 (0x10L): keywordViewModel
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
