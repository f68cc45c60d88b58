package fuseable;

import org.reactivestreams.Subscription;

/**
 * Combines queue fusion with Subscription, so a fused upstream can be used both as a queue and as a subscription.
 */
public interface QueueSubscription extends QueueFuseable, Subscription {
}
