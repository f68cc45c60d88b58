/*
 * Simple queue that also negotiates fusion through an integer mode argument.
 */
package fuseable;

public interface QueueFuseable extends SimpleQueue {
    int requestFusion(int i);
}
