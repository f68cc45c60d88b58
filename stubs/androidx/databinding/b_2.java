// Stand-in for the data-binding runtime's WeakPropertyListener under its shrunk name (runtime not
// served): watches an Observable field of a binding through a weak listener (b), and reruns the
// binding's field-changed step when a property changes.
package androidx.databinding;

import java.lang.ref.ReferenceQueue;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2 extends Observable.OnPropertyChangedCallback implements ObservableReference {
    public final w_2 b;

    public b_2(v_2 binding, int localFieldId, ReferenceQueue referenceQueue) {
        this.b = new w_2(binding, localFieldId, this, referenceQueue);
    }

    @Override
    public void b(Object target) {
        ((Observable) target).addOnPropertyChangedCallback(this);
    }

    @Override
    public void c(Object target) {
        ((Observable) target).removeOnPropertyChangedCallback(this);
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        ViewDataBinding binding = this.b.d();
        if (binding != null && this.b.c == sender && binding instanceof v_2
                && ((v_2) binding).q(this.b.b, propertyId, sender)) {
            binding.requestRebind();
        }
    }
}
