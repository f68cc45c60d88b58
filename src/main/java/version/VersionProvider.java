package version;

/**
 * Names a library build for log lines: a log tag, a tag prefix, a version string, and whether the
 * build is a debug one.
 */
public interface VersionProvider {

    String getPrefix();

    String getVersion();

    boolean isDebugVersion();

    /** The tag of this object's log lines; the simple class name unless overridden. */
    default String getLogTag() {
        return getClass().getSimpleName();
    }
}
