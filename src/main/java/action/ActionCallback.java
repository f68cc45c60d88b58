package action;

/**
 * A part of a screen that the mode state shows or hides (UiHelper.applyModeState).
 */
public interface ActionCallback {
    void setVisible(boolean visible);
}
