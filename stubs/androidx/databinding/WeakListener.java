// Stand-in for the data-binding runtime's WeakListener (runtime not served):
// holds a binding weakly together with the observer that watches one of its local fields, so an
// observable that outlives its views does not keep them.
package androidx.databinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class WeakListener extends WeakReference<ViewDataBinding> {
    /** The observer registered on the target. */
    public final ObservableReference observer;
    /** The binding's local field id. */
    public final int localFieldId;
    /** The observed object, null while unregistered. */
    public Object target;

    public WeakListener(ViewDataBinding binding, int localFieldId, ObservableReference observer, ReferenceQueue<? super ViewDataBinding> queue) {
        super(binding, queue);
        this.observer = observer;
        this.localFieldId = localFieldId;
    }

    /** Unregisters from the target; true if it was registered. */
    public boolean unregister() {
        Object target = this.target;
        boolean registered = target != null;
        if (registered) {
            this.observer.removeListener(target);
        }
        this.target = null;
        return registered;
    }

    /** The binding, or null (and unregistered) once it was collected. */
    ViewDataBinding getBinding() {
        ViewDataBinding binding = get();
        if (binding == null) {
            unregister();
        }
        return binding;
    }
}
