/*
 * Shows a movie result as a scrollable grid inside an expandable simple view fragment. Callers set
 * the data, history mode, lens mode and action bar callback before the view is built.
 * onCreateView2 then takes the media and image lists either from the manager's history entries or
 * from the set mode data plus the manager's live image entry, and hands them to
 * LensMovieSimpleViewAdapter. The adapter shares mViewPager with this fragment: tapping an image
 * opens the pager and calls back to expand the sheet, while back presses and collapsing close it
 * again. The expansion callbacks fade the title and adjust padding.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IActionbarCallback;
import com.samsung.android.visionintelligence.lens.data.cp.media.MediaModeDataManager;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaModeData;
import com.samsung.android.visionintelligence.service.spen.util.Utils;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.List;

public class LensMovieSimpleView extends BaseSimpleViewFragment implements ISimpleFragment {

    /**
     * Message code the handler answers by refreshing the adapter; it ignores any other code.
     */
    public static final int HANDLER_UPDATE_SIMPLEVIEW = 1;
    private final String TAG = LensMovieSimpleView.class.getSimpleName();

    private String capturedImagePath;
    public LensMovieSimpleViewAdapter mMediaSimpleViewAdapter;
    public RecyclerView mMediaRecyclerView = null;
    private RelativeLayout mBackground;
    private MediaModeData mediaModeData;
    private ViewPager mViewPager;
    private TextView mNoresultTextView;
    private RelativeLayout mBottomborder;
    public ImageView mLogoImage;
    public TextView mTitleText;
    public TextView mPoweredBy;
    public Button mPicturePlayBtn;
    public RelativeLayout mButtonLayout;

    public RelativeLayout mUpperBar;

    private IActionbarCallback actionBarCallback;
    /**
     * Never intercepts and ignores every event, so touches reach the rows as usual.
     */
    public RecyclerView.OnItemTouchListener mMediaRecyclerTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };
    /**
     * Set by setLensMode before the view is created; it gates the trailer button.
     */
    private boolean mLensmode = false;

    private View mView = null;
    private ViewGroup mContainer = null;
    private Context mContext = null;
    private RecyclerView.LayoutManager layoutManager = null;
    /**
     * Built with the looper of the thread that creates the fragment, so the refresh runs on a
     * later turn of that loop rather than inside onCreateView2.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE_SIMPLEVIEW:
                    if (mMediaSimpleViewAdapter != null) {
                        mMediaSimpleViewAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The adapter calls this after it opens the image pager, so the sheet expands to show the
     * full-size image.
     */
    private LensMovieSimpleViewAdapter.SimpleViewCallback mCallback = new LensMovieSimpleViewAdapter.SimpleViewCallback() {
        @Override
        public void onItemClick() {
            setExpansion(true);
        }
    };

    public LensMovieSimpleView() {
        Log.d(TAG, "MediaSimpleView");
    }


    @Override
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // Returns true only when the adapter had an open image pager and closed it; otherwise the
        // host handles the back press.
        return mMediaSimpleViewAdapter != null && mMediaSimpleViewAdapter.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged ");
        super.onConfigurationChanged(newConfig);
        // Drawables and colors are fetched again so they resolve against the new day or night
        // configuration.
        if (isNightMode(newConfig)) {
            mLogoImage.setBackgroundResource(R.drawable.service_badge_outline_white);
        } else {
            mLogoImage.setBackgroundResource(R.drawable.service_badge_outline_black);
        }
        mPoweredBy.setTextColor(getContext().getColor(R.color.simple_view_text_color));
        mBackground.setBackground(getContext().getDrawable(R.drawable.action_bar_bg));

        // Rebinding every row lets each holder pick up resources that depend on the theme.
        mMediaRecyclerView.getAdapter().notifyDataSetChanged();
        // The trailer button is restyled only when onCreateView2 made it visible.
        if (mButtonLayout.getVisibility() == View.VISIBLE) {
            mPicturePlayBtn.setBackground(getContext().getDrawable(R.drawable.lens_product_result_view_trailer_button_background));
            mPicturePlayBtn.setTextColor(getContext().getColor(R.color.lens_simple_view_media_text_color));
        }
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        mContext = this.getContext();

    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView2");
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_lens_movie_simpleview,
                mContainer, false);

        List<MediaData> mediaList;
        List<MediaData> imageList = null;
        // In history mode both lists come from the manager's history entries. Entry 0 holds the
        // media and entry 1, when present, holds the images. Entry 0 also becomes mediaModeData,
        // which the no-result check below reads.
        if (mHistoryMode) {
            if (MediaModeDataManager.getInstance().getMediaHistoryModeData() == null) {
                // A missing history list leaves the fragment without a view.
                return null;
            }
            mediaList = (List<MediaData>) MediaModeDataManager.getInstance().getMediaHistoryModeData().get(0).getData();
            if (MediaModeDataManager.getInstance().getMediaHistoryModeData().size() > 1) {
                imageList = (List<MediaData>) MediaModeDataManager.getInstance().getMediaHistoryModeData().get(1).getData();
            }
            setDataForInitializing(MediaModeDataManager.getInstance().getMediaHistoryModeData().get(0));
        } else {
            // Outside history mode the media come from the data given to setDataForInitializing,
            // while the images still come from entry 1 of the manager's live mode data.
            if (mediaModeData == null) {
                return null;
            }
            mediaList = (List<MediaData>) mediaModeData.getData();
            if (MediaModeDataManager.getInstance().getMediaModeData().size() > 1) {
                imageList = (List<MediaData>) MediaModeDataManager.getInstance().getMediaModeData().get(1).getData();
            }
        }
        mButtonLayout = mView.findViewById(R.id.button_container);
        mPicturePlayBtn = mView.findViewById(R.id.plot_play_btn);

        if (mediaList == null || mediaList.size() == 0) {
            Log.i(TAG, "data is null, no result");
        } else {
            // The trailer button is shown only when all of these hold: lens mode is on, the first
            // media item has a video URL, and the external video app package is installed and
            // enabled. Otherwise it keeps the visibility the layout gives it.
            if (mLensmode && mediaList.get(0).getVideoUrl() != null) {
                if (Utils.isPackageInstalled(mContext, "com.google.android.youtube") &&
                        Utils.isPackageEnabled(mContext, "com.google.android.youtube")) {
                    Log.d(TAG, "Show See trailer button");
                    mButtonLayout.setVisibility(View.VISIBLE);
                    mPicturePlayBtn.setContentDescription(getString(R.string.see_trailer_in_tts));
                    mPicturePlayBtn.setOnClickListener(v -> {
                        Log.d(TAG, "full button is clicked");
                        // Disabled at once so that repeated taps do not start several searches;
                        // onResume makes it clickable again when the user returns.
                        mPicturePlayBtn.setClickable(false);
                        SAUtil.sendSAEventLog("3344");
                        // Searches the external video app for the title of the first media item;
                        // FLAG_ACTIVITY_NEW_TASK starts that app in its own task.
                        Intent intent = new Intent(Intent.ACTION_SEARCH);
                        intent.setPackage("com.google.android.youtube");
                        intent.putExtra(SearchManager.QUERY, mediaList.get(0).getMediaTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    });
                }
            }
        }
        mViewPager = mView.findViewById(R.id.media_image_viewpager);
        mNoresultTextView = mView.findViewById(R.id.text_noresult);
        mUpperBar = mView.findViewById(R.id.actionbar_layout);
        mTitleText = (TextView) mView.findViewById(R.id.action_bar_title);

        mLogoImage = (ImageView) mView.findViewById(R.id.lens_actionbar_logo_img);
        if (isNightMode(getContext().getResources().getConfiguration())) {
            mLogoImage.setBackgroundResource(R.drawable.service_badge_outline_white);
        }

        mBottomborder = (RelativeLayout) mView.findViewById(R.id.bottom_border_rectangle);
        // The screen reader description joins the two strings with a single space.
        mBottomborder.setContentDescription(getString(R.string.action_bar_bottom_border_description_for_google_lens) + " " + getString(R.string.tts_bottom_border_place_holder_for_movie));
        mPoweredBy = (TextView) mView.findViewById(R.id.poweredByText);
        mBackground = mView.findViewById(R.id.simple_view_layout);

        if (isNightMode(getContext().getResources().getConfiguration())) {
            mLogoImage.setBackgroundResource(R.drawable.service_badge_outline_white);
        }

        mMediaRecyclerView = mView.findViewById(R.id.movie_result_recycler_view);
        mMediaRecyclerView.setHasFixedSize(true);
        mMediaRecyclerView.addItemDecoration(new LensMovieSimpleCastRecyclerDeco(getContext(), 4));
        // Four columns; the lookup below gives each view type its width.
        layoutManager = new GridLayoutManager(getContext(), 4);
        mMediaSimpleViewAdapter = new LensMovieSimpleViewAdapter(getContext(), mediaList, imageList, mViewPager, mCallback);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                // These literal cases match the adapter's type constants. The header (0) and the
                // awards text (2) span all 4 columns, each cast item (1) takes 1 column so four
                // share a row, and image items (3, the default) take 2 columns so two share a row.
                // Changing the adapter's constants means changing these cases too.
                switch (mMediaSimpleViewAdapter.getItemViewType(position)) {
                    case 0:
                    case 2:
                        return 4;
                    case 1:
                        return 1;
                    default:
                        return 2;
                }
            }
        };
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(spanSizeLookup);
        mMediaRecyclerView.setLayoutManager(layoutManager);

        mMediaRecyclerView.setHasFixedSize(true);
        mMediaRecyclerView.addItemDecoration(new MediaSimpleCastRecyclerDeco(getContext(), 4));
        mMediaRecyclerView.setAdapter(mMediaSimpleViewAdapter);
        mMediaRecyclerView.addOnItemTouchListener(mMediaRecyclerTouchListener);
        // Queues a refresh that runs after this method returns.
        mHandler.sendEmptyMessage(HANDLER_UPDATE_SIMPLEVIEW);
        setActionBarLayoutHeight(mUpperBar);
        // History mode hides the title in the layout and sets the history title through
        // actionBarCallback, so setActionBarCallback must have been called first.
        if (mHistoryMode) {
            mTitleText.setVisibility(View.INVISIBLE);
            actionBarCallback.setTitle(R.string.history);
        }
        // A no-result status shows the message and hides the bottom border and the trailer button,
        // overriding the visibility set above.
        if (mediaModeData.getStatus() == BaseModeData.Status.STATUS_NORESULT) {
            mNoresultTextView.setVisibility(View.VISIBLE);
            mBottomborder.setVisibility(View.GONE);
            mButtonLayout.setVisibility(View.GONE);
        } else {
            mNoresultTextView.setVisibility(View.GONE);
        }
        SAUtil.setSAScreenId("334", false);
        return mView;
    }

    @Override
    public void onExpansionClose() {
        super.onExpansionClose();
        Log.d(TAG, "onExpansionClose");
        // Closing the sheet is passed to the activity as a back press.
        getActivity().onBackPressed();
    }


    @Override
    public void onExpansionFinish(boolean isFullyExpanded) {
        super.onExpansionFinish(isFullyExpanded);
        // Collapsing while an image is open closes the pager, so the collapsed sheet shows the
        // grid.
        if (!isFullyExpanded && mMediaSimpleViewAdapter.isShowing()) {
            mMediaSimpleViewAdapter.onBackPressed();
        }
        if (isFullyExpanded) {
            // The title is hidden when fully expanded and shown otherwise, matching the end points
            // of the fade in onExpansionProgress.
            mTitleText.setAlpha(0);
        } else {
            mTitleText.setAlpha(1);
        }
        if (mHistoryMode) {
            // In history mode the view gets a top padding after every expansion change.
            mView.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.lens_history_actionbar_top_padding), 0, 0);
        }
        mView.announceForAccessibility(getString(R.string.expansion_finish_announce_text));
    }


    @Override
    public void setDataForInitializing(Object mediaData) {
        // The cast throws ClassCastException for any other type. In history mode onCreateView2
        // overwrites this value with history entry 0.
        this.mediaModeData = (MediaModeData) mediaData;
    }

    public void setExternalCapturedPath(String path) {
        capturedImagePath = path;
    }

    public void setHistoryMode(boolean isHistoryMode) {
        Log.d(TAG, "setHistory Mode : " + isHistoryMode);
        mHistoryMode = isHistoryMode;
    }

    @Override
    public void onExpansionProgress(float progress) {
        super.onExpansionProgress(progress);
        // Example: progress 25 gives alpha 1 - 25/50 = 0.5, and 50 or any value above gives 0, so
        // the title is gone by 50.
        float fade = progress > 50 ? 0 : 1 - (progress / 50);
        mTitleText.setAlpha(fade);
        setActionBarLayoutHeight(mUpperBar);
    }

    public void setLensMode(boolean isLens) {
        this.mLensmode = isLens;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // Re-enables the trailer button that its click handler disabled; the button is null until
        // the view has been created.
        if (mPicturePlayBtn != null) {
            mPicturePlayBtn.setClickable(true);
        }
    }

    public void setActionBarCallback(IActionbarCallback mActionBarCallback) {
        this.actionBarCallback = mActionBarCallback;
    }
}
