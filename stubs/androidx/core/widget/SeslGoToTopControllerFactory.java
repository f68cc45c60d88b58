// Stand-in for the device maker's AndroidX fork (androidx.core.widget.SeslGoToTopControllerFactory, not served): the
// kinds of "go to top" button controller that a scrolling view can be given.
package androidx.core.widget;

public final class SeslGoToTopControllerFactory {

    private SeslGoToTopControllerFactory() {
    }

    /** BASIC gives the plain controller, HOSTED the one that keeps its host. */
    public enum ControllerType {
        BASIC,
        HOSTED
    }
}
