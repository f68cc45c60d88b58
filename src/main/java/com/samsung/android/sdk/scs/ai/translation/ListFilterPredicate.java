/*
 * A predicate whose test is fixed by a kind code at construction, so one class serves several
 * stream filters. Two kinds check map entries through the translator, one is a type check, several
 * compare a mode's status, one checks view visibility and the rest check that lists are non-empty.
 */
package com.samsung.android.sdk.scs.ai.translation;

import android.view.View;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import app.mode.BaseMode;

import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;

public final class ListFilterPredicate implements Predicate {
    public final int kind;

    public ListFilterPredicate(final int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(final Object o) {
        // The argument is cast to the type each kind expects, so passing the wrong type for the
        // kind throws ClassCastException.
        switch (this.kind) {
            case 0: {
                return NeuralTranslator.isEnabledEntry((Map.Entry)o);
            }
            case 1: {
                return NeuralTranslator.isAvailableEntry((Map.Entry)o);
            }
            case 2: {
                return TextModeData.class.isInstance(o);
            }
            case 3: {
                // Status is compared by identity, and a null mode here throws, while kinds 4, 8
                // and the default reject null and return false.
                return ((BaseMode)o).getStatus() == BaseModeData.Status.STATUS_NORESULT;
            }
            case 4: {
                final View view = (View)o;
                // INVISIBLE and GONE views are filtered out.
                return view != null && view.getVisibility() == View.VISIBLE;
            }
            case 5: {
                return ((BaseMode)o).getStatus() == BaseModeData.Status.STATUS_COMPLETE;
            }
            case 6: {
                return ((BaseMode)o).getStatus() == BaseModeData.Status.STATUS_NORESULT;
            }
            case 7: {
                return ((BaseMode)o).getStatus() == BaseModeData.Status.STATUS_TOS;
            }
            case 8: {
                // Kind 8 and any kind not listed accept only lists that are non-null and
                // non-empty.
                final List list = (List)o;
                return list != null && list.size() > 0;
            }
            default: {
                final List list2 = (List)o;
                return list2 != null && list2.size() > 0;
            }
        }
    }
}
