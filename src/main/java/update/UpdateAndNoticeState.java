/*
 * Immutable result of an update check: whether an update is available or required, whether its
 * popup is suppressed, and the notices.
 */
package update;

import java.util.List;

public final class UpdateAndNoticeState {
    public final boolean updatesAvailable;
    public final boolean updatesRequired;
    public final boolean notShowUpdatesPopup;
    /**
     * The list is stored as given, not copied.
     */
    public final List notices;

    public UpdateAndNoticeState(boolean updatesAvailable, boolean updatesRequired, boolean notShowUpdatesPopup, List notices) {
        this.updatesAvailable = updatesAvailable;
        this.updatesRequired = updatesRequired;
        this.notShowUpdatesPopup = notShowUpdatesPopup;
        this.notices = notices;
    }
}
