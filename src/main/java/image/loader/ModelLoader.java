package image.loader;

import com.bumptech.glide.load.Options;

/**
 * Turns a model (a URL, a path, a resource) into the data to load for it, at a requested size.
 */
public interface ModelLoader {
    boolean handles(Object model);

    /** What to fetch for the model, or null when this loader cannot load it. */
    ModelLoader$LoadData buildLoadData(Object model, int width, int height, Options options);
}
