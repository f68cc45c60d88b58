package kotlinx.coroutines;

public abstract class y_2 extends kotlin.coroutines.AbstractCoroutineContextElement implements ThreadContextElement {
    /**
     * e is its own x_2 instance, distinct from x_2.c and x_2.e.
     */
    public static final x_2 e = new x_2();

    protected y_2() {
        // The superclass constructor receives the static key e.
        super(e);
    }
}
