/*
 * Adapts the Kotlin metadata protobuf parsers to a single AbstractParser subclass selected by an
 * integer. AbstractParser supplies the public parsing entry points, which funnel into
 * parsePartialFrom. That method switches on kind and delegates to the static PARSER of the
 * matching ProtoBuf or JvmProtoBuf message class, passing the input stream and extension registry
 * through unchanged. An instance keeps no state besides kind.
 */
package reflect.protobuf.parsers;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

public final class ProtoParserFactory extends AbstractParser {

    /**
     * Set once in the constructor and never changed, so one instance always yields the same
     * message type.
     */
    public final int kind;

    /**
     * kind fixes the message type for this instance. Every place that creates a parser with a
     * number relies on the mapping in parsePartialFrom staying as it is. Renumbering a case
     * changes what all those callers parse.
     */
    public ProtoParserFactory(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Parses one message of the kind's type from input. InvalidProtocolBufferException thrown by
     * the message's parser reaches the caller.
     */
    @Override
    public final MessageLite parsePartialFrom(CodedInputStream input,
            ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        // Kinds 0 to 19 map to ProtoBuf messages and 20 to 22 to JvmProtoBuf signatures. The
        // result is whatever the delegated parser returns, typed as MessageLite, so callers cast
        // it to the class their kind implies.
        switch (this.kind) {
            case 0:
                // Each case reads from input at its current position; nothing here advances or
                // resets the stream before delegating.
                return ProtoBuf.Annotation.PARSER.parsePartialFrom(input, registry);
            case 1:
                return ProtoBuf.Class.PARSER.parsePartialFrom(input, registry);
            case 2:
                return ProtoBuf.Constructor.PARSER.parsePartialFrom(input, registry);
            case 3:
                return ProtoBuf.Contract.PARSER.parsePartialFrom(input, registry);
            case 4:
                return ProtoBuf.Effect.PARSER.parsePartialFrom(input, registry);
            case 5:
                return ProtoBuf.EnumEntry.PARSER.parsePartialFrom(input, registry);
            case 6:
                return ProtoBuf.Expression.PARSER.parsePartialFrom(input, registry);
            case 7:
                return ProtoBuf.Function.PARSER.parsePartialFrom(input, registry);
            case 8:
                return ProtoBuf.Package.PARSER.parsePartialFrom(input, registry);
            case 9:
                return ProtoBuf.PackageFragment.PARSER.parsePartialFrom(input, registry);
            case 10:
                return ProtoBuf.Property.PARSER.parsePartialFrom(input, registry);
            case 11:
                return ProtoBuf.QualifiedNameTable.PARSER.parsePartialFrom(input, registry);
            case 12:
                // StringTable, VersionRequirement, JvmFieldSignature and JvmMethodSignature are
                // built from input alone; their parsers ignore the registry.
                return ProtoBuf.StringTable.PARSER.parsePartialFrom(input, registry);
            case 13:
                return ProtoBuf.Type.PARSER.parsePartialFrom(input, registry);
            case 14:
                return ProtoBuf.TypeAlias.PARSER.parsePartialFrom(input, registry);
            case 15:
                return ProtoBuf.TypeParameter.PARSER.parsePartialFrom(input, registry);
            case 16:
                return ProtoBuf.TypeTable.PARSER.parsePartialFrom(input, registry);
            case 17:
                return ProtoBuf.ValueParameter.PARSER.parsePartialFrom(input, registry);
            case 18:
                return ProtoBuf.VersionRequirement.PARSER.parsePartialFrom(input, registry);
            case 19:
                return ProtoBuf.VersionRequirementTable.PARSER.parsePartialFrom(input, registry);
            case 20:
                return JvmProtoBuf.JvmFieldSignature.PARSER.parsePartialFrom(input, registry);
            case 21:
                return JvmProtoBuf.JvmMethodSignature.PARSER.parsePartialFrom(input, registry);
            case 22:
                return JvmProtoBuf.JvmPropertySignature.PARSER.parsePartialFrom(input, registry);
            // Every kind not listed, including negatives and 23 or above, lands here and parses
            // StringTableTypes, so a wrong number raises no error of its own; for example kind 99
            // parses the same as 23.
            default:
                return JvmProtoBuf.StringTableTypes.PARSER.parsePartialFrom(input, registry);
        }
    }
}
