/*
 * Loads the privacy notice page for the spinner entry the user picks. The spinner's positions
 * index pnList directly.
 */
package privacy;

import android.view.View;
import android.widget.AdapterView;

import com.samsung.android.visionintelligence.main.precondition.IntroPage.activity.PrivacyNoticeActivity;

import java.util.List;

/**
 * The notice history spinner: the chosen entry's page is loaded. Positions follow pnList.
 */
public final class HistoryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final PrivacyNoticeActivity activity;
    public final List<PN> pnList;

    public HistoryItemSelectedListener(PrivacyNoticeActivity activity, List<PN> pnList) {
        this.activity = activity;
        this.pnList = pnList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside pnList are ignored, so no page is loaded for them.
        if (position >= 0 && position < pnList.size()) {
            activity.loadPnFile(pnList.get(position).fileName);
        }
    }

    /**
     * When the selection is cleared, nothing is loaded and the current page stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
