/*
 * Binds one movie result to a recycler row. The constructor looks up every child view through
 * SetViewID and makes the whole row start a web search for the title on screen. bindItem copies a
 * MediaData item into those views: it resets the text colours, then hands each field to a setter.
 * The setters skip or blank null values, turn a score string into four star images, and show one
 * packed button per social link. Views are looked up once per holder and reused for every item
 * later bound to it.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaData;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.squareup.picasso.Picasso;

public class LensMovieSimpleViewHolder extends RecyclerView.ViewHolder {

    private final String TAG = LensMovieSimpleViewHolder.class.getSimpleName();
    private Context mContext;
    private View mView;

    /**
     * Four star images that setQuality fills left to right; slots 0 to 3 map to star1 to star4 in
     * the layout.
     */
    private ImageView mQualityStar[] = new ImageView[4];
    /**
     * Social link buttons in slot order; setSNSButton fills them from slot 0 upward, so the array
     * order is the on-screen order of the visible buttons.
     */
    private Button mSNS[] = new Button[3];

    private TextView mTitle;
    private TextView mQuality;
    private TextView mReleaseDate;
    private TextView mDescription;
    private TextView mGenre;
    private TextView mAdvisory;
    private TextView mCastTitle;
    private TextView mSummary;
    private ImageView mPosterImage;


    public LensMovieSimpleViewHolder(View v, Context context) {
        super(v);
        mContext = context;
        mView = v;
        // Views must be found before the click listener below or bindItem touch any field.
        SetViewID();
        mView.setOnClickListener(v1 -> {
            SAUtil.sendSAEventLog("3342");
            final Intent searchIntent = new Intent(android.content.Intent.ACTION_WEB_SEARCH);
            // The title is read when the row is tapped, not when the listener is made, so the
            // search uses whatever item was most recently bound to this reused holder.
            searchIntent.putExtra(SearchManager.QUERY, mTitle.getText());
            mContext.startActivity(searchIntent);

        });
    }

    public void SetViewID() {
        mTitle = mView.findViewById(R.id.title);
        mQuality = mView.findViewById(R.id.quality_indicator);
        mReleaseDate = mView.findViewById(R.id.release_date);
        mDescription = mView.findViewById(R.id.description);
        mPosterImage = mView.findViewById(R.id.poster_image);
        mGenre = mView.findViewById(R.id.genre);
        mAdvisory = mView.findViewById(R.id.advisory);
        mSummary = mView.findViewById(R.id.summary_title);
        mCastTitle = mView.findViewById(R.id.cast_title);
        // Appends the clickable phrase to the label text the layout was inflated with, so a screen
        // reader announces the heading as tappable; it runs once per holder, not per bind.
        mCastTitle.setContentDescription(mCastTitle.getText() + ", " + mContext.getString(R.string.components_clickable_description));
        mQualityStar[0] = mView.findViewById(R.id.star1);
        mQualityStar[1] = mView.findViewById(R.id.star2);
        mQualityStar[2] = mView.findViewById(R.id.star3);
        mQualityStar[3] = mView.findViewById(R.id.star4);
        mSNS[0] = mView.findViewById(R.id.twitter);
        mSNS[1] = mView.findViewById(R.id.facebook);
        mSNS[2] = mView.findViewById(R.id.instagram);
    }

    public void bindItem(MediaData data, int position) {
        Log.d(TAG, "bindItem " + data.getMediaTitle());
        // Colours are set on every bind because a holder may be reused; all eight text views get
        // the same section colour.
        mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.movie_simple_view_section_color));
        mQuality.setTextColor(ContextCompat.getColor(mContext, R.color.movie_simple_view_section_color));
        mReleaseDate.setTextColor(ContextCompat.getColor(mContext, R.color.movie_simple_view_section_color));
        mDescription.setTextColor(ContextCompat.getColor(mContext, R.color.movie_simple_view_section_color));
        mGenre.setTextColor(ContextCompat.getColor(mContext, R.color.movie_simple_view_section_color));
        mAdvisory.setTextColor(ContextCompat.getColor(mContext, R.color.movie_simple_view_section_color));
        mCastTitle.setTextColor(ContextCompat.getColor(mContext, R.color.movie_simple_view_section_color));
        mSummary.setTextColor(ContextCompat.getColor(mContext, R.color.movie_simple_view_section_color));
        setTitle(data.getMediaTitle());
        setQuality(data.getMediaQuality());
        setReleaseData(data.getReleaseDate());
        setDescription(data.getDescription());
        setPosterImage(data.getImageUrl());
        // Genres and runtime are joined with no separator added here, so any spacing must already
        // be in the returned strings.
        mGenre.setText(data.getGenres() + data.getRuntime());
        mAdvisory.setText(data.getAdvisories());
        setSNSButton(data);
    }

    public void setTitle(String title) {
        // A null title blanks the view rather than leaving the previous item's title on a reused
        // row.
        if (title != null)
            mTitle.setText(title);
        else
            mTitle.setText("");
    }

    public void setQuality(String quality) {
        // Null or empty input hides all four stars and leaves the quality text as it was; any
        // other text is shown and the stars are redrawn from its leading number.
        if (quality != null) {
            if (quality.isEmpty()) {
                for (int i = 0; i < 4; ++i) {
                    mQualityStar[i].setVisibility(View.GONE);
                }
                return;
            }

            mQuality.setText(quality);
            for (int k = 0; k < 4; ++k) {
                mQualityStar[k].setVisibility(View.VISIBLE);
            }
            int i = 0;
            float runningIndex = (float)i;
            // Only the part before the first slash is scored, so "3.5/5" gives 3.5 and a bare "4"
            // gives 4; that part must be text Float.valueOf can parse.
            String number_info[] = quality.split("/");
            float reviewScore = Float.valueOf(number_info[0]);
            // This fills one star per whole point. It stops at the first index greater than score
            // - 1, for example index 2 when the score is 2.5, or after the fourth star.
            for (i = 0; i < 4 && runningIndex <= (reviewScore - 1); i++, runningIndex = (float) i) {
                mQualityStar[i].setImageResource(R.drawable.fill_star);
            }
            // A half star is drawn only when the score has a fractional part and a star is left.
            // With a score of 3, runningIndex ends at 3, which is not below 3, so no half star is drawn.
            if (i < 4 && runningIndex > (reviewScore - 1) && runningIndex < reviewScore) {
                mQualityStar[i].setImageResource(R.drawable.half_star);
                i++;
            }
            // Remaining slots get empty stars; for example, a score of 1 fills slot 0, draws no
            // half star and empties slots 1 to 3, while a score of 4 or more fills all four and
            // skips this step.
            if (i < 4) for (int j = i; j < 4; j++) {
                mQualityStar[j].setImageResource(R.drawable.empty_star);
            }
        } else {
            for (int i = 0; i < 4; ++i) {
                mQualityStar[i].setVisibility(View.GONE);
            }
        }
    }

    public void setReleaseData(String date) {
        if (date != null)
            mReleaseDate.setText(date);
    }

    public void setDescription(String description) {
        if (description != null)
            mDescription.setText(description);
    }

    public void setPosterImage(String imageurl) {
        if (imageurl != null) {
            // The background drawable plus outline clipping give the poster that drawable's shape;
            // the placeholder shows until Picasso finishes loading the URL into the view.
            mPosterImage.setBackgroundResource(R.drawable.poster_image_drawable);
            mPosterImage.setClipToOutline(true);
            Picasso.with(mContext)
                    .load(imageurl)
                    .placeholder(R.drawable.nothumbnail)
                    .into(mPosterImage);
        }
    }

    public void setSNSButton(MediaData data) {
        // Every button is hidden first, so a reused holder shows no link left over from an earlier
        // item.
        for (Button sns : mSNS) {
            sns.setVisibility(View.GONE);
        }
        // index counts the slots already used, so present links are packed to the left. With only
        // the Facebook and Instagram URLs set, they take slots 0 and 1 and slot 2 stays hidden.
        // With three links and three slots, it is at most 2 wherever it is used.
        int index = 0;
        if (data.getTwitterUrl() != null) {
            mSNS[index].setBackground(mContext.getResources().getDrawable(R.drawable.twitter, mContext.getTheme()));
            mSNS[index].setVisibility(View.VISIBLE);
            mSNS[index].setContentDescription(mContext.getString(R.string.contentdescription_movie_simple_view_sns_twitter));
            // The lambda captures data and reads the URL again at click time.
            // FLAG_ACTIVITY_NEW_TASK lets the start run from a context that is not an Activity. A
            // failure such as no app for the URI is caught and printed instead of crashing.
            mSNS[index].setOnClickListener(v -> {
                try {
                    SAUtil.sendSAEventLog("3341");
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getTwitterUrl()));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            index += 1;
        }
        if (data.getFacebookUrl() != null) {
            mSNS[index].setBackground(mContext.getResources().getDrawable(R.drawable.facebook, mContext.getTheme()));
            mSNS[index].setVisibility(View.VISIBLE);
            mSNS[index].setContentDescription(mContext.getString(R.string.contentdescription_movie_simple_view_sns_facebook));
            // Same click handling as the first link, using the Facebook URL.
            mSNS[index].setOnClickListener(v -> {
                try {
                    SAUtil.sendSAEventLog("3341");
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getFacebookUrl()));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            index += 1;
        }
        if (data.getInstagramUrl() != null) {
            mSNS[index].setBackground(mContext.getResources().getDrawable(R.drawable.instargram, mContext.getTheme()));
            mSNS[index].setVisibility(View.VISIBLE);
            mSNS[index].setContentDescription(mContext.getString(R.string.contentdescription_movie_simple_view_sns_instagram));
            // Same click handling again, using the Instagram URL; no index increment follows,
            // since this is the last slot.
            mSNS[index].setOnClickListener(v -> {
                try {
                    SAUtil.sendSAEventLog("3341");
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getInstagramUrl()));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
