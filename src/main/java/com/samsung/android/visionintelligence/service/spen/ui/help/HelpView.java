/*
 * A help overlay that fills itself with a portrait or landscape layout according to the current
 * orientation, and rebuilds that content on every configuration change. Its button click goes to a
 * HelpButtonListener. When this view's own visibility changes, it calls
 * MultiWindowUtil.updateWindowState with the window it was given and a flag that is true whenever
 * the view is not VISIBLE.
 */
package com.samsung.android.visionintelligence.service.spen.ui.help;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.service.spen.util.MultiWindowUtil;

public class HelpView extends RelativeLayout {
    private final String tag = HelpView.class.getSimpleName();

    private Context context;
    private View contentView;
    private ImageView helpImageView;
    private TextView actionButton;
    private HelpButtonListener listener;
    private Window window;

    public HelpView(Context context, Window window, HelpButtonListener listener) {
        super(context);
        Log.d(tag, "create HelpView");

        this.context = context;
        this.window = window;
        // The layout is built before the listener is stored. This still works because the click
        // handler reads the listener field at click time, not when the handler is created.
        setHelpView(context.getResources().getConfiguration());
        this.listener = listener;
    }

    private void setHelpView(Configuration newConfig) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only portrait and landscape choose a layout. Any other orientation value leaves
        // contentView as it was.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                contentView = inflater.inflate(R.layout.vision_help_layout, null);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                contentView = inflater.inflate(R.layout.vision_help_layout_land, null);
                break;
        }

        // Clearing the old children first makes a rebuild replace the previous layout rather than
        // stack on it, so the findViewById calls below find only the new views.
        removeAllViews();
        addView(contentView);

        helpImageView = (ImageView) findViewById(R.id.help_image_view);
        // Clips the image's drawing to the view's outline, which is usually its background shape.
        helpImageView.setClipToOutline(true);

        actionButton = (TextView) findViewById(R.id.button);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HelpView.this.listener != null) {
                    HelpView.this.listener.onButtonClick();
                }
            }
        });
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setHelpView(newConfig);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // onVisibilityChanged also fires when an ancestor's visibility changes, so only a change
        // to this view itself updates the window. The flag is true for both INVISIBLE and GONE.
        if (changedView == this) {
            MultiWindowUtil.updateWindowState(context, window, visibility != View.VISIBLE);
        }
    }

    public interface HelpButtonListener {
        void onButtonClick();
    }
}
