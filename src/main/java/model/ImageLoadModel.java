package model;

import com.samsung.android.visionintelligence.lens.data.modedata.image.BaiduBaikeInfo;
import com.samsung.android.visionintelligence.lens.image.CSC;

import java.util.ArrayList;

/**
 * What the image-search card loads: the provider, the saved search image, the results and tags the
 * mode already has (if any) and, for Baidu, the encyclopedia entry. The copy constructor takes a
 * filled-in builder.
 */
public final class ImageLoadModel {
    public CSC source;
    public String imagePath;
    public ArrayList results;
    public ArrayList tags;
    public BaiduBaikeInfo baikeInfo;

    public ImageLoadModel() {
    }

    public ImageLoadModel(ImageLoadModel builder) {
        this.source = builder.source;
        this.imagePath = builder.imagePath;
        this.results = builder.results;
        this.tags = builder.tags;
        this.baikeInfo = builder.baikeInfo;
    }
}
