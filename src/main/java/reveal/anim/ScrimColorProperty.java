/*
 * Integer property named "circularRevealScrimColor" that reads and writes a CircularRevealWidget's
 * scrim color, so the color can be animated like any other property.
 */
package reveal.anim;

import android.util.Property;

public final class ScrimColorProperty extends Property {
    public static final ScrimColorProperty CIRCULAR_REVEAL_SCRIM_COLOR;

    @Override
    public final Object get(Object object) {
        CircularRevealWidget widget = (CircularRevealWidget) object;
        return widget.getCircularRevealScrimColor();
    }

    @Override
    public final void set(Object object, Object color) {
        CircularRevealWidget widget = (CircularRevealWidget) object;
        // The value is unboxed from Integer, so setting null throws NullPointerException.
        widget.setCircularRevealScrimColor((Integer) color);
    }

    static {
        CIRCULAR_REVEAL_SCRIM_COLOR = new ScrimColorProperty(Integer.class, "circularRevealScrimColor");
    }

    public ScrimColorProperty(java.lang.Class type, java.lang.String name) {
        super(type, name);
    }
}
