/*
 * Clears the pendingUpdate field of the held viImageActivity when a Boolean result is delivered.
 * Both switch branches do the same thing, so neither the getMode value nor the result's content
 * changes the outcome.
 */
package app.imageactivity;

import com.samsung.android.visionintelligence.viImageActivity;

import java.util.function.Consumer;

/**
 * Clears the pending update of viImageActivity when a Boolean result arrives.
 */
public final class ActivityConsumer implements Consumer {

    public final viImageActivity activity;
    public final int getMode;
    public ActivityConsumer(viImageActivity imageActivity, int mode) {
        this.getMode = mode;
        this.activity = imageActivity;
    }

    @Override
    public final void accept(Object o) {
        viImageActivity activity = this.activity;
        int getMode = this.getMode;
        Boolean result = (Boolean) o;
        switch(getMode){
            case 0:
                activity.pendingUpdate = null;
            break;

            default:
                activity.pendingUpdate = null;
        }
    }
}
