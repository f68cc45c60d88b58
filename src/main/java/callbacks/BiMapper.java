package callbacks;

import io.reactivex.functions.BiFunction;

/**
 * Combines the values of two reactive streams into one (two result lists into a pair, for example).
 */
public interface BiMapper extends BiFunction<Object, Object, Object> {
}
