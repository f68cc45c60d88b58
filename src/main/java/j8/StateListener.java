/*
 * Single callback that receives an integer state change.
 */
package j8;

public interface StateListener {
    void onStateChanged(int state);
}
