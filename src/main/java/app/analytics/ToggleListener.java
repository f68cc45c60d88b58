package app.analytics;

import android.widget.CompoundButton;

import com.bumptech.glide.e_2;

/**
 * Runs on every check change, including changes made from code via setChecked.
 */
public final class ToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // Logs the new state as 1 (checked) or 0 (unchecked)
    e_2.q((long) (isChecked ? 1 : 0), "804", "8937");
  }
}
