/*
 * A debug screen for picking a country and sales code pair from a bundled JSON asset and storing
 * it with the time it was chosen. The activity only places SalesCodePreferenceFragment in the
 * content area. The fragment reads the asset through readCscJson and turns each country's
 * SALES_CODE values into "country:code" list entries. On a selection it writes the code plus the
 * current UTC milliseconds to the visionSetting preferences. onResume reads that string back and
 * shows the code in the title while it is under a day old, and US:ATT otherwise.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.Preference.OnPreferenceChangeListener;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.visionintelligence.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebugSalesCodeActivity extends BaseSettingActivity {

    public SalesCodePreferenceFragment salesCodeFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Sales Code");
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Sales Code");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        salesCodeFragment = new SalesCodePreferenceFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts the fragment in the window's content view and removes any fragment already
        // there; commit schedules the transaction rather than running it at once.
        transaction.replace(android.R.id.content, salesCodeFragment, null);
        transaction.commit();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem switchItem) {
        if (switchItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(switchItem);
    }

    public static class SalesCodePreferenceFragment extends PreferenceFragmentCompat
        implements OnPreferenceChangeListener
    {
        public ListPreference cscPreference = null;
        public final java.util.ArrayList cscEntries = new java.util.ArrayList();

        /**
         * Returns the whole asset as a UTF-8 string, or null when the asset manager is missing or
         * any exception occurs while opening or reading.
         */
        public static String readCscJson(Context context)
        {
            AssetManager assetManager = context.getAssets();
            if (assetManager == null) {
                Log.e("DebugSalesCodeActivity$a", "assetManager == null");
                return null;
            }
            String jsonStr = null;
            try {
                InputStream is = assetManager.open("csc_feature/csc_feature_35.json");
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at end of stream, and each pass copies only the n bytes just
                    // read, so a 20000-byte file arrives as chunks of 8192, 8192 and 3616.
                    while ((n = is.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
                    jsonStr = text;
                }
                catch (Throwable readError) {
                    // On a read error the stream is closed here, any close error is attached as
                    // suppressed, and the first error is rethrown to the outer catch, which logs
                    // it and returns null.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Throwable ex) {
                            readError.addSuppressed(ex);
                        }
                    }
                    throw readError;
                }
                is.close();
            } catch (Exception ee) {
                Log.e("DebugSalesCodeActivity$a", ee + "");
            }
            return jsonStr;
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String s) {
            addPreferencesFromResource(R.xml.pref_debug_setting);
            cscPreference = (ListPreference)findPreference("list_preference_csc");
            Log.d("DebugSalesCodeActivity$a", "setListPreferenceData");
            try {
                // Any exception from parsing or from the loops lands in the catch below, which
                // prints the trace and skips setEntries; the change listener is still attached
                // after it.
                JSONObject jsonObj = new JSONObject(readCscJson(getContext()));
                Log.d("DebugSalesCodeActivity$a", "setListPreferenceData  :"
                        + jsonObj.names().length());
                for (int i = 0; i < jsonObj.names().length(); i++) {
                    String countryName = jsonObj.names().getString(i);
                    // These two keys are skipped. Every other key must map to an array of objects
                    // that each have a "SALES_CODE" field.
                    if (countryName.equals("VERSION") || countryName.equals("DATE")) {
                        continue;
                    }
                    org.json.JSONArray nameObj = jsonObj.getJSONArray(countryName);
                    if (nameObj != null) {
                        for (int j = 0; j < nameObj.length(); j++) {
                            // Each entry is the key, a colon and the code, so key US with
                            // SALES_CODE ATT gives US:ATT, the same form as the default.
                            cscEntries.add(countryName + ":" + ((JSONObject) nameObj.get(j)).getString("SALES_CODE"));
                        }
                    }
                }
                Log.d("DebugSalesCodeActivity$a", "entries.size()=" + cscEntries.size());
                CharSequence[] entries = (CharSequence[])cscEntries.toArray(new CharSequence[cscEntries.size()]);
                cscPreference.setEntries(entries);
                // Entries and values are the same strings, so the value passed to
                // onPreferenceChange is the displayed "country:code" text.
                cscPreference.setEntryValues(entries);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            cscPreference.setOnPreferenceChangeListener(this);
        }

        @Override
        public final void onResume() {
            super.onResume();
            Context context = getContext();
            // US:ATT is shown when there is no context, no stored code, or a stored code a day old
            // or older.
            String code = "US:ATT";
            if (context != null) {
                long time = java.time.Clock.systemUTC().millis();
                SharedPreferences sharedPreferences = context.getSharedPreferences("visionSetting", Context.MODE_PRIVATE);
                // stored as the six-character code followed by the time it was set
                String strSalesCode = sharedPreferences.getString("setting_debug_sales_code", "US:ATT");
                long v = 0L;
                // For example, a stored "US:ATT12345" gives code "US:ATT" and v = 12345. The
                // default "US:ATT" has length 6, so v stays 0 and the age check below falls back
                // to US:ATT.
                if (strSalesCode != null && strSalesCode.length() > 6) {
                    v = Long.parseLong(strSalesCode.substring(6));
                    code = strSalesCode.substring(0, 6);
                }
                Log.d("visionSettingPreference", "getDebugSalesCode current:" + time + ",stored:" + v);
                // the stored code only applies for one day
                if (time - v >= 86400000) { code = "US:ATT"; }
            }
            cscPreference.setTitle("County code: " + code);
        }

        @Override
        public final boolean onPreferenceChange(Preference preference, Object serializable) {
            if (preference.getKey().equals("list_preference_csc")) {
                Log.d("DebugSalesCodeActivity$a", "code :" + serializable.toString());
                cscPreference.setTitle("County code: " + serializable);
                Context context = getContext();
                String code = serializable.toString();
                long time;
                if (code == null) {
                    time = 0L;
                } else {
                    time = Clock.systemUTC().millis();
                }
                Log.d("visionSettingPreference", "setDebugSalesCode current:" + time);
                // The code and time are joined with no separator, and onResume later splits them
                // at character six.
                context.getSharedPreferences("visionSetting", Context.MODE_PRIVATE).edit().putString("setting_debug_sales_code", code + time)
                        .apply();
                Toast.makeText(getContext(), "You need to restart to apply new CSC.", Toast.LENGTH_SHORT).show();
            }
            // Returning true for every key lets the list preference accept the new value.
            return true;
        }

    }
}
