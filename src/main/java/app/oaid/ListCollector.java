package app.oaid;

import android.util.Log;

import java.util.ArrayList;
import java.util.function.BiConsumer;

/**
 * One BiConsumer whose role is picked by operation. StubHelper.toArrayList uses 0 as accumulator
 * and 1 as combiner. Arguments of the wrong type throw ClassCastException.
 */
public final class ListCollector implements BiConsumer {
    public final int operation;

    public ListCollector(int value) {
        operation = value;
    }

    // 0: add one string, 1: merge two lists, otherwise log a notice argument pair
    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.operation) {
            case 0:
                ((ArrayList) obj).add((String) obj2);
                return;
            case 1:
                ((ArrayList) obj).addAll((ArrayList) obj2);
                return;
            default:
                Log.d("ServerResponse", "[NOTICE ARGS] " + ((String) obj) + ": " + ((String) obj2));
                return;
        }
    }
}
