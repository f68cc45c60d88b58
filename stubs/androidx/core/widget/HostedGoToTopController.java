// Stand-in for the device maker's AndroidX fork's hosted "go to top" controller (not served): the controller
// that keeps its host in a field of its own and a flag for whether its button is showing.
package androidx.core.widget;

public class HostedGoToTopController extends GoToTopController {
    public GoToTopHost ownHost;
    public boolean buttonShowing;

    public HostedGoToTopController(GoToTopHost host, GoToTopConfig config) {
        super(host, config);
        this.ownHost = host;
    }
}
