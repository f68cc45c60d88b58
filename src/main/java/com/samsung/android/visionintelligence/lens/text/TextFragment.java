/*
 * Manages the text-selection layer shown over the image screen. A fragment is registered under a
 * tag, and it owns a reselect view that it inserts into the activity's image_layout container.
 * When the deepSkyTextSelection flag is off, it also owns a context popup manager bound to that
 * view. The static entry points take the activity, find the fragment through the shared tag in
 * findTextFragmentInstance, and forward to private instance methods; if the activity is null or
 * finishing, or no fragment is registered, they do nothing or return false. The reselect view is
 * built in onResume, receives OCR results through updateTextReselectView, and is removed together
 * with the popup and listeners in onDetach. createNewInstanceAndAddItTo should run before the
 * other entry points, because it sets the tag that every lookup uses.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import actionbar.ActionBarCallback;
import app.layout.BottomSheetHelper;
import com.samsung.android.compat.SemCompat;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.main.image.viImageView;
import com.samsung.android.visionintelligence.viImageActivity;
import app.imageactivity.DelegateWrapper;
import app.imageactivity.ZoomControl;
import app.precondition.PreConditionUtil;
import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;

/**
 * Implementing ReselectModeRequestListener lets the reselect view call reselectModeRequested,
 * which passes the request on to the start-reselect-mode listener supplied at creation.
 */
public class TextFragment extends Fragment implements ReselectModeRequestListener {

    private static final String TAG = "TextFragment";

    // Tag under which the fragment is registered in the activity's fragment manager
    private static String TAG_LOCAL_TEXT_FRAGMENT = "textFragment";

    /**
     * Assigned only in newTextReselectView when deepSkyTextSelection is off, and set to null in
     * onDetach; in deep-sky mode it stays null, so every popup call below is skipped.
     */
    private ImageTextContextPopupManager mImageTextContextPopupManager;
    /**
     * Lives in the activity's image_layout, not in this fragment's own view. It is a
     * VisionTextReselectView when deepSkyTextSelection is set and a TextReselectView otherwise,
     * and the casts below depend on that pairing.
     */
    private TextReselectViewBase textReselectView;
    private ActionBarCallback actionbarCallback;
    /**
     * Assigned only in updateReselectView from the fragment tagged arFragment, so it is null until
     * the first update and each use checks for null.
     */
    private ITextFragmentHelpable mITextFragmentHelpable; // provide ar fragment method
    /**
     * Set to true when an update arrives with status 2 and to false for any other status;
     * updateGuideViewInReselectView reads it to choose the guide message.
     */
    private boolean mIsTextRecognized = false;
    /**
     * Once a touch sets it, nothing in this class clears it for the life of the instance.
     */
    private boolean mHideGuideByUser = false; // mark user press text guide
    /**
     * This listener and the update listener below are assigned only by createNewInstanceAndAddItTo
     * and cleared in onDetach; while they are null, their callers skip the call.
     */
    private TextReselectViewStartReselectModeListener textReselectViewStartReselectModeListener;
    private TextReselectViewUpdateListener textReselectViewUpdateListener;

    // Touches on the reselect view hide the cards and the guide text
    TextReselectViewBase.onTouchHandleListener onTouchHandleListener
            = new TextReselectViewBase.onTouchHandleListener() {
        @Override
        public void onTouchDown() {
            // Cards are hidden only while the bottom sheet's expansionState is anything other than
            // 5.
            if (getTextFragmentHelpable(TextFragment.this) != null
                    && BottomSheetHelper.getInstance().expansionState != 5) {
                getTextFragmentHelpable(TextFragment.this).hideCards();
            }
        }

        @Override
        public int getLensCardTop() {
            // Gives 0 when no helper is attached, otherwise the helper's layout height, which the
            // reselect view uses as the top of the lens card.
            int lensCardTop = 0;
            if (getTextFragmentHelpable(TextFragment.this) != null) {
                lensCardTop = getTextFragmentHelpable(TextFragment.this).getLayoutHeight();
            }
            return lensCardTop;
        }

        @Override
        public void onEmptySpaceTouchDown() {
            if (getTextFragmentHelpable(TextFragment.this) != null) {
                getTextFragmentHelpable(TextFragment.this).hideGuideText(true);
                markHideGuideByUser(TextFragment.this);
            }
        }

        @Override
        public void onTouchUp() {
            if (getTextFragmentHelpable(TextFragment.this) != null) {
                getTextFragmentHelpable(TextFragment.this).hideGuideText(true);
                markHideGuideByUser(TextFragment.this);
            }
        }
    };

    //========================================================================================
    // Public
    //========================================================================================

    /**
     * Create a new TextFragment instance with the given tag and listeners and add it to the given container,
     * unless a fragment with that tag already exists.
     *
     * @param activity                               The activity whose fragment manager is used
     * @param requestTag                             Tag under which the fragment is registered
     * @param textReselectViewUpdateListener         Update two listener in this fragment
     * @param textReselectViewStartReselectModeListener
     * @param containerId                            Container the fragment is added to
     * @param actionbarCallback                      Callback to control the top area actionBar.
     */
    public static void createNewInstanceAndAddItTo(FragmentActivity activity, @NonNull String requestTag,
                                                   TextReselectViewUpdateListener textReselectViewUpdateListener,
                                                   TextReselectViewStartReselectModeListener
                                                           textReselectViewStartReselectModeListener,
                                                   @IdRes int containerId, ActionBarCallback actionbarCallback) {
        // Same early exit as findTextFragmentInstance: a null or finishing activity adds nothing
        // and leaves the stored tag unchanged.
        if (activity == null || activity.isFinishing()) {
            Log.d(TAG, "skip_addNewInstance_activity==null_or_finishing");
            return; // skip for some case that Activity is null or is finishing
        }

        // The static tag is overwritten before the lookup, so every later static call searches
        // under the most recently requested tag, even when this call adds nothing.
        TAG_LOCAL_TEXT_FRAGMENT = requestTag;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_LOCAL_TEXT_FRAGMENT);
        // A repeated call with a tag that is already registered keeps the existing fragment and
        // discards the new listeners and callback.
        if (fragment == null) {
            Log.d(TAG, "addNewInstance");
            TextFragment newTextFragment = new TextFragment();
            newTextFragment.textReselectViewUpdateListener = textReselectViewUpdateListener;
            newTextFragment.textReselectViewStartReselectModeListener = textReselectViewStartReselectModeListener;
            newTextFragment.actionbarCallback = actionbarCallback;

            FragmentTransaction transaction =
                    activity.getSupportFragmentManager().beginTransaction();
            // 1: add operation
            transaction.add(containerId, newTextFragment,
                    TAG_LOCAL_TEXT_FRAGMENT);
            // commitAllowingStateLoss lets the add go ahead after the activity has saved its
            // state. The commit is scheduled rather than immediate, so lookups made right after
            // may not find the fragment yet.
            transaction.commitAllowingStateLoss();
        } else {
            Log.d(TAG, "addNewInstance_skip");
        }
    }

    /**
     * Like the other static wrappers below, this does nothing when the activity is null or
     * finishing or when no TextFragment is registered under the current tag.
     */
    public static void clearAllSelection(FragmentActivity activity) {
        Log.d(TAG, "clearAllSelection");
        TextFragment textFragment = findTextFragmentInstance(activity);

        if (textFragment != null) {
            textFragment.clearAllSelection();
        }
    }

    public static void disableTouchEventOnReselectView(FragmentActivity activity) {
        Log.d(TAG, "disableTouchEventOnReselectView");
        TextFragment textFragment = findTextFragmentInstance(activity);
        if (textFragment != null) {
            textFragment.disableTouchEventOnReselectView();
        }
    }

    /**
     * Returns false when no fragment is found; isShowReselectGUI and isTextSelected follow the
     * same fallback.
     */
    public static boolean isHideGuideByUser(FragmentActivity activity) {
        Log.d(TAG, "isHideGuideByUser()");
        TextFragment textFragment = findTextFragmentInstance(activity);
        if (textFragment != null) {
            return textFragment.isHideGuideByUser();
        }
        return false;
    }

    public static boolean isShowReselectGUI(FragmentActivity activity) {
        Log.d(TAG, "showReselectGUI");
        TextFragment textFragment = findTextFragmentInstance(activity);
        if (textFragment != null) {
            return textFragment.isShowReselectGUI();
        }
        return false;
    }

    public static boolean isTextSelected(FragmentActivity activity) {
        Log.d(TAG, "isTextSelected()");
        TextFragment textFragment = findTextFragmentInstance(activity);
        if (textFragment != null) {
            return textFragment.isTextSelected();
        }
        return false;
    }

    /**
     * Clears the current selection, then discards the reselect view and builds a fresh one.
     */
    public static void makeNewTextReselectView(FragmentActivity activity) {
        Log.d(TAG, "clearTextReselectView");
        TextFragment textFragment = findTextFragmentInstance(activity);

        if (textFragment != null) {
            textFragment.makeNewTextReselectView();
        }
    }

    /**
     * Forwards only when the current reselect view implements ZoomControl; otherwise the call does
     * nothing.
     */
    public static void refreshZoom(FragmentActivity activity) {
        Log.d(TAG, "refreshZoom() ");
        TextFragment textFragment = findTextFragmentInstance(activity);
        if (textFragment != null) {
            textFragment.refreshZoom();
        } else {
            Log.w(TAG, "refreshZoom_skip_textFragment==null");
        }
    }

    public static void setDefaultZoom(FragmentActivity activity) {
        Log.d(TAG, "setDefaultZoom() ");
        TextFragment textFragment = findTextFragmentInstance(activity);
        if (textFragment != null) {
            textFragment.setDefaultZoom();
        } else {
            Log.w(TAG, "setDefaultZoom_skip_textFragment==null");
        }
    }

    public static void showReselectGUI(FragmentActivity activity) {
        Log.d(TAG, "showReselectGUI");
        TextFragment textFragment = findTextFragmentInstance(activity);

        if (textFragment != null) {
            textFragment.showReselectGUI();
        }
    }

    //========================================================================================
    // Life Cycle
    //========================================================================================
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach: " + this.hashCode());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.text_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "onDetach: " + this.hashCode());

        // The view and popup are torn down first. prepareDetach still reads actionbarCallback, so
        // the callback and listeners are set to null only after it has run.
        if (textReselectView != null) {
            textReselectView.onDetach();
        }
        if (mImageTextContextPopupManager != null) {
            mImageTextContextPopupManager.onDestory();
            mImageTextContextPopupManager = null;
        }

        prepareDetach();
        textReselectViewStartReselectModeListener = null;
        textReselectViewUpdateListener = null;
        actionbarCallback = null;

        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume: " + this.hashCode());
        // Passing true reuses any existing view and popup manager, so only a resume that finds no
        // reselect view builds one.
        newTextReselectView(true);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged: " + this.hashCode());
        super.onConfigurationChanged(newConfig);
        // After a configuration change the reselect view is set invisible and asked to update its
        // context popup. It becomes visible again only through showReselectGUI,
        // enableTouchEventOnReselectView or a later updateReselectView.
        hideReselectView();
        if (textReselectView != null) {
            textReselectView.updateContextPopup();
        }
    }

    /*
     * Show this fragment
     */
    public static void show(FragmentActivity activity) {
        TextFragment textFragment = findTextFragmentInstance(activity);
        if (textFragment != null) {
            textFragment.setFragmentVisibility(activity.getSupportFragmentManager(), true);
        }
    }

    /*
     * Dismiss the context popup and hide this fragment
     */
    public static void hide(FragmentActivity activity) {
        TextFragment textFragment = findTextFragmentInstance(activity);
        if (textFragment != null) {
            textFragment.dismissImageTextContextPopup();
            textFragment.setFragmentVisibility(activity.getSupportFragmentManager(), false);
        }
    }

    /**
     * Used by the translate callback created in newTextReselectView to close the popup before the
     * translate view opens.
     */
    public static void dismissContextPopup(TextFragment fragment) {
        fragment.dismissImageTextContextPopup();
    }

    /**
     * Forwards the text mode data to the update listener and to the context popup manager.
     *
     * @param reselectModeData text select view data
     */
    public void updateTextReselectViewViaActivity(TextModeData reselectModeData) {
        // The listener receives the data whether or not a popup manager exists; the popup manager
        // is updated afterwards only if it exists.
        if (this.textReselectViewUpdateListener != null) {
            this.textReselectViewUpdateListener.updateTextReselectView(reselectModeData);
        }

        setImageTextContextPopupManagerTextModeData(reselectModeData);
    }

    /*
     * Enable touch events on the text select view and show it
     */
    public static void enableTouchEventOnReselectView(FragmentActivity activity) {
        Log.d(TAG, "enableTouchEventOnReselectView");
        TextFragment textFragment = findTextFragmentInstance(activity);
        if (textFragment != null) {
            // Touch handling is turned back on before the view is made visible again.
            textFragment.textReselectView.enableTouchEvent();
            textFragment.showReselectGUI();
        }
    }

    @Nullable
    private static TextFragment findTextFragmentInstance(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            Log.d(TAG, "skip_getTextFragmentInstance_activity==null_or_finishing");
            return null; // skip for some case that Activity is null or is finishing
        }

        // Searches under the static tag last stored by createNewInstanceAndAddItTo; before any
        // such call it is textFragment.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_LOCAL_TEXT_FRAGMENT);

        // The instanceof test also rejects null, so an unregistered tag and a fragment of another
        // type both lead to null.
        if (fragment instanceof TextFragment) {
            return (TextFragment) fragment;
        }
        Log.w(TAG, "skip_getTextFragmentInstance_fragment_invalid:" + TAG_LOCAL_TEXT_FRAGMENT);
        return null;
    }

    /**
     * Static accessors let the anonymous touch listener reach private state through
     * TextFragment.this.
     */
    public static ITextFragmentHelpable getTextFragmentHelpable(TextFragment fragment) {
        return fragment.mITextFragmentHelpable;
    }

    public static void markHideGuideByUser(TextFragment fragment) {
        fragment.mHideGuideByUser = true;
    }

    static void applyCaptureViewForZoomInOut(TextFragment fragment, Activity activity) {
        fragment.applyCaptureViewForZoomInOut(activity);
    }

    private void applyCaptureViewForZoomInOut(@NonNull Activity activity) {
        // The cast holds only for a VisionTextReselectView; newTextReselectView calls this method
        // only on the deepSkyTextSelection path, which builds that type.
        VisionTextReselectView zoomableTextView = (VisionTextReselectView) textReselectView;
        zoomableTextView.setCaptureViewForZoomInOut(((viImageActivity) activity).imageView);
    }

    private void clearAllSelection() {
        if (textReselectView != null) {
            textReselectView.clearAllSelection();
        } else {
            Log.w(TAG, "skip_clearAllSelection_null_reselect_view");
        }
    }

    private void disableTouchEventOnReselectView() {
        textReselectView.disableTouchEvent();
    }

    private void dismissImageTextContextPopup() {
        if (mImageTextContextPopupManager != null) {
            mImageTextContextPopupManager.dismiss();
        }
    }

    private boolean isHideGuideByUser() {
        return mHideGuideByUser;
    }

    private boolean isShowReselectGUI() {
        if (textReselectView != null) {
            // Only View.VISIBLE counts. After hideReselectView the view is INVISIBLE, so this
            // returns false.
            return (textReselectView.getVisibility() == View.VISIBLE);

        } else {
            Log.w(TAG, "showReselectGUI_skip_textReselectView==null");
            return false;
        }
    }

    private boolean isTextSelected() {
        if (textReselectView != null) {
            return textReselectView.isTextSelected();

        } else {
            Log.w(TAG, "isTextSelected()_skip_textReselectView==null");
            return false;
        }
    }

    private void makeNewTextReselectView() {
        if (textReselectView != null) {
            // The selection is cleared on the old view before it is replaced. Passing false forces
            // a new view and, outside deep-sky mode, a new popup manager.
            clearAllSelection();
            newTextReselectView(false);
        } else {
            Log.w(TAG, "skip_clearTextReselectView_null_reselect_view");
        }
    }

    private void newTextReselectView(boolean useOldIfExist) {
        Activity activity = getActivity();
        // Returns without building anything when there is no live activity, so textReselectView
        // keeps its previous value, which may be null.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        ViewGroup layout = activity.findViewById(R.id.image_layout);
        // image_layout is the host container; without it no view is created or replaced.
        if (layout == null) {
            return;
        }
        // For example, onResume with a view already built passes true and skips this block, while
        // makeNewTextReselectView passes false and always rebuilds.
        if (!useOldIfExist || textReselectView == null) {
            // The old view is removed before the new one is added, so two reselect views never sit
            // in the container at once.
            if (textReselectView != null) {
                layout.removeView(textReselectView);
            }
            Log.d(TAG, "newTextReselectView() :  " + textReselectView);
            textReselectView = FeatureInitializer.deepSkyTextSelection ?
                    new VisionTextReselectView(activity) : new TextReselectView(activity);
            Log.d(TAG, "newTextReselectView() :  " + textReselectView);

            if (activity instanceof viImageActivity) {
                if (FeatureInitializer.deepSkyTextSelection) {
                    // On the deep-sky path the capture image view is set in a posted task, which
                    // runs after addView below. TextReselectView receives it immediately.
                    textReselectView.post(() -> applyCaptureViewForZoomInOut(activity));
                } else {
                    ((TextReselectView) textReselectView)
                            .setCaptureViewForZoomInOut(((viImageActivity) activity).imageView);
                }
            }
            layout.addView(textReselectView);
            textReselectView.setVisibility(View.VISIBLE);
            // Registering this fragment sends the view's reselect requests to
            // reselectModeRequested.
            textReselectView.setReselectModeRequestListener(this);
            textReselectView.setOnTouchHandleListener(onTouchHandleListener);
            if (textReselectView instanceof VisionTextReselectView) {
                ((VisionTextReselectView) textReselectView).initVTHelper();
            }
        }
        // The popup manager exists only when deepSkyTextSelection is off. It is rebuilt under the
        // same useOldIfExist rule as the view, and the old one is destroyed first.
        if (!FeatureInitializer.deepSkyTextSelection) {
            if (!useOldIfExist || mImageTextContextPopupManager == null) {
                if (mImageTextContextPopupManager != null) {
                    mImageTextContextPopupManager.onDestory();
                }
                mImageTextContextPopupManager =
                        new ImageTextContextPopupManager(getContext(), (ITextReselectViewHelpable) textReselectView);
                mImageTextContextPopupManager.setOnTranslateSimpleFragmentCb(
                        new ImageTextContextPopupManager.OnTranslateSimpleFragmentCb() {
                            @Override
                            public void onTranslateSimpleFragment() {
                                // The popup is dismissed before viImageActivity is asked to show
                                // the simple translate view; with any other activity only the
                                // dismissal happens.
                                TextFragment.dismissContextPopup(TextFragment.this);
                                if (activity instanceof viImageActivity) {
                                    ((viImageActivity) activity).displayTextTransSimpleView2();
                                }
                            }
                        });
            }
            ((TextReselectView) textReselectView).setIImageTextContextPopup(mImageTextContextPopupManager);
        }
    }

    @Override
    public void reselectModeRequested() {
        // Nothing happens if no start listener was supplied or the fragment has already been
        // detached.
        startReselectModeViaActivity();
    }

    private void refreshZoom() {
        if (textReselectView instanceof ZoomControl) {
            ((ZoomControl) textReselectView).refreshZoom();
        }
    }

    private void setDefaultZoom() {
        if (textReselectView instanceof ZoomControl) {
            ((ZoomControl) textReselectView).setDefaultZoom();
        }
    }

    private void showReselectGUI() {
        if (textReselectView != null) {
            textReselectView.setVisibility(View.VISIBLE);
            return;
        }
        Log.w(TAG, "showReselectGUI_skip_textReselectView==null");
    }

    private void hideReselectView() {
        if (textReselectView != null) {
            Log.d(TAG, "hideReselectView");
            // INVISIBLE keeps the view's space in the layout while hiding it; it stays in
            // image_layout until prepareDetach or a rebuild.
            textReselectView.setVisibility(View.INVISIBLE);
            return;
        }
        Log.w(TAG, "hideReselectView_skip_textReselectView==null");
    }

    private void prepareDetach() {
        Log.d(TAG, "prepareDetach");

        // Clears the reselected text data held in TextDataTempRepo so it does not carry over to a
        // later fragment.
        TextDataTempRepo.setReselectedTextData(null, null, false); // reset reselect related data

        // The callback is cast to DelegateWrapper so its action bar buttons can be cleared.
        if (actionbarCallback != null) {
            ((DelegateWrapper) actionbarCallback).clearButtons();
        }

        Activity activity = getActivity();
        if (activity != null) {
            ViewGroup layoutContainer = activity.findViewById(R.id.image_layout);
            if (layoutContainer != null) {
                // The view must be removed from image_layout by hand, because it was added there
                // rather than to this fragment's own view.
                layoutContainer.removeView(textReselectView); // remove reselect view
            }
        }
    }

    /**
     * Commits with state loss allowed, like the add in createNewInstanceAndAddItTo, so show and
     * hide still work after the activity has saved its state.
     */
    private void setFragmentVisibility(FragmentManager fm, boolean visibility) {
        Log.d(TAG, "setFragmentVisibility: " + visibility);
        FragmentTransaction transaction = fm.beginTransaction();
        if (visibility) {
            transaction.show(this);
        } else {
            transaction.hide(this);
        }
        transaction.commitAllowingStateLoss();
    }

    private void setImageTextContextPopupManagerTextModeData(TextModeData reselectModeData) {
        if (mImageTextContextPopupManager != null) {
            mImageTextContextPopupManager.setTextModeData(reselectModeData);
        }
    }

    /**
     * Updates the text select view of the activity's TextFragment.
     *
     * @param activity         current using activity
     * @param reselectModeData text select mode data
     * @param scaleFactor      scale applied to the loaded bitmap size
     * @param captureView      image view holding the loaded bitmap
     */
    public static void updateTextReselectView(FragmentActivity activity, TextModeData reselectModeData,
                                              float scaleFactor, @NonNull viImageView captureView) {
        Log.d(TAG, "updateTextReselectView: " + scaleFactor + " width:" +
                captureView.getLoadedBitmapWidth() + " height:" + captureView.getLoadedBitmapHeight());
        // Finds the fragment registered in this same activity under the current tag.
        TextFragment textFragment = findTextFragmentInstance(activity); // for current same activity

        // The fixed tag arFragment may find nothing; updateReselectView adopts the result only if
        // it implements ITextFragmentHelpable, and otherwise keeps the previous helper.
        Fragment arFragment = activity.getSupportFragmentManager().findFragmentByTag("arFragment");
        if (textFragment != null) {
            textFragment.updateReselectView(arFragment, reselectModeData, scaleFactor, captureView);
        } else {
            Log.w(TAG, "updateTextReselectView_skip_textFragment==null");
        }
    }

    private void updateReselectView(Fragment arFragment, TextModeData reselectModeData,
                                    float scaleFactor, @NonNull viImageView captureView) {
        if (arFragment instanceof ITextFragmentHelpable) {
            mITextFragmentHelpable = (ITextFragmentHelpable) arFragment;
        }

        // Returns before touching the data if no view has been built yet, for example when
        // onResume found no activity or layout.
        if (textReselectView == null) {
            Log.e(TAG, "updateReselectView() textReselectView==null. return");
            return;
        }
        if (!FeatureInitializer.deepSkyTextSelection) {
            ((TextReselectView) textReselectView).setIImageTextContextPopup(mImageTextContextPopupManager);
        }

        if (FeatureInitializer.supportZoomInOut) {
            // For example, a 1000 by 750 bitmap with scaleFactor 0.5 gives a 500 by 375 view
            // centred in its parent. Math.round turns a result such as 187.5 into 188.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    Math.round(captureView.getLoadedBitmapWidth() * scaleFactor),
                    Math.round(captureView.getLoadedBitmapHeight() * scaleFactor));
            params.gravity = Gravity.CENTER;
            textReselectView.setLayoutParams(params);
        }

        // Null data still draws the OCR result and shows the view, but leaves the recognized flag,
        // ROI, popup data and guide text as they were.
        if (reselectModeData == null) {
            Log.i(TAG, "updateReselectView() textModeData==null");
            textReselectView.setOcrResult(scaleFactor, captureView);
            textReselectView.setVisibility(View.VISIBLE);
            return;
        }

        // Any previous region of interest is cleared before the new data is applied.
        textReselectView.setRoiRect(null);

        // The popup manager receives the data before the status branches, so it holds the latest
        // data even when recognition failed.
        setImageTextContextPopupManagerTextModeData(reselectModeData);

        Log.d(TAG, "updateReselectView() textModeData.getRecogState():" +
                reselectModeData.recogState);

        // Status 2 marks the text as recognized. Only errorCode 0 draws the result and chooses a
        // guide; any other code just shows the null-text guide.
        if (reselectModeData.status == 2) {
            mIsTextRecognized = true;
            if (reselectModeData.errorCode == 0) {
                if (textReselectView != null) {
                    textReselectView.setOcrResult(scaleFactor, captureView);
                    textReselectView.setVisibility(View.VISIBLE);
                    textReselectView.updateContextPopup();
                }

                if (mITextFragmentHelpable != null) {
                    // Null or empty recognized text gives extract_null_text; otherwise
                    // updateGuideViewInReselectView chooses among the drag hint, extract_null_text
                    // and 0.
                    if (TextUtils.isEmpty(reselectModeData.recognizedText)) {
                        mITextFragmentHelpable.setTextFragmentGuideText(R.string.extract_null_text);
                    } else {
                        updateGuideViewInReselectView();
                    }
                }
            } else if (mITextFragmentHelpable != null) { // no text result
                mITextFragmentHelpable.setTextFragmentGuideText(R.string.extract_null_text);
            }
        } else { // text not recognized
            mIsTextRecognized = false;
            // Any other status dismisses the popup and sets the guide to 0, the same value used
            // below when no message applies.
            dismissImageTextContextPopup();
            if (mITextFragmentHelpable != null) {
                mITextFragmentHelpable.setTextFragmentGuideText(0);
            }
        }
    }

    private void updateGuideViewInReselectView() {
        // When PreConditionUtil reports that agreement is still needed for the check with argument
        // 65, the guide is left unchanged.
        if (PreConditionUtil.isTosAgreeNeeded(getContext(), 65)) {
            Log.i(TAG, "updateGuideViewInReselectView failed because of " +
                    "checkTOSAgreeNeed with MODE_TEXT");
            return;
        }

        if (mITextFragmentHelpable == null) {
            return;
        }

        // If text was recognized and the view has text but nothing is selected, the drag hint is
        // shown and the view gets accessibility focus. If the view has no text, extract_null_text
        // is shown. A selection, or no recognized result, sets the guide to 0.
        if (textReselectView != null && mIsTextRecognized) { // true-got text recognized result
            if (!isTextSelected() && textReselectView.hasText()) {
                mITextFragmentHelpable.setTextFragmentGuideText(R.string.drag_tab_on_highlighted_text_to_select_it);
                SemCompat.semRequestAccessibilityFocus(textReselectView);
            } else if (!textReselectView.hasText()) { // check if has text
                mITextFragmentHelpable.setTextFragmentGuideText(R.string.extract_null_text);
            } else {
                mITextFragmentHelpable.setTextFragmentGuideText(0);
            }
        } else {
            mITextFragmentHelpable.setTextFragmentGuideText(0);
        }
    }

    /**
     * The listener is null after onDetach, so requests that arrive after teardown are ignored.
     */
    private void startReselectModeViaActivity() {
        if (this.textReselectViewStartReselectModeListener != null) {
            this.textReselectViewStartReselectModeListener.startReselectMode();
        }
    }
}
