// Stand-in for the data-binding runtime's InverseBindingListener under its shrunk name (runtime not
// served): a two-way binding calls it when the view's value changed, to write it back.
package androidx.databinding;

public interface h_2 {
    /** onChange. */
    void a();
}
