package app.misc;

import com.bumptech.glide.load.engine.z_2;

import options.LoadOptions;

/**
 * One transformation step; callers use the returned resource, which may be the input.
 */
public interface ResourceTransformer {

    /**
     * Runs this transformation on the given {@link z_2}.
     *
     * @param resource The resource containing the original data.
     * @param options  The options to apply to the transformation.
     */
    z_2 transform(z_2 resource, LoadOptions options);
}
