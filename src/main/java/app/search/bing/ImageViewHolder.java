/*
 * Holds an image row's title and image views; the constructor leaves both null for the binding
 * code.
 */
package app.search.bing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {

  public TextView title;

  public ImageView image;
    public ImageViewHolder(View view) {
    super(view);
  }
}
