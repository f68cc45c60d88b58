package androidx.appcompat.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

/**
 * The app's row click listener. Kind 9: a tap on a list row hands the row's
 * adapter position to the consumer (the notice list opens that notice's article).
 */
public final class RowClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object consumer;

    public RowClickListener(int kind, Object holder, Object consumer) {
        this.kind = kind;
        this.holder = holder;
        this.consumer = consumer;
    }

    @Override
    public void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.holder;
        int position = viewHolder.getBindingAdapterPosition();
        // A row that is being removed has no position any more; the tap is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ((Consumer) this.consumer).accept(Integer.valueOf(position));
    }
}
