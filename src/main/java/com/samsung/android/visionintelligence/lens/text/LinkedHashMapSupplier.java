/*
 * Creates a new empty LinkedHashMap on each get call, so every caller gets its own map that keeps
 * keys in insertion order.
 */
package com.samsung.android.visionintelligence.lens.text;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

public final class LinkedHashMapSupplier implements Supplier {
    public LinkedHashMapSupplier() {
    }

    @Override
    public final Object get() {
        return new LinkedHashMap();
    }
}
