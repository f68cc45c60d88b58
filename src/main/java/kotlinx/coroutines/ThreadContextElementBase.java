package kotlinx.coroutines;

public abstract class ThreadContextElementBase extends kotlin.coroutines.AbstractCoroutineContextElement implements ThreadContextElement {
    /**
     * KEY is its own ContextElementKey instance, distinct from ContextElementKey.c and ContextElementKey.e.
     */
    public static final ContextElementKey KEY = new ContextElementKey();

    protected ThreadContextElementBase() {
        // The superclass constructor receives the static key KEY.
        super(KEY);
    }
}
