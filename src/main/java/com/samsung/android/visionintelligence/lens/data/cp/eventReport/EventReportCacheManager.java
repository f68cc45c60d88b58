/*
 * Keeps a per-key map of event-report entries that count only on the day they were stored, and
 * persists the whole map with Java serialization to one file under the app cache directory. put
 * records a key with today's date and a count of one, get returns the entry only while its date
 * still matches today, and load and save read or write the map file. The Context is held weakly,
 * so load and save return false once it has been collected; a successful load replaces the
 * in-memory map, so load before put.
 */
package com.samsung.android.visionintelligence.lens.data.cp.eventReport;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class EventReportCacheManager {
    private final String TAG = getClass().getSimpleName();
    private HashMap<String, EventReportInfo> eventHashMap;
    private WeakReference<Context> mContext;

    public EventReportCacheManager(Context context) {
        mContext = new WeakReference<>(context);
        eventHashMap = new HashMap<>();
    }

    /**
     * Returns null both for an unknown key and for an entry from an earlier day; for example an
     * entry put just before midnight is stale just after it, since the two date strings then
     * differ.
     */
    public EventReportInfo get(String key) {
        Log.d(TAG, "cache get:" + key);
        EventReportInfo value = eventHashMap.get(key);
        String toDayString = makeDateString();

        if (value != null) {
            // An entry is only valid on the day it was stored
            if (!(toDayString.equals(value.date))) {
                Log.d(TAG, "timeout! today:" + toDayString + " info.date:" + value.date);
                value = null;
            } else {
                Log.d(TAG, "time:" + value.date + " today:" + toDayString);
            }
        } else {
            Log.e(TAG, "get fail:" + key);
        }

        return value;
    }

    /**
     * Reads eventReport/infomap under getCacheDir; the map is replaced only after readObject
     * succeeds, so a missing or unreadable file leaves the current map unchanged and returns
     * false.
     */
    public boolean load() {
        Log.d(TAG, "load start");
        Context context = mContext.get();
        if (context == null) {
            Log.e(TAG, "load fail: context == null");
            return false;
        }

        boolean result = false;
        File loadDirectory = new File(context.getCacheDir(), "eventReport");
        if(!loadDirectory.exists())
        {
            loadDirectory.mkdirs();
        }
        File inputFile = new File(loadDirectory, "infomap");

        FileInputStream fis = null;
        ObjectInputStream in = null;
        try{

            fis = new FileInputStream(inputFile);
            in = new ObjectInputStream(fis);
            // Unchecked cast: whatever HashMap was serialized becomes the key-to-entry map.
            eventHashMap = (HashMap) in.readObject();
            result = true;
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try{
                if(fis != null){
                    fis.close();
                }
                if(in != null){
                    in.close();
                }
            }catch(Exception e){
                e.printStackTrace();
                result = false;
            }
        }

        if (result)
            Log.d(TAG, "load success: " + inputFile);

        return result;
    }

    /**
     * Eight digits of year, month and day in the device's default time zone; Locale.US keeps the
     * digits ASCII whatever the user's locale.
     */
    public String makeDateString() {
        Date date = new Date();
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String toDayString = sdfNow.format(date);
        return toDayString;
    }

    /**
     * Always overwrites any existing entry for the key and resets count to one; only memory
     * changes until save is called.
     */
    public void put(String key) {
        EventReportInfo value = new EventReportInfo();
        value.date = makeDateString();
        value.count = 1L;
        Log.d(TAG, "cache put:" + key + ", time:" + value.date + ", count:" + value.count);
        eventHashMap.put(key, value);
    }

    /**
     * Writes the entire map to the same file load reads, replacing its previous contents; returns
     * false if the context is gone or if writing or closing fails.
     */
    public boolean save() {
        Context context = mContext.get();
        if (context == null) {
            Log.e(TAG, "save fail: context == null");
            return false;
        }

        boolean result = false;
        File saveDirectory = new File(context.getCacheDir(), "eventReport");
        if(!saveDirectory.exists())
        {
            saveDirectory.mkdirs();
        }
        File outputFile = new File(saveDirectory, "infomap");

        FileOutputStream fos = null;
        ObjectOutputStream out = null;

        try{
            fos = new FileOutputStream(outputFile);
            out = new ObjectOutputStream(fos);
            out.writeObject(eventHashMap);
            result = true;
        }catch(Exception e){
            Log.d(TAG, "write fail, cancelled:" + e.toString());
        }finally{
            try{
                if(fos != null) {
                    fos.flush();
                    fos.close();
                }
                if(out != null) {
                    out.flush();
                    out.close();
                }
            }catch(Exception e){
                Log.d(TAG, "close fail, cancelled:" + e.toString());
                result = false;
            }
        }

        if (result)
            Log.d(TAG, "save success: " + outputFile);

        return result;
    }
}
