/*
 * The toolbar's draggable view: it wraps an inflated layout with a settings button (icon plus
 * text) and a close button. Clicks are mapped by view id to a ToolbarButtonType and passed to the
 * ToolbarViewListener, and the end of a drag is reported after the base class finishes its own
 * handling. On a configuration change, backgrounds and tints are fetched again from the current
 * context before the base class processes the change. The draggable rectangle from the base class
 * has its top replaced by the status bar height.
 */
package com.samsung.android.visionintelligence.service.spen.ui.toolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.service.spen.ui.widget.DraggableView;
import com.samsung.android.visionintelligence.service.spen.util.DeviceUtil;

public class ToolbarView extends DraggableView implements View.OnClickListener {
    private final String TAG2 = ToolbarView.class.getSimpleName();

    private Context context;
    private ToolbarViewListener listener;
    private RelativeLayout toolbarLayout;
    private View settingsButton;
    private ImageView settingsIcon;
    private TextView settingsText;
    private ImageView closeButton;

    public ToolbarView(Context context, ToolbarViewListener listener) {
        super(context);
        Log.d(TAG2, "create ToolbarView");

        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // With a null root, the root element's layout_* attributes in the XML are not applied when
        // it is added here.
        View view = inflater.inflate(R.layout.vision_toolbar_layout, null);
        addView(view);

        // These lookups search this view's children, so they must follow addView.
        this.toolbarLayout = (RelativeLayout) this.findViewById(R.id.toolbar);

        this.settingsButton = this.findViewById(R.id.toolbar_settings);
        this.settingsIcon = (ImageView) this.findViewById(R.id.toolbar_settings_icon);
        this.settingsText = (TextView) this.findViewById(R.id.toolbar_settings_text);
        this.closeButton = (ImageView) this.findViewById(R.id.toolbar_close);

        // Both buttons share this view's onClick, which tells them apart by id.
        this.settingsButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
    }

    /**
     * Every drawable and color is fetched again from the passed context, so the toolbar picks up
     * the resources for the current configuration. Each view is null-checked on its own, so a
     * missing view skips only its own part.
     */
    private void refreshToolbarColor(Context context) {
        if (context == null) {
            Log.w(TAG2, "refreshToolbarColor, context is null");
            return;
        }

        if (this.toolbarLayout != null) {
            this.toolbarLayout.setBackground(context.getDrawable(R.drawable.vision_tool_bar_bg_shape));
        }
        if (this.settingsButton != null) {
            this.settingsButton.setBackground(context.getDrawable(R.drawable.ripple_spen_toolbar_button));
        }
        if (this.settingsIcon != null) {
            Drawable drawable = context.getDrawable(R.drawable.toolbar_btn_ic_settings);
            if (drawable != null) {
                // MULTIPLY multiplies each icon pixel by the color. The icons and the settings
                // text all use the same color resource.
                drawable.setColorFilter(context.getColor(R.color.toolbar_settings_button_text),
                    PorterDuff.Mode.MULTIPLY);
                this.settingsIcon.setImageDrawable(drawable);
            }
        }
        if (this.settingsText != null) {
            this.settingsText.setTextColor(context.getColor(R.color.toolbar_settings_button_text));
        }
        if (this.closeButton != null) {
            Drawable drawable = context.getDrawable(R.drawable.toolbar_btn_ic_close);
            if (drawable != null) {
                drawable.setColorFilter(context.getColor(R.color.toolbar_settings_button_text),
                    PorterDuff.Mode.MULTIPLY);
                this.closeButton.setImageDrawable(drawable);
            }
            this.closeButton.setBackground(context.getDrawable(R.drawable.ripple_spen_toolbar_button));
        }
    }

    @Override
    protected Rect getDraggableRect() {
        Rect rect = super.getDraggableRect();

        // Only the top edge is replaced. The other edges keep the values the base class computed.
        rect.top = DeviceUtil.getStatusBarHeight(this.getContext());

        return rect;
    }

    @Override
    public void onClick(View v) {
        if (this.listener == null) {
            Log.d(TAG2, "mEventListener is null");
            return;
        }

        Log.d(TAG2, "onClick : " + v.getId());
        // Ids other than settings and close are ignored.
        switch (v.getId()) {
            case R.id.toolbar_settings:
                this.listener.onButtonClick(ToolbarController.ToolbarButtonType.SETTINGS);
                break;
            case R.id.toolbar_close:
                this.listener.onButtonClick(ToolbarController.ToolbarButtonType.CLOSE);
                break;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG2, "onConfigurationChanged()");

        // Colors are refreshed before the base class handles the new configuration.
        refreshToolbarColor(getContext());

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onFinishDrag() {
        // The base class finishes its drag handling first. ToolbarController's handler then reads
        // the view's position and size to compute the center.
        super.onFinishDrag();

        listener.onDragFinished();
    }

    public interface ToolbarViewListener {
        void onButtonClick(ToolbarController.ToolbarButtonType type);
        void onDragFinished();
    }
}
