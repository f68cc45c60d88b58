package metadata;

import java.util.ArrayList;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmNameResolverBase;

public final class JvmStringTable extends JvmNameResolverBase {
    /**
     * Adds no behavior; all three arguments go unchanged to JvmNameResolverBase.
     */
    public JvmStringTable(String[] strings, Set set, ArrayList list) {
        super(strings, set, list);
    }
}
