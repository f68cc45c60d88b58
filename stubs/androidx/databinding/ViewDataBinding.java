// Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime, not served): the base of
// the generated bindings. It finds the bound views of an inflated layout (by "binding_N" tags, the
// "layout/..._0" root tag and view ids), watches the registered observables and reruns the
// bindings on the main thread when one of them changes.
package androidx.databinding;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.binding.listeners.WeakListenerFactory;

import com.samsung.android.visionintelligence.R;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.List;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Queue of the weak listeners whose binding was collected. */
    protected static final ReferenceQueue<ViewDataBinding> sReferenceQueue = new ReferenceQueue<>();
    /** Makes the weak listeners that observe the bound lists. */
    protected static final WeakListenerFactory CREATE_LIST_LISTENER = (binding, localFieldId, queue) -> new ListChangeObserver(binding, localFieldId, queue).listener;

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final Object[] mObserved;
    private final Object[] mObserverCallbacks;
    /** The weak list listeners, one slot per local field. */
    protected final WeakListener[] mLocalFieldObservers;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
        mObserved = new Object[localFieldCount];
        mObserverCallbacks = new Object[localFieldCount];
        mLocalFieldObservers = new WeakListener[localFieldCount];
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this((DataBindingComponent) bindingComponent, root, localFieldCount);
    }

    public static int getBuildSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Runs the pending bindings now (through the binding that includes this one, if any). */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
            return;
        }
        executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Runs the pending bindings of an included binding from its parent's executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Schedules executePendingBindings on the main thread (once until it has run). */
    public void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        MAIN.post(mRebindRunnable);
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** Stops observing everything this binding registered, and drops the weak list listeners. */
    public void unbind() {
        for (int i = 0; i < mObserved.length; i++) {
            unregisterFrom(i);
        }
        for (WeakListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.unregister();
            }
        }
    }

    protected boolean unregisterFrom(int localFieldId) {
        Object target = mObserved[localFieldId];
        Object callback = mObserverCallbacks[localFieldId];
        if (target == null) {
            return false;
        }
        if (target instanceof Observable) {
            ((Observable) target).removeOnPropertyChangedCallback((Observable.OnPropertyChangedCallback) callback);
        } else if (target instanceof ObservableList) {
            ((ObservableList<?>) target).removeOnListChangedCallback((ObservableList.OnListChangedCallback) callback);
        }
        mObserved[localFieldId] = null;
        mObserverCallbacks[localFieldId] = null;
        return true;
    }

    /** Observes observable as local field localFieldId; true when the observed object changed. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (observable == mObserved[localFieldId]) {
            return false;
        }
        unregisterFrom(localFieldId);
        if (observable == null) {
            return true;
        }
        Observable.OnPropertyChangedCallback callback = new PropertyListener(this, localFieldId);
        mObserved[localFieldId] = observable;
        mObserverCallbacks[localFieldId] = callback;
        observable.addOnPropertyChangedCallback(callback);
        return true;
    }

    protected boolean updateRegistration(int localFieldId, ObservableList<?> observable) {
        if (observable == mObserved[localFieldId]) {
            return false;
        }
        unregisterFrom(localFieldId);
        if (observable == null) {
            return true;
        }
        ListListener callback = new ListListener(this, localFieldId);
        mObserved[localFieldId] = observable;
        mObserverCallbacks[localFieldId] = callback;
        observable.addOnListChangedCallback(callback);
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (mObserved[localFieldId] != object) {
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** Holds the binding weakly, so an observable that outlives its views does not keep them. */
    private static final class PropertyListener extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;

        PropertyListener(ViewDataBinding binding, int localFieldId) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding target = binding.get();
            if (target == null) {
                sender.removeOnPropertyChangedCallback(this);
            } else {
                target.handleFieldChange(localFieldId, sender, propertyId);
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private static final class ListListener extends ObservableList.OnListChangedCallback {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;

        ListListener(ViewDataBinding binding, int localFieldId) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
        }

        @Override
        public void onChanged(ObservableList sender) {
            ViewDataBinding target = binding.get();
            if (target == null) {
                sender.removeOnListChangedCallback(this);
            } else {
                target.handleFieldChange(localFieldId, sender, 0);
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

    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            view.setTag(R.id.dataBinding, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        if (view != null) {
            Object tag = view.getTag(R.id.dataBinding);
            if (tag instanceof ViewDataBinding) {
                return (ViewDataBinding) tag;
            }
        }
        return null;
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    protected static <T> T getFromList(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T> void setTo(List<T> list, int index, T value) {
        if (list == null || index < 0 || index >= list.size()) {
            return;
        }
        list.set(index, value);
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    public static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    public static double safeUnbox(Double boxed) {
        return boxed == null ? 0d : boxed;
    }

    public static char safeUnbox(Character boxed) {
        return boxed == null ? '\u0000' : boxed;
    }

    /**
     * Collects the bound views of the layout under root into an array of numBindings slots: views
     * tagged "binding_N" (and the root, tagged "layout/NAME_0") go to slot N, views whose id
     * viewsWithIds lists go to the slot it names, and the roots of included layouts listed in
     * includes are bound to their own bindings.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        int indexInIncludes = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumeric(tag, underscore + 1)) {
                int index = Integer.parseInt(tag.substring(underscore + 1));
                if (index < bindings.length && bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX) && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
            int index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
            if (index < bindings.length && bindings[index] == null) {
                bindings[index] = view;
            }
            indexInIncludes = index;
            isBound = true;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && index < bindings.length && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        String[] includedLayouts = includes != null && indexInIncludes >= 0 && indexInIncludes < includes.layouts.length
                ? includes.layouts[indexInIncludes] : null;
        int minInclude = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            boolean isInclude = false;
            if (includedLayouts != null && child.getTag() instanceof String) {
                String childTag = (String) child.getTag();
                if (childTag.startsWith("layout/") && childTag.endsWith("_0")) {
                    String layoutName = childTag.substring("layout/".length(), childTag.length() - 2);
                    for (int k = minInclude; k < includedLayouts.length; k++) {
                        if (layoutName.equals(includedLayouts[k])) {
                            int index = includes.indexes[indexInIncludes][k];
                            int layoutId = includes.layoutIds[indexInIncludes][k];
                            if (bindings[index] == null) {
                                bindings[index] = DataBindingUtil.bind(bindingComponent, child, layoutId);
                            }
                            minInclude = k + 1;
                            isInclude = true;
                            break;
                        }
                    }
                }
            }
            if (!isInclude) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static boolean isNumeric(String tag, int start) {
        if (start >= tag.length()) {
            return false;
        }
        for (int i = start; i < tag.length(); i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The layouts included by a layout: for each binding slot, their names, slots and layout ids. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
