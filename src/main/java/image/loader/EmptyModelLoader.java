package image.loader;

import com.bumptech.glide.load.Options;

/**
 * Loader returned when the only matching factories are already being built: it handles no model
 * and builds no load data. kind tells the instances apart.
 */
public final class EmptyModelLoader implements ModelLoader {
    public static final EmptyModelLoader INSTANCE = new EmptyModelLoader(0);

    public final int kind;

    public EmptyModelLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handles(Object model) {
        return false;
    }

    @Override
    public ModelLoader$LoadData buildLoadData(Object model, int width, int height, Options options) {
        return null;
    }
}
