package modeselect;

/** Told when the user ticks or unticks the mode at a position of the list. */
public interface ModeSelectListener {
    void onModeChanged(int position, boolean isChecked);
}
