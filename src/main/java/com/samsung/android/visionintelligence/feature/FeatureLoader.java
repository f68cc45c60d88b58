/*
 * Reads boolean camera capabilities from an XML file under /system/cameradata into a static map
 * and answers lookups with a caller-supplied default. loadFeature must run first: it clears the
 * map, parses the first file whose name starts with "camera-feature", and stores one entry per
 * element whose tag name ends in "local". getCameraFeature then reads only the "value" attribute
 * of the named entry.
 */
package com.samsung.android.visionintelligence.feature;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.util.ObjectHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * FeatureLoader
 * Loads & provide feature list by camera-feature.xml
 */
public class FeatureLoader {
    private static final String TAG= "FeatureLoader";
    public static final String XML_PREFIX = "camera-feature";
    public static final String FEATURE_XML_DIR = "/system/cameradata";
    /**
     * Keyed by each matching element's first attribute value; the inner map holds the remaining
     * attributes by name, e.g. attributes name="SUPPORT_X" value="true" map "SUPPORT_X" to
     * {value=true}.
     */
    private static HashMap<String, HashMap<String, String>> mFeatureList = new HashMap<>();

    private FeatureLoader() { }

    /**
     * Returns defaultValue only when the key was not loaded; when it was, Boolean.parseBoolean
     * reads anything other than a case-insensitive "true", including a missing value attribute, as
     * false rather than as the default.
     */
    public static boolean getCameraFeature(String keyName, boolean defaultValue)  {
        boolean value;

        try {
            if (mFeatureList.get(keyName) != null) {
                value = Boolean.parseBoolean(mFeatureList.get(keyName).get("value"));
                Log.d(TAG, "getCameraFeature [" + keyName + "] = " + value);
                return value;
            } else {
                Log.d(TAG, "getCameraFeature, " + keyName + " is not defined. it use default value : " + defaultValue);
                return defaultValue;
            }
        } catch (Exception error) {
            return defaultValue;
        }
    }

    public static void loadFeature(Context context) {
        try {
            // Only logged; the context is not used afterwards, so loading continues.
            if (context == null) {
                Log.e(TAG, "loadFeature : context is null");
            }

            // Cleared first so a reload drops entries from a previous file; if no file is found
            // the map stays empty and every lookup returns its default.
            mFeatureList.clear();

            File featureDir = ObjectHelper.createFile(FEATURE_XML_DIR);
            // File.list returns names in no specified order, so with several matching files which
            // one is loaded is not fixed.
            String[] featureXml = featureDir.list((dir, name) -> name.startsWith(XML_PREFIX));
            // Only the first matching feature xml is loaded
            if (featureXml != null && featureXml.length > 0) {
                String path = FEATURE_XML_DIR + "/" + featureXml[0];
                Log.d(TAG, "path = " + path);

                File xmlFile = ObjectHelper.createFile(path);
                if (!xmlFile.exists() || xmlFile.length() <= 0) {
                    return;
                }

                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();
                try (FileInputStream inputStream = ObjectHelper.createFileInputStream(xmlFile)) {
                    xpp.setInput(inputStream, null);
                    int eventType = xpp.getEventType();

                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG && xpp.getName().endsWith("local")) {
                            HashMap<String, String> info = new HashMap<>();
                            // Index 0 is taken as the key whatever that attribute is called, so
                            // the loop below starts at 1 and the key attribute is not copied into
                            // info. A later element with the same key replaces the earlier one.
                            String tagName = xpp.getAttributeValue(0);
                            int attrNum = xpp.getAttributeCount();// Count attributes of StartTag

                            for (int i = 1; i < attrNum; i++) {
                                info.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
                            }
                            mFeatureList.put(tagName, info);
                        }
                        try {
                            eventType = xpp.next(); // goto next tag
                        } catch (IOException e) {
                            // ignored, keep reading
                        }
                    }
                } catch (IOException error) {
                    Log.e(TAG, "loadFeature : " + error.toString());
                }
            }
        } catch (XmlPullParserException error) {
            // A parse error stops reading; entries stored before it stay in the map.
            Log.w(TAG, error.toString());
        }
    }
}
