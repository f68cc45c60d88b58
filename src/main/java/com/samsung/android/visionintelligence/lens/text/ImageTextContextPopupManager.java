/*
 * Shows, refreshes and hides a floating context menu for text selected in an image, and turns a
 * tapped menu item into an action on the reselected text. The public showAtLocation, update and
 * dismiss calls only post work to the main looper, so the popup itself is always touched on the
 * main thread whatever thread calls them. Show and update both need a non-null context and a
 * non-empty selection. They then ask TxtLinkifyUtil for a link type and action list through a
 * callback, filter the type through getSupportType, and pass the result to the popup layout. The
 * click listener reads the current selection from the ITextReselectViewHelpable helper; after
 * onDestory clears the context, queued show and update calls only log and return.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;


import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.text.popupmenu.ImageTextContextPopupLayout;
import com.samsung.android.visionintelligence.lens.text.util.LinkActionUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtLinkifyUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtUtil;
import com.samsung.android.visionintelligence.util.FileUtil;

import app.display.DisplayInfo;

import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;

import java.util.List;
import java.util.Objects;

public class ImageTextContextPopupManager implements IImageTextContextPopup {
    private static final String TAG = ImageTextContextPopupManager.class.getSimpleName();
    private Context mContext;
    private ITextReselectViewHelpable mITextReselectViewHelpable;
    /**
     * Created on the first show and replaced on every update; null until then and again after
     * onDestory.
     */
    private ImageTextContextPopupLayout mPopupMenu;
    private TextModeData mTextModeData;
    OnTranslateSimpleFragmentCb mOnTranslateSimpleFragmentCb;
    /**
     * Built on the first show or update that finds a context, then reused for every later lookup.
     */
    private TxtLinkifyUtil mTxtLinkifyUtil = null;
    /**
     * Set to the action list handed to the popup on each show or update.
     */
    private List<RemoteAction> mRemoteAction = null;

    /**
     * Called after the translate item has written the selection into mTextModeData, so the
     * receiver can read it from there.
     */
    public interface OnTranslateSimpleFragmentCb {
        void onTranslateSimpleFragment();
    }

    public ImageTextContextPopupManager(Context context, ITextReselectViewHelpable iTextReselectViewHelpable) {
        this.mContext = context;
        this.mITextReselectViewHelpable = iTextReselectViewHelpable;
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so dp is scaled by screen density. Adding 0.5 before
     * the int cast rounds to nearest for non-negative values: 8dp at density 1.33 is 10.64, plus
     * 0.5 gives 11.
     */
    private static int convertDpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public void setTextModeData(TextModeData textModeData) {
        this.mTextModeData = textModeData;
    }

    public void setOnTranslateSimpleFragmentCb(OnTranslateSimpleFragmentCb onTranslateSimpleFragmentCb) {
        this.mOnTranslateSimpleFragmentCb = onTranslateSimpleFragmentCb;
    }

    @Override // com.samsung.android.visionintelligence.lens.text.IImageTextContextPopup
    public void showAtLocation(View view, int localX, int localY, String text, boolean allTextSelected) {
        new Handler(Looper.getMainLooper()).post(
                () -> showPopup(view, localX, localY, text, allTextSelected)
        );
    }

    @Override // com.samsung.android.visionintelligence.lens.text.IImageTextContextPopup
    public void update(boolean allTextSelected) {
        new Handler(Looper.getMainLooper()).post(
                () -> updatePopup(allTextSelected)
        );
    }

    @Override // com.samsung.android.visionintelligence.lens.text.IImageTextContextPopup
    public void dismiss() {
        new Handler(Looper.getMainLooper()).post(
                () -> dismissPopupMenu()
        );
    }

    /**
     * Runs directly on the calling thread rather than being posted; it dismisses and drops the
     * popup, then nulls the references that the posted work checks before acting.
     */
    public void onDestory() {
        ImageTextContextPopupLayout imageTextContextPopupLayout = this.mPopupMenu;
        if (imageTextContextPopupLayout != null) {
            imageTextContextPopupLayout.dismiss();
            this.mPopupMenu = null;
        }
        this.mContext = null;
        this.mITextReselectViewHelpable = null;
        this.mTextModeData = null;
        this.mOnTranslateSimpleFragmentCb = null;
    }

    /**
     * Each new layout gets its own listener instance, so the debounce time and copy toast belong
     * to that layout and start fresh whenever updatePopup builds a new one.
     */
    private ImageTextContextPopupLayout createImageTextContextPopupLayout() {
        return new ImageTextContextPopupLayout(this.mContext, R.layout.image_text_context_popup_layout, new ImageTextContextPopupLayout.PopupMenuCustomOnClickListener() {
            // Passed back into TxtUtil.copyText on each copy and replaced by what it returns.
            private Toast copyToast;
            private long mLastClickTime = 0;

            @Override
            public void onClick(View view) {
                Log.d(ImageTextContextPopupManager.TAG, "showpopup::onClick()) itemId:" + view.getId());
                // ignore repeated clicks within one second
                if (System.currentTimeMillis() - this.mLastClickTime < 1000) {
                    return;
                }
                // After more or back the timestamp is 0, so the next click always passes the
                // one-second check; every other item stores the current time, e.g. a copy at 5000
                // ms blocks any click until 6000 ms.
                if (view.getId() == R.id.popup_menu_item_more || view.getId() == R.id.popup_menu_item_more_back) {
                    this.mLastClickTime = 0L;
                } else {
                    this.mLastClickTime = System.currentTimeMillis();
                }
                int id = view.getId();
                // The nested inequality tests act as the dispatch: an id falls through until its
                // test matches, and the handling block sits after that test's closing brace, so
                // send message is handled at the very bottom and the switch only covers call,
                // calendar, email, internet and map.
                if (id != R.id.popup_menu_send_message) {
                    if (id != R.id.popup_menu_add_contact) {
                        if (id != R.id.popup_menu_item_more) {
                            if (id != R.id.popup_menu_item_more_back) {
                                if (id != R.id.popup_menu_item_select_all) {
                                    if (id != R.id.popup_menu_item_text_copy) {
                                        if (id != R.id.popup_menu_item_search) {
                                            if (id != R.id.popup_menu_item_translate) {
                                                switch (id) {
                                                    case R.id.popup_menu_item_call:
                                                        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("440", "4404", "call");
                                                        // Every action item reads the selection from the
                                                        // helper at click time, then closes the popup
                                                        // through the posted public dismiss.
                                                        LinkActionUtil.doLinkAction(ImageTextContextPopupManager.this.mContext, 1, ImageTextContextPopupManager.this.mITextReselectViewHelpable.getReselectedTextData());
                                                        ImageTextContextPopupManager.this.dismiss();
                                                        return;
                                                    case R.id.popup_menu_item_calendar:
                                                        // The calendar item carries its RemoteAction list as
                                                        // the view tag; only the first action is sent, and
                                                        // an empty list or a tag of another type leaves the
                                                        // popup open.
                                                        Object tag = view.getTag();
                                                        if (tag instanceof List) {
                                                            List remoteActions = (List) tag;
                                                            if (remoteActions.size() > 0) {
                                                                sendRemoteAction((RemoteAction) remoteActions.get(0));
                                                                ImageTextContextPopupManager.this.dismiss();
                                                                return;
                                                            }
                                                            return;
                                                        }
                                                        return;
                                                    case R.id.popup_menu_item_email:
                                                        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("440", "4404", "Email");
                                                        LinkActionUtil.doLinkAction(ImageTextContextPopupManager.this.mContext, 2, ImageTextContextPopupManager.this.mITextReselectViewHelpable.getReselectedTextData());
                                                        ImageTextContextPopupManager.this.dismiss();
                                                        return;
                                                    case R.id.popup_menu_item_internet:
                                                        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("440", "4404", "open");
                                                        LinkActionUtil.doLinkAction(ImageTextContextPopupManager.this.mContext, 3, ImageTextContextPopupManager.this.mITextReselectViewHelpable.getReselectedTextData());
                                                        ImageTextContextPopupManager.this.dismiss();
                                                        return;
                                                    case R.id.popup_menu_item_map:
                                                        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("440", "4404", "map");
                                                        LinkActionUtil.doLinkAction(ImageTextContextPopupManager.this.mContext, 4, ImageTextContextPopupManager.this.mITextReselectViewHelpable.getReselectedTextData());
                                                        ImageTextContextPopupManager.this.dismiss();
                                                        return;
                                                    default:
                                                        return;
                                                }
                                            }
                                            // Translate hands the selection over by changing the
                                            // shared TextModeData: text and dominant language come
                                            // from the helper, linkData is cleared and
                                            // translateType becomes 999 before the callback runs,
                                            // so the receiver sees the new fields. Without
                                            // TextModeData the click is only logged.
                                            if (ImageTextContextPopupManager.this.mTextModeData != null) {
                                                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("440", "4404", "translate");
                                                ImageTextContextPopupManager.this.mTextModeData.dominantLangCode = ImageTextContextPopupManager.this.mITextReselectViewHelpable.getReselectedTextDataDominantLangCode();
                                                ImageTextContextPopupManager.this.mTextModeData.textData = ImageTextContextPopupManager.this.mITextReselectViewHelpable.getReselectedTextData();
                                                ImageTextContextPopupManager.this.mTextModeData.linkData = null;
                                                ImageTextContextPopupManager.this.mTextModeData.translateType = 999;
                                                ImageTextContextPopupManager.this.mOnTranslateSimpleFragmentCb.onTranslateSimpleFragment();
                                                ImageTextContextPopupManager.this.dismiss();
                                                return;
                                            }
                                            Log.w(ImageTextContextPopupManager.TAG, "showpopup::onClick() mTextModeData==null");
                                            return;
                                        }
                                        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("440", "4404", "search");
                                        // A null selection becomes an empty string before the web
                                        // search.
                                        String searchText = Objects.toString(ImageTextContextPopupManager.this.mITextReselectViewHelpable.getReselectedTextData(), "");
                                        TxtUtil.searchFromWeb(ImageTextContextPopupManager.this.mContext, searchText);
                                        ImageTextContextPopupManager.this.dismiss();
                                        return;
                                    }
                                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("440", "4404", "copy");
                                    // Copy does not dismiss, so the popup stays up for further
                                    // actions.
                                    this.copyToast = TxtUtil.copyText(ImageTextContextPopupManager.this.mContext, ImageTextContextPopupManager.this.mITextReselectViewHelpable.getReselectedTextData(), this.copyToast);
                                    return;
                                }
                                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("440", "4404", "select all");
                                // Select all leaves the popup shown.
                                ImageTextContextPopupManager.this.mITextReselectViewHelpable.selectAllSelectedPaint();
                                return;
                            }
                            // Back calls showMoreView(false) and more calls showMoreView(true);
                            // neither dismisses the popup.
                            ImageTextContextPopupManager.this.mPopupMenu.showMoreView(false);
                            return;
                        }
                        ImageTextContextPopupManager.this.mPopupMenu.showMoreView(true);
                        return;
                    }
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("440", "4404", "add contact");
                    // Add contact and send message both pass 1 as the first code and differ only
                    // in the second, 2 versus 3.
                    LinkActionUtil.doLinkAction(ImageTextContextPopupManager.this.mContext, 1, 2, ImageTextContextPopupManager.this.mITextReselectViewHelpable.getReselectedTextData());
                    ImageTextContextPopupManager.this.dismiss();
                    return;
                }
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("440", "4404", "send message");
                LinkActionUtil.doLinkAction(ImageTextContextPopupManager.this.mContext, 1, 3, ImageTextContextPopupManager.this.mITextReselectViewHelpable.getReselectedTextData());
                ImageTextContextPopupManager.this.dismiss();
            }

            private void sendRemoteAction(RemoteAction remoteAction) {
                try {
                    // On API 34 and above the intent is sent with ActivityOptions passed through
                    // setPendingIntentBackgroundActivityStartMode. Older versions use the plain send(). A cancelled PendingIntent is
                    // logged, not rethrown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        ActivityOptions options = ActivityOptions.makeBasic();
                        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
                        remoteAction.getActionIntent().send(null, 0, null, null, null, null, options.toBundle());
                    } else {
                        remoteAction.getActionIntent().send();
                    }
                } catch (PendingIntent.CanceledException e) {
                    Log.e(ImageTextContextPopupManager.TAG, "createImageTextContextPopupLayout() PendingIntent.CanceledException:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns true when the caller must stop because the context is gone, the reverse of a usual
     * success flag; otherwise it logs the caller name and creates the linkify helper once.
     */
    private boolean checkContextAndCreateTxtLinkify(String callerName) {
        if (this.mContext == null) {
            Log.e(TAG, callerName + " mContext is null");
            return true;
        }
        Log.d(TAG, callerName);
        if (this.mTxtLinkifyUtil == null) {
            this.mTxtLinkifyUtil = new TxtLinkifyUtil(this.mContext);
        }
        return false;
    }

    /**
     * The link-type lookup answers through a callback that can run after onDestory, so the context
     * is checked again inside it.
     */
    private void showPopup(View view, int localX, int localY, String text, boolean allTextSelected) {
        if (checkContextAndCreateTxtLinkify("showPopup")) {
            return;
        }
        ITextReselectViewHelpable iTextReselectViewHelpable = this.mITextReselectViewHelpable;
        if (iTextReselectViewHelpable == null || iTextReselectViewHelpable.isAllNotSelected()) {
            Log.d(TAG, "showPopup() mTextReselectView is all not selected. or null");
        } else {
            // The link type comes from the text argument, while getSupportType and the click
            // actions use the helper's reselected text.
            this.mTxtLinkifyUtil.getLinkTypeWithFullTrimText(text, (linkType, list) -> {
                if (this.mContext == null) {
                    Log.e(TAG, "showpopup() callback mContext is null");
                } else {
                    int supportType = getSupportType(linkType);
                    if (this.mPopupMenu == null) {
                        this.mPopupMenu = createImageTextContextPopupLayout();
                    }
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    float scaleX = view.getScaleX();
                    // offsetX is the negated gap between the view's x and the second value of
                    // FileUtil.computeHorizontalRange; scaleX is used for both axes. Example:
                    // getX() 100 and a range value of -200 give offsetX -300, so a view whose
                    // visible rect starts at 0 gets x = localX + 300.
                    float offsetX = -(view.getX() - ((Float) FileUtil.computeHorizontalRange(view, scaleX).second).floatValue());
                    float offsetY = -(view.getY() - ((Float) FileUtil.computeVerticalRange(view, scaleX).second).floatValue());
                    // Spans one display, long side by short side, shifted by the offsets; only its
                    // left and top are read below.
                    RectF rectF = new RectF(offsetX, offsetY, DisplayInfo.getLongSide() + offsetX, DisplayInfo.getShortSide() + offsetY);
                    // A visible rect starting at 0 does not show how far the view extends past the
                    // edge, so -rectF.left is used instead to turn localX into screen x.
                    // The same applies to y.
                    int x = localX + (rect.left == 0 ? Math.round(-rectF.left) : rect.left);
                    int y = localY + (rect.top == 0 ? Math.round(-rectF.top) : rect.top);
                    // The popup goes 8dp left of the point and above it by the text height plus
                    // 8dp; e.g. at density 2 with a 40px text height and y 500, popupY is 500 -
                    // (40 + 16) = 444.
                    int popupX = x - convertDpToPx(this.mContext, 8.0f);
                    int popupY = y - (this.mContext.getResources().getDimensionPixelSize(R.dimen.image_text_context_popup_text_height) + convertDpToPx(this.mContext, 8.0f));
                    Log.d(TAG, "showPopup() popupMenu.show() rect:" + rect + " viewLeftviewRectF:" + rectF + " view:" + view.hashCode());
                    // Kept as the action list last shown.
                    this.mRemoteAction = list;
                    // show receives the filtered supportType, not the raw link type.
                    this.mPopupMenu.show(supportType, list, popupX, popupY, allTextSelected);
                }
            });
        }
    }

    /**
     * Types 1 to 4 keep their value only if LinkActionUtil.isSupportAction accepts them for the
     * current selection and otherwise become 0; any other value passes through unchanged. Type 1
     * is checked with second code 1, then 2: failing the first gives 0, passing only the first
     * gives 8, passing both gives 1.
     */
    private int getSupportType(int linkType) {
        if (linkType != 1) {
            if (linkType != 2) {
                if (linkType != 3) {
                    return linkType != 4 ? linkType : LinkActionUtil.isSupportAction(this.mContext, 4, 0, this.mITextReselectViewHelpable.getReselectedTextData()) ? 4 : 0;
                }
                return LinkActionUtil.isSupportAction(this.mContext, 3, 0, this.mITextReselectViewHelpable.getReselectedTextData()) ? 3 : 0;
            }
            return LinkActionUtil.isSupportAction(this.mContext, 2, 0, this.mITextReselectViewHelpable.getReselectedTextData()) ? 2 : 0;
        }
        return !LinkActionUtil.isSupportAction(this.mContext, 1, 1, this.mITextReselectViewHelpable.getReselectedTextData()) ? 0 : !LinkActionUtil.isSupportAction(this.mContext, 1, 2, this.mITextReselectViewHelpable.getReselectedTextData()) ? 8 : 1;
    }

    /**
     * Replaces rather than updates: the old layout is hidden, its x and y are kept, and a fresh
     * layout with a new click listener is shown there with the new link type. With no earlier
     * popup it is shown at 0,0.
     */
    private void updatePopup(boolean allTextSelected) {
        if (checkContextAndCreateTxtLinkify("updatePopup")) {
            return;
        }
        ITextReselectViewHelpable iTextReselectViewHelpable = this.mITextReselectViewHelpable;
        if (iTextReselectViewHelpable == null || iTextReselectViewHelpable.isAllNotSelected()) {
            Log.d(TAG, "updatePopup() mTextReselectView is all not selected. or null");
        } else {
            // Unlike showPopup, the lookup here uses the helper's reselected text, since no text
            // argument is passed in.
            this.mTxtLinkifyUtil.getLinkTypeWithFullTrimText(this.mITextReselectViewHelpable.getReselectedTextData(), (linkType, list) -> {
                int x;
                int y;
                if (this.mContext == null) {
                    Log.e(TAG, "updatePopup() callback. mContext is null");
                    return;
                }
                ImageTextContextPopupLayout imageTextContextPopupLayout = this.mPopupMenu;
                if (imageTextContextPopupLayout != null) {
                    imageTextContextPopupLayout.hide();
                    x = this.mPopupMenu.getX();
                    y = this.mPopupMenu.getY();
                } else {
                    x = 0;
                    y = 0;
                }
                this.mPopupMenu = createImageTextContextPopupLayout();
                Log.d(TAG, "updatePopup() popupMenu.show() currentX:" + x + "  currentY:" + y);
                this.mRemoteAction = list;
                this.mPopupMenu.show(getSupportType(linkType), list, x, y, allTextSelected);
            });
        }
    }

    /**
     * Dismisses at once on the calling thread, skipping the main-thread post that dismiss
     * performs.
     */
    static void dismissPopupMenu(ImageTextContextPopupManager manager) {
        manager.dismissPopupMenu();
    }

    private void dismissPopupMenu() {
        // Nothing happens when no popup was ever created or after onDestory cleared it.
        if (this.mPopupMenu != null) {
            Log.d(TAG, "dismiss() popupMenu.dismiss()");
            this.mPopupMenu.dismiss();
        }
    }
}
