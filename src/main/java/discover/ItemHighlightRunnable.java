package discover;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.main.setting.view.SettingsDiscoverSubActivity;

/**
 * Shows the Discover settings item that a settings search pointed at: step 0 scrolls the list to
 * it, step 1 shows the row pressed (a ripple from its centre) for a few seconds.
 */
public final class ItemHighlightRunnable implements Runnable {
    private static final long PRESSED_MS = 4900L;

    public final SettingsDiscoverSubActivity.DiscoverSettingsFragment fragment;
    public final int position;
    public final int step;

    public ItemHighlightRunnable(SettingsDiscoverSubActivity.DiscoverSettingsFragment fragment, int position, int step) {
        this.fragment = fragment;
        this.position = position;
        this.step = step;
    }

    @Override
    public void run() {
        RecyclerView listView = fragment.getListView();
        if (listView == null) {
            return;
        }
        if (step == 0) {
            listView.smoothScrollToPosition(position);
            return;
        }
        RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            Log.w("SettingsDiscoverSubActivity", "viewHolder is null");
            return;
        }
        View view = holder.itemView;
        if (view.getBackground() != null) {
            view.getBackground().setHotspot(view.getWidth() / 2f, view.getHeight() / 2f);
        }
        view.setPressed(true);
        view.postDelayed(() -> view.setPressed(false), PRESSED_MS);
    }
}
