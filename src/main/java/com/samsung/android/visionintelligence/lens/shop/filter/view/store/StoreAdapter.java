/*
 * Backs the store filter list. Each row is a checkbox labelled with a store name held in
 * StoreData, and a parallel boolean array records which stores are checked. Callers add names and
 * then pass the initial states to initState before the list binds, because binding reads
 * checkBoxState by position. A checkbox click returns through the OnCheckBoxClickListener
 * callback, which records the new state and will not let the last checked store be unchecked.
 */
package com.samsung.android.visionintelligence.lens.shop.filter.view.store;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.shop.filter.presentation.AdapterContract;
import com.samsung.android.visionintelligence.lens.shop.filter.view.interfaces.OnCheckBoxClickListener;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AdapterContract.Model, AdapterContract.View, OnCheckBoxClickListener {
    private static final String TAG = StoreAdapter.class.getSimpleName();

    private Context context;

    private StoreData storeDatas;
    /**
     * Indexed by the same positions as storeDatas. It is null until initState runs, and it must be
     * at least as long as the store count, or binding throws.
     */
    private boolean[] checkBoxState;

    public StoreAdapter(Context context) {
        Log.d(TAG, "new StoreAdapter");
        this.context = context;
        storeDatas = new StoreData();
    }

    /**
     * Returns true at the first true entry. An array with no true entry, or an empty array, gives
     * false.
     */
    private boolean isAtLeastOneCheck() {
        boolean checked = false;
        for (int index = 0; index < checkBoxState.length; index++) {
            if(checkBoxState[index] == true) {
                Log.d(TAG, "isAtLeastOneCheck: " + "checkBoxState["+index+"]: " + checkBoxState[index]);
                checked = true;
                break;
            }
        }
        if(checked != true) {
            Log.d(TAG, "isAtLeastOneCheck: false");
        }
        return checked;
    }

    @Override
    public void add(Object storeName) {
        // The item is cast to String, so an object of any other type throws ClassCastException.
        storeDatas.add((String) storeName);
    }

    @Override
    public void remove(int position) {
        storeDatas.remove(position);
    }

    @Override
    public Object getItem(int position) {
        return storeDatas.getStore(position);
    }

    @Override
    public int getItemCount() {
        return getSize();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource ID doubles as the view type. onCreateViewHolder inflates straight
        // from viewType, and onAttachedToRecyclerView caps the pool for this same ID.
        return R.layout.shopping_filter_store_item;
    }

    @Override
    public int getSize() {
        return storeDatas.getSize();
    }

    @Override
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public Object getState() {
        // Returns the field itself, so writes made through the returned array change this
        // adapter's state.
        return checkBoxState;
    }

    @Override
    public void initState(boolean[] states) {
        // Cloning keeps the caller's array and this adapter's state independent, so a later write
        // to either one does not affect the other.
        checkBoxState = states.clone();
        Log.d(TAG, "checkBoxState Count : " + String.valueOf(checkBoxState.length));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: " + (String) getItem(position));
        Log.d(TAG, "check: " + checkBoxState[position]);
        Log.d(TAG, "position: " + String.valueOf(position));

        // Holders are reused across positions, so each bind resets the checkbox from the stored
        // state. setCheck also logs an event on every bind.
        if (checkBoxState[position] == true) {
            ((StoreViewHolder) holder).setCheck(true);
        } else {
            ((StoreViewHolder) holder).setCheck(false);
        }
        ((StoreViewHolder) holder).setText((String) getItem(position));
        ((StoreViewHolder) holder).setTextColor();
        ((StoreViewHolder) holder).setOnCheckBoxListener(this);
        ((StoreViewHolder) holder).cbStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StoreViewHolder) holder).checkboxListener.onCheckBoxClick(position, ((CheckBox)v).isChecked(), holder);
            }
        });
    }

    @Override
    public void onCheckBoxClick(int position, boolean checked, RecyclerView.ViewHolder holder) {
        Log.d(TAG, "onCheckBoxClick: isChecked: " + String.valueOf(checked));
        Log.d(TAG, "onCheckBoxClick: position: " + String.valueOf(position));
        checkBoxState[position] = checked;
        // The click is recorded first so the check below can see it. If no store is left checked,
        // a toast appears and both the checkbox and its entry go back to true. Example: states
        // [true,false]; unchecking position 0 gives [false,false], so the states return to
        // [true,false].
        if (!isAtLeastOneCheck()) {
            Toast.makeText(context, context.getResources().getString(R.string.shop_filter_store_toast_message_disable), Toast.LENGTH_SHORT).show();
            ((StoreViewHolder) holder).setCheck(true);
            checkBoxState[position] = true;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // A maximum of 0 pooled views for this type means rows that leave the screen are not kept
        // for reuse. Each new row therefore gets a fresh holder from onCreateViewHolder.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(R.layout.shopping_filter_store_item, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.d(TAG, "onCreateViewHolder");
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(viewType, viewGroup, false);
        return new StoreViewHolder(view);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {
        public CheckBox cbStore;
        public OnCheckBoxClickListener checkboxListener;

        public StoreViewHolder(View itemView) {
            super(itemView);
            cbStore = itemView.findViewById(R.id.shopping_filter_store_checkbox);
        }

        public boolean isChecked() {
            return cbStore.isChecked();
        }

        public void setOnCheckBoxListener(OnCheckBoxClickListener checkboxListener) {
            this.checkboxListener = checkboxListener;
        }

        public void setText(String storeName) {
            cbStore.setText(storeName);
        }

        /**
         * Each call logs an event with 1 for checked and 0 for unchecked, including the calls made
         * while binding.
         */
        public void setCheck(boolean check) {
            cbStore.setChecked(check);
            if(check) {
                SAUtil.sendSAEventLog("2403", 1L);
            } else {
                SAUtil.sendSAEventLog("2403", 0L);
            }
        }

        public void setTextColor() {
            cbStore.setTextColor(context.getColor(R.color.lens_popup_bg_color));
        }
    }

}
