/*
 * Turns a recognized snippet (phone number, e-mail address, web address or place name) into an
 * Android intent, then either launches it or checks whether any activity can handle it.
 * doLinkAction and isSupportAction use the same linkAction codes (1 phone, 2 e-mail, 3 web, 4 map)
 * and the same private intent builders. A change to one builder therefore affects launching,
 * support checks and icon lookup alike. The icon getters build a sample intent for each kind and
 * pass it to getDrawableIcon, which resolves the handling activity and returns its icon or a
 * placeholder. Map intents fall back to a browser search URL when no geo handler is installed.
 */
package com.samsung.android.visionintelligence.lens.text.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.CountryInfo;
import com.samsung.android.visionintelligence.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkActionUtil {
    /**
     * Class name of the system chooser. When resolution lands on it, no single app was picked, so
     * getDrawableIcon returns the placeholder instead of the chooser's icon.
     */
    private static final String RESOLVERACTIVITY_NAME = "com.android.internal.app.ResolverActivity";
    private static final String TAG = LinkActionUtil.class.getSimpleName();

    /**
     * Passes contactType 0, which for a phone link falls to the dial branch.
     */
    public static boolean doLinkAction(Context context, int linkAction, String text) {
        return doLinkAction(context, linkAction, 0, text);
    }

    /**
     * Returns false only when the matching activity can't be started or linkAction is unknown;
     * codes 5 and 6 do nothing and still return true. contactType matters only for code 1: 2
     * inserts a contact, 3 opens SMS and any other value dials.
     */
    public static boolean doLinkAction(Context context, int linkAction, int contactType, String text) {
        Intent intent;
        boolean returnVal = true;
        switch (linkAction) {
            case 1: // phone number: add contact, SMS or dial
                if (contactType == 2) {
                    intent = makeIntentActionAddContact(text);
                } else if (contactType == 3) {
                    intent = makeIntentActionSendToSMS(text);
                } else {
                    intent = makeIntentActionDial(text);
                }
                // If the chosen phone intent has no handler, an insert-or-edit contact screen is
                // tried next; false comes back only when both starts throw.
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Call Activity not found");
                    try {
                        context.startActivity(makeIntentActionInsertEditContact(text));
                    } catch (ActivityNotFoundException fallbackError) {
                        Log.e(TAG, "Contacts Activity not found e1:" + e.getMessage() + " e2:" + fallbackError.getMessage());
                        returnVal = false;
                    }
                }
                break;
            case 2: // e-mail
                intent = makeIntentActionSendToMail(text);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Email Activity not found : " + e.getMessage());
                    returnVal = false;
                }
                break;
            case 3: // web URL
                intent = makeIntentActionInternet(text);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With a null context nothing is started, yet the method still returns true.
                if (context != null) {
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "Browser Activity not found : " + e.getMessage());
                        return false;
                    }
                }
                break;
            case 4: // map
                try {
                    context.startActivity(createMapIntent(context, text));
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Map Activity not found : " + e.getMessage());
                    returnVal = false;
                }
                break;
            // Accepted codes with no action here; they return true, while isSupportAction reports
            // false for them.
            case 5:
            case 6:
                break;
            default:
                Log.e(TAG, "doLinkAction : Unknown action type");
                returnVal = false;
                break;
        }
        return returnVal;
    }

    /**
     * Builds a geo query at 0,0 with the encoded text as the search term; for example, "main st"
     * becomes geo:0,0?q=main%20st. When no activity matches that intent, the browser URL intent is
     * returned in its place.
     */
    public static Intent createMapIntent(Context context, String text) {
        Uri mapUri = Uri.parse("geo:0,0?q=" + Uri.encode(text));
        Intent mapIntent = new Intent("android.intent.action.VIEW", mapUri);
        if (context.getPackageManager().queryIntentActivities(mapIntent, 0).size() == 0) {
            return createMapIntentForBrowser(text);
        }
        return mapIntent;
    }

    private static Intent createMapIntentForBrowser(String text) {
        String urlString;
        // In the China region the URL prefix comes from decrypting one field of the embedded JSON;
        // elsewhere a public maps search URL carries the encoded text as its query parameter.
        if (CountryInfo.INSTANCE.isChina()) {
            StringBuilder stringBuilder = new StringBuilder();
            // decryptAes runs while holding FileUtil.LOCK, so it is serialized with other code
            // synchronized on that lock. A malformed JSON literal surfaces as an unchecked
            // RuntimeException.
            synchronized (FileUtil.LOCK) {
                try {
                    urlString = stringBuilder.append(FileUtil.decryptAes(new JSONObject("{\"NVSC\" : \"7GJMz1pnpySm8ozTRp6jJ0YFaZwAx2sDnYGG1XLGHa1IcxGBoQeMJV0pTs4EtciX\",\"DACS\" : \"GMhZaSurr4va/skPbRQz2wT/L7s60MLYQp8y7LwLf4gXUGiKC/YpAkc0L1dXkRsG\",\"WBCS\" : \"gib0AOhZmczlZqg8DvkPKT3EanlABemQXekVOeeQjcE=\",\"WBCD\" : \"gib0AOhZmczlZqg8DvkPKRLndD4kLmHtqq1sBSozumeG1iFMLZoYzc4lsAtheHyo\",\"DFHC\" : \"DzOn0QWJ1RiR0NUBLcuTt7XQAajsCx8qAqI0EP97ANDm1a6TY0AtXFJeX4r1PdlH+pT0m/P7O7Lz4Nzj0rAPjQ==\"}").get("DACS").toString())).toString();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            // Reuses the builder that already holds the decrypted prefix, so the final URL is that
            // prefix followed by the encoded text, replacing the value assigned above.
            urlString = stringBuilder.append(Uri.encode(text)).toString();
        } else {
            urlString = "https://www.google.com/maps/search/?api=1&query=" + Uri.encode(text);
        }
        Log.v(TAG, urlString);
        return new Intent("android.intent.action.VIEW", Uri.parse(urlString));
    }

    public static Drawable getCalendarIcon(Context context) {
        // A view intent on the calendar's time path at the current moment, so the icon is that of
        // whichever app views calendar times.
        Uri.Builder timeUri = CalendarContract.CONTENT_URI.buildUpon();
        timeUri.appendPath("time");
        ContentUris.appendId(timeUri, System.currentTimeMillis());
        return getDrawableIcon(context, new Intent("android.intent.action.VIEW").setData(timeUri.build()));
    }

    private static Drawable getDrawableIcon(Context context, Intent intent) {
        ResolveInfo resolveInfo;
        PackageManager pm = context.getPackageManager();
        // Prefers an activity found with MATCH_DEFAULT_ONLY and resolves again with no flags when
        // that yields nothing or lacks activity info.
        ResolveInfo defaultResolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (defaultResolveInfo == null || defaultResolveInfo.activityInfo == null) {
            resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        } else {
            resolveInfo = defaultResolveInfo;
        }
        // The placeholder is kept when nothing resolves, when the system chooser is picked, or
        // when the icon lookup throws NameNotFoundException.
        Drawable resultIcon = context.getResources().getDrawable(R.drawable.ic_null, null);
        if (!(resolveInfo == null || resolveInfo.activityInfo == null || RESOLVERACTIVITY_NAME.equals(resolveInfo.activityInfo.name))) {
            try {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                resultIcon = pm.getActivityIcon(new ComponentName(activityInfo.packageName, activityInfo.name));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return resultIcon;
    }

    public static Drawable getEmailIcon(Context context) {
        // The sample values only give each intent a well-formed data URI so its handler can be
        // resolved; the values themselves are never used.
        return getDrawableIcon(context, makeIntentActionSendToMail("abc@def.com"));
    }

    public static Drawable getMapIcon(Context context) {
        // Goes through createMapIntent, so without a geo handler the browser's icon is shown.
        return getDrawableIcon(context, createMapIntent(context, "gumi city"));
    }

    public static Drawable getPhoneIcon(Context context) {
        return getDrawableIcon(context, makeIntentActionDial("01012345678"));
    }

    public static Drawable getWebIcon(Context context) {
        return getDrawableIcon(context, makeIntentActionInternet("https://"));
    }

    /**
     * Picks intents the same way doLinkAction does but only asks PackageManager whether any
     * activity matches; codes 5, 6 and unknown codes return false. For code 4 the query runs on
     * createMapIntent's result, which is already the browser fallback when no geo handler exists.
     */
    public static boolean isSupportAction(Context context, int linkAction, int contactType, String text) {
        Intent intent;
        switch (linkAction) {
            case 1:
                if (contactType == 2) {
                    intent = makeIntentActionAddContact(text);
                } else if (contactType == 3) {
                    intent = makeIntentActionSendToSMS(text);
                } else {
                    intent = makeIntentActionDial(text);
                }
                return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
            case 2:
                intent = makeIntentActionSendToMail(text);
                return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
            case 3:
                intent = makeIntentActionInternet(text);
                return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
            case 4:
                intent = createMapIntent(context, text);
                return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
            default:
                Log.d(TAG, "isSupportAction : Unknown action type");
                return false;
        }
    }

    private static boolean isUriNumber(String number) {
        // Text containing @ or its percent-encoded form %40 counts as a SIP address, so
        // makeIntentActionDial uses the sip scheme instead of tel; null yields false.
        return number != null && (number.contains("@") || number.contains("%40"));
    }

    private static Intent makeIntentActionAddContact(String number) {
        // Opens the raw-contact insert screen with the number prefilled through the phone extra.
        return new Intent("android.intent.action.INSERT").setType("vnd.android.cursor.dir/raw_contact").putExtra("phone", number);
    }

    private static Intent makeIntentActionDial(String number) {
        Uri uri;
        if (isUriNumber(number)) {
            uri = Uri.fromParts("sip", number, null);
        } else {
            uri = Uri.fromParts("tel", number, null);
        }
        return new Intent("android.intent.action.DIAL", uri);
    }

    private static Intent makeIntentActionInsertEditContact(String number) {
        // The fallback doLinkAction uses when the phone intent has no handler; it lets the user
        // add the number to a new or existing contact.
        return new Intent("android.intent.action.INSERT_OR_EDIT").setType("vnd.android.cursor.item/contact").putExtra("phone", number);
    }

    private static Intent makeIntentActionInternet(String url) {
        Uri uri;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            uri = Uri.parse(url);
        } else {
            uri = Uri.parse("http://" + url);
        }
        return new Intent("android.intent.action.VIEW", uri);
    }

    private static Intent makeIntentActionSendToMail(String mail) {
        // Uri.fromParts encodes the address as the scheme-specific part of a mailto URI.
        return new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", mail, null));
    }

    private static Intent makeIntentActionSendToSMS(String number) {
        return new Intent("android.intent.action.SENDTO", Uri.fromParts("sms", number, null));
    }
}
