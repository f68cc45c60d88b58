/*
 * Callbacks an action bar raises for back clicks, home clicks and window changes.
 */
package j8;

public interface ActionBarCallback {
    void onBackClicked();

    void onHomeClicked();

    void onWindowChanged();
}
