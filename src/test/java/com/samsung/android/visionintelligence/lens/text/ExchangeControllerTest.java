package com.samsung.android.visionintelligence.lens.text;

import static org.junit.Assert.*;

import android.content.Context;

import com.samsung.android.visionintelligence.SalesCode;
import com.samsung.android.visionintelligence.feature.csc.CscFeatureManager;
import com.samsung.android.visionintelligence.lens.text.currency.CountryManager;
import com.samsung.android.visionintelligence.lens.text.currency.CurrencyConverter;
import com.samsung.android.visionintelligence.lens.text.currency.UnitManager;
import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;
import com.samsung.android.visionintelligence.lens.text.exchange.ExchangeRatioCacheManager;
import com.samsung.android.visionintelligence.standin.LensCloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ExchangeControllerTest {
    private final LensCloudStandIn cloud = new LensCloudStandIn();

    /** Each test runs as a new process: the converter, its units and countries and the rates start anew. */
    @Before
    public void newProcess() throws Exception {
        for (Class<?> single : new Class<?>[] {ExchangeController.class, CurrencyConverter.class, UnitManager.class,
                CountryManager.class, ExchangeRatioCacheManager.class}) {
            java.lang.reflect.Field instance = single.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void tearDown() {
        cloud.stop();
        SalesCode.clear();
    }

    /** Today's rate file of the provider, the one the app downloads. */
    private static String todaysRates(String base) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        try (InputStream in = new URL(base + "/www.oanda.com/samsung/" + day.format(new Date()) + "_key.csv").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static float rate(String csv, String from, String to) {
        for (String line : csv.split("\n")) {
            String[] f = line.split(",");
            if (f[0].equals(from) && f[1].equals(to)) {
                return Float.parseFloat(f[2]);
            }
        }
        throw new AssertionError("no rate " + from + "," + to);
    }

    /**
     * A device in Germany reading a dollar price gets it in euros at the Oanda rate downloaded earlier today
     * (the download itself needs the app's native key library, libjni, which the build lacks).
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void dollarPriceIsShownInEuros() throws Exception {
        String base = cloud.start();
        Context context = RuntimeEnvironment.getApplication();
        SalesCode.set("SMP", "WW");   // a CSC whose exchange-rate provider is Oanda
        CscFeatureManager.getInstance().init(context);

        String csv = todaysRates(base);
        try (java.io.OutputStream out = context.openFileOutput(OandaExchangeDriverTask.EXCHANGE_RATIO_LOCAL_FILE_NAME, Context.MODE_PRIVATE)) {
            out.write(csv.getBytes(StandardCharsets.UTF_8));
        }
        com.samsung.android.visionintelligence.lens.text.util.SharedPreferencesUtil.savePreferences(context, "exchange_time",
                String.valueOf(ExchangeController.getTomorrowTimeMillis()));

        ExchangeController controller = ExchangeController.getInstance(context);
        float ratio = controller.getExchangeRatio(UnitId.USA_DOLLARS, UnitId.EURO);
        float expected = rate(csv, "USD", "EUR");
        assertEquals(expected, ratio, expected * 1e-5);

        String shown = CurrencyConverter.getInstance(context).getCurrencyConvertedFullString("$20", "en");
        assertNotNull(shown);
        assertTrue(shown, shown.contains(new java.text.DecimalFormat("0.##").format(20 * (double) ratio)));
        // Each price is replaced in its own place: "$2" is not also rewritten inside "$20".
        assertEquals(new java.text.DecimalFormat("0.##").format(2 * (double) ratio) + "EUR or " + shown,
                CurrencyConverter.getInstance(context).getCurrencyConvertedFullString("$2 or $20", "en"));
    }

    /**
     * A phone sold in China reading a dollar price gets it in yuan at the rate of Hexun's table, which the app
     * downloads from Hexun (no key needed) when the CSC names Hexun for exchange rates.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void chinesePhoneShowsDollarPriceInYuanAtHexunRate() throws Exception {
        String base = cloud.start();
        Context context = RuntimeEnvironment.getApplication();
        SalesCode.set("CHC", "CN");
        CscFeatureManager.getInstance().init(context);

        String shown = null;
        for (int i = 0; i < 50 && shown == null; i++) {   // the table downloads in the background
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            shown = CurrencyConverter.getInstance(context).getCurrencyConvertedFullString("$20", "en");
        }
        String table;
        try (InputStream in = new URL(base + "/data.forex.hexun.com/data/mi/breedexch.html").openStream()) {
            table = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        java.util.regex.Matcher usd = java.util.regex.Pattern.compile("\\{\"n1\":\"USD\",\"n2\":\"CNY\",\"r\":([0-9.]+)\\}").matcher(table);
        assertTrue(usd.find());
        assertNotNull(shown);
        assertTrue(shown, shown.contains(new java.text.DecimalFormat("0.##").format(20 * (double) Float.parseFloat(usd.group(1)))));
    }
}
