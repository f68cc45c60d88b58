/*
 * Binds a title-only help row: the constructor looks up one TextView in the inflated view, and
 * onBindView fills it with the HelpGuide's title and applies fixed colors to the row and the text.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.view.viewholder;

import com.samsung.android.visionintelligence.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.HelpGuide;

public class HowToUseAccessibilityModesViewHolder extends HowToUseViewHolder {
    private TextView title;

    public HowToUseAccessibilityModesViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.accessibility_modes);
    }

    @Override
    public void onBindView(HelpGuide helpGuide, int count) {
        // Colors are resolved through ContextCompat against the row's own context on every bind,
        // so a recycled row is repainted whatever state it last held.
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),2131099817));
        title.setText(helpGuide.getTitle(itemView.getContext()));
        title.setTextColor(ContextCompat.getColor(itemView.getContext(),2131099810));
    }
}
