package callbacks;

/**
 * What a lens card asks of the screen that shows it, besides the card events of LensCardListener: scan again
 * (onRefresh resets the preview first), switch the vision engine, show or hide the mode buttons, clear the dim
 * background and set the navigation bar colour.
 */
public interface ActionCallback {
    void onRefresh();

    void rescanLens();

    void setVisibilityModeButtonLayout(boolean visible);

    void clearDimWindow();

    void setEngineEnable(boolean enable);

    void setNavigationColor(boolean dark);
}
