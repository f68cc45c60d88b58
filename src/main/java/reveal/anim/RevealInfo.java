package reveal.anim;

/**
 * A circular reveal's circle: its centre and radius, in the revealed view's pixels.
 */
public class RevealInfo {
    public float centerX;
    public float centerY;
    public float radius;

    public RevealInfo() {
    }

    public RevealInfo(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }
}
