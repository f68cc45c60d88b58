package androidx.databinding;

import app.lens.results.ItemCollection;

import io.reactivex.functions.Consumer;

import java.lang.ref.ReferenceQueue;
import java.util.List;

/**
 * The list observers. Built with a binding, it is the binding's weak list
 * listener: listener holds the weak reference, and a change reruns the binding's field-changed step.
 * Built with an ItemCollection, it watches the keyword selections and hands the selected titles,
 * joined by spaces, to the collection's onChanged consumer.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ListChangeObserver extends ObservableList.OnListChangedCallback implements ObservableReference {
    /** The weak listener, for a binding's observer. */
    public final WeakListener listener;
    private final ItemCollection collection;

    public ListChangeObserver(ViewDataBinding binding, int localFieldId, ReferenceQueue referenceQueue) {
        this.listener = new WeakListener(binding, localFieldId, this, referenceQueue);
        this.collection = null;
    }

    public ListChangeObserver(ItemCollection collection) {
        this.listener = null;
        this.collection = collection;
    }

    /** Starts observing the list. */
    @Override
    public void addListener(Object target) {
        ((ObservableList) target).addOnListChangedCallback(this);
    }

    /** Stops observing the list. */
    @Override
    public void removeListener(Object target) {
        ((ObservableList) target).removeOnListChangedCallback(this);
    }

    @Override
    public void onChanged(ObservableList sender) {
        if (this.listener != null) {
            ViewDataBinding binding = this.listener.getBinding();
            if (binding != null && this.listener.target == sender
                    && binding.onFieldChange(this.listener.localFieldId, sender, 0)) {
                binding.requestRebind();
            }
            return;
        }
        if (!(this.collection.onChanged instanceof Consumer) || !(this.collection.titles instanceof List)) {
            return;
        }
        List titles = (List) this.collection.titles;
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < sender.size() && i < titles.size(); i++) {
            if (Boolean.TRUE.equals(sender.get(i)) && titles.get(i) != null) {
                if (query.length() > 0) {
                    query.append(' ');
                }
                query.append(titles.get(i));
            }
        }
        try {
            ((Consumer) this.collection.onChanged).accept(query.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
        onChanged(sender);
    }
}
