/*
 * Holds a single-element int array of attribute identifiers.
 */
package app.style;

public abstract class StyleAttrs {
    public static final int[] attrs = new int[]{
            2130968997
    };
}
