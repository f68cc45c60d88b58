/*
 * Callback contract with two no-argument, no-result hooks, property and dispatch.
 */
package app.events;

public interface PropertyListener {
    void property();

    void dispatch();
}
