/*
 * Groups two attribute id arrays for reading styled attributes.
 */
package ui.styleable;

// Styleable attribute id arrays.
public abstract class Styleables {
    public static final int[] firstAttrs = {2130969226, 2130969744};
    public static final int[] secondAttrs = {16842931, 2130969238, 2130969239, 2130969240, 2130969285, 2130969294, 2130969295};
}
