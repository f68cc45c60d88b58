/*
 * Property named "circularReveal" that lets animation code read and write a CircularRevealWidget's
 * RevealInfo through getRevealInfo and setRevealInfo. The target must implement
 * CircularRevealWidget, or the casts throw ClassCastException.
 */
package reveal.anim;

import android.util.Property;

public final class CircularRevealProperty extends Property {
    public static final CircularRevealProperty CIRCULAR_REVEAL;

    @Override
    public final Object get(Object object) {
        CircularRevealWidget widget = (CircularRevealWidget) object;
        return widget.getRevealInfo();
    }

    @Override
    public final void set(Object object, Object info) {
        CircularRevealWidget widget = (CircularRevealWidget) object;
        RevealInfo revealInfo = (RevealInfo) info;
        widget.setRevealInfo(revealInfo);
    }

    static {
        CIRCULAR_REVEAL = new CircularRevealProperty(RevealInfo.class, "circularReveal");
    }

    public CircularRevealProperty(java.lang.Class type, java.lang.String name) {
        super(type, name);
    }
}
