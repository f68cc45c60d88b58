package app.imageactivity;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import actionbar.ActionBarCallback;

import app.terms.TermsCallback;
import app.terms.TermsManager;

import com.samsung.android.visionintelligence.TextSelectActivity;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.viBaseActivity;

import textreader.TextReaderImageFragment;

/**
 * One object that stands for a screen part towards another, chosen by kind:
 * 0 a text-select screen and 1 any other vision screen (delegate is the activity): the action bar the screen's
 * fragments drive (title, buttons, visibility) and the presses on it (back, home);
 * 3 a text reader (delegate is the fragment): the answer to its terms dialog;
 * 14 a result page's list scrolling: a kind tag for its owner.
 */
public final class DelegateWrapper implements ActionBarCallback, TermsCallback {
    private static final String TAG = "DelegateWrapper";
    public final int kind;
    /** The screen part this stands for; the same object as activity. */
    public final Object delegate;
    public final Object activity;

    public DelegateWrapper(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
        this.activity = delegate;
    }

    /** The action bar of the wrapped screen, or null. */
    private viActionBar actionBar() {
        if (delegate instanceof TextSelectActivity) {
            return ((TextSelectActivity) delegate).actionBar2;
        }
        if (delegate instanceof viBaseActivity) {
            return ((viBaseActivity) delegate).actionBar;
        }
        return null;
    }

    public void setTitle(String title) {
        viActionBar bar = actionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    public void setActionBarVisible(boolean visible) {
        viActionBar bar = actionBar();
        if (bar != null) {
            bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void addButton(int iconResId, String description, View.OnClickListener listener) {
        viActionBar bar = actionBar();
        if (bar != null) {
            bar.addButtonItem(iconResId, description, listener);
        }
    }

    public void clearButtons() {
        viActionBar bar = actionBar();
        if (bar != null) {
            bar.clearButtonItems();
        }
    }

    /** The option buttons are the action bar's button items. */
    public void clearOptionItem() {
        clearButtons();
    }

    @Override
    public void addActionButtonItem(int iconResId, String description, View.OnClickListener listener) {
        addButton(iconResId, description, listener);
    }

    @Override
    public void setTitleAlpha(float alpha) {
        viActionBar bar = actionBar();
        if (bar != null) {
            bar.setTitleAlpha(alpha);
        }
    }

    @Override
    public void setActionButtonAlpha(float alpha) {
        viActionBar bar = actionBar();
        if (bar != null) {
            bar.setCustomButtonAlpha(alpha);
        }
    }

    @Override
    public void setActionBarAlpha(float alpha) {
        viActionBar bar = actionBar();
        if (bar != null) {
            bar.setAlpha(alpha);
        }
    }

    /** A search for a newly chosen region began: the action bar, faded or hidden by a result page, is shown fully. */
    public void onSearchStarted() {
        setActionBarVisible(true);
        setActionBarAlpha(1f);
    }

    @Override
    public void onBackClicked() {
        if (delegate instanceof TextSelectActivity) {
            TextSelectActivity.callSuperOnBackPressed((TextSelectActivity) delegate);
        } else if (delegate instanceof Activity) {
            ((Activity) delegate).onBackPressed();
        }
    }

    @Override
    public void onHomeClicked() {
        if (delegate instanceof Activity) {
            ((Activity) delegate).finish();
        }
    }

    /** The screen's window changed (size, split, rotation): its action bar is laid out again. */
    @Override
    public void onWindowChanged() {
        viActionBar bar = actionBar();
        if (bar != null) {
            bar.requestLayout();
        }
    }

    /** The terms were agreed: the text reader goes on (reading the held picture). */
    @Override
    public void onAccept(int mode) {
        Log.i(TAG, "terms agreed for mode " + mode);
        if (delegate instanceof TextReaderImageFragment) {
            TextReaderImageFragment fragment = (TextReaderImageFragment) delegate;
            View view = fragment.getView();
            if (view != null) {
                view.setOnClickListener(null);
            }
            fragment.resumeCallback();
        }
    }

    /** The terms were refused: a tap on the text reader asks again (unless the dialog is still up). */
    @Override
    public void onCancel() {
        if (delegate instanceof TextReaderImageFragment) {
            TextReaderImageFragment fragment = (TextReaderImageFragment) delegate;
            View view = fragment.getView();
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (fragment.mTosAlertDialog == null || !fragment.mTosAlertDialog.isShowing()) {
                        fragment.mTosAlertDialog = new TermsManager(v.getContext())
                                .showTosDialog(65, fragment.mTosAlertDialog, this);
                    }
                });
            }
        }
    }
}
