/*
 * Compound view that inflates a round-button layout into itself and keeps references to the inner
 * button and its left and right margin views. Text, tint, text color and click listeners are
 * forwarded to the inner button. setWidth assigns fixed pixel widths to all three children and
 * requests a relayout. Both constructors call initViews, so the child references are set before
 * any other method can use them.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.visionintelligence.R;

public class AboutButton extends ConstraintLayout {
    public Button button;
    /**
     * Kept from the constructor; setColor uses it to resolve color resources.
     */
    public final Context context;
    public View leftMarginView;
    public View rightMarginView;

    public AboutButton(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AboutButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        // With attachToRoot true, the inflated views become children of this layout, which
        // findViewById then searches.
        inflater.inflate(R.layout.setting_round_button, this, true);
        this.button = (Button) findViewById(R.id.button);
        this.leftMarginView = findViewById(R.id.left_margin_view);
        this.rightMarginView = findViewById(R.id.right_margin_view);
    }

    /**
     * These width getters return 0 until a layout pass has run.
     */
    public int getButtonWidth() {
        return this.button.getWidth();
    }

    public int getLeftMarginWidth() {
        return this.leftMarginView.getWidth();
    }

    public int getRightMarginWidth() {
        return this.rightMarginView.getWidth();
    }

    public void setButtonTextColor(int color) {
        this.button.setTextColor(color);
    }

    public void setColor(int colorResId) {
        // Passing a null theme resolves the color state list without theme attributes.
        this.button.setBackgroundTintList(this.context.getResources().getColorStateList(colorResId, null));
    }

    @Override // android.view.View
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        this.button.setOnClickListener(listener);
    }

    public void setText(String text) {
        this.button.setText(text);
    }

    /**
     * Each child's params object is changed in place and then set again, so the new width takes
     * effect; all three values are in pixels.
     */
    public void setWidth(int buttonPx, int leftMarginPx, int rightMarginPx) {
        ViewGroup.LayoutParams btnParams = this.button.getLayoutParams();
        btnParams.width = buttonPx;
        this.button.setLayoutParams(btnParams);
        ViewGroup.LayoutParams leftParams = this.leftMarginView.getLayoutParams();
        leftParams.width = leftMarginPx;
        this.leftMarginView.setLayoutParams(leftParams);
        ViewGroup.LayoutParams rightParams = this.rightMarginView.getLayoutParams();
        rightParams.width = rightMarginPx;
        this.rightMarginView.setLayoutParams(rightParams);
        requestLayout();
    }
}
