// Stand-in for the device maker's AndroidX fork's SeslGoToTopController (not served): ties a host that can
// scroll back to the top to the configuration of its button.
package androidx.core.widget;

public class SeslGoToTopController {
    protected final Host host;
    protected final SeslGoToTopConfig config;

    public SeslGoToTopController(Host host, SeslGoToTopConfig config) {
        this.host = host;
        this.config = config;
    }

    /** The scrolling view that the controller's button sends back to the top. */
    public interface Host {
        void scrollToTop();
    }
}
