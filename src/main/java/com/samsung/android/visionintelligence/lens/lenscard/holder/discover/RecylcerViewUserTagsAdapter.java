/*
 * Shows user tag strings as rows of a RecyclerView, inflating the same row layout as the keywords
 * adapter and putting each tag in its text view. updateItems swaps in a new list, and
 * notifyDataSetChanged makes RecyclerView rebind every row.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.discover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;

import java.util.ArrayList;
import java.util.List;

public class RecylcerViewUserTagsAdapter extends RecyclerView.Adapter<RecylcerViewUserTagsAdapter.ItemViewHolder> {

    /**
     * Empty until updateItems is called, giving zero rows.
     */
    private List<String> userTags = new ArrayList<>();

    @Override
    public int getItemCount() {
        return userTags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        holder.bind(userTags.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_ming_keywordslayout, parent, false);

        return new ItemViewHolder(root);
    }

    /**
     * Clears before adding, so tags from an earlier call do not remain; the items are copied, and
     * a null argument throws NullPointerException from addAll.
     */
    public void updateItems(List<String> items) {

        userTags.clear();
        userTags.addAll(items);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ItemViewHolder(View view) {

            super(view);

            textView = view.findViewById(R.id.itemTitle);
        }

        public void bind(String item) {

            textView.setText(item);
        }
    }
}
