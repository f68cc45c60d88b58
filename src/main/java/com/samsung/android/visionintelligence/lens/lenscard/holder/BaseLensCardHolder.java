/*
 * Base card holder for the RecyclerView. It wraps a subclass's content view inside a shared card
 * layout that also contains a progress panel and a no-result panel. The constructor inflates that
 * shared layout, looks up its views, swaps in the progress drawable and adds the child view to the
 * card. onBindView(data) stores the data and calls setViewMode, which shows exactly one panel for
 * the data's status, and then lets the subclass fill its content. Clicks on the card and on the
 * rescan button reach callers as Rx observables that emit the vision mode of the bound data.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData.Status;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardListener;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public abstract class BaseLensCardHolder extends RecyclerView.ViewHolder {
  private final String TAG = BaseLensCardHolder.class.getSimpleName();
  public Context mContext = null;
  public BaseModeData mData = null;
  public ViewGroup mCardView = null;
  public View mChildView = null;
  private ProgressBar mProgressView = null;
  private View mNoResultView = null;
  private ImageView mNoResultImage = null;
  private TextView mNoResultTextView = null;
  private TextView mNoResultSubTextView = null;
  private RelativeLayout mNoResultButton = null;
  private Button mRescanButton;
  /**
   * A PublishSubject passes on only the clicks that happen after a subscriber subscribes. The same
   * subject is shared by every call to getClickObserver.
   */
  private PublishSubject<Integer> itemClickPublishSubject = PublishSubject.create();
  private int launchMode;
  private boolean fromCamera;
  private RelativeLayout progressLayout;
  private TextView progressText;
  private LinearLayout progressLayoutItem;

  public BaseLensCardHolder(Context context, ViewGroup parent, View childView,
      LensCardListener listener) {
    // The shared layout is inflated against the parent without attaching to it, because the
    // RecyclerView attaches item views itself.
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lens_card_recycler_item, parent, false));
    this.mContext = context;
    this.mChildView = childView;

    mCardView = itemView.findViewById(R.id.lens_card_view);
    mProgressView = itemView.findViewById(R.id.busy);
    mNoResultView = itemView.findViewById(R.id.lens_card_no_result_panel);
    mNoResultImage = (ImageView) itemView.findViewById(R.id.no_result_image);
    mNoResultTextView = (TextView) itemView.findViewById(R.id.no_result_text);
    mNoResultSubTextView = (TextView) itemView.findViewById(R.id.no_result_sub_text);
    // This text is overwritten by setViewMode whenever the status is STATUS_NORESULT.
    mNoResultSubTextView.setText("a");
    mNoResultButton = itemView.findViewById(R.id.no_result_button);
    mRescanButton = itemView.findViewById(R.id.result_rescan_button);

    // The bounds of the current drawable are captured before it is replaced and are reapplied to
    // the new drawable, so the new one draws at the same size.
    Rect pBounds = mProgressView.getIndeterminateDrawable().getBounds();
    progressLayout = itemView.findViewById(R.id.progress_layout);
    progressText = itemView.findViewById(R.id.progress_text);
    mProgressView.setIndeterminateDrawable(ContextCompat.getDrawable(mContext, R.drawable.multishot_progress_drawable));
    mProgressView.getIndeterminateDrawable().setBounds(pBounds);
    progressLayoutItem = itemView.findViewById(R.id.progress_linear_layout);
    alignProgressLayout(mContext, progressLayoutItem);

    // The child view must not already have a parent, because ViewGroup.addView throws
    // IllegalStateException for such a view.
    mCardView.addView(mChildView);
    setFocusableForSelectingEachCards();
  }

  /**
   * The progress content is aligned to the end only on a tablet in landscape, and is centred
   * everywhere else.
   */
  private void alignProgressLayout(Context context, LinearLayout layout) {
    if(DisplayInfo.isTablet() && isLandScape(context)) {
      layout.setGravity(Gravity.END);
    } else {
      layout.setGravity(Gravity.CENTER);
    }
  }

  private boolean isLandScape(Context context) {
    int orientation = DisplayInfo.getDeviceOrientation(context);
    return orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270;
  }

  public abstract void onBindView();

  /**
   * mData is assigned before setViewMode because the no-result branch reads mData. The subclass's
   * onBindView runs last, after the panel visibility is set.
   */
  public void onBindView(BaseModeData data) {
    Log.d(TAG, "onBindView");
    mData = data;
    setViewMode(mData.getStatus());
    onBindView();
  }

  public void onBindView(List<BaseModeData> dataList) {
    // default empty
  }

  /**
   * Any status other than complete, no result or TOS counts as loading, including STATUS_LOADING.
   */
  private boolean isLoadingCondition(BaseModeData data) {
    return data.getStatus() != Status.STATUS_COMPLETE && data.getStatus() != Status.STATUS_NORESULT
        && data.getStatus() != Status.STATUS_TOS;
  }

  /**
   * This returns true when every item has STATUS_NORESULT, and also for an empty list. A single
   * item with any other status gives false.
   */
  public boolean allNoResult(List<BaseModeData> dataList) {
    if (dataList.stream()
        .filter(data -> data.getStatus() != Status.STATUS_NORESULT)
        .findFirst()
        .orElse(null) != null) {
      return false;
    }
    Log.d(TAG, "All no result");
    return true;
  }

  /**
   * Each call reinstalls both click listeners and returns the same shared subject.
   */
  public Observable<Integer> getClickObserver() {
    return resultClickObserver();
  }

  private Observable<Integer> resultClickObserver() {
    setOnItemClickListener();
    return itemClickPublishSubject;
  }

  private void setFocusableForSelectingEachCards() {
    itemView.setFocusable(false);
    mChildView.setFocusable(false);
  }

  /**
   * The key listener is installed only while the no-result button is visible. An Enter key press
   * then triggers the rescan button's click.
   */
  private void setRescanKeyListener() {
    if(mNoResultButton.getVisibility() != View.VISIBLE) {
      return;
    }
    itemView.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
          mRescanButton.callOnClick();
          return true;
        }
        return false;
      }
    });
  }

  public Observable<Integer> getRescanClickObserver() {
    // Each subscription replaces the rescan button's click listener. It emits the bound vision
    // mode, or 0 when there is no data, and never completes.
    return Observable.create(emitter -> mRescanButton.setOnClickListener(v -> emitter.onNext(mData != null ? mData.getVisionMode() : 0)));
  }

  /**
   * A value of -1 means no icon. Subclasses override this to supply one.
   */
  @DrawableRes
  public int getModeIcon() {
    return -1;
  }

  /**
   * A value of -1 matches no string resource. setViewMode compares this value to specific
   * resources to select per-mode text.
   */
  @StringRes
  public int getModeText() {
    return -1;
  }

  public abstract String getNoResultText();

  public int getLaunchMode() {
    return launchMode;
  }

  /**
   * The base version only logs when no data is bound. Subclasses add the real click handling.
   */
  public void onItemClick() {
    if (mData == null) {
      Log.e(TAG, "onCapture::Data is null");
    }
  }

  public void setData(BaseModeData data) {
    mData = data;
  }

  public void setFromCamera(boolean fromCamera) {
    this.fromCamera = fromCamera;
  }

  public void setLaunchMode(int mode) {
    launchMode = mode;
  }

  /**
   * The progress panel is hidden first and shown again only if at least one item is still loading.
   * For example, [COMPLETE, LOADING] shows it and [COMPLETE, NORESULT] leaves it hidden.
   */
  public void setLoadingForMultipleItem(List<BaseModeData> dataList) {
    progressLayout.setVisibility(View.GONE);
    BaseModeData data = dataList.stream().filter(i -> isLoadingCondition(i)).findFirst().orElse(null);
    if (data != null) {
      alignProgressLayout(mContext, progressLayoutItem);
      progressLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A click on the card emits only when the data is complete, while a click on the child view
   * emits for any status.
   */
  public void setOnItemClickListener() {
    itemView.setOnClickListener(view -> {
      Log.d(TAG, "itemView click");
      if (mData != null && mData.getStatus() == Status.STATUS_COMPLETE) {
        int visionMode = mData.getVisionMode();
        itemClickPublishSubject.onNext(visionMode);
      }
    });

    mChildView.setOnClickListener(view -> {
      Log.d(TAG, "mChildView click");
      if (mData != null) {
        int visionMode = mData.getVisionMode();
        itemClickPublishSubject.onNext(visionMode);
      }
    });
  }

  /**
   * The backgrounds are reset on every call, so a recycled holder does not keep the previous
   * card's look.
   */
  public void setViewMode(Status status) {
    mCardView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.background_summary_card));
    mNoResultView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.background_summary_card));
    if (status == Status.STATUS_LOADING) {
      Log.d(TAG, "STATUS_LOADING");
      mChildView.setVisibility(View.GONE);
      mNoResultView.setVisibility(View.GONE);
      // The progress text is replaced only for the mode whose text is the movie and TV string.
      if (getModeText() == R.string.search_category_movie_and_tv) {
        progressText.setText(R.string.show_movie_progress_item);
      }
      alignProgressLayout(mContext, progressLayoutItem);
      progressLayout.setVisibility(View.VISIBLE);
    } else if (status == Status.STATUS_NORESULT || (getModeText() == R.string.scan_document_title && status == Status.STATUS_NORESULT)) {
      Log.d(TAG, "STATUS_NORESULT");
      mChildView.setVisibility(View.GONE);
      progressLayout.setVisibility(View.GONE);
      mNoResultView.setVisibility(View.VISIBLE);
      // For document mode, the later check in this branch hides the image again, so it ends up
      // hidden.
      if (getModeText() == R.string.scan_document_title) {
        mNoResultImage.setVisibility(View.VISIBLE);
        mNoResultImage.getBackground().setTint(mContext.getColor(R.color.black));
      } else {
        // Mode 8 gets its own no-result title. This needs mData to be non-null.
        if (mData.getVisionMode() == 8) {
          mNoResultTextView.setText(mContext.getString(R.string.no_result_text_translate));
        }
        mNoResultImage.setVisibility(View.GONE);
      }
      // The rescan button and its Enter-key handling appear only for cards opened from the camera.
      if(fromCamera) {
        mNoResultButton.setVisibility(View.VISIBLE);
        setRescanKeyListener();
        mRescanButton.setBackground(mContext.getDrawable(R.drawable.new_text_button));
        mRescanButton.setTextColor(mContext.getColor(R.color.white));
      } else {
        mNoResultButton.setVisibility(View.GONE);
      }
      if (getModeText() == R.string.scan_document_title && status == Status.STATUS_NORESULT) {
        mNoResultImage.setVisibility(View.GONE);
      }
      // The subclass's own no-result text is preferred, and the generic string is used when it is
      // null or empty.
      if(!TextUtils.isEmpty(getNoResultText())) {
        mNoResultSubTextView.setText(getNoResultText());
      } else {
        mNoResultSubTextView.setText(mContext.getString(R.string.no_result_text));
      }
      mNoResultTextView.setTextColor(mContext.getColor(R.color.black));
      mNoResultSubTextView.setTextColor(mContext.getColor(R.color.black));
    } else if (status == Status.STATUS_TOS) {
      Log.d(TAG, "STATUS_TOS");
      mChildView.setVisibility(View.VISIBLE);
      progressLayout.setVisibility(View.GONE);
      mNoResultView.setVisibility(View.GONE);
    } else {
      Log.d(TAG, "STATUS_COMPLETED");
      mChildView.setVisibility(View.VISIBLE);
      progressLayout.setVisibility(View.GONE);
      mNoResultView.setVisibility(View.GONE);
    }
  }
}
