package reflect.protobuf.parsers;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Annotation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Constructor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Contract;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Effect;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$EnumEntry;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Expression;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Function;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Package;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$PackageFragment;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$QualifiedNameTable;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$StringTable;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeAlias;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeTable;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$ValueParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$VersionRequirement;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$VersionRequirementTable;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$JvmFieldSignature;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$JvmMethodSignature;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$JvmPropertySignature;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$StringTableTypes;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

/**
 * One parser class for many Kotlin metadata message types, chosen by kind, instead of one subclass
 * per type.
 */
public final class ProtoParserFactory extends kotlin.reflect.jvm.internal.impl.protobuf.c_2 {

    public final int kind;

    /**
     * kind fixes the message type for this instance. Every place that creates a parser with a
     * number relies on the mapping in a staying as it is. Renumbering a case changes what all
     * those callers parse.
     */
    public ProtoParserFactory(int i) {
        super();
        this.kind = i;
    }

    /**
     * Parses one message of the kind's type from input. InvalidProtocolBufferException thrown by a
     * constructor reaches the caller.
     */
    @Override
    public final Object a(kotlin.reflect.jvm.internal.impl.protobuf.f_2 input,
            kotlin.reflect.jvm.internal.impl.protobuf.i_2 registry) throws InvalidProtocolBufferException {
        // There is no error for an unknown kind. Any value outside 0 to 22, including negatives,
        // falls to the default.
        switch (this.kind) {
            case 0:
                return new ProtoBuf$Annotation(input, registry);
            case 1:
                return new ProtoBuf$Class(input, registry);
            case 2:
                return new ProtoBuf$Constructor(input, registry);
            case 3:
                return new ProtoBuf$Contract(input, registry);
            case 4:
                return new ProtoBuf$Effect(input, registry);
            case 5:
                return new ProtoBuf$EnumEntry(input, registry);
            case 6:
                return new ProtoBuf$Expression(input, registry);
            case 7:
                return new ProtoBuf$Function(input, registry);
            case 8:
                return new ProtoBuf$Package(input, registry);
            case 9:
                return new ProtoBuf$PackageFragment(input, registry);
            case 10:
                return new ProtoBuf$Property(input, registry);
            case 11:
                return new ProtoBuf$QualifiedNameTable(input, registry);
            case 12:
                // StringTable, VersionRequirement, JvmFieldSignature and JvmMethodSignature are
                // built from input alone, and the registry is not passed.
                return new ProtoBuf$StringTable(input);
            case 13:
                return new ProtoBuf$Type(input, registry);
            case 14:
                return new ProtoBuf$TypeAlias(input, registry);
            case 15:
                return new ProtoBuf$TypeParameter(input, registry);
            case 16:
                return new ProtoBuf$TypeTable(input, registry);
            case 17:
                return new ProtoBuf$ValueParameter(input, registry);
            case 18:
                return new ProtoBuf$VersionRequirement(input);
            case 19:
                return new ProtoBuf$VersionRequirementTable(input, registry);
            case 20:
                return new JvmProtoBuf$JvmFieldSignature(input);
            case 21:
                return new JvmProtoBuf$JvmMethodSignature(input);
            case 22:
                return new JvmProtoBuf$JvmPropertySignature(input, registry);
            default:
                // Reached for 23 and for every number not listed above, so a wrong kind yields
                // StringTableTypes instead of an exception.
                return new JvmProtoBuf$StringTableTypes(input, registry);
        }
    }
}
