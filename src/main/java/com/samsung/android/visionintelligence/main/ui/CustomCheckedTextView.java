/*
 * Checked text view that bolds its checked state and appends a space to every text.
 */
package com.samsung.android.visionintelligence.main.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class CustomCheckedTextView extends CheckedTextView {

    public CustomCheckedTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        Typeface familyTypeface = Typeface.create("sec", Typeface.NORMAL);
        // Weight 600 when checked and 400 otherwise, both built from the "sec" family and not
        // italic.
        Typeface newTypeface = Typeface.create(familyTypeface, checked ? 600 : 400, false);
        setTypeface(newTypeface);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Applies to every setText path, so getText() returns the caller's text plus one space.
        text = text + " ";
        super.setText(text, type);
    }

}
