/*
 * Process-wide lookup table of countries, read once from the R.xml.country resource, where each
 * "unit" element gives an id, a country code and a currency. It maps a CountryId to its currency
 * UnitId and resolves the device locale's country to a CountryId. The first context passed to
 * getInstance() is the one used for loading and is kept weakly; later calls return the same
 * instance and ignore their argument.
 */
package com.samsung.android.visionintelligence.lens.text.currency;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.text.currency.country.CountryId;
import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class CountryManager {
    private static CountryManager sInstance = null;
    /**
     * Held weakly so the singleton does not keep the context alive; getSystemCountryId() returns
     * null once the context is collected.
     */
    private final WeakReference<Context> mContextRef;
    private ArrayList<Country> mCountryList;

    private CountryManager(Context context) {
        mContextRef = new WeakReference<>(context);
        mCountryList = createList(context);
    }

    public static CountryManager getInstance(Context context) {
        if (sInstance == null)
            sInstance = new CountryManager(context);
        return sInstance;
    }

    /**
     * Walks the pull-parser events and adds a Country for every "unit" start tag, in document
     * order, ignoring other tags. An IO or XML error stops reading silently and returns the
     * entries gathered so far, and the parser is closed in every case.
     */
    private ArrayList<Country> createList(Context context) {
        ArrayList<Country> list = new ArrayList<>();

        XmlResourceParser xmlResrc = context.getResources().getXml(R.xml.country);
        if (xmlResrc != null) {
            try {
                String type;
                String id;
                String code;
                String currency;

                int eventType = xmlResrc.getEventType();
                while (eventType != XmlResourceParser.END_DOCUMENT) {
                    if (eventType == XmlResourceParser.START_TAG) {
                        type = xmlResrc.getName();
                        if ("unit".equals(type)) {
                            id = xmlResrc.getAttributeValue(null, "id");
                            code = xmlResrc.getAttributeValue(null, "code");
                            currency = xmlResrc.getAttributeValue(null, "currency");
                            list.add(new Country(id, code, currency));
                        }
                    }
                    eventType = xmlResrc.next();
                }

            } catch (IOException | XmlPullParserException e) {
            } finally {
                xmlResrc.close();
            }
        }
        return list;
    }

    /**
     * Linear scan that returns the currency of the first entry whose id resolves to the same
     * CountryId instance, or null when no entry matches.
     */
    public UnitId getCurrencyUnitId(CountryId country) {
        for (Country c : mCountryList) {
            if (country == CountryId.getCountryId(c.mId))
                return UnitId.getUnitId(c.mCurrency);
        }

        return null;
    }

    public CountryId getSystemCountryId() {
        if (mContextRef != null && mContextRef.get() != null) {
            // The locale country code, e.g. "US", is compared case-insensitively with each entry's
            // code attribute, and the first match wins.
            String localeCode = mContextRef.get().getResources().getConfiguration().locale.getCountry();
            for (Country c : mCountryList) {
                if (localeCode.equalsIgnoreCase(c.mCode)) {
                    return CountryId.getCountryId(c.mId);
                }
            }
        }
        return null;
    }

    private static class Country {
        private String mId;
        private String mCode;
        private String mCurrency;

        public Country(String id, String code, String currency) {
            mId = id;
            mCode = code;
            mCurrency = currency;
        }
    }
}
