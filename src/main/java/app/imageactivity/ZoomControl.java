/*
 * Declares two zoom operations: setting the default zoom and refreshing it.
 */
package app.imageactivity;

public interface ZoomControl {
    void setDefaultZoom();
    void refreshZoom();
}
