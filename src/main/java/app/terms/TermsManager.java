/*
 * Builds and shows the terms-of-service dialog, choosing region-specific wording and turning a
 * marked stretch of it into a link. showTosDialog takes the text from getTermsText, removes the
 * %1$s and %2$s markers, and puts a TosLinkSpan over the text that lay between them; the span
 * opens the partners' terms screen with the given mode. The buttons report back through
 * TermsCallback: TosButtonListener accepts, China adds a disagree button, and cancelling goes
 * through DialogCancelListener. The one stored context serves strings, inflation, colors and
 * starting activities.
 */
package app.terms;

import android.content.Context;
import android.graphics.Color;
import android.os.SemSystemProperties;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.imageactivity.DialogCancelListener;
import app.imageactivity.UiHelper;
import app.listeners.DialogButtonListener;
import app.popup.CustomAlertDialog;
import app.popup.CustomAlertDialogBuilder;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.CountryInfo;

import java.util.Locale;

public final class TermsManager
{
  /**
   * Used for resource lookups and view inflation, and read by TosLinkSpan to start the partners'
   * terms activity.
   */
  public final Context context;

  /**
   * Get the correct localized text for the terms.
   */
  public final String getTermsText() {
    String termsText = null;
    try {
      // The checks run in order, so China takes precedence over the other regions, and Korea gets
      // the Korean text only when the device language is Korean; otherwise it falls through to the
      // global text.
      if (CountryInfo.INSTANCE.isChina()) {
        // The markers are added here around the partner link string, so the clickable range covers
        // exactly that string.
        termsText = context.getString(R.string.by_continuing_china) + "\n\n" + "%1$s" + context.getString(R.string.by_continuing_china_partnerview_link) + "%2$s";
      } else if (CountryInfo.INSTANCE.isGdpr() || CountryInfo.INSTANCE.isBrazil() || CountryInfo.INSTANCE.isTurkey()) {
        termsText = context.getString(R.string.by_continuing_you);
      } else if (CountryInfo.INSTANCE.isKorea() && "ko".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
        termsText = "앱 사용을 위해 아래 계속을 눌러 파트너사들의 %1$s이용약관과 개인정보처리방침%2$s에 동의해 주세요.";
      } else {
        termsText = context.getString(R.string.by_continuing_privacy_policies_global);
      }
    } catch (Exception e) {
      // Any lookup failure is only logged, and the method then returns an empty string instead of
      // null.
      Log.i("TermsManager", e.getMessage());
    }
    return termsText == null ? "" : termsText;
  }

  public final CustomAlertDialog showTosDialog(int mode, AlertDialog alertDialog, TermsCallback callback) {
    Log.d("TermsManager", "showTOSDialog");
    // While UiHelper reports paused, no dialog is built and null is returned, so callers must
    // handle a null result.
    if (UiHelper.INSTANCE.isPaused) {
      Log.i("TermsManager", "showTOSDialog, tips dialog is showing, skip.");
      return null;
    }
    // A dialog passed in that is still showing is dismissed first, so two terms dialogs do not
    // stack.
    if (alertDialog != null && alertDialog.isShowing()) {
      Log.d("TermsManager", "is Showing");
      alertDialog.dismiss();
    }
    CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(context);
    View contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.intro_tos_dialog, null);
    try {
      Log.i("TermsManager", "Country: " + SemSystemProperties.getCountryIso());
      String tosWholeText = getTermsText();
      // Markers are removed for display. The link range is measured on the marked text, and it
      // still lines up because no marker comes before the start marker.
      String tosText = tosWholeText.replace("%1$s", "").replace("%2$s", "");
      SpannableString tosSpanText = new SpannableString(tosText);
      // The text between the %1$s and %2$s markers becomes a clickable link
      if (tosWholeText.contains("%1$s") && tosWholeText.contains("%2$s")) {
        // Example: "ab%1$sXY%2$s" gives a start of 2 and a middle of "XY", so the range is 2 to 4,
        // which is exactly "XY" in the displayed "abXY".
        int linkTextStart = tosWholeText.indexOf("%1$s");
        String middleText = tosWholeText.substring(linkTextStart + "%1$s".length(), tosWholeText.indexOf("%2$s"));
        int linkTextEnd = linkTextStart + middleText.length();
        tosSpanText.setSpan(new TosLinkSpan(this, mode), linkTextStart, linkTextEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      TextView textView = contentView.findViewById(R.id.tos_popup_msg);
      textView.setText(tosSpanText);
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      textView.setHighlightColor(Color.TRANSPARENT);
    } catch (StringIndexOutOfBoundsException | NullPointerException e) {
      Log.i("TermsManager", e.getMessage());
    }
    builder.setCustomView(contentView);
    builder.setAppTitle();
    // Cancelling the dialog reports through DialogCancelListener with code 6.
    builder.setDialogCancelListener(new DialogCancelListener(callback, 6));
    // China asks for an explicit agree or disagree choice, and other regions show only a continue
    // button. Variant 0 or 1 changes only the label path: TosButtonListener saves the agreement
    // and calls onAccept(mode) for either.
    if (CountryInfo.INSTANCE.isChina()) {
      builder.setDisagreeButton(R.string.tos_disagree, new DialogButtonListener(callback, 5));
      builder.setConfirmButton(R.string.tos_agree, new TosButtonListener(callback, mode, 0));
    } else {
      builder.setConfirmButton(R.string.tos_continue, new TosButtonListener(callback, mode, 1));
    }
    builder.setCancelable(true);
    AlertDialog alertDialog2 = builder.create();
    if (alertDialog2 != null) {
      alertDialog2.show();
      // -1 and -2 are the positive and negative button ids. The buttons are created when the
      // dialog is shown, so this styling must come after show().
      alertDialog2.getButton(-1).setTextColor(context.getColor(R.color.dialog_button_color));

      if (CountryInfo.INSTANCE.isChina()) {
        alertDialog2.getButton(-2).setTextColor(context.getColor(R.color.dialog_button_color));
      }

      int buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.dialog_button_height);
      int buttonSideMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_button_side_margin);

      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) alertDialog2.getButton(-1).getLayoutParams();
      params.height = buttonHeight;
      params.setMarginStart(buttonSideMargin);
      params.setMarginEnd(buttonSideMargin);
      alertDialog2.getButton(-1).setLayoutParams(params);
      alertDialog2.getButton(-1).setPadding(0, 0, 0, 0);
      alertDialog2.getButton(-1).setBackgroundResource(R.drawable.ripple_dialog_button);

      // The negative button gets the same height, margins and ripple background as the positive
      // one, in every region.
      params = (LinearLayout.LayoutParams) alertDialog2.getButton(-2).getLayoutParams();
      params.height = buttonHeight;
      params.setMarginStart(buttonSideMargin);
      params.setMarginEnd(buttonSideMargin);
      alertDialog2.getButton(-2).setLayoutParams(params);
      alertDialog2.getButton(-2).setPadding(0, 0, 0, 0);
      alertDialog2.getButton(-2).setBackgroundResource(R.drawable.ripple_dialog_button);
    }
    // The cast relies on the builder creating a CustomAlertDialog; a null from create is returned
    // as null.
    return (CustomAlertDialog) alertDialog2;
  }

  public TermsManager(Context context) {
    this.context = context;
  }
}
