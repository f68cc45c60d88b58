/*
 * Abstract base for the help-row holders in this package. It lets the factory return one type and
 * lets callers bind any row through onBindView.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.HelpGuide;

public abstract class HowToUseViewHolder extends RecyclerView.ViewHolder {
    public HowToUseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Subclasses must set every view they own here from the given guide, because the holder is
     * reused across positions.
     */
    public abstract void onBindView(HelpGuide helpGuide,int count);
}
