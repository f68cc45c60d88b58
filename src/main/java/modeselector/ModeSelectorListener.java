package modeselector;

/**
 * Told by the mode selector (ModeSelectorView) as the user moves between modes: a drag starts from a mode,
 * passes over other modes, and ends on the new mode.
 */
public interface ModeSelectorListener {
    /** A mode change started from the mode with this name. */
    void onModeStarted(String modeName);

    /** The mode with this name is now under the centre while the change goes on. */
    void onModeChanged(String modeName);

    /** The change ended: the previous mode and the new mode. */
    void onModeFinished(int prevVisionMode, int visionMode);
}
