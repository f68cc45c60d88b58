package app.functions;

import io.reactivex.functions.Predicate;

/**
 * Rx filter that tells whether the text reader's TTS can take the next text.
 */
public interface TtsPredicate extends Predicate<Object> {
    @Override
    boolean test(Object tick);
}
