package i0;

/**
 * A check that a view runs on request: b() answers whether it handled the request. Only
 * app.listeners.MultiListener implements it.
 */
public interface q_2 {
    boolean b();
}
