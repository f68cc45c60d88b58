package viewsync;

/**
 * What a ViewLink copies from source to target: mode 0 the visibility, any other mode the text.
 */
public final class LinkMode {
    public final int mode;

    public LinkMode(int mode) {
        this.mode = mode;
    }
}
