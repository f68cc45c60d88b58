/*
 * Builds the shopping result card: a RecyclerView list fed by a VisualShoppingAdapter, laid out
 * vertically with reverseLayout on. createInstance inflates and clips the card and calls VIUtil's
 * printShoppingCPInfo before constructing the holder. Each list bind passes the context, the list
 * and the launch mode to the adapter, makes a card tap call onHardwareOKClick with that list, and
 * subscribes the holder subject to the adapter's click subject. Callers read clicks through
 * getClickObserver.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardListener;
import com.samsung.android.visionintelligence.lens.lenscard.holder.shopping.VisualShoppingAdapter;
import com.samsung.android.visionintelligence.lens.lenscard.holder.shopping.VisualShoppingRecylcerViewItemDecoration;
import com.samsung.android.visionintelligence.util.VIUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class VisualShoppingCardHolder extends BaseLensCardHolder {

    private static final String TAG = VisualShoppingCardHolder.class.getSimpleName();
    private VisualShoppingAdapter adapter;
    /**
     * Created once per holder, so observers obtained from getClickObserver stay attached across
     * rebinds.
     */
    private PublishSubject<Integer> publishSubject = PublishSubject.create();

    private VisualShoppingCardHolder(Context context, ViewGroup parent, View itemView, LensCardListener listener) {
        super(context, parent, itemView, listener);

        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_all_card_wrapper);

        adapter = new VisualShoppingAdapter();

        recyclerView.setAdapter(adapter);
        // true sets reverseLayout, so item 0 is placed at the bottom of the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new VisualShoppingRecylcerViewItemDecoration());
    }

    public static VisualShoppingCardHolder createInstance(Context context, ViewGroup parent, LensCardListener listener) {
        // LayoutInflater: make the layout (view_shoppingcard) to view
        // false: not attach to parent yet
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shoppingcard, parent, false);
        inflatedView.setClipToOutline(true);

        Log.d(TAG, "createInstance");

        // Runs each time a card is created, not on each bind.
        VIUtil.getInstance().printShoppingCPInfo(context);

        return new VisualShoppingCardHolder(context, parent, inflatedView, listener);
    }

    @Override
    public void onBindView() {
        // The single-item bind only logs; content comes through the list overload.
        Log.d(TAG, "onBindView: " + mData.getVisionMode());
    }

    @Override
    public String getNoResultText() {
        // Null without a context; otherwise the product-specific no-result text.
        return mContext != null ? mContext.getString(R.string.view_text_no_result_product) : null;
    }

    @Override
    public void onBindView(List<BaseModeData> dataList) {
        Log.d(TAG, "onBindView: dataList");
        // Unlike the discover adapter, this adapter receives the context on every update.
        adapter.updateItem(mContext, dataList, getLaunchMode());

        // Replaced on every bind and tied to that bind's list, so a card tap uses the latest data.
        itemView.setOnClickListener(v -> adapter.onHardwareOKClick(dataList));

        adapter.getPublishSubject().subscribe(publishSubject);
    }

    public PublishSubject<Integer> getPublishSubject() {
        return publishSubject;
    }

    @Override
    public Observable<Integer> getClickObserver() {
        return getPublishSubject();
    }

}
