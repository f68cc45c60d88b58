package image.loader;

import java.util.Collections;
import java.util.List;

/**
 * One load a ModelLoader prepared: the key the loaded data is cached under (and other keys it may be found under)
 * and the fetcher that fetches it.
 */
public final class ModelLoader$LoadData {
    public final Object sourceKey;
    public final List<Object> alternateKeys;
    public final Object fetcher;

    public ModelLoader$LoadData(Object sourceKey, Object fetcher) {
        this(sourceKey, Collections.emptyList(), fetcher);
    }

    public ModelLoader$LoadData(Object sourceKey, List<Object> alternateKeys, Object fetcher) {
        this.sourceKey = sourceKey;
        this.alternateKeys = alternateKeys;
        this.fetcher = fetcher;
    }
}
