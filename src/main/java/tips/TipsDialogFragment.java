/*
 * Shows a dialog listing tips for the lens and accessibility modes the device supports.
 * onCreateView collects the supported modes from ModesSelection and fills a TipsAdapter with the
 * lens modes, then a 10000 header entry when both groups are present, then the accessibility
 * modes, plus one TipItem per entry. onStart and onConfigurationChanged size and position the
 * dialog window through updateDialogLayout, which needs rootView and the dialog to exist already.
 * show and onDismiss set and clear UiHelper.INSTANCE.isPaused, and onDismiss also runs
 * dismissListener when one is set.
 */
package tips;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.display.DisplayInfo;
import app.imageactivity.UiHelper;
import app.ui.clicks.ClickDispatcher;
import app.vision.feature.VisionFeatureConfig;

import callback.ActionCallback;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import guide.TipItem;
import modes.ModesSelection;

/**
 * DialogFragment that introduces how to use the lens modes and accessibility modes
 */
public class TipsDialogFragment extends DialogFragment {
    public static final int DEFAULT_STYLE = 0;
    // View of layout
    public View rootView;
    // Content layout in dialog
    public RelativeLayout contentsLayout;
    // RecyclerView for managing tips
    public RecyclerView recyclerView;
    // Interface of dismiss event
    public ActionCallback dismissListener = null;

    @Override // androidx.fragment.app.DialogFragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default dialog theme;
        // setStyle must run before the dialog is created, hence onCreate.
        setStyle(1, 0);
    }

    @Override // androidx.fragment.app.DialogFragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a clone themed with R.style.CustomTabLayout applies that style to the
        // dialog layout without changing the activity's inflater.
        LayoutInflater customInflater = inflater.cloneInContext(
                new ContextThemeWrapper(getActivity(), R.style.CustomTabLayout));

        rootView = customInflater.inflate(R.layout.tips_dialog, container, false);

        contentsLayout = rootView.findViewById(R.id.tips_contents);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        TipsAdapter tipsAdapter = new TipsAdapter();

        // The adapter's lists are created here and filled below; because the adapter is attached
        // before filling, the notifyDataSetChanged call afterwards is what shows the rows.
        tipsAdapter.modeIds = new ArrayList();
        tipsAdapter.guideItems = new ArrayList();

        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        recyclerView.setAdapter(tipsAdapter);

        // LensMode
        ArrayList lensModeList = new ArrayList();
        // Only the first three LENS_MODES and the first four ACCESSIBILITY_MODES entries are
        // checked, each kept only if isModeSupported accepts it with SUPPORT_FLAGS, in array
        // order.
        for (int i = 0; i < 3; ++i) {
            if (com.bumptech.glide.VisionModeChecks.isModeSupported(
                    ModesSelection.LENS_MODES[i], ModesSelection.SUPPORT_FLAGS)) {
                lensModeList.add(ModesSelection.LENS_MODES[i]);
            }
        }
        // AccessibilityMode
        ArrayList accessibilityModeList = new ArrayList();
        for (int i = 0; i < 4; ++i) {
            if (com.bumptech.glide.VisionModeChecks.isModeSupported(
                    ModesSelection.ACCESSIBILITY_MODES[i], ModesSelection.SUPPORT_FLAGS)) {
                accessibilityModeList.add(ModesSelection.ACCESSIBILITY_MODES[i]);
            }
        }

        // model ID Guide List Item mapping unit
        if (!lensModeList.isEmpty()) {
            // The 10000 header goes only between two non-empty groups: lens [x] with accessibility
            // [a, b] gives [x, 10000, a, b], an empty lens list gives just [a, b], and an empty
            // accessibility list gives [x].
            tipsAdapter.modeIds.addAll(lensModeList);
            if (!accessibilityModeList.isEmpty()) {
                tipsAdapter.modeIds.add(10000);
            }
        }
        Log.i("a", "lens modes: " + lensModeList.toString());
        Log.i("a", "accessibility modes: " + accessibilityModeList.toString());
        tipsAdapter.modeIds.addAll(accessibilityModeList);
        // Each id, including the header, maps to one TipItem in the same order, so guideItems
        // stays aligned with modeIds as TipsAdapter requires.
        List collect = (List) tipsAdapter.modeIds.stream().map(mode -> TipItem.forMode((int) mode)).collect(Collectors.toList());
        tipsAdapter.guideItems.addAll(collect);
        Log.i("a", "guideList : " + collect.size());
        Log.i("a", "modeList : " + tipsAdapter.modeIds.size());

        tipsAdapter.notifyDataSetChanged();

        // Listener of close button
        ImageView closeButton = rootView.findViewById(R.id.tips_close_button);
        // Clicks on the close button go to ClickDispatcher, which is given this fragment.
        closeButton.setOnClickListener(new ClickDispatcher(this, 9));

        return rootView;
    }

    @Override // androidx.fragment.app.DialogFragment
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The paused flag is raised only after the dialog is shown, and onDismiss clears it.
        UiHelper.INSTANCE.isPaused = true;
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        UiHelper.INSTANCE.isPaused = false;
        // dismissListener is optional; it is read once into a local before the null check.
        ActionCallback actionCallback = this.dismissListener;
        if (actionCallback != null) {
            actionCallback.onAction();
        }
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Display size and rotation may have changed, so the window is resized and the rows are
        // rebound.
        updateDialogLayout();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its attributes can be set here.
        updateDialogLayout();
    }

    /**
     * Update Dialog layout
     */
    public void updateDialogLayout() {
        Log.d("c", "setDialogLayout");
        // The application context is preferred for the display lookup when it is available;
        // otherwise the view's context is used.
        Context context = rootView.getContext();
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        } else {
            Log.w("c", "setDialogLayout, application context is not available.");
        }

        // "display" is Context.DISPLAY_SERVICE and 0 is Display.DEFAULT_DISPLAY; without a
        // display, the window is left unchanged.
        Display defaultDisplay = ((DisplayManager) context.getSystemService(
                "display")).getDisplay(0);
        if (defaultDisplay == null) {
            Log.i("c", "setDialogLayout, get display is null");
            return;
        }

        Point displaySize = new Point();
        defaultDisplay.getSize(displaySize);

        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        int rotation = DisplayInfo.getDisplayRotation(getContext());
        // Rotations 0 and 2 count as landscape here; 1 and 3 do not.
        boolean isLandscape = rotation == 0 || rotation == 2;

        // set maximum size of dialog
        int maxDialogWidth = FileUtil.dpToPx(360);
        int horizontalMargin = FileUtil.dpToPx(30);
        int verticalMargin = FileUtil.dpToPx(16);
        // The height leaves verticalMargin above and below, so a 2000 px tall display with a 48 px
        // margin gives 1904 px.
        int maxDialogHeight = displaySize.y - (verticalMargin * 2);
        int navigationBarHeight = ScreenUiUtils.getNavigationBarHeight(context, false);

        // Tablets and wide foldables keep the 360 dp width; on SDK versions above
        // UPSIDE_DOWN_CAKE, their non-landscape height also drops the navigation bar height, and
        // tablets lose a further 3 dp.
        if (DisplayInfo.isTablet()) {
            lp.width = maxDialogWidth;
            if (isLandscape) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                lp.height = maxDialogHeight - navigationBarHeight - FileUtil.dpToPx(3);
            } else {
                lp.height = maxDialogHeight;
            }

        } else if (DisplayInfo.isFoldableWide()) {
            lp.width = maxDialogWidth;
            if (isLandscape) {
                // Wide foldables in landscape use 80 percent of the display height, so 0.8 × 1800
                // = 1440 px.
                lp.height = (int) (displaySize.y * 0.8f);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                lp.height = maxDialogHeight - navigationBarHeight;
            } else {
                lp.height = maxDialogHeight;
            }

        } else {
            // On other devices in landscape, the width is the smaller of the display width minus
            // both side margins and the 360 dp cap; 700 px minus 2 × 90 px gives 520 px when that
            // is below the cap.
            if (isLandscape) {
                maxDialogWidth = Math.min(displaySize.x - (horizontalMargin * 2), maxDialogWidth);
            }

            lp.width = maxDialogWidth;
            if (isLandscape) {
                // Landscape height wraps content when VisionFeatureConfig reports disabled, and
                // otherwise takes 80 percent of the display height.
                if (VisionFeatureConfig.isDisabled()) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    lp.height = (int) (displaySize.y * 0.8f);
                }
            } else {
                lp.height = maxDialogHeight;
            }
        }

        // Changes to lp take effect on the window only through setAttributes.
        getDialog().getWindow().setAttributes(lp);
        // A transparent background with zero inset replaces the default dialog window background.
        getDialog().getWindow().setBackgroundDrawable(
                new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 0));
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // SearchKeyListener returns true only for the search key, so only that key is consumed
        // while the dialog is shown.
        getDialog().setOnKeyListener(new SearchKeyListener());

        // default padding of contents in dialog
        int defaultTopPadding = FileUtil.dpToPx(25);
        int defaultHorizontalPadding = FileUtil.dpToPx(24);
        int scrollbarMargin;
        try {
            scrollbarMargin = FileUtil.dpToPx(20);
        } catch (Resources.NotFoundException e) {
            scrollbarMargin = FileUtil.dpToPx(20);
        }
        // The trailing side (left in right-to-left locales, right otherwise) gets the horizontal
        // padding minus scrollbarMargin, 24 dp - 20 dp = 4 dp, while the other side keeps 24 dp.
        if (ScreenUiUtils.isRightToLeftLocale()) {
            contentsLayout.setPadding(
                    defaultHorizontalPadding - scrollbarMargin,
                    defaultTopPadding,
                    defaultHorizontalPadding,
                    defaultTopPadding);
        } else {
            contentsLayout.setPadding(
                    defaultHorizontalPadding,
                    defaultTopPadding,
                    defaultHorizontalPadding - scrollbarMargin,
                    defaultTopPadding);
        }
    }
}
