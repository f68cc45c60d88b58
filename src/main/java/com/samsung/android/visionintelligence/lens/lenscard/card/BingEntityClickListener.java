/*
 * Sends a fixed SA event log, with a set screen id, each time the view it is attached to is
 * clicked.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.view.View;

public final class BingEntityClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("310", "3322");
    }
}
