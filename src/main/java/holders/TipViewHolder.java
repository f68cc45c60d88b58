package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import guide.TipItem;

/**
 * A row of the tips dialog. Holders are made per position, and bind sets every view of the row.
 */
public abstract class TipViewHolder extends RecyclerView.ViewHolder {
    public TipViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(TipItem item);
}
