/*
 * Shows one cast member as a card with role, name and photo, and opens a web search for the name
 * when the card is tapped. bindItem sets the role, name and image and then builds the card's
 * content description from the resulting text. setImage loads the photo with Picasso and saves its
 * URL; setSpenHoverEvent loads that URL again into a Target whose bitmap goes to
 * HoverUtil.setHoverImageView, so it relies on an earlier setImage with a usable URL.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaData;
import com.samsung.android.visionintelligence.util.HoverUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class LensMovieSimpleCastViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    private View mView;

    private ImageView mCastImage;

    private TextView mName;

    public TextView mRole;
    private LinearLayout mCastLayout;

    private final String TAG = "LensMovieSimpleCastViewHolder";

    private String imageUrlToSetHoverEvent;

    public LensMovieSimpleCastViewHolder(View view, Context context)
    {
        super(view);

        mContext = context;
        mView = view;

        SetViewID();
        // The listener reads mName only when tapped, so after sending the event log it searches
        // for whatever name the holder is bound to at that moment.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SAUtil.sendSAEventLog("3342");

                Intent search = new Intent(Intent.ACTION_WEB_SEARCH);
                // The query is the text on screen, so after a null name it is empty.
                search.putExtra(SearchManager.QUERY, mName.getText());
                mContext.startActivity(search);
            }
        });
    }

    public void SetViewID()
    {
        mRole = mView.findViewById(R.id.role);
        mCastImage = mView.findViewById(R.id.image);

        mName = mView.findViewById(R.id.name);
        mName.setSelected(true);
        mCastLayout = mView.findViewById(R.id.lens_cast_simple_view_item);
        mCastLayout.setSelected(true);
    }

    public void bindItem(MediaData.ImageArray imageArray) {
        Log.d(TAG, "bindItem");
        setRole(imageArray.getRole());
        setName(imageArray.getName());
        setImage(imageArray.getUrl());

        // Built after the setters, so it reads the current text, which may be left over from an
        // earlier bind when role was null.
        mCastLayout.setContentDescription(mRole.getText() + ", " + mName.getText());
    }

    public void setImage(String imageURL) {
        // Background and outline clip are applied before the early return, so the no-image icon is
        // clipped the same way as a loaded photo.
        mCastImage.setBackgroundResource(R.drawable.shape_media_item_image);
        mCastImage.setClipToOutline(true);

        // A null or empty URL shows the no-image icon instead of an earlier bind's load and
        // returns before touching the hover URL, so hover still uses the old URL.
        if (imageURL == null || imageURL.isEmpty()){
            Picasso.with(mContext).cancelRequest(mCastImage);
            mCastImage.setImageResource(R.drawable.media_mag_noimage_icon);
            return;
        }

        imageUrlToSetHoverEvent = imageURL;
        // The callback only logs the outcome, so nothing else reacts to a failed load.
        Picasso.with(mContext).load(imageURL).placeholder(R.drawable.media_mag_noimage_icon).into(mCastImage, new Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess()");
            }

            @Override
            public void onError() {
                Log.d(TAG, "onError()");
            }
        });
    }

    public void setName(String name){
        // A null name clears the text, while setRole leaves the earlier role in place.
        if(name != null) {
            mName.setText(name);
            // White is only set for a real name; an empty name keeps whatever colour the view
            // already had.
            mName.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_media_base_white));
        } else {
            mName.setText("");
        }
    }

    public void setRole(String role) {
        if(role != null) {
            mRole.setTextColor(ContextCompat.getColor(mContext, R.color.color_media_base_white));
            mRole.setText(role);
        }
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, which could
     * otherwise be collected before the load ends.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            HoverUtil.setHoverImageView(mContext, mCastImage, bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Loads the last saved URL again; it is null if setImage has only ever received null or empty
     * URLs.
     */
    public void setSpenHoverEvent() {
        Picasso.with(mContext).load(imageUrlToSetHoverEvent).into(target);
    }
}
