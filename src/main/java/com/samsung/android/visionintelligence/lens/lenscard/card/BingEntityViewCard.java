/*
 * Shows one entity result in one of two layouts held in the same inflated view. The full layout
 * has an image, name, description and arrow; the compact one has only an image and name. The
 * choice depends on whether the data has a description or wiki URL. setModeData fills the chosen
 * layout, wires its click handling and loads the image from a local file, then posts a runnable on
 * the full layout so that work needing measured text runs after layout. updateAccessibilityText
 * reads the part of the description actually shown and folds it into the full layout's spoken
 * description. The entityImage and entityName fields are retargeted between the two layouts on
 * every bind.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.mode.BaseMode;


import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardViewUtils;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

public class BingEntityViewCard extends BaseViewCard {
    public static final int UNSET_VALUE = 0;

    public ViewGroup entityLayout;
    public ImageView entityImage;
    public TextView entityName;
    public TextView entityDescription;
    public ImageView moreDetailIcon;

    public ViewGroup entityLayout2;
    public ImageView entityImage2;
    public TextView entityName2;

    /**
     * Stored separately from getContext(); colors and strings for the card are read through it.
     */
    public Context context;

    public BingEntityViewCard(Context context) {
        super(context);
        initViews(context);
    }

    public BingEntityViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BingEntityViewCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public BingEntityViewCard(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // child of this card exactly once.
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lenscard_discover_bing_entity, this, false);
        addView(view);

        entityLayout = findViewById(R.id.entity_layout);
        entityImage = findViewById(R.id.imageview_entity);
        entityName = findViewById(R.id.textview_entityname);
        entityDescription = findViewById(R.id.textview_entitydescription);
        moreDetailIcon = findViewById(R.id.entity_more_detail);

        // In right-to-left locales the arrow is turned a further 180 degrees so it points along
        // the reading direction.
        if(ScreenUiUtils.isRightToLeftLocale()) {
            moreDetailIcon.setRotation((moreDetailIcon.getRotation() + 180));
        }
        LensCardViewUtils.setupAccessibility(entityLayout);

        entityLayout2 = findViewById(R.id.entity_layout2);
        entityImage2 = findViewById(R.id.imageview_entity2);
        entityName2 = findViewById(R.id.text_entityname2);
        LensCardViewUtils.setupAccessibility(entityLayout2);
    }

    public static void updateAccessibilityText(BingEntityViewCard mainContainer) {
        String heading = mainContainer.context.getString(R.string.voice_assistant_heading);
        String comma = mainContainer.context.getString(R.string.comma);

        // The pieces are joined with the localized comma in this order: image label, entity name,
        // heading label, visible description, link label. After a compact bind, entityName refers
        // to the compact name view, so the name is read from there.
        mainContainer.entityLayout.setContentDescription(mainContainer.context.getString(R.string.bing_item_image)
                + comma + mainContainer.entityName.getText() + comma + heading + comma
                + mainContainer.getVisibleDescription() + comma
                + mainContainer.context.getString(R.string.voice_assistant_link));
    }

    /**
     * Runs once the entity views are laid out, when the visible part of the description is known:
     * rebuilds the spoken description of the card.
     */
    public static void refreshEntity(BingEntityViewCard card) {
        updateAccessibilityText(card);
    }

    @Override
    public void cardViewConfigurationChanged(Configuration newConfig) {
        // Re-reads every color and selectable foreground through the stored context, then posts
        // the layout runnable again so the work that needs the laid-out text runs once more.
        entityName.setTextColor(context.getColor(R.color.simpleview_bing_item_title));
        entityDescription.setTextColor(context.getColor(R.color.simpleview_bing_item_description));
        moreDetailIcon.setImageTintList(context.getColorStateList(R.color.lens_card_arrow_icon_color));
        LensCardViewUtils.applySelectableBackground(getContext(), entityLayout2);
        LensCardViewUtils.applySelectableBackground(getContext(), entityLayout);
        entityName2.setTextColor(context.getColor(R.color.simpleview_bing_item_title));

        entityLayout.post(new CardViewRunnable(this, 0));
    }

    @Override
    public void fullViewLogging() {

    }

    @Override
    public void setModeData(BaseMode mode) {
        // Colors are applied on every bind before the data type is checked, so they are set even
        // when the mode is not BingModeData.
        entityName.setTextColor(context.getColor(R.color.simpleview_bing_item_title));
        entityDescription.setTextColor(context.getColor(R.color.simpleview_bing_item_description));
        moreDetailIcon.setImageTintList(context.getColorStateList(R.color.lens_card_arrow_icon_color));
        entityName2.setTextColor(context.getColor(R.color.simpleview_bing_item_title));
        if(mode instanceof BingModeData) {
            BingInfo data = (BingInfo) mode.getData();
            String description = data.getDescription();
            String wikiUrl = data.getWikiUrl();

            // Example: an empty description and an empty wiki URL select the compact layout; a
            // description without a URL, or a URL without a description, selects the full layout.
            if(TextUtils.isEmpty(description) && TextUtils.isEmpty(wikiUrl)) {
                entityLayout.setVisibility(View.GONE);
                entityLayout2.setVisibility(View.VISIBLE);

                // These fields now point at the compact views until a bind with a description or
                // wiki URL. Accessibility text writes there too.
                entityImage = entityImage2;
                entityName = entityName2;
            } else {
                entityLayout.setVisibility(View.VISIBLE);
                entityLayout2.setVisibility(View.GONE);
                // Looked up again because an earlier compact bind may have pointed these fields at
                // the compact views.
                entityImage = findViewById(R.id.imageview_entity);
                entityName = findViewById(R.id.textview_entityname);
            }

            entityName.setText(data.getEntity());
            // The description is written even when the compact layout is chosen; it then sits in
            // the hidden full layout.
            entityDescription.setText(description);
            // Posted so that it runs later on the UI thread, after the new text has been laid out
            // and its visible lines can be measured.
            entityLayout.post(new CardViewRunnable(this, 0));
            // The click handling follows the wiki URL alone. Without a URL, the arrow is hidden
            // and the compact layout gets the click listener; with one, the full layout opens the
            // URL.
            if(TextUtils.isEmpty(wikiUrl)) {
                moreDetailIcon.setVisibility(View.GONE);
                entityLayout2.setOnClickListener(new BingEntityClickListener());
                LensCardViewUtils.applySelectableBackground(getContext(), entityLayout2);
            } else {
                moreDetailIcon.setVisibility(View.VISIBLE);
                entityLayout.setOnClickListener(new UrlClickListener(wikiUrl, 0));
                LensCardViewUtils.applySelectableBackground(getContext(), entityLayout);
            }

            // Clips the image to its outline, so it takes the shape of the outline given in the
            // layout.
            entityImage.setClipToOutline(true);

            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            options.dontAnimate();
            String contentUrl = data.getContentUrl();
            // The thumbnail URL is the fallback. The URLs only decide whether an image is shown;
            // the pixels come from the local file at getImagePath.
            if (contentUrl.isEmpty()) {
                contentUrl = data.getThumbnailUrl();
            }
            if (!contentUrl.isEmpty()) {
                Drawable image = Drawable.createFromPath(((BingModeData)mode).getImagePath());
                entityImage.setImageDrawable(image);


            }
        }
    }

    /**
     * Returns null until the description view has both a layout and text. Otherwise it keeps the
     * characters from the start of the first line to the visible end of the last line, minus those
     * hidden by the ellipsis. Example: a last line ending visibly at index 80 with 5 ellipsized
     * characters gives substring(0, 75).
     */
    private String getVisibleDescription() {
        String description = null;
        if(entityDescription!=null && entityDescription.getLayout() != null && entityDescription.getText() != null) {
            entityDescription.invalidate();
            int start = entityDescription.getLayout().getLineStart(0);
            int end = entityDescription.getLayout().getLineVisibleEnd(entityDescription.getLineCount() - 1);
            int ellipsize = entityDescription.getLayout().getEllipsisCount(entityDescription.getLineCount() - 1);
            //Show only visible text.
            description = entityDescription.getText().toString().substring(start, end - ellipsize);
        }
        return description;
    }

}
