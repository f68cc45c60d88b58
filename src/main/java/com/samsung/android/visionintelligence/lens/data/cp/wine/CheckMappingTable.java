/*
 * Keeps three name tables (wine types, grapes, foods) current by reading each from a local ".dat"
 * cache file and, when that cache is missing, incomplete or past its refresh time, downloading a
 * JSON array from a remote web API and rewriting the cache. The thread's run() calls run(mode) for
 * each table the WineInfo says needs updating and hands the resulting array back to it. Each
 * run(mode) shares state across its steps through fields: textReadStringArray fills the table and
 * mNextUpdateTime, updateMappingTable decides and fetches, then textWriteJsonArray rebuilds and
 * persists. The calls for different modes reuse these fields, so they must run one after another.
 */
package com.samsung.android.visionintelligence.lens.data.cp.wine;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.util.FileUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on its own thread so the file and network work happens off the caller's thread; the caller
 * supplies the WineInfo that both says which tables are stale and receives the results.
 */
public class CheckMappingTable extends Thread {
    private static final String TAG = "CheckMappingTable";
    /**
     * Result codes of updateMappingTable: 2 means a fresh body was downloaded, 1 means the cached
     * table is still current, -1 means the download failed.
     */
    private static final int UPDATE_MTABLE = 2;
    private static final int USE_CTABLE = 1;
    private static final int FAIL_CONN = -1;
    private Context mContext = null;
    private HttpURLConnection httpUrlConnection = null;
    /**
     * Both timeouts are in milliseconds, as HttpURLConnection expects, so a stalled connect or
     * read gives up after seven seconds.
     */
    private int mConnectionTimeout = 7000;
    private int mSoTimeout = 7000;
    /**
     * Holds the last HTTP response code; it stays -1 until a response has been received.
     */
    int mStatus = -1;
    /**
     * Epoch time in milliseconds after which the cache should be refreshed; -1 marks it unknown,
     * which forces a download.
     */
    long mNextUpdateTime = -1;
    private volatile boolean mInterrupted = false;
    /**
     * Each array is indexed by the item's numeric id, so a name is looked up as array[id] and
     * unused ids hold null.
     */
    String[] mWine_Types_Name = null;
    String[] mGrapes_Name = null;
    String[] mFoods_Name = null;
    /**
     * Raw response body of the last successful download, or null when none was fetched in this
     * run.
     */
    String mStrVivinoMore;
    /**
     * True only when the cache file for the current mode was read through to its end marker.
     */
    boolean mStatusMappingTables = false;
    private WineInfo rinfo = null;

    @Override
    public void run() {
        super.run();
        Log.d(TAG, "run thread, CheckMappingTable");
        // Each table is pushed to the WineInfo only when run(mode) reports success, so on failure
        // it keeps whatever names it had before.
        if (rinfo.needWineTypeUpdate()) {
            if (run("wine-types")) {
                rinfo.setWineTypeName(getWineTypeName());
                Log.d(TAG, "rinfo.setWineTypeName(vivino_mt.getWineTypeName());");
            }
        }

        if (rinfo.needGrapeUpdate()) {
            if (run("grapes")) {
                rinfo.setGrapeName(getGrapeName());
                Log.d(TAG, "rinfo.setGrapeName(vivino_mt.getGrapeName());");
            }
        }

        if (rinfo.needFoodUpdate()) {
            if (run("foods")) {
                rinfo.setFoodName(getFoodName());
                Log.d(TAG, "rinfo.setFoodName(vivino_mt.getFoodName());");
            }

        }
    }

    /**
     * Returns true when a usable table for the mode is in memory afterwards, whether loaded from
     * the cache or freshly downloaded and written.
     */
    public boolean run(String mode) {
        final long sTime = System.currentTimeMillis();
        boolean update_status = false;
        JSONArray mJsonArray = null;
        try {
            // A malformed number in the file throws NumberFormatException, which
            // textReadStringArray does not catch; it lands here and counts as having no cache.
            mStatusMappingTables = textReadStringArray(mode);
            Log.d(TAG, "Vivino, CheckMappingTable:run:" + "textReadStringArray: " + "Time:" + (System.currentTimeMillis() - sTime));
        } catch (Exception e) {
            Log.d(TAG, "Vivino, CheckMappingTable:run:" + "textReadStringArray:" + "Exception");
            mStatusMappingTables = false;
        }
        // Cleared so a body left from an earlier mode cannot be taken as this mode's download.
        mStrVivinoMore = null;
        int updateStatus = updateMappingTable(mode);
        Log.d(TAG, "Vivino, CheckMappingTable:run:" + "updateMappingTable: " + "Time " + (System.currentTimeMillis() - sTime));
        // On a failed download the cached table is still used if it was read completely, even when
        // it is past its refresh time.
        if (updateStatus == FAIL_CONN) {
            Log.d(TAG, "CheckMappingTable:run: " + "FAIL_CONN: " + "Error");
            if (mStatusMappingTables) {
                return true;
            } else {
                return false;
            }
        } else if (updateStatus == USE_CTABLE) {
            Log.d(TAG, "CheckMappingTable:run: " + "USE_CTABLE");
            if (mStatusMappingTables) {
                return true;
            } else {
                return false;
            }
        } else {
            // A body that is not a JSON array yields null here; textWriteJsonArray then fails on
            // it and this method returns false.
            mJsonArray = readDataArray(mStrVivinoMore);
        }
        try {
            update_status = textWriteJsonArray(mode, mJsonArray);
        } catch (Exception e) {
            Log.d(TAG, "Vivino, CheckMappingTable:run:" + "textWriteJsonArray:" + "Exception");
            update_status = false;
            mStrVivinoMore = null;
        }
        // Both checks are needed: the write can succeed only with downloaded data, and a throw
        // inside the write clears the body.
        if (mStrVivinoMore == null || !update_status) {
            return false;
        }
        Log.d(TAG, "Vivino, CheckMappingTable:run: " + (System.currentTimeMillis() - sTime));
        Log.d(TAG, "CheckMappingTable:run:" + "updateMappingTable : " + mode);
        return true;
    }

    public CheckMappingTable(Context context, WineInfo info) {
        super();
        this.mContext = context;
        this.rinfo = info;
    }

    /**
     * Validates the line after the names. Only the exact end marker counts as a complete file, so
     * a truncated file is treated as no cache.
     */
    private boolean checkString(String target, String mode) {
        if (target != null) {
            if (target.equals("CheckMappingTableEnd")) {
                Log.d(TAG, "textReadStringArray: " + mode + ": " + "confirm end");
                return true;
            } else {
                Log.d(TAG, "textReadStringArray: " + mode + ": " + "fail to check MappingTableEnd");
                // Resetting the time keeps a half-read file's refresh time from being used.
                mNextUpdateTime = -1;
                return false;
            }
        } else {
            Log.d(TAG, "Null: textReadStringArray: " + mode + ": " + "fail to check MappingTableEnd");
            mNextUpdateTime = -1;
            return false;
        }
    }

    private void release(BufferedReader aBR, FileReader aFR) {
        try {
            if (aBR != null) {
                aBR.close();
            }
            if (aFR != null) {
                aFR.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a cache file laid out as: the next update time, the count of names, that many name
     * lines, then the end marker. It fills the mode's array and mNextUpdateTime and returns true
     * only when the end marker follows. The file path is the storage path joined directly to mode
     * plus ".dat", so "grapes" reads "grapes.dat".
     */
    private boolean textReadStringArray(String mode) {
        BufferedReader br = null;
        FileReader fr = null;
        try {
            File file = new File(FileUtil.getStoragePath(mContext) + mode + ".dat");
            if (!file.exists()) {
                mNextUpdateTime = -1;
                return false;
            }
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String sCurrentLine;

            sCurrentLine = br.readLine();
            if (sCurrentLine == null) {
                return false;
            }
            mNextUpdateTime = Long.parseLong(sCurrentLine);
            sCurrentLine = br.readLine();
            if (sCurrentLine == null) {
                return false;
            }
            final int size = Integer.parseInt(sCurrentLine);
            switch (mode) {
            case "wine-types":
                mWine_Types_Name = new String[size];
                // If the file ends early, the remaining slots stay null, and the missing end
                // marker then makes the read return false.
                for (int i = 0; i < size; i++) {
                    sCurrentLine = br.readLine();
                    if (sCurrentLine != null) {
                        mWine_Types_Name[i] = sCurrentLine;
                    }
                }
                if (checkString(br.readLine(), mode)) {
                    return true;
                } else {
                    return false;
                }
            case "grapes":
                mGrapes_Name = new String[size];
                for (int i = 0; i < size; i++) {
                    sCurrentLine = br.readLine();
                    if (sCurrentLine != null) {
                        mGrapes_Name[i] = sCurrentLine;
                    }
                }
                if (checkString(br.readLine(), mode)) {
                    return true;
                } else {
                    return false;
                }
            case "foods":
                mFoods_Name = new String[size];
                for (int i = 0; i < size; i++) {
                    sCurrentLine = br.readLine();
                    if (sCurrentLine != null) {
                        mFoods_Name[i] = sCurrentLine;
                    }
                }
                if (checkString(br.readLine(), mode)) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            mNextUpdateTime = -1;
            return false;
        } finally {
            // The finally block runs on every return above, so the readers are released on each
            // path.
            release(br, fr);
        }
        // Reached only when the mode matches none of the three cases.
        return false;
    }

    /**
     * Turns the downloaded array of objects with "id" and "name" into an id-indexed table, stores
     * it in the mode's field, writes the cache file and records the refresh time in the WineInfo.
     */
    private boolean textWriteJsonArray(String mode, JSONArray mJsonArray) {
        File file = new File(FileUtil.getStoragePath(mContext) + mode + ".dat");
        FileWriter fw = null;
        // The first line holds the refresh time that updateMappingTable has just set from the
        // response header, so the download must come before this write.
        StringBuilder data = new StringBuilder(mNextUpdateTime + "\n");
        int max = -1;
        try {
            // The first pass only finds the largest id, so the table can be sized before any name
            // is placed.
            for (int i = 0; i < mJsonArray.length(); i++) {
                JSONObject elem = mJsonArray.getJSONObject(i);
                int id = elem.getInt("id");
                if (max < id)
                    max = id;
            }
            // For ids 0, 3 and 5, max is 5 and size is 6, leaving slots 1, 2 and 4 null. For an
            // empty array max stays -1, so size is 0 and the file lists no names.
            final int size = max + 1;
            String temp;
            String[] table = new String[size];
            for (int i = 0; i < mJsonArray.length(); i++) {
                JSONObject elem = mJsonArray.getJSONObject(i);
                int id = elem.getInt("id");
                temp = elem.getString("name");
                table[id] = temp;
            }
            switch (mode) {
            case "wine-types":
                mWine_Types_Name = table.clone();
                break;
            case "grapes":
                mGrapes_Name = table.clone();
                break;
            case "foods":
                mFoods_Name = table.clone();
                break;
            }
            fw = new FileWriter(file);
            data.append(size);
            data.append('\n');
            // A null gap is appended as an empty line, so it comes back with no name when the
            // file is read again.
            for (int i = 0; i < size; i++) {
                data.append(table[i] == null ? "" : table[i]);
                data.append('\n');
            }
            data.append("CheckMappingTableEnd\n");
            fw.write(data.toString());
            fw.flush();
            fw.close();
            // The WineInfo receives the new refresh time only after the file has been written.
            switch (mode) {
            case "wine-types":
                rinfo.setWineTypeNextTime(mNextUpdateTime);
                break;
            case "grapes":
                rinfo.setGrapeNextTime(mNextUpdateTime);
                break;
            case "foods":
                rinfo.setFoodNextTime(mNextUpdateTime);
                break;
            }
            Log.d(TAG, "textWriteJsonArray is done!");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "textWriteJsonArray : IOException: Error");
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "textWriteJsonArray : JSONException: Error");
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e(TAG, "textWriteJsonArray : NullPointerException: Error");
            return false;
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "textWriteJsonArray : finally : IOException: Error");
            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.e(TAG, "textWriteJsonArray : finally : NullPointerException: Error");
            }
        }
        return true;
    }

    /**
     * Returns USE_CTABLE without any network access while the cache is complete and not yet due.
     * Otherwise it requests the mode's list and sets mNextUpdateTime from the Cache-Control
     * max-age. On HTTP 200 it stores the body in mStrVivinoMore and returns UPDATE_MTABLE; any
     * other status or any exception leaves FAIL_CONN.
     */
    private int updateMappingTable(String mode) {
        InputStream is = null;
        int responseCode = -1;
        boolean disconnect = false;
        int result = FAIL_CONN;
        try {
            long currentTime = System.currentTimeMillis();
            // The positive check keeps the -1 marker from counting as a valid refresh time.
            if (mStatusMappingTables && currentTime < mNextUpdateTime && mNextUpdateTime > 0) {
                Log.d(TAG, "updateMappingTable:USE_CTABLE");
                result = USE_CTABLE;
                return result;
            }
            URL url = new URL("https://api.vivino.com/" + mode + "?app_platform="
                    + rinfo.getAppPlatform() + "&app_phone=" + rinfo.getAppPhone() + "&app_os="
                    + rinfo.getWelnetixVisionVersion());
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            // The flag tracks whether the connection still needs disconnecting, so each exit path
            // closes it exactly once.
            disconnect = true;
            httpUrlConnection.setUseCaches(true);
            httpUrlConnection.setConnectTimeout(mConnectionTimeout);
            httpUrlConnection.setReadTimeout(mSoTimeout);
            httpUrlConnection.setRequestMethod("GET");
            Log.d(TAG, "nextUpdateTime: " + mNextUpdateTime);
            String cacheControl = httpUrlConnection.getHeaderField("Cache-Control");
            // This parse reads the value after "max-age=" up to the next comma or the end. If the
            // header is missing, a runtime exception is caught below and the result stays FAIL_CONN.
            int maxAgeStartIdx = cacheControl.indexOf("max-age=") + 8;
            int maxAgeEndIdx = cacheControl.indexOf(",", maxAgeStartIdx);
            if (maxAgeEndIdx < 0) {
                maxAgeEndIdx = cacheControl.length();
            }
            double maxAgeDouble = Double.parseDouble(cacheControl.substring(maxAgeStartIdx, maxAgeEndIdx));
            // Only 80% of max-age is used, truncated to whole seconds before scaling. For example,
            // max-age=3600 gives 2880 s, so the refresh comes 2,880,000 ms after currentTime. A
            // max-age of 1 truncates to 0, making the table due again immediately.
            mNextUpdateTime = (long)(maxAgeDouble * 0.8) * 1000L + currentTime;
            // The header has already been read, so this returns the code of that same response.
            responseCode = mStatus = httpUrlConnection.getResponseCode();
            StringBuilder response = new StringBuilder();
            disconnect = true;
            if (responseCode == HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "--- updateMappingTable() Done!");
                DataInputStream input = new DataInputStream(httpUrlConnection.getInputStream());
                is = input;
                byte[] data = new byte[1000];
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int length;
                // Reads until read returns -1, copying only the bytes actually read each time into
                // the buffer stream.
                while ((length = input.read(data)) >= 0) {
                    bytes.write(data, 0, length);
                }
                response.append(bytes.toString());
                input.close();
                is = null;
                httpUrlConnection.disconnect();
                disconnect = false;
                mStrVivinoMore = response.toString();
                result = UPDATE_MTABLE;
            } else {
                httpUrlConnection.disconnect();
                disconnect = false;
                // Turning a non-OK status into an IOException routes it through the same catch as
                // other failures, so the result stays FAIL_CONN.
                throw new IOException("Server returned non-OK status: " + mStatus);

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (disconnect) {
                httpUrlConnection.disconnect();
                disconnect = false;
            }
            Log.e(TAG, "updateMappingTable : UnsupportedEncodingException");
            if (mInterrupted)
                Log.i(TAG, "[WS] Interruption flag is set");
        } catch (IOException e) {
            e.printStackTrace();
            if (disconnect) {
                httpUrlConnection.disconnect();
                disconnect = false;
            }
            Log.e(TAG, "updateMappingTable : IOException");
            if (mInterrupted)
                Log.i(TAG, "[WS] Interruption flag is set");
        } catch (Exception e) {
            e.printStackTrace();
            if (disconnect) {
                httpUrlConnection.disconnect();
                disconnect = false;
            }
            Log.e(TAG, "updateMappingTable : Exception");
            if (mInterrupted)
                Log.i(TAG, "[WS] Interruption flag is set");
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (disconnect && httpUrlConnection != null) {
                    httpUrlConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "requestToSearch : finally : IOException");
            }
        }
        return result;
    }

    /**
     * Returns the current array itself, which may be null or only partly filled if the last read
     * failed.
     */
    public String[] getFoodName() {
        return mFoods_Name;
    }

    public String[] getGrapeName() {
        return mGrapes_Name;
    }

    public String[] getWineTypeName() {
        return mWine_Types_Name;
    }

    /**
     * Parses the whole body as one JSON array; any parse error is logged and gives null rather
     * than an exception.
     */
    public JSONArray readDataArray(String mData) {
        JSONArray mResult = null;
        try {
            mResult = new JSONArray((mData));
            Log.d(TAG, "NETWORK_READED_RESPONSE");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "readDataArray : JSONException");
            return null;
        }
        return mResult;
    }
}
