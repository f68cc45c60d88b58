/*
 * Holds a row's title, subtitle, link, image and container views plus Glide request options; the
 * constructor sets none of them, so the binding code must fill them before use.
 */
package app.search.bing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

public final class ExpandedViewHolder extends RecyclerView.ViewHolder {

  public TextView title;

  public TextView subtitle;

  public TextView link;

  public ImageView image;

  public LinearLayout container;

  public RequestOptions request;

  public ExpandedViewHolder(View view) {
    super(view);
  }
}
