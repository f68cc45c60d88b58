/*
 * Shows a two-line help card. The constructor caches the title and description views, and
 * onBindView fills them from the HelpGuide and repaints the row and the two text views from color
 * resources.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.view.viewholder;

import com.samsung.android.visionintelligence.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.HelpGuide;

public class HowToUseTranslateViewHolder extends HowToUseViewHolder{
    private TextView title;
    private TextView description;

    public HowToUseTranslateViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.translate_title);
        description = itemView.findViewById(R.id.translate_description);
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
