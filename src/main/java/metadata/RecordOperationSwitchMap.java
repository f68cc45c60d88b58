/*
 * Builds a lookup from the ordinal of each JvmProtoBuf string table record operation to a fixed
 * case number from 1 to 3 for switching on these operations; ordinals without a mapping read as 0.
 */
package metadata;

import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf;

public abstract class RecordOperationSwitchMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$jvm$JvmProtoBuf$StringTableTypes$Record$Operation;

    static {
        // Sized by the runtime enum's constant count, so every ordinal is a valid index.
        int[] mapping = new int[JvmProtoBuf.StringTableTypes.Record.Operation.values().length];
        // Constants missing at runtime are left unmapped
        try {
            mapping[JvmProtoBuf.StringTableTypes.Record.Operation.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JvmProtoBuf.StringTableTypes.Record.Operation.INTERNAL_TO_CLASS_ID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JvmProtoBuf.StringTableTypes.Record.Operation.DESC_TO_CLASS_ID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$jvm$JvmProtoBuf$StringTableTypes$Record$Operation = mapping;
    }
}
