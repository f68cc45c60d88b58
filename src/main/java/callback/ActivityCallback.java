package callback;

import io.reactivex.functions.Consumer;

/**
 * Receives the values (results, errors, states) that the screens' reactive streams deliver.
 */
public interface ActivityCallback extends Consumer<Object> {
}
