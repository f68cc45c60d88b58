/*
 * Fills one help card with a title and a description taken from a HelpGuide. The two TextViews are
 * found once when the holder is created and reused for every later bind of this row.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.view.viewholder;

import com.samsung.android.visionintelligence.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.HelpGuide;

public class HowToUseSceneDescriberViewHolder extends HowToUseViewHolder{
    private TextView title;
    private TextView description;

    public HowToUseSceneDescriberViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.scene_describer_title);
        description = itemView.findViewById(R.id.scene_describer_description);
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
