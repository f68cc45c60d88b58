/*
 * Maps a discover item's view type, which is its vision mode, to a freshly inflated holder of the
 * matching card class.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.discover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.csc.CscImageSearch.CP;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;

public class DiscoverViewHolderFactory {
    public static DiscoverViewHolder getViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 512:
                return new FoodViewHolder(getView(parent,R.layout.discover_item_food));
            case 256:
                // For mode 256 the configured image-search provider decides the card. PINTEREST
                // and BAIDU get their own holders, and any other value falls through to the 9015
                // case.
                Enum<?> imageSearchCP = viCscUtil.getInstance().getFeatureImageSearchCP();
                if (imageSearchCP == CP.PINTEREST) {
                    return new PinterestViewHolder(getView(parent, R.layout.discover_item_pinterest));
                }
                if (imageSearchCP == CP.BAIDU) {
                    return new BaiduViewHolder(getView(parent, R.layout.discover_item_baidu));
                }
                // any other provider falls through to the Bing card
            case 9015:
                return new BingViewHolder(getView(parent, R.layout.discover_item_bing));
            case 9010:
                return new MovieViewHolder(getView(parent, R.layout.discover_item_movie));
            case 1000:
                return new TextMiningCardHolder(getView(parent, R.layout.text_lens_card_item));
            // Any view type not listed above throws IllegalArgumentException, with the value in
            // the message.
            default:
                throw new IllegalArgumentException("getViewHolder: " + viewType);
        }
    }

    public static View getView(ViewGroup parent, int layoutID) {
        // attachToRoot is false because RecyclerView attaches the view itself. Passing parent
        // still lets the view's layout params be resolved.
        return LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false);
    }
}
