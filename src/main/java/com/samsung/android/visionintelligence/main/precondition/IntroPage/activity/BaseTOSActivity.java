/*
 * Base activity for the terms screens: onCreate keeps a reference to itself and a layout inflater
 * for subclasses, turns on display-cutout mode, enables the up button if an action bar exists and
 * initializes features. Selecting home finishes the activity, a configuration change refreshes the
 * status bar and recreates, and onResume either posts message 101 to the handler in an embedded
 * multi-window or refreshes status-bar visibility.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import textreader.TextReaderMessageHandler;

public class BaseTOSActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;

    public final String tag = getClass().getSimpleName();

    /**
     * Both stay null until onCreate runs, so subclasses may use them only after super.onCreate.
     */
    public BaseTOSActivity baseActivity = null;
    public LayoutInflater inflater = null;
    public final Handler handler = new Handler(new TextReaderMessageHandler(this, 2));

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUiUtils.updateStatusBarVisibility(getWindow(), newConfig);
        recreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = this;
        inflater = getLayoutInflater();

        ScreenUiUtils.enableDisplayCutoutMode(getWindow());

        // This is null while no action bar is set, which is why a subclass that installs its own
        // toolbar enables the up button again.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        FeatureInitializer.initialize(getApplicationContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(tag, "onOptionsItemSelected");
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ScreenUiUtils.isInEmbeddedMultiWindow(this)) {
            handler.sendEmptyMessage(101);
        } else if (getResources() != null) {
            ScreenUiUtils.updateStatusBarVisibility(getWindow(), getResources().getConfiguration());
        }
    }
}
