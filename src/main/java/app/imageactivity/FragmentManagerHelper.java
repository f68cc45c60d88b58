/*
 * Creates, replaces, hides and removes the fragments shown in a viImageActivity's image
 * containers. Every method that needs the activity reads it from a weak reference and returns
 * early with an error log once it has been cleared. createTextLensCardFragmentAndRequest links the
 * steps: it waits for modeState by re-posting itself through DelayedAction, builds the reselect
 * view and lens card fragment, then sends the whole bitmap for recognition. The container slot
 * tagged arFragment is shared, so lens card and accessibility fragments replace one another there.
 */
package app.imageactivity;

import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.accessibility.scene.SceneDescriberImageFragment;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardListener;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardTask;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationARImageFragment;
import com.samsung.android.visionintelligence.lens.text.TextFragment;
import com.samsung.android.visionintelligence.main.image.viImageView;
import com.samsung.android.visionintelligence.viImageActivity;
import app.listeners.DispatchRunnable;
import app.popup.CustomAlertDialog;
import app.precondition.PreConditionUtil;
import textreader.ObjectIdentifierImageFragment;
import textreader.ObjectIdentifierView;
import textreader.TextReaderImageFragment;
import lens.viewmodel.LensModeViewModel;

import java.lang.ref.WeakReference;

public final class FragmentManagerHelper {

    /**
     * This is a weak reference, so the helper does not keep the activity alive, and get() returns
     * null after the activity is collected.
     */
    public final WeakReference activityRef;
    /**
     * Cleared by removeFragment and onModeFinishAccessibilityImage; this class never assigns it a
     * fragment.
     */
    public LiveTranslationARImageFragment arLiveTextFragment;
    /**
     * Must be set from outside before a text lens card request can go ahead. While it is null, the
     * request is re-posted every 100 ms.
     */
    public LensModeViewModel modeState;
    public ImageState imageState;
    public CustomAlertDialog selectionState = null;

    /**
     * FragmentManager utility to handle to add, replace and remove Fragments in viImageActivity.
     */
    public FragmentManagerHelper(viImageActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns true unless the current fragment already has the class that matches the mode: 9020
     * text reader, 9016 scene describer, 9017 object identifier. For example, mode 9016 with a
     * SceneDescriberImageFragment present gives false, so it is reused. An unknown mode logs an
     * error and gives true.
     */
    public static boolean needsNewAccessibilityFragment(Fragment fragment, int visionMode) {
        if (visionMode == 9020) {
            return !(fragment instanceof TextReaderImageFragment);
        } else if (visionMode == 9016) {
            return !(fragment instanceof SceneDescriberImageFragment);
        } else if (visionMode == 9017) {
            return !(fragment instanceof ObjectIdentifierImageFragment);
        } else {
            Log.e("viFragmentManager", "needToNewAccessibilityImageFragment() error, invalid visionMode: " + visionMode);
            return true;
        }
    }

    public final void createLensCardFragment(LensCardListener lensCardListener, ImageCallback backgroundController) {
        Log.d("viFragmentManager", "createLensCardFragment()");
        viImageActivity activity = (viImageActivity) activityRef.get();
        if (activity == null) {
            Log.e("viFragmentManager", "createLensCardFragment(), activity is null ");
            return;
        }
        // Does nothing if any fragment already holds the arFragment tag, even one of another type.
        if (UiHelper.INSTANCE.findFragmentByTag(activity, "arFragment") == null) {
            LensCardFragment lensCardFragment = new LensCardFragment();
            lensCardFragment.presenter = lensCardListener;
            lensCardFragment.backgroundController = backgroundController;
            lensCardFragment.modeSelectorShown = true;
            lensCardFragment.modeController = new ReselectListener(activity, 1);
            lensCardFragment.setMode(activity.selectedMode);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.image_ar_fragment_layout, lensCardFragment, "arFragment");
            // The synchronous commit attaches the fragment right away, so getActivity() below can
            // be non-null and both LensCardTask runnables (kinds 2 and 3) get queued. Allowing
            // state loss lets this run even after the activity has saved its state.
            transaction.commitNowAllowingStateLoss();
            Log.d("j", "observeAgain()");
            lensCardFragment.isCardShown = true;
            Log.d("j", "removeObserver");
            if (lensCardFragment.getActivity() != null) {
                lensCardFragment.getActivity().runOnUiThread(new LensCardTask(lensCardFragment, 2));
            }
            if (lensCardFragment.getActivity() != null) {
                lensCardFragment.getActivity().runOnUiThread(new LensCardTask(lensCardFragment, 3));
            }
            Log.d("viFragmentManager", "replace LensCardFragment");
        }
    }

    public final void createTextFragment(DelegateWrapper delegateWrapper) {
        viImageActivity activity = (viImageActivity) activityRef.get();
        if (activity == null) {
            Log.e("viFragmentManager", "createTextFragment(), activity is null ");
            return;
        }
        // The text fragment goes under tag textFragment into image_root_fragment_layout, outside
        // the arFragment slot, with a ReselectListener of kind 0.
        TextFragment.createNewInstanceAndAddItTo(activity, "textFragment", new ReselectListener(activity, 0), null, R.id.image_root_fragment_layout, delegateWrapper);
    }

    public final void createTextLensCardFragmentAndRequest(int mode, LensCardListener lensCardListener, ImageCallback backgroundController) {
        Log.i("viFragmentManager", "createTextLensCardFragmentAndRequest");
        // Without modeState the request cannot be sent. It is re-posted after 100 ms on the
        // calling thread's looper as a DelayedAction of kind 0, which calls back into this method,
        // and this repeats until modeState is set.
        if (this.modeState == null) {
            Log.d("viFragmentManager", "createTextLensCardFragmentAndRequest: postDelayed");
            new Handler().postDelayed(new DelayedAction(this, mode, lensCardListener, backgroundController, 0), 100L);
            return;
        }
        // Only modes 65 and 4 continue; for example, mode 9016 logs a skip and returns. This check
        // comes after the modeState wait, so a skipped mode may still be delayed first.
        if (mode != 65 && mode != 4) {
            androidx.activity.StringLogHelpers.logDebug(mode, "createTextLensCardFragmentAndRequest: skip / mSelectMode=", "viFragmentManager");
            return;
        }
        viImageActivity activity = (viImageActivity) activityRef.get();
        if (activity == null) {
            Log.e("viFragmentManager", "createTextLensCardFragmentAndRequestData(), activity is null ");
            return;
        }
        Log.d("viFragmentManager", "createTextLensCardFragmentAndRequest");
        // The reselect view and the lens card fragment are created before the select mode changes
        // and before the request is sent.
        TextFragment.makeNewTextReselectView(activity);
        createLensCardFragment(lensCardListener, backgroundController);
        activity.setSelectMode(mode);
        // The text of the whole picture is extracted (4); translation starts from it.
        android.graphics.Bitmap bitmap = activity.imageView.getLoadedBitmap();
        if (bitmap != null) {
            app.vision.preview.PreviewRegion region = new app.vision.preview.PreviewRegion();
            // The region spans the whole bitmap; a 1080×1920 bitmap, for example, gives Rect(0, 0,
            // 1080, 1920). With no loaded bitmap nothing is requested, although the fragments were
            // already created.
            region.rect = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            region.isText = true;
            this.modeState.requestToCp(bitmap, activity.intentMode, region, 4);
        }
    }

    public final void hideLensCardFragment() {
        FragmentActivity activity = (FragmentActivity) activityRef.get();
        if (activity == null) {
            Log.e("viFragmentManager", "hideLensCardFragment(), activity is null ");
            return;
        }
        Fragment fragment = UiHelper.INSTANCE.findFragmentByTag(activity, "arFragment");
        // Any other fragment in the slot, or none, is left untouched.
        if (fragment instanceof LensCardFragment) {
            ((LensCardFragment) fragment).hideCards();
            Log.d("viFragmentManager", "hideLensCardFragment : hideCards");
        }
    }

    public final void removeFragment(FragmentActivity activity, String s) {
        // arLiveTextFragment is cleared even when no fragment carries tag s.
        this.arLiveTextFragment = null;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag(s);
        if (findFragmentByTag != null) {
            Log.i("viFragmentManager " + activity.getClass().getSimpleName(), s + "Fragment is removed");
            transaction.remove(findFragmentByTag);
            // The removal is committed synchronously, so the fragment is gone when this method
            // returns.
            transaction.commitNowAllowingStateLoss();
        } else {
            Log.i("viFragmentManager " + activity.getClass().getSimpleName(), s + "Fragment is null");
        }
    }

    public final void onModeFinishAccessibilityImage(int visionMode, int sceneMode, String requestId, DelegateWrapper delegateWrapper, ImageCallback backgroundController, viImageView viImageView, androidx.core.util.InfoRecord imageInfo) {
        androidx.activity.StringLogHelpers.logInfo(visionMode, "onModeFinishAccessibilityImage, visionMode: ", "viFragmentManager");
        Fragment arFragment;
        arFragment = null;
        this.arLiveTextFragment = null;
        viImageActivity activity = (viImageActivity) activityRef.get();
        if (activity == null) {
            Log.e("viFragmentManager", "activity is null ");
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The current occupant of the arFragment slot decides both the 9017 ROI handling and
        // whether a new fragment is built.
        Fragment iconFragment = fragmentManager.findFragmentByTag("arFragment");
        // Mode 9017 only. A negative index for 9017 runs the image client, or sets number to 0 when ROI 0 is
        // non-null or the fragment can be reused. A result of 0 re-inits ROI 0, and positive
        // results do nothing here.
        if (visionMode == 9017 && imageInfo != null) {
            int indexOfMode = imageInfo.getSelectedRoiIndexForMode(visionMode);
            if (indexOfMode < 0) {
                if (imageInfo.getRepresentRoi(0) == null && needsNewAccessibilityFragment(iconFragment, visionMode)) {
                    activity.runImageClient();
                } else {
                    imageInfo.number = 0;
                }
            } else if (indexOfMode == 0) {
                activity.initReselectROI(0);
            }
        }
        // The mode button layout is shown before the fragment is created or reused.
        activity.setVisibilityModeButtonLayout(true);

        if (needsNewAccessibilityFragment(iconFragment, visionMode)) {
            ObjectIdentifierView resultView = null;

            if (visionMode == 9020) {
                arFragment = new TextReaderImageFragment();
                resultView = (TextReaderImageFragment) arFragment;
            } else if (visionMode == 9016) {
                arFragment = new SceneDescriberImageFragment();
                resultView = (SceneDescriberImageFragment) arFragment;
                ((SceneDescriberImageFragment) resultView).sceneMode = sceneMode;
            } else if (visionMode == 9017) {
                arFragment = new ObjectIdentifierImageFragment();
                resultView = (ObjectIdentifierImageFragment) arFragment;
            } else {
                // An unknown mode leaves resultView null, so no fragment is configured or
                // committed.
                Log.e("viFragmentManager", "newAccessibilityImageFragment() error, invalid visionMode: " + visionMode);
            }

            // All three fragment types are configured through the ObjectIdentifierView type before
            // the commit: request id, action bar callback, background controller, and a loading
            // state from the camera-permission check on sceneMode.
            if (resultView != null) {
                resultView.showText(requestId);
                resultView.setActionBarCallback(delegateWrapper);
                resultView.showResults(backgroundController);
                resultView.setLoading(PreConditionUtil.isCameraPermissionNeeded(sceneMode));
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.image_ar_fragment_layout, arFragment, "arFragment");
                transaction.commitNowAllowingStateLoss();
                // For 9017 with imageInfo, feedback is shown at once. Otherwise a DispatchRunnable
                // is posted with zero delay, so it runs after the current message, once the
                // fragment is committed.
                if (visionMode == 9017 && imageInfo != null) {
                    resultView.showFeedback(imageInfo);
                } else {
                    new Handler().postDelayed(new DispatchRunnable(resultView, viImageView), 0L);
                }
            }
        } else {
            // On the reuse path the existing fragment stays, and resumeCallback is called only if
            // it is an ObjectIdentifierView.
            Log.v("viFragmentManager", "onModeFinishAccessibilityImage() Using the previous instance of AppsFragment");
            if (iconFragment instanceof ObjectIdentifierView) {
                ((ObjectIdentifierView) iconFragment).resumeCallback();
            }
        }
    }
}
