/*
 * Posts a notice query to the vision cloud gateway's /visioncloud/v3/notice endpoint and turns the
 * JSON reply into Notice objects. The request body carries the caller's module, country, sales
 * code, language, os value, app version and range. A nonzero resultCode in the reply's result
 * object gives an empty list. Otherwise each desc entry's args are placed into its title, body and
 * link, and CHANGE_DATE is first rewritten as a localized two-day span. Network and JSON errors
 * propagate to the caller.
 */
package notice;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.connect.ServerConnection;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.ServerHelper;
import com.samsung.android.visionintelligence.connect.VisionCloudServerConnection;
import com.samsung.android.visionintelligence.main.notice.model.Notice;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NoticeRetriever {
    static {
        DateTimeFormatter.ofPattern("yyyy-MM-dd");
    }
    
    /**
     * The os argument receives the repository's one-character region code, and range is "all" or
     * "part".
     */
    public static List<Notice> getNotices(final Context context, final String module, final String countryIso, final String salesCode, final String language, final String os, final int appVersion, final String range) throws IOException, JSONException {
        Log.d("NoticeRetriever", androidx.activity.StringLogHelpers.builderOf("getNotices: /visioncloud/v3/notice, ", module, ", ", countryIso, ", ").append(salesCode).append(", ").append(language).append(", ").append(os).append(", ").append(appVersion).append(", null").toString());
        final long currentTimeMillis = System.currentTimeMillis();
        final JSONObject jsonObject = new JSONObject();
        // The module value is sent under both app and module.
        jsonObject.put("app", (Object)module);
        jsonObject.put("module", (Object)module);
        jsonObject.put("cocode", (Object)countryIso);
        jsonObject.put("csc", (Object)salesCode);
        jsonObject.put("lang", (Object)language);
        jsonObject.put("os", (Object)os);
        jsonObject.put("appver", (Object)String.valueOf(appVersion));
        jsonObject.put("range", (Object)range);
        final HashMap headers = new HashMap();
        // Five-second connect and read timeouts, in milliseconds; the JSON object is the whole body.
        final ServerConnection.RequestConfig request = new ServerConnection.RequestConfig.RequestConfigBuilder().setConnectTimeout(5000).setReadTimeout(5000).addJsonBody(ServerConnection.FormDataName.JSON, jsonObject).build();
        final ServerConnection.Response response = VisionCloudServerConnection.request(VisionCloudServerConnection.ServerType.NOTICE, ServerConnection.Method.POST, ServerHelper.getGatewayUrl(context) + "/visioncloud/v3/notice", headers, request);
        final ServerResponse serverResponse = new ServerResponse();
        // A body without a result object, resultCode or resultMessage throws JSONException and
        // aborts the call.
        final JSONObject result = new JSONObject(response.body).getJSONObject("result");
        serverResponse.resultCode = result.getInt("resultCode");
        serverResponse.resultMessage = result.getString("resultMessage");
        if (serverResponse.resultCode != 0) {
            serverResponse.notices = Collections.emptyList();
        }
        else {
            final JSONArray jsonArray = result.getJSONArray("desc");
            final int length = jsonArray.length();
            serverResponse.notices = new ArrayList<Notice>(length);
            for (int j = 0; j < length; ++j) {
                final JSONObject noticeJson = jsonArray.getJSONObject(j);
                final JSONObject args = noticeJson.getJSONObject("args");
                // optString turns every argument value into a string, whatever its JSON type.
                final HashMap<String, String> map = new HashMap<String, String>(args.length());
                args.keys().forEachRemaining(key -> map.put(key, args.optString(key)));
                if (map.containsKey("CHANGE_DATE")) {
                    Log.v("ServerResponse", "args contains CHANGE_DATE");
                    String changeDate = map.get("CHANGE_DATE");
                    try {
                        // A yyyy-MM-dd value for day D becomes "D-1 ~ D", both written in the
                        // default locale's long date style.
                        final LocalDate value = LocalDate.parse(changeDate, ServerResponse.DATE_FORMATTER);
                        Log.d("ServerResponse", "chgdate field contains valid date format");
                        changeDate = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).format(value.minusDays(1L)) + " ~ " + DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).format(value);
                        Locale.getDefault();
                        map.put("CHANGE_DATE", changeDate);
                    }
                    catch (Exception ex) {
                        // On a parse failure the raw CHANGE_DATE text is kept and still
                        // substituted.
                        Log.d("ServerResponse", "chgdate field contains invalid date format");
                    }
                    androidx.activity.StringLogHelpers.logDebugText("CHANGE_DATE=", changeDate, "ServerResponse");
                }
                map.forEach((key, value) -> Log.v("ServerResponse", key + "=" + value));
                // PRE_TITLE goes into the notice as it is, without placeholder substitution, and
                // defaults to empty.
                final String preTitle = map.getOrDefault("PRE_TITLE", "");
                androidx.activity.StringLogHelpers.logDebugText("PRE_TITLE=", preTitle, "ServerResponse");
                // mainid becomes the notice id that the repository compares and filters on. The
                // link is optional, but fromdate and enddate must parse strictly, or the whole
                // call fails.
                serverResponse.notices.add(new Notice(noticeJson.getInt("mainid"), applyArgs(noticeJson.getString("title"), map), applyArgs(noticeJson.getString("body"), map), applyArgs(noticeJson.optString("link", ""), map), preTitle, LocalDate.parse(noticeJson.getString("fromdate"), ServerResponse.DATE_FORMATTER), LocalDate.parse(noticeJson.getString("enddate"), ServerResponse.DATE_FORMATTER)));
            }
        }
        if (serverResponse.resultCode == 0) {
            serverResponse.notices.forEach(notice -> Log.v("NoticeRetriever", "Notice #" + notice.id + ": " + notice.title));
        }
        else {
            Log.e("NoticeRetriever", "Result message: " + serverResponse.resultMessage);
        }
        Log.d("NoticeRetriever", System.currentTimeMillis() - currentTimeMillis + "ms elapsed");
        return serverResponse.notices;
    }

    /** Puts each argument's value in place of its "{NAME}" in text. */
    private static String applyArgs(String text, Map<String, String> args) {
        // Replacements follow HashMap order, so whether a value that itself contains another
        // "{NAME}" gets replaced depends on that order.
        for (Map.Entry<String, String> arg : args.entrySet()) {
            text = text.replace("{" + arg.getKey() + "}", arg.getValue());
        }
        return text;
    }
}
