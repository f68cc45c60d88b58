// Stand-in for the data-binding runtime's ViewDataBinding under its shrunk name (runtime not served):
// the bindings in app/ui/binding were generated against it. Each shrunk member calls the
// ViewDataBinding member that does the same work.
package androidx.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import app.binding.listeners.WeakListenerFactory;

import java.lang.ref.ReferenceQueue;
import java.util.List;

public abstract class v_2 extends ViewDataBinding {
    /** The SDK level the bindings compare against. */
    public static final int q = Build.VERSION.SDK_INT;
    /** Queue of the weak listeners whose binding was collected. */
    public static final ReferenceQueue<ViewDataBinding> u = new ReferenceQueue<>();
    /** Makes the weak listeners that observe the bound lists. */
    public static final WeakListenerFactory t = (binding, localFieldId, queue) -> new ListChangeObserver(binding, localFieldId, queue).listener;
    /** The weak list listeners, one slot per local field. */
    protected final WeakListener[] j;

    protected v_2(int localFieldCount, View root) {
        super((DataBindingComponent) null, root, localFieldCount);
        this.j = new WeakListener[localFieldCount];
    }

    /** executeBindings. */
    public abstract void a();

    /** hasPendingBindings. */
    public abstract boolean g();

    /** invalidateAll. */
    public abstract void i();

    /** onFieldChange, with the field id before the object. */
    public abstract boolean q(int localFieldId, int fieldId, Object object);

    @Override
    protected final void executeBindings() {
        a();
    }

    @Override
    public final boolean hasPendingBindings() {
        return g();
    }

    @Override
    public final void invalidateAll() {
        i();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return q(localFieldId, fieldId, object);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /** Also drops the weak list listeners. */
    @Override
    public void unbind() {
        super.unbind();
        for (WeakListener listener : j) {
            if (listener != null) {
                listener.unregister();
            }
        }
    }

    /** requestRebind. */
    public final void r() {
        requestRebind();
    }

    /** updateRegistration. */
    public final boolean w(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable);
    }

    /** setRootTag. */
    public final void t(View view) {
        setRootTag(view);
    }

    /** getFromList. */
    public static Object f(List<?> list, int index) {
        return getFromList(list, index);
    }

    /** setTo. */
    @SuppressWarnings("unchecked")
    public static void u(List<?> list, int index, Object value) {
        setTo((List<Object>) list, index, value);
    }

    /** mapBindings without a binding component. */
    public static Object[] p(View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return mapBindings(null, root, numBindings, includes, viewsWithIds);
    }
}
