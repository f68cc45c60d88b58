/*
 * A predicate over language data whose comparison is chosen by kind, with the captured argument as
 * the value each tested item is matched against.
 */
package com.samsung.android.sdk.scs.ai.translation;

import com.samsung.android.sivs.ai.sdkcommon.translation.LanguageDirection;

import java.util.Map;
import java.util.function.Predicate;

public final class TranslationFilterPredicate implements Predicate {
    public final Object argument;
    public final int kind;

    public TranslationFilterPredicate(final Object argument, final int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final boolean test(final Object o) {
        // Kind 0 compares a language string with a LanguageDirection, and any other kind checks a
        // map entry against a LanguageDirectionState.
        switch (this.kind) {
            case 0: {
                return NeuralTranslator.matchesLanguage((String)this.argument, (LanguageDirection)o);
            }
            default: {
                return NeuralTranslator.matchesDirectionState((LanguageDirectionState)this.argument, (Map.Entry)o);
            }
        }
    }
}
