/*
 * Lists privacy notice change pages found among the app's top-level assets in a vertical
 * RecyclerView with dividers. onCreate lists the asset names and keeps those that pass
 * FileNameFilter(15). It then reverses their order and hands them to PrivacyNoticeChangesAdapter.
 * The recycler and its container get rounded corners, and the outer layout gets the same dp-based
 * side padding rule as the other notice screens.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.activity;

import com.samsung.android.compat.SemCompat;

import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.sdk.scs.ai.translation.FileNameFilter;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.lenscard.card.PrivacyNoticeChangesAdapter;
import com.samsung.android.visionintelligence.util.LayoutUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class PrivacyNoticeChangesActivity extends BaseTOSActivity {
    public LinearLayout changesLayout;

    public static final String[] koFileNames = {
            "pn_changes_welnetix_vision_korea_20240730_ko.html",
            "pn_changes_welnetix_vision_korea_20240520_ko.html",
            "pn_changes_welnetix_vision_korea_20231030_ko.html",
            "pn_changes_welnetix_vision_korea_20230520_ko.html"
    };

    public static final String[] enFileNames = {
            "pn_changes_welnetix_vision_korea_20240730_en_us.html",
            "pn_changes_welnetix_vision_korea_20240520_en_us.html",
            "pn_changes_welnetix_vision_korea_20231030_en_us.html",
            "pn_changes_welnetix_vision_korea_20230520_en_us.html"
    };

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.privacy_notice_changes_layout);
        setTitle(getString(R.string.privacy_notice_changes));
        changesLayout = (LinearLayout) findViewById(R.id.privacy_notice_changes_layout);
        List<String> fileList = new ArrayList<>();
        List<String> versionList = new ArrayList<>();
        try {
            // A listing failure is only logged and leaves fileList as an empty list.
            fileList = Arrays.asList(getAssets().list(""));
        } catch (IOException e) {
            Log.e(tag, "getPrivacyNoticeChangesList, error : " + e.getMessage());
        }
        // The filter runs only on a non-empty listing. Otherwise versionList stays empty and the
        // adapter gets no rows.
        if (fileList.size() > 0)
            versionList = fileList.stream().filter(new FileNameFilter(15)).collect(Collectors.toList());
        // Filtered names keep the asset listing's order and are then reversed for display;
        // reversing an empty list does nothing.
        Collections.reverse(versionList);
        PrivacyNoticeChangesAdapter adapter = new PrivacyNoticeChangesAdapter(versionList);

        RelativeLayout rc = findViewById(R.id.privacy_notice_changes_recycler_view_layout);
        // The container and the recycler each get the rounded corners and the light corner color
        // only if the layout contains them.
        if (rc != null) {
            SemCompat.semSetRoundedCornerColor(rc, 15, getResources().getColor(R.color.cornerLightColor, null));
            SemCompat.semSetRoundedCorners(rc, 15);
        }
        RecyclerView rv = findViewById(R.id.privacy_notice_changes_recycler_view);
        // If the layout has no recycler view, the adapter is built but never attached, and the
        // screen shows no list.
        if (rv != null) {
            rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            SemCompat.semSetRoundedCornerColor(rv, 15, getResources().getColor(R.color.cornerLightColor, null));
            SemCompat.semSetRoundedCorners(rv, 15);
            rv.setAdapter(adapter);
        }

        // This uses the same rule as PrivacyNoticeActivity. Sizes are converted to dp, the
        // rounded-corner offset drops to 0 on wide displays unless the activity is embedded, and
        // the offset is added to the start and end padding with top and bottom set to 0.
        if (!SemCompat.semIsPopOver(getResources().getConfiguration())) {
            LayoutUtil.applyWindowWidth(this, changesLayout);
            int vp = getResources().getDimensionPixelOffset(R.dimen.setting_rounded_corner_offset);
            DisplayManager dm = (DisplayManager) getSystemService(DISPLAY_SERVICE);
            Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            float density = displayMetrics.density;
            int dpi_width = (int) (width / density + 0.5f);
            int dpi_height = (int) (height / density + 0.5f);
            // Wide screens keep the side offset only when the activity is embedded in a split
            if(!(LayoutUtil.isSplitSupported(this) && androidx.window.embedding.ActivityEmbeddingController.getInstance(this).isActivityEmbedded(this))) {
                if ((dpi_width > 588 && dpi_width < 960 && dpi_height > 411) || (dpi_width > 959)) {
                    vp = 0;
                }
            }
            int vl = changesLayout.getPaddingStart() + vp;
            int vr = changesLayout.getPaddingEnd() + vp;
            changesLayout.setPaddingRelative(vl, 0, vr, 0);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
