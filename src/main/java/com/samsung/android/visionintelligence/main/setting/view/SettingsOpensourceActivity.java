/*
 * Shows the text of the NOTICE asset as an open source license screen, with a collapsing toolbar
 * and an up button. onCreate reads the asset through convertStreamToString and puts the result
 * into opensource_text. onResume then applies the corner color, the scroll fading edge and the
 * status bar styling. In embedded multi window it instead hands message 101 to the
 * DispatchHandler. A configuration change recreates the activity, so the whole setup runs again.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import com.samsung.android.compat.SemCompat;

import app.listeners.DispatchHandler;
import app.listeners.MultiListener;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SettingsOpensourceActivity extends AppCompatActivity {
    private static final String TAG = "Opensource";
    public static final int defaultLaunchMode = 0;
    public final DispatchHandler handler = new DispatchHandler(this, 4);

    /**
     * Reads the stream line by line and rejoins the lines with a '\n' after each one, so "a\r\nb"
     * becomes "a\nb\n". Any exception during reading leaves the result as the empty string,
     * because result is assigned only after the loop completes.
     */
    public static String convertStreamToString(InputStream in) {
        BufferedReader reader = null;
        String result = "";

        try {
            StringBuffer bf = new StringBuffer("");
            String line = null;
            reader = new BufferedReader(new InputStreamReader(in));
            while ((line = reader.readLine()) != null) {
                bf.append(line);
                bf.append('\n');
            }
            result = bf.toString();

        } catch (Exception e) {
            Log.e(TAG, "convertInputStreamToString::Exception:" + e.toString());

        } finally {
            // Closing the reader also closes the wrapped InputStreamReader and the given stream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    Log.e(TAG, "convertInputStreamToString::Exception:" + e.toString());
                }
            }
        }

        return result;
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUiUtils.updateStatusBarVisibility(getWindow(), newConfig);
        // recreate() rebuilds the activity, so the layout, title and license text are loaded again
        // for the new configuration.
        recreate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUiUtils.enableDisplayCutoutMode(getWindow());
        setContentView(R.layout.setting_opensource);
        String aboutOpenSourceLicense = getString(R.string.about_open_source_license);
        setTitle(aboutOpenSourceLicense);
        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.collapsing_toolbar);
        toolbarLayout.setTitle(aboutOpenSourceLicense);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(aboutOpenSourceLicense);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextView licenseTextView = findViewById(R.id.opensource_text);
        AssetManager assetManager = getResources().getAssets();
        String text = "";
        // try-with-resources closes the asset stream even when reading fails; a missing NOTICE
        // asset is only logged.
        try (InputStream inputStream = assetManager.open("NOTICE")) {
            text = convertStreamToString(inputStream);
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage());
        }
        // An empty result, from a failed or empty read, leaves whatever text the layout already
        // gives opensource_text.
        if (text.length() != 0) {
            licenseTextView.setText(text);
        }

        getIntent().getIntExtra("LAUNCH_MODE", -1);

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decor, and the insets
        // listener attached below receives the window insets for the content root.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        View rootView = findViewById(android.R.id.content);
        MultiListener listener = new MultiListener(this, 4);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, listener);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow behaves like back, and the item still goes on to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In embedded multi window the rest of the styling is skipped and message 101 is posted
        // instead.
        if(ScreenUiUtils.isInEmbeddedMultiWindow(this)) {
            handler.sendEmptyMessage(101);
            return;
        }

        if (getResources() != null)
            ScreenUiUtils.updateStatusBarVisibility(getWindow(), getResources().getConfiguration());

        LinearLayout opensourceLayout = findViewById(R.id.opensource);
        SemCompat.semSetRoundedCornerColor(opensourceLayout, 15,
                getResources().getColor(R.color.cornerLightColor, null));

        // The scroll view lookup is null checked, so layouts without opensource_scrollview skip
        // the fading edge setup.
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.opensource_scrollview);
        if (scrollView != null) {
            SemCompat.seslSetFadingEdgeEnabled(scrollView, true);
            SemCompat.seslSetFadingEdgeColor(scrollView, getResources().getColor(R.color.setting_open_source_licences_content_background, null));
        }

        ScreenUiUtils.setHighContrastFloatingButton(this);
    }
}
