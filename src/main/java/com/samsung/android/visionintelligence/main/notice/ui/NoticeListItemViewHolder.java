/*
 * Binds one notice row in a RecyclerView: it inflates the row layout, fills its title and date
 * text from a Notice, reports clicks by adapter position, and holds the corner flags that
 * RoundedDecoration reads when it draws the row's rounded corners.
 */
package com.samsung.android.visionintelligence.main.notice.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.notice.model.Notice;
import com.samsung.android.visionintelligence.main.notice.ui.util.RoundedDecoration;

import java.util.function.Consumer;

public class NoticeListItemViewHolder extends RecyclerView.ViewHolder implements RoundedDecoration.RoundableViewHolder {
    private static final String TAG = NoticeListItemViewHolder.class.getSimpleName();
    /**
     * Holds SeslRoundedCorner flags, where 0 means no rounded corner. The adapter sets it on every
     * bind because holders are reused across positions.
     */
    private int roundCorners = 0;

    public NoticeListItemViewHolder(ViewGroup parent, Consumer<Integer> clickCallback) {
        super(LayoutInflater.from(parent.getContext()).inflate(2131492984, parent, false));
        itemView.setOnClickListener(view -> {
            int position = getAdapterPosition();
            // A holder whose item was removed or is not yet laid out reports NO_POSITION, so such
            // clicks are dropped instead of passing -1 to the callback.
            if (position != RecyclerView.NO_POSITION) {
                clickCallback.accept(position);
            }
        });
    }

    @Override
    public int getRoundCorners() {
        return roundCorners;
    }

    public void setItem(Notice item) {
        Log.v(TAG, "setItem(notice=" + item + ")");
        ((TextView) itemView.findViewById(R.id.main_title)).setText(item.getFullTitle());
        ((TextView) itemView.findViewById(R.id.sub_title)).setText(item.getLocalizedNoticeDateFrom());
    }

    public void setRoundCorners(int roundCorners) {
        this.roundCorners = roundCorners;
    }
}
