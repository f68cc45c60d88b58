/*
 * Holds three fixed arrays of attribute resource ids with two, five and four entries.
 */
package app.imageactivity;

public abstract class StyleAttrIds {
   public static final int[] pairAttrs = {2130969701, 2130969709};
   public static final int[] fiveAttrs = {2130969580, 2130969581, 2130969582, 2130969583, 2130969584};
   public static final int[] textSizeAttrs = {16842901, 2130969402, 2130969487, 2130969488};
}
