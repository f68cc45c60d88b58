/*
 * Adapts a RecyclerView touch-intercept callback to a shared listener, adding the sourceId fixed
 * at construction so one listener can tell which bound view fired; the listener's boolean result
 * is returned unchanged.
 */
package android.databinding.generated.callback;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings;

public final class OnInterceptTouchEvent implements ViewBindings.OnInterceptTouchEvent {
   public final Listener mListener;
   public final int mSourceId;

   public OnInterceptTouchEvent(Listener listener, int sourceId) {
      this.mListener = listener;
      this.mSourceId = sourceId;
   }

   @Override
   public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
      return this.mListener._internalCallbackOnInterceptTouchEvent(this.mSourceId, view, event);
   }

   public interface Listener {
      boolean _internalCallbackOnInterceptTouchEvent(int sourceId, RecyclerView callbackArg_0, MotionEvent callbackArg_1);
   }
}
