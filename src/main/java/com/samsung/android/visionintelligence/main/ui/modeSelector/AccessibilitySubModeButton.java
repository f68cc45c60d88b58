/*
 * Custom LinearLayout that inflates one sub-mode button, made of a focus background, an icon and a
 * label, and dresses it for one of four mode codes. setMode stores the code and sets the label.
 * setFocusedStatus then picks the icon for that code and focus, switches the text style and
 * background visibility, and rebuilds the spoken description from the label, so it relies on
 * setMode having run first. clear drops the image views, after which setFocusedStatus does
 * nothing.
 */
package com.samsung.android.visionintelligence.main.ui.modeSelector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.R;

public class AccessibilitySubModeButton extends LinearLayout {

    private RelativeLayout container = null;
    private ImageView focusedBackground = null;
    private ImageView modeImage = null;
    private TextView modeText = null;
    /**
     * Mode code; only 9016, 9017, 9019 and 9020 get a label and an icon, and any other value
     * leaves both unset.
     */
    private int mode = 0;

    public AccessibilitySubModeButton(Context context) {
        super(context);
        initViews();
    }

    public AccessibilitySubModeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AccessibilitySubModeButton(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public AccessibilitySubModeButton(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflating with attachToRoot false returns the inflated root itself, which is then added by
     * hand. If inflation yields null, the child references stay null and setFocusedStatus returns
     * early.
     */
    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        container = (RelativeLayout) layoutInflater.inflate(R.layout.accessibility_sub_mode_button,
                this, false);
        if (container == null) {
            return;
        }
        addView(container);

        focusedBackground = container.findViewById(
                R.id.accessibility_sub_mode_button_focused_bg);
        modeImage = container.findViewById(R.id.accessibility_sub_mode_button_image);
        modeText = container.findViewById(R.id.accessibility_sub_mode_button_text);
    }

    public void setMode(int mode) {
        this.mode = mode;
        Context context = getContext();
        if (context == null) {
            return;
        }

        // An unmatched mode leaves this null, which clears the label.
        String modeTextString = null;
        switch (this.mode) {
            case 9016:
                modeTextString = context.getString(R.string.setting_scene_describer_title);
                break;
            case 9017:
                modeTextString = context.getString(R.string.setting_object_identifier_title);
                break;
            case 9019:
                modeTextString = context.getString(R.string.setting_color_detector_title);
                break;
            case 9020:
                modeTextString = context.getString(R.string.setting_text_reader_title);
                break;
            default:
                break;
        }

        modeText.setText(modeTextString);
    }

    public int getMode() {
        return this.mode;
    }

    public void setFocusedStatus(boolean focused) {
        if (modeImage == null || modeText == null || getContext() == null) {
            return;
        }

        // Uses the black icon variant when focused and the plain one otherwise; an unknown mode
        // keeps the previous icon.
        switch (this.mode) {
            case 9016:
                modeImage.setBackgroundResource(focused
                        ? R.drawable.ic_center_focused_scene_describer_black
                        : R.drawable.ic_center_focused_scene_describer);
                break;
            case 9017:
                modeImage.setBackgroundResource(focused
                        ? R.drawable.ic_center_focused_object_identifier_black
                        : R.drawable.ic_center_focused_object_identifier);
                break;
            case 9019:
                modeImage.setBackgroundResource(focused
                        ? R.drawable.ic_center_focused_color_black
                        : R.drawable.ic_center_focused_color);
                break;
            case 9020:
                modeImage.setBackgroundResource(focused
                        ? R.drawable.ic_center_focused_text_reader_black
                        : R.drawable.ic_center_focused_text_reader);
                break;
            default:
                break;
        }

        Context context = getContext();
        String contentDescription;
        // The focused description is the selected string and a comma, then the label, a comma and
        // the button string; the unfocused one drops the first part. It reads the label as setMode
        // last set it.
        if (focused) {
            modeText.setTextAppearance(R.style.accessibility_sub_mode_name_focused);
            focusedBackground.setVisibility(View.VISIBLE);
            contentDescription = context.getString(R.string.selected)
                    + context.getString(R.string.comma);
        } else {
            modeText.setTextAppearance(R.style.accessibility_sub_mode_name_default);
            focusedBackground.setVisibility(View.INVISIBLE);
            contentDescription = "";
        }

        setContentDescription(contentDescription + modeText.getText()
                + context.getString(R.string.comma) + context.getString(R.string.button));
    }

    /**
     * Called by the parent view on detach. Image bitmaps are dropped and the references nulled, so
     * any later setFocusedStatus call stops at its null check.
     */
    void clear() {
        if (focusedBackground != null) {
            focusedBackground.setImageBitmap(null);
            focusedBackground = null;
        }
        if (modeImage != null) {
            modeImage.setImageBitmap(null);
            modeImage = null;
        }
    }
}
