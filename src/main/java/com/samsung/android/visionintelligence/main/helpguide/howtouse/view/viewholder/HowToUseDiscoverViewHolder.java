/*
 * Holds the views of one help card, a title and a description, and fills them when bound. The
 * lookup happens once per holder, and binding copies the HelpGuide's title and contents into them.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.view.viewholder;

import com.samsung.android.visionintelligence.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.HelpGuide;

public class HowToUseDiscoverViewHolder extends HowToUseViewHolder{
    private TextView title;
    private TextView description;
    public HowToUseDiscoverViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.discover_title);
        description = itemView.findViewById(R.id.discover_description);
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
