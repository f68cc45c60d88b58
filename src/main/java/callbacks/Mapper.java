package callbacks;

import io.reactivex.functions.Function;

/**
 * Maps one value of a reactive stream to another (an error to its fallback result, for example).
 */
public interface Mapper extends Function<Object, Object> {
}
