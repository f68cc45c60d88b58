package image.loader;

/**
 * Makes the ModelLoader for one model and data type; the registry passes itself so the loader can be built on the
 * loaders of other types.
 */
public interface ModelLoaderFactory {
    ModelLoader build(LoaderRegistry registry);
}
