/*
 * Lets the user pick which modes a home-screen widget shows, then stores the choice or pushes it
 * to the widget. onCreate reads the widget id and flags from the launch extras. initModes then
 * builds the checked state, and the list view, the Cancel/Done buttons (portrait) or the Done menu
 * item (landscape) are bound to it. Every change to a check refreshes the Done control from the
 * adapter's checked count. Done runs saveSettings, which gathers the checked items into
 * selectedModes, persists them or sends them on, and finishes. A compact widget skips Done and
 * saves as soon as an item is checked.
 */
package com.samsung.android.visionintelligence.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.csc.CscFeatureManager;
import com.samsung.android.visionintelligence.feature.csc.CscModeSupport;
import com.samsung.android.visionintelligence.util.LayoutDirectionUtil;

import analytics.AnalyticsLogger;
import modeselect.ModeAdapter;
import modeselect.ModeItem;
import modeselect.ModeSelectListener;

import java.util.ArrayList;

public class WidgetModeSelectActivity extends AppCompatActivity {

    /**
     * Stays invalid until onCreate reads the extras. Its decimal string is the SharedPreferences
     * key for this widget's packed settings.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Defaults to true, including when the intent has no extras. It makes stored settings count as
     * unset, blocks locked settings, and sends saveSettings down the first-save path.
     */
    private boolean isInit = true;
    private boolean isCompact;
    /**
     * Together with isInit, selects the path in saveSettings that writes fresh settings and sets
     * the activity result.
     */
    private boolean isDataCleared;

    private ArrayList<ModeItem> modeItems;
    /**
     * Holds the mode numbers 1 to 8 used by the ModeItems. collectSelectedModes refills the same
     * list in place rather than replacing it.
     */
    private ArrayList<Integer> selectedModes;
    private ModeAdapter adapter;
    private ModeSelectListener modeListener;

    private RecyclerView recyclerView;
    private NestedScrollView scrollView;
    private LinearLayout cancelDoneButtonLayout;
    private Button cancelButton;
    private Button doneButton;
    private MenuItem doneMenuItem;

    /**
     * Creates one unchecked item per mode number 1 to 8 and checks those found in selectedModes.
     * It keeps only the items that addModeForCode matches to a supported code, so list order
     * follows the supported-modes order. It must run before initModeList, which hands modeItems to
     * the adapter.
     */
    private void initModes(Bundle savedInstanceState) {

        ModeItem modeTranslation = new ModeItem(1, false);
        ModeItem modeSearch = new ModeItem(2, false);
        ModeItem modeWelnetix = new ModeItem(3, false);
        ModeItem modeWelnetixVision = new ModeItem(4, false);
        ModeItem modeScene = new ModeItem(5, false);
        ModeItem modeSpace = new ModeItem(6, false);
        ModeItem modeQr = new ModeItem(7, false);
        ModeItem modeDule = new ModeItem(8, false);

        // A list saved by onSaveInstanceState wins over stored preferences, so unsaved checks
        // survive a recreate such as rotation.
        if (savedInstanceState != null && savedInstanceState.getIntegerArrayList("current_selected_mode_list") != null) {
            selectedModes = savedInstanceState.getIntegerArrayList("current_selected_mode_list");
        } else {
            SharedPreferences prefs = getSharedPreferences("widget_setting", MODE_PRIVATE);
            // -1 means nothing is stored yet for this widget id.
            int currentSettings = prefs.getInt(String.valueOf(appWidgetId), -1);
            // Locked settings replace the stored value only when editing an existing widget and
            // only when they are nonzero.
            if (!isInit) {
                int lockedSettings = WidgetHelper.getLockedSettings(WidgetModeSelectActivity.this);
                if (lockedSettings != 0) {
                    currentSettings = lockedSettings;
                }
            }
            selectedModes = WidgetHelper.getModeList(getApplicationContext(), null, appWidgetId, currentSettings, false, isCompact, false);
        }

        // Numbers outside 1 to 8 are ignored, and a duplicate just checks the same item again.
        for (Integer commandCode : selectedModes) {
            switch (commandCode) {
                case 1:
                    modeTranslation.setChecked(true);
                    break;
                case 2:
                    modeSearch.setChecked(true);
                    break;
                case 3:
                    modeWelnetix.setChecked(true);
                    break;
                case 4:
                    modeWelnetixVision.setChecked(true);
                    break;
                case 5:
                    modeScene.setChecked(true);
                    break;
                case 6:
                    modeSpace.setChecked(true);
                    break;
                case 7:
                    modeQr.setChecked(true);
                    break;
                case 8:
                    modeDule.setChecked(true);
                    break;
                default:
                    break;
            }
        }

        modeItems = new ArrayList<>();
        // The feature manager is initialised here, before the supported modes are read on the next
        // line.
        CscFeatureManager.getInstance().init(this);
        CscModeSupport.getInstance().getSupportedModes().forEach(data -> addModeForCode(modeTranslation, modeSearch,
                modeWelnetix, modeWelnetixVision, modeScene, modeSpace, modeQr, modeDule, data));
    }

    /**
     * The button shape is enabled in both states. Enabling also restores the normal style, ripple
     * background and click handler, while disabling dims the text, drops the background and
     * removes the handler so a tap does nothing.
     */
    private void updateDoneButton(boolean isEnabled) {
        WidgetHelper.setButtonShapeEnabled(doneButton, true);
        if (isEnabled) {
            doneButton.setEnabled(true);
            doneButton.setTextAppearance(R.style.widget_setting_cancel_save_button_style);
            doneButton.setBackgroundResource(R.drawable.ripple_dialog_button);
            doneButton.setOnClickListener(this::onDoneClick);
        } else {
            doneButton.setEnabled(false);
            doneButton.setTextAppearance(R.style.widget_setting_cancel_save_button_style_dimmed);
            doneButton.setBackground(null);
            doneButton.setOnClickListener(null);
        }

        WidgetHelper.updateButtonShape(this, doneButton);
    }

    private void updateDoneMenuItem(MenuItem item, boolean isEnabled) {
        if (isEnabled) {
            item.setEnabled(true);
            item.setOnMenuItemClickListener(this::onDoneMenuClick);
        } else {
            item.setEnabled(false);
            item.setOnMenuItemClickListener(null);
        }
    }

    /**
     * During first setup any stored value is ignored, so saveSettings falls back to its defaults.
     */
    private boolean isModeUnset(int currentSettings) {
        return isInit || currentSettings == -1;
    }

    /**
     * Translates each supported code into the item built with its own mode number; for example
     * 9016 adds modeScene (mode 5). A code not listed here adds nothing, so its mode never shows
     * even if it was checked in selectedModes.
     */
    private void addModeForCode(ModeItem modeTranslation, ModeItem modeSearch, ModeItem modeWelnetix,
                                       ModeItem modeWelnetixVision, ModeItem modeScene, ModeItem modeSpace, ModeItem modeQr, ModeItem modeDule, Integer modeCode) {
        switch (modeCode) {
            case 65:
                modeItems.add(modeTranslation);
                break;
            case 4:
                modeItems.add(modeSearch);
                break;
            case 9016:
                modeItems.add(modeScene);
                break;
            case 9019:
                modeItems.add(modeDule);
                break;
            case 9017:
                modeItems.add(modeSpace);
                break;
            case 128:
                modeItems.add(modeWelnetixVision);
                break;
            case 9020:
                modeItems.add(modeQr);
                break;
            case 9013:
                modeItems.add(modeWelnetix);
                break;
            default:
                break;
        }
    }

    /**
     * saveSettings(true) already calls finish(), but finish only schedules teardown, so the
     * logging below still runs. The event value joins the log names of the saved modes with
     * commas; for modes [1, 5] it is name(1) + "," + name(5), and the count event sends 2.
     */
    private void onDoneClick(View view) {
        saveSettings(true);
        if (selectedModes != null && selectedModes.size() > 0) {
            StringBuilder modeInfoValue = new StringBuilder();
            modeInfoValue.append(WidgetHelper.getModeLogName(selectedModes.get(0)));
            if (selectedModes.size() > 1) {
                for (int i = 1; i < selectedModes.size(); i++) {
                    modeInfoValue.append(",");
                    modeInfoValue.append(WidgetHelper.getModeLogName(selectedModes.get(i)));
                }
            }
            AnalyticsLogger.sendEventLog("882", "8102", modeInfoValue.toString());
            AnalyticsLogger.sendEventLogCount("882", "8103", selectedModes.size());
        }
    }

    /**
     * Same work as onDoneClick for the landscape menu item. It returns true so the click counts as
     * handled.
     */
    private boolean onDoneMenuClick(MenuItem item) {
        saveSettings(true);
        if (selectedModes != null && selectedModes.size() > 0) {
            StringBuilder modeInfoValue = new StringBuilder();
            modeInfoValue.append(WidgetHelper.getModeLogName(selectedModes.get(0)));
            if (selectedModes.size() > 1) {
                for (int i = 1; i < selectedModes.size(); i++) {
                    modeInfoValue.append(",");
                    modeInfoValue.append(WidgetHelper.getModeLogName(selectedModes.get(i)));
                }
            }
            AnalyticsLogger.sendEventLog("882", "8102", modeInfoValue.toString());
            AnalyticsLogger.sendEventLogCount("882", "8103", selectedModes.size());
        }
        return true;
    }

    private void onCancelClick(View view) {
        finish();
    }

    /**
     * For a compact widget, the first check saves and closes at once, while an uncheck does
     * nothing. Otherwise it refreshes whichever Done control exists, either the portrait button or
     * the landscape menu item, enabling it only when at least one item is checked.
     */
    private void onModeChanged(int position, boolean isChecked) {
        if (isCompact) {
            if (isChecked) {
                saveSettings(true);
            }
        } else {
            if (doneButton != null) {
                updateDoneButton(adapter != null && adapter.getCheckedCount() > 0);
            } else if (doneMenuItem != null) {
                updateDoneMenuItem(doneMenuItem, adapter != null && adapter.getCheckedCount() > 0);
            }
        }
    }

    /**
     * The list is emptied before the null adapter check, so with no adapter the result is an empty
     * list.
     */
    private void collectSelectedModes() {
        if (selectedModes == null) {
            selectedModes = new ArrayList<>();
        } else {
            selectedModes.clear();
        }

        if (adapter == null) {
            return;
        }

        for (ModeItem item : adapter.getItems()) {
            // && binds tighter than ||, so the cap is 4 modes, or 1 for a compact widget. The cap
            // is tested before each item, so with 5 items checked only the first 4 in list order
            // are kept.
            if (selectedModes.size() == 4 || isCompact && selectedModes.size() == 1) {
                break;
            }
            if (item.isChecked()) {
                selectedModes.add(item.getMode());
            }
        }
    }

    /**
     * Gathers the current checks, then either writes them as new settings (first setup or cleared
     * data) or forwards them to the widget. It finishes the activity when asked.
     */
    private void saveSettings(boolean isFinishActivity) {
        collectSelectedModes();
        SharedPreferences mPrefs = getSharedPreferences("widget_setting", MODE_PRIVATE);
        int currentSettings = mPrefs.getInt(String.valueOf(appWidgetId), -1);
        // Stored settings are packed as decimal digits: thousands, hundreds and the last two digits.
        boolean isShowAllModes = isModeUnset(currentSettings) || (currentSettings % 10000) / 1000 == 1;
        // Worked example: a stored value of 1108 gives 1108 % 10000 / 1000 = 1, so show all is
        // true; 108 / 100 = 1, so white button is false; and 1108 % 100 = 8 for transparency. When
        // unset, the values are true, true and 10.
        boolean isWhiteButton = isModeUnset(currentSettings) || (currentSettings % 1000) / 100 == 0;
        int transparentValue = isModeUnset(currentSettings) ? 10 : currentSettings % 100;

        Intent resultValue = new Intent();
        // A widget configuration activity must return RESULT_OK with EXTRA_APPWIDGET_ID for the
        // host to accept the widget. With no selection it finishes without setting a result.
        if (isInit || isDataCleared) {
            if (selectedModes == null || selectedModes.size() == 0) {
                finish();
            } else {
                WidgetHelper.saveWidgetSettings(this, appWidgetId, isShowAllModes, isWhiteButton, transparentValue,
                        selectedModes);
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                setResult(RESULT_OK, resultValue);
                WidgetHelper.updateWidget(this, appWidgetId);
            }
        } else {
            // When editing an existing widget, the appearance values come from the launch extras
            // rather than from the packed preference.
            sendResultToWidget();
        }
        if (isFinishActivity) {
            finish();
        }
    }

    /**
     * Pushes selectedModes with the appearance values passed in the launch intent, defaulting to
     * true, true and 10. It does nothing during first setup.
     */
    private void sendResultToWidget() {
        Intent intent = getIntent();
        if (intent != null && !isInit) {
            boolean isShowAllModes = intent.getBooleanExtra("current_match_with_dark_mode", true);
            boolean isWhiteButton = intent.getBooleanExtra("current_background_color", true);
            int transparentValue = intent.getIntExtra("current_background_opacity", 10);
            WidgetHelper.updateWidgetModes(this, isShowAllModes, isWhiteButton, transparentValue, selectedModes);
        }
    }

    /**
     * The bar is shown only in portrait for a non-compact widget; landscape uses the menu from
     * onCreateOptionsMenu instead. It must run after initModeList because the initial Done state
     * reads the adapter's checked count.
     */
    private void initCancelDoneButtons() {
        cancelDoneButtonLayout = findViewById(R.id.widget_mode_setting_cancel_done_button_layout);
        if (cancelDoneButtonLayout != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT && !isCompact) {
                cancelDoneButtonLayout.setVisibility(View.VISIBLE);
                doneButton = findViewById(R.id.widget_setting_done_button);
                if (doneButton != null) {
                    updateDoneButton(adapter != null && adapter.getCheckedCount() > 0);
                }
                cancelButton = findViewById(R.id.widget_setting_cancel_button);
                if (cancelButton != null) {
                    WidgetHelper.setButtonShapeEnabled(cancelButton, true);
                    WidgetHelper.updateButtonShape(this, cancelButton);
                    cancelButton.setOnClickListener(this::onCancelClick);
                }
            } else {
                cancelDoneButtonLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires onModeChanged as the adapter's listener, so every check change flows back into this
     * activity.
     */
    private void initModeList() {
        recyclerView = findViewById(R.id.widget_mode_setting_mode_list);
        if (recyclerView != null) {
            modeListener = this::onModeChanged;
            adapter = new ModeAdapter(this, modeItems, modeListener, isCompact);

            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            WidgetHelper.setRoundedCorners(recyclerView, 15, getResources().getColor(R.color.widget_setting_background_color, null));

            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            // Turning off change animations stops a rebound row from cross-fading when its check
            // state updates.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
        }
    }

    private void initScrollView() {
        scrollView = findViewById(R.id.widget_mode_setting_scroll_view);
        if (scrollView != null) {
            WidgetHelper.setRoundedCorners(scrollView, 15, getResources().getColor(R.color.widget_setting_background_color, null));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The init order matters: the modes must exist before the adapter, and the adapter must exist
     * before the buttons read its checked count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_mode_select);

        if (getResources() != null) {
            LayoutDirectionUtil.getInstance().updateLayoutDirection(getWindow(), getResources().getConfiguration());
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // isCompact is set only when extras are present; otherwise it stays false.
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            isInit = extras.getBoolean("key_init", true);
            isDataCleared = extras.getBoolean("key_data_cleared", false);
            isCompact = WidgetHelper.isCompactWidget(this, appWidgetId);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getText(isCompact ? R.string.widget_mode_setting_title_1x1 : R.string.widget_mode_setting_title_4x1));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initModes(savedInstanceState);
        initScrollView();
        initModeList();
        initCancelDoneButtons();
    }

    /**
     * The Done menu appears only for a non-compact widget in landscape, mirroring the
     * portrait-only button bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isCompact && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getMenuInflater().inflate(R.menu.widget_mode_select_menu, menu);

            doneMenuItem = menu.findItem(R.id.widget_setting_done_button);
            if (doneMenuItem != null) {
                updateDoneMenuItem(doneMenuItem, adapter != null && adapter.getCheckedCount() > 0);
            }

            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int menuId = item.getItemId();
        if (menuId == R.id.widget_setting_cancel_button) {
            finish();
            return true;
        } else if (menuId == R.id.widget_setting_done_button) {
            // Saving happens in the click listener set by updateDoneMenuItem, which handles the
            // click first when it is present; this branch only re-syncs the enabled state.
            updateDoneMenuItem(item, adapter != null && adapter.getCheckedCount() > 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the live checks under the key that initModes reads first on recreation.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        collectSelectedModes();
        outState.putIntegerArrayList("current_selected_mode_list", selectedModes);
        super.onSaveInstanceState(outState);
    }

    /**
     * If the user leaves, for example by pressing Home, the activity and those below it sharing
     * its affinity are finished, so no half-done configuration stays open.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (!isFinishing() && !isDestroyed()) {
            finishAffinity();
        }
    }
}
