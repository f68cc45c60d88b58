package syvabex;

/**
 * requestFusion takes the requested fusion mode and returns the mode actually agreed.
 */
public interface QueueSyvabex extends SimpleQueue {
    int requestFusion(int i);
}
