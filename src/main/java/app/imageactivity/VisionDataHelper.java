package app.imageactivity;

/**
 * Shared helper that the vision result code takes hold of (INSTANCE) before preparing data; it
 * keeps no state.
 */
public final class VisionDataHelper {
    public static final VisionDataHelper INSTANCE = new VisionDataHelper();

    private VisionDataHelper() {
    }
}
