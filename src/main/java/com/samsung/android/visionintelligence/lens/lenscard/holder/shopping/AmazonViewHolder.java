/*
 * Draws one shopping card from a single bitmap result. On complete data it restores theme colors
 * and the accessibility label. It then checks install state through the AmazonData singleton. If
 * installed, the card shows a "view product" title and a fully opaque thumbnail; if not, it shows
 * a "download app" title, a dimmed thumbnail and a visible download icon. Any other status leaves
 * the recycled views exactly as the last bind drew them. A separate helper builds guide text that
 * ends in an inline icon carrying a click span.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.apps.AmazonData;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.amazon.AmazonModeData;

public class AmazonViewHolder extends VisualShoppingViewHolder {
    private static final String TAG = AmazonViewHolder.class.getSimpleName();
    private TextView titleTextView;
    private ImageView thumnbnailImageView;
    private ImageView downloadImageView;
    /**
     * Tracks whether the dimmed alpha is applied. Each complete bind resets it to false before the
     * install check reads it.
     */
    private boolean bOpacityApplied = false;

    public AmazonViewHolder(@NonNull View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.vision_lenscard_shopping_amazon_header_text1);
        thumnbnailImageView = itemView.findViewById(R.id.lenscard_shopping_amazon_image1);
        // Clipping to the outline of the rounded background gives the thumbnail rounded corners.
        thumnbnailImageView.setClipToOutline(true);
        thumnbnailImageView.setBackgroundResource(R.drawable.lenscard_thumbnail_rounded_corner);
        downloadImageView = itemView.findViewById(R.id.amazon_download);
    }

    @Override
    public void onBindView(Context context, BaseModeData modeData) {

        Log.d(TAG, "onBindView: " + modeData.getVisionMode());

        // Only complete data is drawn; loading or any other status leaves the reused holder's
        // views untouched.
        if (modeData.getStatus() == BaseModeData.Status.STATUS_COMPLETE)
        {
            Log.d(TAG, "STATUS_COMPLETE");

            itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.section_background));
            titleTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.Theme_Text_01));
            itemView.setContentDescription(itemView.getContext().getString(R.string.ShoppingTitle)+" "+itemView.getContext().getString(R.string.Tap_to_open_an_intent));
            bOpacityApplied = false;
            // Full opacity (255 of 255) so a holder reused from a dimmed card starts opaque.
            thumnbnailImageView.setImageAlpha(255);
            downloadImageView.setImageTintList(ContextCompat.getColorStateList(itemView.getContext(), R.color.Theme_Icon));

            // The cast requires complete data handed to this holder to be AmazonModeData; any
            // other subtype throws ClassCastException.
            Bitmap bitmap = ((AmazonModeData)modeData).getData();

            if (AmazonData.getInstance().isInstalled(context))
            {
                // Only the literal token %s is replaced with the shopping title; String.format is
                // not applied.
                titleTextView.setText(itemView.getContext().getString(R.string.lenscard_View_product_on_X).replace("%s", itemView.getContext().getString(R.string.ShoppingTitle)));
                downloadImageView.setVisibility(View.INVISIBLE);
                thumnbnailImageView.setImageAlpha(255);
                thumnbnailImageView.setImageBitmap(bitmap);
            } else {
                titleTextView.setText(itemView.getContext().getString(R.string.lenscard_Download_appfrom_X).replace("%s", itemView.getContext().getString(R.string.ShoppingTitle)));
                downloadImageView.setVisibility(View.VISIBLE);
                if (!bOpacityApplied)
                {
                    bOpacityApplied = true;
                    // Alpha 40 out of 255 leaves the thumbnail at about 16 percent opacity behind
                    // the download icon.
                    thumnbnailImageView.setImageAlpha(40);
                }
                thumnbnailImageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Converts the guide string plus an img tag with source "icon" into styled text. It then marks
     * the character after the guide text as clickable.
     */
    public SpannableString setGuideTextString()
    {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Only the source named icon gets a drawable. Bounds are set to its intrinsic size
                // because a drawable with no bounds is drawn with zero size. Other sources get
                // null.
                if (source.equals("icon"))
                {
                    Drawable d  = ContextCompat.getDrawable(itemView.getContext(), R.drawable.product_more_info);
                    d.setBounds(0,0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    return d;
                }
                return null;
            }
        };

        Spanned itemSpannedHTML;
        itemSpannedHTML = Html.fromHtml(itemView.getContext().getString(R.string.lenscard_visual_shopping_guide_text) + "<img src=\"icon\" width=20 height=20> ", imageGetter, null);

        SpannableString mCommentContent = new SpannableString(itemSpannedHTML);
        // The span covers one character at the raw guide string's length. That lines up with the
        // image placeholder as long as HTML conversion keeps the text's length.
        mCommentContent.setSpan(new ClickableSpan() { // 특정 부분 클릭 설정
            int pos = 0;
            @Override
            public void onClick(View widget)
            {
            }
        }, itemView.getContext().getString(R.string.lenscard_visual_shopping_guide_text).length(), itemView.getContext().getString(R.string.lenscard_visual_shopping_guide_text).length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return mCommentContent;
    }

}
