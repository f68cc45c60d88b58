/*
 * Shows an image-search result card with a fixed provider logo in the discover list. All of the
 * work in onBindView happens only for a completed result. In that case it styles the card and sets
 * the logo, the arrow tint and a fixed accessibility text. It then loads the first image's
 * thumbnail.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.discover;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageItem;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BaiduViewHolder extends DiscoverViewHolder {
    private static final String TAG = PinterestViewHolder.class.getSimpleName();
    private ImageView thumnbnailImageView;
    private ImageView cplogoImageView;
    private ImageView arrowView;
    private TextView titleTextView;

    public BaiduViewHolder(@NonNull View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.tv_title_baidu);
        thumnbnailImageView = itemView.findViewById(R.id.iv_thumbnail_image_baidu);
        // Clips loaded thumbnails to the view's outline.
        thumnbnailImageView.setClipToOutline(true);
        cplogoImageView = itemView.findViewById(R.id.iv_cp_logo);
        arrowView = itemView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void onBindView(BaseModeData modeData) {
        Log.d(TAG, "onBindView: " + modeData.getVisionMode());
        if (modeData.getStatus() == BaseModeData.Status.STATUS_COMPLETE) {
            Log.d(TAG, "STATUS_COMPLETE");
            itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.lens_card_view_item_background));
            titleTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.primary_text_default_material_dark_white_alpha90));
            cplogoImageView.setImageResource(R.drawable.baidu_logo);
            arrowView.setImageTintList(ContextCompat.getColorStateList(itemView.getContext(),R.color.theme_icon_color));
            // The content description comes from two fixed strings, not from the result data.
            itemView.setContentDescription(itemView.getContext().getString(R.string.double_tap_to_talk_to_read) + " " + itemView.getContext().getString(R.string.vision_default_desc));

            // The data is expected to be a list of BstImageItem. Only the first item's thumbnail
            // URL is used, and a null or empty list leaves the thumbnail as it was.
            ArrayList<BstImageItem> ImageList = ((ArrayList<BstImageItem>) modeData.getData());
            if(ImageList != null && ImageList.size() > 0) {
                String thumbNail = ImageList.get(0).getThumbUrl();
                Picasso.with(itemView.getContext()).load(thumbNail).into(thumnbnailImageView);
            }
        }
    }
}
