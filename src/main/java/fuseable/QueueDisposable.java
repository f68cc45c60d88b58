/*
 * One object that acts both as a fuseable queue and as a Disposable.
 */
package fuseable;

import io.reactivex.disposables.Disposable;

public interface QueueDisposable extends QueueFuseable, Disposable {
}
