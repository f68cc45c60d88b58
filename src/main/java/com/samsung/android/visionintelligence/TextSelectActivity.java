/*
 * Hosts a TextSelectFragment below a custom action bar and keeps both sized to the screen.
 * onCreate copies selected intent extras into the fragment's arguments, stores the mode and camera
 * flag, wires three listeners into the action bar and commits the fragment under the tag
 * "textSelectFragment". onConfigurationChanged finds the fragment by that tag and detaches, then
 * reattaches it around a width adjustment. onResume posts the onMultiWindowExit task unless the
 * saved mode is 65 and that mode is visible. Cutout and padding callbacks adjust the action bar
 * and the margins of the main container.
 */
package com.samsung.android.visionintelligence;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.PostedTask;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.visionintelligence.lens.text.TextSelectFragment;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;
import com.samsung.android.visionintelligence.util.WindowThemeUtil;

import app.display.DisplayInfo;

import app.imageactivity.DelegateWrapper;
import app.imageactivity.TextSelectListener;

import java.util.List;

public class TextSelectActivity extends viBaseActivity {
   public static final int defaultValue;
   /**
    * Null until onCreate looks it up. The cutout, settings, configuration and stop paths each
    * check for null, while onCreate uses it unchecked.
    */
   public viActionBar actionBar2;
   /**
    * These three callbacks are made once per instance and handed to the action bar in onCreate.
    */
   public final DelegateWrapper actionBarCallback;
   public final TextSelectListener backNavigationListener;
   public final TextSelectListener closeListener;
   /**
    * Holds DisplayInfo.getLongSide(), refreshed in onCreate and onConfigurationChanged; the cutout
    * checks compare a cutout's right edge to it.
    */
   public int displayType;
   public boolean fromCamera;

   static {
      defaultValue = 0;
   }

   public TextSelectActivity() {
      this.actionBar2 = null;
      this.actionBarCallback = new DelegateWrapper(this, 0);
      this.backNavigationListener = new TextSelectListener(this);
      this.closeListener = new TextSelectListener(this);
   }

   // Lets callbacks outside this class run the default back handling.
   public static void callSuperOnBackPressed(TextSelectActivity activity) {
      activity.superOnBackPressed();
   }

   @Override
   public final void onMultiWindowExit() {
      // Posting enqueues the task on the main looper, so it runs after the current callback, such
      // as onResume, has returned.
      new Handler(Looper.getMainLooper()).post(new PostedTask(this, 27));
   }

   @Override
   public final void applyCutoutDisplayLayout(List rects, int rotation, boolean flag, int extra, boolean secondFlag) {
      // Only the first rect is used; an empty list throws IndexOutOfBoundsException.
      Rect rect = (Rect)rects.get(0);
      int longSide = this.displayType;
      // The checks only log. With a long side of 2400, a rect from 0 to 100 logs a left hole, one
      // ending at 2400 a right hole, and one from 1100 to 1300 a U or V cut; a rect from 0 to 0
      // logs nothing.
      if (rect.left == 0 && rect.right > 0) {
         Log.d("DisplayInfo", "left hole");
      } else if (rect.right == longSide) {
         Log.d("DisplayInfo", "right hole");
      } else if (rect.left != 0 && rect.right != longSide) {
         Log.d("DisplayInfo", "U cut, V cut");
      }

      if (this.actionBar2 != null) {
         this.actionBar2.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
         ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)this.actionBar2.getLayoutParams();
         int topMargin = this.getResources().getDimensionPixelSize(R.dimen.actionbar_portrait_top_margin);
         // The condition reduces to rotation 1 or 3: those get a top margin of 0, and every other
         // rotation gets the portrait top margin.
         marginParams.setMargins(0, rotation != 0 && rotation != 2 && (rotation == 1 || rotation == 3) ? 0 : topMargin, 0, 0);
         ViewGroup.LayoutParams layoutParams = this.actionBar2.getLayoutParams();
         int defaultHeight = this.getResources().getDimensionPixelSize(R.dimen.actionbar_default_height);
         int landHeight = this.getResources().getDimensionPixelSize(R.dimen.actionbar_default_height_land);
         // The landscape height needs all three: rotation 1 or 3, a wide foldable or tablet, and
         // densityDpi above 480. A tablet at 560 dpi in rotation 1 gets it; the same tablet in
         // rotation 0 gets the default height.
         layoutParams.height = rotation != 0 && rotation != 2 && (rotation == 1 || rotation == 3)
               && (DisplayInfo.isFoldableWide() || DisplayInfo.isTablet())
               && this.getResources().getConfiguration().densityDpi > 480.0F ? landHeight : defaultHeight;
      }

   }

   @Override
   public final void applyPadding(int left, int top, int right, int bottom) {
      // The values become margins of the container, not padding; if the container is absent
      // nothing changes.
      RelativeLayout layout = (RelativeLayout)this.findViewById(R.id.text_select_uiviewlayout);
      if (layout != null) {
         ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)layout.getLayoutParams();
         marginParams.setMargins(left, top, right, bottom);
      }

   }

   @Override
   public final boolean clickSettingButton() {
      // Returns true after forwarding a click for the settings button, and false when the action
      // bar or its root view is missing.
      if (this.actionBar2 != null && this.actionBar2.getRootView() != null) {
         viActionBar actionBar = this.actionBar2;
         actionBar.onClick(actionBar.getRootView().findViewById(R.id.button_setting));
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      Log.d("TextSelectActivity", "onConfigurationChanged");
      super.onConfigurationChanged(configuration);
      this.displayType = DisplayInfo.getLongSide();
      ((RelativeLayout)this.findViewById(R.id.text_select_parent_layout)).setBackgroundColor(this.getResources().getColor(R.color.cornerLightColor, null));
      WindowThemeUtil.applyWindowTheme(this);
      this.updateDisplayCutout();
      if (this.actionBar2 != null) {
         this.actionBar2.setTintColor(true);
         this.actionBar2.refreshPopupMenu();
      }

      // Detaching and reattaching the fragment found by the tag set in onCreate rebuilds its view
      // after the container width is adjusted. Both transactions are queued in order, so the
      // attach follows the detach.
      Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("textSelectFragment");
      if (fragment instanceof TextSelectFragment) {
         FragmentManager fragmentManager = this.getSupportFragmentManager();
         try {
            FragmentTransaction firstTransaction = fragmentManager.beginTransaction();
            firstTransaction.detach(fragment);
            firstTransaction.commit();
            View fragmentLayout = this.findViewById(R.id.text_select_fullview_fragment_layout);
            if (fragmentLayout != null) {
               ScreenUiUtils.adjustListWidthByScreenSize2(this, fragmentLayout);
            } else {
               Log.w("TextSelectActivity", "adjustListViewHorizontalMargin_ignored_notAnInstanceOfMarginLayoutParams");
            }
            FragmentTransaction secondTransaction = fragmentManager.beginTransaction();
            secondTransaction.attach(fragment);
            // The reattach tolerates state loss, and any exception in this block is only logged.
            secondTransaction.commitAllowingStateLoss();
         } catch (Exception e) {
            Log.e("TextSelectActivity", "ErrorWhileDetachAttach", e);
         }
      }

   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_text_select);
      View fragmentLayout = this.findViewById(R.id.text_select_fullview_fragment_layout);
      if (fragmentLayout != null) {
         ScreenUiUtils.adjustListWidthByScreenSize2(this, fragmentLayout);
      } else {
         Log.w("TextSelectActivity", "adjustListViewHorizontalMargin_ignored_notAnInstanceOfMarginLayoutParams");
      }

      this.displayType = DisplayInfo.getLongSide();
      Bundle arguments = new Bundle();
      Intent intent = this.getIntent();
      if (intent != null) {
         BaseBundle extras = intent.getExtras();
         if (extras != null) {
            // Missing extras use defaults: 1000000000 for key_mode and 999 for key_trl_cp. The
            // translate string may be null and is copied as is.
            String translateText = extras.getString("key_translate_str");
            arguments.putString("key_translate_str", translateText);
            this.selectedMode = extras.getInt("key_mode", 1000000000);
            arguments.putInt("key_mode", this.selectedMode);
            this.fromCamera = extras.getBoolean("key_from_camera", false);
            arguments.putBoolean("key_from_camera", this.fromCamera);
            arguments.putInt("key_trl_cp", extras.getInt("key_trl_cp", 999));
         }
      }

      // The layout must contain this action bar view, because the listener setup below
      // dereferences it without a check.
      if (this.actionBar2 == null) {
         this.actionBar2 = (viActionBar)this.findViewById(R.id.text_select_actionbar_layout);
      }

      appActivity = this;
      viActionBar actionBar = this.actionBar2;
      DelegateWrapper callback = this.actionBarCallback;
      TextSelectListener backListener = this.backNavigationListener;
      TextSelectListener closingListener = this.closeListener;
      boolean galleryVisible = false;
      actionBar.setActionBarListeners(this, callback, backListener, closingListener);
      this.actionBar2.setVisibleNavigateUpButtonGoneCloseButton(true);
      this.actionBar2.setVisibleMoreButton(true);
      actionBar = this.actionBar2;
      // The gallery button is hidden only for modes 9018 and 9019.
      if (this.selectedMode != 9018 && this.selectedMode != 9019) {
         galleryVisible = true;
      }

      actionBar.setVisibleGalleryButton(galleryVisible);
      this.actionBar2.setTintColor(true);
      this.actionBar2.setMode(this.selectedMode, this.fromCamera);
      this.actionBar2.setVisibilityBadge(viBaseActivity.sActive, 1);
      this.setTitle(R.string.text_bottom_menu_translate);
      actionBar = this.actionBar2;
      actionBar.setTitle(actionBar.getContext().getString(R.string.text_bottom_menu_translate));
      Fragment fragment = new TextSelectFragment();
      fragment.setArguments(arguments);
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // The replace uses the tag that onConfigurationChanged searches for, and the commit
      // tolerates state loss.
      transaction.replace(R.id.text_select_fullview_fragment_layout, fragment, "textSelectFragment");
      transaction.commitAllowingStateLoss();
      Log.d("TextSelectActivity", "setView-Done");
   }

   @Override
   public final void onResume() {
      Context applicationContext = this.getApplicationContext();
      int savedMode;
      // Without an application context the mode is 1000000000, and without a stored value it is
      // 9017. Only a stored 65 that passes the visibility check avoids the posted task; a stored
      // 9017, for example, always posts it.
      if (applicationContext == null) {
         savedMode = 1000000000;
      } else {
         savedMode = applicationContext.getSharedPreferences("visionSetting", Context.MODE_PRIVATE).getInt("selectMode", 9017);
      }

      if (savedMode != 65 || !com.bumptech.glide.VisionModeChecks.isVisibleModeForModeButton(this, 65, this.selectedMode)) {
         Log.i("TextSelectActivity", "onResume() mode invisible. So finish Activity");
         this.onMultiWindowExit();
      }

      super.onResume();
   }

   @Override
   public final void onStop() {
      super.onStop();
      viActionBar actionBar = this.actionBar2;
      if (actionBar != null) {
         actionBar.dismissPopupMenu();
      }

   }

   /**
    * Java allows a super call only inside the subclass, so this private method is what the static
    * bridge above reaches.
    */
   private void superOnBackPressed() {
      super.onBackPressed();
   }
}
