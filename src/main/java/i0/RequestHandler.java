package i0;

/**
 * A check that a view runs on request: handleRequest() answers whether it handled the request. Only
 * app.listeners.MultiListener implements it.
 */
public interface RequestHandler {
    boolean handleRequest();
}
