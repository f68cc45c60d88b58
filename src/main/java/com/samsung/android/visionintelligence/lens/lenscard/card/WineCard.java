/*
 * Shows the details of one wine as an Android card view: header, rating, taste bars, region,
 * rankings, food pairings and winemaker's note. The constructors inflate a phone or tablet layout
 * and bind every view field. setModeData then stores the wine list and calls refreshViews, which
 * re-inflates the layout and fills each section from the entry at DEFAULT_INDEX, hiding views or
 * showing a no-data string when a value is missing. Because each refresh replaces every view,
 * click listeners and accessibility descriptions from setOnCardClickListener must be applied again
 * after it. Images load through Glide, and a second bitmap load reports failures to onImageLoaded.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import com.samsung.android.compat.SemCompat;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.Features;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineData;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardViewUtils;
import com.samsung.android.visionintelligence.ui.CustomRatingBar;
import com.samsung.android.visionintelligence.ui.WineTasteBar;

import app.display.DisplayInfo;
import app.mode.BaseMode;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineModeData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

public class WineCard extends BaseViewCard {
    /**
     * Tag for every Log call made by this card.
     */
    private final String logTag = "WineCard";

    /**
     * Root of the inflated layout; refreshViews removes it before inflating a new one.
     */
    private View rootView;
    /**
     * Context passed to the constructor and stored again by inflateAndBindViews; used for resource
     * strings and for Glide loads.
     */
    private Context context;

    /**
     * Set only by setModeData; refreshViews shows the save button only while this is non-null.
     */
    private WineModeData modeData;
    /**
     * Copied from the shown wine near the end of refreshViews and returned by getPageURL; stays
     * null until a refresh runs with data.
     */
    private String pageUrl;

    private ConstraintLayout headerLayout;
    private ImageView thumbnailImage;
    private TextView wineryText;
    private TextView productText;
    private TextView yearText;
    private TextView priceText;
    private View yearPriceDivider;

    private ConstraintLayout ratingLayout;
    private TextView ratingCountText;
    private ConstraintLayout ratingValueLayout;
    private TextView ratingValueText;
    private CustomRatingBar ratingBar;
    /**
     * Integer part of the last positive count given to setRatingCount, for example 1234.7 becomes
     * 1234; setRatingOnClickListener uses it to pick the plural form. A count of zero or less
     * leaves the previous value in place.
     */
    private int ratingCount;

    private ConstraintLayout tasteLayout;
    private ConstraintLayout acidityLayout;
    private WineTasteBar acidityBar;
    private ConstraintLayout bodyLayout;
    private WineTasteBar bodyBar;

    private ConstraintLayout regionLayout;
    private TextView wineryRegionText;
    private LinearLayout regionImageLayout;
    private ImageView regionImage;
    private TextView countryText;

    private ConstraintLayout rankingLayout;
    private TextView wineryRankingText;
    private TextView worldwideRankingText;

    private ConstraintLayout foodAndNoteLayout;
    private TextView foodPairingsText;
    private TextView winemakersNoteText;
    /**
     * Wines from the mode data; only the entry at DEFAULT_INDEX is displayed.
     */
    protected ArrayList<WineData> mWineData = new ArrayList<>();
    public static final int DEFAULT_INDEX = 0;

    private Button saveButton;

    /**
     * Each constructor inflates and binds immediately, so the view fields are set before any
     * setter can run.
     */
    public WineCard(Context context) {
        super(context);
        inflateAndBindViews(context);
    }

    public WineCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAndBindViews(context);
    }

    public WineCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateAndBindViews(context);
    }

    public WineCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateAndBindViews(context);
    }

    // Moves accessibility focus to the header of the given card.
    public static void focusHeader(WineCard card) {
        SemCompat.semRequestAccessibilityFocus(card.headerLayout);
    }

    /**
     * The bitmap load of an image (kind 1 the wine thumbnail, 0 the winery region image) ended.
     * An image that cannot be loaded is hidden, as one without a URL is.
     */
    static void onImageLoaded(WineCard card, int kind, boolean loaded) {
        if (loaded) {
            return;
        }
        // Any kind other than 1 hides the whole region image layout, not only the image, matching
        // what setWineryRegionImage does when there is no URL.
        View view = kind == 1 ? card.thumbnailImage : card.regionImageLayout;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** The wine shown, the entry at DEFAULT_INDEX; null before setModeData gives data. */
    WineData getShownWine() {
        // Returns null for a null list as well as an empty one, so callers need only a null check.
        return mWineData == null || mWineData.isEmpty() ? null : mWineData.get(DEFAULT_INDEX);
    }

    @Override
    public void setModeData(BaseMode modeData) {
        // The cast goes through BaseModeData to reach WineModeData; any other mode type throws
        // ClassCastException here, before the list is read.
        this.modeData = (WineModeData) (BaseModeData) modeData;
        mWineData = (ArrayList<WineData>) this.modeData.getData();
        // Refreshing here means a card with valid data is filled as soon as the data arrives.
        refreshViews();
    }

    @Override
    public void fullViewLogging() {
    }

    public final void inflateAndBindViews(Context context) {
        int resId;
        // Tablets and wide foldable displays get their own layout; both layouts are bound through
        // the same view ids below.
        if (DisplayInfo.isTablet() || DisplayInfo.isFoldableWide()) {
            resId = R.layout.simple_page_item_wine_tablet;
        } else {
            resId = R.layout.simple_page_item_wine;
        }
        // Clearing all children first means repeated calls, including the one in refreshViews,
        // leave exactly one layout attached.
        removeAllViews();
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false and then calling addView gives the root layout
        // parameters from this parent without adding it twice.
        rootView = mInflater.inflate(resId, this, false);
        addView(rootView);

        this.context = context;
        // findViewById searches the newly added layout, so every field now points at fresh views.
        // A field is null if the chosen layout lacks that id, which is why many setters check for
        // null.
        headerLayout = findViewById(R.id.wine_header_layout);
        thumbnailImage = findViewById(R.id.thumbimage);
        wineryText = findViewById(R.id.winery);
        productText = findViewById(R.id.product);
        yearText = findViewById(R.id.year);
        priceText = findViewById(R.id.wine_price);
        yearPriceDivider = findViewById(R.id.year_and_price_divider);

        ratingLayout = findViewById(R.id.wine_rating_layout);
        ratingCountText = findViewById(R.id.rating_count);
        ratingValueLayout = findViewById(R.id.rating_value_layout);
        ratingValueText = findViewById(R.id.rating_value);
        ratingBar = findViewById(R.id.rating_bar);

        tasteLayout = findViewById(R.id.wine_taste_layout);
        acidityLayout = findViewById(R.id.wine_taste_acidity);
        acidityBar = findViewById(R.id.wine_taste_acidity_bar);
        bodyLayout = findViewById(R.id.wine_taste_body);
        bodyBar = findViewById(R.id.wine_taste_body_bar);

        regionLayout = findViewById(R.id.wine_region_layout);
        wineryRegionText = findViewById(R.id.winery_region_description);
        regionImageLayout = findViewById(R.id.winery_region_image_layout);
        regionImage = findViewById(R.id.winery_region_image);
        countryText = findViewById(R.id.country_description);

        rankingLayout = findViewById(R.id.wine_ranking_layout);
        wineryRankingText = findViewById(R.id.ranking_in_winery_description);
        worldwideRankingText = findViewById(R.id.ranking_worldwide_description);

        foodAndNoteLayout = findViewById(R.id.wine_food_and_note_layout);
        foodPairingsText = findViewById(R.id.food_pairings_description);
        winemakersNoteText = findViewById(R.id.winemakers_note_description);

        saveButton = findViewById(R.id.save_in_cooking);
    }

    public final void refreshViews() {
        // With no data the card returns early and keeps whatever it showed before.
        if (mWineData == null || mWineData.size() == 0) {
            Log.i(logTag, "No wine data, skip to refresh view.");
            return;
        }

        // Re-inflating resets visibility and text left over from the previous wine, for example a
        // thumbnail hidden after a failed load.
        removeView(rootView);
        inflateAndBindViews(getContext());

        // setYear and setWinePrice must run before the divider check below, because it reads the
        // visibility they leave.
        setProductName(mWineData.get(DEFAULT_INDEX).productName);
        setWinery(mWineData.get(DEFAULT_INDEX).winery);
        setWineryRegion(mWineData.get(DEFAULT_INDEX).wineryRegion);
        setWineryRegionImage(mWineData.get(DEFAULT_INDEX).regionImageUrl);
        setCountry(mWineData.get(DEFAULT_INDEX).country);
        setYear(mWineData.get(DEFAULT_INDEX).year);
        setRating(mWineData.get(DEFAULT_INDEX).rating);
        setWineThumbnail(mWineData.get(DEFAULT_INDEX).thumbnailUrl);
        setFoodParing(mWineData.get(DEFAULT_INDEX).foodPairings);
        setWinePrice(mWineData.get(DEFAULT_INDEX).price);
        // The divider appears only when both year and price are visible. setWinePrice never
        // changes visibility, so in practice this depends on setYear and on the price view's
        // visibility in the layout.
        if (yearText != null && yearText.getVisibility() == View.VISIBLE
                && priceText != null && priceText.getVisibility() == View.VISIBLE) {
            yearPriceDivider.setVisibility(View.VISIBLE);
        } else {
            yearPriceDivider.setVisibility(View.GONE);
        }

        int wineryRanking = mWineData.get(DEFAULT_INDEX).rankingInWinery;
        String wineryName = mWineData.get(DEFAULT_INDEX).winery;
        if (this.wineryRankingText != null) {
            // A ranking of zero or less shows the no-data string. For example, ranking 5 with
            // winery "X" shows "Top 5% (X)". A positive ranking with a null or empty winery name
            // leaves the layout's own text.
            if (wineryRanking <= 0) {
                this.wineryRankingText.setText(context.getResources().getText(R.string.wine_item_no_data));
            } else if (wineryName != null && wineryName.length() != 0) {
                String html = "Top " + String.valueOf(wineryRanking) + "% (" + wineryName + ")";
                this.wineryRankingText.setText(html);
            }
        }
        setRankingInWorldwide(mWineData.get(DEFAULT_INDEX).rankingWorldwide);
        setRatingCount(mWineData.get(DEFAULT_INDEX).ratingCount);

        setWinemakersNote(mWineData.get(DEFAULT_INDEX).winemakersNote);
        // The save button needs the feature flag, network access and mode data. When the flag is
        // off or the button is missing, its layout visibility is left unchanged.
        if (Features.isWineSaveEnabled && saveButton != null) {
            if (com.google.android.gms.common.AppUtils.isInternetAvailable(context) && this.modeData != null) {
                saveButton.setVisibility(View.VISIBLE);
                saveButton.setClipToOutline(true);
                saveButton.setOnClickListener(new SaveClickListener(this, 1));
            } else {
                saveButton.setVisibility(View.GONE);
            }
        }
        this.pageUrl = mWineData.get(DEFAULT_INDEX).pageUrl;

        // Taste rows appear only when both values are positive. For example, acidity 3 with body 0
        // hides both rows and logs the values.
        int acidity = mWineData.get(DEFAULT_INDEX).acidity;
        int body = mWineData.get(DEFAULT_INDEX).body;
        if (acidity > 0 && body > 0) {
            setTasteLayoutVisibility(true);
            setTasteAcidity(acidity);
            setTasteBody(body);
        } else {
            Log.i(logTag, "Invalid wine taste, acidity: " + acidity + ", body: " + body);
            setTasteLayoutVisibility(false);
        }
    }

    public void requestHeaderAccessibilityFocus() {
        if (headerLayout != null) {
            // The focus request runs 1000 ms later, posted on the header view's handler.
            headerLayout.postDelayed(new FocusHeaderRunnable(this, 2), 1000);
        }
    }

    @Override
    public void cardViewConfigurationChanged(Configuration newConfig) {
        // Re-inflating on a configuration change picks the layout that matches the current
        // display, and the card's listeners must then be set again.
        refreshViews();
    }

    public void setOnCardClickListener(View.OnClickListener clickListener) {
        if (getResources() == null) {
            return;
        }
        // Each setter builds its section's accessibility description from the text and visibility
        // the views hold now, so this must run after refreshViews has filled them.
        setThumbnailOnClickListener(clickListener);
        setHeaderOnClickListener(clickListener);
        setRatingOnClickListener(clickListener);
        setTasteOnClickListener(clickListener);
        setRegionOnClickListener(clickListener);
        setRankingOnClickListener(clickListener);
        setFoodAndNoteOnClickListener(clickListener);
    }

    private void setTasteLayoutVisibility(boolean toVisible) {
        if (this.acidityLayout != null) {
            if (toVisible) {
                this.acidityLayout.setVisibility(View.VISIBLE);
            } else {
                this.acidityLayout.setVisibility(View.GONE);
            }
        }
        if (this.bodyLayout != null) {
            if (toVisible) {
                this.bodyLayout.setVisibility(View.VISIBLE);
            } else {
                this.bodyLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setWineThumbnail(String url) {
        // Only http and https URLs are loaded; null or any other scheme hides the thumbnail.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            thumbnailImage.setBackground(context.getDrawable(R.drawable.thumbnail_round_border));
            thumbnailImage.setClipToOutline(true);
            // The first load fills the view. The second bitmap load passes kind 1, which
            // onImageLoaded maps to the thumbnail, so a failed load can hide it.
            Glide.with(context).load(url).centerCrop().into(thumbnailImage);
            Glide.with(context).asBitmap().load(url).centerCrop()
                    .into(new ImageLoadCallback(this, 1));
        } else {
            Log.i(logTag, "No winery region image.");
            thumbnailImage.setVisibility(View.GONE);
        }
    }

    private void setWineryRegionImage(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            // The region image is cropped the same way as the thumbnail, and its load below uses
            // kind 0, the region branch of onImageLoaded.
            regionImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            regionImage.setClipToOutline(true);
            Glide.with(context).load(url).centerCrop().into(regionImage);
            Glide.with(context).asBitmap().load(url).centerCrop()
                    .into(new ImageLoadCallback(this, 0));
        } else {
            Log.i(logTag, "No winery region image.");
            regionImageLayout.setVisibility(View.GONE);
        }
    }

    private void setWinery(String winery) {
        if (winery != null) {
            wineryText.setText(winery);
        } else {
            wineryText.setText(context.getResources().getText(R.string.wine_item_no_data));
        }
    }

    private void setProductName(String product) {
        if (product == null) {
            productText.setText(context.getResources().getText(R.string.wine_item_no_data));
        } else {
            productText.setText(product);
        }
    }

    private void setYear(String year) {
        // Empty years and any year containing "V" are hidden. For example, "2015" is shown while
        // "NV" is hidden.
        if (year != null && !year.isEmpty() && !year.contains("V")) {
            yearText.setText(year);
            yearText.setVisibility(View.VISIBLE);
        } else {
            yearText.setVisibility(View.GONE);
        }
    }

    private void setWinePrice(String price) {
        // Only null gets the no-price string; an empty price string is shown as it is.
        if (price == null) {
            priceText.setText(context.getResources().getText(R.string.wine_no_price));
        } else {
            priceText.setText(price);
        }
    }

    private void setRating(double rating) {
        // Only the value views are checked here; ratingBar is used below without its own check.
        if (ratingValueLayout == null || ratingValueText == null) {
            return;
        }
        String ratingString = "Rating Score: " + rating;
        Log.d(logTag, ratingString);
        // A rating of zero or less hides both the number and the bar. For example, 4.2 shows the
        // text "4.2" and sets the bar to 4.2f.
        if (rating <= 0) {
            this.ratingValueLayout.setVisibility(View.GONE);
            this.ratingBar.setVisibility(View.GONE);
        } else {
            String html = String.valueOf(rating);
            this.ratingValueText.setText(html);
            this.ratingValueLayout.setVisibility(View.VISIBLE);
            this.ratingBar.setVisibility(View.VISIBLE);
            this.ratingBar.setRating((float) rating);
        }
    }

    private void setRatingCount(double count) {
        if (worldwideRankingText == null || ratingCountText == null) {
            return;
        }
        // Here the count is treated as missing, and ratingCount is not reset.
        if (count <= 0) {
            ratingCountText.setText(context.getResources().getText(R.string.wine_item_no_data));
        } else {
            ratingCount = (int) count;
            String countString = String.valueOf(ratingCount);
            // For example, a count of 1234.0 is shown as "(1234)".
            this.ratingCountText.setText("(" + countString + ")");
        }
    }

    private void setTasteAcidity(int progress) {
        if (acidityBar == null) {
            return;
        }
        acidityBar.setValue(WineTasteBar.TasteType.ACIDITY, progress);
    }

    private void setTasteBody(int progress) {
        if (bodyBar == null) {
            return;
        }
        bodyBar.setValue(WineTasteBar.TasteType.BODY, progress);
    }

    private void setTasteOnClickListener(View.OnClickListener clickListener) {
        if (tasteLayout != null) {
            // The localized comma resource separates every part of the spoken description.
            String comma = getContext().getString(R.string.comma);
            tasteLayout.setOnClickListener(clickListener);

            StringBuilder combineContDesc = new StringBuilder();
            // Only visible rows add their bar's description; the link hint always comes last.
            if (acidityLayout != null && acidityLayout.getVisibility() == View.VISIBLE) {
                if (acidityBar != null) {
                    combineContDesc.append(acidityBar.getContentDescription()).append(comma);
                }
            }
            if (acidityLayout != null && acidityLayout.getVisibility() == View.VISIBLE) {
                if (bodyBar != null) {
                    combineContDesc.append(bodyBar.getContentDescription()).append(comma);
                }
            }
            combineContDesc.append(getResources().getString(R.string.voice_assistant_link));
            tasteLayout.setContentDescription(combineContDesc.toString());
            LensCardViewUtils.setupAccessibility(tasteLayout);
        }
    }

    private void setWineryRegion(String region) {
        if (region == null) {
            wineryRegionText.setText(context.getResources().getText(R.string.wine_item_no_data));
        } else {
            wineryRegionText.setText(region);
        }
    }

    private void setCountry(String country) {
        if (country == null) {
            countryText.setText(context.getResources().getText(R.string.wine_item_no_data));
        } else {
            countryText.setText(country);
        }
    }

    private void setRankingInWorldwide(int rank) {
        if (worldwideRankingText == null) {
            return;
        }

        // For example, rank 3 is shown as "Top 3%"; zero or a negative rank shows the no-data
        // string.
        if (rank <= 0) {
            worldwideRankingText.setText(context.getResources().getText(R.string.wine_item_no_data));
        } else {
            String html = "Top " + String.valueOf(rank) + "%";
            worldwideRankingText.setText(html);
        }
    }

    private void setFoodParing(String[] foodParings) {
        if (foodParings == null || foodParings.length == 0) {
            foodPairingsText.setText(context.getResources().getText(R.string.wine_item_no_data));
        } else {
            // Items are joined with the localized comma resource. For example, {"Beef", "Lamb"}
            // gives "Beef", the comma string, then "Lamb".
            String foodsString = Arrays.stream(foodParings)
                    .collect(Collectors.joining(getContext().getString(R.string.comma)));
            foodPairingsText.setText(foodsString);
        }
    }

    private void setWinemakersNote(String description) {
        String descString = "setDesc " + description;
        Log.d(logTag, descString);
        // An empty note counts as missing here, unlike the winery and country setters, which check
        // only for null.
        if (description == null || description.isEmpty()) {
            winemakersNoteText.setText(context.getResources().getText(R.string.wine_item_no_data));
        } else {
            winemakersNoteText.setText(description);
        }
    }

    private void setThumbnailOnClickListener(View.OnClickListener clickListener) {
        if (thumbnailImage != null) {
            thumbnailImage.setOnClickListener(clickListener);
            // Accessibility services skip the thumbnail, but it still handles clicks.
            thumbnailImage.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * Null until refreshViews has run with data.
     */
    public String getPageURL() {
        return pageUrl;
    }

    private void setHeaderOnClickListener(View.OnClickListener clickListener) {
        if (headerLayout != null) {
            headerLayout.setOnClickListener(clickListener);
            // Visible header texts are read in this order: winery, product, year and price, each
            // followed by the comma string.
            TextView[] views = new TextView[]{wineryText, productText, yearText, priceText};
            StringBuilder combineContDesc = new StringBuilder();
            String comma = getContext().getString(R.string.comma);
            for (TextView view : views) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    combineContDesc.append(view.getText())
                            .append(comma);
                }
            }
            combineContDesc.append(getResources().getString(R.string.voice_assistant_link));
            headerLayout.setContentDescription(combineContDesc.toString());
            LensCardViewUtils.setupAccessibility(headerLayout);
        }
    }

    private void setRatingOnClickListener(View.OnClickListener clickListener) {
        if (ratingLayout != null) {
            String comma = getContext().getString(R.string.comma);
            ratingLayout.setOnClickListener(clickListener);

            // The rating description is replaced only while the value layout is visible; otherwise
            // the layout keeps its existing description, though accessibility is still set up.
            if (ratingValueLayout != null && ratingValueLayout.getVisibility() == View.VISIBLE) {
                StringBuilder combineContDesc = new StringBuilder();
                if (ratingValueText != null && ratingValueText.getVisibility() == View.VISIBLE) {
                    combineContDesc.append(getResources()
                                    .getString(R.string.wine_rating))
                            .append(comma)
                            .append(ratingValueText.getText())
                            .append(comma);
                }
                if (ratingCountText != null && ratingCountText.getVisibility() == View.VISIBLE) {
                    // The plural form is chosen by ratingCount, and "%d" is replaced literally
                    // with the same number, for example 1234.
                    combineContDesc.append(getResources()
                            .getQuantityString(R.plurals.wine_ratings_reviews, ratingCount)
                            .replace("%d", Integer.toString(ratingCount)))
                            .append(comma);
                }
                combineContDesc.append(getResources().getString(R.string.voice_assistant_link));
                ratingLayout.setContentDescription(combineContDesc.toString());
            }
            LensCardViewUtils.setupAccessibility(ratingLayout);
        }
    }

    private void setRegionOnClickListener(View.OnClickListener clickListener) {
        if (regionLayout != null) {
            String comma = getContext().getString(R.string.comma);
            regionLayout.setOnClickListener(clickListener);

            StringBuilder combineContDesc = new StringBuilder();
            // Each visible field is read as its label, a comma, its text and another comma.
            if (wineryRegionText != null && wineryRegionText.getVisibility() == View.VISIBLE) {
                combineContDesc.append(getResources()
                                .getString(R.string.winery))
                        .append(comma)
                        .append(wineryRegionText.getText())
                        .append(comma);
            }
            if (countryText != null && countryText.getVisibility() == View.VISIBLE) {
                combineContDesc.append(getResources()
                                .getString(R.string.country))
                        .append(comma)
                        .append(countryText.getText())
                        .append(comma);
            }
            combineContDesc.append(getResources().getString(R.string.voice_assistant_link));
            regionLayout.setContentDescription(combineContDesc.toString());
            LensCardViewUtils.setupAccessibility(regionLayout);
        }
    }

    private void setRankingOnClickListener(View.OnClickListener clickListener) {
        if (rankingLayout != null) {
            String comma = getContext().getString(R.string.comma);
            rankingLayout.setOnClickListener(clickListener);

            StringBuilder combineContDesc = new StringBuilder();
            // Ranking parts follow the same label, comma, text, comma pattern as the region
            // section.
            if (wineryRankingText != null && wineryRankingText.getVisibility() == View.VISIBLE) {
                combineContDesc.append(getResources()
                                .getString(R.string.wine_winery_rank))
                        .append(comma)
                        .append(wineryRankingText.getText())
                        .append(comma);
            }
            if (worldwideRankingText != null && worldwideRankingText.getVisibility() == View.VISIBLE) {
                combineContDesc.append(getResources()
                                .getString(R.string.wine_rank))
                        .append(comma)
                        .append(worldwideRankingText.getText())
                        .append(comma);
            }
            combineContDesc.append(getResources().getString(R.string.voice_assistant_link));
            rankingLayout.setContentDescription(combineContDesc.toString());
            LensCardViewUtils.setupAccessibility(rankingLayout);
        }
    }

    private void setFoodAndNoteOnClickListener(View.OnClickListener clickListener) {
        if (foodAndNoteLayout != null) {
            String comma = getContext().getString(R.string.comma);
            foodAndNoteLayout.setOnClickListener(clickListener);

            StringBuilder combineContDesc = new StringBuilder();
            // Food pairings come before the winemaker's note, and each appears only while its text
            // view is visible.
            if (foodPairingsText != null && foodPairingsText.getVisibility() == View.VISIBLE) {
                combineContDesc.append(getResources()
                                .getString(R.string.wine_food_parings))
                        .append(comma)
                        .append(foodPairingsText.getText())
                        .append(comma);
            }
            if (winemakersNoteText != null && winemakersNoteText.getVisibility() == View.VISIBLE) {
                combineContDesc.append(getResources()
                                .getString(R.string.wine_note))
                        .append(comma)
                        .append(winemakersNoteText.getText())
                        .append(comma);
            }
            combineContDesc.append(getResources().getString(R.string.voice_assistant_link));
            foodAndNoteLayout.setContentDescription(combineContDesc.toString());
            LensCardViewUtils.setupAccessibility(foodAndNoteLayout);
        }
    }

}
