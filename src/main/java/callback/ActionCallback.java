package callback;

/**
 * What a screen part tells the one that owns it: a single action (a dialog was dismissed), and for an AR result
 * fragment the pause, activation and resume of the camera results it draws.
 */
public interface ActionCallback {
    void onAction();

    void setPaused(boolean paused);

    void setActive(boolean active);

    void resume();
}
