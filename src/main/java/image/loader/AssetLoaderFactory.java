/*
 * Builds a resource-aware loader: it asks the registry for a loader from Uri to a data type chosen
 * by variant and wraps that loader with the Resources.
 */
package image.loader;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

public final class AssetLoaderFactory implements ModelLoaderFactory {
    public final int variant;

    public final Resources resources;

    @Override
    public final ModelLoader build(LoaderRegistry registry) {
        // variant 0 wraps an asset-descriptor loader, any other an input-stream loader
        switch (variant) {
            case 0:
                // This nested buildLoader call runs while the registry holds this factory's entry
                // as in progress, so the lookup skips that entry.
                LoaderWrapper wrapper2 = new LoaderWrapper(
                        this.resources, registry.buildLoader(Uri.class, AssetFileDescriptor.class));
                return wrapper2;
            default:
                ModelLoader loader1 = registry.buildLoader(Uri.class, InputStream.class);
                LoaderWrapper wrapper = new LoaderWrapper(this.resources, loader1);
                return wrapper;
        }
    }

public AssetLoaderFactory(Resources resources, int variant){
    
      
        this.variant = variant;
        this.resources = resources;
    }
}
