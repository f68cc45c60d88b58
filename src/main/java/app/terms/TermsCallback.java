/*
 * Receives the result of the terms dialog: acceptance with a mode, or cancellation.
 */
package app.terms;

public interface TermsCallback
{
  void onAccept(int mode);

  void onCancel();
}
