/*
 * Holds a search's results and tags on top of the image fields of ImageSearchBase, passing feature
 * value 256 and keeping its simple class name as tag.
 */
package vision.lens.search;

import java.util.ArrayList;

public final class GenericSearchData extends ImageSearchBase {
    public ArrayList results;
    public ArrayList tags;
    public final String tag = GenericSearchData.class.getSimpleName();

    public GenericSearchData(String app_package) {
        super(app_package, 256);
    }

    @Override // app.mode.BaseMode
    public final Object getData() {
        throw null;
    }
}
