package app.terms;

import android.content.DialogInterface;
import android.util.Log;

public final class TosButtonListener
  implements DialogInterface.OnClickListener
{
  /**
   * Only picks the button's purpose; variant 0 and every other value both call onAccept.
   */
  public final int variant;
  public final TermsCallback listener;
  /**
   * Passed unchanged to onAccept; TermsManager passes the TOS mode here.
   */
  public final int index;

  public TosButtonListener(TermsCallback listener, int index, int variant)
  {
    this.variant = variant;
    this.listener = listener;
    this.index = index;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // The agreement to the partners' terms is kept, so the mode goes on and does not ask again.
    com.bumptech.glide.UsageLogHelpers.saveTosAgreements(((android.app.Dialog) dialog).getContext());
    // Variant 0 is the "agree" button, any other the "continue" button; both accept
    switch (this.variant) {
      case 0:
      {
        Log.d("TermsManager", "PositiveButton");
        TermsCallback listener = this.listener;
        if (listener != null)
          listener.onAccept(this.index);
        return;
      }
      default:
      {
        Log.d("TermsManager", "PositiveButton");
        TermsCallback listener = this.listener;
        if (listener != null)
          listener.onAccept(this.index);
        return;
      }
    }
  }
}
