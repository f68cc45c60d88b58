/*
 * Turns the camera-limit extras of the SIOP_LEVEL_CHANGED broadcast into on-screen messages.
 * onReceive logs the action, ignores intents without extras, and for that action reads four limit
 * extras. Outside Espresso runs it builds a localized message and emits one item on the main
 * scheduler for TemperatureMessageConsumer. That item is a finish request when the AR-disable or
 * camera-start limit is set, otherwise a warning when the AR warning flag is set. Other actions
 * are only logged.
 */
package com.samsung.android.visionintelligence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.BidiFormatter;
import android.util.Log;

import errors.ErrorConsumer;

import app.imageactivity.TemperatureMessageConsumer;


import app.scheduler.MainScheduler;

public class CameraTemperatureReceiver extends BroadcastReceiver {
   public static final int defaultValue;
   public viPreviewActivity activity;

   static {
      defaultValue = 0;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      BaseBundle extras = intent.getExtras();
      StringBuilder receiveMessage = new StringBuilder();
      receiveMessage.append("onReceive [");
      receiveMessage.append(action);
      receiveMessage.append("]");
      Log.v("CameraTemperatureReceiver", receiveMessage.toString());
      // A missing extras bundle stops handling for every action, so nothing further is read or
      // posted.
      if (extras == null) {
         Log.w("CameraTemperatureReceiver", "skip_siop_myExtras==null");
      } else if ("com.samsung.intent.action.SIOP_LEVEL_CHANGED".equals(action)) {
         // Absent keys read as false or 0, so a broadcast without these keys produces no message.
         boolean limitCamera = extras.getBoolean("camera_start_disable", false);
         boolean limitArDisable = extras.getBoolean("camera_ar_disable", false);
         boolean limitArWarning = extras.getBoolean("camera_ar_warning", false);
         int overheatLevel = extras.getInt("camera_recording_overheat_level", 0);
         StringBuilder limitMessage = new StringBuilder();
         limitMessage.append("onReceive : limitCamera : ");
         limitMessage.append(limitCamera);
         limitMessage.append(" limitARDisable : ");
         limitMessage.append(limitArDisable);
         limitMessage.append(" limitARWarning : ");
         limitMessage.append(limitArWarning);
         limitMessage.append(" overheatLevel : ");
         limitMessage.append(overheatLevel);
         Log.w("CameraTemperatureReceiver", limitMessage.toString());

         // No overheating messages while running under Espresso tests.
         try {
            // The class loads only when the Espresso library is on the classpath; normal runs land
            // in the catch block, which holds all the message handling.
            Class.forName("androidx.test.espresso.Espresso");
            return;
         } catch (ClassNotFoundException e) {
            // The app name is wrapped for bidirectional text so it displays correctly when
            // inserted into right-to-left strings.
            String appName = BidiFormatter.getInstance().unicodeWrap(context.getString(R.string.app_name));
            if (limitArDisable || limitCamera) {
               String finishMessage;
               // When both flags are set the AR-disable message wins; the other format takes the
               // app name twice.
               if (limitArDisable) {
                  finishMessage = String.format(context.getString(R.string.overheating_finish_app_msg), appName);
               } else {
                  finishMessage = String.format(context.getString(R.string.finish_application_dueto_overheating), appName, appName);
               }

               io.reactivex.Observable.just("requestFinish").observeOn(MainScheduler.getScheduler()).subscribe(new TemperatureMessageConsumer(this, context, finishMessage), new ErrorConsumer(4));
               // Returning here means a finish request is never followed by a warning from the
               // same broadcast.
               return;
            }

            if (limitArWarning) {
               String warningMessage = String.format(context.getString(R.string.overheating_warning_msg), appName);
               io.reactivex.Observable.just("warning_msg").observeOn(MainScheduler.getScheduler()).subscribe(new TemperatureMessageConsumer(this, warningMessage, context), new ErrorConsumer(5));
            }
         }
      }

   }
}
