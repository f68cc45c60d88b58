/*
 * Static helpers for the image and preview activities: typed lookup of the tagged fragments, and
 * hiding the AR fragment's controls by fragment type. They also map mode codes to titles and
 * spoken announcements, and set action-callback visibility and the background frame's look.
 * Announcements all go through announceForAccessibility, which sends an announcement event only
 * when accessibility is enabled. speakModeLabel and speakModeResult build their text on
 * getModeTitle.
 */
package app.imageactivity;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.layout.BottomSheetHelper;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.accessibility.scene.SceneDescriberPreviewFragment;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;
import com.samsung.android.visionintelligence.lens.simpleview.LensSimpleViewFragment;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationARImageFragment;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationARPreviewFragment;
import com.samsung.android.visionintelligence.ui.Background$PROPERTY;
import com.samsung.android.visionintelligence.viBaseActivity;
import com.samsung.android.visionintelligence.viImageActivity;
import colordetector.ColorDetectorFragment;
import textreader.ObjectIdentifierFragment;
import app.display.DisplayInfo;
import action.ActionCallback;

/**
 * Helpers for fragment lookup, accessibility announcements and UI visibility changes.
 */
public final class UiHelper {

	/**
	 * Shared instance that only carries the isMuted, isPaused and folded flags; every helper method in
	 * this class is static.
	 */
	public static final UiHelper INSTANCE = new UiHelper();

	public UiHelper() {
		isMuted = false;
		isPaused = false;
	}

	public boolean isMuted;

	public boolean isPaused;

	/** The fold state seen at the last mode change; a change rebuilds the mode fragments. */
	public boolean folded;

	/**
	 * arFragment yields only a LensCardFragment or LiveTranslationARImageFragment, and
	 * simpleFragment only a LensSimpleViewFragment. Every other tag or type gives null, so a
	 * LiveTranslationARPreviewFragment under arFragment comes back null.
	 */
	public static Fragment findFragmentByTag(FragmentActivity activity, String tag) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		if (tag.equals("arFragment")) {
			if (fragment instanceof LensCardFragment || fragment instanceof LiveTranslationARImageFragment){
				return fragment;
			}
		} else if(tag.equals("simpleFragment")) {
			if (fragment instanceof LensSimpleViewFragment){
				return fragment;
			}
		}
		return null;
	}

	/**
	 * The long-click listener is added only when the Espresso class loads. Otherwise the caught
	 * ClassNotFoundException leaves the view unchanged.
	 */
	public static void attachTestLongClick(ImageView view) {
		try {
			Class.forName("androidx.test.espresso.Espresso");
			view.setOnLongClickListener(new LongClickToClickListener(view));
		} catch (ClassNotFoundException ignored) {

		}

	}

	/**
	 * Hides the controls of whichever fragment is under arFragment, by type.
	 * ObjectIdentifierFragment also clears ttsStopped, and ColorDetectorFragment clears isPaused;
	 * a missing fragment or any other type is left alone.
	 */
	public static void hideArFragmentUi(FragmentActivity activity) {
		Fragment arFragment = activity.getSupportFragmentManager().findFragmentByTag("arFragment");
		Log.d("c0", "hideUiElementTAG_AR_FRAGMENT(): " + arFragment);
		if (arFragment instanceof LensCardFragment)
			((LensCardFragment) arFragment).updateGuideVisibility(false);
		else if (arFragment instanceof LiveTranslationARPreviewFragment)
			((LiveTranslationARPreviewFragment) arFragment).setUiElementVisibility(false);
		else if (arFragment instanceof SceneDescriberPreviewFragment) {
			View guide = ((SceneDescriberPreviewFragment) arFragment).buttonLayout;
			if (guide != null)
				guide.setVisibility(View.INVISIBLE);
			else Log.w("c", "scene describer mGuide == null");
		} else if (arFragment instanceof ObjectIdentifierFragment) {
			ObjectIdentifierFragment fragment = (ObjectIdentifierFragment) arFragment;
			fragment.ttsStopped = false;
			if (fragment.buttonLayout != null)
				fragment.buttonLayout.setVisibility(View.INVISIBLE);
			else Log.w("d", "object identifier mBt_layout==null");
		} else if (arFragment instanceof ColorDetectorFragment) {
			ColorDetectorFragment fragment = (ColorDetectorFragment) arFragment;
			Log.d("a", "setInvisibleButtons");
			fragment.playButton.setVisibility(View.GONE);

			fragment.pauseButton.setVisibility(View.GONE);
			fragment.isPaused = false;
		}
	}

	/**
	 * Five codes pass. 9019 has a title in getModeTitle but is not in this set, so
	 * isSupportedMode(9019) is false.
	 */
	public static boolean isSupportedMode(int mode) {
		if (mode == 65 || mode == 9016 ||
				mode == 9020 || mode == 4 || mode == 9017) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null for a null context or an unmatched mode. Explicit codes are checked before
	 * VisionModeChecks.isDiscoverCardMode, so a code that matches both gets its specific title.
	 */
	public static String getModeTitle(Context context, int mode) {
		if (context == null) {
			return null;
		}

		if (mode == 4) {
			return context.getString(R.string.intent_text);
		} else if (mode == 65) {
			return context.getString(R.string.text_bottom_menu_translate);
		} else if (mode == 9016) {
			return context.getString(R.string.setting_scene_describer_title);
		} else if (mode == 9017) {
			return context.getString(R.string.setting_object_identifier_title);
		} else if (mode == 9019) {
			return context.getString(R.string.setting_color_detector_title);
		} else if (mode == 9020) {
			return context.getString(R.string.setting_text_reader_title);
		} else if (com.bumptech.glide.VisionModeChecks.isDiscoverCardMode(mode)) {
			return context.getString(R.string.setting_discovery_title);
		} else {
			return null;
		}
	}

	/**
	 * Masking with UI_MODE_NIGHT_MASK drops the other uiMode bits, so only the night setting
	 * decides.
	 */
	public static boolean isDarkMode(viImageActivity activity) {
		int nightModeFlags = activity.getResources().getConfiguration().uiMode &
				Configuration.UI_MODE_NIGHT_MASK;
		return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
	}

	public static void announceForAccessibility(Context context, String text, boolean isInterrupt) {

		AccessibilityManager mAccessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

		// Nothing is sent when the service is unavailable or accessibility is off. With
		// isInterrupt true, current feedback is interrupted before the new announcement.
		if (mAccessibilityManager == null) {
			Log.d("c0", "mAccessibilityManager is null");
			return;
		}

		if (mAccessibilityManager.isEnabled()) {
			Log.i("c0", "str: " + text);
			if (isInterrupt) {
				mAccessibilityManager.interrupt();
			}
			AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
			// The event text is cleared first so the announcement carries only text.
			event.getText().clear();
			event.getText().add(text);
			event.setPackageName(context.getPackageName());
			mAccessibilityManager.sendAccessibilityEvent(event);
		}
	}

	/**
	 * A device that is neither tablet nor foldable-wide, at display rotation 90 or 270, always
	 * hides the callback. Otherwise retainState 2 shows it only when BottomSheetHelper finds no
	 * navigation bar for the stable bottom inset, 1 hides it, and other values leave it unchanged.
	 * At rotation 0 with retainState 2 and a navigation bar shown, the callback is hidden.
	 */
	public static void applyModeState(viBaseActivity activity, ActionCallback callback, int retainState) {
		final boolean isPortraitNonFoldable = !DisplayInfo.isTablet() && !DisplayInfo.isFoldableWide() && (DisplayInfo.getDisplayRotation(activity) == Surface.ROTATION_90 || DisplayInfo.getDisplayRotation(activity) == Surface.ROTATION_270);

		if (isPortraitNonFoldable) {
			callback.setVisible(false);
		} else if (retainState == 2) {
			boolean isNavBarShown = BottomSheetHelper.getInstance().isNavigationBarShown(activity, activity.stableInsetBottom);
			if (isNavBarShown) {
				callback.setVisible(false);
			} else {
				callback.setVisible(true);
			}
		} else if (retainState == 1) {
			callback.setVisible(false);
		}
	}

	/**
	 * NONE and GRADATION empty the frame and set it GONE. DIM and WHITE only recolor and show it,
	 * keeping any children.
	 */
	public static void applyBackground(viBaseActivity activity, Background$PROPERTY property, FrameLayout frame) {
		switch (property) {
			case NONE:
			case GRADATION:
				if (frame.getChildCount() > 0) {
					frame.removeAllViews();
				}
				frame.setVisibility(View.GONE);
				break;
			case DIM:
				frame.setBackgroundColor(activity.getResources().getColor(R.color.background_dim_60p, null));
				frame.setVisibility(View.VISIBLE);
				break;
			case WHITE:
				frame.setBackgroundColor(activity.getResources().getColor(R.color.cornerLightColor, null));
				frame.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * Announces the title and the mode word without interrupting. For an unmatched mode,
	 * concatenation turns the null title into the text "null".
	 */
	public static void speakModeLabel(Context context, int mode) {
		if (context == null) return;
		String modeTitle = UiHelper.getModeTitle(context, mode);
		Log.d("c0", "speakDefaultLabelMode: " + modeTitle);
		announceForAccessibility(context, (modeTitle + ", " + context.getString(R.string.mode)), false);
	}

	/** The card asks for the mode's terms before any result: a screen reader names the mode first. */
	public static void onTosCardShown(Context context, int mode) {
		speakModeLabel(context, mode);
	}

	/**
	 * Unlike speakModeLabel, this joins with a space, appends the result string and interrupts
	 * ongoing speech first.
	 */
	public static void speakModeResult(Context context, int mode) {
		if (context == null) return;
		String modeTitle = UiHelper.getModeTitle(context, mode);
		Log.d("c0", "speakDefaultLabelModeResult: " + modeTitle);
		announceForAccessibility(context, modeTitle + " " + context.getString(R.string.result), true);
	}

}
