/*
 * Glide transformation that returns the given resource unchanged, whatever the target size, and is
 * shared through one INSTANCE. It adds nothing to the disk cache key.
 */
package imagetransform;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation implements Transformation {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
      return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
    }
}
