// Stand-in for the device maker's AndroidX fork's SeslNestedGoToTopController (not served): the controller
// that keeps its host in a field of its own and a flag (supportGoToTop) for whether its button is showing.
package androidx.core.widget;

public class SeslNestedGoToTopController extends SeslGoToTopController {
    public SeslGoToTopController.Host nestedHost;
    public boolean supportGoToTop;

    public SeslNestedGoToTopController(SeslGoToTopController.Host host, SeslGoToTopConfig config) {
        super(host, config);
        this.nestedHost = host;
    }
}
