// Stand-in for the device maker's AndroidX fork's hosted "go to top" controller (shrunk, not served): the controller
// that keeps its host in a field of its own and a flag (u) for whether its button is showing.
package androidx.core.widget;

public class b0_2 extends z_2 {
    public x_2 a;
    public boolean u;

    public b0_2(x_2 host, t_2 config) {
        super(host, config);
        this.a = host;
    }
}
