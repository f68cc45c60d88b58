/*
 * Hosts a shopping result list inside an expandable fragment and keeps the context and callback it
 * is given. init or onAttach supplies the context, and onCreateView falls back to the activity's
 * base context when neither has, then returns the view held in mView.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ShoppingCommonRclFragment extends BaseRclExpansionFragment2 implements ISimpleFragment
{
    private final String TAG = ShoppingCommonRclFragment.class.getSimpleName();

    /**
     * Message codes for a simple-view update and for four kinds of toast, each with its own value.
     */
    public static final int HANDLER_UPDATE_SIMPLEVIEW = 0x01;

    public static final int HANDLER_TOAST_NOT_FOUND_URL = 0x02;
    public static final int HANDLER_TOAST_INTERRUPTED = 0x03;
    public static final int HANDLER_TOAST_NO_RESPONSE_FROM_SERVER = 0x04;
    public static final int HANDLER_TOAST_PROHIBITED_ITEM = 0x05;

    public View mView = null;
    public ViewGroup mContainer = null;
    public Context mContext = null;
    public ISimpleCallback mCB = null;
    public RecyclerView recyclerView = null;
    public TextView mNoResult = null;


    public void init(Context context, ISimpleCallback cb)
    {
        mContext = context;
        mCB = cb;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d(TAG, "ShoppingCommonRCL onCreateView2");

        mContainer = container;
        if(mContext == null){
            Log.e(TAG, "ShoppingCommonRCL::Context Null");
            // getActivity() is non-null only while the fragment is attached, so this fallback
            // depends on that.
            mContext = this.getActivity().getBaseContext();
        }

        return mView;
    }

    @Override
    public void onExpansionStart(boolean isOpen)
    {
        // The base class handles the expansion; this override only adds a log of the state.
        super.onExpansionStart(isOpen);
        Log.d(TAG, "onExpansionStart: "+isOpen);
    }
}
