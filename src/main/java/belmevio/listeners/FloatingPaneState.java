/*
 * Value wrapper for an int state. Two instances are equal exactly when their state values match,
 * and the hash is the int's own hash.
 */
package belmevio.listeners;

public final class FloatingPaneState {
    public final int state;

    public FloatingPaneState(int state) {
        this.state = state;
    }

    /**
     * Static, so a bare int can be formatted without wrapping it in an instance first.
     */
    public static String toStringImpl(int state) {
        return "FloatingPaneState(state=" + state + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof FloatingPaneState) && this.state == ((FloatingPaneState) obj).state;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.state);
    }

    @Override
    public final String toString() {
        return toStringImpl(this.state);
    }
}
