/*
 * Maps an integer view mode to a lens card holder type and lets that type inflate its own layout.
 * Several modes share a holder: three build the shopping card, five build the discover card, and
 * the wine, media, QR and text cards each have one mode. A null context is rejected with
 * IllegalArgumentException, and so is any mode without a case. Callers therefore get either a new
 * holder or an exception, never null.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.samsung.android.visionintelligence.lens.lenscard.LensCardListener;

public class LensCardViewHolderFactory {
    /**
     * Only the context is checked; parent and listener are passed through unchanged.
     */
    public static BaseLensCardHolder getViewHolder(Context context, ViewGroup parent, LensCardListener listener, int viewMode) {
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
        BaseLensCardHolder holder;
        switch (viewMode) {
            case 8:
            case 81:
            case 9012:
                holder = VisualShoppingCardHolder.createInstance(context, parent, listener);
                break;
            case 128:
                holder = WineLensCardHolder.createInstance(context, parent, listener);
                break;

            case 9003:
                holder = MediaLensCardHolder.createInstance(context, parent, listener);
                break;

            case 2:
                holder = QRLensCardHolder.createInstance(context, parent, listener);
                break;
            case 256:
                holder = DiscoverCardHolder.createInstance(context, parent, listener);
                break;
            case 512:
                // Modes 256, 512, 1000, 9010 and 9015 sit in separate cases but all build the same
                // discover card.
                holder = DiscoverCardHolder.createInstance(context, parent, listener);
                break;
            case 1000:
                holder = DiscoverCardHolder.createInstance(context, parent, listener);
                break;
            case 9010:
                holder = DiscoverCardHolder.createInstance(context, parent, listener);
                break;
            case 9015:
                holder = DiscoverCardHolder.createInstance(context, parent, listener);
                break;
            case 4:
                holder = TextLensCardHolder.createInstance(context, parent, listener);
                break;
            default:
                // For example, mode 16 has no case, so it lands here and the mode is appended to
                // the message.
                throw new IllegalArgumentException("getViewHolder: this mode is not defined yet " + viewMode);
        }
        return holder;
    }
}
