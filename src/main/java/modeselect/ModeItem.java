package modeselect;

/**
 * One mode of the widget's mode list (codes 1 to 8, see WidgetHelper) and whether it is ticked.
 */
public class ModeItem {
    private final int mode;
    private boolean checked;

    public ModeItem(int mode, boolean checked) {
        this.mode = mode;
        this.checked = checked;
    }

    public int getMode() {
        return mode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
