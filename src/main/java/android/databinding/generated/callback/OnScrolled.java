/*
 * Adapts a RecyclerView scroll callback to a shared listener, forwarding the view and the dx and
 * dy deltas with the sourceId fixed at construction so one listener can serve several bound views.
 */
package android.databinding.generated.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.image.common.databinding.ViewBindings;

public final class OnScrolled implements ViewBindings.OnScrolled {
   public final Listener mListener;
   public final int mSourceId;

   public OnScrolled(Listener listener, int sourceId) {
      this.mListener = listener;
      this.mSourceId = sourceId;
   }

   @Override
   public void onScrolled(RecyclerView view, int dx, int dy) {
      this.mListener._internalCallbackOnScrolled(this.mSourceId, view, dx, dy);
   }

   public interface Listener {
      void _internalCallbackOnScrolled(int sourceId, RecyclerView callbackArg_0, int callbackArg_1, int callbackArg_2);
   }
}
