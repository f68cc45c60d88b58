package modes;

/**
 * The modes the tips dialog explains, in the order it lists them: the lens modes (translate, text,
 * discover), then the accessibility modes (scene describer, object identifier, text reader, colour
 * detector). SUPPORT_FLAGS is the launch mode the support check is asked with (99, the default
 * launch, as the settings screens ask).
 */
public final class ModesSelection {
    public static final int[] LENS_MODES = {65, 4, 9013};
    public static final int[] ACCESSIBILITY_MODES = {9016, 9017, 9020, 9019};
    public static final int SUPPORT_FLAGS = 99;

    private ModesSelection() {
    }
}
