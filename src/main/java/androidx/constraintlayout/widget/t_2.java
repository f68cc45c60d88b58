package androidx.constraintlayout.widget;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/** Turns a loaded resource into another (a transcoder, such as bitmap to bytes). */
public interface t_2 {
    Resource f(Resource resource, Options options);
}
