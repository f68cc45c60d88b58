/*
 * Base class for discover list cards. Subclasses bind a BaseModeData in onBindView, and
 * getClickObserver exposes taps on the whole item view as an RxJava stream.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.discover;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import io.reactivex.Observable;

public abstract class DiscoverViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "DiscoverViewHolder";
    private View.OnClickListener mClickListener;

    public DiscoverViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void onBindView(BaseModeData modeData);

    public Observable<View> getClickObserver() {
        // Each subscription installs its own click listener, replacing any earlier one on
        // itemView. On dispose, the listener is removed only if it is still the current one, so
        // disposing an older subscription leaves a newer one working. The stream never completes
        // on its own.
        return Observable.create(emitter -> {
            View.OnClickListener listener = view -> {
                Log.d(TAG, "click: " + this.getClass().getSimpleName());
                emitter.onNext(view);
            };
            mClickListener = listener;
            itemView.setOnClickListener(listener);
            emitter.setCancellable(() -> {
                if (mClickListener == listener) {
                    mClickListener = null;
                    itemView.setOnClickListener(null);
                }
            });
        });
    }
}
