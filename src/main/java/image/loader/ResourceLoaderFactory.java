/*
 * A loader factory and a resource transformer sharing one Resources instance. build wraps a
 * Uri-to-file-descriptor loader or the shared empty loader, depending on variant, and transform
 * turns a resource into a lazily drawn bitmap drawable resource.
 */
package image.loader;

import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.misc.ResourceTransformer;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

public final class ResourceLoaderFactory implements ModelLoaderFactory, ResourceTransformer {
    public final int variant;

    public final Resources resources;

    @Override
    public ModelLoader build(LoaderRegistry registry) {
        // variant 0 wraps a file-descriptor loader, any other the shared empty loader
        switch (variant) {
            case 0:
                // Per LoaderRegistry, this lookup throws NoModelLoaderAvailableException when no
                // entry serves Uri to ParcelFileDescriptor and none was skipped.
                LoaderWrapper loaderWrapper2 = new LoaderWrapper(
                        this.resources, registry.buildLoader(Uri.class, ParcelFileDescriptor.class));
                return loaderWrapper2;
            default:
                EmptyModelLoader loader1 = EmptyModelLoader.INSTANCE;
                LoaderWrapper loaderWrapper = new LoaderWrapper(this.resources, loader1);
                return loaderWrapper;
        }
    }

    @Override
    public Resource transform(Resource resource, Options options) {
        // A null input gives null; any other resource is wrapped together with this factory's
        // Resources.
        if (resource == null) {
            return null;
        }
        return com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain(resources, resource);
    }

public ResourceLoaderFactory(Resources resources, int variant){
    
      
        this.variant = variant;
        this.resources = resources;
    }
}
