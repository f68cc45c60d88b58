/*
 * Base holder for shopping cards. Subclasses draw their data in onBindView, and clicks on the
 * whole card are exposed as an RxJava Observable.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.shopping;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import io.reactivex.Observable;

public abstract class VisualShoppingViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = VisualShoppingViewHolder.class.getSimpleName();

    public VisualShoppingViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Each subscription sets a new click listener on itemView, replacing the previous one, so only
     * the latest subscriber receives clicks. The emitter never completes.
     */
    public Observable<View> getClickObserver() {
        return Observable.create(emitter -> itemView.setOnClickListener(v -> {
            Log.d(TAG, "click: " + getClass().getSimpleName());
            emitter.onNext(v);
        }));
    }

    public abstract void onBindView(Context context, BaseModeData base);
}
