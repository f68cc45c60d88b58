/*
 * ArrayMap that caches its hashCode. Each overridden mutator clears the cache before it delegates,
 * so the next hashCode call recomputes the value from the current entries.
 */
package app.io;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class HashCachedList extends ArrayMap {
    /**
     * Zero means not yet computed, so a map whose real hash is 0 is recomputed on every call.
     */
    public int cachedHash;

    public HashCachedList(int capacity) {
        super(capacity);
    }

    @Override
    public final void clear() {
        // The cache is cleared before the change so a stale hash cannot be returned afterwards.
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public final void putAll(SimpleArrayMap map) {
        this.cachedHash = 0;
        super.putAll(map);
    }

    @Override
    public final Object removeAt(int index) {
        this.cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public final int hashCode() {
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public final Object setValueAt(int index, Object value) {
        this.cachedHash = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public final Object put(Object key, Object value) {
        this.cachedHash = 0;
        return super.put(key, value);
    }
}
