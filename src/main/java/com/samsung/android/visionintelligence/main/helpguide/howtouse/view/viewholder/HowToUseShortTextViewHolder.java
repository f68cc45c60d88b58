/*
 * Binds a help card made of a title and a description. Both views are looked up once in the
 * constructor, and each bind copies the HelpGuide's text into them and resets the colors.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.view.viewholder;

import com.samsung.android.visionintelligence.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.HelpGuide;

public class HowToUseShortTextViewHolder extends HowToUseViewHolder{
    private TextView title;
    private TextView description;
    public HowToUseShortTextViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.short_text_title);
        description = itemView.findViewById(R.id.short_text_description);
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
