/*
 * Shows one help card with a title and a description. The constructor looks up both TextViews
 * once, and each onBindView call refills them from the HelpGuide and applies fixed colors.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.view.viewholder;

import com.samsung.android.visionintelligence.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.HelpGuide;

public class HowToUseColorDetectorViewHolder extends HowToUseViewHolder{
    private TextView title;
    private TextView description;
    public HowToUseColorDetectorViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.color_detector_title);
        description = itemView.findViewById(R.id.color_detector_description);
    }

    @Override
    public void onBindView(HelpGuide helpGuide, int count) {
        title.setText(helpGuide.getTitle(itemView.getContext()));
        description.setText(helpGuide.getContents(itemView.getContext()));
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),2131099817));
        title.setTextColor(ContextCompat.getColor(itemView.getContext(),2131099810));
        description.setTextColor(ContextCompat.getColor(itemView.getContext(),2131099808));
    }
}
