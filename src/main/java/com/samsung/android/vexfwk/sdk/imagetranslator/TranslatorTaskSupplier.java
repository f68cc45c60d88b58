/*
 * Defers a call on the captured translator until get is called. Type 0 picks supplyFromTranslator
 * and every other value picks supplyFromTranslatorAlternate, so any nonzero code, such as 7,
 * selects the alternate.
 */
package com.samsung.android.vexfwk.sdk.imagetranslator;

import java.util.function.Supplier;

public final class TranslatorTaskSupplier implements Supplier {
    public final int type;
    public final VexFwkImageTranslator translator;

    public TranslatorTaskSupplier(VexFwkImageTranslator vexFwkImageTranslator, int type) {
        this.type = type;
        this.translator = vexFwkImageTranslator;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Each get repeats the helper call; no result is cached.
        int i = this.type;
        VexFwkImageTranslator vexFwkImageTranslator = this.translator;
        switch (i) {
            case 0:
                return VexFwkImageTranslator.supplyFromTranslator(vexFwkImageTranslator);
            default:
                return VexFwkImageTranslator.supplyFromTranslatorAlternate(vexFwkImageTranslator);
        }
    }
}
