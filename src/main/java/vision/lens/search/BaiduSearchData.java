/*
 * Holds the results, tags and Baike info of a Baidu image search on top of the image fields of
 * ImageSearchBase, and passes feature value 256 to the base class.
 */
package vision.lens.search;

import com.samsung.android.visionintelligence.lens.data.modedata.image.BaiduBaikeInfo;

import java.util.ArrayList;

public final class BaiduSearchData extends ImageSearchBase {
    public BaiduBaikeInfo baikeInfo;
    public ArrayList results;
    public ArrayList tags;
    /**
     * Set per instance to the simple class name, "BaiduSearchData".
     */
    public final String tag = BaiduSearchData.class.getSimpleName();

    public BaiduSearchData(String app_package) {
        super(app_package, 256);
    }

    @Override // app.mode.BaseMode
    public final Object getData() {
        throw null;
    }
}
