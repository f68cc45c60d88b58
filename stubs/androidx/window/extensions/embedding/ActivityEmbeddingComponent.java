// Stand-in for androidx.window.extensions.embedding.ActivityEmbeddingComponent (device-side window
// extensions): a device without activity embedding embeds nothing and reports no splits; the callback
// is kept and given the current (empty) split list.
package androidx.window.extensions.embedding;

import android.app.Activity;

import androidx.window.extensions.core.util.function.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ActivityEmbeddingComponent {
    private final List<SplitInfo> splits = new ArrayList<>();
    private Consumer<List<SplitInfo>> splitInfoCallback;

    public boolean isActivityEmbedded(Activity activity) {
        for (SplitInfo split : splits) {
            if (split.getPrimaryActivityStack().getActivities().contains(activity)
                    || split.getSecondaryActivityStack().getActivities().contains(activity)) {
                return true;
            }
        }
        return false;
    }

    public void setSplitInfoCallback(Consumer<List<SplitInfo>> consumer) {
        splitInfoCallback = consumer;
        consumer.accept(new ArrayList<>(splits));
    }
}
