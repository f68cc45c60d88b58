/*
 * Exposes the Kotlin JVM metadata protobuf extension registry from JvmProtoBufUtil as one shared
 * static constant.
 */
package metadata;

import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;

public abstract class Constants {
    public static final ExtensionRegistryLite JVM_NAME_RESOLVER = JvmProtoBufUtil.INSTANCE.getEXTENSION_REGISTRY();
}
