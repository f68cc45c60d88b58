/*
 * Applies one float to a target chosen by mode. Modes 0 to 2 set that alpha on groups of an action
 * bar's buttons or its title. Any other mode plays a sound manager's shutter sound at that volume.
 */
package j8;

import android.util.Log;

import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.main.camera.CameraSoundManager;

public final class ActionBarFadeTask implements Runnable {
    public final int mode;
    /**
     * Cast by mode at run time, so a target of the wrong type throws ClassCastException.
     */
    public final Object target;
    public final float alpha;

    public ActionBarFadeTask(Object target, float alpha, int mode) {
        this.mode = mode;
        this.target = target;
        this.alpha = alpha;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((viActionBar) this.target).saveImageButton.setAlpha(this.alpha);
                ((viActionBar) this.target).customButton.setAlpha(this.alpha);
                return;
            case 1:
                ((viActionBar) this.target).titleView.setAlpha(this.alpha);
                return;
            case 2:
                ((viActionBar) this.target).navigateUpButton.setAlpha(this.alpha);
                ((viActionBar) this.target).settingButton.setAlpha(this.alpha);
                ((viActionBar) this.target).galleryButton.setAlpha(this.alpha);
                return;
            default:
                // Both volume arguments get the same float, giving equal left and right volume.
                // Without a sound pool, playback is skipped with an error log.
                if (((CameraSoundManager) this.target).soundPool != null) {
                    ((CameraSoundManager) this.target).soundPool.play(((CameraSoundManager) this.target).shutterSoundId, this.alpha, this.alpha, 1, 0, 1.0f);
                    Log.d("CameraSoundManager", "End Sound play width Sound: " + ((CameraSoundManager) this.target).shutterSoundId);
                    Log.d("CameraSoundManager", "End Sound play width Volume: " + this.alpha);
                    return;
                }
                Log.e("CameraSoundManager", "soundPool is null, skip to play sound");
                return;
        }
    }
}
