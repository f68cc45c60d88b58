package metadata;

import proto.Registry;

public abstract class Constants {
    /**
     * Built once at class load and shared by every caller.
     */
    public static final Registry JVM_NAME_RESOLVER = com.fasterxml.jackson.core.g.b();
}
