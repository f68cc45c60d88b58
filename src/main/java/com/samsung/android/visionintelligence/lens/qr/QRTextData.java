/*
 * Holds the view/edit state of a scanned text as a Parcelable: the mode (Mode.VIEW or Mode.EDIT),
 * the shown string, the edit string, a cursor index and an apply flag. Every accessor is
 * synchronized on the instance, so each single get or set is atomic, but a sequence of calls is
 * not. writeToParcel and the Parcel constructor must read and write the fields in the same order.
 */
package com.samsung.android.visionintelligence.lens.qr;

import android.os.Parcel;
import android.os.Parcelable;

public class QRTextData implements Parcelable {

    /**
     * Parcelable requires this static CREATOR field; it rebuilds instances through the Parcel
     * constructor.
     */
    public static final Creator<QRTextData> CREATOR = new Creator<QRTextData>() {
        @Override
        public QRTextData createFromParcel(Parcel in) {
            return new QRTextData(in);
        }

        @Override
        public QRTextData[] newArray(int size) {
            return new QRTextData[size];
        }
    };
    private int mMode;
    private String mStr;
    private int mEditCursorIdx;
    private boolean mIsApplyEnabled;
    private String mEditStr;

    public QRTextData() {
        init();
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, string, string, int, byte. Reordering
     * one side without the other would misread every later field.
     */
    public QRTextData(Parcel in) {
        mMode = in.readInt();
        mStr = in.readString();
        mEditStr = in.readString();
        mEditCursorIdx = in.readInt();
        // Any nonzero byte is read as true, matching the 1/0 written below.
        mIsApplyEnabled = in.readByte() != 0;
    }

    /**
     * mEditStr is not set here, so a freshly constructed instance has a null edit string until
     * setEditStr is called.
     */
    private void init() {
        mMode = Mode.VIEW;
        mStr = "";
        mEditCursorIdx = 0;
        mIsApplyEnabled = false;
    }

    public synchronized int getMode() {
        return mMode;
    }

    public synchronized void setMode(int mode) {
        mMode = mode;
    }

    public synchronized String getStr() {
        return mStr;
    }

    public synchronized void setStr(String str) {
        mStr = str;
    }

    public synchronized int getEditCursorPos() {
        return mEditCursorIdx;
    }

    public synchronized void setEditCursorPos(int pos) {
        mEditCursorIdx = pos;
    }

    public synchronized boolean isApplyEnabled() {
        return mIsApplyEnabled;
    }

    public synchronized void setApplyEnabled(boolean applyEnabled) {
        mIsApplyEnabled = applyEnabled;
    }

    public synchronized String getEditStr() {
        return mEditStr;
    }

    public synchronized void setEditStr(String editStr) {
        mEditStr = editStr;
    }

    /**
     * Leaves out the edit string and the apply flag.
     */
    @Override
    public String toString() {
        StringBuilder res = new StringBuilder();
        res.append("{");
        res.append("Mode - " + mMode + "\n");
        res.append("mStr - " + mStr + "\n");
        res.append("EditViewCursorIdx - " + mEditCursorIdx + "\n");
        res.append("}");

        return res.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMode);
        dest.writeString(mStr);
        dest.writeString(mEditStr);
        dest.writeInt(mEditCursorIdx);
        dest.writeByte((byte) (mIsApplyEnabled ? 1 : 0));
    }

    /**
     * Plain int constants; setMode does not check its argument, so other values are stored
     * unchanged.
     */
    public static class Mode {
        public final static int VIEW = 100;
        public final static int EDIT = 101;
    }

}
