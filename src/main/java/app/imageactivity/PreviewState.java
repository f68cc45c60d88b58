/*
 * Holds the AR and lens fragments, mode view model, terms dialog, transaction and AR callback for
 * one viPreviewActivity. LiveTextCallback reads its activity and lensFragment.
 */
package app.imageactivity;

import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.viPreviewActivity;
import app.popup.CustomAlertDialog;
import lens.viewmodel.LensModeViewModel;

/**
 * Fragment and mode state of a viPreviewActivity.
 */
public final class PreviewState {

    public Fragment arFragment;
    public Fragment lensFragment;
    public androidx.fragment.app.FragmentTransaction transaction;
    public LensModeViewModel modeState;
    public CustomAlertDialog tosDialog;
    public androidx.appcompat.view.menu.PreviewCallbacks arCallback;
    public viPreviewActivity activity;
}
