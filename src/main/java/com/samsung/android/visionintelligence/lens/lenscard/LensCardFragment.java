/*
 * Runs a bottom-sheet card that shows lens results for the current vision mode. onCreateView finds
 * and wires the views, and onViewCreated takes the LensCardBottomSheetBehavior from mainLayout's
 * layout params. onItemsChanged receives each new list of mode results, copies it into
 * modeDataList, and switches the sheet between a progress spinner, a terms card, result cards and
 * a no-result card. updateLayout recomputes width, margins and sheet height on resume and on
 * configuration change. Sheet expansion and card visibility are mirrored into the shared
 * BottomSheetHelper singleton, whose expansionState and initialized flag steer showCard and the
 * first-expand step. Delayed UI work is posted as numbered LensCardTask runnables, and timers are
 * kept in the disposables set.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import com.samsung.android.compat.SemCompat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ui.clicks.ClickDispatcher;
import app.listeners.DispatchRunnable;
import consumers.ErrorConsumer;
import app.display.DisplayInfo;
import app.vision.feature.VisionFeatureConfig;
import app.imageactivity.DelegateWrapper;
import app.imageactivity.ImageActivityCallback;
import app.imageactivity.ImageCallback;
import app.imageactivity.ReselectListener;
import app.imageactivity.UiHelper;
import app.layout.BottomSheetHelper;
import app.mode.BaseMode;
import app.precondition.PreConditionUtil;
import app.version.repository.TaggedHolder;
import io.reactivex.Observable;
import app.scheduler.MainScheduler;
import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;
import lens.viewmodel.LensModeViewModel;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.imageview.ShapeableImageView;
import com.samsung.android.sdk.scs.ai.translation.ListFilterPredicate;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.define.visionCameraDefine$ResponseResult;
import com.samsung.android.visionintelligence.feature.csc.CscImageSearch;
import com.samsung.android.visionintelligence.lens.data.cp.bing.ViewActionConsumer;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.lenscard.card.BaseViewCard;
import com.samsung.android.visionintelligence.lens.lenscard.card.PinterestViewCard;
import com.samsung.android.visionintelligence.lens.text.ITextFragmentHelpable;
import com.samsung.android.visionintelligence.lens.text.TextCheckHelper;
import com.samsung.android.visionintelligence.lens.text.TextFragment;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.ui.Background$PROPERTY;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;
import com.samsung.android.visionintelligence.viBaseActivity;
import com.samsung.android.visionintelligence.viImageActivity;

import io.reactivex.internal.observers.LambdaObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

public class LensCardFragment extends Fragment implements ITextFragmentHelpable {
    private static final String TAG = "j";
    public static final int DEFAULT_MODE = 0;
    /**
     * Milliseconds for showCard's 100-to-0 animator; it is set once, when the animator is first
     * created.
     */
    private static final int LENSCARD_ANIMATION_DURATION = 200;
    public LensModeViewModel viewModel;
    public BaseViewCard bingEntityCard;
    public View bingEntityDivider;
    public BaseViewCard bingGifCard;
    public View bingGifDivider;
    public BaseViewCard bingImageCard;
    public View bingImageDivider;
    public BaseViewCard bingVideoCard;
    public View bingVideoDivider;
    public BaseViewCard pinterestCard;
    public View bottomCpBackground;
    public RelativeLayout bottomCpLayout;
    public TextView bottomCpLogo;
    public LensCardBottomSheetBehavior bottomSheetBehavior;
    public ImageCallback backgroundController;
    public LensCardViewUtils cardHelper;
    public LinearLayout cardLinearLayout;
    public ImageView captureButton;
    public CoordinatorLayout coordinatorRoot;
    public io.reactivex.disposables.CompositeDisposable disposables;
    public ReselectListener modeController;
    public androidx.appcompat.view.menu.PreviewCallbacks arCallback;
    public DelegateWrapper activityHolder;
    public NestedScrollView mainLayout;
    /**
     * Read only by isCardAllowed in this class, so the extract button cannot appear in onResume
     * until this is true.
     */
    public boolean cameraReady = false;
    public ViewGroup bottomSheetUpperLayout;
    /**
     * Filled in onCreateView from the activity intent's LAUNCH_MODE extra, with 99 when there is
     * no activity or no extra, and passed to the permission and visibility checks.
     */
    public int activityId;
    /**
     * Replaced wholesale by onItemsChanged and emptied by resetCards; bindCardData reads only its
     * first entry.
     */
    public final ArrayList modeDataList = new ArrayList<>();
    /**
     * Gates the gallery button, lifts the capture button and guide text by the mode selector
     * height, and picks the mode-4 guide string.
     */
    public boolean modeSelectorShown;
    /**
     * Set by setMode; compared against raw mode numbers throughout, such as 4, 65, 9013 and the
     * card numbers in isCardAllowed.
     */
    public int visionMode;
    public RelativeLayout progressLayout;
    public RelativeLayout noResultLayout;
    public ShapeableImageView galleryButton;
    public ImageView moveToExtractTextButton;
    /**
     * Cleared by removeCard before it resets the cards, so a second removeCard call does nothing
     * until the flag is set true again; isCardShowing also requires it.
     */
    public boolean isCardShown = false;
    public Button rescanButton;
    public View rootView;
    public final LensCardEventHandler stateListener = new LensCardEventHandler(this);
    public final LensCardEventHandler layoutListener = new LensCardEventHandler(this);
    /**
     * Lets onItemsChanged log the shown result only for the first list that gets past the loading
     * branch.
     */
    public boolean isFirstUpdate = true;
    public RelativeLayout tosCard;
    public ImageView tosThumbnail;
    public TextView tosGuide;
    public ImageView tosArrow;
    public TextView noResultText;
    public TextView noResultSubText;
    public View handleView;
    public LensCardListener presenter;
    public TextView guideText;
    /**
     * Created lazily by showCard and reused afterwards; a running animation is cancelled before it
     * restarts.
     */
    public ValueAnimator cardAnimator;
    public TextCheckHelper textCheckHelper = null;
    /**
     * When true and no terms agreement is pending, onItemsChanged sets the sheet height and the
     * loading branch hides the extract and gallery buttons.
     */
    public boolean showOnResume;
    /**
     * Recomputed for each non-loading list in onItemsChanged; updateGuideMargin uses it to choose
     * the mode-4 guide string, and it decides whether the no-result card is shown.
     */
    public boolean allNoResult = false;
    public j8.ActionBarCallback actionBarCallback;
    public boolean observeAgain;

    /**
     * Sizes and styles the sheet in four steps: card width from the default display, root margin
     * and backgrounds, sheet height chosen by which layout is visible, then gallery button wiring.
     * onResume and onConfigurationChanged call it, so it must tolerate repeat calls.
     */
    public final void updateLayout() {
        BottomSheetHelper.getInstance();
        Context context = getContext();
        CoordinatorLayout cardRoot = coordinatorRoot;
        if (context != null && cardRoot != null) {
            ViewGroup.LayoutParams rootParams = cardRoot.getLayoutParams();
            // The application context is preferred for the display service lookup; if it is
            // missing, the fragment context is used and a warning is logged.
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            } else {
                Log.w("n", "setCameraConfig, application context is not available.");
            }
            Display display = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE))
                    .getDisplay(Display.DEFAULT_DISPLAY);
            int cardWidth;
            // With no default display the width stays 0, and that 0 is still written to the
            // coordinator root's layout params below.
            if (display == null) {
                Log.i("n", "getLensCardWidth, get display is null");
                cardWidth = 0;
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getRealMetrics(metrics);
                // Short and long sides are taken from the real metrics, so they do not depend on
                // rotation; rotation alone decides the portrait branch below.
                int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
                int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
                int rotation = display.getRotation();
                // Only ROTATION_0 and ROTATION_180 count as portrait, so ROTATION_90 and
                // ROTATION_270 take the landscape limits.
                boolean isPortrait = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
                int maxWidth;
                int limit = shortSide;
                // Tablet rule: in landscape the card is at most 830dp and 65% of the long side; in
                // portrait, at most 686dp and 86% of the short side. For example, a 1600px short
                // side gives a limit of 1376, and at a density of 2 the 686dp cap is 1372px, so
                // the card is 1372px wide.
                if (DisplayInfo.isTablet()) {
                    if (!isPortrait) {
                        maxWidth = FileUtil.dpToPx(830);
                        limit = (int) (longSide * 0.65F);
                    } else {
                        maxWidth = FileUtil.dpToPx(686);
                        limit = (int) (shortSide * 0.86F);
                    }
                } else if (!DisplayInfo.isFoldableWide()) {
                    // Phone portrait: if the width exceeds the height, limit equals the width, so
                    // the card fills the screen. Otherwise the card is the short side minus two
                    // side margins; for example, 1080px minus 2×24px gives 1032, because limit
                    // stays at the short side.
                    if (isPortrait) {
                        maxWidth = metrics.widthPixels;
                        if (maxWidth > metrics.heightPixels) {
                            limit = maxWidth;
                        } else {
                            maxWidth = shortSide - context.getResources()
                                    .getDimensionPixelSize(R.dimen.lens_card_background_side_margin) * 2;
                        }
                    } else {
                        // Phone landscape: at most 600dp and 75% of the long side; for example, a
                        // 2340px long side limits the card to 1755px.
                        maxWidth = FileUtil.dpToPx(600);
                        limit = (int) (longSide * 0.75F);
                    }
                } else {
                    // A wide foldable uses the tablet-portrait limits whatever the rotation.
                    maxWidth = FileUtil.dpToPx(686);
                    limit = (int) (shortSide * 0.86F);
                }
                // The smaller of the cap and the limit wins; an odd result such as 1375 is then
                // lowered to 1374.
                cardWidth = Math.min(maxWidth, limit);
                // keep the card width even
                if (cardWidth % 2 == 1) {
                    cardWidth--;
                }
            }
            // The width is applied only when both a context and the coordinator root exist; the
            // steps below run either way.
            rootParams.width = cardWidth;
            cardRoot.setLayoutParams(rootParams);
        }
        // The cast requires rootView's parent to use RelativeLayout params; wrap_content lets the
        // root follow the coordinator's fixed width, centred horizontally.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.lens_card_background_bottom_margin);

        rootView.setLayoutParams(params);

        // Backgrounds are set again on each call so that a theme or night-mode change picks up the
        // right drawables; the handle drawable follows the night bit of uiMode.
        if (mainLayout != null && getContext() != null) {
            mainLayout.setBackground(getContext().getDrawable(R.drawable.lenscard_cardview_background));
            if (handleView != null) {
                boolean isDarkModeEnable =
                        (getResources().getConfiguration().uiMode
                                & Configuration.UI_MODE_NIGHT_MASK)
                                == Configuration.UI_MODE_NIGHT_YES;
                handleView.setBackground(getContext().getDrawable(isDarkModeEnable ? R.drawable.sharesheet_handle_dark : R.drawable.sharesheet_handle));
            }
        }

        // tosCard and noResultLayout are dereferenced here, so this step relies on onCreateView
        // having found them; the terms card takes precedence over the no-result layout.
        if (bottomSheetBehavior != null && mainLayout != null && getContext() != null) {
            if (tosCard.getVisibility() == View.VISIBLE) {
                BottomSheetHelper.getInstance().setTosCardBehaviorHeight(getContext(), handleView, bottomSheetBehavior);
            } else if (noResultLayout.getVisibility() == View.VISIBLE) {
                // In the no-result case the gallery button and sheet content are hidden, and the
                // rest is left to LensCardTask code 7, posted after the current layout pass.
                galleryButton.setVisibility(View.INVISIBLE);
                mainLayout.setVisibility(View.INVISIBLE);
                mainLayout.post(new LensCardTask(this, 7));
            } else {
                BottomSheetHelper.getInstance().setLensCardBehaviorHeight(getContext(), bottomSheetBehavior);
            }

            // Copies the behaviour's live state into the helper before the visibility check reads
            // the helper's expansionState.
            BottomSheetHelper.getInstance().setCardExpansionState(bottomSheetBehavior.getState());
            if (BottomSheetHelper.getInstance().expansionState !=
                    BottomSheetBehavior.STATE_HIDDEN &&
                    BottomSheetHelper.getInstance().isCardVisible()) {
                BottomSheetHelper.getInstance().onCardVisible();
            }
        }

        // Each listener in BottomSheetHelper.listeners is handed to an IntValueConsumer built from
        // mainLayout's current top, the same value getLayoutHeight returns.
        final NestedScrollView nestedScrollView = mainLayout;
        if (nestedScrollView != null) {
            BottomSheetHelper bottomSheetHelper = BottomSheetHelper.getInstance();
            final int cardTop = nestedScrollView.getTop();
            ArrayList listeners = bottomSheetHelper.listeners;
            if (listeners.size() > 0) {
                listeners.forEach(new IntValueConsumer(cardTop, 1));
            }
        }

        // Gallery wiring applies only when the presenter is an ImageActivityCallback, whose
        // activityRef must hold a viImageActivity; its lifecycleCallback becomes the click
        // listener.
        if ((galleryButton != null) && (presenter instanceof ImageActivityCallback)) {
            galleryButton.setClipToOutline(true);
            ImageActivityCallback callback = (ImageActivityCallback) presenter;
            if (galleryButton != null) {
                galleryButton.setOnClickListener(((viImageActivity) callback.activityRef.get()).lifecycleCallback);
            }
            ImageActivityCallback iconCallback = (ImageActivityCallback) presenter;
            if (galleryButton != null) {
                ((viImageActivity) iconCallback.activityRef.get()).setGalleryIconBackground(galleryButton);
            }
            // Enlarges the gallery button's touch area using the same dp values that
            // updateGalleryButton uses when it shows the button.
            ScreenUiUtils.expandTouchArea(galleryButton, FileUtil.dpToPx(4), FileUtil.dpToPx(15), FileUtil.dpToPx(24), FileUtil.dpToPx(10));
        }
    }

    /**
     * Restyles the no-result card so it follows the current configuration; the rescan button
     * appears only when PreConditionUtil.isCameraPermissionNeeded holds for activityId.
     */
    public final void updateNoResultLayout() {
        boolean isCameraPermissionNeeded = PreConditionUtil.isCameraPermissionNeeded(activityId);
        if (isCameraPermissionNeeded) {
            if (getContext() != null) {
                rescanButton.setBackground(getContext().getDrawable(R.drawable.lenscard_base_result_button_background));
            }
            rescanButton.setTextAppearance(R.style.lenscard_rescan_text);
            rescanButton.setVisibility(View.VISIBLE);
        } else {
            rescanButton.setVisibility(View.GONE);
        }

        noResultText.setTextAppearance(R.style.lenscard_no_result_title);
        if (getContext() != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noResultText.getLayoutParams();
            // Four top margins are possible: with or without the rescan button, crossed with
            // tablet-or-wide-foldable versus phone. Rescan visibility is read after it was set
            // above, so both steps must keep this order.
            boolean isTablet = DisplayInfo.isTablet() || DisplayInfo.isFoldableWide();
            if (rescanButton.getVisibility() == View.VISIBLE) {
                params.topMargin = getContext().getResources().getDimensionPixelSize(isTablet ? R.dimen.no_result_card_top_margin_tablet : R.dimen.no_result_card_top_margin);
            } else {
                params.topMargin = getContext().getResources().getDimensionPixelSize(isTablet ? R.dimen.no_result_card_top_margin_tablet_without_rescan : R.dimen.no_result_card_top_margin_without_rescan);
            }
            noResultText.setLayoutParams(params);
        }
        noResultSubText.setTextAppearance(R.style.lenscard_no_result_sub_text);
        // The selectable background is applied after the text appearance; both are re-applied on
        // each call.
        LensCardViewUtils.applySelectableBackground(getContext(), noResultText);
        LensCardViewUtils.applySelectableBackground(getContext(), noResultSubText);
    }

    /**
     * Re-applies the extract button's background, icon, outline clipping and wider touch area;
     * setExtractButtonVisible calls it each time the button is shown.
     */
    public final void updateExtractButton() {
        if (moveToExtractTextButton != null && getContext() != null) {
            moveToExtractTextButton.setBackground(getContext().getDrawable(R.drawable.text_extract_button_on_cardview_background));
            LensCardViewUtils.applySelectableBackground(getContext(), moveToExtractTextButton);
            moveToExtractTextButton.setImageResource(R.drawable.text_extract_button_on_cardview_icon);
            moveToExtractTextButton.setClipToOutline(true);
            ScreenUiUtils.expandTouchArea(moveToExtractTextButton, FileUtil.dpToPx(15), FileUtil.dpToPx(15), FileUtil.dpToPx(4), FileUtil.dpToPx(10));
        }
    }

    /**
     * Acts only when the card is marked shown; the flag is cleared before resetCards, so
     * resetCards runs once for each shown card.
     */
    public final void removeCard() {
        Log.d(TAG, "remove card");
        if (mainLayout != null && isCardShown) {
            Log.d(TAG, "start animation");
            isCardShown = false;
            resetCards();
        }
    }

    /**
     * Maps the entry's status to a response result: COMPLETE gives OK, NORESULT gives no response,
     * and TOS gives the terms result. Any other status, such as loading, passes null. Both
     * presenter callbacks receive the same mode and result, updated first and received second.
     * position must index into modeList.
     */
    public final void reportModeStatus(int position, ArrayList modeList) {
        BaseModeData.Status baseModeData$Status = ((BaseMode) modeList.get(position)).getStatus();
        visionCameraDefine$ResponseResult modeResult = null;
        if (baseModeData$Status == BaseModeData.Status.STATUS_COMPLETE) {
            modeResult = visionCameraDefine$ResponseResult.RES_RESPONSE_OK;
        } else if (baseModeData$Status == BaseModeData.Status.STATUS_NORESULT) {
            modeResult = visionCameraDefine$ResponseResult.RES_NO_RESPONSE;
        } else if (baseModeData$Status == BaseModeData.Status.STATUS_TOS) {
            modeResult = visionCameraDefine$ResponseResult.RES_TOS;
        }
        int visionMode = ((BaseMode) modeList.get(position)).getVisionMode();
        presenter.onCardResultUpdated(visionMode, modeResult);
        presenter.onCardResultReceived(visionMode, modeResult);
    }

    /**
     * The gallery button is visible only when the mode selector is shown, isCardShowing holds and
     * the caller passes true. The extract button is moved next to the gallery button with a 6dp
     * margin, or to the parent end with 24dp.
     */
    public final void updateGalleryButton(boolean cardVisibility) {
        if (galleryButton != null) {
            boolean visibility =
                    modeSelectorShown && isCardShowing() && cardVisibility;
            galleryButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
            if (moveToExtractTextButton != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moveToExtractTextButton.getLayoutParams();
                if (visibility) {
                    params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    params.addRule(RelativeLayout.START_OF, R.id.gallery_button_on_card);
                    params.setMarginEnd(FileUtil.dpToPx(6));
                } else {
                    params.removeRule(RelativeLayout.START_OF);
                    params.addRule(RelativeLayout.ALIGN_PARENT_END);
                    params.setMarginEnd(FileUtil.dpToPx(24));
                }
                moveToExtractTextButton.setLayoutParams(params);
                moveToExtractTextButton.postInvalidate();
            }
            // Hiding the gallery button also hides the extract button, so every call with false,
            // such as from resetCards, takes both down.
            if (visibility) {
                ScreenUiUtils.expandTouchArea(galleryButton, FileUtil.dpToPx(4), FileUtil.dpToPx(15), FileUtil.dpToPx(24), FileUtil.dpToPx(10));
            } else {
                setExtractButtonVisible(false);
            }
        }
    }

    /**
     * Positions the capture button, or the guide text when the capture button is turned off. The
     * log shows whether rotation is 1 or 3, the 90 and 270 degree Surface constants.
     */
    public final void setGuideCaptureButton() {
        int rotation = DisplayInfo.getDisplayRotation(getContext());
        Log.d(TAG, "setGuideCaptureButton : " + (rotation == 1 || rotation == 3));

        Context context = getContext();
        boolean showCaptureButton = true;
        // When the Espresso class is on the classpath the capture button is always treated as
        // enabled; otherwise the shared preference decides, defaulting to true, and a null context
        // counts as off.
        try {
            Class.forName("androidx.test.espresso.Espresso");
        } catch (ClassNotFoundException e) {
            showCaptureButton = context != null && context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).getBoolean("switch_preference_show_capture_button", true);
        }
        if (showCaptureButton) {
            View view = captureButton;
            if (view != null) {
                ViewGroup.MarginLayoutParams moveCaptureButtonLayoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                // The bottom margin is the base dimension, lowered by the mode selector height
                // while the selector is shown; for example, 120px − 80px gives 40px.
                moveCaptureButtonLayoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.object_identifier_button_margin_bottom) + (modeSelectorShown ? -getResources().getDimensionPixelOffset(R.dimen.mode_selector_bottom_height) : 0));
                view.setLayoutParams(moveCaptureButtonLayoutParams);
            }
        } else if (guideText != null) {
            updateGuideMargin(guideText);
        }
        // The ripple background is applied in both branches, whenever the capture button exists.
        if (captureButton != null) {
            captureButton.setBackground(captureButton.getContext().getDrawable(R.drawable.capture_button_with_ripple));
        }
    }

    /**
     * Shows or hides whichever guide view is active, the capture button or the guide text. A show
     * request while the mode selector is up returns at once, so the selector keeps priority.
     */
    public final void updateGuideVisibility(boolean guideVisibility) {
        if (guideVisibility && modeSelectorShown) {
            return;
        }
        Context context = getContext();
        boolean showCaptureButton;
        try {
            Class.forName("androidx.test.espresso.Espresso");
            showCaptureButton = true;
        } catch (ClassNotFoundException e) {
            showCaptureButton = (context != null && context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).getBoolean("switch_preference_show_capture_button", true));
        }

        View guideView;
        // The inactive view is hidden at once. When hiding, the capture button also goes invisible
        // here rather than waiting for the timer.
        if (showCaptureButton) {
            if (guideText != null) {
                guideText.setVisibility(View.INVISIBLE);
            }
            guideView = captureButton;
            if (!guideVisibility) {
                if (guideView != null) {
                    guideView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (captureButton != null) {
                captureButton.setVisibility(View.INVISIBLE);
            }
            guideView = guideText;
        }
        if (guideView != null) {
            if (guideVisibility) {
                setGuideCaptureButton();
            }
            // The final visibility is applied by CardVisibilityObserver after a 500ms timer on the
            // main scheduler. The subscription goes into disposables, so clear() or dispose()
            // cancels a pending change; errors go to ErrorConsumer(25).
            io.reactivex.disposables.Disposable observer = Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(MainScheduler.getScheduler())
                    .subscribe(new CardVisibilityObserver(this, guideView, guideVisibility), new ErrorConsumer(25));
            disposables.add(observer);
        }
    }

    /**
     * Empties the data list, hides the sheet content, the provider header, the extract and gallery
     * buttons, then tells the helper the card is invisible and resets its visibilityState to 0.
     */
    public final void resetCards() {
        ArrayList arrayList = modeDataList;
        if (arrayList != null) {
            arrayList.clear();
        }
        if (mainLayout != null) {
            mainLayout.setVisibility(View.INVISIBLE);
        }
        if (bottomCpLayout != null) {
            bottomCpLayout.setVisibility(View.INVISIBLE);
        }
        setExtractButtonVisible(false);
        updateGalleryButton(false);
        BottomSheetHelper.getInstance().onCardInvisible();
        BottomSheetHelper.getInstance().visibilityState = 0;
    }

    /**
     * Lays the sheet out again and rebinds the first entry, for a fragment that is reused.
     */
    public final void refreshCard() {
        updateLayout();
        bindCardData();
    }

    /**
     * Stores the mode before updateGuideVisibility, because the guide path reads visionMode
     * through updateGuideMargin.
     */
    public final void setMode(int mode) {
        androidx.activity.StringLogHelpers.logDebug(mode, "setMode : ", TAG);
        this.visionMode = mode;
        updateGuideVisibility(true);
    }

    /**
     * The button is restyled only when it is shown. GONE, not INVISIBLE, lets the gallery button's
     * START_OF rule collapse when it is hidden.
     */
    public final void setExtractButtonVisible(boolean visible) {
        if (moveToExtractTextButton != null) {
            if (visible) {
                updateExtractButton();
            }
            moveToExtractTextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the guide's bottom margin, minus the selector height while the selector is shown. For a
     * TextView it also picks the text: in mode 4 with the selector up it shows extract_null_text
     * if allNoResult is true, otherwise the drag hint; in mode 4 without the selector it shows
     * find_some_text_to_copy; any other mode gets looking_for_something.
     */
    public final void updateGuideMargin(View guideView) {
        ViewGroup.MarginLayoutParams guideLayoutParams = (ConstraintLayout.LayoutParams) guideView.getLayoutParams();
        guideLayoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.guide_bottom_margin) + (modeSelectorShown ? -getResources().getDimensionPixelOffset(R.dimen.mode_selector_bottom_height) : 0));
        guideView.setLayoutParams(guideLayoutParams);
        if (guideView instanceof TextView) {
            // Refreshes DisplayInfo before getLongSide, so the maximum width is the current long
            // side minus two guide margins.
            DisplayInfo.updateDisplayInfo(getContext());
            TextView guideTextView = (TextView) guideView;
            int guideTextId = visionMode == 4 ? (modeSelectorShown ?
                    (allNoResult ?
                            R.string.extract_null_text
                            : R.string.drag_tab_on_highlighted_text_to_select_it
                    )
                    : R.string.find_some_text_to_copy
            ) : R.string.looking_for_something;
            guideTextView.setText(guideTextId);
            guideTextView.setMaxWidth(DisplayInfo.getLongSide() - (getResources().getDimensionPixelSize(R.dimen.guide_horizontal_margin) * 2));
        }
    }

    /**
     * Brings the screen back to its resting look on resume: gradation background, AR engine and
     * mode buttons enabled, no dim and no dark switch, zero activity dim, untinted action bar.
     * Then it asks for the guide to be shown.
     */
    public final void resumeCallback() {
        ImageCallback imageCallback = backgroundController;
        if (imageCallback != null) {
            imageCallback.setBackgroundWindow(Background$PROPERTY.GRADATION);
        }
        androidx.appcompat.view.menu.PreviewCallbacks arCallback = this.arCallback;
        if (arCallback != null) {
            arCallback.setVisibilityModeButtonLayout(true);
            arCallback.setEngineEnable(true);
            arCallback.clearDimWindow();
            Log.d("ARCallbackForPreviewActivity", "mARcallback.setDarkSwitch : false");
            arCallback.setDarkSwitch(false);
        }

        DelegateWrapper delegateWrapper = activityHolder;
        if (delegateWrapper != null) {
            ((viBaseActivity) delegateWrapper.activity).setDimLevel(0f);
            viActionBar viActionBar = ((viBaseActivity) activityHolder.activity).actionBar;
            if (viActionBar != null) {
                viActionBar.setTintColor(false);
            }
        }
        updateGuideVisibility(true);
    }

    /**
     * Binds only the first entry, and only when VisionModeChecks.isDiscoverCardMode accepts its mode. An empty list returns.
     */
    public final void bindCardData() {
        ArrayList modeList = modeDataList;
        if (modeList == null || modeList.size() == 0 || !com.bumptech.glide.VisionModeChecks.isDiscoverCardMode(((BaseMode) modeList.get(0)).getVisionMode())) {
            return;
        }

        // Passes the provider header, pinterestCard and mainLayout with the first entry, so
        // entries later in the list do not affect this binding.
        LensCardViewUtils.updateCardTranslation(bottomCpLayout, pinterestCard, mainLayout, (BaseMode) modeList.get(0));
    }

    /**
     * Returns mainLayout's top offset, the same value updateLayout hands to the BottomSheetHelper
     * listeners.
     */
    @Override
    public final int getLayoutHeight() {
        return mainLayout.getTop();
    }

    /**
     * Hiding is posted as LensCardTask code 12 on mainLayout, so it runs after any pending layout
     * pass; with no mainLayout nothing happens.
     */
    @Override
    public final void hideCards() {
        Log.d(TAG, "hide card");
        View view = mainLayout;
        if (view != null) {
            view.post(new LensCardTask(this, 12));
        }
    }

    /**
     * When the extract button is checked and the guide already shows "no text found", that message
     * is kept visible. guideText is read in that test before the null check of the last branch.
     */
    @Override
    public final void hideGuideText(boolean extractButtonChecked) {
        if (!isAdded()) {
            Log.w(TAG, "hideGuideText return, Fragment is not attached.");
        } else if (extractButtonChecked && guideText.getText().equals
                (getText(R.string.extract_null_text))) {
            Log.d(TAG, "hideGuideText() skip to invisible.Because of No text found");
        } else if (guideText != null) {
            guideText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * updateLayout runs first so width and sheet height use the new configuration before
     * restyling. Card and divider restyling happens only for modes VisionModeChecks.isDiscoverCardMode accepts. getContext() is
     * read without a null check here.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        updateLayout();

        if (com.bumptech.glide.VisionModeChecks.isDiscoverCardMode(visionMode)) {
            // Each of the five cards is given newConfig through CallbackDispatcher(newConfig, 13),
            // and each of the four dividers gets the current divider colour through
            // IntValueConsumer.
            Arrays.stream(new BaseViewCard[]{bingEntityCard, bingVideoCard, bingGifCard, bingImageCard, pinterestCard})
                    .forEach(new com.samsung.android.sdk.scs.ai.asr.tasks.CallbackDispatcher(newConfig, 13));
            int divider = getContext().getColor(R.color.cardview_divider);
            Arrays.stream(new View[]{bingEntityDivider, bingVideoDivider, bingGifDivider, bingImageDivider})
                    .forEach(new IntValueConsumer(divider, 0));
        }

        updatePoweredByLogo();
        // LensCardTask code 5 is posted after the layout pass that updateLayout triggered.
        mainLayout.post(new LensCardTask(this, 5));
        if (tosCard != null) {
            LensCardViewUtils.applySelectableBackground(getContext(), tosCard);
        }
        if (tosGuide != null) {
            tosGuide.setTextAppearance(R.style.lenscard_show_more_result_title);
        }

        updateNoResultLayout();
        updateExtractButton();

        if (guideText != null) {
            updateGuideMargin(guideText);
        }

        setGuideCaptureButton();

        // The gradation background is restored only while ScreenUiUtils.enabled is false.
        if (backgroundController != null && !ScreenUiUtils.enabled) {
            backgroundController.setBackgroundWindow(Background$PROPERTY.GRADATION);
        }
    }

    /**
     * Inflates the layout and caches each view. Order matters: disposables must exist before
     * updateGuideVisibility(true), which adds a timer. updateGalleryButton(false) runs while
     * moveToExtractTextButton is still null, so the extract button is hidden by its own
     * setExtractButtonVisible(false) call.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lenscard_fragment, container, false);
        coordinatorRoot = rootView.findViewById(R.id.lenscard_cardview_root_layout);
        Context context = getContext();
        // An outline provider is set only when a context exists; clipping to the outline is turned
        // on in either case.
        coordinatorRoot.setOutlineProvider(context == null ? null : new com.google.android.material.chip.AppOutlineProvider(context, 1));
        coordinatorRoot.setClipToOutline(true);
        mainLayout = rootView.findViewById(R.id.main_layout);
        Context context2 = getContext();
        mainLayout.setOutlineProvider(context2 != null ? new com.google.android.material.chip.AppOutlineProvider(context2, 1) : null);
        mainLayout.setClipToOutline(true);
        // Layout changes of the sheet content are reported to SheetStateCallback(this, 1);
        // onViewCreated registers variant 0 for sheet state changes.
        mainLayout.addOnLayoutChangeListener(new SheetStateCallback(this, 1));
        cardLinearLayout = rootView.findViewById(R.id.cardview_linear_layout);
        handleView = rootView.findViewById(R.id.cardview_handle);
        bingEntityCard = (BaseViewCard) mainLayout.findViewById(R.id.cardview_bing_entity);
        bingVideoCard = (BaseViewCard) mainLayout.findViewById(R.id.cardview_bing_video);
        bingGifCard = (BaseViewCard) mainLayout.findViewById(R.id.cardview_bing_gif);
        bingImageCard = (BaseViewCard) mainLayout.findViewById(R.id.cardview_bing_image);
        pinterestCard = (BaseViewCard) mainLayout.findViewById(R.id.cardview_pinterest);
        bingEntityDivider = mainLayout.findViewById(R.id.divider_bing_entity);
        bingVideoDivider = mainLayout.findViewById(R.id.divider_bing_video);
        bingGifDivider = mainLayout.findViewById(R.id.divider_bing_gif);
        bingImageDivider = mainLayout.findViewById(R.id.divider_bing_image);
        progressLayout = rootView.findViewById(R.id.lenscard_progress_layout);
        noResultLayout = (RelativeLayout) mainLayout.findViewById(R.id.lenscard_no_result);
        noResultText = (TextView) mainLayout.findViewById(R.id.lenscard_no_result_text);
        noResultSubText = (TextView) mainLayout.findViewById(R.id.lenscard_no_result_sub_text);
        rescanButton = mainLayout.findViewById(R.id.lenscard_no_result_rescan_button);
        rescanButton.setClipToOutline(true);
        // The three LensCardClickListener codes used here are 1 for rescan, 0 for the extract
        // button and 2 for the capture button.
        rescanButton.setOnClickListener(new LensCardClickListener(this, 1));
        tosCard = (RelativeLayout) mainLayout.findViewById(R.id.tos_card);
        tosThumbnail = (ImageView) tosCard.findViewById(R.id.tos_image_thumbnail);
        tosGuide = (TextView) tosCard.findViewById(R.id.tos_guide);
        tosArrow = (ImageView) tosCard.findViewById(R.id.tos_image_arrow);
        // The cards are reset before the progress and no-result layouts are hidden, so a fresh
        // view starts with no result content.
        resetCardViews();
        progressLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        bottomSheetUpperLayout =
                rootView.findViewById(R.id.bottom_sheet_upper_layout);
        galleryButton = rootView.findViewById(R.id.gallery_button_on_card);
        updateGalleryButton(false);
        moveToExtractTextButton = rootView.findViewById(R.id.move_to_extract_text_button);
        if (moveToExtractTextButton != null) {
            moveToExtractTextButton.setOnClickListener(
                    new LensCardClickListener(this, 0)
            );
            setExtractButtonVisible(false);
        }
        bottomCpLayout = rootView.findViewById(R.id.lenscard_cardview_bottom_cp_layout);
        bottomCpBackground = rootView.findViewById(R.id.lenscard_cardview_bottom_cp_background);
        bottomCpBackground.setOnTouchListener(new com.google.android.material.search.TouchBlocker(1));
        bottomCpLogo =
                (TextView) rootView.findViewById(R.id.lenscard_cardview_bottom_cp_logo);
        guideText = rootView.findViewById(R.id.txt_guide);
        captureButton = (ImageView) rootView.findViewById(R.id.capture_bt);
        captureButton.setOnClickListener(new LensCardClickListener(this, 2));
        UiHelper.INSTANCE.attachTestLongClick(captureButton);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Falls back to 99 when there is no activity or the intent lacks LAUNCH_MODE.
        activityId = Optional.ofNullable(getActivity()).map(activity -> activity.getIntent().getIntExtra("LAUNCH_MODE", 99)).orElse(99);
        updateGuideVisibility(true);
        // CardActionConsumer(this, 0) is applied to the video, gif, image and pinterest cards; the
        // entity card is not in this list.
        Arrays.stream(new BaseViewCard[]{bingVideoCard, bingGifCard
                , bingImageCard, pinterestCard}).forEach(new CardActionConsumer(this, 0));
        cardHelper = new LensCardViewUtils();
        return rootView;
    }

    /**
     * Disposing here, after clear() in onDestroyView, makes disposables refuse any later
     * additions.
     */
    @Override
    public final void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Tears down per-view state, while the fragment itself may be reused later. LensCardTask code
     * 2 is run on the UI thread through the activity.
     */
    @Override
    public final void onDestroyView() {
        Log.d(TAG, "onDestroyView()");
        super.onDestroyView();
        Log.d(TAG, "removeObserver");
        if (getActivity() != null) {
            getActivity().runOnUiThread(new LensCardTask(this, 2));
        }
        // Only clear() is called here; dispose() is left to onDestroy.
        disposables.clear();
        // After the views are reset, updateGuideVisibility(false) still schedules a timer; clear()
        // leaves the set usable, and onDestroy's dispose cancels the timer if it is still pending.
        resetCardViews();
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        if (noResultLayout != null) {
            noResultLayout.setVisibility(View.GONE);
        }
        updateGuideVisibility(false);
        // onDestoryView is called only when the pinterest slot holds a PinterestViewCard.
        if (pinterestCard instanceof PinterestViewCard) {
            ((PinterestViewCard) this.pinterestCard).onDestoryView();
        }
    }

    /**
     * On resume: the gallery button follows whether the card is showing, the screen look is
     * restored, the sheet is re-laid out, the extract button follows isCardAllowed, and
     * LensCardTask code 0 is posted after layout.
     */
    @Override
    public final void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        updateGalleryButton(isCardShowing());
        resumeCallback();
        updateLayout();
        setExtractButtonVisible(isCardAllowed());
        View mainLayout1 = mainLayout;
        if (mainLayout1 != null) {
            mainLayout1.post(new LensCardTask(this, 0));
        }
    }

    /**
     * Requires mainLayout to be a CoordinatorLayout child with a BottomSheetBehavior, and throws
     * IllegalArgumentException otherwise. The behaviour is then cast to
     * LensCardBottomSheetBehavior and gets SheetStateCallback variant 0.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams)
                .getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        LensCardBottomSheetBehavior sheetBehavior = bottomSheetBehavior = (LensCardBottomSheetBehavior) behavior;
        SheetStateCallback sheetCallback = new SheetStateCallback(this, 0);
        sheetBehavior.addBottomSheetCallback(sheetCallback);

        FragmentActivity activity = getActivity();
        // The view model is taken from the activity, so it is shared with other users of that
        // activity; the activity must implement ViewModelStoreOwner.
        viewModel = new TaggedHolder((ViewModelStoreOwner) activity).
                getViewModel(LensModeViewModel.class);

        if (getActivity() != null) {
            // LensCardTask code 3 runs on the UI thread only when an activity is attached.
            getActivity().runOnUiThread(new LensCardTask(this, 3));
        }
    }

    /**
     * A hide request takes effect only if the sheet is hideable and not already hidden; it also
     * zeroes the helper's visibilityState and, in mode 4, hides the guide text. Any other state
     * that differs from the current one clears the helper's initialized flag. That lets
     * onItemsChanged run its first-expand step again and lets showCard animate again.
     */
    @Override
    public final void setCardExpansionState(int state) {
        if (bottomSheetBehavior == null) {
            return;
        }
        if (state == BottomSheetBehavior.STATE_HIDDEN) {
            if (bottomSheetBehavior.isHideable() && bottomSheetBehavior
                    .getState() != BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                BottomSheetHelper.getInstance().setCardExpansionState(BottomSheetBehavior.STATE_HIDDEN);
                BottomSheetHelper.getInstance().visibilityState = 0;
                if (visionMode == 4
                        && guideText != null) {
                    guideText.setVisibility(View.INVISIBLE);
                }
            }
            return;
        }
        if (bottomSheetBehavior.getState() != state) {
            BottomSheetHelper.getInstance().initialized = false;
            bottomSheetBehavior.setState(state);
            BottomSheetHelper.getInstance().setCardExpansionState(state);
        }
    }

    /**
     * Only the two text-mode guide strings replace the text; other ids just hide a visible spinner
     * when non-zero, and 0 changes nothing. When the guide ends up showing the "no text found"
     * message, LensCardTask code 1 is posted to run one second later.
     */
    @Override
    public final void setTextFragmentGuideText(int resId) {
        if (!isAdded()) {
            Log.w(TAG, "setTextFragmentGuideText return, Fragment is not attached.");
        } else {
            if (resId == R.string.extract_null_text || resId == R.string.drag_tab_on_highlighted_text_to_select_it) {
                guideText.setText(resId);
            }
            if (resId != 0 && progressLayout.getVisibility() == View.VISIBLE) {
                progressLayout.setVisibility(View.GONE);
            }

            if (guideText.getText().equals(getText(R.string.extract_null_text))) {
                guideText.postDelayed(new LensCardTask(this, 1), 1000L);
            }

        }
    }

    /**
     * A divider shows only when the card above it is visible and ListFilterPredicate(4) matches at least one card
     * below it. The order is entity, video, gif, image, pinterest.
     */
    public final void updateDividers() {
        setViewVisible(bingEntityDivider, isAnyCardVisible(bingEntityCard, bingVideoCard, bingGifCard, bingImageCard, pinterestCard));
        setViewVisible(bingVideoDivider, isAnyCardVisible(bingVideoCard, bingGifCard, bingImageCard, pinterestCard));
        setViewVisible(bingGifDivider, isAnyCardVisible(bingGifCard, bingImageCard, pinterestCard));
        setViewVisible(bingImageDivider, isAnyCardVisible(bingImageCard, pinterestCard));
    }

    /**
     * A null view is ignored. Hidden views become GONE, so they take no space in the card column.
     */
    public static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The base card must itself be visible, and ListFilterPredicate(4) is tested only against the
     * cards listed after it.
     */
    public static boolean isAnyCardVisible(View baseCard, View... refCards) {
        return baseCard != null && baseCard.getVisibility() == View.VISIBLE && Arrays.stream(refCards).anyMatch(new ListFilterPredicate(4));
    }

    public final void resetCardViews() {
        // ViewActionConsumer(1) is applied to the terms card and the five result cards but not to
        // the dividers; the loading branch of onItemsChanged calls updateDividers right after
        // this.
        Arrays.stream(new View[]{tosCard, bingEntityCard, bingVideoCard, bingGifCard, bingImageCard, pinterestCard}).forEach(new ViewActionConsumer(1));
    }

    /**
     * True only when mainLayout exists, is VISIBLE, and isCardShown is set; an INVISIBLE layout
     * counts as not showing.
     */
    public final boolean isCardShowing() {
        boolean isShowing = mainLayout != null
                && mainLayout.getVisibility() == View.VISIBLE && isCardShown;
        androidx.activity.StringLogHelpers.logDebugFlag("isShowing : ", TAG, isShowing);
        return isShowing;
    }

    /**
     * True only when the selector is up, the camera is ready, ScreenUiUtils.enabled is off, a
     * context exists, VisionModeChecks.isVisibleMode accepts, and visionMode is one of the five listed values. 9015, which
     * fills the entity card, is not among them.
     */
    public final boolean isCardAllowed() {
        boolean isModeSelectorFragmentResumed = modeSelectorShown;
        boolean isCameraReady = cameraReady;
        boolean isCardVisible = false;
        Context context = getContext();
        int visionMode = this.visionMode;
        int activityId = this.activityId;
        // isVisibleMode is asked about mode 4 for this activityId, not about the current
        // visionMode, which the switch below checks separately.
        if (isModeSelectorFragmentResumed && isCameraReady && !ScreenUiUtils.enabled
                && context != null && com.bumptech.glide.VisionModeChecks.isVisibleMode(
                context, 4, activityId)) {
            switch (visionMode) {
                case 256:
                case 9013:
                case 10001:
                case 10002:
                case 10003:
                    isCardVisible = true;
                    break;
                default:
            }
        }
        return isCardVisible;
    }

    /**
     * Replaces the stored list, then either shows the loading spinner and returns, or shows the
     * card and handles each entry by status. Afterwards it settles the no-result and guide state
     * from the first entry and logs the first shown result once.
     */
    public final void onItemsChanged(int type, ArrayList modeList) {
        androidx.activity.StringLogHelpers.logDebug(type, "notifyItemChanged : ", TAG);

        modeDataList.clear();
        modeDataList.addAll(modeList);

        if (showOnResume && !PreConditionUtil.isTosAgreeNeeded(getContext(), visionMode)) {
            BottomSheetHelper bottomSheetHelper = BottomSheetHelper.getInstance();
            Context context = getContext();
            LensCardBottomSheetBehavior sheetBehavior = bottomSheetBehavior;
            bottomSheetHelper.setLensCardBehaviorHeight(context, sheetBehavior);
        }

        // The list counts as still loading when no entry matches ListFilterPredicate(5) and the list is neither
        // all ListFilterPredicate(6) nor all ListFilterPredicate(7). This branch always returns, so no card content is bound while
        // loading.
        if (modeList.stream().noneMatch(new ListFilterPredicate(5))
                && !modeList.stream().allMatch(new ListFilterPredicate(6))
                && !modeList.stream().allMatch(new ListFilterPredicate(7))) {
            // The spinner set-up runs only while progressLayout is GONE, so repeated loading lists
            // do not restart it. mainLayout and handleView are dereferenced here.
            if (progressLayout != null && progressLayout.getVisibility() == View.GONE) {
                if (showOnResume && !PreConditionUtil.isTosAgreeNeeded(getContext(), visionMode)) {
                    setExtractButtonVisible(false);
                    updateGalleryButton(false);
                }
                // Loading hides the handle and the result cards, recomputes the dividers, and
                // shows a small spinner with a "searching" description. mainLayout goes INVISIBLE,
                // which the block below uses to reveal the card once results arrive.
                LensCardViewUtils.updateBottomSheetState(bottomSheetBehavior, BaseModeData.Status.STATUS_LOADING, visionMode);
                handleView.setVisibility(View.GONE);
                resetCardViews();
                updateDividers();
                hideGuideText(false);
                ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) progressLayout.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.progress_circle_size_small);
                progressLayout.setLayoutParams(layoutParams);
                progressLayout.setContentDescription(getString(R.string.searching));
                mainLayout.setVisibility(View.INVISIBLE);
                BottomSheetHelper.getInstance().setLensCardBehaviorHeight(getContext(), bottomSheetBehavior);
                progressLayout.setVisibility(View.VISIBLE);
                // LensCardTask code 8 is posted to run one second after the spinner appears.
                progressLayout.postDelayed(new LensCardTask(this, 8), 1000L);
                BottomSheetHelper.getInstance().onCardVisible();
            }
            return;
        }
        // An invisible mainLayout marks a card not yet shown. If ScreenUiUtils.enabled is set the
        // whole update stops here, so no entries are bound; otherwise showCard runs unless the
        // helper reports the sheet hidden.
        if (mainLayout != null && mainLayout.getVisibility() == View.INVISIBLE) {
            if (ScreenUiUtils.enabled) {
                return;
            }
            if (BottomSheetHelper.getInstance().expansionState != BottomSheetBehavior.STATE_HIDDEN) {
                showCard();
            }
        }

        // In mode 4, allNoResult is true unless some entry is a TextModeData with non-empty
        // recognizedText. For example, entries with "" and "abc" give false, and an empty list
        // gives true. Other modes require every entry to match ListFilterPredicate(3).
        if (visionMode == 4) {
            Iterator iterator = modeList.iterator();
            boolean noResult;
            while (true) {
                if (iterator.hasNext()) {
                    BaseMode baseModeData = (BaseMode) iterator.next();
                    if (baseModeData instanceof TextModeData && !TextUtils.isEmpty(((TextModeData) baseModeData).recognizedText)) {
                        noResult = false;
                    } else {
                        continue;
                    }
                } else {
                    noResult = true;
                }

                allNoResult = noResult;
                break;
            }
        } else {
            allNoResult = modeList.stream().allMatch(new ListFilterPredicate(3));
        }

        Iterator it = modeList.iterator();

        while (it.hasNext()) {
            BaseMode baseMode = (BaseMode) it.next();

            // A terms entry sets the sheet to the TOS state and height, hides the spinner, and
            // shows the entry's dummy bitmap as a thumbnail. The description is built from
            // tosGuide's text, not its old description, so repeated calls do not keep growing it.
            if (baseMode.getStatus() == BaseModeData.Status.STATUS_TOS) {

                LensCardViewUtils.updateBottomSheetState(bottomSheetBehavior,
                        BaseModeData.Status.STATUS_TOS, visionMode);
                BottomSheetHelper.getInstance().
                        setTosCardBehaviorHeight(getContext(), handleView, bottomSheetBehavior);
                progressLayout.setVisibility(View.GONE);
                tosThumbnail.setClipToOutline(true);
                tosThumbnail.setImageBitmap(baseMode.getDummyBitmap());
                tosGuide.setContentDescription(
                        tosGuide.getText() +
                                getContext().getString(R.string.comma)
                                + getContext().getString(R.string.button));
                // In right-to-left locales the arrow is turned 180 degrees only when its rotation
                // is 0, so repeated updates do not turn it back.
                if (ScreenUiUtils.isRightToLeftLocale()) {
                    tosArrow.setRotation(tosArrow.getRotation() == 0 ? 180 : tosArrow.getRotation());
                }
                // The click listener holds this particular entry, so a later terms entry in the
                // same list replaces it.
                tosCard.setOnClickListener(new TosCardClickListener(this, baseMode));
                if (tosCard != null) {
                    LensCardViewUtils.applySelectableBackground(getContext(), tosCard);
                }
                if (tosGuide != null) {
                    tosGuide.setTextAppearance(R.style.lenscard_show_more_result_title);
                }
                tosCard.setVisibility(View.VISIBLE);
                if (tosCard != null) {
                    tosCard.postDelayed(
                            new LensCardTask(this, 10), 1000L
                    );
                }
            }

            // Each COMPLETE entry hands its views and itself to the behaviour, so the last
            // COMPLETE entry in the list is the one the behaviour keeps.
            if (baseMode.getStatus() == BaseModeData.Status.STATUS_COMPLETE) {
                bottomSheetBehavior.headerLayout = bottomCpLayout;
                bottomSheetBehavior.cardView = pinterestCard;
                bottomSheetBehavior.contentView = mainLayout;
                bottomSheetBehavior.visionModeData = baseMode;
                LensCardViewUtils.updateBottomSheetState(bottomSheetBehavior,
                        BaseModeData.Status.STATUS_COMPLETE, visionMode);
                progressLayout.setVisibility(View.GONE);
                int baseModeType = baseMode.getVisionMode();
                // Mode numbers pick the card: 9015 entity, 10001 video, 10002 gif, 10003 image,
                // 256 pinterest. Mode 4 only updates the guide text, and only while the sheet is
                // not hidden. Other numbers fill no card.
                if (baseModeType == 9015) {

                    bingEntityCard.setModeData(baseMode);
                    bingEntityCard.setVisibility(View.VISIBLE);
                } else if (baseModeType == 10001) {

                    bingVideoCard.setModeData(baseMode);
                    bingVideoCard.setVisibility(View.VISIBLE);
                } else if (baseModeType == 10002) {

                    bingGifCard.setModeData(baseMode);
                    bingGifCard.setVisibility(View.VISIBLE);
                } else if (baseModeType == 10003) {

                    bingImageCard.setModeData(baseMode);
                    bingImageCard.setVisibility(View.VISIBLE);
                } else if (baseModeType == 256) {

                    pinterestCard.setModeData(baseMode);
                    pinterestCard.setVisibility(View.VISIBLE);
                } else if (baseModeType == 4 && BottomSheetHelper
                        .getInstance().expansionState != BottomSheetBehavior.STATE_HIDDEN) {
                    updateGuideMargin(guideText);
                    // The drag hint stays hidden once text is selected or the user has hidden it;
                    // any other guide text is shown.
                    if (guideText.getText().equals(getText(R.string.drag_tab_on_highlighted_text_to_select_it))) {
                        boolean isTextSelected = TextFragment.isTextSelected(getActivity());
                        boolean isHideGuideByUser = TextFragment.isHideGuideByUser(getActivity());
                        Log.i(TAG, "setCardVisibilityForStatusComplete() isTextSelected:" + isTextSelected + ", isHideGuideByUser:" + isHideGuideByUser);

                        if (isTextSelected || isHideGuideByUser) {
                            guideText.setVisibility(View.INVISIBLE);
                        } else {
                            guideText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        guideText.setVisibility(View.VISIBLE);
                    }
                }

                // bindCardData reads modeDataList's first entry, not the entry handled in this
                // pass.
                bindCardData();
                updatePoweredByLogo();
            }
            // Dividers are recomputed after every entry, so they match the cards made visible so
            // far.
            updateDividers();

            // The first-expand step runs for a COMPLETE entry, or for a NORESULT entry when all
            // entries have no result, and only while the sheet is collapsed and the helper is not
            // initialized. Setting the flag first means at most one DispatchRunnable(9) is posted
            // until setCardExpansionState clears it.
            if (baseMode.getStatus() == BaseModeData.Status.STATUS_COMPLETE
                    || (baseMode.getStatus() == BaseModeData.Status.STATUS_NORESULT
                    && allNoResult)) {
                BottomSheetBehavior behavior = bottomSheetBehavior;
                if (behavior != null && BottomSheetBehavior.STATE_COLLAPSED == behavior.getState()
                        && !BottomSheetHelper.getInstance().initialized) {
                    BottomSheetHelper.getInstance().initialized = true;
                    View view = mainLayout;
                    if (view != null) {
                        view.post(new DispatchRunnable(9, this, baseMode));
                    }
                }
            } else if (baseMode.getStatus() == BaseModeData.Status.STATUS_TOS) {
                // The terms-shown report is made once for each terms entry in the list.
                UiHelper.onTosCardShown(getContext(), visionMode);
            }

        }

        // The first entry decides the closing state. A mode-4 no-result entry shows the guide text
        // instead of a card; otherwise, when all entries have no result and the first is not mode
        // 4, the no-result card replaces the result cards.
        if (((BaseMode) modeList.get(0)).getVisionMode() == 4 &&
                ((BaseMode) modeList.get(0)).getStatus() == BaseModeData.Status.STATUS_NORESULT) {
            updateGuideMargin(guideText);
            guideText.setVisibility(View.VISIBLE);
        } else if (allNoResult) {
            int baseModeType = ((BaseMode) modeList.get(0)).getVisionMode();
            if (baseModeType != 4) {
                LensCardViewUtils.updateBottomSheetState(bottomSheetBehavior,
                        BaseModeData.Status.STATUS_NORESULT, visionMode);
                progressLayout.setVisibility(View.GONE);
                resetCardViews();
                // Modes accepted by VisionModeChecks.isDiscoverCardMode override the no-result title and subtitle; other modes
                // keep the layout's text.
                if (com.bumptech.glide.VisionModeChecks.isDiscoverCardMode(baseModeType)) {
                    noResultText.setText(R.string.discover_no_result_title);
                    noResultText
                            .setContentDescription(getResources().getString(R.string.discover_no_result_title));
                    noResultText.setAccessibilityHeading(true);
                    noResultSubText.setText(R.string.drag_the_corners_for_resize);
                }
                updateNoResultLayout();
                // LensCardTask code 9 is posted after the no-result layout has been restyled.
                mainLayout.post(new LensCardTask(this, 9));
            } else {
                androidx.activity.StringLogHelpers.logInfo(baseModeType, "showNoResultCard() is skip. mode:", TAG);
            }
        }

        // Logged only for the first list that gets this far; loading lists return before this
        // point.
        if (isFirstUpdate) {
            com.fasterxml.jackson.annotation.AppHelpers.logResultShown(visionMode, false, allNoResult);
            isFirstUpdate = false;
        }

    }

    /**
     * Mode 65 never shows the card. Mode 4 with no terms agreement pending only tells the helper
     * the card is visible and returns, leaving the guide and gallery button as they are.
     */
    public final void showCard() {
        Log.d(TAG, "showCard");
        if (visionMode == 65) {
            return;
        }

        if (visionMode == 4 &&
                !PreConditionUtil.isTosAgreeNeeded(getContext(), 4)) {
            BottomSheetHelper.getInstance().onCardVisible();
            return;
        }

        presenter.onShowCard();
        if (mainLayout != null) {
            // The animator runs from 100 to 0 over 200ms. On reuse, a running animation is
            // cancelled and the content and header are hidden first, so the animation starts from
            // hidden.
            if (cardAnimator == null) {
                cardAnimator = ValueAnimator.ofFloat(100.0F, 0.0F);
                cardAnimator.setDuration(LENSCARD_ANIMATION_DURATION);
                cardAnimator.addListener(new androidx.core.widget.LensCardAnimatorListener(this, 5));
                cardAnimator.addUpdateListener(new com.google.android.material.navigation.AppAnimatorUpdateListener(this, 1));
            } else {
                cardAnimator.cancel();
                mainLayout.setVisibility(View.INVISIBLE);
                bottomCpLayout.setVisibility(View.INVISIBLE);
            }

            // When the helper is initialized the content appears at once without animation, and
            // the provider logo is set here rather than by the animator listener.
            if (BottomSheetHelper.getInstance().initialized) {
                mainLayout.setVisibility(View.VISIBLE);
                updatePoweredByLogo();
            } else {
                cardAnimator.start();
            }
            BottomSheetHelper.getInstance().onCardVisible();
        }

        // The guide is hidden and the gallery button enabled afterwards, even when mainLayout is
        // null.
        updateGuideVisibility(false);
        updateGalleryButton(true);
    }

    /**
     * The header background is reset whenever the layout exists. The logo is shown only in
     * visionMode 9013 with ScreenUiUtils.enabled off, and only for the PINTEREST and BAIDU
     * provider constants; any other provider returns without changing the header's visibility.
     */
    public final void updatePoweredByLogo() {

        if (bottomCpLayout == null) {
            return;
        }

        if (bottomCpBackground != null && getContext() != null) {
            bottomCpBackground.setBackgroundColor(getContext().getColor(R.color.lens_card_background_color_white));
        }

        if (ScreenUiUtils.enabled || visionMode != 9013) {
            return;
        }

        CscImageSearch.CP CPName = VisionFeatureConfig.INSTANCE.getImageSearchCp();
        if (CPName == CscImageSearch.CP.PINTEREST) {
            TextView logoTextView = bottomCpLogo;
            PinterestViewCard card = (PinterestViewCard) pinterestCard;
            if (logoTextView != null) {
                // Html.fromHtml asks IconImageGetter for the drawable of the "icon" image source,
                // so the text is just the provider icon; clicks go to the pinterest card through
                // ClickDispatcher code 7.
                logoTextView.setText(Html.fromHtml("<img src=\"icon\">", 0, new IconImageGetter(logoTextView, R.drawable.ic_pinterest), null));
                logoTextView.setBackground(logoTextView.getResources().getDrawable(R.drawable.recoil_drawable_powered_by_button, (android.content.res.Resources.Theme) null));
                logoTextView.setContentDescription(getString(R.string.intro_mode_pinterest) + getString(R.string.comma) + getString(R.string.voice_assistant_link));
                logoTextView.setOnClickListener(new ClickDispatcher(card, 7));
            }
        } else if (CPName == CscImageSearch.CP.BAIDU) {
            TextView logoTextView = this.bottomCpLogo;
            if (logoTextView != null) {
                // This branch sets no click listener, unlike the PINTEREST branch.
                logoTextView.setText(Html.fromHtml("<img src=\"icon\">", 0, new IconImageGetter(logoTextView, R.drawable.ic_baidu), null));
                logoTextView.setBackground(logoTextView.getResources().getDrawable(R.drawable.recoil_drawable_powered_by_button, (android.content.res.Resources.Theme) null));
                logoTextView.setContentDescription(getString(R.string.voice_assistant_baidu) + getString(R.string.comma) + getString(R.string.voice_assistant_link));
            }
        } else {
            return;
        }
        bottomCpLayout.setVisibility(View.VISIBLE);
    }

    /**
     * These static helpers take the fragment as an argument, so posted tasks can move
     * accessibility focus to a given view.
     */
    public static void focusNoResultText(LensCardFragment fragment) {
        SemCompat.semRequestAccessibilityFocus(fragment.noResultText);
    }

    public static void focusProgress(LensCardFragment fragment) {
        SemCompat.semRequestAccessibilityFocus(fragment.progressLayout);

    }

    public static void focusGuideText(LensCardFragment fragment) {
        SemCompat.semRequestAccessibilityFocus(fragment.guideText);
    }

    /**
     * Focus moves to the terms card only while it exists and is VISIBLE.
     */
    public static void focusTosCard(LensCardFragment fragment) {
        if (fragment.tosCard != null && fragment.tosCard.getVisibility() == android.view.View.VISIBLE) {
            SemCompat.semRequestAccessibilityFocus(fragment.tosCard);
        }
    }

}
