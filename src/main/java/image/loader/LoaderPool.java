package image.loader;

import androidx.core.util.Pools;

import java.util.List;

/**
 * Thread-safe pool of the throwable lists that combined loaders collect their failures in,
 * holding at most maxPoolSize lists.
 */
public final class LoaderPool extends Pools.SynchronizedPool<List<Throwable>> {
    public LoaderPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
