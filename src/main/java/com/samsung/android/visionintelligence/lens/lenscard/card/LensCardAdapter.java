/*
 * Feeds a RecyclerView in one of two modes, fixed by which constructor is used. The no-argument
 * constructor shows image cards from ImageResult items, capped at 15, and the other shows a notice
 * list. getItemCount, onCreateViewHolder and onBindViewHolder all switch on the same mode, so the
 * holder built in a mode is the one its bind casts to. Both modes read items from the same list
 * field. In image mode each bind wires a load listener to a fresh observer, and in notice mode
 * each holder gets one click listener when it is created.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.RowClickListener;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.samsung.android.sdk.scs.ai.asr.tasks.CallbackDispatcher;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.ImageResult;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardViewUtils;
import com.samsung.android.visionintelligence.main.notice.model.Notice;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.misc.FloatingScrollAdapter;
import notice.NoticeViewHolder;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;

public final class LensCardAdapter extends RecyclerView.Adapter {
    /**
     * 0 selects image cards and any other value selects notices. Only the constructors set it.
     */
    public final int mLensCardContext;
    /**
     * Holds ImageResult items in mode 0 and Notice items otherwise. The no-argument constructor
     * leaves it null, so it must be assigned before the first getItemCount.
     */
    public ArrayList mBingResultList;
    public Object mFloatingScrollAdapter;

    public LensCardAdapter() {
        this.mLensCardContext = 0;
    }

    public LensCardAdapter(FloatingScrollAdapter floatingScrollAdapter) {
        this.mLensCardContext = 1;
        this.mBingResultList = new ArrayList<>();
        this.mFloatingScrollAdapter = floatingScrollAdapter;
    }

    @Override
    public final int getItemCount() {
        switch (this.mLensCardContext) {
            // Example: 20 results give 15 rows, so positions 0 to 14 are bound.
            case 0:
                // the image card shows at most 15 items
                return this.mBingResultList.size() <= 15 ? this.mBingResultList.size() : 15;
            // The notice list is not capped.
            default:
                return this.mBingResultList.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mLensCardContext) {
            case 0: {
                RecoilImageViewHolder recoilImageViewHolder = (RecoilImageViewHolder) viewHolder;
                ImageResult imageResult = (ImageResult) this.mBingResultList.get(position);
                // A new observer is created on every bind. The listener below receives it together
                // with the item bound here, and looks up its position when a load fails.
                PinterestLoadObserver pinterestLoadObserver = new PinterestLoadObserver(this);
                // Each bind logs the content URL it is about to load.
                Log.d(recoilImageViewHolder.tag, "bind: " + imageResult.getContentUrl());
                recoilImageViewHolder.recoilLayout.setForeground(recoilImageViewHolder.recoilLayout.getResources().getDrawable(R.drawable.recoil_foreground_drawable, null));
                recoilImageViewHolder.recoilLayout.setClipToOutline(true);
                recoilImageViewHolder.imageView.setBackgroundResource(R.drawable.thumbnail_round_border_summary);
                recoilImageViewHolder.imageView.setClipToOutline(true);
                // Loads the content URL as a Drawable, so the card shows animated (GIF) and still
                // content alike. The holder's own request options are applied last.
                RequestManager requestManager = Glide.with(recoilImageViewHolder.itemView.getContext());
                ((RequestBuilder) requestManager.as(Drawable.class)
                        .listener(new RemoveItemListener(pinterestLoadObserver, imageResult)).load(imageResult.getContentUrl()).centerCrop())
                        .apply(recoilImageViewHolder.requestOptions).into(recoilImageViewHolder.imageView);
                // The click listener is made per bind from the item shown, so a recycled holder
                // opens its current item.
                recoilImageViewHolder.itemView.setOnClickListener(new CardClickListener(imageResult, 1));
                // The description is built only from fixed strings, so every image card reads the
                // same.
                recoilImageViewHolder.imageView.setContentDescription(((Object) recoilImageViewHolder.imageView.getResources().getText(R.string.no_title)) + recoilImageViewHolder.imageView.getContext().getString(R.string.comma) + ((Object) recoilImageViewHolder.imageView.getResources().getText(R.string.voice_assistant_link)));
                return;
            }
            default: {
                NoticeViewHolder noticeViewHolder = (NoticeViewHolder) viewHolder;
                Log.v("i", "onBindViewHolder");
                // The list reference is reused below for the last-item check, so that check uses
                // the same size as get(position).
                ArrayList noticeList = this.mBingResultList;
                Notice notice = (Notice) noticeList.get(position);
                Log.v("a", "setItem(notice=" + notice + ")");
                TextView titleView = (TextView) noticeViewHolder.itemView.findViewById(R.id.notice_title_view);
                String title = notice.title;
                // Example: title "Update" with content "New icons" shows "Update New icons", and
                // an empty title shows "New icons" alone.
                boolean empty = title.isEmpty();
                String content = notice.content;
                titleView.setText(!empty ? title + " " + content : content);
                ((TextView) noticeViewHolder.itemView.findViewById(R.id.notice_date_view)).setText(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).format(notice.endDate));
                // 3 marks the first item, 0xc the last one
                int flags = position == 0 ? 3 : 0;
                // Example: with 3 notices, position 0 gets 3, position 1 gets 0 and position 2
                // gets 0xc; a single notice gets 3 | 0xc, which is 0xf.
                noticeViewHolder.flags = position == noticeList.size() - 1 ? flags | 0xc : flags;
                return;
            }
        }
    }

    /**
     * The viewType is ignored, and every holder in one adapter has the same shape. The parent
     * is passed with attachToRoot false because RecyclerView attaches the view itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mLensCardContext) {
            case 0: {
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bing_viewholder_image_gif_item, viewGroup, false);
                // Only the image mode passes the inflated view through
                // LensCardViewUtils.setupAccessibility.
                LensCardViewUtils.setupAccessibility(inflate);
                return new RecoilImageViewHolder(inflate);
            }
            default: {
                // The dispatcher and the row listener are made once per holder at creation, not on
                // each bind.
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 19);
                NoticeViewHolder noticeViewHolder = new NoticeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notice_list_item_view_layout, viewGroup, false));
                // Starts at 0, and every bind overwrites it for the position it shows.
                noticeViewHolder.flags = 0;
                // The listener receives the holder itself rather than a bound item.
                noticeViewHolder.itemView.setOnClickListener(new RowClickListener(9, noticeViewHolder, callbackDispatcher));
                return noticeViewHolder;
            }
        }
    }
}
