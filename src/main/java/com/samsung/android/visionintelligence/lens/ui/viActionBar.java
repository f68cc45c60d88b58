/*
 * A custom action bar view that inflates a portrait or landscape layout, wires its settings,
 * gallery and navigate-up buttons to one click handler, and owns a PopupMenu anchored at the
 * "more" area. Most setters do not touch child views directly; they post task objects to the
 * view's message queue, so their effects run later, in posting order, on the UI thread. The host
 * must call setActionBarListeners after construction, because showing the popup needs the stored
 * activity and the gallery click calls the stored callback. The static helpers at the end launch
 * the contact-us screen, the help dialog and the settings activity for a given activity.
 */
package com.samsung.android.visionintelligence.lens.ui;

import app.display.DisplayInfo;
import app.imageactivity.DelayedAction;
import app.listeners.DispatchRunnable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.text.util.ToastOrVisibilityRunnable;
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import com.samsung.android.visionintelligence.main.helpguide.howtouse.view.HowToUseDialog;

import j8.ActionBarCallback;
import j8.ActionBarFadeTask;
import j8.ActionBarHolder;
import j8.ActionBarResetTask;
import j8.ActionBarVisibilityTask;
import j8.MenuSelectListener;
import j8.StateListener;

import java.util.ArrayList;


public class viActionBar extends RelativeLayout implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public Activity activity;
    public Context context;
    public View rootView;
    public ImageView settingButton;
    public ImageView navigateUpButton;
    /**
     * Records whether the popup has been shown; set by onClick and refreshPopupMenu, cleared on
     * init and rotation, and read by refreshPopupMenu to decide whether to re-show.
     */
    public boolean popupMoreMenuShown;
    /**
     * Current mode value; the click handler checks it to decide whether the tips menu item is
     * visible, and setMode compares it against two specific values.
     */
    public int mode;
    public ImageView galleryButton;
    public ImageView customButton;
    public ImageView saveImageButton;
    public TextView titleView;
    public ActionBarCallback actionBarCallback;
    public StateListener contentListener;
    public MenuSelectListener navigateUpListener;
    /**
     * Last value passed to setTintColor, kept so callers can read it back synchronously even
     * before the posted task has run.
     */
    public boolean tintColorLightText;
    public RelativeLayout saveImageLayout;
    public RelativeLayout customLayout;
    public RelativeLayout moreLayout;
    public TextView priorityBadge;
    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click always
     * passes the 500 ms guard.
     */
    public long lastClickTime;
    /**
     * Runnables posted by addButtonItem, kept so clearButtonItems can cancel any that are still
     * pending.
     */
    public final ArrayList buttonItems;
    /**
     * Created in setButtonListener, so it stays null if no layout was inflated.
     */
    public PopupMenu popupMenuHelper;

    /**
     * Both constructors reset every field and then inflate; context must be assigned before
     * initView, because initView reads it for the rotation, the inflater and the popup.
     */
    public viActionBar(Context context) {
        super(context);
        activity = null;
        this.context = null;
        rootView = null;
        settingButton = null;
        galleryButton = null;
        navigateUpButton = null;
        customButton = null;
        saveImageButton = null;
        titleView = null;
        priorityBadge = null;
        saveImageLayout = null;
        customLayout = null;
        moreLayout = null;
        tintColorLightText = false;
        popupMoreMenuShown = false;
        mode = 1000000000;
        popupMenuHelper = null;
        actionBarCallback = null;
        contentListener = null;
        navigateUpListener = null;
        lastClickTime = 0L;
        buttonItems = new ArrayList();
        this.context = context;
        initView();
    }

    public viActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = null;
        this.context = null;
        rootView = null;
        settingButton = null;
        galleryButton = null;
        navigateUpButton = null;
        customButton = null;
        saveImageButton = null;
        titleView = null;
        priorityBadge = null;
        saveImageLayout = null;
        customLayout = null;
        moreLayout = null;
        tintColorLightText = false;
        popupMoreMenuShown = false;
        mode = 1000000000;
        popupMenuHelper = null;
        actionBarCallback = null;
        contentListener = null;
        navigateUpListener = null;
        lastClickTime = 0L;
        buttonItems = new ArrayList();
        this.context = context;
        initView();
    }

    /**
     * The layout's params are cast to LinearLayout.LayoutParams, so the layout must sit inside a
     * LinearLayout. When state is true the start margin becomes -8 dp in pixels, pulling it toward
     * the start edge; false restores 0.
     */
    public static void setLayoutStartMargin(final RelativeLayout relativeLayout, boolean state) {
        if (relativeLayout != null) {
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            int startMargin = 0;
            if (state) {
                startMargin = -FileUtil.dpToPx(8);
            }
            layoutParams.setMarginStart(startMargin);
            relativeLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Foldable-wide and tablet devices always get the portrait layout. Elsewhere rotation 0 or 2
     * picks portrait and 1 or 3 picks landscape. For any other rotation value rootView stays null,
     * so no buttons, title or popup are set up, but pending button items are still cleared.
     */
    public final void initView() {
        popupMoreMenuShown = false;
        Context ctx = context;
        int currOrient = DisplayInfo.getDisplayRotation(ctx);
        final LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.d("viActionBar", "initView : currOrient : " + currOrient);
        if (DisplayInfo.isFoldableWide() || DisplayInfo.isTablet()) {
            rootView = inflater.inflate(R.layout.preview_actionbar_port, this, true);
        } else {
            if (currOrient != 0 && currOrient != 2) {
                if (currOrient == 1 || currOrient == 3) {
                    rootView = inflater.inflate(R.layout.preview_actionbar_land, this, true);
                }
            } else {
                rootView = inflater.inflate(R.layout.preview_actionbar_port, this, true);
            }
        }
        if (rootView != null) {
            setButtonListener();
            titleView = rootView.findViewById(R.id.textview_title);
            applyOrientationLayout(currOrient);
        }
        clearButtonItems();
    }

    /**
     * The action is both posted and remembered, so a later clearButtonItems can cancel it if it
     * has not run yet.
     */
    public void addButtonItem(@DrawableRes int iconResId, String description, View.OnClickListener onClickListener) {
        DelayedAction action = new DelayedAction(this, iconResId, description, onClickListener, 1);
        post(action);
        buttonItems.add(action);
    }

    /**
     * Portrait rotations (0, 2) take the portrait top margin from resources; landscape rotations
     * (1, 3) zero the top margin. On foldable-wide or tablet devices in landscape the height is
     * also reset: for example densityDpi 560 exceeds 480 and gets the landscape height, while 420
     * gets the default height. Other rotation values leave the params untouched.
     */
    public final void applyOrientationLayout(int rotation) {
        View view = rootView;
        if (view != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                int topMargin = getResources().getDimensionPixelSize(R.dimen.actionbar_portrait_top_margin);
                if (rotation == 0 || rotation == 2) {
                    layoutParams.topMargin = topMargin;
                } else if (rotation == 1 || rotation == 3) {
                    if (DisplayInfo.isFoldableWide() || DisplayInfo.isTablet()) {
                        if (getResources().getConfiguration().densityDpi > 480.0f) {
                            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.actionbar_default_height_land);
                        } else {
                            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.actionbar_default_height);
                        }
                    }
                    layoutParams.topMargin = 0;
                }
            }
        }
    }

    /**
     * The rotation is read immediately but applied on the next message-loop pass, so layout
     * changes made before then can still take effect; with skipPost true only the popup flag is
     * reset.
     */
    public void changeRotateActionbar(boolean z, int i, boolean skipPost) {
        Log.d("viActionBar", "changeRotateActionbar : " + z);
        popupMoreMenuShown = false;
        int currOrient = DisplayInfo.getDisplayRotation(context);
        Log.d("viActionBar", "changeRotateActionbar : currOrient : " + currOrient);
        if (skipPost == false) {
            post(() -> applyOrientationLayout(currOrient));
        }
    }

    /**
     * Only callbacks that are still queued are removed; items that have already run are not undone
     * by this call. The list is then emptied and a reset task with code 0 is posted.
     */
    public void clearButtonItems() {
        Log.d("viActionBar", "clearButtonItems");
        buttonItems.forEach(item -> removeCallbacks((Runnable) item));
        buttonItems.clear();
        post(new ActionBarResetTask(this, 0));
    }

    public void clearTitle() {
        Log.d("viActionBar", "clearTitle");
        post(new ActionBarResetTask(this, 1));
    }

    /**
     * The shown flag is saved before dismiss and restored afterwards, so whatever the dismiss
     * listener does, dismissing here keeps the recorded state that refreshPopupMenu later relies
     * on.
     */
    public void dismissPopupMenu() {
        PopupMenu helper = popupMenuHelper;
        if (helper != null) {
            boolean shown = popupMoreMenuShown;
            helper.dismiss();
            popupMoreMenuShown = shown;
        }
    }

    /**
     * Both buttons must have been found in the layout, and any tag set on them must be an Integer;
     * the custom button is checked first and the save-image button only if the first does not
     * match.
     */
    public boolean isHasTag(int iconResId) {
        boolean isMatch = false;
        if (customButton.getTag() != null && ((Integer) customButton.getTag()).intValue() == iconResId) {
            isMatch = true;
        } else if (saveImageButton.getTag() != null && ((Integer) saveImageButton.getTag()).intValue() == iconResId) {
            isMatch = true;
        }
        return isMatch;
    }

    public boolean isPopupMoreMenu() {
        return popupMoreMenuShown;
    }

    public boolean isTintColorLightText() {
        return tintColorLightText;
    }

    /**
     * Clicks within 500 ms of the last accepted one are dropped, and a dropped click does not move
     * lastClickTime. For example, with clicks at 1000, 1300 and 1550 ms, the second is ignored
     * (300 < 500) and the third is accepted (550 >= 500).
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (System.currentTimeMillis() - lastClickTime < 500) {
            Log.i("viActionBar", "onClick() - ignore duplicated request");
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (view == settingButton) {
            View view2 = rootView;
            // The menu opens only while the root view and the settings button are visible, or when
            // either is null.
            if (view2 == null || view2.getVisibility() == View.VISIBLE) {
                ImageView settingView = settingButton;
                if (settingView == null || settingView.getVisibility() == View.VISIBLE) {
                    Log.d("viActionBar", "Click button : more");
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("0");
                    PopupMenu helper = popupMenuHelper;
                    if (helper != null) {
                        MenuItem findItem = helper.getMenu().findItem(R.id.viimage_menu_tips);
                        if (findItem != null) {
                            // The tips entry is recomputed on each open, so it follows the current
                            // mode: it is shown only in text-related or accessibility modes.
                            findItem.setVisible(com.bumptech.glide.VisionModeChecks.isTextRelatedMode(mode) || com.bumptech.glide.VisionModeChecks.isAccessibilityMode(mode));
                        }
                        Activity activity = this.activity;
                        // Before setActionBarListeners supplies an activity, or once that activity
                        // is finishing, the popup is never shown and the flag stays unchanged.
                        if (activity != null && !activity.isFinishing()) {
                            popupMenuHelper.show();
                            popupMoreMenuShown = true;
                        }
                    }
                    return;
                }
            }
        } else if (view == navigateUpButton) {
            Log.d("viActionBar", "Click button : navigate up");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1001");
            MenuSelectListener listener = navigateUpListener;
            if (listener != null) {
                listener.onNavigateUp();
            } else {
                Log.d("viActionBar", "actionBarNavigateUpListener is null, but clicked.");
            }
        } else if (view == galleryButton) {
            Log.d("viActionBar", "Click button : gallery");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1005");
            // No null check is made here, so the callback must already have been set through
            // setActionBarListeners.
            actionBarCallback.onHomeClicked();
        }
    }

    /**
     * The popup is dismissed and shown again only if it was flagged as shown. This redraws it at
     * its anchor, for example after a configuration change, and the flag is set back to true
     * afterwards.
     */
    public void refreshPopupMenu() {
        Log.i("viActionBar", "refreshPopupMenu() - isPopupMoreMenu:" + popupMoreMenuShown);
        if (popupMoreMenuShown) {
            PopupMenu helper = popupMenuHelper;
            if (helper != null) {
                helper.dismiss();
                helper.show();
                popupMoreMenuShown = true;
            }
        }
    }

    public void resetActionBarTopMargin() {
        post(new ActionBarResetTask(this, 2));
    }

    /**
     * A null navigate-up listener hides that button. Supplying one later through
     * setActionBarNavigateUpListener does not make the button visible again.
     */
    public void setActionBarListeners(Activity activity, ActionBarCallback actionBarCallback, MenuSelectListener actionBarNavigateUpListener, StateListener contentListener) {
        this.activity = activity;
        this.actionBarCallback = actionBarCallback;
        navigateUpListener = actionBarNavigateUpListener;
        this.contentListener = contentListener;
        if (navigateUpListener == null) {
            navigateUpButton.setVisibility(GONE);
        }
    }

    public void setActionBarNavigateUpListener(MenuSelectListener actionBarNavigateUpListener) {
        navigateUpListener = actionBarNavigateUpListener;
    }

    /**
     * ActionBarFadeTask is posted with code 2 here; setCustomButtonAlpha uses 0 and setTitleAlpha
     * uses 1.
     */
    public void setBaseButtonAlpha(float alpha) {
        post(new ActionBarFadeTask(this, alpha, 2));
    }

    /**
     * rootView must be non-null, and the settings, gallery and navigate-up views must exist in the
     * inflated layout, since listeners are attached without null checks.
     */
    public void setButtonListener() {
        ImageView imageView = rootView.findViewById(R.id.button_setting);
        settingButton = imageView;
        imageView.setOnClickListener(this);
        ImageView imageView2 = rootView.findViewById(R.id.button_gallery);
        galleryButton = imageView2;
        imageView2.setOnClickListener(this);
        ImageView imageView3 = rootView.findViewById(R.id.button_navigate_up);
        navigateUpButton = imageView3;
        imageView3.setOnClickListener(this);
        customButton = rootView.findViewById(R.id.button_custom);
        saveImageButton = rootView.findViewById(R.id.button_save_image);
        saveImageLayout = rootView.findViewById(R.id.button_save_image_layout);
        customLayout = rootView.findViewById(R.id.button_custom_layout);
        moreLayout = rootView.findViewById(R.id.layout_more);
        priorityBadge = rootView.findViewById(R.id.priority_badge);
        int menuRes = R.menu.viimage_menu;
        Context ctx = context;
        popupMenuHelper = new PopupMenu(ctx, moreLayout);
        // PopupMenu places the popup at the anchor (it has no horizontal offset).
        if (ScreenUiUtils.isRightToLeftLocale()) {
            // The back arrow is turned 180 degrees so it points the other way in right-to-left
            // locales; it adds to any rotation already set.
            ImageView imageView4 = navigateUpButton;
            imageView4.setRotation(imageView4.getRotation() + 180.0f);
        }
        // Two separate ActionBarHolder instances handle item clicks and dismissal, and both hold
        // this view.
        popupMenuHelper.setOnMenuItemClickListener(new ActionBarHolder(this));
        popupMenuHelper.setOnDismissListener(new ActionBarHolder(this));
        popupMenuHelper.inflate(menuRes);
        // The contact-us entry is hidden when the package checked by name is not installed; the
        // check runs once, when the layout is set up.
        PackageManager packageManager = ctx.getPackageManager();
        try {
            packageManager.getPackageInfo("com.samsung.android.voc", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("viActionBar", "Members Package is not installed");
            popupMenuHelper.getMenu().findItem(R.id.viimage_menu_contactus).setVisible(false);
        }
    }

    public void setCustomButtonAlpha(float alpha) {
        post(new ActionBarFadeTask(this, alpha, 0));
    }

    /**
     * Only the two listed mode values bring the root view to the front; other values just store
     * the mode, and isRestored is not consulted.
     */
    public void setMode(int mode, boolean isRestored) {
        this.mode = mode;
        if (mode == 9016 || mode == 9020) {
            rootView.bringToFront();
        }
    }

    public void setTintColor(boolean isLightColor) {
        Log.d("viActionBar", "setTintColor : " + isLightColor);
        tintColorLightText = isLightColor;
        // ActionBarVisibilityTask codes used in this class: 0 navigate-up, 1 more, 2 gallery, 3
        // customs and 4 tint.
        post(new ActionBarVisibilityTask(this, isLightColor, 4));
    }

    public void setTitle(String title) {
        Log.d("viActionBar", "setTitle : " + title);
        post(new DispatchRunnable(15, this, title));
    }

    public void setTitleAlpha(float alpha) {
        post(new ActionBarFadeTask(this, alpha, 1));
    }

    /**
     * Nothing is posted when the badge view was not found in the layout.
     */
    public void setVisibilityBadge(boolean isAvailablePriority, int state) {
        if (priorityBadge != null) {
            ToastOrVisibilityRunnable action = new ToastOrVisibilityRunnable(this, isAvailablePriority, state);
            post(action);
        }
    }

    public void setVisibilityCustoms(boolean visibility) {
        Log.d("viActionBar", "setVisibilityCustoms : " + visibility);
        post(new ActionBarVisibilityTask(this, visibility, 3));
    }

    public void setVisibleGalleryButton(boolean visible) {
        Log.d("viActionBar", "setVisibleGalleryButton : " + visible);
        post(new ActionBarVisibilityTask(this, visible, 2));
    }

    public void setVisibleMoreButton(boolean visible) {
        Log.d("viActionBar", "setVisibleMoreButton : " + visible);
        post(new ActionBarVisibilityTask(this, visible, 1));
    }

    public void setVisibleNavigateUpButtonGoneCloseButton(boolean visible) {
        Log.d("viActionBar", "setVisibleNavigateUpButtonGoneCloseButton : " + visible);
        post(new ActionBarVisibilityTask(this, visible, 0));
    }

    /**
     * The intent is launched only when three conditions all hold: the package is installed,
     * something resolves the intent, and the package's versionCode is at least 170001000. For
     * example, versionCode 170000999 fails the last check. Each failure only logs a message and
     * returns without feedback to the user.
     */
    public static void startContactUsActivity(Activity activity) {
        Intent myIntent = new Intent("android.intent.action.VIEW", Uri.parse("voc://view/contactUs"));
        Log.d("ContactUsController", "pakageName = " + activity.getPackageName());
        myIntent.putExtra("packageName", activity.getPackageName());
        myIntent.putExtra("appId", "YOUR_VOC_APP_ID");
        PackageManager pm = activity.getPackageManager();
        boolean isPackageInstalled = true;
        try {
            pm.getPackageInfo("com.samsung.android.voc", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            isPackageInstalled = false;
        }
        if (isPackageInstalled && myIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Contact us needs a minimum version of the members app
            boolean isSupportedVersion;
            try {
                isSupportedVersion = activity.getPackageManager().getPackageInfo("com.samsung.android.voc", 0).versionCode >= 170001000;
            } catch (PackageManager.NameNotFoundException e) {
                isSupportedVersion = false;
            }
            if (isSupportedVersion) {
                Log.d("ContactUsController", "startActivity : contact us");
                activity.startActivity(myIntent);
            } else {
                Log.d("ContactUsController", "Contact us is not supported at this Samsung Members version.");
            }
        } else {
            Log.d("ContactUsController", "Please install Samsung Members");
        }
    }

    /**
     * The dialog is added through the activity's support fragment manager under the tag
     * "HelpGuide".
     */
    public static void startHelpDialog(FragmentActivity fragmentActivity) {
        HowToUseDialog dialogFragment = new HowToUseDialog();
        dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "HelpGuide");
    }

    /**
     * The launch mode is passed as the "LAUNCH_MODE" extra, and the activity starts with the
     * pop-over options bundle from ScreenUiUtils.
     */
    public static void startSettingActivity(Activity activity, int launchMode) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        intent.putExtra("LAUNCH_MODE", launchMode);
        activity.startActivity(intent, ScreenUiUtils.makePopOverOptions().toBundle());
    }

}
