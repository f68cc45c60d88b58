package kotlinx.coroutines;

/**
 * c() is always false. d() returns the list given at construction.
 */
public final class x0_2 implements y0 {
   public final NodeList c;

   public x0_2(NodeList list) {
      this.c = list;
   }

   @Override
   public final boolean c() {
      return false;
   }

   @Override
   public final NodeList d() {
      return this.c;
   }
}
