/*
 * Flowable subscriber that can also take items through a boolean-returning tryOnNext.
 */
package fuseable;

import io.reactivex.FlowableSubscriber;

public interface ConditionalObserver extends FlowableSubscriber {
    boolean tryOnNext(Object item);
}
