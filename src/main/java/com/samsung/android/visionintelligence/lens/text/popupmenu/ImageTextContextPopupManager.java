/*
 * Shows a floating menu of text actions for the text currently reselected through
 * ITextReselectViewHelpable. The public calls post their work to the main looper. There, showPopup
 * or updatePopup lazily builds a TxtLinkifyUtil and asks it for the text's link type and action
 * list. Each callback narrows that type with getSupportType and hands it to an
 * ImageTextContextPopupLayout. That layout's click listener sends each menu item to
 * LinkActionUtil, TxtUtil, the translate callback or the calendar RemoteAction. After onDestory
 * clears mContext, later posted show and update calls return before doing anything.
 */
package com.samsung.android.visionintelligence.lens.text.popupmenu;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;
import com.samsung.android.visionintelligence.lens.text.ITextReselectViewHelpable;
import com.samsung.android.visionintelligence.lens.text.util.LinkActionUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtLinkifyUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtUtil;
import com.samsung.android.visionintelligence.util.ViewRectUtil;

import java.util.List;
import java.util.Objects;

import analytics.AnalyticsLogger;

public class ImageTextContextPopupManager implements IImageTextContextPopup {
	private static final String TAG =  ImageTextContextPopupManager.class.getSimpleName();
	private Context mContext = null;
	private ITextReselectViewHelpable mITextReselectViewHelpable = null;
	private ImageTextContextPopupLayout mPopupMenu = null;
	private TextModeData mTextModeData;
	private TxtLinkifyUtil mTxtLinkifyUtil = null;
	private List<RemoteAction> mRemoteAction = null;
	/**
	 * Invoked without a null check when translate is tapped while mTextModeData is set, so it must
	 * be registered before that can happen.
	 */
	OnTranslateSimpleFragmentCb mOnTranslateSimpleFragmentCb;


	public interface OnTranslateSimpleFragmentCb {
		void onTranslateSimpleFragment();
	}

	public void setOnTranslateSimpleFragmentCb(OnTranslateSimpleFragmentCb listener){
		mOnTranslateSimpleFragmentCb = listener;
	}

	/**
	 * The translate item writes its text, language and type fields into this object in place, so
	 * whoever holds it sees the update.
	 */
	public void setTextModeData(TextModeData va2TextModeData){
        mTextModeData = va2TextModeData;
	}


	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel; for example, 8dp at density
	 * 1.3125 gives 10.5, then 11.0, then 11.
	 */
	private static int convertDpToPx(Context context, float dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
	}

	/**
	 * Create a new ImageTextContextPopupManager
	 *
	 * @param context context to use for showing the popup menu layout.
	 * @param iTextReselectViewHelpable the instance of ITextReselectViewHelpable.
	 */
	public ImageTextContextPopupManager(Context context, ITextReselectViewHelpable iTextReselectViewHelpable) {
		mContext = context;
		mITextReselectViewHelpable = iTextReselectViewHelpable;
	}

	/**
	 * Narrows the link type to the action that is actually supported for the reselected text.
	 *
	 * @param type action type
	 * @return the supported action type, or 0 if the action is not supported
	 */
	private int getSupportType(int type){
		// Any type other than 1 to 4 is returned unchanged. Each listed type collapses to 0 when
		// LinkActionUtil rejects it for the reselected text.
		switch (type) {
		case 2:
			if(LinkActionUtil.isSupportAction(mContext, 2, 0, mITextReselectViewHelpable.getReselectedTextData())){
				type = 2;
			}else {
				type = 0;
			}
			break;
		case 1:
			// Type 1 needs sub-action 1 to stay supported. It becomes 8 when sub-action 1 passes
			// but sub-action 2 does not.
			if(LinkActionUtil.isSupportAction(mContext, 1, 1, mITextReselectViewHelpable.getReselectedTextData())){
				if(LinkActionUtil.isSupportAction(mContext, 1, 2, mITextReselectViewHelpable.getReselectedTextData())){
					type = 1;
				}else{
					type = 8;
				}
			}else{
				type = 0;
			}
			break;
		case 3:
			if(LinkActionUtil.isSupportAction(mContext, 3, 0, mITextReselectViewHelpable.getReselectedTextData())){
				type = 3;
			}else {
				type = 0;
			}
			break;
		case 4:
			if(LinkActionUtil.isSupportAction(mContext, 4, 0, mITextReselectViewHelpable.getReselectedTextData())){
				type = 4;
			}else {
				type = 0;
			}
			break;
		}
		return type;
	}

	private void showPopup(View parent, int x, int y, String text, boolean isSpannedText) {
		if(checkContextAndCreateTxtLinkify("showPopup")) {
			return;
		}

		// Nothing is shown when there is no helper or no part of the text is selected.
		if (mITextReselectViewHelpable != null && (!mITextReselectViewHelpable.isAllNotSelected())) {
			mTxtLinkifyUtil.getLinkTypeWithFullTrimText(text, (listenerType, moreDatas) -> {
				// The linkify callback can arrive after onDestory has cleared mContext, so the
				// context is checked again here.
				if (mContext == null) {
					Log.e(TAG, "showpopup() callback mContext is null");
					return;
				}
				listenerType = getSupportType(listenerType);
				int moreToInt = listenerType;
				// One layout is reused across shows; it is built only on the first show or after
				// onDestory nulled it.
				if (mPopupMenu == null) {
					mPopupMenu = createImageTextContextPopupLayout();
				}

				Rect rect = new Rect();
				parent.getGlobalVisibleRect(rect);

				//used for handling offset of left and top of Rect
				RectF viewRectF = ViewRectUtil.getInstance().getViewRect(parent, parent.getScaleX());

				//Apply offset difference between actual view rect and view global rect
				int popupX = x + (rect.left == 0 ? Math.round(-viewRectF.left) : rect.left);
				int popupY = y + (rect.top == 0 ? Math.round(-viewRectF.top) : rect.top);

				//apply dp-based offset so the popup sits above the text
				popupX -= convertDpToPx(mContext, 8);
				// Raises the popup by the text-height dimension plus 8dp; for example, a 48px
				// height and 21px offset move y=300 plus rect.top 50 to 350-69=281.
				popupY -= (mContext.getResources().getDimensionPixelSize(R.dimen.image_text_context_popup_text_height) + convertDpToPx(mContext, 8));

				Log.d(TAG, "showPopup() popupMenu.show() rect:" + rect + " viewLeftviewRectF:" + viewRectF + " view:" + parent.hashCode());

				// Kept as the action list last shown.
				mRemoteAction = moreDatas;

				mPopupMenu.show(moreToInt, moreDatas, popupX, popupY, isSpannedText);
			});
		} else {
			Log.d(TAG, "showPopup() mTextReselectView is all not selected. or null");
		}
	}

		/**
		 * Rebuilds the menu for the current reselected text rather than a passed string, keeping
		 * the old popup's position.
		 */
		private void updatePopup(boolean isSpannedText) {
		if(checkContextAndCreateTxtLinkify("updatePopup")) {
			return;
		}

		if (mITextReselectViewHelpable != null && (!mITextReselectViewHelpable.isAllNotSelected())) {
			mTxtLinkifyUtil.getLinkTypeWithFullTrimText(mITextReselectViewHelpable.getReselectedTextData(), (listenerType, moreDatas) -> {
				if (mContext == null) {
					Log.e(TAG, "updatePopup() callback. mContext is null");
					return;
				}
				listenerType = getSupportType(listenerType);

				int currentX = 0;
				int currentY = 0;
				// With no previous popup the new one opens at 0,0; otherwise the old one is hidden
				// and its coordinates are reused.
				if (mPopupMenu != null) {
					mPopupMenu.hide();
					currentX = mPopupMenu.getX();
					currentY = mPopupMenu.getY();
				}

				// A fresh layout replaces the old one on every update, unlike showPopup, which
				// reuses it.
				mPopupMenu = createImageTextContextPopupLayout();
				Log.d(TAG, "updatePopup() popupMenu.show() currentX:" + currentX + "  currentY:" + currentY);
				mRemoteAction = moreDatas;
				mPopupMenu.show(listenerType, moreDatas, currentX, currentY, isSpannedText);
			});
		} else {
			Log.d(TAG, "updatePopup() mTextReselectView is all not selected. or null");
		}
	}

	/**
	 * The listener reads the manager's fields at click time, so it always acts on the current
	 * reselected text and popup.
	 */
	private ImageTextContextPopupLayout createImageTextContextPopupLayout() {
		return new ImageTextContextPopupLayout(mContext, R.layout.image_text_context_popup_layout, new ImageTextContextPopupLayout.PopupMenuCustomOnClickListener() {
			/**
			 * Last copy toast, handed back to TxtUtil.copyText on the next copy.
			 */
			private Toast copyToast;

			@Override
			public void onClick(View v) {
				String data;
				Log.d(TAG, "showpopup::onClick()) itemId:" + v.getId());
				switch (v.getId()) {
				case R.id.popup_menu_item_call:
					AnalyticsLogger.logEvent("440", "4404", "call");
					LinkActionUtil.doLinkAction(mContext, 1, mITextReselectViewHelpable.getReselectedTextData());
					break;
				case R.id.popup_menu_send_message:
					AnalyticsLogger.logEvent("440", "4404", "send message");
					// Call, message and add contact all use link type 1 and differ only by the
					// extra sub-action argument.
					LinkActionUtil.doLinkAction(mContext, 1, 3, mITextReselectViewHelpable.getReselectedTextData());
					break;
				case R.id.popup_menu_add_contact:
					AnalyticsLogger.logEvent("440", "4404", "add contact");
					LinkActionUtil.doLinkAction(mContext, 1, 2, mITextReselectViewHelpable.getReselectedTextData());
					break;
				case R.id.popup_menu_item_email:
					AnalyticsLogger.logEvent("440", "4404", "Email");
					LinkActionUtil.doLinkAction(mContext, 2, mITextReselectViewHelpable.getReselectedTextData());
					break;
				case R.id.popup_menu_item_internet:
					AnalyticsLogger.logEvent("440", "4404", "open");
					LinkActionUtil.doLinkAction(mContext, 3, mITextReselectViewHelpable.getReselectedTextData());
					break;
				case R.id.popup_menu_item_map:
					AnalyticsLogger.logEvent("440", "4404", "map");
					LinkActionUtil.doLinkAction(mContext, 4, mITextReselectViewHelpable.getReselectedTextData());
					break;
				case R.id.popup_menu_item_select_all:
					AnalyticsLogger.logEvent("440", "4404", "select all");
					mITextReselectViewHelpable.selectAllSelectedPaint();
					break;
				case R.id.popup_menu_item_text_copy:
					AnalyticsLogger.logEvent("440", "4404", "copy");
					copyToast = TxtUtil.copyText(mContext, mITextReselectViewHelpable.getReselectedTextData(), copyToast);
					break;
				case R.id.popup_menu_item_calendar:
					// The calendar item carries its RemoteAction list in the view tag. Only the
					// first action's PendingIntent is sent, an empty list does nothing, and a
					// cancelled intent is only logged.
					Object tag = v.getTag();
					if (tag instanceof List) {
						List<RemoteAction> listData = (List<RemoteAction>) tag;
						try {
							if (listData.size() > 0) {
								RemoteAction remoteAct = listData.get(0);
								remoteAct.getActionIntent().send();
							}
						} catch (PendingIntent.CanceledException e) {
							Log.e(TAG,"createImageTextContextPopupLayout() PendingIntent.CanceledException:"+e.getMessage());
						}
					}
					break;
				case R.id.popup_menu_item_more:
					// More and back switch views inside the same popup instead of building a new
					// one.
					mPopupMenu.showMoreView(true);
					break;
				case R.id.popup_menu_item_more_back:
					mPopupMenu.showMoreView(false);
					break;
				case R.id.popup_menu_item_translate:
					if(mTextModeData != null){
						AnalyticsLogger.logEvent("440", "4404", "translate");
						// The shared TextModeData is filled before the callback fires so the
						// callback reads the new text. linkData is cleared and translateType is
						// set to 999.
						mTextModeData.dominantLangCode = mITextReselectViewHelpable.getReselectedTextDataDominantLangCode();
						mTextModeData.textData = mITextReselectViewHelpable.getReselectedTextData();
						mTextModeData.linkData = null;
						mTextModeData.translateType = 999;

						mOnTranslateSimpleFragmentCb.onTranslateSimpleFragment();
						ImageTextContextPopupManager.this.dismiss();
					}else {
						Log.w(TAG, "showpopup::onClick() mTextModeData==null");
					}
					break;
				case R.id.popup_menu_item_search:
					AnalyticsLogger.logEvent("440", "4404", "search");
					data = mITextReselectViewHelpable.getReselectedTextData();
					// A null reselected text is searched as an empty string.
					TxtUtil.searchFromWeb(mContext, Objects.toString(data, ""));
					break;
				}
			}
		});
	}

	@Override
	public void dismiss() {
		// The null check runs when the posted task executes, so a popup created after this call
		// but before it runs is also dismissed.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(() -> {
			if (mPopupMenu != null) {
				Log.d(TAG, "dismiss() popupMenu.dismiss()");
				mPopupMenu.dismiss();
			}
		});
	}



	/**
	 * Called to notify when the ImageTextContextPopupManager objects are destroyed.
	 */
	public void onDestory(){
		// Unlike dismiss, this runs synchronously on the caller's thread. mTxtLinkifyUtil is kept,
		// but nulling mContext makes later show and update calls stop early.
		if(mPopupMenu != null){
			mPopupMenu.dismiss();
			mPopupMenu = null;
		}
		mContext = null;
		mITextReselectViewHelpable = null;
		mTextModeData = null;
		mOnTranslateSimpleFragmentCb = null;
	}


	@Override
	public void showAtLocation(View view, int x, int y, String text,  boolean isSpannedText) {
		// Posting to the main looper lets callers on any thread request a show. The passed view is
		// used only when the task runs.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(() -> showPopup(view, x, y, text, isSpannedText));
	}

	@Override
	public void update(boolean isSpannedText) {
		Handler handler = new Handler(Looper.getMainLooper());
		// Posted like showAtLocation, so an update queued after a show runs after it.
		handler.post(() -> updatePopup(isSpannedText));
	}

	/**
	 * A true result tells the caller to abort. Otherwise the TxtLinkifyUtil is created once and
	 * then shared by every later show and update.
	 */
	private boolean checkContextAndCreateTxtLinkify(String method) {
		if (mContext == null) {
			Log.e(TAG, method + " mContext is null");
			return true;
		}

		Log.d(TAG, method);
		if (mTxtLinkifyUtil == null) {
			mTxtLinkifyUtil = new TxtLinkifyUtil(mContext);
		}
		return false;
	}
}
