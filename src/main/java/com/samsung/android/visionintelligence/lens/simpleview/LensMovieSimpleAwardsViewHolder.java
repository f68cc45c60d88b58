/*
 * Binds a movie's awards text into a row that reuses the story layout's views. bindItem hides both
 * the title and the text when awards is null, and otherwise shows them in white with the given
 * text. The title's spoken description is built once, when the views are looked up.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;

public class LensMovieSimpleAwardsViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    private View mView;

    // It is R.id.movie_story
    private TextView mAwards;
    // It is R.id.movie_story_title
    private TextView mAwardsTitle;
    // It is R.id.lens_title
    private TextView mImageTitle;

    public LensMovieSimpleAwardsViewHolder(View view, Context context)
    {
        super(view);

        mContext = context;
        mView = view;

        SetViewID();
    }

    public void SetViewID()
    {
        mAwards = mView.findViewById(R.id.movie_story);

        mAwardsTitle = mView.findViewById(R.id.movie_story_title);
        // Appends the awards TTS string to the title text as it is at this moment, so later
        // changes to the title text are not reflected in what is spoken.
        mAwardsTitle.setContentDescription(mAwardsTitle.getText() + ", " + mContext.getString(R.string.simple_view_awards_tts));

        mImageTitle = mView.findViewById(R.id.lens_title);
    }

    public void bindItem(String awards) {
        if(awards == null) {
            mAwardsTitle.setVisibility(View.GONE);
            mAwards.setVisibility(View.GONE);
        } else {
            mAwards.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_media_base_white));
            mAwardsTitle.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_media_base_white));
            mAwardsTitle.setVisibility(View.VISIBLE);
            mAwards.setVisibility(View.VISIBLE);

            mAwards.setText(awards);
        }
    }

    /**
     * Lets the caller show or hide the lens title separately from the awards views.
     */
    public void setImageTitleVisibility(int visibility) {
        mImageTitle.setVisibility(visibility);
    }
}
