/*
 * Binds the discover card for Pinterest image results in one of two states. For STATUS_TOS it
 * shows a single bitmap taken from the mode data next to a guide text, and hides the thumbnail
 * grid, logo, title and description. For STATUS_COMPLETE it hides the guide, shows the logo, title
 * and description, and loads up to four thumbnails from the item URLs with Picasso, hiding slots
 * that have no item. Each branch sets the visibility of every view it uses, so a reused holder can
 * move between the two states. Any other status leaves the views untouched.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.discover;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestData;
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestModeData;
import com.samsung.android.visionintelligence.util.DPUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PinterestViewHolder extends DiscoverViewHolder {
    private static final String TAG = PinterestViewHolder.class.getSimpleName();

    private TextView titleTextView;

    private TextView descriptionTextView;

    /**
     * Grid of up to four thumbnails used in the complete state, one per list item in list order.
     */
    private ImageView thumnbnailImageView1;
    private ImageView thumnbnailImageView2;
    private ImageView thumnbnailImageView3;
    private ImageView thumnbnailImageView4;

    /**
     * Single image shown only in the STATUS_TOS state; the complete state makes it invisible.
     */
    private ImageView thumnbnailImageViewOnlyOne;

    private ImageView arrowView;

    private ImageView cplogoImageView;

    private TextView mGuideTextView;

    /**
     * Looks up every view once and clips all five thumbnail views to their outline, so the images
     * they later receive follow that outline.
     */
    public PinterestViewHolder(@NonNull View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.titletextview);
        descriptionTextView = itemView.findViewById(R.id.description);
        cplogoImageView = itemView.findViewById(R.id.cplogo);
        mGuideTextView = itemView.findViewById(R.id.guide_text);

        thumnbnailImageViewOnlyOne = itemView.findViewById(R.id.thumbnail_only_one);
        thumnbnailImageViewOnlyOne.setClipToOutline(true);
        thumnbnailImageView1 = itemView.findViewById(R.id.thumbnail1);
        thumnbnailImageView1.setClipToOutline(true);
        thumnbnailImageView2 = itemView.findViewById(R.id.thumbnail2);
        thumnbnailImageView2.setClipToOutline(true);
        thumnbnailImageView3 = itemView.findViewById(R.id.thumbnail3);
        thumnbnailImageView3.setClipToOutline(true);
        thumnbnailImageView4 = itemView.findViewById(R.id.thumbnail4);
        thumnbnailImageView4.setClipToOutline(true);
        arrowView = itemView.findViewById(R.id.arrowview);

    }

    @Override
    public void onBindView(BaseModeData baseModeData) {

        Log.d(TAG, "onBindView pinterestModeData status : " + baseModeData.getStatus() + " ModeName : "
                + baseModeData.getModeName());

        // The bitmap comes from getDummyBitmap, so the data for this status must be a
        // PinterestModeData; any other subclass throws ClassCastException at the cast.
        if (baseModeData.getStatus() == BaseModeData.Status.STATUS_TOS) {
            itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ml_card_background));
            descriptionTextView.setTextColor(
                    ContextCompat.getColor(itemView.getContext(), R.color.text_color));
            arrowView.setImageTintList(ContextCompat.getColorStateList(itemView.getContext(), R.color.card_chevron));

            Bitmap resultImage = ((PinterestModeData) baseModeData).getDummyBitmap();
            mGuideTextView.setTextColor(ContextCompat.getColor(itemView.getContext(),
                                                               R.color.discover_list_title_text_color));
            thumnbnailImageViewOnlyOne.setImageBitmap(resultImage);
            thumnbnailImageViewOnlyOne.setVisibility(View.VISIBLE);
            thumnbnailImageView1.setVisibility(View.GONE);
            thumnbnailImageView2.setVisibility(View.GONE);
            thumnbnailImageView3.setVisibility(View.GONE);
            thumnbnailImageView4.setVisibility(View.GONE);
            cplogoImageView.setVisibility(View.GONE);
            descriptionTextView.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
            mGuideTextView.setVisibility(View.VISIBLE);
            // The description view is hidden in this state, yet it still gets the consent text,
            // which it keeps until a complete bind replaces it.
            descriptionTextView.setText(itemView.getContext().getString(R.string.voiceover_lens_consent_text));
        } else if (baseModeData.getStatus() == BaseModeData.Status.STATUS_COMPLETE) {
            itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ml_card_background));
            titleTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.discover_list_title_text_color));
            descriptionTextView.setTextColor(
                    ContextCompat.getColor(itemView.getContext(), R.color.text_color));
            arrowView.setImageTintList(ContextCompat.getColorStateList(itemView.getContext(), R.color.card_chevron));
            // The two strings are joined with a space so a screen reader reads the card as one
            // phrase.
            itemView.setContentDescription(itemView.getContext().getString(R.string.voiceover_inspiring_photos)
                    + " " + itemView.getContext().getString(R.string.voiceover_look_up));
            cplogoImageView.setVisibility(View.VISIBLE);
            descriptionTextView.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
            mGuideTextView.setVisibility(View.GONE);
            // getData is cast without a check; each item supplies one thumbnail URL through
            // getThumbnamilURL, and items past the fourth are ignored.
            List<PinterestData> pinterestDataItems = (List<PinterestData>) baseModeData.getData();
            String urlString;

            // Each slot is filled only if the list has that many items. Slots beyond the list size
            // are hidden, so they do not keep images from an earlier bind. An empty
            // list loads no thumbnails.
            if (pinterestDataItems.size() > 0) {
                urlString = pinterestDataItems.get(0).getThumbnamilURL();
                Picasso.with(itemView.getContext()).load(urlString).into(thumnbnailImageView1);
                thumnbnailImageView1.setVisibility(View.VISIBLE);
            } else {
                thumnbnailImageView1.setVisibility(View.GONE);
            }

            if (pinterestDataItems.size() > 1) {
                urlString = pinterestDataItems.get(1).getThumbnamilURL();
                Picasso.with(itemView.getContext()).load(urlString).into(thumnbnailImageView2);
                thumnbnailImageView2.setVisibility(View.VISIBLE);
            } else {
                thumnbnailImageView2.setVisibility(View.GONE);
            }

            if (pinterestDataItems.size() > 2) {
                urlString = pinterestDataItems.get(2).getThumbnamilURL();
                Picasso.with(itemView.getContext()).load(urlString).into(thumnbnailImageView3);
                thumnbnailImageView3.setVisibility(View.VISIBLE);
            } else {
                thumnbnailImageView3.setVisibility(View.GONE);
            }

            if (pinterestDataItems.size() > 3) {
                urlString = pinterestDataItems.get(3).getThumbnamilURL();
                Picasso.with(itemView.getContext()).load(urlString).into(thumnbnailImageView4);
                thumnbnailImageView4.setVisibility(View.VISIBLE);
            } else {
                thumnbnailImageView4.setVisibility(View.GONE);
            }

            cplogoImageView.setImageResource(R.drawable.cp_logo_icon);
            // The logo is fixed at DPUtil.dpToPx(15) in both height and width by writing the
            // existing layout params in place.
            cplogoImageView.getLayoutParams().height = DPUtil.dpToPx(15);
            cplogoImageView.getLayoutParams().width = DPUtil.dpToPx(15);
            // INVISIBLE rather than GONE keeps the single image's space in the layout while the
            // grid is shown.
            thumnbnailImageViewOnlyOne.setVisibility(View.INVISIBLE);
            descriptionTextView.setText(itemView.getContext().getString(R.string.photos_card_title));
        }
    }
}
