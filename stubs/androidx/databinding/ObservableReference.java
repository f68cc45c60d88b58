// Stand-in for the data-binding runtime's ObservableReference (runtime not served): the observer
// half of a weak listener, which registers itself on the observed object and leaves it again.
package androidx.databinding;

public interface ObservableReference {
    void addListener(Object target);

    void removeListener(Object target);
}
