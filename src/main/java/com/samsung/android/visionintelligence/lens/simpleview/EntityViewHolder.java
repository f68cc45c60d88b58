/*
 * Binds an entity card: name, description, an optional Wikipedia link and an image that opens its
 * URL when tapped. After setting the text, it posts a runnable that sizes the card from the child
 * layout params and the description's line count. The card is never sized shorter than the image
 * plus padding. The height has to wait for that posted runnable because the line count and the
 * image height are only known after layout.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.R;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.util.DPUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

public class EntityViewHolder extends BingBaseViewHolder{
    private final String TAG = EntityViewHolder.class.getSimpleName();
    private ImageView imageViewEntityImage;
    private TextView textViewEntityName;
    private TextView textViewEntityDescription;
    private TextView textViewWikipedia;
    private int targetExpandHeight = 0;

    public EntityViewHolder(@NonNull View itemView) {
        super(itemView);

        imageViewEntityImage = (ImageView) itemView.findViewById(R.id.iv_detail_entity_image);
        textViewEntityName = (TextView) itemView.findViewById(R.id.tv_detail_entity_name);
        textViewEntityDescription = (TextView) itemView.findViewById(R.id.tv_detail_entity_description);
        textViewWikipedia = (TextView) itemView.findViewById(R.id.tv_detail_entity_wikipedia);
    }

    @Override
    public void onBindView(BingInfo info, int position) {

        // Colours and background are reapplied on every bind, so a recycled holder picks up the
        // current resources.
        itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.recyclerview_entity_card_background));
        textViewEntityName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.card_title));
        textViewEntityDescription.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.card_contents));
        textViewWikipedia.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.card_contents));

        //set entity name
        textViewEntityName.setText(info.getEntity());

        //set entity description
        textViewEntityDescription.setText(info.getDescription());

        String wikiUrl = info.getWikiUrl();
        // Visibility is set in both branches, so a recycled holder does not keep a link shown from
        // its previous item. Null or empty URLs hide the link.
        if(TextUtils.isEmpty(wikiUrl)){
            textViewWikipedia.setVisibility(View.GONE);
        }
        else{
            //set Wikipedia
            textViewWikipedia.setVisibility(View.VISIBLE);
            // The word "Wikipedia" is passed as the format argument of the string resource.
            textViewWikipedia.setText(itemView.getContext().getString(R.string.Simpleview_SeeMoreOnWikipedia, "Wikipedia"));
            textViewWikipedia.setOnClickListener(v -> {
                SAUtil.sendSAEventLogWithSpecificScreenId("335", "3323");
                ContextUtil.goToWeb(v.getContext(), wikiUrl);
            });
        }

        // Posting runs the sizing after the description has been laid out, so getLineCount counts
        // the wrapped lines.
        textViewEntityDescription.post(()->{
            GridLayoutManager.LayoutParams layoutParam = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            LinearLayout.LayoutParams entityNameParam = (LinearLayout.LayoutParams) textViewEntityName.getLayoutParams();
            LinearLayout.LayoutParams entityDescriptionParam = (LinearLayout.LayoutParams) textViewEntityDescription.getLayoutParams();
            LinearLayout.LayoutParams entityWikipediaParam = (LinearLayout.LayoutParams) textViewWikipedia.getLayoutParams();
            // Top padding is counted twice, for top and bottom. For example, name height 60,
            // description margin 10 and padding 20 give 60+10+40=110. A link with margin 8 and
            // height 40 makes it 158.
            int target = entityNameParam.height + entityDescriptionParam.topMargin + itemView.getPaddingTop() * 2;
            if(!TextUtils.isEmpty(wikiUrl)) {
                target += entityWikipediaParam.topMargin + entityWikipediaParam.height;
            }
            int lines = textViewEntityDescription.getLineCount();
            // Each description line adds 15dp, whatever the real text line height. At a density of
            // 3.0, three lines add 3×45=135 px.
            target += lines * DPUtil.dpToPx(15);
            layoutParam.height = target;

            //Image height plus top and bottom padding
            int image_min_height = imageViewEntityImage.getHeight() + itemView.getPaddingTop() * 2;
            // Example: image 240 with padding 20 sets a floor of 280, so a computed 250 becomes
            // 280.
            if(layoutParam.height < image_min_height) {
                layoutParam.height = image_min_height;
            }
            // Setting the params again triggers a new layout with the new height.
            itemView.setLayoutParams(layoutParam);
        });

        //set image.
        imageViewEntityImage.setBackgroundResource(R.drawable.recyclerview_round_background);
        // Clips the image to the outline of the rounded background set just above.
        imageViewEntityImage.setClipToOutline(true);

        RequestOptions options = new RequestOptions();
        // centerCrop fills the view and crops whatever overflows.
        options.centerCrop();
        String url = info.getContentUrl();
        // An empty content URL falls back to the thumbnail URL. Whichever is chosen is both loaded
        // and opened on tap.
        if (url.isEmpty()) {
            url = info.getThumbnailUrl();
        }

        Glide.with(itemView.getContext()).
                load(url).
                apply(options).
                into(imageViewEntityImage);

        // Copied to a final local because url is reassigned, and a lambda can only capture
        // effectively final variables.
        final String imageUrl = url;
        imageViewEntityImage.setOnClickListener(v -> ContextUtil.goToWeb(v.getContext(), imageUrl));
    }
}
