/*
 * Opens a handler for text recognised as a phone number, email address or web address, chosen by
 * an integer flag. Each case builds an implicit Intent and returns false when no activity can
 * handle it. Phone numbers fall back to an insert-or-edit contact screen before giving up. Unknown
 * flags log and return false.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

public class LinkActionUtil {
    private static final String TAG = LinkActionUtil.class.getSimpleName();

    /**
     * matchFlag 1 is a phone number, 2 an email address and 3 a web address; true means an
     * activity was started, or for case 3 that context was null.
     */
    public static boolean doLinkAction(Context context, int matchFlag, String matchText) {
        Uri uri;
        Intent sendIntent;

        switch (matchFlag) {
            case 1: // telephone number
                // Numbers containing "@" or "%40" are treated as SIP addresses, so the dialer gets
                // a sip: URI instead of tel:.
                if (isUriNumber(matchText)) {
                    uri = Uri.fromParts("sip", matchText, null);
                } else {
                    uri = Uri.fromParts("tel", matchText, null);
                }
                sendIntent = new Intent(Intent.ACTION_DIAL, uri);
                try {
                    context.startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Call Activity not found");
                    try {
                        // When no dialer exists, this offers to save the number as a contact
                        // instead; only when that also fails does the method return false.
                        sendIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT)
                                .setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE)
                                .putExtra(ContactsContract.Intents.Insert.PHONE, matchText);

                        context.startActivity(sendIntent);
                    } catch (ActivityNotFoundException outerException) {
                        Log.e(TAG, "Contacts Activity not found");
                        e.printStackTrace();
                        outerException.printStackTrace();
                        return false;
                    }
                }
                break;
            case 2: // e-mail address
                // fromParts encodes matchText as the mailto address, and ACTION_SENDTO targets
                // only apps that handle that scheme.
                uri = Uri.fromParts("mailto", matchText, null);
                sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                try {
                    context.startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Email Activity not found");
                    e.printStackTrace();
                    return false;
                }
                break;
            case 3: // web address
                if (!matchText.startsWith("http://") && !matchText.startsWith("https://")) {
                    uri = Uri.parse("http://" + matchText);
                } else {
                    uri = Uri.parse(matchText);
                }

                sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the browser start even when context is not an Activity.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A null context skips launching, but the method still returns true.
                if (context != null) {
                    try {
                        context.startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "Browser Activity not found");
                        e.printStackTrace();
                        return false;
                    }
                }
                break;
            default:
                Log.e(TAG, "doLinkAction : Unknown action type");
                return false;
        }
        return true;
    }

    private static boolean isUriNumber(String number) {
        // Note we allow either "@" or "%40" to indicate a URI, in case
        // the passed-in string is URI-escaped.  (Neither "@" nor "%40"
        // will ever be found in a legal PSTN number.)
        return number != null && (number.contains("@") || number.contains("%40"));
    }
}
