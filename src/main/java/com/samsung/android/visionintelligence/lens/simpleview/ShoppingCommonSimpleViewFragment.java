package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface;

import java.util.ArrayList;

/**
 * Base of the shopping result pages: keeps the page's context once it is created and gives the
 * product list the same tap handling as the other pages (a tap on a product row calls
 * onItemClick / onItemLongClick).
 */
public abstract class ShoppingCommonSimpleViewFragment extends BaseSimpleViewFragment {
    public Context mContext = null;
    public RecyclerView.OnItemTouchListener mShoppingRecyclerTouchListener = mRecyclerTouchListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    /** Same result as onBackPressed. */
    public boolean superOnBackPressed() {
        return onBackPressed();
    }

    /** The keyword shown in a touched slot: slots follow the order of the sorted keyword list. */
    public static VisionServiceInterface.Keyword getKeyword(int index, ArrayList<VisionServiceInterface.Keyword> keywords) {
        return keywords.get(index);
    }

    /** How a pressed keyword searches: category keywords by category, brand keywords by brand. */
    public static VisionServiceInterface.SearchTypes getPressedKeywordmap(VisionServiceInterface.Keyword keyword) {
        switch (keyword.getType()) {
            case CATEGORY_NAME:
            case SESSION_CATEGORY:
                return VisionServiceInterface.SearchTypes.CATEGORY_NAME;
            case BRAND_PREFERENCE:
            case BRAND_FREQUENT:
                return VisionServiceInterface.SearchTypes.BRAND_NAME;
            default:
                return VisionServiceInterface.SearchTypes.WILDCARD;
        }
    }
}
