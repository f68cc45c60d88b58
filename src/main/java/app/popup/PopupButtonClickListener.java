/*
 * Dialog button handler whose behaviour depends on actionType; its three untyped fields are cast
 * to whatever that action needs. Types 0 and 1 report the choice to a callback in target, then
 * open the app update for the list in data, using the context in argument. Any other type sends an
 * analytics event and calls onDisplayChanged on the activity wrapped in target, if one is given.
 * It then passes the check box state from data to the consumer in argument. Every path dismisses
 * the dialog last.
 */
package app.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.CheckBox;

import com.bumptech.glide.AnalyticsUtil;
import com.samsung.android.sdk.scs.ai.language.CheckedStateConsumer;
import com.samsung.android.sdk.scs.ai.visual.ResultCodeConsumer;
import com.samsung.android.visionintelligence.viBaseActivity;

import app.compat.TaggedWrapper;
import app.precondition.VisionUtils;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class PopupButtonClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Object target;
    public final Object argument;
    public final Object data;

    public PopupButtonClickListener(Object target, Object arg2, Object arg3, int actionType2) {
        this.actionType = actionType2;
        this.target = target;
        this.argument = arg2;
        this.data = arg3;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.actionType;
        Consumer consumer;
        if (i != 0) {
            if (i != 1) {
                Log.d("NoticePopupHelper", "Selected OK button");
                AnalyticsUtil.sendEvent("804", "8938");
                TaggedWrapper activityRef = (TaggedWrapper) this.target;
                if (activityRef != null) {
                    Log.d("viBaseActivity", "onClickPositiveBUtton");
                    ((viBaseActivity) activityRef.payload).onDisplayChanged();
                }
                // argument and data must be non-null here, unlike target.
                CheckedStateConsumer changeListener = (CheckedStateConsumer) this.argument;
                changeListener.accept(((CheckBox) this.data).isChecked());
            } else {
                Log.d("AppUpdatePopupHelper", "Selected Update button");
                // Type 1 has no null check, so target must be set.
                ResultCodeConsumer networkCallback = (ResultCodeConsumer) this.target;
                networkCallback.accept(0);
                VisionUtils.showGalaxyAppsUpdate((Context) this.argument, (ArrayList) this.data);
            }
        } else {
            String tag = "AppUpdatePopupHelper";
            Log.d(tag, "Selected Update button");
            consumer = (Consumer) this.target;
            if (consumer != null) {
                consumer.accept(Boolean.valueOf(true));
            }
            VisionUtils.showGalaxyAppsUpdate((Context) this.argument, (ArrayList) this.data);
        }
        dialog.dismiss();
    }
}
