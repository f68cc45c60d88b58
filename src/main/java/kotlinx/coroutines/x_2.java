package kotlinx.coroutines;

/**
 * c and e are separate instances with no state; only identity tells them apart.
 */
public final class x_2 implements kotlin.coroutines.CoroutineContext.Key {
    public static final x_2 c = new x_2();
   public static final x_2 e = new x_2();
}
