/*
 * Static helpers for the service: screen capture and screen geometry, text checks used to clean
 * and choose words for translation, queries about packages, network, layout direction and user
 * profiles, and a few small encoders. Most methods stand alone and take a Context only to reach
 * system services. The word helpers chain together: getRequestableWord runs remakeWord and then
 * isCorrectWord, isUselessTextViewWord also runs remakeWord, and selectTranslateWord chooses
 * between an OCR result and a smart-select result. captureScreen and getLCDSize choose display
 * metrics by the same keyboard-cover rule, and encodeImageToRawFile builds its header with
 * intToByteArray.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.view.SemWindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Utils
{
	private static final String TAG = Utils.class.getSimpleName();

	public static Bitmap captureScreen(Context context, float targetScale, int focusStack)
	{ 
		long start = System.currentTimeMillis();
		if (context == null)
		{
			Log.e(TAG, "captureScreen() : context is NULL!!!");
			return null;
		}

		// Get display info
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager winManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = winManager.getDefaultDisplay();
		// getMetrics is used while a mobile keyboard cover is attached and getRealMetrics
		// otherwise; getLCDSize applies the same rule.
		if (Utils.isMobileKeyboardAttached(context))
		{
			display.getMetrics(metrics);
		}
		else
		{
			display.getRealMetrics(metrics);
		}
		int lcdWidth = Math.abs(metrics.widthPixels);
		int lcdHeight = Math.abs(metrics.heightPixels);		
		int rotation = display.getRotation();

		// In 90 and 270 rotation the capture rectangle uses swapped sides. Example: metrics of
		// 1080x2220 at ROTATION_90 give a 2220x1080 rect, and with targetScale 0.5 a requested
		// capture of 1110x540.
		if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
		{
			// Swap lcd width/height when rotated
			int temp = lcdWidth;
			lcdWidth = lcdHeight;
			lcdHeight = temp;
		}

		Bitmap captureImage = null;

		// Call screenshot API (with reflection)
		try
		{
			SemWindowManager manager = SemWindowManager.getInstance();
			Rect rect = new Rect(0, 0, lcdWidth, lcdHeight);
			int captureWidth = (int)(lcdWidth * targetScale);
			int captureHeight = (int)(lcdHeight * targetScale);
			// Any reflection failure leaves captureImage null, and the method then returns null
			// below.
			captureImage = (Bitmap)ReflectionUtils.invokeMethod(manager, "screenshot",
																				display.getDisplayId(),
																				focusStack,
																				false,
																				rect,
																				captureWidth,
																				captureHeight,
																				false);
		}
		catch (Exception e)
		{
			Log.e(TAG, "captureScreen : failed to access screenshot API : " + e);
			e.printStackTrace();
		}

		if (captureImage == null)
		{
			Log.e(TAG, "captureScreen : Could not capture the screen! lcdWidth=" + lcdWidth + " lcdHeight=" + lcdHeight + " rotation=" + rotation);
			return null;
		}

		// Make the captured image mutable
		captureImage = captureImage.copy(Bitmap.Config.ARGB_8888, true);
		
		// The capture is turned back by the opposite angle (90 becomes 270, 270 becomes 90) onto a
		// bitmap sized from the unswapped metrics. In the example above the 1110x540 capture is
		// drawn centred into a 540x1110 bitmap that is rotated about its own centre.
		if (rotation != Surface.ROTATION_0)
		{
			// Rotate image
			float angle = 0;
			switch (rotation)
			{
				case Surface.ROTATION_90:
					angle = 270;
					break;
				case Surface.ROTATION_180:
					angle = 180;
					break;
				case Surface.ROTATION_270:
					angle = 90;
					break;
			}
			// The rotated image keeps the unswapped display size
			float captureRotationWidth = Math.abs(metrics.widthPixels) * targetScale;
			float captureRotationHeight = Math.abs(metrics.heightPixels) * targetScale;
			Bitmap rotatedImage = Bitmap.createBitmap((int)captureRotationWidth, (int)captureRotationHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(rotatedImage);
			Point capturedCenter = new Point(captureImage.getWidth() / 2, captureImage.getHeight() / 2);
			Point rotatedCenter = new Point(rotatedImage.getWidth() / 2, rotatedImage.getHeight() / 2);
			canvas.rotate(angle, rotatedCenter.x, rotatedCenter.y);
			canvas.drawBitmap(captureImage, rotatedCenter.x - capturedCenter.x, rotatedCenter.y - capturedCenter.y, null);
			captureImage = rotatedImage;
		}

		long end = System.currentTimeMillis();
		Log.d(TAG, "captureScreen : finished successfully. Elapsed = " + (end - start) + "ms");
		return captureImage;
	}

	/**
	 * Return whether richText starts with an RTL character.
	 * 
	 * @param richText
	 *        source text
	 * @return true if the first character is in the range U+0590 to U+06FF
	 */
	public static boolean checkTextRtl(String richText)
	{
		boolean isRtl = false;

		// Null and empty text both count as not RTL.
		if (TextUtils.isEmpty(richText))
		{
			return false;
		}

		char firstCharacter = richText.charAt(0);
		if (firstCharacter >= 0x0590 && firstCharacter <= 0x06FF)
		{
			isRtl = true;
		}
		return isRtl;
	}

	public static Typeface createTypefaceFromFile(String path)
	{
		Typeface tf = null;
		try
		{
			// A non-null typeface is returned from here. The finally block runs afterwards but
			// cannot change a value that has already been returned, so Typeface.DEFAULT comes back
			// only when creation fails or yields null.
			tf = Typeface.createFromFile(path);
			if (tf != null)
			{
				return tf;
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "font (" + path + ") is not enabled.");
		}
		finally
		{
			tf = Typeface.DEFAULT;
		}
		return tf;
	}

	public static void dumpBundle(Bundle bundle)
	{
		// A null bundle throws NullPointerException here.
		Set<String> keys = bundle.keySet();

		Iterator<String> it = keys.iterator();
		while (it.hasNext())
		{
			String key = it.next();
			Object value = bundle.get(key);

			Log.d(TAG, "dumpBundle : key=" + key + " / value=" + String.valueOf(value));
		}
	}

	/**
	 * Writes a raw file: 4-byte big-endian width, 4-byte big-endian height, then the pixel buffer
	 * sized at 4 bytes per pixel. Example: a 2x3 bitmap gives 8 + 24 = 32 bytes. Returns false on
	 * a null bitmap or an IOException.
	 */
	public static boolean encodeImageToRawFile(Bitmap capturedBitmap, String encoderFilePath)
	{
		if (capturedBitmap == null)
		{
			Log.e(TAG, "encodeImageToRawFile : bitmap is null!");
			return false;
		}

		long start = System.currentTimeMillis();
		Log.d(TAG, "encodeImageToRawFile");

		int width = capturedBitmap.getWidth();
		int height = capturedBitmap.getHeight();
		byte[] widthArray = Utils.intToByteArray(width);
		byte[] heightArray = Utils.intToByteArray(height);
		int capacity = width * height * 4;
		ByteBuffer buffer = ByteBuffer.allocate(capacity);
		capturedBitmap.copyPixelsToBuffer(buffer);

		FileOutputStream writer = null;
		try
		{
			File file = new File(encoderFilePath);
			writer = new FileOutputStream(file);
			writer.write(widthArray);
			writer.write(heightArray);
			writer.write(buffer.array());
			writer.close();
			Log.d(TAG, "encodeImageToRawFile : Path :" + encoderFilePath + ", Width :" + width + ", Height :" + height);
		}
		catch (IOException e)
		{
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (IOException ignored)
				{
				}
			}
			e.printStackTrace();
			return false;
		}

		long end = System.currentTimeMillis();
		Log.d(TAG, "encodeImageToRawFile : Encoding finished. elapsed = " + (end - start) + "ms");

		return true;
	}

	public static String getAppVersion(Context context)
	{
		PackageManager pm = context.getPackageManager();
		if (pm == null)
		{
			return "N/A";
		}

		try
		{
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			if (info.versionName != null)
			{
				// Gives "name / code" when a version name exists, the code alone otherwise, and
				// "N/A" when the package manager or package info is missing.
				return info.versionName + " / " + info.versionCode;
			}
			return Integer.toString(info.versionCode);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.e(TAG, "getVersionCodeName : e=" + e);
			return "N/A";
		}
	}

	public static int getCurrentUserId(Context context)
	{
		// Stays -2 unless a kiosk id (anything but -1) or, failing that, a nonzero focused Knox id
		// is reported; the kiosk id takes precedence.
		int currentUserId = -2;
		SemPersonaManager manager = (SemPersonaManager)context.getSystemService("persona");
		int focuseKioskId = manager.getKioskId();
		if(focuseKioskId != -1)
		{
			currentUserId = focuseKioskId;
		}
		else
		{
			int focuseKnoxId = manager.getFocusedKnoxId();
			if(focuseKnoxId != 0)
			{
				currentUserId = focuseKnoxId;
			}
		}
		return currentUserId;
	}

	public static Rect getLCDSize(Context context)
	{
		Rect lcdRect = new Rect();
		DisplayMetrics realMetrics = new DisplayMetrics();
		WindowManager winManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = winManager.getDefaultDisplay();
		if (Utils.isMobileKeyboardAttached(context))
		{
			display.getMetrics(realMetrics);
		}
		else
		{
			display.getRealMetrics(realMetrics);
		}
		int width = Math.abs(realMetrics.widthPixels);
		int height = Math.abs(realMetrics.heightPixels);
		lcdRect.set(0, 0, width, height);
		return lcdRect;
	}

	/**
	 * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
	 * digits, or null if MD5 is unavailable.
	 */
	public static String getMD5Encrypt(String str)
	{
		byte[] hashStr = str.getBytes();
		MessageDigest md = null;

		try
		{
			md = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
			return null;
		}
		byte[] digest = md.digest(hashStr);

		StringBuilder builder = new StringBuilder();
		for (byte b : digest)
		{
			int value = (b) & 0xFF;
			// Pads values 0 to 15 to two digits. Example: byte 0x0A becomes "0a", not "a".
			if (value <= 0x0F)
			{
				builder.append('0');
			}
			builder.append(Integer.toHexString(value));
		}

		return builder.toString().toLowerCase();
	}

	public static String getMcc(Context context)
	{
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = tm.getSimOperator();
		Log.d(TAG, "getMcc - networkOperator" + networkOperator);
		// Takes the first three characters of the SIM operator string, for example "12345" gives
		// "123". A null value or one shorter than three characters gives null.
		if (networkOperator != null && networkOperator.length() >= 3)
		{
			if (networkOperator.length() == 3)
			{
				return networkOperator;
			}
			else
			{
				return networkOperator.substring(0, 3);
			}
		}
		else
		{
			return null;
		}
	}

	public static String getModifiedResultWord(String modifyResultWord)
	{
		String sourceWord = modifyResultWord;
		if (modifyResultWord != null)
		{
			// "&amp;" is replaced first, so a double-escaped entity is fully decoded: "&amp;lt;"
			// becomes "&lt;" and then "<". A null input is logged and returned as null.
			modifyResultWord = modifyResultWord.replace("&amp;", "&");
			modifyResultWord = modifyResultWord.replace("&lt;", "<");
			modifyResultWord = modifyResultWord.replace("&gt;", ">");
			modifyResultWord = modifyResultWord.replace("&quot;", "\"");
			modifyResultWord = modifyResultWord.replace("&#035;", "#");
			modifyResultWord = modifyResultWord.replace("&#39;", "\'");
		}

		Log.d(TAG, "modifyResultWord = " + sourceWord + " => " + modifyResultWord);
		return modifyResultWord;
	}

	public static String getRequestableWord(String translatableWord)
	{
		// remakeWord throws on a null input. A word that isCorrectWord rejects comes back as null
		// rather than the cleaned text.
		String translateWord = Utils.remakeWord(translatableWord);
		if (Utils.isCorrectWord(translateWord) == true)
		{
			Log.d(TAG, "isCorrectWord = " + translateWord);
		}
		else
		{
			translateWord = null;
			Log.d(TAG, "requestableWord is NULL");
		}

		Log.d(TAG, "getRequestableWord Source = " + translatableWord + " Result => " + translateWord);
		return translateWord;
	}

	/**
	 * Get the horizontal position in RTL mode
	 * 
	 * @param view
	 *        the target view
	 * @param srcX
	 *        the source horizontal position
	 * @return the horizontal position considering RTL mode
	 */
	public static int getRtlPositionX(View view, int srcX)
	{
		// Mirrors the position across the view's width. Example: width 100 and srcX 30 give 70.
		return view.getWidth() - srcX;
	}

	public static Point getScreenSize(Context context)
	{
		Rect lcdRect = Utils.getLCDSize(context);
		return new Point(lcdRect.width(), lcdRect.height());
	}

	public static Point getScreenSizeAccordingNavibar(Context context)
	{
		// Get display info
		if (context == null)
		{
			Log.e(TAG, "getScreenSize : context is NULL!!!");
			return new Point();
		}

		int wixedNavigationBar = 0;
		try
		{
			// A missing setting is only logged and leaves the value at 0.
			wixedNavigationBar = Settings.Global.getInt(context.getContentResolver(), "navigationbar_hide_bar_enabled");
		}
		catch (Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
		}

		// 0 gives the display size from getSize, 1 gives the full LCD size from getScreenSize, and
		// any other value gives (0, 0).
		if (wixedNavigationBar == 0)
		{
			WindowManager winManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			Display display = winManager.getDefaultDisplay();
			Point point = new Point();
			display.getSize(point);
			return point;
		}
		else if (wixedNavigationBar == 1)
		{
			return getScreenSize(context);
		}
		else
		{
			return new Point();
		}
	}

	public static ComponentName getTopApplication(Context context)
	{
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the single most recent task; an empty list yields null.
		List<ActivityManager.RunningTaskInfo> runTask = activityManager.getRunningTasks(1);
		if (runTask.size() == 0)
		{
			Log.e(TAG, "getTopMostPackage : Failed to get running task info");
			return null;
		}

		return runTask.get(0).topActivity;
	}

	public static Rect getViewBoundsOnRootView(View view)
	{
		Point offset = getViewLocationOnScreen(view.getRootView()); // offset of back window

		Rect viewBoundsOnScreen = getViewBoundsOnScreen(view);
		// Moves the bounds from screen coordinates into the root view's coordinates. Example: a
		// view at (300, 500) inside a root at (0, 100) gives a rect starting at (300, 400).
		viewBoundsOnScreen.offset(-offset.x, -offset.y); // apply offset

		return viewBoundsOnScreen;
	}

	public static Rect getViewBoundsOnScreen(View view)
	{
		Rect rect = new Rect();

		Point location = getViewLocationOnScreen(view);
		rect.left = location.x;
		rect.top = location.y;
		rect.right = rect.left + view.getWidth();
		rect.bottom = rect.top + view.getHeight();

		return rect;
	}

	public static Point getViewLocationOnScreen(View view)
	{
		Point location = new Point();

		int[] xy = new int[2];
		view.getLocationOnScreen(xy);
		location.x = xy[0];
		location.y = xy[1];

		return location;
	}

	public static void guideInstallAPKfromMarket(Context context, String apkPkgName)
	{
		Uri marketUri = Uri.parse("market://details?id=" + apkPkgName);
		try
		{
			Intent marketIntent = new Intent();
			marketIntent.setAction(Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_NEW_TASK allows starting the activity from a non-activity context.
			// Failures such as having no activity to handle the URI are only logged.
			marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			marketIntent.setData(marketUri);
			context.startActivity(marketIntent);
		}
		catch (Exception e)
		{
			Log.d(TAG, "guideInstallAPKfromMarket Exception = " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Big-endian packing, most significant byte first. Example: 1080 (0x438) becomes {0, 0, 0x04,
	 * 0x38}.
	 */
	private static byte[] intToByteArray(int value)
	{
		byte[] b = new byte[4];
		b[3] = (byte)(value & 0xFF);
		b[2] = (byte)((value >> 8) & 0xFF);
		b[1] = (byte)((value >> 16) & 0xFF);
		b[0] = (byte)((value >> 24) & 0xFF);
		return b;
	}

	public static boolean isCorrectWord(String requestableWord)
	{
		// Applies the same entity decoding as getModifiedResultWord before checking, so a word
		// that is only entities is judged by its decoded length.
		String formattedWord = requestableWord.replace("&amp;", "&");
		formattedWord = formattedWord.replace("&lt;", "<");
		formattedWord = formattedWord.replace("&gt;", ">");
		formattedWord = formattedWord.replace("&quot;", "\"");
		formattedWord = formattedWord.replace("&#035;", "#");
		formattedWord = formattedWord.replace("&#39;", "\'");

		if (formattedWord.length() <= 0)
		{
			Log.d(TAG, "removed word by special word");
			return false;
		}

		if (TextUtils.isDigitsOnly(formattedWord))
		{
			Log.d(TAG, "DigitsOnly word");
			return false;
		}

		int spaceCnt = 0;
		for (int loop = 0; loop < formattedWord.length(); loop++)
		{
			if (Character.isWhitespace(formattedWord.charAt(loop)) == true)
			{
				spaceCnt++;
			}
		}
		// Three or more whitespace characters anywhere reject the word; "ab c d", with two, passes
		// this check.
		if (spaceCnt >= 3)
		{
			Log.d(TAG, "too many space");
			return false;
		}

		// A three-character word containing any whitespace is rejected. Example: "a b" fails while
		// "ab c d" passes.
		if (formattedWord.length() == 3)
		{
			spaceCnt = 0;
			for (int loop = 0; loop < formattedWord.length(); loop++)
			{
				if (Character.isWhitespace(formattedWord.charAt(loop)) == true)
				{
					spaceCnt++;
				}
			}
			if (spaceCnt >= 1)
			{
				Log.d(TAG, "non-meaning word");
				return false;
			}
		}

		return true;
	}

	public static boolean isDebugMode(Context context)
	{
		final String DEBUG_MODE_FEATURE = "com.samsung.android.service.smarteye.DEBUG";
		boolean isDebug = false;

		PackageManager packageManager = context.getPackageManager();
		if (packageManager != null)
		{
			// The debug state comes only from whether the device declares this system feature; a
			// null PackageManager counts as not debug.
			isDebug = packageManager.hasSystemFeature(DEBUG_MODE_FEATURE);
			if (isDebug)
			{
				Log.d(TAG, "isDebugMode : debugging feature is present");
			}
		}

		return isDebug;
	}

	public static boolean isKeyguardOn(Context context)
	{
		KeyguardManager km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);

		if (km != null && km.isKeyguardLocked() == true)
		{
			Log.d(TAG, "Keyguard on");
			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean isMobileKeyboardAttached(Context context)
	{
		// 1 : mobile keyboard cover attached
		return com.samsung.android.compat.SemCompat.semMobileKeyboardCovered(context.getResources().getConfiguration()) == 1;
	}

	public static boolean isNetworkOnline(Context context)
	{
		Log.d(TAG, "check isNetworkOnline");
		ConnectivityManager cmg = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cmg.getActiveNetworkInfo();
		if (networkInfo != null)
		{
			Log.d(TAG, "networkInfo.isConnectedOrConnecting() => " + networkInfo.isConnectedOrConnecting());
			// A connection that is still being set up also counts as online; no active network
			// counts as offline.
			return networkInfo.isConnectedOrConnecting();
		}
		else
		{
			Log.d(TAG, "networkInfo is null");
			return false;
		}
	}

	public static boolean isPackageEnabled(Context context, String packageName)
	{
		boolean isPackageEnabled = false;
		try
		{
			// A package that is not found is treated as not enabled.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);

			isPackageEnabled = appInfo.enabled;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return isPackageEnabled;
	}

	public static boolean isPackageInstalled(Context context, String packageName)
	{
		try
		{
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isRTLmode(Context context)
	{
		int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
		if (layoutDirection == View.LAYOUT_DIRECTION_RTL)
		{
			Log.d(TAG, "isRTLmode = true");
			return true;
		}
		Log.d(TAG, "isRTLmode = false");
		return false;
	}

	/**
	 * The result depends only on whether the current user id is a Secure Folder id; isSecureMode
	 * below also accepts Knox ids.
	 */
	public static boolean isSecureFolderMode(Context context)
	{
		int currentUserId = Utils.getCurrentUserId(context);
		if(currentUserId != -2)
		{
			Log.d(TAG, "isSecureFolderMode : current user ID =" + currentUserId);
		}
		// Check if secure folder mode is on
		if (SemPersonaManager.isSecureFolderId(currentUserId))
		{
			Log.d(TAG, "isSecureFolderMode : Secure folder");
			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean isSecureMode(Context context)
	{
		int currentUserId = Utils.getCurrentUserId(context);
		// -2 is the value getCurrentUserId keeps when no kiosk or Knox id is found, so it is not
		// logged.
		if(currentUserId != -2)
		{
			Log.d(TAG, "isSecureMode : current user ID =" + currentUserId);
		}
		// Check if secure folder mode is on
		if (SemPersonaManager.isSecureFolderId(currentUserId))
		{
			Log.d(TAG, "isSecureMode : Secure folder");
			return true;
		}
		else if(SemPersonaManager.isKnoxId(currentUserId))
		{
			Log.d(TAG, "isSecureMode : KNOX");
			return true;
		}
		return false;
	}

	public static boolean isShowButtonShapeEnabled(Context context)
	{
		String SETTING_KEY = "show_button_background";
		// Reads a system setting with default 0, so a missing setting means disabled.
		return Settings.System.getInt(context.getContentResolver(), SETTING_KEY, 0) > 0;
	}

	public static boolean isUnpackFeatureEnabled()
	{
		return false;
	}

	public static boolean isUselessTextViewRect(Rect boundsRect)
	{
		if (boundsRect == null)
		{
			return true;
		}
		// A null rect counts as useless, as does one 10 pixels wide or less or 200 pixels tall or
		// more.
		return boundsRect.width() <= 10 || boundsRect.height() >= 200;
	}

	public static boolean isUselessTextViewWord(String trustedWord)
	{
		// Words shorter than two characters are useless before any cleaning.
		if (TextUtils.isEmpty(trustedWord) || trustedWord.length() < 2)
		{
			return true;
		}

		trustedWord = Utils.remakeWord(trustedWord);

		// After cleaning, a word made only of removed symbols becomes empty, and
		// TextUtils.isDigitsOnly treats an empty string as digits only. Example: ".." cleans to ""
		// and is marked useless.
		if (TextUtils.isDigitsOnly(trustedWord))
		{
			Log.d(TAG, "DigitsOnly word");
			return true;
		}
		boolean isUseless = false;

		int spaceCnt = 0;
		for (int loop = 0; loop < trustedWord.length(); loop++)
		{
			if (Character.isWhitespace(trustedWord.charAt(loop)) == true)
			{
				spaceCnt++;
			}
		}
		// The limit here is two whitespace characters, lower than the three that isCorrectWord
		// allows.
		if (spaceCnt >= 2)
		{
			Log.d(TAG, "too many space");

			isUseless = true;
		}

		return isUseless;
	}

	/**
	 * Replaces each character from specialCharacter with a space, and also a '-' or '\'' in the
	 * first or last position, then trims. Example: "-don't." becomes " don't " and then "don't",
	 * with the inner apostrophe kept.
	 */
	public static String remakeWord(String requestableWord)
	{
		String result = "";

		char[] stringCharArray = requestableWord.toCharArray();
		for (int loop = 0; loop < stringCharArray.length; loop++)
		{

			boolean isAddable = true;
			String specialCharacter = "\".,:\\=\u2026_\u24d2@!\u00b7*()";
			for (char specialcharacter : specialCharacter.toCharArray())
			{
				if (stringCharArray[loop] == specialcharacter)
				{
					isAddable = false;
					break;
				}
			}
			if (isAddable == true)
			{
				// The last index is taken from the original string's length, which equals the char
				// array's length.
				if (loop == 0 || loop == requestableWord.length() - 1)
				{
					for (char symbol : "-'".toCharArray())
					{
						if (stringCharArray[loop] == symbol)
						{
							isAddable = false;
							break;
						}
					}
				}
			}

			if (isAddable == true)
			{
				result += stringCharArray[loop];
			}
			else
			{
				result += " ";
			}
		}
		return result.trim();
	}

	public static String selectTranslateWord(int actionId, Rect bounds, String extractedOCRWord, String extractedSmartSelectWord)
	{
		boolean isOCRAvailable = false;
		boolean isSmartSelectAvailable = false;

		String extractedWord = "";

		String[] ignoredOCRWordList = { "SNote", "SVoice", "SHealth" };
		String[] displayWordList = { "S Note", "S Voice", "S Health" };

		// When one word is null the other is chosen. When both are null both flags are set and the
		// smart-select word (null) wins, so null is returned.
		if (extractedOCRWord == null || extractedSmartSelectWord == null)
		{
			if (extractedOCRWord == null)
			{
				isSmartSelectAvailable = true;
				Log.d(TAG, "extractedOCRWord == null");
			}
			if (extractedSmartSelectWord == null)
			{
				isOCRAvailable = true;
				Log.d(TAG, "extractedSmartSelectWord == null");
			}
		}
		else
		{
			// With both words present, smart-select wins only if the two lengths differ by at most
			// one. Example: OCR "hello" (5) against "hello!" (6) picks smart-select, while against
			// "hel" (3) it picks OCR.
			if ((extractedOCRWord.length() + 2) > extractedSmartSelectWord.length() && (extractedOCRWord.length() - 2) < extractedSmartSelectWord.length())
			{
				isSmartSelectAvailable = true;
			}
			else
			{
				isOCRAvailable = true; // others case general case
			}
		}

		if (isOCRAvailable == true)
		{
			extractedWord = extractedOCRWord;
		}
		// This check comes after the OCR one, so smart-select wins whenever both flags are set.
		if (isSmartSelectAvailable == true)
		{
			extractedWord = extractedSmartSelectWord;
		}

		for (int loop = 0; loop < ignoredOCRWordList.length; loop++)
		{
			// The comparison ignores case, so "snote" also maps to the display form at the same
			// index in displayWordList.
			if (ignoredOCRWordList[loop].equalsIgnoreCase(extractedWord) == true)
			{
				extractedWord = displayWordList[loop];
				break;
			}
		}
		Log.d(TAG, "selectTranslateWord = " + extractedWord);

		return extractedWord;
	}
}
