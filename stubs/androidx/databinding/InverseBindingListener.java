// Stand-in for the data-binding runtime's InverseBindingListener (runtime not served): a two-way
// binding calls it when the view's value changed, to write it back.
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
