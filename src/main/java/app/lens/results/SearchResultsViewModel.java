/*
 * Holds the paged search results for a screen and the observables its views bind to. loadMore
 * emits a fresh PageObserver on loadRequests. A ResultConsumer of kind 0 subscribes such an
 * observer to dataSource.loadNextPage() and keeps it in dataSource.subscriptions. The observer
 * calls updateItemList on the first page and publishItems on each page, which moves state to
 * LOADED and posts loadedItems to itemsLiveData. Click subscriptions collect in disposables, and
 * onCleared disposes both groups.
 */
package app.lens.results;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ListChangeObserver;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.sdk.scs.ai.asr.tasks.CallbackDispatcher;
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestData;
import com.samsung.android.visionintelligence.lens.image.CSC;
import com.samsung.android.visionintelligence.lens.image.common.ui.State;

import java.util.ArrayList;

public class SearchResultsViewModel extends ImageViewModelBase {

    public static final int START_PAGE = 0;
    /**
     * Receives the same loadedItems list instance on every publish, not a per-page copy.
     */
    public final MutableLiveData itemsLiveData;
    public CSC source;
    public final ArrayList<LensCardItem> loadedItems;
    public final io.reactivex.subjects.PublishSubject loadRequests;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Set once, from the first card of the first page, when source is CSC.PINTEREST.
     */
    public String cursor;
    public com.google.android.material.datepicker.BaikeEntryState baikeState;
    public com.airbnb.lottie.LinkOpener linkOpener;
    public ItemCollection itemList;
    /**
     * The selections list that already has the ListChangeObserver, so updateItemList does not
     * register it twice.
     */
    private ObservableArrayList callbackTarget;

    public SearchResultsViewModel(@NonNull Application application) {
        super(application);
        this.itemsLiveData = new MutableLiveData();
        CSC defaultSource = CSC.PINTEREST;
        this.source = defaultSource;
        this.loadedItems = new ArrayList<LensCardItem>();
        this.loadRequests = io.reactivex.subjects.PublishSubject.create();
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        Log.d("j", "j");
    }

    @Override
    public final void onCleared() {
        com.bumptech.glide.load.engine.bitmap_recycle.PagedResultSource dataSource = this.dataSource;
        if (dataSource != null) {
            // dataSource.subscriptions holds the PageObservers; disposing it cancels their pending
            // page loads.
            boolean disposed = dataSource.subscriptions.isDisposed();
            if (!disposed) {
                dataSource.subscriptions.dispose();
            }
        }

        io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        // disposables holds the card click subscriptions added by ItemAttacher.
        if (disposables != null) {
            boolean disposed0 = disposables.isDisposed();
            if (!disposed0) {
                disposables.dispose();
            }
        }

        Log.d("j", "onCleared()");
    }

    /**
     * Rebuilds the item collection's lists from itemList. The collection is created on the first
     * call, even for a null or empty argument, with onChanged set to a ResultConsumer of kind 1
     * that passes a string to linkOpener.openUrl. A null or empty argument just clears titles,
     * selections and thumbnails.
     */
    public final void updateItemList(ArrayList itemList) {
        if (this.itemList == null) {
            ItemCollection collection = new ItemCollection();
            collection.titles = new ObservableArrayList<String>();
            collection.thumbnails = new ObservableArrayList<String>();
            collection.selections = new ObservableArrayList<Boolean>();
            collection.expanded = new ObservableBoolean(false);

            this.itemList = collection;

            ResultConsumer itemCollection = new ResultConsumer(this, 1);
            collection.onChanged = itemCollection;
        }

        boolean hasItems = itemList != null ? !itemList.isEmpty() : false;
        if (hasItems) {
            ItemCollection collection = this.itemList;
            ObservableArrayList titles = (ObservableArrayList) collection.titles;
            titles.clear();
            ObservableArrayList selections = (ObservableArrayList) collection.selections;
            selections.clear();
            ObservableArrayList thumbnails = (ObservableArrayList) collection.thumbnails;
            thumbnails.clear();

            // Each entry goes to a CallbackDispatcher built on the collection; the loop below then
            // sizes selections by the titles list as this pass leaves it.
            CallbackDispatcher itemTitles = new CallbackDispatcher(collection, 17);
            itemList.forEach(itemTitles);

            // Adds one false flag per title, since i starts at 0; three titles give [false, false,
            // false].
            for (int i = 0; i < ((ObservableArrayList) collection.titles).size(); i++) {
                boolean itemStorable;
                if (i == -1) {
                    itemStorable = true;
                } else {
                    itemStorable = false;
                }

                Boolean storable = itemStorable;
                selections.add(storable);
            }

            // The callback is registered once per selections list.
            if (this.callbackTarget != selections) {
                // Because the collection and its lists are created only once, the callback is
                // added on the first non-empty call and skipped after that.
                ListChangeObserver callback = new ListChangeObserver(collection);
                selections.addOnListChangedCallback(callback);
                this.callbackTarget = selections;
            }

            return;
        }

        ItemCollection collection = this.itemList;
        ObservableArrayList titles = (ObservableArrayList) collection.titles;
        titles.clear();
        ObservableArrayList selections = (ObservableArrayList) collection.selections;
        selections.clear();
        ObservableArrayList thumbnails = (ObservableArrayList) collection.thumbnails;
        thumbnails.clear();
    }

    /**
     * Only the CSC.PINTEREST source pages. state goes to LOADING_MORE before the observer is
     * emitted, so PageObserver can later move it to LOADED or ERROR.
     */
    public final void loadMore() {
        Log.d("j", "onLoadMore");
        CSC local = this.source;
        CSC pinterest = CSC.PINTEREST;
        if (local == pinterest) {
            ObservableField state = this.state;
            State loading = State.LOADING_MORE;
            state.set(loading);
            PageObserver observer = new PageObserver(this);
            io.reactivex.subjects.PublishSubject observable = this.loadRequests;
            observable.onNext(observer);
        }
    }

    /**
     * Sends the flag to this model, every loaded item, the collection's expanded flag and
     * baikeState.busy. Null holders are skipped.
     */
    public final void setLoading(boolean flag) {
        // busy starts null in the base class, so the first call creates the holder with the flag.
        ObservableBoolean current = this.busy;
        if (current == null) {
            this.busy = new ObservableBoolean(flag);
        }
        else {
            current.set(flag);
        }

        ArrayList<LensCardItem> loadedItems = this.loadedItems;
        ItemFlagSetter spinner = new ItemFlagSetter(flag);
        loadedItems.forEach(spinner);

        ItemCollection collection = this.itemList;
        if (collection != null) {
            ObservableBoolean expansion = (ObservableBoolean) collection.expanded;
            expansion.set(flag);
        }

        com.google.android.material.datepicker.BaikeEntryState state = this.baikeState;
        if (state != null) {
            ObservableBoolean enabled = state.busy;
            if (enabled != null) {
                enabled.set(flag);
            }
        }
    }

    /**
     * On the first call only, firstLoadDone flips to true and, for CSC.PINTEREST, cursor is read
     * from items.get(0). That needs a non-empty list whose first entry is a PinterestResultItem,
     * and PageObserver calls this only after adding a non-empty page.
     */
    public final void publishItems(ArrayList<LensCardItem> items) {
        ObservableBoolean flag = this.firstLoadDone;
        boolean isLoaded = flag.get();
        if (!isLoaded) {
            flag.set(true);
            CSC local = this.source;

            if (local == CSC.PINTEREST) {
                LensCardItem pinterestItem = items.get(0);
                PinterestData data = ((PinterestResultItem) pinterestItem).data;
                this.cursor = data.cursor;
            }
        }

        ObservableField state = this.state;
        State loaded = State.LOADED;
        state.set(loaded);

        MutableLiveData liveData = this.itemsLiveData;
        // LiveData.setValue must run on the main thread.
        liveData.setValue(items);
    }
}
