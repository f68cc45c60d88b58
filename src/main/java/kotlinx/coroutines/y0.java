package kotlinx.coroutines;

/**
 * Implementers report a flag through c() and expose an n1_2 through d().
 */
public interface y0 {
   boolean c();

   NodeList d();
}
