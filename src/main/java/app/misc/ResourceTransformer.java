package app.misc;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * One transformation step; callers use the returned resource, which may be the input.
 */
public interface ResourceTransformer {

    /**
     * Runs this transformation on the given {@link Resource}.
     *
     * @param resource The resource containing the original data.
     * @param options  The options to apply to the transformation.
     */
    Resource transform(Resource resource, Options options);
}
