/*
 * Reports each checked-state change of a compound button as an analytics event under a fixed
 * screen and event id.
 */
package app.analytics;

import android.widget.CompoundButton;


public final class ToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // Logs the new state as 1 (checked) or 0 (unchecked)
    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("804", "8937", (long) (isChecked ? 1 : 0));
  }
}
