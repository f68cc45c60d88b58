/*
 * Draws rounded corners over a RecyclerView after its items are drawn. For each visible child it
 * rounds the corners that the child's holder asks for, then it rounds all four corners of the list
 * as a whole. Both corner drawers use the same color.
 */
package com.samsung.android.visionintelligence.main.notice.ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.util.SeslRoundedCorner;
import androidx.recyclerview.widget.RecyclerView;

public class RoundedDecoration extends RecyclerView.ItemDecoration {
    private final SeslRoundedCorner seslRoundedCorner;
    private final SeslRoundedCorner seslListRoundedCorner;

    public RoundedDecoration(Context context) {
        int color = context.getResources().getColor(2131099708, null);

        // This drawer is fixed to all corners and rounds the whole list outline. The other drawer
        // gets new flags for each child in onDrawOver.
        seslListRoundedCorner = new SeslRoundedCorner(context);
        seslListRoundedCorner.setRoundedCorners(SeslRoundedCorner.ROUNDED_CORNER_ALL);
        seslListRoundedCorner.setRoundedCornerColor(SeslRoundedCorner.ROUNDED_CORNER_ALL, color);

        seslRoundedCorner = new SeslRoundedCorner(context);
        seslRoundedCorner.setRoundedCornerColor(SeslRoundedCorner.ROUNDED_CORNER_ALL, color);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        int child_count = parent.getChildCount();
        for (int i=0;i<child_count;i++) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            // Every child's holder must implement RoundableViewHolder. The shared drawer's flags
            // are reset for each child before it draws, so one row's flags never carry over to the
            // next.
            RoundableViewHolder viewHolder = (RoundableViewHolder) holder;
            seslRoundedCorner.setRoundedCorners(viewHolder.getRoundCorners());
            seslRoundedCorner.drawRoundedCorner(child, canvas);
        }

        seslListRoundedCorner.drawRoundedCorner(canvas);
    }

    /** A view holder that says which of its corners are drawn rounded (SeslRoundedCorner flags). */
    public interface RoundableViewHolder {
        int getRoundCorners();
    }
}
