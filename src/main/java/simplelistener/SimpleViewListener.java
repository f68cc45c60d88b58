package simplelistener;

/**
 * A listener a simple view page is given by the screen that shows it. The shopping page only keeps
 * it; it calls nothing on it.
 */
public interface SimpleViewListener {
}
