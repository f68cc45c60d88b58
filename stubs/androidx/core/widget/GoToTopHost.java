// Stand-in for the device maker's AndroidX fork's "go to top" host (not served): the scrolling view that the
// controller's button sends back to the top.
package androidx.core.widget;

public interface GoToTopHost {
    void scrollToTop();
}
