/*
 * Receives one page of search results for a SearchResultsViewModel and decides its state. onNext
 * expects an androidx Pair whose first element is the page's cards. Its second element is used
 * only before the first load is done, as the list for updateItemList. Each card gets a click
 * subscription and is appended to owner.loadedItems, and then the whole list is published. An
 * empty page or an error shows ERROR only while nothing is loaded yet; otherwise the state goes to
 * LOADED so earlier results stay visible.
 */
package app.lens.results;

import android.util.Log;

import androidx.core.util.Pair;

import com.samsung.android.visionintelligence.lens.image.common.ui.State;

import java.util.ArrayList;
import java.util.List;

public final class PageObserver extends io.reactivex.observers.DisposableObserver {
    public final SearchResultsViewModel owner;

    public PageObserver(SearchResultsViewModel observedOwner) {
        this.owner = observedOwner;
    }

    @Override
    public final void onComplete() {
        Log.d("j", "onComplete");
    }

    @Override
    public final void onError(Throwable e) {
        Log.d("j", "onError");
        SearchResultsViewModel owner = this.owner;
        State state = State.ERROR;
        ArrayList loadedItems = owner.loadedItems;
        boolean empty = loadedItems.isEmpty();

        if (!empty) {
            state = State.LOADED;
        }

        owner.state.set(state);
    }

    @Override
    public final void onNext(Object result) {
        Log.d("j", "onNext");
        SearchResultsViewModel owner = this.owner;
        Pair pair = (Pair) result;
        Object first = pair.first;
        List list = (List) first;
        // A null first element counts as an empty page.
        boolean hasItems = list != null ? !list.isEmpty() : false;

        if (hasItems) {
            ArrayList loadedItems1;
            ArrayList loadedItems2;

            boolean alreadyLoaded = owner.firstLoadDone.get();
            loadedItems1 = owner.loadedItems;

            if (!alreadyLoaded) {
                Object second = pair.second;
                List list1 = (List) second;
                boolean hasSecondItems = list1 != null ? !list1.isEmpty() : false;
                if (hasSecondItems) {
                    loadedItems2 = new ArrayList(list1);
                    owner.updateItemList(loadedItems2);
                }
            }

            Log.d("j", "updateItems");
            // An exception here is only logged, and the state stays at what it was, such as
            // LOADING_MORE; cards attached before the throw keep their subscriptions.
            try {
                ItemAttacher consumer0 = new ItemAttacher(owner, 1);
                list.forEach(consumer0);
                // loadedItems1 and loadedItems3 are the same owner.loadedItems list, so
                // publishItems receives every card loaded so far, not just this page.
                loadedItems1.addAll(list);
                ArrayList loadedItems3 = owner.loadedItems;
                owner.publishItems(loadedItems3);
            }
            catch (Exception exception) {
                String message = exception.getMessage();
                Log.d("j", message);
            }
        }

        else {
            Log.d("j", "no result");
            SearchResultsViewModel owner2 = this.owner;
            State state = State.ERROR;
            ArrayList loadedItems4 = owner2.loadedItems;
            boolean empty0 = loadedItems4.isEmpty();
            if (!empty0) {
                state = State.LOADED;
            }

            owner2.state.set(state);
        }
    }
}
