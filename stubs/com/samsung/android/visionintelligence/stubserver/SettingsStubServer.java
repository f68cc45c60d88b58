// Stand-in for the Galaxy Apps stub update server (stubUpdateCheck.as) and the Vision Cloud notice
// server (/visioncloud/v3/notice): an HTTP server on 127.0.0.1 that answers from the request.
package com.samsung.android.visionintelligence.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Update check: for the appId and versionCode asked about it answers, as {@link #UPDATE_ANSWER_PROPERTY}
 * (or {@link #setUpdateAnswer}) says, "newer" (resultCode 2, the next patch version), "same" (resultCode 1,
 * the version asked about), "none" (resultCode 0) or "error" (HTTP 500). Notices: for the module and
 * language in the posted JSON it lists {@link #setNoticeCount} notices valid from today; "error" gives
 * HTTP 500. {@link #start} points the app's update URL (system property visionintelligence.stub.update.url)
 * and notice gateway (visionintelligence.stub.gateway.url) at this server.
 */
public final class SettingsStubServer {
    public static final String UPDATE_URL_PROPERTY = "visionintelligence.stub.update.url";
    /** The notice gateway base the app's ServerHelper.getGatewayUrl should use (notices at NOTICE_PATH). */
    public static final String GATEWAY_URL_PROPERTY = "visionintelligence.stub.gateway.url";
    public static final String UPDATE_ANSWER_PROPERTY = "visionintelligence.stub.update.answer";
    public static final String UPDATE_PATH = "/stub/stubUpdateCheck.as";
    public static final String NOTICE_PATH = "/visioncloud/v3/notice";
    private static final int PATCH_STEP = 100000; // StandardVersionHelper.VERSION_CODE_PATCH_MULTIPLIER

    private final HttpServer server;
    private volatile String updateAnswer;
    private volatile String noticeAnswer = "list";
    private volatile int noticeCount = 2;
    private volatile int requestCount;

    private SettingsStubServer(HttpServer server) {
        this.server = server;
        this.updateAnswer = System.getProperty(UPDATE_ANSWER_PROPERTY, "same");
    }

    /** Starts on a free port of 127.0.0.1 and sets the app's update URL to it. */
    public static SettingsStubServer start() throws IOException {
        return start(0);
    }

    public static SettingsStubServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SettingsStubServer stub = new SettingsStubServer(httpServer);
        httpServer.createContext(UPDATE_PATH, stub::answerUpdate);
        httpServer.createContext(NOTICE_PATH, stub::answerNotice);
        httpServer.start();
        System.setProperty(UPDATE_URL_PROPERTY, stub.getBaseUrl() + UPDATE_PATH);
        System.setProperty(GATEWAY_URL_PROPERTY, stub.getBaseUrl());
        return stub;
    }

    public String getBaseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** "newer", "same", "none" or "error". */
    public void setUpdateAnswer(String answer) {
        this.updateAnswer = answer;
    }

    /** "list" or "error". */
    public void setNoticeAnswer(String answer) {
        this.noticeAnswer = answer;
    }

    public void setNoticeCount(int count) {
        this.noticeCount = count;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void stop() {
        server.stop(0);
        if ((getBaseUrl() + UPDATE_PATH).equals(System.getProperty(UPDATE_URL_PROPERTY))) {
            System.clearProperty(UPDATE_URL_PROPERTY);
        }
        if (getBaseUrl().equals(System.getProperty(GATEWAY_URL_PROPERTY))) {
            System.clearProperty(GATEWAY_URL_PROPERTY);
        }
    }

    private void answerUpdate(HttpExchange exchange) throws IOException {
        requestCount++;
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String appId = query.getOrDefault("appId", "");
        int versionCode = parseInt(query.get("versionCode"));
        // Unlike the real update server, which answers from its own records of the app, this stub
        // answers from the one setting held in updateAnswer, whatever app is asked about.
        String answer = updateAnswer;
        if ("error".equals(answer) || appId.isEmpty()) {
            send(exchange, 500, "text/plain", "stub error");
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>");
        xml.append("<appId>").append(escape(appId)).append("</appId>");
        if ("none".equals(answer)) {
            xml.append("<resultCode>0</resultCode><resultMsg>Application not found</resultMsg>");
        } else {
            boolean newer = "newer".equals(answer);
            // "newer" adds one patch step to the asked version. For example, 301000000 becomes
            // 301100000, which versionName turns into "3.0.11.00000". The product id, size and
            // download URI below are made up from appId's hash and this server's address instead
            // of real store data.
            int latestCode = newer ? versionCode + PATCH_STEP : versionCode;
            xml.append("<resultCode>").append(newer ? 2 : 1).append("</resultCode>")
                    .append("<resultMsg>").append(newer ? "Update available" : "Latest version installed").append("</resultMsg>")
                    .append("<versionCode>").append(latestCode).append("</versionCode>")
                    .append("<versionName>").append(versionName(latestCode)).append("</versionName>")
                    .append("<productId>").append(Math.abs(appId.hashCode())).append("</productId>")
                    .append("<productName>").append(escape(appId)).append("</productName>")
                    .append("<contentSize>").append(1024 + Math.abs(appId.hashCode() % 4096) * 1024).append("</contentSize>")
                    .append("<downloadURI>").append(getBaseUrl()).append("/download/").append(escape(appId)).append("</downloadURI>");
        }
        xml.append("</result>");
        send(exchange, 200, "text/xml; charset=utf-8", xml.toString());
    }

    private void answerNotice(HttpExchange exchange) throws IOException {
        requestCount++;
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if ("error".equals(noticeAnswer)) {
            send(exchange, 500, "text/plain", "stub error");
            return;
        }
        String module = jsonField(body, "module", "app");
        String lang = jsonField(body, "lang", "en");
        // Unlike the real notice server's stored notices, these are built on each request:
        // noticeCount entries, where entry i starts i days before today and ends 30 days after
        // today.
        LocalDate today = LocalDate.now();
        StringBuilder desc = new StringBuilder("[");
        for (int i = 1; i <= noticeCount; i++) {
            if (i > 1) {
                desc.append(',');
            }
            desc.append("{\"mainid\":").append(i)
                    .append(",\"title\":\"").append(escapeJson(module + " notice " + i + " (" + lang + ")")).append('"')
                    .append(",\"body\":\"").append(escapeJson("Notice " + i + " for " + module + ", valid from {FROM}.")).append('"')
                    .append(",\"link\":\"\"")
                    .append(",\"fromdate\":\"").append(today.minusDays(i)).append('"')
                    .append(",\"enddate\":\"").append(today.plusDays(30)).append('"')
                    .append(",\"args\":{\"FROM\":\"").append(today.minusDays(i)).append("\"}}");
        }
        desc.append(']');
        send(exchange, 200, "application/json; charset=utf-8",
                "{\"result\":{\"resultCode\":0,\"resultMessage\":\"success\",\"desc\":" + desc + "}}");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String jsonField(String json, String name, String fallback) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : fallback;
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** major.minor.patch.branch+flavor, the layout of StandardVersionHelper's version codes. */
    private static String versionName(int code) {
        return (code / 100000000) + "." + (code / 10000000 % 10) + "." + (code / 100000 % 100) + "." + String.format("%02d", code / 1000 % 100) + String.format("%03d", code % 1000);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String escapeJson(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /** For the start command: runs until killed, on the port given (0: any). */
    public static void main(String[] args) throws IOException {
        SettingsStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stub.getBaseUrl());
    }
}
