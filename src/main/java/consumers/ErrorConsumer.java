package consumers;

import android.util.Log;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The steps of the lens view model's result streams, by kind: 15 turns a failed result stream
 * into an empty result list, 16 hands on a copy of each result list, and any other kind (14, 17)
 * logs a failed request.
 */
public final class ErrorConsumer implements Consumer<Throwable>, Function<Object, Object> {
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 15:
                Log.e("b", "result stream failed: " + value);
                return new ArrayList<>();
            case 16:
                return value instanceof Collection ? new ArrayList<>((Collection) value) : value;
            default:
                return value;
        }
    }

    @Override
    public void accept(Throwable error) {
        Log.e("b", "lens request failed (" + kind + "): " + error);
    }
}
