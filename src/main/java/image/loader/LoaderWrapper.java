package image.loader;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.load.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * A loader built from other loaders, in one of two shapes:
 * <ul>
 * <li>several loaders for one model and data pair seen as one (kind 1, from the registry): it
 * handles a model when any of them does; its load data takes the key and fetcher of the first
 * loader that builds one, and the keys of the others as alternates;</li>
 * <li>a resource loader (resources and a Uri loader): an Integer resource id is turned into its
 * android.resource Uri, which the Uri loader loads.</li>
 * </ul>
 */
public final class LoaderWrapper implements ModelLoader {
    public static final int KIND_RESOURCE = 0;
    public static final int KIND_MULTI = 1;

    public final int kind;
    public final List loaders;
    public final Object factory;
    public final Resources resources;
    public final ModelLoader uriLoader;

    public LoaderWrapper(int kind, List loaders, Object factory) {
        this.kind = kind;
        this.loaders = loaders;
        this.factory = factory;
        this.resources = null;
        this.uriLoader = null;
    }

    public LoaderWrapper(Resources resources, ModelLoader uriLoader) {
        this.kind = KIND_RESOURCE;
        this.loaders = null;
        this.factory = null;
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean handles(Object model) {
        if (loaders == null) {
            return model instanceof Integer;
        }
        for (Object loader : loaders) {
            if (((ModelLoader) loader).handles(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ModelLoader$LoadData buildLoadData(Object model, int width, int height, Options options) {
        if (loaders == null) {
            Uri uri = getResourceUri((Integer) model);
            return uri == null ? null : uriLoader.buildLoadData(uri, width, height, options);
        }
        ModelLoader$LoadData first = null;
        List<Object> alternateKeys = new ArrayList<>();
        for (Object item : loaders) {
            ModelLoader loader = (ModelLoader) item;
            if (!loader.handles(model)) {
                continue;
            }
            ModelLoader$LoadData data = loader.buildLoadData(model, width, height, options);
            if (data == null) {
                continue;
            }
            if (first == null) {
                first = data;
            } else {
                alternateKeys.add(data.sourceKey);
            }
        }
        if (first == null) {
            return null;
        }
        alternateKeys.addAll(first.alternateKeys);
        return new ModelLoader$LoadData(first.sourceKey, alternateKeys, first.fetcher);
    }

    /** android.resource://package/type/name for the id, or null when no such resource exists. */
    private Uri getResourceUri(Integer id) {
        try {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + resources.getResourcePackageName(id) + '/'
                    + resources.getResourceTypeName(id) + '/'
                    + resources.getResourceEntryName(id));
        } catch (Resources.NotFoundException e) {
            Log.w("ResourceLoader", "Received invalid resource id: " + id, e);
            return null;
        }
    }
}
