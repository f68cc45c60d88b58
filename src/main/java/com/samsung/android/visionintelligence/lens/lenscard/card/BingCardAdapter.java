/*
 * Feeds a RecyclerView with Bing results in one of five display modes, picked by the constructor's
 * integer and fixed for the adapter's life. getItemCount, onCreateViewHolder and onBindViewHolder
 * each switch on that same mode, so the holder class created for a mode is the one its bind casts
 * to. The shared result field holds a list of VideoModel or ImageResult items for modes 0 to 3,
 * and a BingInfo for any other value, whose similar images are shown. Each bind fills text, starts
 * a Glide thumbnail load, sets a spoken description where the mode has one, and attaches a click
 * listener made for that item.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.search.bing.BingItemViewHolder;
import app.search.bing.BingResultRequestListener;
import app.search.bing.ExpandedViewHolder;
import app.search.bing.ImageViewHolder;
import app.search.bing.WebSearchClickListener;
import app.ui.clicks.ClickDispatcher;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.ImageResult;
import com.samsung.android.visionintelligence.lens.data.cp.bing.VideoModel;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardViewUtils;

import java.util.ArrayList;

/**
 * The adapter uses the raw RecyclerView.Adapter type, so every holder arrives as a plain
 * ViewHolder and each mode casts it to the class its own onCreateViewHolder branch built.
 */
public final class BingCardAdapter extends RecyclerView.Adapter {
    /**
     * Selects the branch in all three adapter methods. It is final, so the holder class a mode
     * creates and the class its bind expects cannot drift apart after construction.
     */
    public final int mLensCardContext;
    /**
     * Mode 0 and mode 3 read VideoModel items from an ArrayList, mode 1 and mode 2 read
     * ImageResult items from an ArrayList, and any other mode casts it to BingInfo.
     */
    public Object mBingResultList;

    /**
     * This constructor leaves the result field null. For modes 0 to 3 it must be assigned before
     * the first getItemCount, which calls size() on it; a BingInfo mode tolerates null and reports
     * 0 items.
     */
    public BingCardAdapter(int lensCardContext) {
        this.mLensCardContext = lensCardContext;
    }

    /**
     * Mode 1 starts with an empty list, so the count is 0 until items are added to it.
     */
    public BingCardAdapter() {
        this.mLensCardContext = 1;
        this.mBingResultList = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        // Reports how many positions the RecyclerView may bind. Mode 0 and the BingInfo mode cap
        // the count at 15, and modes 1 to 3 show the whole list.
        switch (this.mLensCardContext) {
            case 0:
                // the video card shows at most 15 items
                return ((ArrayList) this.mBingResultList).size() <= 15 ? ((ArrayList) this.mBingResultList).size() : 15;
            // Modes 1, 2 and 3 return the list size unchanged, so 40 items give 40 rows.
            case 1:
                return ((ArrayList) this.mBingResultList).size();
            case 2:
                return ((ArrayList) this.mBingResultList).size();
            case 3:
                return ((ArrayList) this.mBingResultList).size();
            default:
                // Any mode other than 0 to 3 lands here, and the field must then hold a BingInfo
                // or be null.
                BingInfo bingInfo = (BingInfo) this.mBingResultList;
                // A null BingInfo or a null similar-image list yields 0 rows. Otherwise 40 similar
                // images give 15, and 9 give 9.
                if (bingInfo != null && bingInfo.getSimilarImages() != null) {
                    return ((BingInfo) this.mBingResultList).getSimilarImages().size() > 15 ? 15 : ((BingInfo) this.mBingResultList).getSimilarImages().size();
                }
                return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each branch reads the item at position from the same field that getItemCount measured,
        // so position stays below that count.
        switch (this.mLensCardContext) {
            case 0: {
                VideoCardViewHolder videoCardViewHolder = (VideoCardViewHolder) viewHolder;
                VideoModel videoModel = (VideoModel) ((ArrayList) this.mBingResultList).get(position);
                // The foreground and outline clipping are set again on every bind, not only once
                // at creation.
                videoCardViewHolder.container.setForeground(videoCardViewHolder.container.getResources().getDrawable(R.drawable.recoil_foreground_drawable, null));
                videoCardViewHolder.container.setClipToOutline(true);
                videoCardViewHolder.titleView.setTextColor(videoCardViewHolder.itemView.getContext().getColor(R.color.simpleview_bing_item_description));
                videoCardViewHolder.titleView.setText(videoModel.getName());
                videoCardViewHolder.thumbnail.setBackgroundResource(R.drawable.thumbnail_round_border_summary);
                videoCardViewHolder.thumbnail.setClipToOutline(true);
                // Glide cancels any earlier load aimed at the same ImageView, so a recycled holder
                // does not end up showing the previous row's thumbnail.
                RequestManager requestManager = Glide.with(videoCardViewHolder.itemView.getContext());
                String thumbnailUrl = videoModel.getThumbnailUrl();
                ((RequestBuilder) requestManager.as(Drawable.class).load(thumbnailUrl).centerCrop())
                        .apply(videoCardViewHolder.requestOptions).into(videoCardViewHolder.thumbnail);
                // A new listener is made on every bind and carries the item just bound, so a
                // recycled holder opens its current item and not an old one.
                videoCardViewHolder.itemView.setOnClickListener(new CardClickListener(videoModel, 2));
                String trimmedDuration = videoModel.getTrimmedDuration();
                String string = videoCardViewHolder.itemView.getContext().getString(R.string.comma);
                // With no duration, the duration row is GONE and the label is title, comma,
                // link. With a duration it is VISIBLE and the label is duration, comma, title,
                // comma, link.
                if (TextUtils.isEmpty(trimmedDuration)) {
                    // Visibility is set on both branches because holders are reused; a row without
                    // a duration would otherwise keep the row shown for an earlier item.
                    videoCardViewHolder.durationLayout.setVisibility(View.GONE);
                    videoCardViewHolder.itemView.setContentDescription(((Object) videoCardViewHolder.titleView.getText()) + string + ((Object) videoCardViewHolder.itemView.getResources().getText(R.string.voice_assistant_link)));
                    return;
                }
                // Example: a duration of "3:05" with title "Cats" gives a description of 3:05, the
                // comma string, Cats, the comma string, then the link label.
                videoCardViewHolder.durationView.setText(trimmedDuration);
                videoCardViewHolder.durationLayout.setVisibility(View.VISIBLE);
                videoCardViewHolder.itemView.setContentDescription(((Object) videoCardViewHolder.durationView.getText()) + string + ((Object) videoCardViewHolder.titleView.getText()) + string + ((Object) videoCardViewHolder.itemView.getResources().getText(R.string.voice_assistant_link)));
                return;
            }
            case 1: {
                BingItemViewHolder bingItemViewHolder = (BingItemViewHolder) viewHolder;
                ImageResult imageResult = (ImageResult) ((ArrayList) this.mBingResultList).get(position);
                // A new callback is created on every bind. The request listener gets it together
                // with the holder, the item and its name.
                BingCallbackAdapter bingCallbackAdapter = new BingCallbackAdapter(this, 6);
                String name = imageResult.getName();
                bingItemViewHolder.image.setBackgroundResource(R.drawable.thumbnail_round_border_summary);
                bingItemViewHolder.image.setClipToOutline(true);
                // Loads the content URL as a Drawable (animated for a GIF) with no per-holder
                // options. This mode sets no content description.
                RequestManager requestManager = Glide.with(bingItemViewHolder.itemView.getContext());
                ((RequestBuilder) requestManager.as(Drawable.class)
                        .listener(new BingResultRequestListener(bingItemViewHolder, bingCallbackAdapter, imageResult, name)).load(imageResult.getContentUrl()).centerCrop())
                        .into(bingItemViewHolder.image);
                // The click listener is built from the item bound here, like the image load's
                // request listener above.
                bingItemViewHolder.itemView.setOnClickListener(new WebSearchClickListener(imageResult, 0));
                return;
            }
            case 2: {
                ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
                // This mode loads the thumbnail URL rather than the content URL, and adds no
                // request listener or per-holder options.
                ImageResult imageResult = (ImageResult) ((ArrayList) this.mBingResultList).get(position);
                imageViewHolder.title.setTextColor(imageViewHolder.itemView.getContext().getColor(R.color.simpleview_bing_item_description));
                imageViewHolder.title.setText(imageResult.getName());
                imageViewHolder.image.setBackgroundResource(R.drawable.thumbnail_round_border_summary);
                imageViewHolder.image.setClipToOutline(true);
                RequestManager requestManager = Glide.with(imageViewHolder.itemView.getContext());
                String thumbnailUrl = imageResult.getThumbnailUrl();
                ((RequestBuilder) requestManager.as(Drawable.class).load(thumbnailUrl).centerCrop())
                        .into(imageViewHolder.image);
                // Example: a title "Red car" gives Red car, the comma string, then the link label.
                imageViewHolder.itemView.setContentDescription(((Object) imageViewHolder.title.getText()) + imageViewHolder.itemView.getContext().getString(R.string.comma) + imageViewHolder.title.getResources().getString(R.string.voice_assistant_link));
                imageViewHolder.itemView.setOnClickListener(new WebSearchClickListener(imageResult, 1));
                return;
            }
            case 3: {
                ExpandedViewHolder expandedViewHolder = (ExpandedViewHolder) viewHolder;
                // The holder's link and container are the duration text and duration row, as
                // mapped in onCreateViewHolder.
                VideoModel videoModel = (VideoModel) ((ArrayList) this.mBingResultList).get(position);
                expandedViewHolder.title.setTextColor(expandedViewHolder.itemView.getContext().getColor(R.color.simpleview_bing_item_description));
                expandedViewHolder.subtitle.setTextColor(expandedViewHolder.itemView.getContext().getColor(R.color.simpleview_bing_detail_publisher));
                expandedViewHolder.title.setText(videoModel.getName());
                expandedViewHolder.image.setBackgroundResource(R.drawable.thumbnail_round_border_summary);
                expandedViewHolder.image.setClipToOutline(true);
                expandedViewHolder.subtitle.setText(videoModel.getPublisher());
                RequestManager requestManager = Glide.with(expandedViewHolder.itemView.getContext());
                String thumbnailUrl = videoModel.getThumbnailUrl();
                ((RequestBuilder) requestManager.as(Drawable.class).load(thumbnailUrl).centerCrop())
                        .apply(expandedViewHolder.request).into(expandedViewHolder.image);
                // As in the other modes, the listener is made per bind from the item shown.
                expandedViewHolder.itemView.setOnClickListener(new ClickDispatcher(videoModel, 10));
                String trimmedDuration = videoModel.getTrimmedDuration();
                // An empty duration clears the link text, so no stale value remains from a
                // recycled row. The description then starts with the comma string: for title
                // "Cats" and publisher "Pets" it reads comma, Cats, comma, Pets, comma, link
                // label.
                if (TextUtils.isEmpty(trimmedDuration)) {
                    expandedViewHolder.link.setText("");
                    expandedViewHolder.container.setVisibility(View.GONE);
                } else {
                    // Example: a duration of "3:05" makes the description 3:05, comma, Cats,
                    // comma, Pets, comma, link label.
                    expandedViewHolder.link.setText(trimmedDuration);
                    expandedViewHolder.container.setVisibility(View.VISIBLE);
                }
                String string = expandedViewHolder.itemView.getContext().getString(R.string.comma);
                expandedViewHolder.itemView.setContentDescription(((Object) expandedViewHolder.link.getText()) + string + ((Object) expandedViewHolder.title.getText()) + string + ((Object) expandedViewHolder.subtitle.getText()) + string + expandedViewHolder.title.getResources().getString(R.string.voice_assistant_link));
                return;
            }
            // Every element index comes from BingInfo.getSimilarImages(). Binding a position
            // assumes it is below the capped count given by getItemCount.
            default: {
                // getSimilarImages is used here without a null check. A bind only follows a
                // nonzero count, and getItemCount returns more than 0 only when BingInfo and its
                // list are non-null.
                ImageCardViewHolder imageCardViewHolder = (ImageCardViewHolder) viewHolder;
                BingInfo bingInfo = (BingInfo) this.mBingResultList;
                imageCardViewHolder.container.setForeground(imageCardViewHolder.container.getResources().getDrawable(R.drawable.recoil_foreground_drawable, null));
                imageCardViewHolder.container.setClipToOutline(true);
                // The thumbnail and the click target come from the same element. The thumbnail
                // is shown, and the web search URL is opened on click.
                String thumbnailUrl = bingInfo.getSimilarImages().get(position).getThumbnailUrl();
                String webSearchUrl = bingInfo.getSimilarImages().get(position).getWebSearchUrl();
                imageCardViewHolder.thumbnail.setBackgroundResource(R.drawable.thumbnail_round_border_summary);
                imageCardViewHolder.thumbnail.setClipToOutline(true);
                RequestManager requestManager = Glide.with(imageCardViewHolder.itemView.getContext());
                ((RequestBuilder) requestManager.as(Drawable.class).load(thumbnailUrl).centerCrop())
                        .apply(imageCardViewHolder.requestOptions).into(imageCardViewHolder.thumbnail);
                // The click opens the URL string itself rather than an item object, unlike the
                // other modes.
                imageCardViewHolder.itemView.setOnClickListener(new UrlClickListener(webSearchUrl, 1));
                // The description goes on the thumbnail rather than the row, and uses the fixed
                // no-title text because no name is read from the similar image.
                imageCardViewHolder.thumbnail.setContentDescription(((Object) imageCardViewHolder.thumbnail.getResources().getText(R.string.no_title)) + imageCardViewHolder.thumbnail.getContext().getString(R.string.comma) + ((Object) imageCardViewHolder.thumbnail.getResources().getText(R.string.voice_assistant_link)));
                return;
            }
        }
    }

    /**
     * The viewType argument is ignored, so every holder in one adapter has the layout of its mode.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mLensCardContext) {
            case 0: {
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bing_viewholder_video_item, viewGroup, false);
                // Only this mode and the BingInfo mode pass the inflated view through
                // LensCardViewUtils.setupAccessibility.
                LensCardViewUtils.setupAccessibility(inflate);
                VideoCardViewHolder videoCardViewHolder = new VideoCardViewHolder(inflate);
                videoCardViewHolder.container = (LinearLayout) inflate.findViewById(R.id.layout_for_recoil_effect);
                videoCardViewHolder.thumbnail = (ImageView) inflate.findViewById(R.id.imageview_video_thumbnail);
                videoCardViewHolder.titleView = (TextView) inflate.findViewById(R.id.textview_title);
                videoCardViewHolder.durationView = (TextView) inflate.findViewById(R.id.textview_duration);
                videoCardViewHolder.durationLayout = (LinearLayout) inflate.findViewById(R.id.textview_duration_layout);
                // One RequestOptions object is made per holder and reused by every bind of that
                // holder. It is configured after being stored, which works because the holder
                // keeps a reference to this same object.
                RequestOptions requestOptions = new RequestOptions();
                videoCardViewHolder.requestOptions = requestOptions;
                requestOptions.centerCrop();
                requestOptions.dontAnimate();
                return videoCardViewHolder;
            }
            case 1: {
                // Modes 1 and 2 look up the same image and title ids, each in its own layout file.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.simpleview_bing_viewholder_gif_item_detail, viewGroup, false);
                BingItemViewHolder bingItemViewHolder = new BingItemViewHolder(inflate);
                bingItemViewHolder.image = (ImageView) inflate.findViewById(R.id.imageview_gif_thumbnail);
                bingItemViewHolder.title = (TextView) inflate.findViewById(R.id.textview_title);
                return bingItemViewHolder;
            }
            case 2: {
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.simpleview_bing_viewholder_similar_image_item_detail, viewGroup, false);
                ImageViewHolder imageViewHolder = new ImageViewHolder(inflate);
                imageViewHolder.image = (ImageView) inflate.findViewById(R.id.imageview_gif_thumbnail);
                imageViewHolder.title = (TextView) inflate.findViewById(R.id.textview_title);
                return imageViewHolder;
            }
            case 3: {
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.simpleview_bing_viewholder_video_item_detail, viewGroup, false);
                ExpandedViewHolder expandedViewHolder = new ExpandedViewHolder(inflate);
                expandedViewHolder.image = (ImageView) inflate.findViewById(R.id.imageview_video_thumbnail);
                expandedViewHolder.title = (TextView) inflate.findViewById(R.id.textview_title);
                // The duration row is stored as container and the duration text as link, and the
                // mode-3 bind reads them under those names.
                expandedViewHolder.container = (LinearLayout) inflate.findViewById(R.id.textview_duration_layout);
                expandedViewHolder.link = (TextView) inflate.findViewById(R.id.textview_duration);
                expandedViewHolder.subtitle = (TextView) inflate.findViewById(R.id.textview_publisher);
                // Set up in the same way as the mode-0 options and applied to each thumbnail load
                // in mode 3.
                RequestOptions requestOptions = new RequestOptions();
                expandedViewHolder.request = requestOptions;
                requestOptions.centerCrop();
                requestOptions.dontAnimate();
                return expandedViewHolder;
            }
            default: {
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bing_viewholder_image_gif_item, viewGroup, false);
                LensCardViewUtils.setupAccessibility(inflate);
                ImageCardViewHolder imageCardViewHolder = new ImageCardViewHolder(inflate);
                imageCardViewHolder.container = (LinearLayout) inflate.findViewById(R.id.layout_for_recoil_effect);
                imageCardViewHolder.thumbnail = (ImageView) inflate.findViewById(R.id.imageview_image);
                RequestOptions requestOptions = new RequestOptions();
                imageCardViewHolder.requestOptions = requestOptions;
                requestOptions.centerCrop();
                requestOptions.dontAnimate();
                return imageCardViewHolder;
            }
        }
    }
}
