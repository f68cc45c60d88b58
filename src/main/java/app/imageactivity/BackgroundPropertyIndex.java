/*
 * Holds a lookup table from Background$PROPERTY ordinals to the case numbers 1 to 4 used when
 * switching on that enum; a constant without an entry keeps the default 0.
 */
package app.imageactivity;

import com.samsung.android.visionintelligence.ui.Background$PROPERTY;

public abstract class BackgroundPropertyIndex {
    public static final int[] $SwitchMap$com$samsung$android$visionintelligence$ui$Background$PROPERTY = new int[Background$PROPERTY.values().length];

    static {
        // Each assignment has its own NoSuchFieldError guard, so a constant absent from the enum
        // at run time leaves only its own slot at 0 instead of failing class initialisation.
        try {
            $SwitchMap$com$samsung$android$visionintelligence$ui$Background$PROPERTY[Background$PROPERTY.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$visionintelligence$ui$Background$PROPERTY[Background$PROPERTY.GRADATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$visionintelligence$ui$Background$PROPERTY[Background$PROPERTY.DIM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$visionintelligence$ui$Background$PROPERTY[Background$PROPERTY.WHITE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
