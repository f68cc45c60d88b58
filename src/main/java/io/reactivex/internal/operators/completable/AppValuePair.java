package io.reactivex.internal.operators.completable;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.android.visionintelligence.viImageActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.imageactivity.FragmentManagerHelper;
import app.imageactivity.VisionSessionManager;
import app.terms.TermsCallback;

import com.samsung.android.visionintelligence.main.notice.repository.NoticeRepository;

/**
 * An app helper (not an RxJava operator) standing for one of three small things, by its constructor:
 * a picture session's release flag (first: an AtomicBoolean set when the session is to be released as soon as it
 * starts, second: the VisionSessionManager); a local broadcast waiting for delivery (first: the Intent, second: the list of
 * receiver records); the answer to the terms dialog that the picture screen shows for a mode (first: the screen's
 * FragmentManagerHelper, second: the context); the notice fetches of the notice list (first: the NoticeRepository,
 * second: the language the notices are asked in; NoticeFetcher runs them one at a time on first).
 */
public final class AppValuePair implements TermsCallback {
    private static final String TAG = "viFragmentManager";
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean fromCamera;

    public AppValuePair(VisionSessionManager owner) {
        this.kind = 0;
        this.first = new AtomicBoolean(false);
        this.second = owner;
        this.fromCamera = false;
    }

    public AppValuePair(Intent intent, ArrayList receivers) {
        this.kind = 1;
        this.first = intent;
        this.second = receivers;
        this.fromCamera = false;
    }

    public AppValuePair(NoticeRepository noticeRepository) {
        this.kind = 2;
        this.first = noticeRepository;
        this.second = Locale.getDefault().getLanguage();
        this.fromCamera = false;
    }

    public AppValuePair(FragmentManagerHelper fragmentManager, Context context, int kind, boolean fromCamera) {
        this.kind = kind;
        this.first = fragmentManager;
        this.second = context;
        this.fromCamera = fromCamera;
    }

    /** The terms of the mode were agreed: the dialog is gone and the mode's fragments are attached anew. */
    @Override
    public void onAccept(int mode) {
        FragmentManagerHelper fragmentManager = (FragmentManagerHelper) first;
        fragmentManager.selectionState = null;
        viImageActivity activity = (viImageActivity) fragmentManager.activityRef.get();
        Log.i(TAG, "TOS agreed for mode " + mode);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.attachModeFragment(mode, mode);
        }
    }

    /** The terms were refused: only the dialog is dropped, so choosing the mode again asks again. */
    @Override
    public void onCancel() {
        Log.i(TAG, "TOS not agreed");
        ((FragmentManagerHelper) first).selectionState = null;
    }
}
