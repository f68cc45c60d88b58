/*
 * Contract for a view drawn through a circular reveal. It exposes its RevealInfo and scrim color
 * for animation and manages its reveal cache and overlay drawable.
 */
package reveal.anim;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public interface CircularRevealWidget {

    void actualDraw(Canvas canvas);

    boolean actualIsOpaque();

    void buildCircularRevealCache();

    void destroyCircularRevealCache();

    int getCircularRevealScrimColor();

    RevealInfo getRevealInfo();

    void setCircularRevealOverlayDrawable(Drawable overlay);

    void setCircularRevealScrimColor(int scrimColor);

    void setRevealInfo(RevealInfo revealInfo);
}
