// Stand-in for androidx.databinding.ObservableBoolean (data-binding runtime, not served).
package androidx.databinding;

import java.io.Serializable;

/**
 * Not Parcelable here, unlike the library's class.
 */
public class ObservableBoolean extends BaseObservable implements Serializable {
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
