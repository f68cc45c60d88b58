/*
 * Stand-in for the device maker's android.view.SemMenuItem (a menu item that can carry a badge). Stock menus make
 * plain MenuItems, so the app's checks for this type fail and it leaves badges out.
 */
package android.view;

public interface SemMenuItem extends MenuItem {
    void setBadgeText(String text);
}
