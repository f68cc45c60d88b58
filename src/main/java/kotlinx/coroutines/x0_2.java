package kotlinx.coroutines;

/**
 * c() is always false. d() returns the list given at construction.
 */
public final class x0_2 implements y0 {
   public final n1_2 c;

   public x0_2(n1_2 list) {
      this.c = list;
   }

   @Override
   public final boolean c() {
      return false;
   }

   @Override
   public final n1_2 d() {
      return this.c;
   }
}
