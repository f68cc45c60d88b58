package app.binding.listeners;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.WeakListener;

import java.lang.ref.ReferenceQueue;

/** Makes the weak listener through which a binding observes one of its local fields. */
public interface WeakListenerFactory {
    WeakListener createBinding(ViewDataBinding binding, int localFieldId, ReferenceQueue referenceQueue);
}
