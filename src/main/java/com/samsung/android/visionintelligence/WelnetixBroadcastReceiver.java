/*
 * Lets an external broadcast drive the preview activity. onReceive reads the action extra and
 * tests it with contains in a fixed order. A language change goes to the AR fragment, four actions
 * switch the mode selector to a mode code, and a finish action releases the lens fragment's camera
 * before calling onMultiWindowExit. An action containing more than one keyword takes the first
 * matching branch, and an action matching none is only logged.
 */
package com.samsung.android.visionintelligence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.lens.text.LiveTranslationARPreviewFragment;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;

/**
 * Routes the action in the WELNETIX_FU_ACTION extra to the preview activity. The activity field is
 * read for every non-null action, so it must be set before such a broadcast arrives.
 */
public class WelnetixBroadcastReceiver extends BroadcastReceiver {
   public viPreviewActivity activity;

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getStringExtra("WELNETIX_FU_ACTION");
      if (action == null) {
         Log.e("WelnetixBroadcastReceiver", "onReceive, action is null");
      } else {
         viPreviewActivity previewActivity = this.activity;
         // The AR fragment, selector and intent mode are read for every non-null action, though
         // each branch uses only some of them.
         Fragment arFragment = previewActivity.getSupportFragmentManager().findFragmentByTag("arFragment");
         ModeSelectorView modeSelectorView = this.activity.modeSelectorView;
         int intentMode = this.activity.intentMode;
         StringBuilder actionMessage = new StringBuilder();
         actionMessage.append("welnetixAction : ");
         actionMessage.append(action);
         Log.d("WelnetixBroadcastReceiver", actionMessage.toString());
         if (action.contains("viv.welnetixVisionApp.ContTranslateLanguage")) {
            // Either language may be null and is passed on unchanged; the update happens only when
            // the AR fragment is a LiveTranslationARPreviewFragment.
            String srcLang = intent.getStringExtra("WELNETIX_FU_SRC_LANG");
            String dstLang = intent.getStringExtra("WELNETIX_FU_DST_LANG");
            StringBuilder langMessage = new StringBuilder();
            langMessage.append("srcLang : ");
            langMessage.append(srcLang);
            langMessage.append(" dstLang : ");
            langMessage.append(dstLang);
            Log.d("WelnetixBroadcastReceiver", langMessage.toString());
            if (arFragment instanceof LiveTranslationARPreviewFragment) {
               ((LiveTranslationARPreviewFragment)arFragment).updateSrcDstLang(srcLang, dstLang);
            }
         } else if (action.contains("viv.welnetixVisionApp.ReadItem")) {
            // Each mode branch does nothing when the activity has no mode selector view.
            if (modeSelectorView != null) {
               modeSelectorView.initMode(9017, intentMode);
            }
         } else if (action.contains("viv.welnetixVisionApp.DescribeScene")) {
            if (modeSelectorView != null) {
               modeSelectorView.initMode(9016, intentMode);
            }
         } else if (action.contains("viv.welnetixVisionApp.DetectColor")) {
            if (modeSelectorView != null) {
               modeSelectorView.initMode(9019, intentMode);
            }
         } else if (action.contains("viv.welnetixVisionApp.ReadText")) {
            if (modeSelectorView != null) {
               modeSelectorView.initMode(9020, intentMode);
            }
         } else if (action.contains("viv.welnetixVisionApp.Finish")) {
            // The camera is released only when the fragment is a viLensFragment, and
            // onMultiWindowExit runs either way.
            Fragment lensFragment = this.activity.getSupportFragmentManager().findFragmentByTag("fwFragment");
            if (lensFragment instanceof viLensFragment) {
               ((viLensFragment)lensFragment).releaseCamera();
            }

            this.activity.onMultiWindowExit();
         }

      }
   }
}
