// Stand-in for the platform's S Pen hover listener interface (the device maker's hidden framework class, not
// served): the binder interface SpenGestureManager calls back on while the pen hovers over the screen.
package com.samsung.android.content.smartclip;

import android.os.Binder;
import android.os.IInterface;

public interface ISpenGestureHoverListener extends IInterface {
    String DESCRIPTOR = "com.samsung.android.content.smartclip.ISpenGestureHoverListener";

    abstract class Stub extends Binder implements ISpenGestureHoverListener {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
