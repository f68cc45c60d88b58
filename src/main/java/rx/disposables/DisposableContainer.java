/*
 * Declares add, remove and delete over Disposable items; CompositeDisposable implements it.
 */
package rx.disposables;

import io.reactivex.disposables.Disposable;

public interface DisposableContainer {

    boolean remove(Disposable value);

    boolean delete(Disposable value);

    boolean add(Disposable value);
}
