/*
 * Displays one help card by caching a title and a description view at construction and filling
 * them from a HelpGuide on every bind. The same three color resources are reapplied each time.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.view.viewholder;

import com.samsung.android.visionintelligence.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.HelpGuide;

public class HowToUseQuickReaderViewHolder extends HowToUseViewHolder{
    private TextView title;
    private TextView description;
    public HowToUseQuickReaderViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.quick_reader_title);
        description = itemView.findViewById(R.id.quick_reader_description);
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
