// Stand-in for the data-binding runtime's WeakPropertyListener (runtime not
// served): watches an Observable field of a binding through a weak listener, and reruns the
// binding's field-changed step when a property changes.
package androidx.databinding;

import java.lang.ref.ReferenceQueue;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class WeakPropertyListener extends Observable.OnPropertyChangedCallback implements ObservableReference {
    public final WeakListener listener;

    public WeakPropertyListener(ViewDataBinding binding, int localFieldId, ReferenceQueue referenceQueue) {
        this.listener = new WeakListener(binding, localFieldId, this, referenceQueue);
    }

    @Override
    public void addListener(Object target) {
        ((Observable) target).addOnPropertyChangedCallback(this);
    }

    @Override
    public void removeListener(Object target) {
        ((Observable) target).removeOnPropertyChangedCallback(this);
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        ViewDataBinding binding = this.listener.getBinding();
        if (binding != null && this.listener.target == sender
                && binding.onFieldChange(this.listener.localFieldId, sender, propertyId)) {
            binding.requestRebind();
        }
    }
}
