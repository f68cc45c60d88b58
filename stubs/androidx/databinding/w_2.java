// Stand-in for the data-binding runtime's WeakListener under its shrunk name (runtime not served):
// holds a binding weakly together with the observer that watches one of its local fields, so an
// observable that outlives its views does not keep them.
package androidx.databinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class w_2 extends WeakReference<ViewDataBinding> {
    /** The observer registered on the target. */
    public final ObservableReference a;
    /** The binding's local field id. */
    public final int b;
    /** The observed object, null while unregistered. */
    public Object c;

    public w_2(ViewDataBinding binding, int localFieldId, ObservableReference observer, ReferenceQueue<? super ViewDataBinding> queue) {
        super(binding, queue);
        this.a = observer;
        this.b = localFieldId;
    }

    /** Unregisters from the target; true if it was registered. */
    public boolean a() {
        Object target = this.c;
        boolean registered = target != null;
        if (registered) {
            this.a.c(target);
        }
        this.c = null;
        return registered;
    }

    /** The binding, or null (and unregistered) once it was collected. */
    ViewDataBinding d() {
        ViewDataBinding binding = get();
        if (binding == null) {
            a();
        }
        return binding;
    }
}
