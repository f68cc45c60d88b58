/*
 * Shows a floating text-selection action mode for text picked out of a view. A new selection is
 * stored with its handle and word rectangles and the text around it, and the selected text is
 * classified by a TextClassifier on an AsyncTask. When a result arrives, or a timeout fires first,
 * the action mode starts, and its callback builds Copy, Select all and Share plus assist items
 * taken from the classification. The outer class and the nested types share the classification,
 * the action mode, and static context strings that the static helper reads when building its
 * request. A second mode cannot start until stopActionMode clears the current one.
 */
package com.samsung.android.app.sdk.deepsky.visiontext.selectionui;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassificationContext;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.samsung.android.visionintelligence.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VisionTextActionModeHelper {

    private static final String TAG = VisionTextActionModeHelper.class.getName();
    /**
     * ID_ASSIST and MENU_ITEM_ASSIST have the same value: the first is the item id of the primary
     * assist item, and the second is the group id given to every assist item so a click on any of
     * them can be recognised.
     */
    private static final int ID_ASSIST = android.R.id.textAssist;
    private static final int MENU_ITEM_ASSIST = android.R.id.textAssist;
    /**
     * Copy, select all and share take ids 1 to 3, and secondary assist items take 4 and 5, so no
     * ids collide.
     */
    private static final int MENU_ITEM_COPY = 1;
    private static final int MENU_ITEM_SELECT_ALL = 2;
    private static final int MENU_ITEM_SHARE = 3;
    private static final int MENU_ITEM_SECONDARY_ASSIST = 4;
    /**
     * getTimeoutDuration uses the longer timeout until the helper has completed one
     * classification, and the shorter one after that.
     */
    private static final int SMART_SELECTION_INITIALIZED_TIMEOUT_IN_MILLISECOND = 700;
    private static final int SMART_SELECTION_INITIALIZING_TIMEOUT_IN_MILLISECOND = 1200;

    /*package*/VisionTextDrawHelperImpl mDrawHelper;
    /*package*/Rect mStartHandleRect;
    /*package*/Rect mEndHandleRect;
    /*package*/ArrayList<Rect> mVisibleWordsRect;
    /*package*/ActionMode mActionMode;
    /*package*/ int mWinRectLeft = 0;
    /*package*/ int mWinRectTop = 0;
    /*package*/ int mWinRectRight = 0;
    /*package*/ int mWinRectBottom = 0;
    /**
     * Classification shown by the next action mode; cancelAsyncTask clears it, and it is set just
     * before the mode starts so the menu callback can read it.
     */
    private TextClassification mTextClassification;
    private TextClassifier mTextClassificationSession;
    private TextClassificationHelper mTextClassificationHelper;
    /**
     * The running classification task, kept so that a new request can cancel it.
     */
    private AsyncTask mTextClassificationAsyncTask;
    private String mPreserveSelectedText;
    /**
     * True while a share waits for the keyguard to be dismissed; makeChooserIntent then shares
     * mPreserveSelectedText instead of the live selection.
     */
    private boolean mRequestFromLock = false;
    /**
     * These are static so the static TextClassificationHelper can read them through the static
     * getters; every instance shares them, and they hold what the latest startActionMode call
     * stored.
     */
    private static String mLeftText;
    private static String mRightText;
    private static  String mLanguageTags;
    private static int mLeftTextLength;

    /**
     * Window bounds are read first so that handleHidden and onGetContentRect have them; the helper
     * starts with empty text and gets sessions lazily through the supplier.
     */
    VisionTextActionModeHelper(VisionTextDrawHelperImpl drawHelper) {
        mDrawHelper = drawHelper;
        setWindowRect();
        mTextClassificationHelper = new TextClassificationHelper(mDrawHelper.getContext(),
                VisionTextActionModeHelper.this::getTextClassificationSession, "");
    }

    /**
     * Cancelling with interruption stops a pending task from delivering a stale result, and
     * dropping the old classification stops a later menu from showing assist items for earlier
     * text.
     */
    private void cancelAsyncTask() {
        if (mTextClassificationAsyncTask != null) {
            mTextClassificationAsyncTask.cancel(true /* mayInterruptIfRunning */);
            mTextClassificationAsyncTask = null;
        }
        mTextClassification = null;
    }

    /**
     * A cancelled PendingIntent is only logged, so clicking a dead assist action has no visible
     * effect.
     */
    private static View.OnClickListener createIntentOnClickListener(@NonNull PendingIntent intent) {
        Objects.requireNonNull(intent);
        return v -> {
            try {
                intent.send();
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "Error sending PendingIntent", e);
            }
        };
    }

    @NonNull
    private TextClassifier getTextClassificationSession() {
        // A missing or destroyed session is recreated, so callers get a live classifier; without a
        // TextClassificationManager the NO_OP classifier is used, which gives no actions and so no
        // assist items.
        if (mTextClassificationSession == null || mTextClassificationSession.isDestroyed()) {
            TextClassificationManager tcm =
                    mDrawHelper.getContext().getSystemService(TextClassificationManager.class);
            if (tcm != null) {
                mTextClassificationSession = tcm.createTextClassificationSession(
                        new TextClassificationContext.Builder(mDrawHelper.getContext().getPackageName(),
                                "textview").build());
            } else {
                Log.d(TAG, "getTextClassificationSession - NO_OP");
                mTextClassificationSession = TextClassifier.NO_OP;
            }
        }
        return mTextClassificationSession;
    }

    /**
     * Returns true only when the handle lies wholly outside the window rect; partial overlap
     * counts as visible. Example: with a right edge of 1080, a handle with left 1100 is hidden,
     * but one spanning 1070 to 1110 is not.
     */
    private boolean handleHidden(Rect handle) {

        Log.d(TAG, "win = Left:" + mWinRectLeft + " /Top:" + mWinRectTop + " /Right:" + mWinRectRight + " /bottom:" + mWinRectBottom);
        Log.d(TAG, "handle = Left:" + handle.left + " /Top:" + handle.top + " /Right:" + handle.right + " /bottom:" + handle.bottom);
        if (handle.left > mWinRectRight || handle.right < mWinRectLeft || handle.bottom < mWinRectTop || handle.top > mWinRectBottom) {
            return true;
        }
        return false;
    }

    /**
     * On timeout the helper is reset and the mode starts without setting mTextClassification,
     * which cancelAsyncTask already cleared, so the menu holds only the fixed items.
     */
    private void onTimeOut(Object timeout) {
        resetTextClassificationHelper("");
        mActionMode = startActionMode(VisionTextActionModeHelper.this.new TextActionModeCallback(),
                99);
    }

    /**
     * init also clears the last classified text, so after a reset the same-text guard in
     * startTextClassificationAsync no longer matches.
     */
    private void resetTextClassificationHelper(String text) {
        mTextClassificationHelper.init(VisionTextActionModeHelper.this::getTextClassificationSession, text);
    }

    /**
     * Walks base contexts down the ContextWrapper chain and returns null if the chain ends at a
     * non-wrapper without finding an Activity.
     */
    @Nullable
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Any failure from the clipboard service is swallowed and reported as false, not thrown into
     * the menu click.
     */
    private boolean setPrimaryClip(ClipData clip) {
        final ClipboardManager clipboard = (ClipboardManager) mDrawHelper.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            clipboard.setPrimaryClip(clip);
        } catch (Throwable t) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when the view has no parent, is not attached, or the parent throws; callers
     * store that null in mActionMode, which lets the next startActionMode call go ahead.
     */
    private ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode actionMode = null;
        final ViewParent parent = mDrawHelper.getView().getParent();
        if (parent != null && mDrawHelper.getView().isAttachedToWindow()) {
            try {
                actionMode = parent.startActionModeForChild(
                        mDrawHelper.getView(), callback, type);
            } catch (AbstractMethodError ame) {
                // ViewParent#startActionModeForChild(View, Callback, int) is not implemented. Call the old
                // method.
                actionMode = parent.startActionModeForChild(mDrawHelper.getView(), callback);
            } catch (Exception e) {
                Log.e(TAG, "startActionMode exception");
            }
        }
        return actionMode;
    }

    /**
     * Gets the task result on the UI thread. The classification must be stored before the mode
     * starts, because onCreateActionMode builds the assist items from it at once.
     */
    private void startActionMode(@Nullable TextClassification classification) {
        resetTextClassificationHelper("");
        mTextClassification = classification;
        mActionMode = startActionMode(VisionTextActionModeHelper.this.new TextActionModeCallback(),
                99);
    }

    /**
     * Only right and bottom come from the window metrics; left and top keep their initial zero, so
     * the window rect is taken to start at the origin.
     */
    void setWindowRect() {
        WindowManager windowManager = (WindowManager)mDrawHelper.getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();

        mWinRectRight = currentWindowMetrics.getBounds().right;
        mWinRectBottom = currentWindowMetrics.getBounds().bottom;
        Log.d(TAG, "Left:" + mWinRectLeft + " /Top:" + mWinRectTop + " /Right:" + mWinRectRight + " /bottom:" + mWinRectBottom);
    }

    void startActionMode(Rect startHandleRect, Rect endHandleRect, ArrayList<Rect> visibleRect, String reselectedText, String leftText,
        String rightText) {
        // Only one mode at a time: stopActionMode must clear mActionMode before a new selection
        // can start another.
        if (mActionMode != null) {
            return;
        }

        boolean startHandle = !handleHidden(startHandleRect);
        boolean endHandle = !handleHidden(endHandleRect);

        Log.d(TAG, "startHandle:" + startHandle + " / endHandle:" + endHandle);

        // The rects and the list are copied, so later changes by the caller cannot move the
        // toolbar's content rect.
        mStartHandleRect = new Rect(startHandleRect);
        mEndHandleRect = new Rect(endHandleRect);
        mVisibleWordsRect = new ArrayList<>(visibleRect);
        // Null context becomes empty text, so the request offsets start at zero; for example, a
        // left text of "Call " gives an mLeftTextLength of 5.
        mLeftText = leftText == null? "" : leftText;
        mRightText = rightText == null ? "" : rightText;
        mLeftTextLength = mLeftText.length();
        startTextClassificationAsync(reselectedText);
    }

    /**
     * Null or empty text starts no task and leaves any current task running.
     */
    public void startTextClassificationAsync(String classificationText) {
        if (classificationText == null || classificationText.isEmpty()) {
            // Do not start an empty text classification.
            Log.d(TAG, "startTextClassificationAsync - Null or Empty");
            return;
        }

        // mLastClassificationText is non-null only between the worker recording the text and the
        // next reset, so this skips a repeat request only while the same text is being classified.
        if (mTextClassificationHelper != null && classificationText.equals(mTextClassificationHelper.getLastTextClassificationText())) {
            Log.d(TAG, "startTextClassificationAsync - Same Text");
            return;
        }

        // Cancelling and resetting must come before the new task, so that the timeout and the text
        // the worker reads belong to this request.
        cancelAsyncTask();

        resetTextClassificationHelper(classificationText);
        // The supplier runs on the worker thread. startActionMode gets the result on the UI
        // thread, and onTimeOut fires from the view's handler if classification takes too long.
        mTextClassificationAsyncTask = new TextClassificationAsyncTask(
                mDrawHelper.getView(),
                classificationText,
                mTextClassificationHelper.getTimeoutDuration(),
                mTextClassificationHelper::classifyText,
                this::startActionMode,
                this::onTimeOut).execute();
    }

    /**
     * Clearing the field reopens the guard in startActionMode.
     */
    public void stopActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    /**
     * Static getters give the static nested helper access to the outer static state.
     */
    private static String getLeftText() {
        return mLeftText;
    }

    private static String getRightText() {
        return mRightText;
    }

    private static int getLeftTextLength() {
        return mLeftTextLength;
    }

    private static String getTag() {
        return TAG;
    }

    private static void setLanguageTags(String mLanguageTags) {
        VisionTextActionModeHelper.mLanguageTags = mLanguageTags;
    }

    private static String getLanguageTags() {
        return VisionTextActionModeHelper.mLanguageTags;
    }

    /**
     * Helper class for resolving entities in text.
     * The object should be created and used in the UI thread.
     * The entity resolution is executed in a worker thread and the result is reported in the UI
     * thread.
     */
    private static final class TextClassificationHelper {
        @NonNull
        private final Context mContext;
        private Supplier<TextClassifier> mTextClassifier;
        private String mText;
        private boolean mInitialized;
        private CharSequence mLastClassificationText;

        /**
         * init runs before mContext is assigned; this is harmless because init does not read the
         * context.
         */
        TextClassificationHelper(Context context,
                Supplier<TextClassifier> textClassifier,
                CharSequence text) {
            init(textClassifier, text);
            mContext = Objects.requireNonNull(context);
        }

        @UiThread
        public void init(Supplier<TextClassifier> textClassifier,
                CharSequence text) {
            // A null supplier or text fails here on the UI thread, not later on the worker.
            mTextClassifier = Objects.requireNonNull(textClassifier);
            mText = Objects.requireNonNull(text).toString();
            mLastClassificationText = null;
        }

        public CharSequence getLastTextClassificationText() {
            return mLastClassificationText;
        }

        @WorkerThread
        public TextClassification classifyText() {
            return performClassification();
        }

        /**
         * Performs text classification for the current selected text in a background AsyncTask thread.
         */
        @Nullable
        private TextClassification performClassification() {
            // Classifies only when the text differs from the last one recorded; a repeat returns
            // null, which gives a menu without assist items.
            if (!Objects.equals(mText, mLastClassificationText)) {
                mLastClassificationText = mText;
                Bundle mExtras = new Bundle();
                mExtras.putBoolean("is-across-multiple-lines-entity-enabled", true);
                mExtras.putBoolean("is-locale-specified-enabled", true);
                mExtras.putString("text_source_type_id", "image");
                // The classifier sees the selection within its surrounding text, marked by
                // offsets. Example: left "Call ", text "555 1234" and right " now" give "Call 555
                // 1234 now" with span 5 to 13. Locales come from the tags that onCreateActionMode
                // last stored.
                TextClassification.Request mRequest = new TextClassification.Request.Builder(getLeftText() + mText + getRightText(), getLeftTextLength(), getLeftTextLength() + mText.length())
                        .setDefaultLocales(LocaleList.forLanguageTags(getLanguageTags()))
                        .setExtras(mExtras).build();

                TextClassification result =  mTextClassifier.get().classifyText(mRequest);
                // Set only after a call returns; init never clears it, so every later request from
                // this helper gets the shorter timeout.
                mInitialized = true;
                return result;
            }  else {
                Log.d(getTag(), "performClassification - Same Text");
            }
            return null;
        }

        /**
         * Returns the time out duration (in milli second)
         */
        public int getTimeoutDuration() {
            // Example: the first request gets 1200 ms; once any classification has returned,
            // requests get 700 ms.
            return !mInitialized
                    ? SMART_SELECTION_INITIALIZING_TIMEOUT_IN_MILLISECOND
                    : SMART_SELECTION_INITIALIZED_TIMEOUT_IN_MILLISECOND;
        }
    }

    /**
     * Extends Callback2 so the floating toolbar can ask for the selection bounds through
     * onGetContentRect.
     */
    private final class TextActionModeCallback extends ActionMode.Callback2 {

        /**
         * Maps each assist MenuItem to its PendingIntent listener; addAssistMenuItem fills it and
         * clicks read it.
         */
        private final Map<MenuItem, View.OnClickListener> mAssistClickHandlers =
                new HashMap<>();

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Stored statically for the classification requests that follow.
            setLanguageTags(mDrawHelper.getLanguageTags());
            mode.setTitle(null);
            mode.setSubtitle(null);
            mode.setTitleOptionalHint(true);
            populateMenuWithItems(menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Repeated calls add nothing twice, because updateAssistMenuItems checks for existing
            // items first.
            updateAssistMenuItems(menu);
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            final int id = item.getItemId();
            // Assist items are dispatched by group. Their ids (textAssist, 4, 5) match no case
            // below, so they go on to clear the selection.
            if (item.getGroupId() == MENU_ITEM_ASSIST) {
                onAssistMenuItemClicked(item);
            }
            switch (id) {
                case MENU_ITEM_COPY: {
                    // Copies the text exported by the draw helper, which is the same text used for
                    // reclassification and sharing.
                    ClipData copy_text = ClipData.newPlainText(null, mDrawHelper.exportReselectedTextData());
                    setPrimaryClip(copy_text);
                    break;
                }
                case MENU_ITEM_SELECT_ALL: {
                    mDrawHelper.selectAll();
                    // After select all, the whole text is classified again; the selection is kept,
                    // because the final clear skips this id.
                    startTextClassificationAsync(mDrawHelper.exportReselectedTextData());
                    break;
                }
                case MENU_ITEM_SHARE: {

                    KeyguardManager myKM = null;

                    if (mDrawHelper.getContext() != null) {
                        myKM = (KeyguardManager) mDrawHelper.getContext().getSystemService(Context.KEYGUARD_SERVICE);
                    }

                    // The keyguard dismissal needs an Activity; without one the chooser starts
                    // as it does when unlocked.
                    Activity activity = findActivity(mDrawHelper.getContext());
                    // Falls back to the view's context when the helper's context does not lead to
                    // an Activity.
                    if (activity == null && mDrawHelper.getView() != null) {
                        activity = findActivity(mDrawHelper.getView().getContext());
                    }
                    // Shares directly when there is no keyguard service, the device is not locked,
                    // or no Activity can host the dismiss request.
                    if ( myKM == null || !myKM.isKeyguardLocked() || activity == null) {
                        mRequestFromLock = false;
                        Intent intent = makeChooserIntent();
                        if (intent != null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mDrawHelper.getContext().startActivity(intent);
                        }
                        break;
                    }

                    // The text is saved now because the selection is cleared right after this
                    // switch, before the dismiss callback can run.
                    mRequestFromLock = true;
                    mPreserveSelectedText = mDrawHelper.exportReselectedTextData();
                    // On success the chooser is built from the saved text; if dismissal does not
                    // succeed, the flag and the text stay set until the next share sets the flag
                    // again.
                    myKM.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
                        @Override
                        public void onDismissSucceeded() {
                            Intent intent = makeChooserIntent();
                            if (intent != null) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mDrawHelper.getContext().startActivity(intent);
                            }
                            mRequestFromLock = false;
                            mPreserveSelectedText = null;
                        }
                    });

                    break;
                }
            }
            // Every action except select all ends the selection.
            if (id != MENU_ITEM_SELECT_ALL) {
                mDrawHelper.clearAllSelection();
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }

        @Override
        public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
            int[] location = new int[2];
            view.getLocationInWindow(location);

            int offsetX = location[0];
            int offsetY = location[1];

            // Bounds start from the handles. Top starts at the window bottom and bottom at the
            // window top, so min and max over the word rects pick the real edges; an empty list
            // leaves both at those starting values.
            int left_handle = mStartHandleRect.left;
            int top_handle = mWinRectBottom;
            int right_handle = mEndHandleRect.right;
            int bottom_handle = mWinRectTop;
            int handle_h = mStartHandleRect.bottom - mStartHandleRect.top;

            for (Rect r : mVisibleWordsRect) {
                left_handle = Math.min(left_handle, r.left);
                top_handle = Math.min(top_handle, r.top);
                right_handle = Math.max(right_handle, r.right);
                bottom_handle = Math.max(bottom_handle, r.bottom);
            }

            // Each branch subtracts the view's window offset, because adding |x| when x is
            // negative equals subtracting x; this turns window coordinates into view coordinates.
            // Example: a view at y 100 and a word top of 300 give a top of 200.
            if (offsetX < 0) {
                left_handle += Math.abs(offsetX);
            } else {
                left_handle -= Math.abs(offsetX);
            }

            if (offsetY < 0) {
                top_handle += Math.abs(offsetY);
            } else {
                top_handle -= Math.abs(offsetY);
            }

            if (offsetX < 0) {
                right_handle += Math.abs(offsetX);
            } else {
                right_handle -= Math.abs(offsetX);
            }

            if (offsetY < 0) {
                bottom_handle += Math.abs(offsetY);
            } else {
                bottom_handle -= Math.abs(offsetY);
            }
            // Extends the bottom by the start handle's height so the toolbar clears the handle.
            // Example: word bottom 340, offset 100 and handle height 40 give 280.
            bottom_handle += handle_h;
            outRect.set(left_handle, top_handle, right_handle, bottom_handle);
        }

        /**
         * Adds the options menu items. Need to be updated if any item is added/removed.
         */
        private void populateMenuWithItems(Menu menu) {
            // Assist items come first, with the primary one always shown; Copy has order 1, Select
            // all order 2 only when not everything is already selected, and Share order 3.
            updateAssistMenuItems(menu);
            menu.add(Menu.NONE, MENU_ITEM_COPY,
                    1,
                    android.R.string.copy);

            if (!mDrawHelper.isAllreselected()) {
                menu.add(Menu.NONE, MENU_ITEM_SELECT_ALL,
                        2,
                        android.R.string.selectAll);
            }

            menu.add(Menu.NONE, MENU_ITEM_SHARE,
                    3,
                    R.string.share);
        }

        private MenuItem addAssistMenuItem(Menu menu, RemoteAction action, int itemId,
                int order, int showAsAction) {
            // Every assist item gets group MENU_ITEM_ASSIST, which onActionItemClicked uses to
            // find its handler.
            final MenuItem item = menu.add(
                    MENU_ITEM_ASSIST, itemId, order, action.getTitle().toString())
                    .setContentDescription(
                            action.getContentDescription());
            if (action.shouldShowIcon()) {
                item.setIcon(
                        action.getIcon().loadDrawable(mDrawHelper.getContext()));
            }
            item.setShowAsAction(showAsAction);
            mAssistClickHandlers.put(
                    item,
                    createIntentOnClickListener(action.getActionIntent()));
            return item;
        }

        private void onAssistMenuItemClicked(MenuItem assistMenuItem) {
            final View.OnClickListener onClickListener =
                    mAssistClickHandlers.get(assistMenuItem);
            if (onClickListener != null) {
                onClickListener.onClick(mDrawHelper.getView());
            }
        }

        private void updateAssistMenuItems(Menu menu) {
            // With no classification or no actions, no assist items are added, but the fixed items
            // still appear.
            if (mTextClassification == null || mTextClassification.getActions().isEmpty()) {
                Log.d(TAG, "updateAssistMenuItems - Null or Empty");
                return;
            }

            // These presence checks stop onCreateActionMode and onPrepareActionMode from adding
            // duplicates.
            final MenuItem existingPrimaryItem = menu.findItem(ID_ASSIST);
            if (existingPrimaryItem == null)  {
                // Primary assist action (Always shown).
                addAssistMenuItem(menu, mTextClassification.getActions().get(0),
                        ID_ASSIST, Menu.NONE, MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            int size = mTextClassification.getActions().size();
            if (size > 1) {
                // Secondary assist actions (up to two, in the overflow).
                if (menu.findItem(MENU_ITEM_SECONDARY_ASSIST) == null) {
                    // Example: with five actions, i runs over 1 and 2, giving item ids and orders
                    // 4 and 5; actions after the third are not added.
                    for (int i = 1; i < Math.min(size, 3); i++) {
                        RemoteAction action = mTextClassification.getActions().get(i);
                        int itemId = i + MENU_ITEM_SECONDARY_ASSIST - 1;
                        addAssistMenuItem(menu, action, itemId,
                                itemId, MenuItem.SHOW_AS_ACTION_NEVER);
                    }
                }
            }
        }
    }

    private static final class TextClassificationAsyncTask
            extends AsyncTask<Void, Void, TextClassification> {

        private final int mTimeOutDuration;
        private final Consumer<TextClassification> mResultCallback;
        private final Consumer<Object> mResultTimeOutCallback;
        private final Supplier<TextClassification> mResultSupplier;
        private String mText;
        private View mView;

        TextClassificationAsyncTask(
                @NonNull View view,
                String text,
                int timeOut,
                @NonNull Supplier<TextClassification> resultSupplier,
                @NonNull Consumer<TextClassification> resultCallback,
                @NonNull Consumer<Object> resultTimeoutCallback) {
            mView = view;
            mText = text;
            mTimeOutDuration = timeOut;
            mResultSupplier = Objects.requireNonNull(resultSupplier);
            mResultCallback = Objects.requireNonNull(resultCallback);
            mResultTimeOutCallback = Objects.requireNonNull(resultTimeoutCallback);
        }

        /**
         * Runs on the UI thread from the view's handler. Cancelling means this task's
         * onPostExecute is not called, so only the timeout callback starts the mode.
         */
        private void onTimeOut() {
            Log.i(getTag(), "Timeout in TextClassificationAsyncTask");
            this.cancel(true /* mayInterruptIfRunning */);
            mResultTimeOutCallback.accept(new Object());
        }

        @WorkerThread
        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        protected TextClassification doInBackground(Void... params) {
            TextClassification result = null;
            Runnable classificationTimeOutCallback = () -> onTimeOut();

            // Schedule a timeout callback.
            mView.postDelayed(classificationTimeOutCallback, mTimeOutDuration);
            try {
                result = mResultSupplier.get();
            } catch (IllegalStateException ex) {
                Log.e(getTag(), "TextClassificationAsyncTask failed.", ex);
                result = null;
            }
            // Stop timeout callback.
            mView.removeCallbacks(classificationTimeOutCallback);
            return result;
        }

        @UiThread
        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        protected void onPostExecute(TextClassification result) {
            // Invoke callback with result; the result may be null.
            mResultCallback.accept(result);
        }
    }

    /**
     * Returns a plain-text share chooser, or null when the text is null or empty; the locked path
     * uses text saved before the selection was cleared.
     */
    private Intent makeChooserIntent() {

        if (mRequestFromLock) {
            if (mPreserveSelectedText != null && !mPreserveSelectedText.isEmpty()) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.removeExtra(Intent.EXTRA_TEXT);
                shareIntent.putExtra(Intent.EXTRA_TEXT, mPreserveSelectedText);
                return Intent.createChooser(shareIntent, null);
            }
        } else {
            String shareText = mDrawHelper.exportReselectedTextData();
            if (shareText != null && !shareText.isEmpty()) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.removeExtra(Intent.EXTRA_TEXT);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                return Intent.createChooser(shareIntent, null);
            }
        }
        return null;
    }
}
