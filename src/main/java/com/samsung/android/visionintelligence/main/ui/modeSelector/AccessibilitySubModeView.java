/*
 * Row of up to four accessibility sub-mode buttons that tracks one selected mode and reports
 * changes to a ModeSelectorListener. A click, from a touch or from changeModeByGesture, updates
 * the selected mode and title and refocuses the buttons. It then sends the previous, selected and
 * changed events around storing the mode in ModePreferences, and only afterwards commits the
 * selection. refreshViewStatus shows or hides each button by CscModeSupport availability, then
 * gives the row a fixed centred width if the supported buttons fit beside the gallery button, or
 * wrap-content otherwise. onDetachedFromWindow empties the button list, after which gesture
 * navigation and focus refresh do nothing.
 */
package com.samsung.android.visionintelligence.main.ui.modeSelector;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.feature.csc.CscModeSupport;

import preferences.ModePreferences;

import java.util.ArrayList;

public class AccessibilitySubModeView extends LinearLayout {

    private LinearLayout container = null;

    private AccessibilitySubModeButton sceneDescriberButton;
    private AccessibilitySubModeButton objectIdentifierButton;
    private AccessibilitySubModeButton textReaderButton;
    private AccessibilitySubModeButton colorDetectorButton;
    /**
     * Buttons in navigation order: scene describer, object identifier, text reader, color
     * detector. changeModeByGesture steps through this order, not through the numeric mode codes.
     */
    private ArrayList<AccessibilitySubModeButton> buttons;
    /**
     * Mode being chosen now; committedMode keeps the previous choice until the end of a click, so
     * listeners receive both the old and the new mode.
     */
    private int selectedMode = 0;
    private String selectedTitle;
    private int committedMode = 0;
    private String committedTitle;
    private ModeSelectorListener listener = null;
    /**
     * A view that is not a sub-mode button leaves the selected mode unchanged, but the listener
     * events and the preference write still run with the current values.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof AccessibilitySubModeButton) {
                if (v.equals(sceneDescriberButton)) {
                    selectedMode = 9016;
                    selectedTitle = getResources().getString(
                            R.string.setting_scene_describer_title);
                } else if (v.equals(objectIdentifierButton)) {
                    selectedMode = 9017;
                    selectedTitle = getResources().getString(
                            R.string.setting_object_identifier_title);
                } else if (v.equals(textReaderButton)) {
                    selectedMode = 9020;
                    selectedTitle = getResources().getString(
                            R.string.setting_text_reader_title);
                } else if (v.equals(colorDetectorButton)) {
                    selectedMode = 9019;
                    selectedTitle = getResources().getString(
                            R.string.setting_color_detector_title);
                }
                refreshModeColorStatus(selectedMode);
            }

            // Sends the committed mode, which at this point still holds the previous selection.
            notifyPreviousModeSelected();

            notifyModeSelected();
            ModePreferences.getInstance().setMode(getContext(), selectedMode);

            notifyModeChanged();

            // Committing last keeps committedMode one click behind during all three notifications.
            committedMode = selectedMode;
            committedTitle = selectedTitle;
        }
    };

    /**
     * Each notify helper does nothing until setModeSelectorListener has supplied a listener.
     */
    private void notifyModeSelected() {
        if (listener != null) {
            listener.onModeSelected(selectedMode, selectedTitle);
        }
    }

    private void notifyModeChanged() {
        if (listener != null) {
            listener.onModeChanged(committedMode, selectedMode, selectedTitle);
        }
    }

    private void notifyPreviousModeSelected() {
        if (listener != null) {
            listener.onPreviousModeSelected(committedMode, committedTitle, true);
        }
    }

    /**
     * The needed width is one button plus two horizontal margins, times the number of supported
     * modes; for example, 200 plus 2 times 10 over 4 modes gives 880. Returns 0 when the mode list
     * is empty or the row would overflow, which the caller reads as a signal to use wrap-content.
     */
    private int calculateButtonsWidth(Context context, Resources resources, int lastResumedDisplay) {
        var modeList = CscModeSupport.getInstance().getSupportedModes();
        if (modeList.size() <= 0) {
            return 0;
        }
        int numberModes = (int) modeList.stream().filter(mode -> isModeSupported(context,
                lastResumedDisplay, mode)).count();

        int buttonResultWidth = (
                resources.getDimensionPixelSize(R.dimen.accessibility_sub_mode_button_width)
                        + resources.getDimensionPixelSize(
                        R.dimen.accessibility_sub_mode_horizontal_margin) * 2) * numberModes;
        int overflowWidth = getOverflowWidth(resources, buttonResultWidth);
        return overflowWidth > 0 ? 0 : buttonResultWidth;
    }

    /**
     * The space left for the row is the screen width minus the gallery button and its start and
     * end margins, and the row needs its own width plus two start margins. A 1080 screen with a
     * 100 gallery button and margins of 40 and 40 leaves 900; an 880 row plus two 16 margins needs
     * 912, so 12 is returned.
     */
    private int getOverflowWidth(Resources resources, int buttonResultWidth) {
        int galleryButtonSize = resources.getDimensionPixelSize(
                DisplayInfo.isTablet() || DisplayInfo.isLargeScreen(getContext())
                        ? R.dimen.gallery_button_size_tablet
                        : R.dimen.gallery_button_size);
        int galleryMarginEnd = resources.getDimensionPixelSize(
                DisplayInfo.isTablet() || DisplayInfo.isLargeScreen(getContext())
                        ? R.dimen.gallery_button_margin_end_tablet
                        : R.dimen.gallery_button_margin_end);

        int modeButtonStartMargin = resources.getDimensionPixelSize(
                R.dimen.accessibility_sub_mode_margin_start);

        int combinedButtonXWidth = buttonResultWidth + modeButtonStartMargin * 2;

        int galleryButtonStartMargin = resources.getDimensionPixelSize(
                R.dimen.gallery_button_margin_start);
        int availableWidthForButtons = DisplayInfo.getScreenWidth() - galleryMarginEnd
                - galleryButtonSize - galleryButtonStartMargin;

        int xOverflowWidth = combinedButtonXWidth - availableWidthForButtons;
        return xOverflowWidth > 0 ? xOverflowWidth : 0;
    }

    public AccessibilitySubModeView(Context context) {
        super(context);
        initViews();
    }

    public AccessibilitySubModeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AccessibilitySubModeView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public AccessibilitySubModeView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        container = (LinearLayout) layoutInflater.inflate(R.layout.accessibility_sub_mode_view,
                this, false);
        if (buttons == null) {
            buttons = new ArrayList<>();
        } else {
            buttons.clear();
        }
        if (container == null) {
            return;
        }
        addView(container);

        // Buttons missing from the inflated layout are skipped below, so the list may hold fewer
        // than four.
        sceneDescriberButton = container.findViewById(
                R.id.accessibility_sub_mode_scene_describer);
        objectIdentifierButton = container.findViewById(
                R.id.accessibility_sub_mode_object_identifier);
        textReaderButton = container.findViewById(R.id.accessibility_sub_mode_text_reader);
        colorDetectorButton = container.findViewById(R.id.accessibility_sub_mode_color_detector);

        if (sceneDescriberButton != null) {
            sceneDescriberButton.setMode(9016);
            buttons.add(sceneDescriberButton);
        }
        if (objectIdentifierButton != null) {
            objectIdentifierButton.setMode(9017);
            buttons.add(objectIdentifierButton);
        }
        if (textReaderButton != null) {
            textReaderButton.setMode(9020);
            buttons.add(textReaderButton);
        }
        if (colorDetectorButton != null) {
            colorDetectorButton.setMode(9019);
            buttons.add(colorDetectorButton);
        }

        // Every button starts unfocused and shares clickListener, which tells them apart by
        // identity.
        buttons.forEach(button -> setupButton(button));
    }

    private static boolean isModeSupported(Context context, int lastResumedDisplay, Integer mode) {
        return CscModeSupport.getInstance().isSupported(context, mode, lastResumedDisplay);
    }

    private void setupButton(AccessibilitySubModeButton button) {
        button.setFocusedStatus(false);
        button.setOnClickListener(clickListener);
    }

    /**
     * For the matching button this also sets selectedMode and its title; an unknown code returns
     * before any title is set. All other buttons are shown unfocused.
     */
    private void updateButtonFocus(int mode, AccessibilitySubModeButton button) {
        if (button.getMode() == mode) {
            button.setFocusedStatus(true);
            selectedMode = mode;
            switch (selectedMode) {
                case 9016:
                    this.selectedTitle = getResources().getString(
                            R.string.setting_scene_describer_title);
                    break;
                case 9017:
                    this.selectedTitle = getResources().getString(
                            R.string.setting_object_identifier_title);
                    break;
                case 9020:
                    this.selectedTitle = getResources().getString(
                            R.string.setting_text_reader_title);
                    break;
                case 9019:
                    this.selectedTitle = getResources().getString(
                            R.string.setting_color_detector_title);
                    break;
                default:
                    return;
            }
        } else {
            button.setFocusedStatus(false);
        }
    }

    /**
     * Only a visible button is given accessibility focus.
     */
    private static void requestButtonFocus(AccessibilitySubModeButton button) {
        if (button != null && button.getVisibility() == VISIBLE) {
            button.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    private static void requestFocusIfMatch(int mode, AccessibilitySubModeButton button) {
        if (button.getMode() == mode) {
            // Posted so the focus request runs after the current message, once the focus status
            // changes have been applied.
            button.post(() -> requestButtonFocus(button));
        }
    }

    private void updateLayoutParams(int lastResumedDisplay) {
        Context context = getContext();
        Resources resources = getResources();
        if (context == null || resources == null) {
            return;
        }

        // The cast requires the parent to be a RelativeLayout, since CENTER_HORIZONTAL is a
        // RelativeLayout rule.
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) this.getLayoutParams();
        int buttonStartMargin = resources.getDimensionPixelSize(
                R.dimen.accessibility_sub_mode_margin_start);
        int buttonEndMargin = resources.getDimensionPixelSize(
                R.dimen.accessibility_sub_mode_margin_end);

        int buttonsWidth = calculateButtonsWidth(context, resources, lastResumedDisplay);
        // When the row fits, it gets a fixed width, centred horizontally, with the start margin on
        // both sides.
        if (buttonsWidth != 0) {
            layoutParams.width = buttonsWidth;
            layoutParams.setMarginStart(buttonStartMargin);
            layoutParams.setMarginEnd(buttonStartMargin);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else {
            int modeSelectorEndMargin;
            // On tablets and large screens the end margin reserves room for the gallery button and
            // its margins, so the row does not run under it.
            modeSelectorEndMargin = (DisplayInfo.isTablet()
                    || DisplayInfo.isLargeScreen(getContext())) ?
                    resources.getDimensionPixelSize(R.dimen.gallery_button_size_tablet)
                            + buttonStartMargin
                            + resources.getDimensionPixelSize(
                            R.dimen.gallery_button_margin_end_tablet) : buttonEndMargin;

            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.setMarginStart(buttonStartMargin);
            layoutParams.setMarginEnd(modeSelectorEndMargin);
            // The rule is removed because an earlier call may have centred the row.
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        }

    }

    public void setModeSelectorListener(ModeSelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Moves to the nearest visible button before or after the selected one and clicks it, which
     * runs the full selection path. There is no wrap-around, so at either end it returns false.
     */
    public boolean changeModeByGesture(boolean directNext) {
        if (buttons == null || buttons.size() == 0) {
            return false;
        }
        int nNextFocusMode = 0;
        int index = 0;
        for (index = 0; index < buttons.size(); index++) {
            if (buttons.get(index).getMode() == selectedMode) {
                break;
            }
        }
        // If selectedMode matches no button, the search starts from the first one.
        if (index >= buttons.size()) {
            index = 0;
        }

        // Find the next visible button in the gesture direction
        if (directNext) {
            // The start index itself is skipped. For example, with the text reader selected at
            // index 2, the object identifier hidden and directNext false, index 1 is passed over
            // and the scene describer at index 0 is clicked.
            nNextFocusMode = index;
            while (nNextFocusMode < buttons.size()) {
                if (nNextFocusMode != index && buttons.get(nNextFocusMode).getVisibility()
                        == View.VISIBLE) {
                    break;
                }
                nNextFocusMode++;
            }
        } else {
            nNextFocusMode = index;
            while (nNextFocusMode >= 0) {
                if (nNextFocusMode != index && buttons.get(nNextFocusMode).getVisibility()
                        == View.VISIBLE) {
                    break;
                }
                nNextFocusMode--;
            }
        }
        // The scan ran off the end without finding a visible button.
        if (nNextFocusMode < 0 || nNextFocusMode >= buttons.size()) {
            return false;
        }
        if (buttons.get(nNextFocusMode).getVisibility() == GONE) {
            return false;
        }
        buttons.get(nNextFocusMode).callOnClick();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Emptying the list rather than nulling it makes later gesture calls return false and lets
        // focus refreshes touch no button.
        if (buttons != null) {
            buttons.clear();
        }
        if (sceneDescriberButton != null) {
            sceneDescriberButton.clear();
        }
        if (objectIdentifierButton != null) {
            objectIdentifierButton.clear();
        }
        if (textReaderButton != null) {
            textReaderButton.clear();
        }
        if (colorDetectorButton != null) {
            colorDetectorButton.clear();
        }
    }

    /**
     * Two passes: all focus states and the selected mode are settled first, then accessibility
     * focus is requested for the matching button.
     */
    public void refreshModeColorStatus(int mode) {
        if (buttons == null) {
            return;
        }
        buttons.forEach(button -> updateButtonFocus(mode, button));
        buttons.forEach(button -> requestFocusIfMatch(mode, button));
    }

    /**
     * Visibility is decided per mode by isAvailable, while the width computed in
     * updateLayoutParams counts modes by isSupported.
     */
    public void refreshViewStatus(int lastResumedDisplay) {
        if (CscModeSupport.getInstance().isAvailable(getContext(),
                9016, lastResumedDisplay)) {
            sceneDescriberButton.setVisibility(VISIBLE);
        } else {
            sceneDescriberButton.setVisibility(GONE);
        }
        if (CscModeSupport.getInstance().isAvailable(getContext(),
                9017, lastResumedDisplay)) {
            objectIdentifierButton.setVisibility(VISIBLE);
        } else {
            objectIdentifierButton.setVisibility(GONE);
        }
        if (CscModeSupport.getInstance().isAvailable(getContext(),
                9020, lastResumedDisplay)) {
            textReaderButton.setVisibility(VISIBLE);
        } else {
            textReaderButton.setVisibility(GONE);
        }
        if (CscModeSupport.getInstance().isAvailable(getContext(),
                9019, lastResumedDisplay)) {
            colorDetectorButton.setVisibility(VISIBLE);
        } else {
            colorDetectorButton.setVisibility(GONE);
        }
        updateLayoutParams(lastResumedDisplay);
    }
}
