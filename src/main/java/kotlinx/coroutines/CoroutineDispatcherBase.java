/*
 * Abstract CoroutineDispatcher subclass that adds only one static int, set to zero.
 */
package kotlinx.coroutines;

public abstract class CoroutineDispatcherBase extends CoroutineDispatcher {
   public static final int j;

   static {
      j = 0;
   }
}
