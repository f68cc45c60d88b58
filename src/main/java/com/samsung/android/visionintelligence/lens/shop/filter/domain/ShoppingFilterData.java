/*
 * Holds the state of a shopping filter: a list of Korea11stData items, a position, an order type,
 * a view type and a list of IVisionItemInterface results. It travels between components as a
 * Parcelable. The Parcel constructor and writeToParcel must keep the same field order. Getters
 * hand out the live lists, so a caller's edits change this object.
 */
package com.samsung.android.visionintelligence.lens.shop.filter.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.Korea11stData;

import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IVisionItemInterface;

import java.util.ArrayList;

public class ShoppingFilterData implements Parcelable {
    private static final String TAG = ShoppingFilterData.class.getSimpleName();

    /**
     * Parcel uses this to rebuild instances; newArray returns an array of the given size holding
     * only nulls.
     */
    public static final Creator<ShoppingFilterData> CREATOR = new Creator<ShoppingFilterData>() {
        @Override
        public ShoppingFilterData createFromParcel(Parcel in) {
            return new ShoppingFilterData(in);
        }

        @Override
        public ShoppingFilterData[] newArray(int size) {
            return new ShoppingFilterData[size];
        }
    };

    /**
     * Starts empty in the no-arg constructor; addItems appends rather than replaces, so repeated
     * loads pile up unless clearItems or clear runs first.
     */
    private ArrayList<Korea11stData> items;
    private int position = 0;
    private int orderType = 0;
    /** The filtered results and how they are laid out (1: two-column grid, else one column). */
    private ArrayList<IVisionItemInterface> data = new ArrayList<>();
    private int viewType = 0;

    public ShoppingFilterData() {
        items = new ArrayList<>();
    }

    /**
     * Reads fields in the same order writeToParcel writes them (list, position, orderType, viewType,
     * data).
     * Changing either side alone misreads every later field.
     */
    public ShoppingFilterData(Parcel in) {
        items = in.readArrayList(Korea11stData.class.getClassLoader());
        position = in.readInt();
        orderType = in.readInt();
        viewType = in.readInt();
        data = in.readArrayList(IVisionItemInterface.class.getClassLoader());
        Log.d(TAG, "orderType: " + String.valueOf(orderType));
    }

    /**
     * Empties only items and leaves data untouched.
     */
    public void clearItems() {
        items.clear();
    }

    /** Empties both result lists before a refill. */
    public void clear() {
        items.clear();
        data.clear();
    }

    public ArrayList<IVisionItemInterface> getData() {
        return data;
    }

    public void setData(ArrayList<IVisionItemInterface> data) {
        // A null argument becomes an empty list, so getData and clear never meet null from here; a
        // non-null list is kept by reference.
        this.data = data != null ? data : new ArrayList<>();
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public ArrayList<Korea11stData> getItems() {
        return items;
    }

    public int getPosition() {
        return position;
    }

    public void addItems(ArrayList<Korea11stData> items) {
        // addAll throws NullPointerException if the argument is null.
        this.items.addAll(items);
    }

    @Override
    public int describeContents() {
        // Zero says the contents hold no file descriptors.
        return 0;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
        Log.d(TAG, "setOrderType:" + String.valueOf(orderType));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element through writeValue, so every element must be a type Parcel
        // can write.
        dest.writeList(items);
        dest.writeInt(position);
        dest.writeInt(orderType);
        dest.writeInt(viewType);
        dest.writeList(data);
    }
}
