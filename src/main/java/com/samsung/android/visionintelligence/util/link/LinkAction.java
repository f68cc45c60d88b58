/*
 * Turns a scanned code's text into a zxing ParsedResult and starts the activity that handles it.
 * linkQRCodeWithRawData removes the "QR:" marker and lets ResultParser choose the kind from the
 * text alone. doLinkAction then switches on that kind to build one intent, adds
 * FLAG_ACTIVITY_NEW_TASK, starts it and reports success as a boolean. The other static helpers
 * open a URL in a preferred browser package with a fallback to any browser, match a URL's host
 * against a domain, and check whether a package is installed; no state is kept beyond constant
 * strings.
 */
package com.samsung.android.visionintelligence.util.link;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.samsung.android.visionintelligence.feature.viCountryUtil;

/**
 * What a read code or link leads to: parsing a QR code's text into its kind (link, phone number, e-mail, place,
 * contact...), and starting the app that handles it.
 */
public class LinkAction {
    private static final String TAG = "LinkAction";
    private static final String QR_PREFIX = "QR:";
    private static final String SBROWSER_PACKAGE = "com.sec.android.app.sbrowser";
    private static final String SMARTTHINGS_PACKAGE = "com.samsung.android.oneconnect";

    /** The parsed content of a code's text; a leading "QR:" marks the text as read from a QR code. */
    public static ParsedResult linkQRCodeWithRawData(String rawData) throws RemoteException {
        // A null text is thrown as RemoteException, the one checked exception this method
        // declares; an empty string still goes on to the parser.
        if (rawData == null) {
            throw new RemoteException("no code data");
        }
        // Only a leading marker is removed: "QR:tel:123" is parsed as "tel:123", and text without
        // the marker is passed unchanged.
        String text = rawData.startsWith(QR_PREFIX) ? rawData.substring(QR_PREFIX.length()) : rawData;
        // The Result carries no raw bytes or result points, so ResultParser decides the type (URI,
        // TEL, SMS and so on) from the text alone.
        return ResultParser.parseResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    /** Starts the app for the parsed code: browser, dialer, messages, mail, map or contacts; text is shared. */
    public static boolean doLinkAction(Context context, int launchMode, ParsedResult result) {
        // A missing context or result returns false without starting anything, the same answer as
        // when no activity is found.
        if (context == null || result == null) {
            return false;
        }
        Intent intent;
        // Each case casts result to the ParsedResult subclass that zxing pairs with that type, so
        // the case label and the cast must stay in step.
        switch (result.getType()) {
            case URI:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((URIParsedResult) result).getURI()));
                break;
            case TEL:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(((TelParsedResult) result).getTelURI()));
                break;
            case SMS:
                SMSParsedResult sms = (SMSParsedResult) result;
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(sms.getSMSURI()));
                // The message text goes in the "sms_body" extra next to the Uri from getSMSURI.
                intent.putExtra("sms_body", sms.getBody());
                break;
            case EMAIL_ADDRESS:
                EmailAddressParsedResult mail = (EmailAddressParsedResult) result;
                String[] tos = mail.getTos();
                // Only the first recipient is used; with no recipients the Uri is the bare
                // "mailto:".
                intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + (tos != null && tos.length > 0 ? tos[0] : "")));
                intent.putExtra(Intent.EXTRA_SUBJECT, mail.getSubject());
                intent.putExtra(Intent.EXTRA_TEXT, mail.getBody());
                break;
            case GEO:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((GeoParsedResult) result).getGeoURI()));
                break;
            case ADDRESSBOOK:
                AddressBookParsedResult contact = (AddressBookParsedResult) result;
                // The contact editor is pre-filled with only the first name, phone number and
                // e-mail of the code; later entries are dropped, and an absent list leaves its
                // field empty.
                intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                String[] names = contact.getNames();
                String[] phones = contact.getPhoneNumbers();
                String[] emails = contact.getEmails();
                if (names != null && names.length > 0) {
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, names[0]);
                }
                if (phones != null && phones.length > 0) {
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, phones[0]);
                }
                if (emails != null && emails.length > 0) {
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, emails[0]);
                }
                break;
            default:
                // Any other kind is offered to share targets through a chooser, with
                // getDisplayResult as the shared text.
                intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, result.getDisplayResult()), null);
                break;
        }
        // NEW_TASK lets the start work from a non-activity Context; it is set on the chooser
        // intent as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "doLinkAction, launch mode " + launchMode + ": no activity for " + result.getType());
            return false;
        }
    }

    /** Opens url in Samsung Internet when it is installed, else in the default browser. */
    public static void LinkURLwithSbrowser(FragmentActivity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Pinning the package sends the link to that browser even when another app is the default
        // for the Uri.
        if (isPackageInstalled(activity, SBROWSER_PACKAGE)) {
            intent.setPackage(SBROWSER_PACKAGE);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                Log.e(TAG, "no browser for " + url);
            }
        }
    }

    /**
     * A URL counts when its host is one of these domains or a subdomain of one, in any letter
     * case; the path and query are not looked at.
     */
    public static boolean isFacebookUrl(String url) {
        return hostEndsWith(url, "facebook.com") || hostEndsWith(url, "fb.me") || hostEndsWith(url, "fb.com");
    }

    public static boolean isInstagramUrl(String url) {
        return hostEndsWith(url, "instagram.com") || hostEndsWith(url, "instagr.am");
    }

    /** The SmartThings app of a Chinese model (whose devices are named for China). */
    public static boolean isSmartThingsInChina(Context context) {
        // The country check runs first, so the package lookup happens only when it passes.
        return viCountryUtil.getInstance().isChinaModel() && isPackageInstalled(context, SMARTTHINGS_PACKAGE);
    }

    private static boolean hostEndsWith(String url, String domain) {
        if (url == null) {
            return false;
        }
        // A URL without a scheme, such as "fb.com/page", parses with a null host and never
        // matches.
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(domain) || host.toLowerCase(java.util.Locale.ROOT).endsWith("." + domain));
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // The lookup is used only for whether it throws NameNotFoundException; flags 0
            // requests no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
