/*
 * Maps a view type to a card holder and its layout: 1 is the list card SPayView and 2 is the grid
 * card SPayGridView. The view passed in must be inflated from the layout of the same type, because
 * each holder looks up IDs from that layout.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.view.View;

import com.samsung.android.visionintelligence.R;

public class SPayViewHolderFactory
{
    public static SPayViewHolder getViewHolder(Context context, int type, View view)
    {
        SPayViewHolder holder = null;
        if(type == 1)
        {
            holder = new SPayView(view, context);
        }
        else if(type == 2){
            holder = new SPayGridView(view, context);
        }
        // Any other type gives a null holder.
        return holder;
    }

    /**
     * get ItemLayout layout ID by viewType
     */
    public static int getItemLayoutId(int viewType)
    {
        if(viewType == 1) {
            return R.layout.lens_spay_view;
        }
        else if(viewType == 2) {
            return R.layout.lens_spay_gridview;
        }

        // Returns 0 for an unknown type, matching the null holder above.
        return 0;
    }
}
