/*
 * Copies one busy flag onto each LensCardItem it is given through forEach, as setLoading does for
 * every loaded card.
 */
package app.lens.results;

import androidx.databinding.ObservableBoolean;

import java.util.function.Consumer;

public final class ItemFlagSetter implements Consumer {
    public final boolean flag;

    public ItemFlagSetter(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void accept(Object value) {
        LensCardItem item = (LensCardItem) value;
        ObservableBoolean current = item.busy;
        boolean flag = this.flag;
        // A card with no busy holder gets a new one; an existing holder is set so bound views are
        // notified.
        if (current == null) {
            item.busy = new ObservableBoolean(flag);
        } else {
            current.set(flag);
        }
    }
}
