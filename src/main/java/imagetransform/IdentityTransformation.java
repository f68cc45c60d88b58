package imagetransform;

import android.content.Context;

import com.bumptech.glide.load.engine.z_2;

import transformation.ResourceTransformation;

import java.security.MessageDigest;

/**
 * Returns the resource unchanged, whatever the target size.
 */
public final class IdentityTransformation implements ResourceTransformation {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final z_2 transform(Context context, z_2 resource, int outWidth, int outHeight) {
      return resource;
    }

    /**
     * Adds nothing to the digest, so using this transformation leaves cache keys unaffected.
     */
    @Override
    public final void updateDigest(MessageDigest digest) {
    }
}
