// Stand-in for the data-binding runtime's ObservableReference (runtime not served), with the
// shrunk names its callers use: the observer half of a weak listener, which registers itself on
// the observed object (b) and leaves it again (c).
package androidx.databinding;

public interface ObservableReference {
    /** addListener. */
    void b(Object target);

    /** removeListener. */
    void c(Object target);
}
