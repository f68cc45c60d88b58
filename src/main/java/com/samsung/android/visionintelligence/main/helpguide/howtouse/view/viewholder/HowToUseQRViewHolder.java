/*
 * Binds a two-line help card. The constructor caches the title and description views from the
 * inflated layout, and onBindView writes the guide's title and contents into them and colors the
 * row.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.view.viewholder;

import com.samsung.android.visionintelligence.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.HelpGuide;

public class HowToUseQRViewHolder extends HowToUseViewHolder{
    private TextView title;
    private TextView description;
    public HowToUseQRViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.qr_title);
        description = itemView.findViewById(R.id.qr_description);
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
