/*
 * Binds an ItemCollection to ten text views inside a LinearLayout. It keeps each view's text,
 * content description, typeface, selected state, visibility and toggle listener in step with three
 * observable lists and one observable boolean. The constructor maps the views and calls
 * invalidateAll(), which sets flag 32 and asks for a rebind. executeBindings() then reads the
 * flags, recomputes only the groups whose masks they hit, and pushes the results to the views.
 * onFieldChange() is the path back in: a change to an observed value ORs its bit into dirtyFlags,
 * so the next pass redoes just that group.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.WeakListener;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.lens.results.ItemCollection;
import com.fasterxml.jackson.annotation.AppHelpers;

/**
 * Index k in every per-view list maps to one fixed text view. The masks in executeBindings() tie
 * each observed value to the views it affects: 1 for the thumbnails list, 2 for selections, 4 for
 * expanded, 8 for titles and 32 for a full rebind.
 */
public final class DetailBinding extends ViewDataBinding {
    /**
     * Ten toggle listeners, each built with this binding and a number, are attached one per view
     * when flag 32 is set. Along the view order title, subtitle, price, rating and onward, the
     * click and change kinds alternate, starting with clickListenerZero on the title.
     */
    public final PrimarySelectionListener clickListenerZero = new PrimarySelectionListener(this, 0);
    public final SecondarySelectionListener changeListenerOne = new SecondarySelectionListener(this, 1);
    public final PrimarySelectionListener clickListenerOne = new PrimarySelectionListener(this, 1);
    public final SecondarySelectionListener changeListenerTwo = new SecondarySelectionListener(this, 2);
    public final PrimarySelectionListener clickListenerTwo = new PrimarySelectionListener(this, 2);
    public final SecondarySelectionListener changeListenerThree = new SecondarySelectionListener(this, 3);
    public final PrimarySelectionListener clickListenerThree = new PrimarySelectionListener(this, 3);
    public final SecondarySelectionListener changeListenerFour = new SecondarySelectionListener(this, 4);
    public final PrimarySelectionListener clickListenerFour = new PrimarySelectionListener(this, 4);
    public final SecondarySelectionListener changeListenerFive = new SecondarySelectionListener(this, 0);
    /**
     * Starts with every bit set. The constructor's call to invalidateAll() replaces this with 32 before any
     * pass runs.
     */
    public long dirtyFlags = -1L;
    /**
     * Each field is assigned once in the constructor from the mapped views. In the per-view lists
     * the subtitle, though declared second, takes index 9, and the other nine take 0 to 8 in
     * declared order.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView priceText;
    public final TextView ratingText;
    public final TextView countText;
    public final TextView dateText;
    public final TextView sizeText;
    public final TextView authorText;
    public final TextView tagText;
    public final TextView linkText;

    /**
     * Read once per pass in executeBindings(). When it is null, every list and text slot stays null, and null is
     * still handed to each view.
     */
    public ItemCollection viewModel;

    /**
     * Expects root to be the inflated LinearLayout holding the ten text views. No view is bound
     * until invalidateAll() at the end requests the first pass.
     */
    public DetailBinding(View root) {
        // The 4 matches the four observed ids, 0 to 3, used in executeBindings() and onFieldChange().
        super(null, root, 4);
        // The array has 11 slots: slot 0 is the root LinearLayout, slots 1 to 9 are title through
        // link in list order, and slot 10 is the subtitle. The casts below throw
        // ClassCastException if the layout puts a different view type in any of these slots.
        Object[] bindings = mapBindings(null, root, 11, null, null);
        LinearLayout mboundView0 = (LinearLayout) bindings[0];
        // Each mapped view's tag is cleared once it is mapped; setRootTag(root) below then tags
        // the root with this binding.
        mboundView0.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[10];
        this.subtitleText.setTag(null);
        this.priceText = (TextView) bindings[2];
        this.priceText.setTag(null);
        this.ratingText = (TextView) bindings[3];
        this.ratingText.setTag(null);
        this.countText = (TextView) bindings[4];
        this.countText.setTag(null);
        this.dateText = (TextView) bindings[5];
        this.dateText.setTag(null);
        this.sizeText = (TextView) bindings[6];
        this.sizeText.setTag(null);
        this.authorText = (TextView) bindings[7];
        this.authorText.setTag(null);
        this.tagText = (TextView) bindings[8];
        this.tagText.setTag(null);
        this.linkText = (TextView) bindings[9];
        this.linkText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Runs one binding pass. Masks 63, 49, 50, 52 and 56 each include 32 and 16, so a full rebind
     * reaches every group, while a single change bit reaches only its own group and its own apply
     * block. For example, flags of 8 enter only the titles group and the text block, and flags of
     * 0 change no view.
     */
    @Override
    public final void executeBindings() {
        // Flags are copied and cleared under the lock. A change reported by onFieldChange() during this pass
        // sets its bit again, so it is picked up on the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Entry k of every list belongs to the k-th text view of the layout
        // (title, price, rating, count, date, size, author, tag, link, subtitle).
        boolean[] visible = new boolean[10];
        // selected and unselected are both filled from the same entry of the selections list, one
        // through AppHelpers.safeUnbox and one through AppHelpers.isFalseOrNull. This happens only
        // when the selections group runs; otherwise they stay false and are not applied.
        boolean[] selected = new boolean[10];
        boolean[] unselected = new boolean[10];
        // Entries stay null unless the titles group fills them. The text block below runs under
        // the same mask, so it never applies texts that were not filled in this pass.
        String[] texts = new String[10];

        ItemCollection viewModel = this.viewModel;

        // 63 is the union of all group bits. When none is set, the value-reading part is skipped,
        // and none of the apply blocks below can pass their masks either.
        if ((dirtyFlags & 63) != 0) {
            // 49 is 32, 16 and 1: the thumbnails group, re-run when onFieldChange() case 0 sets
            // bit 1.
            if ((dirtyFlags & 49) != 0) {
                ObservableArrayList value1 = null;
                if (viewModel != null) {
                    value1 = (ObservableArrayList) viewModel.thumbnails;
                }
                // With no list, any listener in slot 0 gets unregister() and stays in the slot for reuse.
                if (value1 == null) {
                    WeakListener listener = this.mLocalFieldObservers[0];
                    if (listener != null) {
                        listener.unregister();
                    }
                } else {
                    // Slot 0 of mLocalFieldObservers, createBinding id 0 and case 0 of onFieldChange() all refer to the
                    // thumbnails list and must stay in step.
                    WeakListener listener = this.mLocalFieldObservers[0];
                    // The first time a list is seen, the new listener is stored in slot 0 before
                    // it is pointed at the list, so later passes find and reuse it. When
                    // listener.target is already value1, neither branch runs and the existing
                    // registration is kept.
                    if (listener == null) {
                        listener = CREATE_LIST_LISTENER.createBinding(this, 0, sReferenceQueue);
                        this.mLocalFieldObservers[0] = listener;
                        listener.unregister();
                        listener.target = value1;
                        listener.observer.addListener(value1);
                    } else if (listener.target != value1) {
                        // The observed list was replaced: re-register on the new one.
                        listener.unregister();
                        WeakListener current = this.mLocalFieldObservers[0];
                        if (current == null) {
                            current = CREATE_LIST_LISTENER.createBinding(this, 0, sReferenceQueue);
                            this.mLocalFieldObservers[0] = current;
                        }
                        // Whether created or reused, the listener is unregistered before target
                        // and addListener move it onto the new list, so it follows one list at a
                        // time.
                        current.unregister();
                        current.target = value1;
                        current.observer.addListener(value1);
                    }
                }
                // With no list, every entry stays null. With a list, getFromList returns null for
                // an index past its size, so a list of 4 entries leaves entries 4 to 9 null. A
                // non-Boolean element at any index from 0 to 9 makes the cast throw
                // ClassCastException.
                Boolean[] someValue = new Boolean[10];
                if (value1 != null) {
                    someValue[7] = (Boolean) getFromList(value1, 7);
                    someValue[3] = (Boolean) getFromList(value1, 3);
                    someValue[6] = (Boolean) getFromList(value1, 6);
                    someValue[2] = (Boolean) getFromList(value1, 2);
                    someValue[9] = (Boolean) getFromList(value1, 9);
                    someValue[5] = (Boolean) getFromList(value1, 5);
                    someValue[1] = (Boolean) getFromList(value1, 1);
                    someValue[8] = (Boolean) getFromList(value1, 8);
                    someValue[4] = (Boolean) getFromList(value1, 4);
                    someValue[0] = (Boolean) getFromList(value1, 0);
                }
                // visible[k] is derived from entry k alone and is pushed to the matching view by
                // the visibility block near the end.
                visible[7] = AppHelpers.safeUnbox(someValue[7]);
                visible[3] = AppHelpers.safeUnbox(someValue[3]);
                visible[6] = AppHelpers.safeUnbox(someValue[6]);
                visible[2] = AppHelpers.safeUnbox(someValue[2]);
                visible[9] = AppHelpers.safeUnbox(someValue[9]);
                visible[5] = AppHelpers.safeUnbox(someValue[5]);
                visible[1] = AppHelpers.safeUnbox(someValue[1]);
                visible[8] = AppHelpers.safeUnbox(someValue[8]);
                visible[4] = AppHelpers.safeUnbox(someValue[4]);
                visible[0] = AppHelpers.safeUnbox(someValue[0]);
            }

            // 50 is 32, 16 and 2: the selections group. It is driven by onFieldChange() case 1
            // through bit 2 and by listener slot 1, and follows the same register-or-reuse steps
            // as the thumbnails group.
            if ((dirtyFlags & 50) != 0) {
                ObservableArrayList observableArrayList2 = null;
                if (viewModel != null) {
                    observableArrayList2 = (ObservableArrayList) viewModel.selections;
                }

                if (observableArrayList2 == null) {
                    WeakListener listener = this.mLocalFieldObservers[1];
                    if (listener != null) {
                        listener.unregister();
                    }
                } else {
                    WeakListener listener = this.mLocalFieldObservers[1];
                    if (listener == null) {
                        listener = CREATE_LIST_LISTENER.createBinding(this, 1, sReferenceQueue);
                        this.mLocalFieldObservers[1] = listener;
                        listener.unregister();
                        listener.target = observableArrayList2;
                        listener.observer.addListener(observableArrayList2);
                    } else if (listener.target != observableArrayList2) {
                        listener.unregister();
                        WeakListener current = this.mLocalFieldObservers[1];
                        if (current == null) {
                            current = CREATE_LIST_LISTENER.createBinding(this, 1, sReferenceQueue);
                            this.mLocalFieldObservers[1] = current;
                        }
                        current.unregister();
                        current.target = observableArrayList2;
                        current.observer.addListener(observableArrayList2);
                    }
                }
                // The same null rules apply as for the thumbnails entries: no list or a short list
                // leaves entries null, and a non-Boolean element fails the cast.
                Boolean[] someValue2 = new Boolean[10];
                if (observableArrayList2 != null) {
                    someValue2[1] = (Boolean) getFromList(observableArrayList2, 1);
                    someValue2[9] = (Boolean) getFromList(observableArrayList2, 9);
                    someValue2[5] = (Boolean) getFromList(observableArrayList2, 5);
                    someValue2[4] = (Boolean) getFromList(observableArrayList2, 4);
                    someValue2[0] = (Boolean) getFromList(observableArrayList2, 0);
                    someValue2[8] = (Boolean) getFromList(observableArrayList2, 8);
                    someValue2[3] = (Boolean) getFromList(observableArrayList2, 3);
                    someValue2[7] = (Boolean) getFromList(observableArrayList2, 7);
                    someValue2[2] = (Boolean) getFromList(observableArrayList2, 2);
                    someValue2[6] = (Boolean) getFromList(observableArrayList2, 6);
                }
                // The order in which indices are written does not matter, because each index k
                // writes only selected[k] and unselected[k].
                selected[1] = AppHelpers.safeUnbox(someValue2[1]);
                unselected[1] = AppHelpers.isFalseOrNull(someValue2[1]);
                selected[9] = AppHelpers.safeUnbox(someValue2[9]);
                unselected[9] = AppHelpers.isFalseOrNull(someValue2[9]);
                selected[5] = AppHelpers.safeUnbox(someValue2[5]);
                unselected[5] = AppHelpers.isFalseOrNull(someValue2[5]);
                unselected[4] = AppHelpers.isFalseOrNull(someValue2[4]);
                selected[4] = AppHelpers.safeUnbox(someValue2[4]);
                unselected[0] = AppHelpers.isFalseOrNull(someValue2[0]);
                selected[0] = AppHelpers.safeUnbox(someValue2[0]);
                unselected[8] = AppHelpers.isFalseOrNull(someValue2[8]);
                selected[8] = AppHelpers.safeUnbox(someValue2[8]);
                unselected[3] = AppHelpers.isFalseOrNull(someValue2[3]);
                selected[3] = AppHelpers.safeUnbox(someValue2[3]);
                unselected[7] = AppHelpers.isFalseOrNull(someValue2[7]);
                selected[7] = AppHelpers.safeUnbox(someValue2[7]);
                selected[2] = AppHelpers.safeUnbox(someValue2[2]);
                unselected[2] = AppHelpers.isFalseOrNull(someValue2[2]);
                unselected[6] = AppHelpers.isFalseOrNull(someValue2[6]);
                selected[6] = AppHelpers.safeUnbox(someValue2[6]);
            }

            // 52 is 32, 16 and 4, the expanded group. The id 2 given to updateRegistration() must match case 2 of
            // onFieldChange(), which sets bit 4.
            if ((dirtyFlags & 52) != 0) {
                ObservableBoolean observableBoolean = null;
                if (viewModel != null) {
                    observableBoolean = (ObservableBoolean) viewModel.expanded;
                }
                // Unlike the three list groups, which manage their listener slots by hand, the
                // boolean goes through the base class's updateRegistration(), which unregisters
                // slot 2 when the value is null.
                updateRegistration(2, observableBoolean);
                if (observableBoolean != null) {
                    // The value read here is not stored; this group's effect on the views is the
                    // requestLayout block at the end of the pass.
                    observableBoolean.get();
                }
            }

            // 56 is 32, 16 and 8: the titles group, using listener slot 3 and set again by
            // onFieldChange() case 3.
            if ((dirtyFlags & 56) != 0) {
                ObservableArrayList v2 = null;
                if (viewModel != null) {
                    v2 = (ObservableArrayList) viewModel.titles;
                }

                if (v2 == null) {
                    WeakListener listener = this.mLocalFieldObservers[3];
                    if (listener != null) {
                        listener.unregister();
                    }
                } else {
                    WeakListener listener = this.mLocalFieldObservers[3];
                    if (listener == null) {
                        listener = CREATE_LIST_LISTENER.createBinding(this, 3, sReferenceQueue);
                        this.mLocalFieldObservers[3] = listener;
                        listener.unregister();
                        listener.target = v2;
                        listener.observer.addListener(v2);
                    } else if (listener.target != v2) {
                        listener.unregister();
                        WeakListener current = this.mLocalFieldObservers[3];
                        if (current == null) {
                            current = CREATE_LIST_LISTENER.createBinding(this, 3, sReferenceQueue);
                            this.mLocalFieldObservers[3] = current;
                        }
                        current.unregister();
                        current.target = v2;
                        current.observer.addListener(v2);
                    }
                }
                // Each index from 0 to 9 is cast to String. Indices past the list's size stay
                // null, and a non-String element makes the cast throw ClassCastException.
                if (v2 != null) {
                    texts[1] = (String) getFromList(v2, 1);
                    texts[5] = (String) getFromList(v2, 5);
                    texts[9] = (String) getFromList(v2, 9);
                    texts[2] = (String) getFromList(v2, 2);
                    texts[6] = (String) getFromList(v2, 6);
                    texts[3] = (String) getFromList(v2, 3);
                    texts[7] = (String) getFromList(v2, 7);
                    texts[0] = (String) getFromList(v2, 0);
                    texts[4] = (String) getFromList(v2, 4);
                    texts[8] = (String) getFromList(v2, 8);
                }
            }
        }
        // Each view gets its text twice, first through TextViewAdapter and then through AppHelpers.setContentDescription. The
        // pairing follows the index order given at the top of executeBindings(), so title takes index 0 and
        // subtitle takes index 9.
        if ((dirtyFlags & 56) != 0) {
            TextViewBindingAdapter.setText(this.titleText, texts[0]);
            AppHelpers.setContentDescription(this.titleText, texts[0]);
            TextViewBindingAdapter.setText(this.subtitleText, texts[9]);
            AppHelpers.setContentDescription(this.subtitleText, texts[9]);
            TextViewBindingAdapter.setText(this.priceText, texts[1]);
            AppHelpers.setContentDescription(this.priceText, texts[1]);
            TextViewBindingAdapter.setText(this.ratingText, texts[2]);
            AppHelpers.setContentDescription(this.ratingText, texts[2]);
            TextViewBindingAdapter.setText(this.countText, texts[3]);
            AppHelpers.setContentDescription(this.countText, texts[3]);
            TextViewBindingAdapter.setText(this.dateText, texts[4]);
            AppHelpers.setContentDescription(this.dateText, texts[4]);
            TextViewBindingAdapter.setText(this.sizeText, texts[5]);
            AppHelpers.setContentDescription(this.sizeText, texts[5]);
            TextViewBindingAdapter.setText(this.authorText, texts[6]);
            AppHelpers.setContentDescription(this.authorText, texts[6]);
            TextViewBindingAdapter.setText(this.tagText, texts[7]);
            AppHelpers.setContentDescription(this.tagText, texts[7]);
            TextViewBindingAdapter.setText(this.linkText, texts[8]);
            AppHelpers.setContentDescription(this.linkText, texts[8]);
        }

        // Runs with the selections group. Each view receives its unselected[k] flag through
        // setKeywordTypeface and its selected[k] flag through setSelected, with subtitle using
        // index 9.
        if ((dirtyFlags & 50) != 0) {
            AppHelpers.setKeywordTypeface(this.titleText, unselected[0]);
            AppHelpers.setSelected(this.titleText, selected[0]);
            AppHelpers.setKeywordTypeface(this.subtitleText, unselected[9]);
            AppHelpers.setSelected(this.subtitleText, selected[9]);
            AppHelpers.setKeywordTypeface(this.priceText, unselected[1]);
            AppHelpers.setSelected(this.priceText, selected[1]);
            AppHelpers.setKeywordTypeface(this.ratingText, unselected[2]);
            AppHelpers.setSelected(this.ratingText, selected[2]);
            AppHelpers.setKeywordTypeface(this.countText, unselected[3]);
            AppHelpers.setSelected(this.countText, selected[3]);
            AppHelpers.setKeywordTypeface(this.dateText, unselected[4]);
            AppHelpers.setSelected(this.dateText, selected[4]);
            AppHelpers.setKeywordTypeface(this.sizeText, unselected[5]);
            AppHelpers.setSelected(this.sizeText, selected[5]);
            AppHelpers.setKeywordTypeface(this.authorText, unselected[6]);
            AppHelpers.setSelected(this.authorText, selected[6]);
            AppHelpers.setKeywordTypeface(this.tagText, unselected[7]);
            AppHelpers.setSelected(this.tagText, selected[7]);
            AppHelpers.setKeywordTypeface(this.linkText, unselected[8]);
            AppHelpers.setSelected(this.linkText, selected[8]);
        }

        // Only flag 32 attaches the listeners, so they are set on the first pass and after each
        // invalidateAll(), never on a plain list change: flags of 2 skip this block.
        if ((dirtyFlags & 32) != 0) {
            AppHelpers.setSelectedToggleListener(this.titleText, this.clickListenerZero);
            AppHelpers.setSelectedToggleListener(this.subtitleText, this.changeListenerOne);
            AppHelpers.setSelectedToggleListener(this.priceText, this.clickListenerOne);
            AppHelpers.setSelectedToggleListener(this.ratingText, this.changeListenerTwo);
            AppHelpers.setSelectedToggleListener(this.countText, this.clickListenerTwo);
            AppHelpers.setSelectedToggleListener(this.dateText, this.changeListenerThree);
            AppHelpers.setSelectedToggleListener(this.sizeText, this.clickListenerThree);
            AppHelpers.setSelectedToggleListener(this.authorText, this.changeListenerFour);
            AppHelpers.setSelectedToggleListener(this.tagText, this.clickListenerFour);
            AppHelpers.setSelectedToggleListener(this.linkText, this.changeListenerFive);
        }

        // Runs with the thumbnails group. Title takes visible[0] and subtitle takes visible[9],
        // with the rest following the shared index order.
        if ((dirtyFlags & 49) != 0) {
            AppHelpers.setVisibleOrGone(this.titleText, visible[0]);
            AppHelpers.setVisibleOrGone(this.subtitleText, visible[9]);
            AppHelpers.setVisibleOrGone(this.priceText, visible[1]);
            AppHelpers.setVisibleOrGone(this.ratingText, visible[2]);
            AppHelpers.setVisibleOrGone(this.countText, visible[3]);
            AppHelpers.setVisibleOrGone(this.dateText, visible[4]);
            AppHelpers.setVisibleOrGone(this.sizeText, visible[5]);
            AppHelpers.setVisibleOrGone(this.authorText, visible[6]);
            AppHelpers.setVisibleOrGone(this.tagText, visible[7]);
            AppHelpers.setVisibleOrGone(this.linkText, visible[8]);
        }

        // Runs when expanded changes or on a full rebind, asking each of the ten views for a new
        // layout. It does not use the boolean's value.
        if ((dirtyFlags & 52) != 0) {
            AppHelpers.requestLayout(this.titleText);
            AppHelpers.requestLayout(this.subtitleText);
            AppHelpers.requestLayout(this.priceText);
            AppHelpers.requestLayout(this.ratingText);
            AppHelpers.requestLayout(this.countText);
            AppHelpers.requestLayout(this.dateText);
            AppHelpers.requestLayout(this.sizeText);
            AppHelpers.requestLayout(this.authorText);
            AppHelpers.requestLayout(this.tagText);
            AppHelpers.requestLayout(linkText);
        }
    }

    /**
     * Reports whether any bit is pending, reading under the same lock that executeBindings() and onFieldChange() use.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts, including one set by onFieldChange() after the last pass copied and
            // cleared the flags.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the flags instead of OR-ing into them. That is enough because 32 alone enters
     * every group in executeBindings(). For example, pending flags of 3 become 32, and the thumbnails and
     * selections groups still run.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32L;
        }
        // The flags are set under the lock before requestRebind(), so the pass it leads to sees 32
        // even if that pass starts at once.
        requestRebind();
    }

    /**
     * Maps each observed id to one flag bit: 0 to 1, 1 to 2, 2 to 4 and 3 to 8. Only a change
     * reported with ops 0 is recorded; any other ops value, or any id outside 0 to 3, returns
     * false and leaves the flags as they were. For example, a selections change arrives as id 1
     * with ops 0. With 8 already pending, the flags become 10, and the next pass runs the
     * selections and titles groups.
     */
    @Override
    public final boolean onFieldChange(int enable8, Object o, int ops) {
        boolean handled = false;
        switch (enable8) {
        case 0: {
            ObservableArrayList observableArrayList = (ObservableArrayList) o;
            // Returning before the lock leaves dirtyFlags untouched and tells the caller the
            // change was not handled.
            if (ops != 0) {
                return handled;
            }
            synchronized (this) {
                // The OR keeps any other bits still pending, so several changes between passes are
                // all redone in one pass.
                this.dirtyFlags = this.dirtyFlags | 1L;
            }
            handled = true;
            return handled;
        }
        case 1: {
            ObservableArrayList observableArrayList = (ObservableArrayList) o;
            if (ops != 0) {
                return handled;
            }
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 2L;
            }
            handled = true;
            return handled;
        }
        case 2: {
            ObservableBoolean someObservable = (ObservableBoolean) o;
            if (ops != 0) {
                return handled;
            }
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 4L;
            }
            handled = true;
            return handled;
        }
        case 3: {
            ObservableArrayList observableArrayList = (ObservableArrayList) o;
            if (ops != 0) {
                return handled;
            }
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 8L;
            }
            handled = true;
            // Unlike the other cases, this one breaks out and reaches the final return with
            // handled already true.
            break;
        }
        }
        // Reached with false only when the id matched no case.
        return handled;
    }

}
