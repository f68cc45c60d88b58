/*
 * Defers one of two VexFwkImageTranslator helpers, both given the captured string and translator,
 * until get is called. Type 0 picks supplyFromText and any other value picks
 * supplyFromTextAlternate.
 */
package com.samsung.android.vexfwk.sdk.imagetranslator;

import java.util.function.Supplier;

public final class TranslatorSupplier implements Supplier {
    public final int type;
    public final String value;
    public final VexFwkImageTranslator translator;

    public TranslatorSupplier(String value, VexFwkImageTranslator vexFwkImageTranslator, int type) {
        this.type = type;
        this.value = value;
        this.translator = vexFwkImageTranslator;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Nothing runs at construction, and each get call repeats the helper call rather than
        // reusing a result.
        switch (this.type) {
            case 0:
                return VexFwkImageTranslator.supplyFromText(this.value, this.translator);
            default:
                return VexFwkImageTranslator.supplyFromTextAlternate(this.value, this.translator);
        }
    }
}
