/*
 * Value wrapper for an int type. Equality, hash and text form depend only on that int, so
 * FloatingPaneMode(2) prints as FloatingPaneMode(type=2).
 */
package belmevio.listeners;

public final class FloatingPaneMode {
    public final int type;

    public FloatingPaneMode(int type) {
        this.type = type;
    }

    /**
     * These static forms let callers compare or print a raw type without creating a wrapper.
     */
    public static final boolean equalsImpl0(int first, int second) {
        return first == second;
    }

    public static String toStringImpl(int type) {
        return "FloatingPaneMode(type=" + type + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof FloatingPaneMode) && this.type == ((FloatingPaneMode) obj).type;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.type);
    }

    @Override
    public final String toString() {
        return toStringImpl(this.type);
    }
}
