/*
 * Holds shared coroutine context keys, told apart only by object identity since equals is not
 * overridden.
 */
package kotlinx.coroutines;

public final class ContextElementKey implements kotlin.coroutines.CoroutineContext.Key {
    public static final ContextElementKey c = new ContextElementKey();
   public static final ContextElementKey e = new ContextElementKey();
}
