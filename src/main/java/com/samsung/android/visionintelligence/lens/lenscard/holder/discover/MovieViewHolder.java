/*
 * Binds a movie result card in a discover list. The constructor looks up the title, thumbnail,
 * four rating star slots, rating text and chevron once. onBindView fills them from the first
 * MediaData item when the status is STATUS_COMPLETE, and Picasso loads the thumbnail from that
 * item's image URL. setQuality turns the rating string into full, half and empty star images; when
 * it returns false, the rating text shows the genres instead.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.discover;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaModeData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MovieViewHolder extends DiscoverViewHolder {
    private static final String TAG = MovieViewHolder.class.getSimpleName();

    private TextView titleTextView;

    private ImageView thumnbnailImageView;

    /**
     * Four star slots, filled left to right by setQuality; its loops use the fixed bound 4, so
     * this length and those bounds must change together.
     */
    private ImageView[] mQualityStar = new ImageView[4];

    private TextView mQuality;

    private ImageView arrow;

    public MovieViewHolder(@NonNull View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.titletextview);
        thumnbnailImageView = itemView.findViewById(R.id.thumbnail);
        // Clipping to the outline makes the loaded image follow the outline of the background
        // drawable set here.
        thumnbnailImageView.setBackgroundResource(R.drawable.list_thumb_img_bg);
        thumnbnailImageView.setClipToOutline(true);
        mQualityStar[0] = itemView.findViewById(R.id.cardQuality1);
        mQualityStar[1] = itemView.findViewById(R.id.cardQuality2);
        mQualityStar[2] = itemView.findViewById(R.id.cardQuality3);
        mQualityStar[3] = itemView.findViewById(R.id.cardQuality4);
        mQuality = itemView.findViewById(R.id.quality);
        arrow = itemView.findViewById(R.id.arrowview);
    }

    /**
     * Returns false and hides all four stars for a null or empty string, leaving mQuality's text
     * to the caller. Otherwise it shows the whole string as text, makes every star visible and
     * rates from the part before the first slash: for "3.5/4" the rating is 3.5. A non-numeric
     * leading part makes Float.valueOf throw NumberFormatException.
     */
    private boolean setQuality(String quality) {
        if (quality == null) {
            for (int index = 0; index < 4; index++) {
                mQualityStar[index].setVisibility(View.GONE);
            }
            return false;
        } else if (quality.isEmpty()) {
            for (int index = 0; index < 4; index++) {
                mQualityStar[index].setVisibility(View.GONE);
            }
            return false;
        }

        String data[] = quality.split("/");
        mQuality.setText(quality);
        for (int star = 0; star < 4; star++) {
            mQualityStar[star].setVisibility(View.VISIBLE);
        }

        // Full stars for each whole point, a half star for a fractional rest, empty stars for the remainder
        float rating = Float.valueOf(data[0]);
        int index;
        // The loop ends on the first slot that is not full, or after the fourth. For 3.5: slots 0,
        // 1 and 2 are full and index ends at 3.
        for (index = 0; index < 4 && index <= rating - 1; index++) {
            mQualityStar[index].setImageResource(R.drawable.lens_score);
        }

        // True only for a fractional rest with a slot left. For 3.5: 2.5 < 3 and 3.5 > 3, so slot
        // 3 gets a half star. For 2.0 the test 2 > 2 fails, so slots 2 and 3 stay empty.
        if (index < 4 && (rating - 1) < index && rating > index) {
            mQualityStar[index++].setImageResource(R.drawable.lens_score_half);
        }

        // Whatever slots the full and half steps left get the empty image, so a rebind with a
        // lower rating replaces stars drawn earlier.
        for (; index < 4; index++) {
            mQualityStar[index].setImageResource(R.drawable.lens_score_empty);
        }

        return true;
    }

    @Override
    public void onBindView(BaseModeData baseModeData) {
        Log.d(TAG, "onBindView: " + baseModeData.getVisionMode());
        // Other statuses change nothing, so the views keep whatever they showed before.
        if (baseModeData.getStatus() == BaseModeData.Status.STATUS_COMPLETE) {
            Log.d(TAG, "STATUS_COMPLETE");
            arrow.setImageTintList(ContextCompat.getColorStateList(itemView.getContext(), R.color.card_chevron));
            itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ml_card_background));
            titleTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.discover_list_title_text_color));
            mQuality.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_color));
            itemView.setContentDescription(itemView.getContext().getString(R.string.product_unavailable) + " "
                    + itemView.getContext().getString(R.string.voiceover_look_up));
            // The data must be a non-empty list of MediaData; only its first item is shown, and an
            // empty list throws IndexOutOfBoundsException on get(0).
            List<MediaData> mediaDataItems = (List<MediaData>) ((MediaModeData) baseModeData).getData();
            String title = mediaDataItems.get(0).getMediaTitle();
            String urlString = mediaDataItems.get(0).getImageUrl();
            Picasso.with(itemView.getContext()).load(urlString).into(thumnbnailImageView);
            titleTextView.setText(title);

            // With no rating the stars are hidden, and the rating text view is reused for the
            // genres.
            if (!setQuality(mediaDataItems.get(0).getMediaQuality())) {
                mQuality.setText(mediaDataItems.get(0).getGenres());
            }
        }
    }
}
