package text.model;

import androidx.collection.j_2;

public final class ValueCache {
    public static final ValueCache instance = new ValueCache();
    /**
     * One cache shared by every caller through the static instance.
     */
    public final j_2 cache = new j_2(20);
}
