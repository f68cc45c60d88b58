package app.shape;

public final class ShapeCornerFactory implements CornerWrapper {
    public float cornerSize;

    public ShapeCornerFactory() {
        cornerSize = 0.0f;
    }

    @Override
    public CornerSize wrap(CornerSize cornerSize) {
        // Relative sizes pass through unchanged; any other size is offset by cornerSize.
        return cornerSize instanceof RelativeCornerSize ? cornerSize : new OffsetCornerSize(this.cornerSize, cornerSize);
    }

    /**
     * This constructor leaves cornerSize at the Java default of 0.
     */
    public ShapeCornerFactory(int i) {
    }

}
