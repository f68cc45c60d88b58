/*
 * Adapts a String (kind 0) or a URL (kind 1) into the model its delegate understands and forwards
 * the load to that delegate. handles accepts every model of its kind, and a model of the other
 * type fails its cast.
 */
package image.loader;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

import com.bumptech.glide.load.Options;

public final class StringUrlLoader implements ModelLoader {
    public final int kind;

    public final ModelLoader delegate;

    @Override
    public final boolean handles(Object model) {
        switch (kind) {
            case 0:
                String url2 = (String) model;
                return true;
            default:
                URL url = (URL) model;
                return true;
        }
    }

    @Override
    public final ModelLoader$LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch (kind) {
            case 0:
                String string;
                string = (String) model;
                Uri uri2 = TextUtils.isEmpty(string)
                        ? null
                        : string.charAt(0) == '/'
                                ? Uri.fromFile(new File(string))
                                : Uri.parse(string);
                // a string without a scheme is treated as a file path
                if (uri2 != null && uri2.getScheme() == null) {
                    uri2 = Uri.fromFile(new File(string));
                }
                // Returns null instead of loading when the delegate does not handle the Uri.
                if (uri2 != null && (delegate.handles(uri2))) {
                    ModelLoader$LoadData loadData1 = delegate.buildLoadData(uri2, width, height, options);
                    return loadData1;
                }
                return null;
            default:
                URL url = (URL) model;
                // The URL is wrapped in a GlideUrl, which is the model type the delegate receives.
                com.bumptech.glide.load.model.GlideUrl model2 = new com.bumptech.glide.load.model.GlideUrl(url);
                ModelLoader$LoadData loadData2 = delegate.buildLoadData(model2, width, height, options);
                return loadData2;
        }
    }

public StringUrlLoader(ModelLoader modelLoader, int kind){
    
      
        this.kind = kind;
        delegate = modelLoader;
    }
}
