package app.search.bing;

import com.bumptech.glide.request.e_2;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.lens.lenscard.card.BingCardAdapter;

import java.util.ArrayList;

import resource.DataResource;

public final class BingResultRequestListener implements e_2 {

  public BingResultRequestListener(
          BingItemViewHolder holder, BingCallbackAdapter result, int position, String description) {
    this.holder = holder;
    this.result = result;
    this.position = position;
    this.description = description;
  }

    public final BingItemViewHolder holder;

    public final BingCallbackAdapter result;

    public final int position;

    public final String description;


    @Override
    public final void a(Object obj) {
        // The cast assumes the result is a DataResource; any other type throws ClassCastException.
        DataResource resource = (DataResource) obj;
        this.holder.title.setTextColor(this.holder.itemView.getContext().getColor(R.color.simpleview_bing_item_description));
        this.holder.title.setText(description);
        // Title text was set just above, so the spoken description is the description, a comma
        // string, then the link string.
        holder.itemView.setContentDescription(holder.title.getText() + holder.image.getContext().getString(R.string.comma) + holder.title.getResources().getString(R.string.voice_assistant_link));
    }

    @Override
    public final void b() {
        // Assumes the callback's target is a BingCardAdapter.
        BingCardAdapter bingCardAdapter = (BingCardAdapter) this.result.target;
        // The bound check avoids IndexOutOfBoundsException when the list already shrank below this
        // position.
        if (this.position < ((ArrayList) bingCardAdapter.data).size()) {
            ((ArrayList) bingCardAdapter.data).remove(this.position);
        }
        bingCardAdapter.notifyItemRemoved(this.position);
    }
}
