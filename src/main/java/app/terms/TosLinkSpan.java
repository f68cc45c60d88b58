/*
 * Draws the link inside the terms text as underlined, colored text, and on tap opens the partners'
 * terms activity with the dialog's mode passed as the TOS_MODE extra. It takes its context from
 * the TermsManager that created it.
 */
package app.terms;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.activity.PartnersTOSActivity;

public final class TosLinkSpan extends ClickableSpan
{
  public final TermsManager manager;
  public final int mode;

  public TosLinkSpan(TermsManager manager, int mode)
  {
    this.manager = manager;
    this.mode = mode;
  }

  public final void onClick(View view)
  {
    Log.d("TermsManager", "inflateSpanView onClick Mode : " + this.mode);
    Intent intent = new Intent(manager.context, PartnersTOSActivity.class);
    intent.putExtra("TOS_MODE", this.mode);
    // The activity is started from the manager's context, not the clicked view's.
    manager.context.startActivity(intent);
  }

  public final void updateDrawState(TextPaint paint)
  {
    // The superclass applies the default link color and underline first, and the color set below
    // then replaces that default.
    super.updateDrawState(paint);
    paint.setUnderlineText(true);
    paint.setColor(manager.context.getColor(R.color.intro_check_text_color));
  }
}
