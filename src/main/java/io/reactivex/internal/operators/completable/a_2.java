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
 * a picture session's release flag (e: an AtomicBoolean set when the session is to be released as soon as it
 * starts, j: the VisionSessionManager); a local broadcast waiting for delivery (e: the Intent, j: the list of
 * receiver records); the answer to the terms dialog that the picture screen shows for a mode (e: the screen's
 * FragmentManagerHelper, j: the context); the notice fetches of the notice list (e: the NoticeRepository,
 * j: the language the notices are asked in; NoticeFetcher runs them one at a time on e).
 */
public final class a_2 implements TermsCallback {
    private static final String TAG = "viFragmentManager";
    public final int kind;
    public final Object e;
    public final Object j;
    public final boolean fromCamera;

    public a_2(VisionSessionManager owner) {
        this.kind = 0;
        this.e = new AtomicBoolean(false);
        this.j = owner;
        this.fromCamera = false;
    }

    public a_2(Intent intent, ArrayList receivers) {
        this.kind = 1;
        this.e = intent;
        this.j = receivers;
        this.fromCamera = false;
    }

    public a_2(NoticeRepository noticeRepository) {
        this.kind = 2;
        this.e = noticeRepository;
        this.j = Locale.getDefault().getLanguage();
        this.fromCamera = false;
    }

    public a_2(FragmentManagerHelper fragmentManager, Context context, int kind, boolean fromCamera) {
        this.kind = kind;
        this.e = fragmentManager;
        this.j = context;
        this.fromCamera = fromCamera;
    }

    /** The terms of the mode were agreed: the dialog is gone and the mode's fragments are attached anew. */
    @Override
    public void onAccept(int mode) {
        FragmentManagerHelper fragmentManager = (FragmentManagerHelper) e;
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
        ((FragmentManagerHelper) e).selectionState = null;
    }
}
