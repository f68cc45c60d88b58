/*
 * Builds the notice popup: it inflates a themed, padded content view and adds one entry per notice
 * to a linear container, with a separator between entries. Pressing OK notifies the listener first
 * and then passes the checkbox state to closeCallback. Cancelling passes false instead. The dialog
 * is created here but not shown.
 */
package com.samsung.android.visionintelligence.main.notice.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.notice.model.Notice;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.List;
import java.util.function.Consumer;

public class NoticePopupHelper {
    private static final String TAG = "NoticePopupHelper";

    /**
     * From the second entry on, this first hides sub_title2 in the current last child and adds a
     * separator, so only the final entry keeps that line. For three notices the order is entry,
     * separator, entry, separator, entry, and only the third shows sub_title2.
     */
    private static void addNotice(LinearLayout parent, String title, String date, String content, String info) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (parent.getChildCount() > 0) {
            View infoView = parent.getChildAt(parent.getChildCount() - 1).findViewById(R.id.sub_title2);
            if (infoView != null) {
                infoView.setVisibility(View.GONE);
            }
            parent.addView(inflater.inflate(2131492987, parent, false),
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout childView = (LinearLayout) inflater.inflate(2131492986, parent, false);
        ((TextView) childView.findViewById(R.id.main_title)).setText(title);
        ((TextView) childView.findViewById(R.id.sub_title)).setText(date);
        ((TextView) childView.findViewById(R.id.sub_title1)).setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        ((TextView) childView.findViewById(R.id.sub_title2)).setText(info);

        parent.addView(childView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public static AlertDialog createPopupDialog(
            Context context, List<Notice> noticeList, DialogChangeListener listener, Consumer<Boolean> closeCallback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        RelativeLayout layout = inflateNoticePopupContentView(context);

        LinearLayout layoutAnnounceBox = layout.findViewById(R.id.children_linear_layout);
        CheckBox checkBox = layout.findViewById(R.id.check_box);

        // Each toggle only logs an event; the checkbox value reaches the caller through
        // closeCallback when OK is pressed.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> SAUtil.sendSAEventLogWithSpecificScreenId(
                "804", "8937", isChecked ? 1 : 0
        ));

        noticeList.forEach(notice -> addNotice(
                layoutAnnounceBox, notice.getTitle(), notice.getLocalizedNoticeDateFrom(), notice.getContentBody(), notice.getLink()
        ));

        dialog.setTitle(2131821040);
        dialog.setView(layout);
        dialog.setPositiveButton(2131821039, (dialogInterface, i) -> {
            Log.d(TAG, "Selected OK button");
            SAUtil.sendSAEventLogWithSpecificScreenId("804", "8938");
            if (listener != null) {
                listener.onPositiveClicked();
            }
            if (closeCallback != null) {
                closeCallback.accept(checkBox.isChecked());
            }
            dialogInterface.dismiss();
        });
        dialog.setCancelable(true);
        // A cancel passes false whatever the checkbox shows, and the positive listener is not
        // called.
        dialog.setOnCancelListener(dialogInterface -> {
            Log.d(TAG, "Cancelled");
            if (closeCallback != null) {
                closeCallback.accept(false);
            }
        });

        return dialog.create();
    }

    private static RelativeLayout inflateNoticePopupContentView(Context context) {
        // The content is inflated with a themed context, but the paddings come from the caller's
        // context, and the one left value is used for both sides.
        final Context ctx = new ContextThemeWrapper(context, 2131886098);
        final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ctx).inflate(2131492985, null, false);
        int top = context.getResources().getDimensionPixelSize(2131165646);
        int bottom = context.getResources().getDimensionPixelSize(2131165644);
        int left = context.getResources().getDimensionPixelSize(2131165645);

        view.setPadding(left, top, left, bottom);
        return view;
    }
}
