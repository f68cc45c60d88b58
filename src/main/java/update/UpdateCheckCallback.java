/*
 * One class serves several unrelated callbacks, and the kind code picks the behaviour of each. As
 * an insets listener, it turns the system insets into the view's margins and consumes them. As an
 * RxJava Function, kinds 0 to 2 log a failed query and return false, while any other kind logs and
 * returns an empty list. As a Supplier, kinds 4 to 8 create specific vision-processing objects,
 * while any other kind creates an image effect processor.
 */
package update;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.samsung.android.vexfwk.sdk.bokeheffect.VexFwkPortraitBokehEffect;
import com.samsung.android.vexfwk.sdk.depthmap.VexFwkDepthMapProcessor;
import com.samsung.android.vexfwk.sdk.focallength.VexFwkFocalLengthProcessor;
import com.samsung.android.vexfwk.sdk.frcrunner.VexFwkFrcRunner;
import com.samsung.android.vexfwk.sdk.imageeffect.VexFwkImageEffectProcessor;

import java.util.Collections;

import io.reactivex.functions.Function;

import java.util.function.Supplier;

public final class UpdateCheckCallback implements Function, Supplier, OnApplyWindowInsetsListener {
    /**
     * One value selects the branch in both apply and get. For example, kind 3 yields an empty list
     * from apply and an image effect processor from get.
     */
    public final int kind;

    public UpdateCheckCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // 647 selects the system bar, display cutout and system overlay inset types
        Insets navInsets = insets.getInsets(647);
        // The cast requires the view's layout params to be MarginLayoutParams, and a
        // ClassCastException is thrown otherwise.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = navInsets.left;
        lp.rightMargin = navInsets.right;
        lp.topMargin = navInsets.top;
        lp.bottomMargin = navInsets.bottom;
        view.setLayoutParams(lp);
        // Returning CONSUMED stops the insets from being dispatched further down to child views.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public final Object apply(Object error) {
        // The input must be a Throwable, and each branch logs it and returns a default instead of
        // rethrowing.
        Throwable e = (Throwable) error;
        switch (this.kind) {
            case 0:
                Log.e("UpdateAndNoticeHelper", "Failed to query UpdatesAvailable", e);
                return Boolean.FALSE;
            case 1:
                Log.e("UpdateAndNoticeHelper", "Failed to query isNotShowUpdatesAvailablePopup", e);
                return Boolean.FALSE;
            case 2:
                Log.e("UpdateAndNoticeHelper", "Failed to query UpdatesRequired", e);
                return Boolean.FALSE;
            default:
                Log.e("UpdateAndNoticeHelper", "Failed to query latest notices", e);
                return Collections.emptyList();
        }
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            // Kinds 4 and 5 both come from VexFwkPortraitBokehEffect, through v() and m()
            // respectively.
            case 4:
                return VexFwkPortraitBokehEffect.v();
            case 5:
                return VexFwkPortraitBokehEffect.m();
            case 6:
                VexFwkDepthMapProcessor.Companion companion = VexFwkDepthMapProcessor.Companion;
                return companion.create();
            case 7:
                VexFwkFocalLengthProcessor.Companion companion2 = VexFwkFocalLengthProcessor.Companion;
                return companion2.create();
            case 8:
                return VexFwkFrcRunner.create();
            // The default branch covers every kind outside 4 to 8, including 0 to 3.
            default:
                return VexFwkImageEffectProcessor.Companion.create();
        }
    }
}
