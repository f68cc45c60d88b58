/*
 * Minimal queue contract: offer, poll, emptiness check and clear.
 */
package fuseable;

public interface SimpleQueue {
    void clear();

    boolean isEmpty();

    boolean offer(Object value);

    Object poll();
}
