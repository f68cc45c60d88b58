/*
 * Saves a transaction's state in the private preferences file transaction_info so it can be
 * rebuilt later, and keeps a tutorial flag in a separate file. writeCurrentTransaction stores each
 * field under a fixed key and readTransactionForReDrawRect reads the same keys back into a
 * WelnetixTransaction, building a new RecognitionResult, so both must agree on key names and
 * formats. clearPreviousTransaction empties the file, which makes the read do nothing.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.visionintelligence.service.util.RecognitionResult;

import java.util.StringTokenizer;

public class WelnetixVisionSpenPreference {

    private static final String PREF_INTELLIGENCEVISION = "pref_intelligence_vision";
    private static final String PREF_KEY_TUTORIAL_LAUNCH = "key_tutorial_launch";

    public static void clearPreviousTransaction(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("transaction_info", Context.MODE_PRIVATE).edit();
        // apply updates the in-memory copy at once and writes to disk in the background.
        editor.clear().apply();
    }

    public static void putTutorialShowField(Context context, boolean enable) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_INTELLIGENCEVISION, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREF_KEY_TUTORIAL_LAUNCH, enable);
        editor.apply();
    }

    /**
     * Runs only when the file holds at least one key; missing rect and type keys default to 0 and
     * missing strings to empty, while the image path stays null.
     */
    public static void readTransactionForReDrawRect(Context context, WelnetixTransaction transaction) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("transaction_info", Context.MODE_PRIVATE);
        if (sharedPreferences.getAll().size() > 0) {
            Rect rect = new Rect(sharedPreferences.getInt("rectLeft", 0), sharedPreferences.getInt("rectTop", 0), sharedPreferences.getInt("rectRight", 0), sharedPreferences.getInt("rectBottom", 0));
            int intType = sharedPreferences.getInt("intentType", 0);
            String codeType = sharedPreferences.getString("codeType", "");
            String codeText = sharedPreferences.getString("codeText", "");
            transaction.setImageFilePathName(sharedPreferences.getString("imagePath", null));
            String modeArrayString = sharedPreferences.getString("modeArray", "");
            // StringTokenizer skips empty tokens, so the stored "1,2,3," with its trailing comma
            // yields 1, 2 and 3, and an absent key yields an empty array rather than null.
            StringTokenizer stringTokenizer = new StringTokenizer(modeArrayString, ",");
            int modeArrayLength = stringTokenizer.countTokens();
            int[] modeArray = new int[modeArrayLength];
            for (int i = 0; i < modeArrayLength; i++) {
                modeArray[i] = Integer.parseInt(stringTokenizer.nextToken());
            }
            transaction.mResult = new RecognitionResult(rect, intType, modeArray, codeType, codeText);
            transaction.setOrientation(sharedPreferences.getInt("orientation", 0));
            int imageWidth = sharedPreferences.getInt("imageWidth", -1);
            int imageHeight = sharedPreferences.getInt("imageHeight", -1);
            // -1 marks an absent size; the size is set only when both width and height were
            // stored.
            if (imageWidth != -1 && imageHeight != -1) {
                transaction.setImageSize(new Point(imageWidth, imageHeight));
            }
            String componentNameStr = sharedPreferences.getString("topmostAppComponentName", null);
            if (componentNameStr != null) {
                // The stored form is package/class; text without a slash is ignored and parts
                // after the second are dropped.
                String[] strComps = componentNameStr.split("/");
                if (strComps.length >= 2) {
                    ComponentName componentName = new ComponentName(strComps[0], strComps[1]);
                    transaction.setTopmostAppComponentName(componentName);
                }
            }
        }
    }

    public static boolean shouldShowTutorial(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_INTELLIGENCEVISION, Context.MODE_PRIVATE);
        // Defaults to true, so the tutorial shows until putTutorialShowField stores false.
        boolean isFirstState = preferences.getBoolean(PREF_KEY_TUTORIAL_LAUNCH, true);
        return isFirstState;
    }

    /**
     * Keys are only added or overwritten, never removed, so a value skipped here, such as a null
     * component name or image size, leaves the one from an earlier write in place unless
     * clearPreviousTransaction ran first.
     */
    public static void writeCurrentTransaction(Context context, WelnetixTransaction transaction) {
        SharedPreferences.Editor editor = context.getSharedPreferences("transaction_info", Context.MODE_PRIVATE).edit();
        editor.putInt("orientation", transaction.getOrientation());
        ComponentName componentName = transaction.getTopmostAppComponentName();
        if (componentName != null) {
            String compnentStr = componentName.getPackageName() + "/" + componentName.getClassName();
            editor.putString("topmostAppComponentName", compnentStr);
        }
        // putString with a null value removes the key, so a null image path reads back as null.
        editor.putString("imagePath", transaction.getImageFilePathName());
        if (transaction.getImageSize() != null) {
            editor.putInt("imageWidth", transaction.getImageSize().x);
            editor.putInt("imageHeight", transaction.getImageSize().y);
        }
        editor.putInt("rectLeft", transaction.mResult.getRect().left);
        editor.putInt("rectTop", transaction.mResult.getRect().top);
        editor.putInt("rectRight", transaction.mResult.getRect().right);
        editor.putInt("rectBottom", transaction.mResult.getRect().bottom);
        editor.putInt("intentType", transaction.mResult.getIntentType());
        int[] modeArray = transaction.mResult.getModeArray();
        if (modeArray != null) {
            StringBuilder strMode = new StringBuilder();
            // Each value is followed by a comma, so {1, 2, 3} is stored as "1,2,3,"; with a null
            // array the key is left unchanged.
            for (int i = 0; i < modeArray.length; i++) {
                strMode.append(modeArray[i]);
                strMode.append(",");
            }
            editor.putString("modeArray", strMode.toString());
        }
        editor.putString("codeText", transaction.mResult.getCodeText());
        editor.putString("codeType", transaction.mResult.getCodeType());
        editor.apply();
    }
}
