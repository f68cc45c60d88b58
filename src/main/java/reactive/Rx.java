package reactive;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Entry points for the app's Rx chains.
 */
public final class Rx {
    private Rx() {
    }

    /** An Observable that runs the callable when subscribed and emits its (non-null) result. */
    public static <T> Observable<T> fromCallable(Callable<? extends T> callable) {
        return Observable.fromCallable(callable);
    }
}
