/*
 * Holds one shared array of three integer constants, filled once statically.
 */
package attrs;

public abstract class ThemeAttrs {
   public static final int[] THEME_ATTRS;

   static {
      THEME_ATTRS = new int[]{2130968733, 2130968857, 2130969587};
   }
}
