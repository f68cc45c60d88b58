// Stand-in for the device maker's AndroidX fork's "go to top" controller (shrunk, not served): ties a host that can
// scroll back to the top to the configuration of its button.
package androidx.core.widget;

public class z_2 {
    protected final x_2 host;
    protected final t_2 config;

    public z_2(x_2 host, t_2 config) {
        this.host = host;
        this.config = config;
    }
}
