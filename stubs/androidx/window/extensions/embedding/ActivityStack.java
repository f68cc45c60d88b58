// Stand-in for androidx.window.extensions.embedding.ActivityStack (device-side window extensions): the
// activities of one side of a split, as the device reports them.
package androidx.window.extensions.embedding;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private final List<Activity> activities;
    private final boolean empty;

    public ActivityStack(List<Activity> activities, boolean isEmpty) {
        this.activities = new ArrayList<>(activities);
        this.empty = isEmpty;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public boolean isEmpty() {
        return empty;
    }
}
