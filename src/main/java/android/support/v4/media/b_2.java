package android.support.v4.media;

/**
 * A callback merged by the shrinker from several roles, chosen by kind; e is the object it acts for
 * (androidx.core.util.j_2 for kind 11, a MediaBrowserServiceCompat for kind 5, a pager adapter for kind 23).
 */
public final class b_2 implements Runnable {
    public final Object e;
    public final int kind;

    public b_2(Object target, int kind) {
        this.e = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // No caller runs any role yet (nothing constructs j_2's kind-1 role, the one that schedules kind 11).
        throw new IllegalStateException("b_2 kind " + kind + " has no action for " + e);
    }
}
