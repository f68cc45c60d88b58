// Stand-in for the lens providers' cloud services (exchange rates from Oanda and Hexun, Bing visual,
// image and video search, the shopping server's product search by picture or words, food recognition, ViSenze product search, Google translation,
// the wine label searches of Vivino and JiuKaCha, JD's product search and the movie poster search): an HTTP server on 127.0.0.1 that tests start. It answers each request
// from the request itself (the date asked for, the search words, the bytes of the uploaded picture, its size and colours),
// and start() points the app at it through the "vision.lens.server" system property
// (see com.samsung.android.visionintelligence.lens.data.LensServer). The original host of every
// request is the first path segment.
package com.samsung.android.visionintelligence.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import javax.imageio.ImageIO;

public final class LensCloudStandIn {
    public static final String PROPERTY = "vision.lens.server";

    private static final String[] COLOUR_NAMES = {"Red", "Orange", "Yellow", "Lime", "Green", "Teal",
            "Cyan", "Azure", "Blue", "Violet", "Magenta", "Rose"};

    private HttpServer server;
    private String baseUrl;

    /** Starts on a free port of 127.0.0.1 and points the app at it; returns the base URL. */
    public synchronized String start() throws IOException {
        if (server != null) {
            return baseUrl;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(PROPERTY, baseUrl);
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty(PROPERTY);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Every route answers whatever request reaches it, with no key or other header checked. The
     * real Bing APIs reject a call that lacks an Ocp-Apim-Subscription-Key header, and Google
     * Translate v2 rejects a call without an API key or OAuth token.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = readAll(exchange.getRequestBody());
            String[] parts = path.split("/", 3);
            String host = parts.length > 1 ? parts[1] : "";
            String rest = parts.length > 2 ? "/" + parts[2] : "/";
            if (host.equals("www.oanda.com") && rest.startsWith("/samsung/")) {
                send(exchange, 200, "text/csv", oandaCsv(rest).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("data.forex.hexun.com")) {
                send(exchange, 200, "application/json", hexunJson().getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("api.bing.microsoft.com") && rest.startsWith("/v7.0/images/visualsearch")) {
                send(exchange, 200, "application/json", bingVisualSearch(body).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("api.bing.microsoft.com") && rest.startsWith("/v7.0/images/search")) {
                send(exchange, 200, "application/json", bingImageSearch(param(query, "q")).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("api.bing.microsoft.com") && rest.startsWith("/v7.0/videos/search")) {
                send(exchange, 200, "application/json", bingVideoSearch(param(query, "q")).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("translation.googleapis.com") && rest.startsWith("/language/translate/v2")) {
                String form = query;
                if (body.length > 0) {
                    form = (form == null ? "" : form + "&") + new String(body, StandardCharsets.UTF_8);
                }
                send(exchange, 200, "application/json", googleTranslate(form).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("search.visenze.com") && rest.startsWith("/v1/product/search_by_image")) {
                send(exchange, 200, "application/json", visenzeSearch(body).getBytes(StandardCharsets.UTF_8));
            } else if (rest.startsWith("/v1/foodrecognition")) {
                send(exchange, 200, "application/json", foodRecognition(body, param(query, "lang")).getBytes(StandardCharsets.UTF_8));
            } else if (rest.endsWith("/visioncloud/v3/translate")) {
                send(exchange, 200, "application/json",
                        visionCloudTranslate(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            } else if (rest.endsWith("/visioncloud/v3/product")) {
                send(exchange, 200, "application/json", shoppingProducts(sha256(body), null).getBytes(StandardCharsets.UTF_8));
            } else if (rest.endsWith("/visioncloud/v3/info")) {
                String keyword = param(query, "keyword");
                send(exchange, 200, "application/json",
                        shoppingProducts(sha256(String.valueOf(keyword).getBytes(StandardCharsets.UTF_8)), keyword)
                                .getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("api.vivino.com") && rest.startsWith("/label/search")) {
                send(exchange, 200, "application/json", vivinoLabel(body).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("api.jiukacha.com") && rest.startsWith("/wine/search")) {
                send(exchange, 200, "application/json", jiukachaLabel(body).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("api.jd.com") && rest.startsWith("/image/search")) {
                send(exchange, 200, "application/json", jdProducts(body).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("api.movie.search") && rest.startsWith("/poster")) {
                send(exchange, 200, "application/json", moviePoster(body).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("standin") && rest.startsWith("/image/")) {
                send(exchange, 200, "image/png", picture(rest.substring("/image/".length())));
            } else {
                send(exchange, 404, "text/plain", ("no stand-in for " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            // A RuntimeException from any builder comes back as a 500 whose body is the
            // exception's text in plain text. The real Bing and Google services report errors as
            // JSON objects in their own error shapes.
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- exchange rates -------------------------------------------------------------------

    /** ISO codes of the currencies used by the countries the JDK knows. */
    private static List<String> currencies() {
        TreeSet<String> codes = new TreeSet<>();
        for (String country : Locale.getISOCountries()) {
            try {
                Currency c = Currency.getInstance(new Locale("", country));
                if (c != null) {
                    codes.add(c.getCurrencyCode());
                }
            } catch (IllegalArgumentException e) {
                // a region without a currency
            }
        }
        return new ArrayList<>(codes);
    }

    /**
     * Units of a currency per US dollar on a day: a value fixed by the currency's code, moved a
     * little by the day (so each requested date gives its own rates).
     */
    static double unitsPerDollar(String code, String day) {
        if ("USD".equals(code)) {
            return 1.0;
        }
        // The rate is worked out from hashes of the code and the day rather than taken from a
        // market quote as Oanda and Hexun publish. The same code and day always give the same
        // value, and the drift factor keeps it within about one percent (0.99 to 1.0099) of the
        // code's fixed base.
        int h = Math.abs(code.hashCode());
        double base = Math.pow(10, (h % 5) - 1) * (1 + (h / 5 % 900) / 100.0);
        double drift = 1 + ((Math.abs((code + day).hashCode()) % 200) - 100) / 10000.0;
        return base * drift;
    }

    /** Path /samsung/{yyyyMMdd}_{key}.csv: "FROM,TO,rate" for every pair, on that day. */
    private static String oandaCsv(String rest) {
        String file = rest.substring("/samsung/".length());
        String day = file.contains("_") ? file.substring(0, file.indexOf('_')) : file;
        StringBuilder csv = new StringBuilder();
        List<String> codes = currencies();
        for (String from : codes) {
            double fromPerDollar = unitsPerDollar(from, day);
            for (String to : codes) {
                if (!from.equals(to)) {
                    csv.append(from).append(',').append(to).append(',')
                            .append(String.format(Locale.ROOT, "%.6f", unitsPerDollar(to, day) / fromPerDollar))
                            .append('\n');
                }
            }
        }
        return csv.toString();
    }

    /** Hexun's table: every currency against the yuan and back, for today. */
    private static String hexunJson() {
        // The day is this machine's local date at the moment of the call, so requests on either
        // side of local midnight get different tables.
        String day = new java.text.SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new java.util.Date());
        StringBuilder json = new StringBuilder("{\"rate\":[");
        double cnyPerDollar = unitsPerDollar("CNY", day);
        boolean first = true;
        for (String code : currencies()) {
            if (code.equals("CNY")) {
                continue;
            }
            double toCny = cnyPerDollar / unitsPerDollar(code, day);
            json.append(first ? "" : ",").append(rate(code, "CNY", toCny)).append(',').append(rate("CNY", code, 1 / toCny));
            first = false;
        }
        return json.append("]}").toString();
    }

    private static String rate(String from, String to, double r) {
        return String.format(Locale.ROOT, "{\"n1\":\"%s\",\"n2\":\"%s\",\"r\":%.6f}", from, to, r);
    }

    // ---- shopping ------------------------------------------------------------------------

    private static final String[] GOODS = {"bag", "shoes", "jacket", "watch", "lamp", "chair", "mug", "hat"};

    /**
     * Products for a picture (its digest picks colour, kind and prices) or for the words searched
     * (they name the products): {"result":{"resultMessage":"SUCCESS","count":..,"products":[..]}}.
     */
    private String shoppingProducts(byte[] digest, String keyword) {
        int hue = (digest[0] & 0xff) * 360 / 256;
        String colour = COLOUR_NAMES[hue * COLOUR_NAMES.length / 360];
        String what = keyword != null && !keyword.trim().isEmpty() ? keyword.trim()
                : colour + " " + GOODS[(digest[1] & 0xff) % GOODS.length];
        int count = 3 + (digest[2] & 0xff) % 6;
        StringBuilder products = new StringBuilder();
        for (int i = 0; i < count; i++) {
            int price = 1000 * (5 + ((digest[(3 + i) % digest.length] & 0xff) % 95));
            boolean discounted = (digest[(10 + i) % digest.length] & 1) == 1;
            String id = pictureId((hue + i * 20) % 360, i);
            products.append(i == 0 ? "" : ",")
                    .append("{\"pid\":\"P").append(i + 1).append(digest[4] & 0xff).append("\",")
                    .append("\"dpid\":\"D").append((digest[5] & 0xff) + i / 2).append("\",")
                    .append("\"img\":\"").append(url(id)).append("\",")
                    .append("\"name\":\"").append(escape(what)).append(" ").append(i + 1).append("\",")
                    .append("\"brand\":\"").append(colour).append(" Works\",")
                    .append("\"price\":").append(price).append(",")
                    .append("\"discountPrice\":\"").append(discounted ? String.valueOf(price * 8 / 10) : "").append("\",")
                    .append("\"merchantName\":\"Shop ").append((char) ('A' + i % 26)).append("\",")
                    .append("\"merchantId\":").append(100 + i).append(",")
                    .append("\"category\":\"").append(GOODS[(digest[1] & 0xff) % GOODS.length]).append("\",")
                    .append("\"pageUrl\":\"").append(baseUrl).append("/standin/page/").append(id).append("?p=").append(i).append("\"}");
        }
        return "{\"result\":{\"resultMessage\":\"SUCCESS\",\"count\":\"" + count + "\",\"products\":[" + products + "]}}";
    }

    /**
     * ViSenze search by picture: the uploaded form (picture and box) picks colour and kind of the
     * products, {"status":"OK","reqid":..,"im_id":..,"result":[{title, seller_name, price, ...}]}.
     */
    private String visenzeSearch(byte[] upload) {
        byte[] d = sha256(upload);
        int hue = (d[0] & 0xff) * 360 / 256;
        String colour = COLOUR_NAMES[hue * COLOUR_NAMES.length / 360];
        String kind = GOODS[(d[1] & 0xff) % GOODS.length];
        int count = 2 + (d[2] & 0xff) % 5;
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String id = pictureId((hue + i * 25) % 360, i);
            items.append(i == 0 ? "" : ",").append("{")
                    .append(field("title", colour + " " + kind + " " + (i + 1))).append(',')
                    .append(field("seller_name", "Seller " + (char) ('A' + (d[3 + i] & 0xff) % 26))).append(',')
                    .append(field("price", String.format(Locale.ROOT, "%.2f", 10 + (d[8 + i] & 0xff) / 2.0))).append(',')
                    .append(field("main_image", url(id))).append(',')
                    .append(field("product_url", baseUrl + "/standin/page/" + id)).append("}");
        }
        String reqid = String.format(Locale.ROOT, "%02x%02x%02x%02x", d[12], d[13], d[14], d[15]);
        return "{\"status\":\"OK\",\"reqid\":\"" + reqid + "\",\"im_id\":\"" + reqid + ".jpg\",\"result\":[" + items + "]}";
    }

    // ---- translation ----------------------------------------------------------------------

    /**
     * Google Translate v2: every q is "translated" into the target language by tagging it with the
     * target code and turning its word order round, so a test can tell source from result:
     * {"data":{"translations":[{"translatedText":..,"detectedSourceLanguage":..}]}}.
     */
    private static String googleTranslate(String form) {
        // A missing target falls back to "en" below. The real v2 API requires target and answers
        // an error without it.
        String target = param(form, "target");
        String source = param(form, "source");
        StringBuilder out = new StringBuilder();
        if (form != null) {
            for (String pair : form.split("&")) {
                if (!pair.startsWith("q=")) {
                    continue;
                }
                String q;
                try {
                    q = URLDecoder.decode(pair.substring(2), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    q = pair.substring(2);
                }
                // No translation takes place. The real v2 API returns HTML-escaped text by default
                // (format html), but here the words come back as sent, with only backslashes and
                // double quotes escaped by field.
                String[] words = q.trim().split("\\s+");
                StringBuilder t = new StringBuilder("[" + (target == null ? "en" : target) + "]");
                for (int i = words.length - 1; i >= 0; i--) {
                    t.append(' ').append(words[i]);
                }
                out.append(out.length() == 0 ? "" : ",").append("{")
                        .append(field("translatedText", t.toString())).append(',')
                        .append(field("detectedSourceLanguage", source == null ? "auto" : source)).append("}");
            }
        }
        return "{\"data\":{\"translations\":[" + out + "]}}";
    }

    /**
     * Vision Cloud translate v3: the JSON body's "text" array, each entry tagged and turned round like
     * googleTranslate, answered as {"result":{"resultCode","sourceLanguage","targetLanguage","translatedText":[..]}}.
     */
    private static String visionCloudTranslate(String json) {
        try {
            org.json.JSONObject request = new org.json.JSONObject(json);
            String target = request.optString("targetLanguage", "en");
            org.json.JSONArray texts = request.optJSONArray("text");
            org.json.JSONArray out = new org.json.JSONArray();
            for (int i = 0; texts != null && i < texts.length(); i++) {
                String[] words = texts.optString(i).trim().split("\\s+");
                StringBuilder t = new StringBuilder("[" + target + "]");
                for (int w = words.length - 1; w >= 0; w--) {
                    t.append(' ').append(words[w]);
                }
                out.put(t.toString());
            }
            org.json.JSONObject result = new org.json.JSONObject()
                    .put("resultCode", "0")
                    .put("sourceLanguage", request.optString("sourceLanguage", "unknown"))
                    .put("targetLanguage", target)
                    .put("transEngine", "n")
                    .put("translatedText", out);
            return new org.json.JSONObject().put("result", result).toString();
        } catch (org.json.JSONException e) {
            return "{\"result\":{\"resultCode\":\"400\",\"translatedText\":[]}}";
        }
    }

    // ---- food ---------------------------------------------------------------------------

    private static final String[][] DISHES = {{"Salad", "Vegetables"}, {"Pizza", "Bread"}, {"Noodles", "Grains"},
            {"Steak", "Meat"}, {"Sushi", "Fish"}, {"Fruit bowl", "Fruits"}, {"Pancakes", "Bread"}, {"Curry", "Meat"}};

    /**
     * Food recognition on the uploaded picture: an empty upload is "not food"; otherwise its digest
     * picks up to three dishes and their nutrition per serving.
     */
    private String foodRecognition(byte[] upload, String lang) {
        if (upload.length == 0) {
            return "{\"isFood\":false,\"lang\":\"" + (lang == null ? "en" : lang) + "\",\"foods\":[]}";
        }
        byte[] d = sha256(upload);
        int count = 1 + (d[0] & 0xff) % 3;
        StringBuilder foods = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String[] dish = DISHES[(d[1 + i] & 0xff) % DISHES.length];
            int kcal = 150 + (d[4 + i] & 0xff) * 3;
            int weight = 100 + (d[7 + i] & 0xff);
            String id = pictureId((d[10 + i] & 0xff) * 360 / 256, i);
            foods.append(i == 0 ? "" : ",").append("{")
                    .append(field("name", dish[0])).append(',').append(field("group", dish[1])).append(',')
                    .append(field("thumbnail", url(id))).append(',')
                    .append(field("score", String.valueOf(90 - i * 15))).append(',')
                    .append(field("unit", "serving")).append(',')
                    .append(field("food_id", "F" + (d[13 + i] & 0xff))).append(',')
                    .append(field("koreanRecipeLang", "ko")).append(',').append(field("globalRecipeLang", "en")).append(',')
                    .append(field("calories", String.valueOf(kcal))).append(',')
                    .append(field("servingWeight", String.valueOf(weight))).append(',')
                    .append(field("totalCarbs", String.valueOf(kcal / 9))).append(',')
                    .append(field("totalFat", String.valueOf(kcal / 30))).append(',')
                    .append(field("protein", String.valueOf(kcal / 20))).append(',')
                    .append(field("sodium", String.valueOf(weight * 3))).append(',')
                    .append(field("cholesterol", String.valueOf(d[16 + i] & 0x3f))).append(',')
                    .append(field("saturatedFat", String.valueOf(kcal / 90))).append(',')
                    .append(field("transFat", "0")).append(',')
                    .append(field("polyunsaturatedFat", String.valueOf(kcal / 120))).append(',')
                    .append(field("monounsaturatedFat", String.valueOf(kcal / 100))).append(',')
                    .append(field("dietaryFiber", String.valueOf(weight / 40))).append(',')
                    .append(field("sugars", String.valueOf(d[19 + i] & 0x1f))).append(',')
                    .append(field("potassium", String.valueOf(weight * 2))).append(',')
                    .append(field("vitaminA", String.valueOf(d[22 + i] & 0x0f))).append(',')
                    .append(field("vitaminC", String.valueOf(d[25 + i] & 0x0f))).append(',')
                    .append(field("calcium", String.valueOf(d[28 + i] & 0x0f))).append(',')
                    .append(field("iron", String.valueOf(d[29 + i] & 0x07)))
                    .append("}");
        }
        return "{\"isFood\":true,\"lang\":\"" + (lang == null ? "en" : escape(lang)) + "\",\"foods\":[" + foods + "]}";
    }

    private static String field(String name, String value) {
        return "\"" + name + "\":\"" + escape(value) + "\"";
    }

    // ---- pictures read by colour: wine labels, JD products, movie posters ------------------

    /**
     * What a searched picture shows: its size, its brightness (0..1), its main colour (the most
     * frequent hue among coloured pixels, -1 when the picture is grey) and a checksum of its
     * pixels. A picture that ImageIO cannot read is described by the digest of its bytes.
     */
    static final class Look {
        int width;
        int height;
        int hueBin = -1;
        float brightness;
        long checksum;

        String colour() {
            if (hueBin >= 0) {
                return COLOUR_NAMES[hueBin];
            }
            return brightness > 0.6f ? "White" : brightness < 0.3f ? "Black" : "Grey";
        }

        static Look of(byte[] upload) {
            Look look = new Look();
            BufferedImage image = null;
            try {
                image = upload.length == 0 ? null : ImageIO.read(new java.io.ByteArrayInputStream(upload));
            } catch (IOException e) {
                image = null;
            }
            if (image == null) {
                byte[] d = sha256(upload);
                look.hueBin = (d[0] & 0xff) % COLOUR_NAMES.length;
                look.brightness = (d[1] & 0xff) / 255f;
                look.checksum = ((d[2] & 0xffL) << 16) | ((d[3] & 0xffL) << 8) | (d[4] & 0xffL);
                return look;
            }
            look.width = image.getWidth();
            look.height = image.getHeight();
            int step = Math.max(1, (int) Math.sqrt(look.width * (double) look.height / 40000));
            int[] bins = new int[COLOUR_NAMES.length];
            int samples = 0;
            int coloured = 0;
            double light = 0;
            float[] hsb = new float[3];
            for (int y = 0; y < look.height; y += step) {
                for (int x = 0; x < look.width; x += step) {
                    int rgb = image.getRGB(x, y);
                    Color.RGBtoHSB((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, hsb);
                    samples++;
                    light += hsb[2];
                    look.checksum = look.checksum * 31 + (rgb & 0xffffff);
                    if (hsb[1] > 0.25f && hsb[2] > 0.15f) {
                        bins[Math.round(hsb[0] * COLOUR_NAMES.length) % COLOUR_NAMES.length]++;
                        coloured++;
                    }
                }
            }
            look.brightness = samples == 0 ? 0 : (float) (light / samples);
            if (coloured * 20 >= samples && coloured > 0) {
                int best = 0;
                for (int i = 1; i < bins.length; i++) {
                    best = bins[i] > bins[best] ? i : best;
                }
                look.hueBin = best;
            }
            look.checksum = Math.abs(look.checksum % 1_000_000_007L);
            return look;
        }

        /** A number from 0 to n-1 picked by the picture's pixels (salt picks another one). */
        int pick(int n, int salt) {
            return (int) (Math.abs(checksum / (1 + salt * 7L) + salt * 13L) % n);
        }
    }

    private static final String[] ESTATES = {"Chateau", "Domaine", "Bodega", "Tenuta", "Weingut", "Quinta", "Cellars"};
    private static final String[][] REGIONS = {{"Bordeaux", "France"}, {"Rioja", "Spain"}, {"Tuscany", "Italy"},
            {"Mosel", "Germany"}, {"Douro", "Portugal"}, {"Napa Valley", "United States"}, {"Barossa Valley", "Australia"}};
    private static final String[] RED_GRAPES = {"Cabernet Sauvignon", "Merlot", "Tempranillo", "Sangiovese", "Pinot Noir",
            "Touriga Nacional"};
    private static final String[] WHITE_GRAPES = {"Riesling", "Chardonnay", "Sauvignon Blanc", "Chenin Blanc", "Pinot Grigio"};
    private static final String[] PAIRINGS = {"Beef", "Lamb", "Poultry", "Shellfish", "Pasta", "Cheese", "Mushrooms"};

    /** The wine's style from the label's main colour: dark reds red, light reds rose, yellows and greens white, blues sparkling. */
    private static String wineType(Look look) {
        switch (look.hueBin) {
            case 0: case 9: case 10: case 11:
                return look.brightness < 0.55f ? "Red wine" : "Rose wine";
            case 1: case 2: case 3:
                return look.brightness < 0.4f ? "Dessert wine" : "White wine";
            case 4: case 5:
                return "White wine";
            case 6: case 7: case 8:
                return "Sparkling wine";
            default:
                return look.brightness < 0.35f ? "Fortified wine" : "White wine";
        }
    }

    /** The wine on a label: JSON of names, place, year, rating and price, all read from the picture. */
    static org.json.JSONObject labelWine(Look look) throws org.json.JSONException {
        String estate = ESTATES[look.pick(ESTATES.length, 1)] + " " + look.colour();
        String[] region = REGIONS[look.pick(REGIONS.length, 2)];
        int year = 1990 + look.pick(34, 3);
        double rating = Math.round((2.5 + 2.4 * look.brightness) * 10) / 10.0;
        int total = 1000 + look.width * 10;
        String type = wineType(look);
        String[] grapes = type.startsWith("Red") || type.startsWith("Rose") || type.startsWith("Fortified") ? RED_GRAPES : WHITE_GRAPES;
        String grape = grapes[look.pick(grapes.length, 4)];
        return new org.json.JSONObject()
                .put("id", String.valueOf(look.checksum))
                .put("name", estate + " " + grape + " " + year)
                .put("winery", estate)
                .put("type", type)
                .put("year", String.valueOf(year))
                .put("region", region[0])
                .put("country", region[1])
                .put("grape", grape)
                .put("food", PAIRINGS[look.pick(PAIRINGS.length, 5)])
                .put("rating", rating)
                .put("ratings_count", 20 + look.pick(5000, 6))
                .put("rank", 1 + look.pick(total, 7))
                .put("rank_total", total)
                .put("price", 8 + look.pick(60, 8) + look.height / 10)
                .put("alcohol", 11.5 + look.pick(5, 9) * 0.5)
                .put("acidity", 1 + look.pick(5, 10))
                .put("body", 1 + look.pick(5, 11))
                .put("description", "A " + type.toLowerCase(Locale.ROOT) + " from " + region[0]
                        + " with a " + look.colour().toLowerCase(Locale.ROOT) + " label of " + look.width + "x" + look.height + " pixels.");
    }

    /** Vivino label search on the uploaded label: {"wine":{...,"vintages":[..]}} with a page and a bottle picture. */
    private String vivinoLabel(byte[] upload) {
        Look look = Look.of(upload);
        try {
            org.json.JSONObject wine = labelWine(look);
            int hue = look.hueBin < 0 ? 0 : look.hueBin * 30;
            wine.put("currency", "EUR")
                    .put("thumbnail", url(pictureId(hue, (int) look.checksum)))
                    .put("page", baseUrl + "/standin/page/wine-" + look.checksum);
            org.json.JSONArray vintages = new org.json.JSONArray();
            int year = Integer.parseInt(wine.getString("year"));
            for (int i = 0; i < 3; i++) {
                vintages.put(new org.json.JSONObject().put("year", String.valueOf(year - i))
                        .put("rating", String.format(Locale.ROOT, "%.1f", Math.max(1.0, wine.getDouble("rating") - 0.1 * i)))
                        .put("ratings_count", String.valueOf(10 + look.pick(900, 12 + i))));
            }
            wine.put("vintages", vintages);
            return new org.json.JSONObject().put("wine", wine).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** JiuKaCha label search: one wine, keyed as JiuKaCha names its fields. */
    private String jiukachaLabel(byte[] upload) {
        Look look = Look.of(upload);
        try {
            org.json.JSONObject wine = labelWine(look);
            return new org.json.JSONObject()
                    .put("wineId", wine.getString("id"))
                    .put("url", baseUrl + "/standin/page/wine-" + look.checksum)
                    .put("imgUrl", url(pictureId(look.hueBin < 0 ? 0 : look.hueBin * 30, (int) look.checksum)))
                    .put("name", wine.getString("name"))
                    .put("winery", wine.getString("winery"))
                    .put("grape", wine.getString("grape"))
                    .put("region", wine.getString("region"))
                    .put("country", wine.getString("country"))
                    .put("classifyByColor", look.colour())
                    .put("year", wine.getString("year"))
                    .put("type", wine.getString("type"))
                    .put("recipe_pair", wine.getString("food"))
                    .put("wine_desc", wine.getString("description"))
                    .put("sugar", look.brightness > 0.6f ? "Sweet" : "Dry")
                    .toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** JD search by picture: {"code":0,"skus":[..]}, goods of the picture's colour, as many as its size gives, priced by its pixels. */
    private String jdProducts(byte[] upload) {
        Look look = Look.of(upload);
        String kind = GOODS[look.pick(GOODS.length, 1)];
        int count = 2 + (look.width + look.height) / 200 % 6;
        org.json.JSONArray skus = new org.json.JSONArray();
        try {
            for (int i = 0; i < count; i++) {
                String id = pictureId(((look.hueBin < 0 ? 0 : look.hueBin * 30) + i * 20) % 360, i);
                skus.put(new org.json.JSONObject()
                        .put("skuId", String.valueOf(100000 + look.pick(900000, 2 + i)))
                        .put("skuName", look.colour() + " " + kind + " " + (i + 1))
                        .put("price", String.valueOf(19 + look.pick(980, 10 + i)))
                        .put("imageUrl", url(id))
                        .put("keplerUrl", baseUrl + "/standin/page/jd-" + id)
                        .put("wareLabel", i % 2 == 0 ? "JD Self-operated" : "Shop " + (char) ('A' + i)));
            }
            return new org.json.JSONObject().put("code", 0).put("skus", skus).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String[] FILM_NOUNS = {"Horizon", "Night", "Summer", "River", "Empire", "Signal", "Garden", "Storm"};
    private static final String[] GENRES = {"Drama", "Comedy", "Thriller", "Adventure", "Animation", "Science fiction"};

    /** Movie search on a poster: the title from its main colour and pixels, the runtime from its size. */
    private String moviePoster(byte[] upload) {
        Look look = Look.of(upload);
        String id = pictureId(look.hueBin < 0 ? 0 : look.hueBin * 30, (int) look.checksum);
        try {
            org.json.JSONArray photos = new org.json.JSONArray();
            for (int i = 0; i < 3; i++) {
                photos.put(new org.json.JSONObject().put("url", url(pictureId((look.hueBin < 0 ? 0 : look.hueBin * 30) + i * 40, i))));
            }
            org.json.JSONArray cast = new org.json.JSONArray();
            for (int i = 0; i < 2; i++) {
                cast.put(new org.json.JSONObject().put("name", "Actor " + (char) ('A' + look.pick(26, 20 + i)))
                        .put("character", FILM_NOUNS[look.pick(FILM_NOUNS.length, 22 + i)] + " keeper")
                        .put("image", url(pictureId(i * 90, i))));
            }
            org.json.JSONObject info = new org.json.JSONObject()
                    .put("title", look.colour() + " " + FILM_NOUNS[look.pick(FILM_NOUNS.length, 1)])
                    .put("rating", String.format(Locale.ROOT, "%.1f", 4 + 5.5 * look.brightness))
                    .put("runtime", (80 + (look.width + look.height) % 80) + " min")
                    .put("releaseDate", String.valueOf(1970 + look.pick(55, 2)))
                    .put("genres", GENRES[look.pick(GENRES.length, 3)])
                    .put("advisories", look.brightness < 0.3f ? "15" : "12")
                    .put("description", "A film whose poster of " + look.width + "x" + look.height
                            + " pixels is mostly " + look.colour().toLowerCase(Locale.ROOT) + ".")
                    .put("poster", new org.json.JSONObject().put("url", url(id)))
                    .put("trailer", new org.json.JSONObject().put("url", baseUrl + "/standin/video/" + id))
                    .put("photo", photos)
                    .put("cast", cast);
            return new org.json.JSONObject().put("code", 200).put("result", new org.json.JSONObject()
                    .put("resultCode", "0").put("resultMessage", "SUCCESS").put("movieInfo", info)).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- Bing ---------------------------------------------------------------------------

    /**
     * Visual search on the uploaded picture (the image part of the multipart form): the entity is named after
     * its main colour; the similar images are pictures of neighbouring colours served by this stand-in.
     */
    private String bingVisualSearch(byte[] upload) {
        String form = new String(upload, StandardCharsets.ISO_8859_1);
        int start = form.startsWith("--") ? form.indexOf("\r\n\r\n") + 4 : 0;
        int end = form.startsWith("--") ? form.lastIndexOf("\r\n--") : form.length();
        Look look = Look.of(java.util.Arrays.copyOfRange(upload, start, Math.max(start, end)));
        String colour = look.colour();
        int hue = look.hueBin < 0 ? 0 : look.hueBin * 360 / COLOUR_NAMES.length;
        String picture = pictureId(hue, upload.length);
        StringBuilder similar = new StringBuilder();
        // The count is fixed at six similar images, whatever the request asks for.
        for (int i = 0; i < 6; i++) {
            int h = (hue + i * 15) % 360;
            String id = pictureId(h, upload.length + i);
            similar.append(i == 0 ? "" : ",").append(imageJson(colour + " picture " + (i + 1), id));
        }
        String entity = "{\"name\":\"" + colour + "\",\"displayName\":\"" + colour + "\","
                + "\"description\":\"A picture of " + look.width + "x" + look.height + " pixels whose main colour is "
                + colour.toLowerCase(Locale.ROOT) + ".\","
                + "\"image\":{\"thumbnailUrl\":\"" + url(picture) + "\"},"
                + "\"contractualRules\":[{\"text\":\"Wikipedia\",\"url\":\"https://en.wikipedia.org/wiki/"
                + colour + "\"}]}";
        return "{\"tags\":["
                + "{\"displayName\":\"\",\"actions\":[{\"actionType\":\"VisualSearch\",\"data\":{\"value\":[" + similar + "]}}]},"
                + "{\"displayName\":\"" + colour + "\",\"actions\":[{\"actionType\":\"Entity\",\"data\":" + entity + "}]}"
                + "]}";
    }

    /** Image search for the words q: pictures whose colours come from the words. */
    private String bingImageSearch(String q) {
        StringBuilder value = new StringBuilder();
        String words = q == null ? "" : q;
        // Exactly eight results come back and any count or offset parameter is ignored. The real
        // Bing Image Search API honours count and returns up to 35 results by default.
        for (int i = 0; i < 8; i++) {
            int hue = Math.abs((words + i).hashCode()) % 360;
            value.append(i == 0 ? "" : ",").append(imageJson(words + " " + (i + 1), pictureId(hue, words.length() + i)));
        }
        return "{\"value\":[" + value + "]}";
    }

    /** Video search for the words q: one video per word, as long as the word is (in minutes). */
    private String bingVideoSearch(String q) {
        StringBuilder value = new StringBuilder();
        // One video is returned per word of q, with no regard for count or offset, whereas the
        // real Bing Video Search API pages its results by those parameters.
        String[] words = (q == null || q.trim().isEmpty()) ? new String[]{"video"} : q.trim().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            String id = pictureId(Math.abs(words[i].hashCode()) % 360, i);
            value.append(i == 0 ? "" : ",")
                    .append("{\"name\":\"").append(escape(words[i])).append(" video\",")
                    .append("\"thumbnailUrl\":\"").append(url(id)).append("\",")
                    .append("\"contentUrl\":\"").append(baseUrl).append("/standin/video/").append(id).append("\",")
                    .append("\"publisher\":[{\"name\":\"Stand-in\"}],")
                    .append("\"duration\":\"PT").append(words[i].length()).append("M").append(i * 7 % 60).append("S\"}");
        }
        return "{\"value\":[" + value + "]}";
    }

    private String imageJson(String name, String id) {
        return "{\"name\":\"" + escape(name) + "\",\"contentUrl\":\"" + url(id) + "\",\"webSearchUrl\":\""
                + baseUrl + "/standin/page/" + id + "\",\"thumbnailUrl\":\"" + url(id) + "\"}";
    }

    private String url(String pictureId) {
        return baseUrl + "/standin/image/" + pictureId;
    }

    private static String pictureId(int hue, int seed) {
        return hue + "-" + Math.abs(seed);
    }

    /** A 64x64 PNG of the hue in the id "hue-seed". */
    private static byte[] picture(String id) throws IOException {
        int hue = 0;
        try {
            hue = Integer.parseInt(id.split("-")[0]);
        } catch (NumberFormatException e) {
            hue = Math.abs(id.hashCode()) % 360;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue / 360f, 0.7f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- plumbing -----------------------------------------------------------------------

    private static String param(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                try {
                    return URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "max-age=3600, public");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
