/*
 * Pairs one category type with the list of vision items that belong to it. Both values are fixed
 * at construction and handed back as given. The list is stored and returned without copying, so
 * changes made through the caller's reference or a getter's result are seen by every holder.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.datawrapper;

import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IVisionItemInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface;

import java.util.List;

public class VisionData {

    private VisionServiceInterface.CategoryType mCategoryType = null;
    private List<IVisionItemInterface> mVisionItems = null;

    public VisionData(VisionServiceInterface.CategoryType categoryType, List<IVisionItemInterface> visionItems) {
        mCategoryType = categoryType;
        mVisionItems = visionItems;
    }

    public VisionServiceInterface.CategoryType getCategoryType() {
        return mCategoryType;
    }

    public List<IVisionItemInterface> getVisionItems() {
        return mVisionItems;
    }
}
