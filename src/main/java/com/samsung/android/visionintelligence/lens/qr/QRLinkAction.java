/*
 * Builds the localized title and description shown for a decoded ZXing ParsedResult.
 * getQRTypeTitle and getQRTypeDescription each switch on the result type and pick a string
 * resource. For URI results, both run the same ordered prefix checks, so a given link always gets
 * a matching title and description. The private per-type helpers cast the result to its concrete
 * ZXing subclass and fill resource templates by literal String.replace of "%s", "%1$s", "%2$s" or
 * "%3$s", not by String.format. A null result, PRODUCT, VIN, ISBN and any unlisted type all yield
 * null.
 */
package com.samsung.android.visionintelligence.lens.qr;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.TextParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.VIFeature;
import com.samsung.android.visionintelligence.util.link.LinkAction;

import java.text.DateFormat;

public class QRLinkAction {
    private static final String TAG = "QRLinkAction";
    /**
     * Package whose installed state gates the payment title and description. A URI matching
     * isSpayDanaUrl falls through to later checks when this package is missing.
     */
    private static final String PACKAGE_NAME_SPAY_INDONESIA = "com.samsung.android.rajaampat";
    private static final String PLAY_STORE_URL_PREFIX = "https://play.google.com/store/apps/details?id=";
    private static final String SAMSUNG_CMC_PREFIX = "cmc://setting?";
    private static final String ESIM_QR_CODE_PREFIX = "LPA:";
    private static final String SAMSUNG_HEALTH_URL_PREFIX = "https://shealth.samsung.com/deepLink?sc_id=";
    private static final String SPAY_DANA_URL_PREFIX = "https://qr.dana.id/";
    private static final String SPAY_DANA_M_URL_PREFIX = "https://m.dana.id/";
    /**
     * Matched as a raw leading string rather than a URL, so payloads that are not links at all can
     * still be routed to the payment branch.
     */
    private static final String SPAY_INDONESIA_STANDARD_PREFIX = "000201";

    /**
     * Case-sensitive prefix test, like every other is*Url helper here; a null argument throws
     * NullPointerException from startsWith.
     */
    public static boolean isPlayStoreUrl(String url) {
        return url.startsWith(PLAY_STORE_URL_PREFIX);
    }

    /**
     * True if any one of the three prefixes matches. Callers always pair it with isPkgExist, so a
     * match alone does not decide the branch.
     */
    public static boolean isSpayDanaUrl(String url) {
        return url.startsWith(SPAY_DANA_URL_PREFIX) || url.startsWith(SPAY_DANA_M_URL_PREFIX) || url.startsWith(SPAY_INDONESIA_STANDARD_PREFIX);
    }

    public static boolean isSamsungCmcUrl(String url) {
        return url.startsWith(SAMSUNG_CMC_PREFIX);
    }

    public static boolean isEsimQrPrefix(String url) {
        return url.startsWith(ESIM_QR_CODE_PREFIX);
    }

    public static boolean isSamsungHealthUrl(String url) {
        return url.startsWith(SAMSUNG_HEALTH_URL_PREFIX);
    }

    /**
     * Looks the package up with flags 0 and treats NameNotFoundException as "not installed",
     * logging it and returning false. Any other exception from the package manager propagates to
     * the caller.
     */
    public static boolean isPkgExist(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Could not find " + pkgName);
            return false;
        }
    }

    /**
     * Returns null for a null result, and for types whose case sets nothing. Each helper casts to
     * the subclass implied by the type, so a result whose getType disagrees with its class would
     * throw ClassCastException.
     */
    public static String getQRTypeDescription(Context context, ParsedResult result) {
        String strQRDescription = null;
        Log.d(TAG, "getQRTypeDescription: ");

        if (result == null) {
            return null;
        }
        ParsedResultType type = result.getType();

        Log.d(TAG, "type: " + type);
        switch (type) {
            case ADDRESSBOOK:
                strQRDescription = AddressDescription(context, result);
                break;

            case EMAIL_ADDRESS:
                strQRDescription = EmailDescription(context, result);
                break;

            case PRODUCT:
                break;

            case URI:
                strQRDescription = URIDescription(context, result);
                break;

            case TEXT:
                strQRDescription = TextDescription(context, result);
                break;

            case GEO:
                // GEO gets a fixed string, and the coordinates in the result are not used.
                strQRDescription = GEODescription(context);
                break;

            case TEL:
                strQRDescription = TELDescription(context, result);
                break;

            case SMS:
                strQRDescription = SMSDescription(context, result);
                break;

            case CALENDAR:
                strQRDescription = CalendarDescription(context, result);
                break;

            case WIFI:
                strQRDescription = WIFIDescription(context, result);
                break;

            // The served ZXing has no IOT result type (a device-maker addition), so IoT codes
            // reach here as TEXT or URI and IOTDescription is not used.

            case VIN:
            case ISBN:
                // No description for these QR types.
                break;

            default:
                Log.e(TAG, "Not supported QR type");
                break;
        }

        return strQRDescription;
    }

    /**
     * Must stay in step with getQRTypeDescription/URIDescription: the URI branch here tests the
     * same prefixes in the same order. Otherwise a link could get a title from one category and a
     * description from another.
     */
    public static String getQRTypeTitle(Context context, ParsedResult result) {
        String strQRTitle = null;
        if (result == null) {
            return null;
        }
        ParsedResultType type = result.getType();

        Log.d(TAG, "type: " + type);
        switch (type) {
            case ADDRESSBOOK:
                strQRTitle = context.getResources().getString(R.string.str_lens_qr_title_addressbook);
                break;

            case EMAIL_ADDRESS:
                strQRTitle = context.getResources().getString(R.string.str_lens_qr_title_email);
                break;

            case PRODUCT:
                break;

            case URI: {
                String uri = ((URIParsedResult) result).getURI();
                // The first matching check wins. For example, a Play Store link never reaches the
                // generic URL title. Because && short-circuits, the package manager is queried
                // only for URIs that already match isSpayDanaUrl.
                if (isPlayStoreUrl(uri)) {
                    strQRTitle = context.getResources().getString(R.string.str_lens_qr_playstore_title);
                } else if (isSpayDanaUrl(uri) && isPkgExist(context, PACKAGE_NAME_SPAY_INDONESIA)) {
                    Log.d(TAG, "strQRTitle: samsungpay");
                    strQRTitle = context.getResources().getString(R.string.str_lens_qr_samsungpay_title);
                } else if (isEsimQrPrefix(uri)) {
                    // The feature flag only chooses between two eSIM wordings; in both cases an
                    // "LPA:" URI is shown as an eSIM code, not as a plain link.
                    if (VIFeature.SUPPORT_ESIM_MANAGER) {
                        strQRTitle = context.getResources().getString(R.string.str_lens_qr_install_eSIM_title);
                    } else {
                        strQRTitle = context.getResources().getString(R.string.str_lens_qr_add_esim_title);
                    }
                } else if (isSamsungCmcUrl(uri)) {
                    strQRTitle = context.getResources().getString(R.string.str_lens_qr_samsung_cmc_title);
                } else if (isSamsungHealthUrl(uri)) {
                    strQRTitle = context.getResources().getString(R.string.str_lens_qr_samsung_health_title);
                } else if (LinkAction.isFacebookUrl(uri)) {
                    strQRTitle = context.getResources().getString(R.string.str_lens_qr_facebook_title);
                } else if (LinkAction.isInstagramUrl(uri)) {
                    strQRTitle = context.getResources().getString(R.string.str_lens_qr_instagram_title);
                } else {
                    strQRTitle = context.getResources().getString(R.string.str_lens_qr_url_title);
                }
                break;
            }

            case TEXT:
                strQRTitle = context.getResources().getString(R.string.str_lens_qr_title_text);
                break;

            case GEO:
                strQRTitle = context.getResources().getString(R.string.str_lens_qr_title_geo);
                break;

            case TEL:
                strQRTitle = context.getResources().getString(R.string.str_lens_qr_title_tel);
                break;

            case SMS:
                strQRTitle = context.getResources().getString(R.string.str_lens_qr_title_sms);
                break;

            case CALENDAR:
                strQRTitle = context.getResources().getString(R.string.str_lens_qr_title_calendar);
                break;

            case WIFI:
                strQRTitle = context.getResources().getString(R.string.str_lens_qr_title_wifi);
                break;

            case VIN:
            case ISBN:
                // No title for these QR types.
                break;

            default:
                Log.e(TAG, "Not supported QR type");
                break;
        }
        return strQRTitle;
    }


    /**
     * Mirrors the URI branch of getQRTypeTitle check for check. Only the generic-link fallback
     * includes the URI text itself; the special categories use fixed strings.
     */
    private static String URIDescription(Context context, ParsedResult result) {
        String strQRDescription = null;

        Log.d(TAG, "case URI : ");
        String uri = ((URIParsedResult) result).getURI();
        if (isPlayStoreUrl(uri)) {
            strQRDescription = context.getResources().getString(R.string.str_lens_qr_playstore_desc);
        } else if (isSpayDanaUrl(uri) && isPkgExist(context, PACKAGE_NAME_SPAY_INDONESIA)) {
            Log.d(TAG, "strQRDescription: samsungpay");
            strQRDescription = context.getResources().getString(R.string.str_lens_qr_samsungpay_desc);
        } else if (isEsimQrPrefix(uri)) {
            if (VIFeature.SUPPORT_ESIM_MANAGER) {
                strQRDescription = context.getResources().getString(R.string.str_lens_qr_install_eSIM_desc);
            } else {
                strQRDescription = context.getResources().getString(R.string.str_lens_qr_add_esim_desc);
            }
        } else if (isSamsungCmcUrl(uri)) {
            strQRDescription = context.getResources().getString(R.string.str_lens_qr_samsung_cmc_desc);
        } else if (isSamsungHealthUrl(uri)) {
            strQRDescription = context.getResources().getString(R.string.str_lens_qr_samsung_health_desc);
        } else if (LinkAction.isFacebookUrl(uri)) {
            strQRDescription = context.getResources().getString(R.string.str_lens_qr_facebook_desc);
        } else if (LinkAction.isInstagramUrl(uri)) {
            strQRDescription = context.getResources().getString(R.string.str_lens_qr_instagram_desc);
        } else {
            strQRDescription = context.getResources().getString(R.string.str_lens_qr_url_desc).replace("%s", uri);
        }
        Log.d(TAG, "strQRDescription: " + strQRDescription);

        return strQRDescription;
    }

    /**
     * Produces two lines joined by "\n": the first fills the title template from getText, the
     * second fills the contents template from getDisplayResult.
     */
    private static String TextDescription(Context context, ParsedResult result) {
        String textTitle = ((TextParsedResult) result).getText();
        String textContents = ((TextParsedResult) result).getDisplayResult();
        Log.d(TAG, "textTitle: " + textTitle);
        Log.d(TAG, "textContents: " + textContents);
        String strQRDescription = context.getResources().getString(R.string.str_lens_qr_text_title_desc).replace("%s", textTitle) + "\n"
                + context.getResources().getString(R.string.str_lens_qr_text_contets_desc).replace("%s", textContents);
        Log.d(TAG, "strQRDescription: " + strQRDescription);

        return strQRDescription;
    }

    /**
     * Unlike the other helpers, this passes the manufacturer name as a real format argument to
     * getString(id, args) instead of replacing a placeholder by hand. The name comes from a
     * resource chosen by LinkAction.isSmartThingsInChina.
     */
    private static String IOTDescription(Context context) {
        String manufacturer = LinkAction.isSmartThingsInChina(context) ? context.getString(R.string.chinese) : context.getString(R.string.samsung);
        String strQRDescription = context.getString(R.string.str_lens_qr_iot_desc, manufacturer);
        Log.d(TAG, "strQRDescription: " + strQRDescription);
        return strQRDescription;
    }

    private static String GEODescription(Context context) {
        String strQRDescription = context.getResources().getString(R.string.str_lens_qr_geo_desc);
        Log.d(TAG, "strQRDescription: " + strQRDescription);

        return strQRDescription;
    }

    /**
     * Substitutes the number exactly as TelParsedResult holds it, without reformatting.
     */
    private static String TELDescription(Context context, ParsedResult result) {
        String phonenumber = ((TelParsedResult) result).getNumber();
        String strQRDescription = context.getResources().getString(R.string.str_lens_qr_tel_desc).replace("%s", phonenumber);
        Log.d(TAG, "strQRDescription: " + strQRDescription);

        return strQRDescription;
    }

    /**
     * Only the first recipient is shown. If numbers[0] is null, the description stays null and the
     * caller gets null.
     */
    private static String SMSDescription(Context context, ParsedResult result) {
        String strQRDescription = null;
        String[] numbers = ((SMSParsedResult) result).getNumbers();
        if (numbers[0] != null) {
            strQRDescription = context.getResources().getString(R.string.str_lens_qr_sms_desc).replace("%s", numbers[0]);
        }
        Log.d(TAG, "strQRDescription: " + strQRDescription);

        return strQRDescription;
    }

    /**
     * Returns null when the start timestamp is negative; otherwise the summary and start date fill
     * a template. Timed events use the detail template with %1$s summary, %2$s date and %3$s time.
     * All-day events use a template with no time slot. A null summary becomes "" so replace never
     * receives null.
     */
    private static String CalendarDescription(Context context, ParsedResult result) {
        String strQRDescription = null;

        String summary = ((CalendarParsedResult) result).getSummary();
        if (summary == null) {
            summary = "";
        }
        Log.d(TAG, "getStartTimestamp: " + ((CalendarParsedResult) result).getStartTimestamp());
        Log.d(TAG, "isStartAllDay: " + ((CalendarParsedResult) result).isStartAllDay());
        Log.d(TAG, "isEndAllDay: " + ((CalendarParsedResult) result).isEndAllDay());
        Log.d(TAG, "getDisplayResult: " + ((CalendarParsedResult) result).getDisplayResult());

        // The formatted string is only logged; its real role is the null check below, which
        // rejects negative timestamps. For example, a start of -1 makes the whole description
        // null.
        String datetime = format(((CalendarParsedResult) result).isStartAllDay(), ((CalendarParsedResult) result).getStartTimestamp());

        if (datetime != null) {
            Log.d(TAG, "datetime: " + datetime);
            String date = formatDate(((CalendarParsedResult) result).getStartTimestamp());
            Log.d(TAG, "date: " + date);
            if (!((CalendarParsedResult) result).isStartAllDay()) {
                strQRDescription = context.getResources().getString(R.string.str_lens_qr_calendar_detail_desc).replace("%1$s", summary)
                        .replace("%2$s", date);
                // Time is added in a second replace after the template has been created with
                // summary and date. Any "%3$s" text that came in with the summary or date would
                // therefore also be replaced.
                String time = formatTime(((CalendarParsedResult) result).getStartTimestamp());
                Log.d(TAG, "time: " + time);
                strQRDescription = strQRDescription.replace("%3$s", time);
            } else {
                strQRDescription = context.getResources().getString(R.string.str_lens_qr_calendar_allday_desc).replace("%1$s", summary)
                        .replace("%2$s", date);
            }
            Log.d(TAG, "strQRDescription: " + strQRDescription);
        }
        return strQRDescription;
    }

    /**
     * Returns the start timestamp as a medium-style date (all-day events) or date and time,
     * or null if the timestamp is negative.
     */
    private static String format(boolean isAllDay, long startTimestamp) {
        if (startTimestamp < 0L) {
            return null;
        }
        java.text.DateFormat dateFormatter;
        if (isAllDay) {
            dateFormatter = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
            // DateFormat.format(Object) receives the boxed long as epoch milliseconds and renders
            // it in the default locale and time zone.
            return (dateFormatter.format(startTimestamp));
        } else {
            dateFormatter = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.MEDIUM);
            return (dateFormatter.format(startTimestamp));
        }
    }

    /**
     * Returns a string describing date
     */
    private static String formatDate(long startTimestamp) {
        Log.d(TAG, "formatDate: " + startTimestamp);
        // A new MEDIUM formatter is created on each call, using the default locale and time zone.
        // The date shown depends on the device settings, not on any zone in the QR payload.
        java.text.DateFormat dateFormatter = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
        return (dateFormatter.format(startTimestamp));
    }

    /**
     * Returns a string describing time
     */
    private static String formatTime(long startTimestamp) {
        Log.d(TAG, "formatTime: " + startTimestamp);
        // A MEDIUM time style usually includes seconds, so a start of 09:30 typically shows as
        // something like "9:30:00 AM" under an English locale.
        java.text.DateFormat timeFormatter = java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM);
        return (timeFormatter.format(startTimestamp));
    }

    private static String WIFIDescription(Context context, ParsedResult result) {
        String wifiNetworkName = ((WifiParsedResult) result).getSsid();  // Wifi network name
        // Only the SSID is shown; the password and security type in the result are ignored.
        String strQRDescription = context.getResources().getString(R.string.str_lens_qr_wifi_desc).replace("%s", wifiNetworkName);
        Log.d(TAG, "strQRDescription: " + strQRDescription);

        return strQRDescription;
    }

    /**
     * Shows one contact detail, using only the first entry of each array, and prefers phone over
     * email over name. Name plus phone or email fills the address-book template (%1$s name, %2$s
     * detail). A detail without a name, or a name alone, fills the single-%s template. With no
     * name, phone or email, it returns a single space rather than null.
     */
    private static String AddressDescription(Context context, ParsedResult result) {
        String strQRDescription = null;

        String[] strNames = ((AddressBookParsedResult) result).getNames();
        String[] strPhoneNums = ((AddressBookParsedResult) result).getPhoneNumbers();
        String[] strEmail = ((AddressBookParsedResult) result).getEmails();

        String strContactName = null;
        if (strNames != null && strNames[0] != null) {
            Log.d(TAG, " strNames[0]: " + strNames[0]);
            strContactName = context.getResources().getString(R.string.str_lens_qr_addressbook_desc).replace("%1$s", strNames[0]);
        }
        if (strPhoneNums != null && strPhoneNums[0] != null) {
            Log.d(TAG, " strPhoneNums[0]: " + strPhoneNums[0]);
            if (strContactName != null) {
                // strContactName still holds an unreplaced "%2$s" here, which this call fills with
                // the phone number.
                strQRDescription = strContactName.replace("%2$s", strPhoneNums[0]);
            } else {
                strQRDescription = context.getResources().getString(R.string.str_lens_qr_email_address_desc).replace("%s", strPhoneNums[0]);
            }
        } else if (strEmail != null && strEmail[0] != null) {
            Log.d(TAG, " Email");
            Log.d(TAG, " strEmail[0]: " + strEmail[0]);
            if (strNames != null && strNames[0] != null) {
                Log.d(TAG, " Email && Names");
                // strContactName is non-null here because this condition is the same one that set
                // it.
                strQRDescription = strContactName.replace("%2$s", strEmail[0]);
            } else {
                Log.d(TAG, " Email && No Names");
                strQRDescription = context.getResources().getString(R.string.str_lens_qr_email_address_desc).replace("%s", strEmail[0]);
            }
        } else if (strNames == null || strNames[0] == null) {
            // Reached only when there is no phone, email or name; a one-space string is returned
            // so the caller still gets a non-null value.
            strQRDescription = " ";
        } else {
            Log.d(TAG, " No PhoneNum, no Email.");
            strQRDescription = context.getResources().getString(R.string.str_lens_qr_email_address_desc).replace("%s", strNames[0]);
        }
        Log.d(TAG, "strQRDescription: " + strQRDescription);

        return strQRDescription;
    }

    private static String EmailDescription(Context context, ParsedResult result) {
        // The address is shown as stored in the result; subject and body are not included.
        String strEmailAddress = ((EmailAddressParsedResult) result).getEmailAddress();
        String strQRDescription = context.getResources().getString(R.string.str_lens_qr_email_desc).replace("%s", strEmailAddress);
        Log.d(TAG, "strQRDescription: " + strQRDescription);

        return strQRDescription;
    }
}
