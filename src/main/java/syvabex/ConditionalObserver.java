package syvabex;

import ka.g;

/**
 * tryOnNext reports whether the item was taken. A false result lets the sender go on without
 * counting that item.
 */
public interface ConditionalObserver extends g {
    boolean tryOnNext(Object obj);
}
