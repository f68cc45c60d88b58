/*
 * Feeds the movie result grid and drives the full-size image pager that the fragment owns. Rows
 * are laid out by position from two lists, and only the first element of each is read: a header at
 * 0, one cast row per entry in the first media item's image array, an awards text row, then one
 * row per image in the first image-list entry. Tapping an image row fills mViewPager with all
 * those images, opens it at the tapped one and notifies the fragment through SimpleViewCallback.
 * onBackPressed and isShowing treat the pager as open while it has an adapter.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaData;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LensMovieSimpleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The fragment's span lookup repeats these values as literals, so the two must stay in step.
     */
    public static int LINEAR_LAYER_VIEW_TYPE = 0;
    public static int CAST_GRID_LAYER_VIEW_TYPE = 1;
    public static int TEXT_LAYER_VIEW_TYPE = 2;
    public static int IMAGE_GRID_LAYER_VIEW_TYPE = 3;

    /**
     * Position of the header row.
     */
    public static int MEDIA_DATA_INFO_TITLE = 0;
    public static int MEDIA_DATA_INFO_CASTING = 1;
    public static int MEDIA_DATA_INFO_TAIL = 2;

    private List<MediaData> mediaList;
    private List<MediaData> imageList;
    private Context mContext;
    private ViewPager mViewPager;
    private String TAG = "LensMovieSimpleViewAdapter";
    private LensMovieSimpleViewAdapter.SimpleViewCallback mCallback;

    /**
     * The fragment implements this to expand its sheet once the pager is shown.
     */
    interface SimpleViewCallback {
        void onItemClick();
    }

    public LensMovieSimpleViewAdapter(Context context, List<MediaData> inMediaList, List<MediaData> inImageList,
                               ViewPager viewpager, LensMovieSimpleViewAdapter.SimpleViewCallback callback) {
        Log.d(TAG, "Create LensMovieSimpleViewAdapter");
        mediaList = inMediaList;
        imageList = inImageList;
        mContext = context;
        mViewPager = viewpager;
        mCallback = callback;
        // Turns on logging for the Picasso instance that serves this context.
        Picasso.with(mContext).setLoggingEnabled(true);
    }

    @Override
    public int getItemCount() {
        if (mediaList == null) {
            return 0;
        }
        // Example: 6 cast images and an image-list entry with 4 images give 6 + 2 + 4 = 12 rows:
        // the header, 6 cast rows, the awards text, then 4 image rows. A non-null mediaList is
        // read at index 0, so it must hold at least one element.
        int ret = mediaList.get(0).getImageArray().size() + 2;
        if (imageList != null && !imageList.isEmpty()) {
            ret += imageList.get(0).getImageArray().size();
        }
        Log.d(TAG, "getItemCount : " + mediaList.get(0).getImageArray().size() + " ret = " + ret);
        return ret;
    }

    @Override
    public int getItemViewType(int position) {

        int viewType = LINEAR_LAYER_VIEW_TYPE;

        if (position == MEDIA_DATA_INFO_TITLE) {
            viewType = LINEAR_LAYER_VIEW_TYPE;
        } else if (position > MEDIA_DATA_INFO_TITLE && position <= mediaList.get(0).getImageArray().size()) {
            viewType = CAST_GRID_LAYER_VIEW_TYPE;
        } else if (position == mediaList.get(0).getImageArray().size() + 1) {
            viewType = TEXT_LAYER_VIEW_TYPE;
        } else if (position >= mediaList.get(0).getImageArray().size() + 2) {
            viewType = IMAGE_GRID_LAYER_VIEW_TYPE;
        }
        return viewType;
    }

    /**
     * Number of rows that come before the first image row.
     */
    public int getMediaItemCount() {
        return mediaList.get(0).getImageArray().size() + 2;
    }

    public boolean isShowing() {
        return mViewPager.getAdapter() != null;
    }

    public boolean onBackPressed() {
        if (mViewPager.getAdapter() != null) {
            // Clearing the adapter is what marks the pager as closed for isShowing; alpha is reset
            // to 1 so the next opening starts opaque.
            mViewPager.setAdapter(null);
            mViewPager.setAlpha(1);
            mViewPager.setVisibility(View.INVISIBLE);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Log.d(TAG, "onBindViewHolder, " + getItemViewType(position));
        int viewType = getItemViewType(position);

        // Each branch casts to the holder that onCreateViewHolder creates for that type. Cast rows
        // read index position - 1, and image rows read position minus the cast count minus 2.
        if (viewType == LINEAR_LAYER_VIEW_TYPE) {
            ((LensMovieSimpleViewHolder) viewHolder).bindItem(mediaList.get(0), position);
        } else if (viewType == CAST_GRID_LAYER_VIEW_TYPE) {
            ((LensMovieSimpleCastViewHolder) viewHolder).bindItem(mediaList.get(0).getImageArray().get(position - 1));
        } else if (viewType == TEXT_LAYER_VIEW_TYPE) {
            ((LensMovieSimpleAwardsViewHolder) viewHolder).bindItem(mediaList.get(0).getAwards());
            // Hides the image section title when there are no images to follow it.
            if (imageList == null || imageList.size() == 0) {
                ((LensMovieSimpleAwardsViewHolder) viewHolder).setImageTitleVisibility(View.GONE);
            }
        } else if (viewType == IMAGE_GRID_LAYER_VIEW_TYPE) {
            ((LensImageSimpleViewHolder) viewHolder).bindItem(
                    imageList.get(0).getImageArray().get(position - mediaList.get(0).getImageArray().size() - 2));
            // If the pager is open while image rows bind, its background color is applied again.
            if (mViewPager.getVisibility() == View.VISIBLE) {
                mViewPager.setBackgroundColor(mContext.getColor(R.color.simple_view_background_color));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        if (viewType == LensMovieSimpleViewAdapter.LINEAR_LAYER_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lens_simple_view_header, parent, false);
            return new LensMovieSimpleViewHolder(view, mContext);
        } else if (viewType == LensMovieSimpleViewAdapter.CAST_GRID_LAYER_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cast_listview_row, parent, false);
            return new LensMovieSimpleCastViewHolder(view, mContext);
        } else if (viewType == LensMovieSimpleViewAdapter.TEXT_LAYER_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lens_simple_view_header_awards, parent, false);
            return new LensMovieSimpleAwardsViewHolder(view, mContext);
        } else if (viewType == LensMovieSimpleViewAdapter.IMAGE_GRID_LAYER_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_image_list_view_holder, parent, false);
            final LensImageSimpleViewHolder viewHolder = new LensImageSimpleViewHolder(view, mContext);
            viewHolder.itemView.setContentDescription(mContext.getResources().getText(R.string.tts_more_images));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "MediaImageSimpleViewAdapter onClick");
                    // The position is read at click time, so it reflects the row's current place
                    // in the adapter.
                    int position = viewHolder.getAdapterPosition();
                    SAUtil.sendSAEventLog("3343");
                    LensImageViewPagerAdapter adapter = new LensImageViewPagerAdapter(mContext, imageList.get(0).getImageArray());
                    mViewPager.setAdapter(adapter);
                    // Example: with 6 cast images, tapping position 9 opens pager item 9 - 6 - 2 =
                    // 1, the second image.
                    mViewPager.setCurrentItem(position - mediaList.get(0).getImageArray().size() - 2);
                    mViewPager.bringToFront();
                    mCallback.onItemClick();
                    mViewPager.setBackgroundResource(R.color.bg_activity);
                    mViewPager.setBackgroundColor(mContext.getColor(R.color.simple_view_background_color));
                    mViewPager.setVisibility(View.VISIBLE);
                }
            });
            return viewHolder;
        }
        // Any view type other than the four above gets a null holder.
        return null;
    }

    public void setItem(List<MediaData> mIupData) {
        // Does nothing when either list is null.
        if (mediaList == null || mIupData == null) {
            return;
        }
        // Replaces the contents in place, so anything else holding the list given to the
        // constructor sees the new items too.
        mediaList.clear();
        mediaList.addAll(mIupData);
        notifyDataSetChanged();
    }
}
