/*
 * Feeds lens result pages to a ViewPager. It keeps a list of mode data as the page source and, in
 * parallel, the fragments built for each position through SimpleViewFragmentFactory. initItem
 * loads a full list, while updateItem narrows it to the one page whose vision mode matches the
 * mode given to setSelectedMode. Fragments ask for a rebuild through the shared FragmentCallback,
 * which records the position in indexOfUpdatedItem; getItemPosition then reports that fragment as
 * gone, so the pager calls getItem again. The action bar is refilled from a fragment's drawables,
 * descriptions and expansion state when pages are built or the configuration changes.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.samsung.android.visionintelligence.callback.IActionbarCallback;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.TipsMap;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

public class SimpleViewFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = SimpleViewFragmentPagerAdapter.class.getSimpleName();

    /**
     * Page source; getCount is its size, and index i here belongs with index i of fragmentList.
     */
    private ArrayList<BaseModeData> dataList = new ArrayList<>();
    /**
     * Filled lazily by getItem and padded with nulls, so an entry may be null until its page has
     * been built.
     */
    private ArrayList<BaseSimpleViewFragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private Context mContext;
    /**
     * Position that getItemPosition treats as changed; it is set by the fragment callback and by
     * updateItem, and it keeps its last value afterwards.
     */
    private int indexOfUpdatedItem;
    private IActionbarCallback actionBarCallback;
    /**
     * Stays -1 until setSelectedMode is called, in which case updateItem keeps the first page
     * unless some page reports mode -1.
     */
    private int selectedMode = -1;

    private LensCardSimpleViewInfo lensCardSimpleViewInfo;

    /**
     * Returns the first index whose vision mode equals selectedMode, or 0 when none matches.
     * Example: modes [4, 8, 512] with selectedMode 8 give 1, selectedMode 128 gives 0, and an
     * empty list also gives 0.
     */
    private int findTargetIndex(ArrayList<BaseModeData> modeDataList, int selectedMode) {
        return IntStream.range(0, modeDataList.size()).filter(i -> modeDataList.get(i).getVisionMode() == selectedMode).findFirst().orElse(0);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Log.d(TAG, "onPageSelected: " + position);
            // The same SA event log is sent for every page selection; the position is only logged.
            SAUtil.sendSAEventLog("8033");
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public interface FragmentCallback {
        void onRequestTargetFragment(BaseSimpleViewFragment fragment, BaseModeData updateData);
    }

    /**
     * Shared by every fragment the factory wires up; a fragment passes itself and, optionally, new
     * data. A fragment missing from fragmentList throws. Null data keeps the old entry but still
     * forces that position to be rebuilt.
     */
    private FragmentCallback fragmentCallback = new FragmentCallback() {
        @Override
        public void onRequestTargetFragment(BaseSimpleViewFragment fragment, BaseModeData modeData) {
            indexOfUpdatedItem = fragmentList.indexOf(fragment);
            Log.d(TAG, "onRequestTargetFragment: " + indexOfUpdatedItem);
            if (indexOfUpdatedItem < 0) {
                throw new IllegalStateException("updated index is under 0");
            }
            if (modeData != null) {
                dataList.set(indexOfUpdatedItem, modeData);
            }
            // Makes the pager query getItemPosition, which answers POSITION_NONE for the fragment
            // at indexOfUpdatedItem, so the pager replaces it through getItem using the current
            // dataList entry.
            notifyDataSetChanged();
        }
    };

    public SimpleViewFragmentPagerAdapter(FragmentManager fm, Context context, LensCardSimpleViewInfo callerInfo, IActionbarCallback actionBarCallback) {
        super(fm);
        mContext = context;
        fragmentManager = fm;
        this.lensCardSimpleViewInfo = callerInfo;
        this.actionBarCallback = actionBarCallback;
    }

    /**
     * Returns without changes when pos is out of range or its fragment is not built yet. The title
     * is the group fragment's own mode name or else the mode-name map entry for the vision mode.
     * Buttons are added only when the fragment supplies a click listener and a right drawable, and
     * a left drawable is added only after the right one. A value of -1 means none for drawables
     * and description resources, and both buttons share one listener.
     */
    private void setActionbarElements(int pos) {
        if (dataList.size() <= pos || fragmentList.size() <= pos || fragmentList.get(pos) == null) {
            return;
        }

        actionBarCallback.clearTitle();
        actionBarCallback.clearButtonItems();

        if (fragmentList.get(pos) instanceof ShoppingSPayGroupSimpleViewFragment) {
            actionBarCallback.setTitle(dataList.get(pos).getModeName());
        } else {
            actionBarCallback.setTitle(TipsMap.getModeName(mContext, dataList.get(pos).getVisionMode()));
        }

        int drawableRight = fragmentList.get(pos).getActionBarDrawableRight();
        int drawableLeft = fragmentList.get(pos).getActionBarDrawableLeft();
        int descriptionLeft = fragmentList.get(pos).getActionBarDescriptionLeft();
        int descriptionRight = fragmentList.get(pos).getActionBarDescriptionRight();
        View.OnClickListener clickListener = fragmentList.get(pos).getActionBarClickListener();

        if (clickListener != null) {
            if (drawableRight != -1) {
                String descriptionR = null;
                String descriptionL = null;

                if (descriptionRight != -1) {
                    descriptionR = mContext.getString(descriptionRight);
                }

                actionBarCallback.addActionButtonItem(drawableRight, descriptionR, clickListener);
                if (drawableLeft != -1) {
                    if (descriptionLeft != -1) {
                        descriptionL = mContext.getString(descriptionLeft);

                    }
                    actionBarCallback.addActionButtonItem(drawableLeft, descriptionL, clickListener);
                }
            }
        }

        // An expanded fragment gets full title alpha and visible custom views; a collapsed one
        // gets alpha 0 and hidden custom views.
        if (fragmentList.get(pos).isExpanded()) {
            actionBarCallback.setAlphaText(1);
            actionBarCallback.setVisibilityCustoms(true);
        } else {
            actionBarCallback.setAlphaText(0);
            actionBarCallback.setVisibilityCustoms(false);
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    public ArrayList<BaseModeData> getDataList() {
        return dataList;
    }

    @Override
    public Fragment getItem(int pos) {
        Log.d(TAG, "getItem: " + pos);

        // A new fragment is built every time the pager asks, so data replaced in dataList takes
        // effect here; an unmapped mode makes the factory throw.
        BaseSimpleViewFragment fragment = SimpleViewFragmentFactory.getSimpleViewFragment(dataList.get(pos), lensCardSimpleViewInfo, fragmentCallback, actionBarCallback);

        // Padding with nulls lets set(pos) work when pages are requested out of order; for
        // example, position 2 requested first gives [null, null, fragment].
        while (fragmentList.size() <= pos) {
            fragmentList.add(null);
        }
        fragmentList.set(pos, fragment);
        // The action bar is refreshed from position 0 whichever page was built, and this does
        // nothing until position 0 exists.
        setActionbarElements(0);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        Log.d(TAG, "getItemPosition: " + object.getClass().getSimpleName());

        // Padding keeps get(indexOfUpdatedItem) within range.
        while (fragmentList.size() <= indexOfUpdatedItem) {
            fragmentList.add(null);
        }

        // A fragment not in the list, or the one at indexOfUpdatedItem, gets POSITION_NONE, so the
        // pager drops and recreates it; any other known fragment stays in place.
        if (fragmentList.contains(object)) {
            Log.d(TAG, "contains: " + object.getClass().getSimpleName());
            final BaseSimpleViewFragment fragment = fragmentList.get(indexOfUpdatedItem);
            if (fragment != null && fragment.equals(object)) {
                Log.d(TAG, "changed : " + indexOfUpdatedItem);
                return POSITION_NONE;
            }
        } else {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    /**
     * fragmentList keeps its entries here; getItem overwrites each position as it is rebuilt.
     */
    public void initItem(ArrayList<BaseModeData> modeDataList) {
        Log.d(TAG, "initItem");
        dataList.clear();
        dataList.addAll(modeDataList);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.d(TAG, "instantiateItem: " + position);
        return super.instantiateItem(container, position);
    }

    /**
     * Forwards the back event to the fragment at pos and returns whether that fragment handled it.
     * It returns false when nothing has been built or pos is negative; otherwise pos must refer to
     * a built fragment.
     */
    public boolean onBackPressed(int pos) {
        Log.d(TAG, "onBackPressed in");
        if (fragmentList.size() > 0 && pos >= 0) {
            BaseSimpleViewFragment fragment = fragmentList.get(pos);
            Log.d(TAG, "onBackPressed: " + fragment.getClass().getSimpleName());
            return fragment.onBackPressed();
        }

        return false;
    }

    public void onConfigurationChanged(int pos) {
        Log.d(TAG, "onConfigurationChanged");
        setActionbarElements(pos);
    }

    /**
     * Removes every BaseSimpleViewFragment held by the fragment manager in one transaction, and
     * commitAllowingStateLoss lets this run after the host's state has been saved.
     */
    public void onDestroy() {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseSimpleViewFragment) {
                    Log.d(TAG, "remove: " + fragment.getClass().getSimpleName());
                    ft.remove(fragment);
                }
            }
            ft.commitAllowingStateLoss();
        }
    }

    public void setSelectedMode(int selectedMode) {
        Log.d(TAG, "set selected mode : " + selectedMode);
        this.selectedMode = selectedMode;
    }

    /**
     * Keeps only the page whose vision mode matches selectedMode, and sets indexOfUpdatedItem to
     * that page's index in the incoming set. Example: modes [4, 8] with selectedMode 8 leave
     * dataList holding the mode 8 item and set indexOfUpdatedItem to 1.
     */
    public void updateItem(ArrayList<BaseModeData> dataSet, int selectedPos) {
        if (dataList == null || dataSet == null) {
            return;
        }

        Log.d(TAG, "updateItem");
        dataList.clear();
        indexOfUpdatedItem = findTargetIndex(dataSet, selectedMode);
        Log.d(TAG, "targetIndex: " + indexOfUpdatedItem);

        // findTargetIndex returns 0 for an empty set, so this check is what stops get from running
        // on it and leaves dataList empty.
        if (indexOfUpdatedItem < dataSet.size()) {
            dataList.add(dataSet.get(indexOfUpdatedItem));
        }
        notifyDataSetChanged();
    }

}
