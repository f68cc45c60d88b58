package roi;

/**
 * The region-of-interest choice on the camera screen: intentMode is the launch type (LAUNCH_MODE) of the screen
 * whose region was last picked or whose capture was given up, so the result of that region is routed like the
 * launch that asked for it.
 */
public final class RoiSelection {
    public static int intentMode = 99;

    private RoiSelection() {
    }
}
