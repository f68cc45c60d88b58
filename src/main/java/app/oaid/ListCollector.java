/*
 * Raw BiConsumer whose behavior is fixed by operation; StubHelper.toArrayList uses mode 0 as a
 * collect accumulator and mode 1 as its combiner.
 */
package app.oaid;

import android.util.Log;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public final class ListCollector implements BiConsumer {
    public final int operation;

    public ListCollector(int value) {
        operation = value;
    }

    // 0: add one string, 1: merge two lists, otherwise log a notice argument pair
    @Override
    public final void accept(Object target, Object item) {
        // A target or item of the wrong type for the mode throws ClassCastException.
        switch (this.operation) {
            case 0:
                ((ArrayList) target).add((String) item);
                return;
            case 1:
                ((ArrayList) target).addAll((ArrayList) item);
                return;
            default:
                Log.d("ServerResponse", "[NOTICE ARGS] " + ((String) target) + ": " + ((String) item));
                return;
        }
    }
}
