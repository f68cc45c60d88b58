/*
 * Collects Disposable resources so they can be disposed together, and disposes anything offered
 * after it has itself been disposed. The volatile disposed flag is checked once without locking
 * and again inside synchronized blocks. The list is created on the first add and dropped on
 * dispose.
 */
package rx.disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    public volatile boolean disposed;
    public LinkedList disposables;

    @Override
    public final boolean remove(Disposable disposable) {
        // Returns false when already disposed, when no item was ever added or when the item is
        // absent; the item itself is not disposed here.
        boolean disposed;
        if (this.disposed) {
            disposed = false;
        }
        else {
            synchronized (this) {
                if (!this.disposed && this.disposables != null) {
                    if (!this.disposables.remove(disposable)) {
                        disposed = false;
                    }
                    else {
                        disposed = true;
                    }
                    return disposed;
                }
                return false;
            }
        }
        return disposed;
    }

    @Override
    public final boolean delete(final Disposable disposable) {
        // The item is disposed only if this call removed it, so two delete calls on an item added
        // once dispose it only once.
        if (this.remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public final boolean add(final Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList disposables;
                    if ((disposables = this.disposables) == null) {
                        disposables = new LinkedList();
                        this.disposables = disposables;
                    }
                    disposables.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when disposed, so a resource offered late is disposed at once and the
        // caller sees false.
        disposable.dispose();
        return false;
    }

    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        final List disposables;
        List errors;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            disposables = this.disposables;
            errors = null;
            // The list is detached under the lock and its items are disposed after leaving it; a
            // concurrent add then sees disposed and disposes its own argument.
            this.disposables = null;
        }
        if (disposables == null) {
            return;
        }
        for (final Disposable disposable : (List<Disposable>) disposables) {
            try {
                disposable.dispose();
            }
            catch (Throwable t) {
                // Fatal errors are rethrown at once and leave later items undisposed; other
                // failures are gathered so each remaining item still gets its dispose call.
                io.reactivex.exceptions.Exceptions.throwIfFatal(t);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(t);
            }
        }
        if (errors != null) {
            // One failure goes through ExceptionHelper.wrapOrThrow. Several are wrapped together in CompositeException.
            if (errors.size() == 1) {
                throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }
}
