/*
 * A FragmentStatePagerAdapter that shows vision-mode pages built from the items list, which keeps
 * at most one item after updateItem. updateItem refills the existing list with the first incoming
 * item that VisionModeMatcher accepts for visionMode, falling back to index 0, and then notifies
 * the pager. Because getItemPosition always returns POSITION_NONE, each notify rebuilds the pages
 * through getItem, which also records each fragment in pageItems. selectPage sets the action bar
 * title for a page through controller. The constructor sets no fields, so items, pageItems,
 * controller, context and pageCallback must be assigned before use.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.imageactivity.DelegateWrapper;
import app.mode.BaseMode;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.TipsMap;
import app.shape.TypedFallback;

import com.samsung.android.visionintelligence.callback.IActionbarCallback;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.viBaseActivity;

import java.util.ArrayList;
import java.util.stream.IntStream;

public final class VisionModePagerAdapter extends FragmentStatePagerAdapter {
    public static final int DEFAULT_INDEX = 0;
    public ArrayList items;
    public FragmentManager fragmentManager;
    public int targetIndex;
    public Context context;
    public int visionMode;
    public SimpleViewPageListener pageListener;
    public DelegateWrapper controller;
    public TypedFallback pageHelper;
    public android.support.v4.media.AppCallbacks pageCallback;
    public ArrayList pageItems;

    public VisionModePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows nothing until items is assigned.
        return items == null ? 0 : items.size();
    }

    /** A page is built again from its item on every update (updateItem, a page's refresh on a configuration change). */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Builds the page for the item at pos and records it in pageItems (padded with nulls), so a
     * page's rebuild request (pageCallback) can find its position.
     */
    @Override
    public Fragment getItem(int pos) {
        // The title and buttons are set by selectPage through controller, so the page gets no bar.
        BaseSimpleViewFragment fragment = SimpleViewFragmentFactory.getSimpleViewFragment((BaseModeData) items.get(pos), null, pageCallback, (IActionbarCallback) null);
        while (pageItems.size() <= pos) {
            pageItems.add(null);
        }
        pageItems.set(pos, fragment);
        return fragment;
    }

    public final void selectPage(int selected) {
        // The index must be within both lists. pageItems grows only as getItem builds pages, so a
        // page that has not been built yet is skipped.
        if (this.items.size() > selected && this.pageItems.size() > selected) {
            BaseMode modeItem = (BaseMode) this.items.get(selected);
            viActionBar actionBar = ((viBaseActivity) this.controller.activity).actionBar;
            if (actionBar != null) {
                actionBar.clearTitle();
            }
            this.controller.clearOptionItem();
            int visionMode = modeItem.getVisionMode();
            // The title comes from the item's vision mode through TipsMap.getModeName, not from
            // the page fragment.
            this.controller.setTitle(TipsMap.getModeName(this.context, visionMode));

            viActionBar titleBar = ((viBaseActivity) this.controller.activity).actionBar;
            if (titleBar != null) {
                titleBar.setTitleAlpha(1.0F);
            }

            this.controller.setActionBarVisible(true);
        }
    }

    public final void updateItem(ArrayList items) {
        // An empty incoming list keeps the current page. this.items must already exist, because it
        // is cleared and refilled rather than replaced.
        if (this.items == null || items.isEmpty()) {
            return;
        }

        Log.d("l", "updateItem");
        this.items.clear();

        // For example, with visionMode matching only the third of three items, targetIndex is 2;
        // when no item matches, it is 0.
        targetIndex = java.util.stream.IntStream.range(0, items.size())
                .filter(new VisionModeMatcher(visionMode, items))
                .findFirst()
                .orElse(DEFAULT_INDEX);

        androidx.activity.StringLogHelpers.appendAndLogDebug(new StringBuilder("targetIndex: "), targetIndex, "l");

        if(targetIndex >= 0) {
            // Only the chosen item is kept, so getCount becomes 1 and the pager rebuilds that
            // single page.
            this.items.add(items.get(targetIndex));
            notifyDataSetChanged();
        }
    }
}
