package app.version;

public abstract class AppVersion {
    public static final int VERSION;

    static {
        // VERSION stays 0 whatever the major, minor and patch values below are.
        VERSION = 0;
        Integer major = 1;
        Integer minor = 22;
        Integer patch = 0;
        // builds the version string; the result is not kept
        (major + "." + minor + "." + patch).getClass();
    }
}
