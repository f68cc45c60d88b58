package app.io;

import androidx.collection.f_2;

/**
 * Caches hashCode. Every overridden mutating call clears the cache so the next hashCode
 * recomputes.
 */
public final class HashCachedList extends f_2 {
    public int cachedHash;

    public HashCachedList(int capacity) {
        super(capacity);
    }

    @Override
    public final void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public final void g(f_2 map) {
        this.cachedHash = 0;
        super.g(map);
    }

    @Override
    public final Object h(int index) {
        this.cachedHash = 0;
        return super.h(index);
    }

    @Override
    public final int hashCode() {
        // 0 doubles as "not computed", so contents whose real hash is 0 are recomputed on every
        // call.
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public final Object i(int index, Object value) {
        this.cachedHash = 0;
        return super.i(index, value);
    }

    @Override
    public final Object put(Object key, Object value) {
        this.cachedHash = 0;
        return super.put(key, value);
    }
}
