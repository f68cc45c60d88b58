/*
 * Holds one shared LRU cache of up to 20 entries.
 */
package text.model;

import androidx.collection.LruCache;

public final class ValueCache {
    public static final ValueCache instance = new ValueCache();
    public final LruCache cache = new LruCache(20);
}
