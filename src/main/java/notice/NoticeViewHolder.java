package notice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the notice list. flags marks the row's place for its rounded background: 3 for the first
 * row, 0xc for the last, both for a single row and 0 in between.
 */
public final class NoticeViewHolder extends RecyclerView.ViewHolder {
    public int flags;

    public NoticeViewHolder(View itemView) {
        super(itemView);
    }
}
