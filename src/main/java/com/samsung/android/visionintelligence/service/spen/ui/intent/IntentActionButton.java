/*
 * A row of action buttons, each tagged with an integer intent type, that reports the tapped
 * button's type to an IntentTypeListener. Two holders, for types 4 and 9013, are bound to views in
 * the inflated layout and start out hidden. setIntentType and setModeArray store their value and
 * then call activateActionButton. That method hides every button, then shows the matching ones, up
 * to maxVisibleButtons. A non-null mode array takes priority over the single intent type.
 * getVisibleButtonList reads visibility back from the layout's direct children rather than from
 * the holders.
 */
package com.samsung.android.visionintelligence.service.spen.ui.intent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.service.spen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class IntentActionButton extends RelativeLayout implements View.OnClickListener {

    private final int maxVisibleButtons = 4;
    private Context context;
    private IntentTypeListener listener;
    /**
     * When this is null, button selection falls back to intentType.
     */
    private int[] modeArray = null;
    /**
     * -1 means no type has been set. With no mode array, activateActionButton shows an
     * invalid-type toast for it.
     */
    private int intentType = -1;
    private LinearLayout buttonLayout;
    private List<ActionButtonHolder> buttons = new ArrayList<>();

    public IntentActionButton(Context context, IntentTypeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.vision_intent_action_button, null);

        buttonLayout = view.findViewById(R.id.image_floating_button_layout);

        addView(view);

        createButtons();
    }

    // A button type of 0 must match exactly; other types are matched as bit flags.
    private boolean matchesIntentType(int actualIntentType, ActionButtonHolder actionButtonHolder) {
        // Bit-flag example: for a holder of type 4, actual type 6 gives 6 & 4 = 4, which matches,
        // while actual type 3 gives 3 & 4 = 0, which does not. Every bit set in the holder's type
        // must also be set in the actual type.
        if (actionButtonHolder.intentType == 0) {
            if (actualIntentType == actionButtonHolder.intentType)
                return true;
        } else {
            if ((actualIntentType & actionButtonHolder.intentType) == actionButtonHolder.intentType)
                return true;
        }
        return false;
    }

    private void createButtons() {
        // findViewById searches this view's children, so this call only works after the inflated
        // view has been added in the constructor.
        buttons.add(new ActionButtonHolder(4, findViewById(R.id.button_text)));
        buttons.add(new ActionButtonHolder(9013, findViewById(R.id.button_image)));

        for (ActionButtonHolder actionButton : buttons) {
            actionButton.button.setOnClickListener(this);
            actionButton.button.setVisibility(GONE);
        }
    }

    public void activateActionButton() {
        // Hiding everything first keeps buttons shown by an earlier call from staying visible when
        // the new selection no longer includes them.
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).button.setVisibility(GONE);
        }

        if (modeArray != null) {
            int visibleCount = 0;

            // Mode entries are compared to holder types with exact equality, not as bit flags.
            // Each -1 entry shows its own toast, and the loop carries on with the remaining
            // entries.
            for (int i = 0; i < modeArray.length; i++) {
                if (modeArray[i] == -1)
                    ToastUtil.showToast(context, R.string.vision_toast_invalid_intent_type);

                else {
                    for (int j = 0; j < buttons.size(); j++) {
                        if (modeArray[i] == buttons.get(j).intentType) {
                            // The pre-increment counts every match, so duplicate entries each use
                            // a slot. Once the count passes maxVisibleButtons, later matches stay
                            // GONE.
                            if (++visibleCount <= maxVisibleButtons)
                                buttons.get(j).button.setVisibility(VISIBLE);
                        }
                    }
                }
            }
        }

        else if (intentType == -1)
            ToastUtil.showToast(context, R.string.vision_toast_invalid_intent_type);

        else {
            // Single-type path: each holder is tested with matchesIntentType in list order, under
            // the same cap.
            int visibleCount = 0;
            for (int i = 0; i < buttons.size(); i++) {
                if (matchesIntentType(intentType, buttons.get(i))) {
                    if (++visibleCount <= maxVisibleButtons)
                        buttons.get(i).button.setVisibility(VISIBLE);
                }
            }
        }
    }

    public List<View> getVisibleButtonList() {
        List<View> visibleButtons = new ArrayList<>();

        // Children are read in layout order and include any visible child of the layout, whether
        // or not it belongs to a holder.
        if (buttonLayout != null) {
            for (int i = 0; i < buttonLayout.getChildCount(); i++) {
                View button = buttonLayout.getChildAt(i);
                if (button != null && button.getVisibility() == VISIBLE)
                    visibleButtons.add(button);
            }
        }

        return visibleButtons;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }

        int count = buttons.size();
        for (int i = 0; i < count; i++) {
            ActionButtonHolder actionButton = buttons.get(i);
            // Buttons are identified by reference. The first holder whose button is the clicked
            // view decides the reported type.
            if (view == actionButton.button) {
                listener.onIntentTypeSelected(actionButton.intentType);
                break;
            }
        }
    }

    /**
     * This only affects which buttons are shown while modeArray is null.
     */
    public void setIntentType(int intentType) {
        this.intentType = intentType;
        activateActionButton();
    }

    /**
     * Passing null switches selection back to the intentType path.
     */
    public void setModeArray(int[] modeArray) {
        this.modeArray = modeArray;
        activateActionButton();
    }

    static class ActionButtonHolder {
        public int intentType;
        public Button button;
        public ActionButtonHolder(int intentType, View button) {
            this.intentType = intentType;
            // The cast throws ClassCastException if the layout view is not a Button.
            this.button = (Button) button;
        }
    }

    public interface IntentTypeListener {
        void onIntentTypeSelected(int intentType);
    }

    /** The action of a button: its intent type code, as matched in activateActionButton. */
    public enum IntentActionType {
        TEXT(4),
        IMAGE(9013);

        public final int code;

        IntentActionType(int code) {
            this.code = code;
        }

        /** The action of a code, or null for a code no button has. */
        public static IntentActionType fromCode(int code) {
            // A linear scan over values(). Both codes are distinct, so at most one constant can
            // match.
            for (IntentActionType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return null;
        }
    }
}
