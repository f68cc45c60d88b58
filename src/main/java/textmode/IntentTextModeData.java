package textmode;

/**
 * The text mode that an intent opens with (vision mode 4).
 */
public class IntentTextModeData extends TextModeData {

    public IntentTextModeData(String modeName, int visionMode) {
        super(modeName, visionMode);
    }
}
