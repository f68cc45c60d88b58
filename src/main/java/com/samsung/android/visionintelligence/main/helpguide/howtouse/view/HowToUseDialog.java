/*
 * Shows the how-to-use help as a dialog fragment holding a vertical RecyclerView backed by
 * HowToUseAdapter, filled from the lens and accessibility mode lists that TipsMap provides.
 * onCreateView inflates a themed layout and wires the close button, and onStart and
 * onConfigurationChanged size the window from the display. Closing asks the IARCallback, if one
 * was set, to request a scan, while show and onDismiss toggle UiHelper.INSTANCE.isPaused.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IARCallback;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.TipsMap;

public class HowToUseDialog extends DialogFragment {

    private static final String TAG = HowToUseDialog.class.getSimpleName();
    private View mainView;
    private RecyclerView recyclerView;
    private TextView howtouse;

    private IARCallback mAR = null;

    /**
     * Tablets get 480 by 646 dp. Orientation 0 or 2 takes the full screen width and 646 dp of
     * height, and any other orientation takes 360 dp of width and the full screen height. Example:
     * orientation 0 on a 1080 by 2220 pixel screen at density 3 gives 1080 by 1938 pixels.
     */
    private void setDialogLayout() {
        Log.d(TAG, "setDialogLayout");

        ViewGroup.LayoutParams params;
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        params = getDialog().getWindow().getAttributes();
        if (DisplayInfo.isTablet()) {
            params.width = getDPtoFixel(480);
            params.height = getDPtoFixel(646);
        } else if (DisplayInfo.getDeviceOrientation(getContext()) == 0
                || DisplayInfo.getDeviceOrientation(getContext()) == 2) {
            params.width = size.x;
            params.height = getDPtoFixel(646);
        } else  {
            params.width = getDPtoFixel(360);
            params.height = size.y;
        }
        setSizeForLowResolution(params, size);

        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
    }

    /**
     * Caps each dimension at the screen size, so a dp size larger than the screen cannot push the
     * window past it. Example: at density 2 on a 720 by 1280 screen, 646 dp is 1292 pixels, which
     * is cut to 1280.
     */
    private void setSizeForLowResolution(ViewGroup.LayoutParams params, Point size) {
        if (params.width >= size.x) {
            params.width = size.x;
        }
        if (params.height >= size.y) {
            params.height = size.y;
        }
    }

    /**
     * Converts dp to pixels with the current display density, truncating toward zero; at density
     * 2.5, 360 dp gives 900.
     */
    public int getDPtoFixel(int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Runs on every dismissal of the dialog and requests a scan when a callback is set, the
        // same as the close button. The fragment manager check skips dismiss once the fragment is
        // detached.
        getDialog().setOnDismissListener((dialog)-> {
            if (getFragmentManager() != null) {
                dismiss();
            }
            if(mAR != null) {
                mAR.requestScan();
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientation or screen size may have changed, which can change which branch of
        // setDialogLayout applies. This step relies on onCreateView having set mainView.
        setDialogLayout();

        mainView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.help_popup_bg));
        TextView title = mainView.findViewById(R.id.close_button);
        title.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.closebutton));
        // Rebinding every row lets the rows pick up resources for the new configuration. The null
        // checks cover a list with no adapter.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        setTextColor();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflating through an inflater cloned onto Theme_App makes the layout use that theme
        // rather than the host activity's theme.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.Theme_App);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View view = localInflater.inflate(R.layout.activity_help_dialog_layout, container, false);
        mainView = view;
        mainView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.help_popup_bg));

        recyclerView = view.findViewById(R.id.how_to_use_rec);
        final HowToUseAdapter adapter = new HowToUseAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The adapter receives its rows only here; onConfigurationChanged later just rebinds them.
        adapter.updateItem(TipsMap.getHowtoUseLensMap(getContext()), TipsMap.getHowtoUseAccessibilityMap(getContext()));

        TextView title = view.findViewById(R.id.close_button);
        title.setOnClickListener((v)-> {
                if (getFragmentManager() != null) {
                    dismiss();
                }
                if(mAR != null) {
                    mAR.requestScan();
                }
        });

        howtouse = view.findViewById(R.id.how_to_use);
        setTextColor();

        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sizing waits until onStart because setDialogLayout reads getDialog().getWindow(), and
        // the dialog exists by then.
        setDialogLayout();
    }

    /** While the dialog shows, UiHelper.INSTANCE.isPaused holds off the terms dialog. */
    @Override
    public void show(@NonNull androidx.fragment.app.FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        app.imageactivity.UiHelper.INSTANCE.isPaused = true;
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        app.imageactivity.UiHelper.INSTANCE.isPaused = false;
    }

    /**
     * With no callback set, closing the dialog requests no scan.
     */
    public void setARcallback(IARCallback callback) {
        mAR = callback;
    }

    public void setTextColor(){
        if(howtouse!=null){
            howtouse.setTextColor(ContextCompat.getColor(getContext(), R.color.color_default));
        }
    }
}
