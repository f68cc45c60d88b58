/*
 * Shows a list of keyword strings in a RecyclerView, one inflated text row per string. updateItems
 * replaces the whole list and calls notifyDataSetChanged, after which RecyclerView calls
 * getItemCount, onCreateViewHolder and onBindViewHolder to draw the rows.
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

public class RecylcerViewTextMiningKeywordsAdapter extends RecyclerView.Adapter<RecylcerViewTextMiningKeywordsAdapter.ItemViewHolder> {

    /**
     * Starts empty, so the list shows no rows before the first updateItems.
     */
    private List<String> keywords = new ArrayList<>();

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        holder.bind(keywords.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_ming_keywordslayout, parent, false);

        return new ItemViewHolder(root);
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen; a null argument makes addAll throw NullPointerException.
     */
    public void updateItems(List<String> items) {

        keywords.clear();
        keywords.addAll(items);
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
