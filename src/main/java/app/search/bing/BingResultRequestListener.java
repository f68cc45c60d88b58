/*
 * Handles the Glide load of one Bing result image bound to a row holder. On success it shows the
 * description as the row title and builds the row's accessibility description. On failure it drops
 * the result from the card adapter's list and tells RecyclerView to remove that row. Both
 * callbacks return false, so Glide goes on with its usual target handling.
 */
package app.search.bing;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.lens.data.cp.bing.ImageResult;
import com.samsung.android.visionintelligence.lens.lenscard.card.BingCardAdapter;

import java.util.ArrayList;


public final class BingResultRequestListener implements RequestListener<Drawable> {

  public BingResultRequestListener(
          BingItemViewHolder holder, BingCallbackAdapter result, ImageResult item, String description) {
    this.holder = holder;
    this.result = result;
    this.item = item;
    this.description = description;
  }

    public final BingItemViewHolder holder;

    public final BingCallbackAdapter result;

    public final ImageResult item;

    public final String description;


    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        this.holder.title.setTextColor(this.holder.itemView.getContext().getColor(R.color.simpleview_bing_item_description));
        this.holder.title.setText(description);
        // The content description is the title text, the comma string and the link string joined
        // with no added spaces.
        holder.itemView.setContentDescription(holder.title.getText() + holder.image.getContext().getString(R.string.comma) + holder.title.getResources().getString(R.string.voice_assistant_link));
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The adapter is reached through the callback adapter's target field and must be a
        // BingCardAdapter, or the cast throws.
        BingCardAdapter bingCardAdapter = (BingCardAdapter) this.result.target;
        // Earlier removals may have moved the item since its bind, so its place is looked up now; an
        // item no longer listed is neither removed nor notified.
        int position = ((ArrayList) bingCardAdapter.mBingResultList).indexOf(this.item);
        if (position >= 0) {
            ((ArrayList) bingCardAdapter.mBingResultList).remove(position);
            bingCardAdapter.notifyItemRemoved(position);
        }
        return false;
    }
}
