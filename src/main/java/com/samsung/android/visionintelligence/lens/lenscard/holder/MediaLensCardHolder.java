/*
 * Renders a media-recognition result as a card with a thumbnail, a title, a mode label and an
 * optional quality badge. The variant is chosen by comparing the data's title with two localized
 * strings. A movie result shows its first entry's title, image and, when present, its quality. A
 * cover result shows a pluralized count of cover images plus the first of them. getModeText and
 * getModeIcon pick their label and icon with the same comparison and return -1 when neither string
 * matches. STATUS_TOS only gets a fixed content description, and a tap anywhere on the card calls
 * onItemClick.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaModeData;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MediaLensCardHolder extends BaseLensCardHolder {
    private TextView titleTextView;
    private TextView modenameText;
    private TextView mediaQuality;
    private ImageView thumnbnailImageView;
    private ImageView qualityImageView;
    /**
     * Keeps the constructor's itemView so the bind code can write content descriptions to it.
     */
    private View mItemView;

    private MediaLensCardHolder(Context context, ViewGroup parent, View itemView, LensCardListener listener) {
        super(context, parent, itemView, listener);
        mItemView = itemView;
        // getting view
        titleTextView = itemView.findViewById(2131296712);
        thumnbnailImageView = itemView.findViewById(2131296711);
        qualityImageView = itemView.findViewById(R.id.quality_image);
        modenameText = itemView.findViewById(2131296710);
        // mClick is already set at this point because field initializers run before this
        // constructor body, even though the field is declared below.
        itemView.setOnClickListener(mClick);
        mediaQuality = itemView.findViewById(R.id.movie_quality);
        itemView.setClipToOutline(true);
    }

    public static MediaLensCardHolder createInstance(Context context, ViewGroup parent, LensCardListener listener) {
        // LayoutInflater: make the layout (view_movie_card) to view
        // false: not attach to parent yet
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_movie_card, parent, false);
        Log.e("Media", "creatInstance");
        return new MediaLensCardHolder(context, parent, inflatedView, listener);
    }

    @Override
    public String getNoResultText() {
        return null;
    }

    @Override
    public void onBindView() {
        // Statuses other than STATUS_TOS and STATUS_COMPLETE change nothing, so a reused holder
        // keeps whatever the previous bind displayed.
        if (mData.getStatus() == BaseModeData.Status.STATUS_TOS) {
            Log.d("mediaCard", "STATUS_TOS");
            itemView.setContentDescription("MediaLensCardHolder STATUS_TOS");
        } else if (mData.getStatus() == BaseModeData.Status.STATUS_COMPLETE) {
            Log.d("mediaCard", "onBindVIew");
            MediaModeData data = (MediaModeData) mData;
            mChildView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.lens_card_bg));
            titleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.lens_card_text_white));
            mediaQuality.setTextColor(ContextCompat.getColor(mContext, R.color.lens_card_text_gray));

            List<MediaData> mediaData = (List<MediaData>) data.getData();
            // getTitle must equal the label string of the current locale exactly. A title matching
            // neither label leaves the card with only its background and colours set.
            if (mContext.getResources().getString(R.string.view_label_lens_card_movie).equals(mData.getTitle())) {
                String textTitle = mediaData.get(0).getMediaTitle();
                String imgUrl = mediaData.get(0).getImageUrl();
                titleTextView.setText(textTitle);
                modenameText.setText(R.string.view_label_lens_card_movie);
                // A null quality hides both the badge icon and its text and leaves the quality out
                // of the spoken description. Otherwise both are made visible again, which a reused
                // holder needs after an earlier hide.
                if (mediaData.get(0).getMediaQuality() == null) {
                    qualityImageView.setVisibility(View.GONE);
                    mediaQuality.setVisibility(View.GONE);
                    mItemView.setContentDescription(mContext.getResources().getString(R.string.view_label_lens_card_movie) + ", " + textTitle);
                } else {
                    qualityImageView.setVisibility(View.VISIBLE);
                    mediaQuality.setVisibility(View.VISIBLE);
                    mediaQuality.setText(mediaData.get(0).getMediaQuality());
                    mItemView.setContentDescription(mContext.getResources().getString(R.string.view_label_lens_card_movie) + ", " + textTitle + ", " + mediaData.get(0).getMediaQuality());
                }
                Picasso.with(mContext).load(imgUrl).into(thumnbnailImageView);

            } else if (mContext.getResources().getString(R.string.view_label_lens_card_cover).equals(mData.getTitle())) {
                modenameText.setText(R.string.view_label_lens_card_cover);
                // INVISIBLE, unlike the GONE used in the movie branch, keeps the space of both
                // badge views reserved in the layout.
                mediaQuality.setVisibility(View.INVISIBLE);
                qualityImageView.setVisibility(View.INVISIBLE);
                int length = mediaData.get(0).getImageArray().size();
                // For a cover entry with 3 images, length is 3: getQuantityString picks the plural
                // form the locale uses for 3, and String.format then inserts 3 into that form.
                String quentity = mContext.getResources().getQuantityString(R.plurals.cover_number, length);
                titleTextView.setText(String.format(quentity, length));
                mItemView.setContentDescription(mContext.getResources().getString(R.string.view_label_lens_card_cover) + ", " + titleTextView.getText());
                // Only the first cover image is loaded, so the image array must not be empty,
                // although the count shown above may be larger.
                Picasso.with(mContext).load(mediaData.get(0).getImageArray().get(0).url).into(thumnbnailImageView);
            }
        }
    }

    @Override
    public int getModeText() {
        // -1 means no label. It is returned both for STATUS_NORESULT and for a title that matches
        // neither string.
        if (mData.getStatus() == BaseModeData.Status.STATUS_NORESULT) {
            return -1;
        }
        if (mContext.getResources().getString(R.string.view_label_lens_card_movie).equals(mData.getTitle())) {
            return R.string.view_label_lens_card_movie;
        } else if (mContext.getResources().getString(R.string.view_label_lens_card_cover).equals(mData.getTitle())) {
            return R.string.view_label_lens_card_cover;
        } else {
            return -1;
        }
    }

    @Override
    public int getModeIcon() {
        // Unlike getModeText, no status is checked here, so a no-result movie or cover title still
        // yields its icon.
        if (mContext.getResources().getString(R.string.view_label_lens_card_movie).equals(mData.getTitle())) {
            return R.drawable.thumbnail_card_movie;
        } else if (mContext.getResources().getString(R.string.view_label_lens_card_cover).equals(mData.getTitle())) {
            return R.drawable.thumbnail_card_cover;
        } else {
            return -1;
        }
    }

    public View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemClick();
        }
    };
}
