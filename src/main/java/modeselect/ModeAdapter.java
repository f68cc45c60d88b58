/*
 * Shows each ModeItem as a radio button when singleChoice is set, otherwise as a check box, and
 * keeps the ticks in the ModeItem list itself, which callers read back through getItems. Binding
 * sets the label and tick with the change listener detached. A user change then goes through
 * onChecked, which refuses a tick past the limit or clears the other tick, records the accepted
 * tick and tells the listener.
 */
package modeselect;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.widget.WidgetHelper;

import java.util.List;

/**
 * The list of modes a widget can show. A compact (1x1) widget shows one mode, so its list lets
 * only one mode be ticked; the 4x1 widget's list takes up to four ticks.
 */
public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.Holder> {
    private static final int MAX_CHECKED = 4;
    private final Context context;
    private final List<ModeItem> items;
    private final ModeSelectListener listener;
    private final boolean singleChoice;

    public ModeAdapter(Context context, List<ModeItem> items, ModeSelectListener listener, boolean singleChoice) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.singleChoice = singleChoice;
    }

    public List<ModeItem> getItems() {
        return items;
    }

    /**
     * Walks the whole list on each call. onChecked calls it before recording the new tick, so with
     * four boxes ticked it returns 4 and the fifth tick is refused.
     */
    public int getCheckedCount() {
        int count = 0;
        for (ModeItem item : items) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A RadioButton per row for single choice, so a ticked row can't be unticked by tapping it
        // again.
        CompoundButton button = singleChoice ? new RadioButton(parent.getContext()) : new CheckBox(parent.getContext());
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(button);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ModeItem item = items.get(position);
        // The old listener is removed first; otherwise setChecked below would run onChecked for a
        // recycled holder as if the user had ticked or unticked it.
        holder.button.setOnCheckedChangeListener(null);
        holder.button.setText(WidgetHelper.getModeLabel(context, item.getMode()));
        holder.button.setChecked(item.isChecked());
        // The position is read when the tick happens, not when the row is bound, so it stays right
        // after rows move; it is NO_POSITION while the holder is detached.
        holder.button.setOnCheckedChangeListener((view, isChecked) -> onChecked(holder.getAdapterPosition(), isChecked));
    }

    private void onChecked(int position, boolean isChecked) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Only a new tick counts against the limit, and unticking always goes through. With four
        // ticked, notifyItemChanged rebinds the row from its still-unticked ModeItem.
        if (isChecked && !singleChoice && getCheckedCount() >= MAX_CHECKED) {
            // A fifth tick is refused; the box springs back.
            notifyItemChanged(position);
            return;
        }
        // Clears every other ticked item in the model and rebinds its row, so at most one stays
        // ticked.
        if (isChecked && singleChoice) {
            for (int i = 0; i < items.size(); i++) {
                if (i != position && items.get(i).isChecked()) {
                    items.get(i).setChecked(false);
                    notifyItemChanged(i);
                }
            }
        }
        // Recorded only after the checks above, so the listener hears about accepted changes
        // alone.
        items.get(position).setChecked(isChecked);
        if (listener != null) {
            listener.onModeChanged(position, isChecked);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CompoundButton button;

        Holder(CompoundButton button) {
            super(button);
            this.button = button;
        }
    }
}
