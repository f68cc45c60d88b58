/*
 * One entry of a mode selector: it inflates mode_button, labels its button with modeName, and
 * exposes scale, horizontal offset and text appearance controls that a selector calls while the
 * user scrolls. Only the (Context, int, int, String) constructor sets index, mode and modeName;
 * the layout constructors leave -1, -1 and "". The step methods move the view a fixed amount per
 * call and clamp at a limit, so repeated calls animate it. The AtOnce and size methods jump
 * straight to the target.
 */
package com.samsung.android.visionintelligence.main.ui.modeSelector;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.FileUtil;

import app.layout.BottomSheetHelper;

public class ModeButtonView extends FrameLayout {
    public final int index;
    public final String modeName;
    public final int mode;

    public Button modeButton;
    public View contentView;
    public boolean touching;

    public ModeButtonView(Context context) {
        super(context);
        index = -1;
        mode = -1;
        modeName = "";
        initView();
    }

    public ModeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        index = -1;
        mode = -1;
        modeName = "";
        initView();
    }

    public ModeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        index = -1;
        mode = -1;
        modeName = "";
        initView();
    }

    public ModeButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        index = -1;
        mode = -1;
        modeName = "";
        initView();
    }

    public ModeButtonView(Context context, int index, int mode, String modeName) {
        super(context);
        this.index = index;
        this.mode = mode;
        this.modeName = modeName;
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The view is inflated with attachToRoot false and then added, so contentView is the
        // inflated root rather than this frame.
        contentView = inflater.inflate(R.layout.mode_button, this, false);
        addView(contentView);
        setClickable(true);
        setFocusable(false);

        modeButton = contentView.findViewById(R.id.mode_button_text);
        if (modeButton != null) {
            modeButton.setText(modeName);
            // (The device's "show button shapes" outline has no platform equivalent.)
        }
    }

    // getter
    public int getIndex() {
        return index;
    }

    public boolean getIsTouching() {
        return touching;
    }

    public int getMode() {
        return mode;
    }

    public String getModeName() {
        return modeName;
    }

    public TextView getTextView() {
        return modeButton;
    }

    // setter
    public void setIsTouching(boolean isTouching) {
        touching = isTouching;
    }

    public void setModeNameColor(boolean isMode, boolean isSmall) {
        if (modeButton == null) return;

        int modeStyle;
        if (isMode) {
            // show_button_background is read from system settings with a default of 0; any nonzero
            // value selects the highlight style for the current mode.
            int status = Settings.System.getInt(modeButton.getContext().getContentResolver(), "show_button_background", 0);
            if (status != 0) {
                modeStyle = R.style.mode_button_name_centered_highlight_buttons_on;
            } else {
                modeStyle = R.style.mode_button_name_centered;
            }
        } else {
            // An isSmall of true picks the black style and false the white one; the size methods
            // pass bottom sheet card visibility as isSmall.
            if (isSmall) {
                modeStyle = R.style.mode_button_name_default_black;
            } else {
                modeStyle = R.style.mode_button_name_default_white;
            }
        }
        modeButton.setTextAppearance(modeStyle);
    }

    public void setModeNamePosition(int mode) {
        if (modeButton == null || mode == 0) return;
        // The argument shadows the mode field and is compared with index. Entries before it shift
        // left, entries after it shift right, and the matching entry returns to 0. A mode of 0
        // leaves every entry untouched.
        boolean beforeAnimate = index < mode;
        boolean afterAnimate = index > mode;

        float tranX = getTranslationX();
        float start = 0;
        float end = FileUtil.dpToPx(15);
        // Each call moves one eighth of 15 dp. If dpToPx(15) gives 45 px, the step is 5.625 px,
        // and an entry starting at 0 reaches the -45 or 45 clamp after eight calls.
        float step = (end - start) / 8;

        float newValue = tranX;
        if (beforeAnimate) {
            newValue = tranX - step;
            if (newValue < -end) {
                newValue = -end;
            }
        } else if (afterAnimate) {
            newValue = tranX + step;
            if (newValue > end) {
                newValue = end;
            }
        } else if (tranX != 0) {
            newValue = 0;
        } else {
            return;
        }

        setTranslationX(newValue);
    }

    public void setModeNamePositionAtOnce(int mode) {
        if (modeButton == null || mode == 0) return;
        boolean beforeAnimate = index < mode;
        boolean afterAnimate = index > mode;

        float tranX = getTranslationX();
        float end = FileUtil.dpToPx(15);

        float newValue;
        // Same targets as setModeNamePosition, reached in one call instead of eight.
        if (beforeAnimate) {
            newValue = -end;
        } else if (afterAnimate) {
            newValue = end;
        } else if (tranX != 0) {
            newValue = 0;
        } else {
            return;
        }

        setTranslationX(newValue);
    }

    public void setModeNameSize(boolean isMode) {
        if (modeButton == null) return;

        // Entries that are not current are drawn at 0.786 of full size; scaling the whole frame
        // also scales its button.
        float scale = 0.786f;
        if (isMode) {
            scale = 1.0f;
        }

        setScaleX(scale);
        setScaleY(scale);

        // Card visibility decides between the black and white styles for entries that are not
        // current.
        boolean isSmall = BottomSheetHelper.getInstance().isCardVisible();
        setModeNameColor(isMode, isSmall);
    }

    public void setModeNameSizeOnScrollChanged(boolean isMode, boolean isTouching) {
        if (modeButton == null) return;

        float newValue = getScaleX();
        if (isMode) {
            // While touching, the scale jumps straight to the target. Otherwise each call moves
            // 0.0535 toward it and clamps, so going from 0.786 to 1.0 takes about four calls (4 ×
            // 0.0535 = 0.214).
            if (isTouching) {
                newValue = 1.0f;
            } else {
                newValue += 0.053499997f;
                if (newValue > 1) {
                    newValue = 1;
                }
            }
        } else {
            if (isTouching) {
                newValue = 0.786f;
            } else {
                newValue -= 0.053499997f;
                if (newValue < 0.786f) {
                    newValue = 0.786f;
                }
            }
        }

        setScaleX(newValue);
        setScaleY(newValue);

        boolean isSmall = BottomSheetHelper.getInstance().isCardVisible();
        setModeNameColor(isMode, isSmall);
    }
}
