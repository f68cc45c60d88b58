// Stand-in for the OneUI material FloatingAware (Samsung's material fork, not served): a view that
// floats in a container slot; the app's files only switch on the slot it takes.
package com.google.android.material.oneui.floatingactioncontainer;

public interface FloatingAware {
    /** The container slot: first or second from the start, or first from the end. */
    enum PositionType {
        START_FIRST,
        START_SECOND,
        END_FIRST
    }
}
