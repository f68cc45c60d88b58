// Stand-in for the device maker's AndroidX fork's "go to top" controller (not served): ties a host that can
// scroll back to the top to the configuration of its button.
package androidx.core.widget;

public class GoToTopController {
    protected final GoToTopHost host;
    protected final GoToTopConfig config;

    public GoToTopController(GoToTopHost host, GoToTopConfig config) {
        this.host = host;
        this.config = config;
    }
}
