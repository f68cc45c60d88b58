package j8;

/**
 * Told when the action bar's navigate-up button is pressed.
 */
public interface MenuSelectListener {
    void onNavigateUp();
}
