/*
 * Picks the request-string organizer that fits the key frame's CP value.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;

public class TRLRequestStrManager {

    private Context mContext;
    private KeyFrame mKeyFrame;

    private TRLRequestStrOrganizer mOrganizer;

    public TRLRequestStrManager(Context context, KeyFrame keyFrame) {
        mContext = context;
        mKeyFrame = keyFrame;
    }

    /**
     * Get the translation organizer
     * @return A {@link TRLRequestStrOrganizer} object that indicates which organizer to use.
     */
    public TRLRequestStrOrganizer getOrganizer() {
        // CP values 1 and 3 each get their own organizer, and any other value gets the default
        // one. A new organizer is built on every call and also kept in mOrganizer.
        switch (mKeyFrame.getTRLCP()) {
            case 1:
                mOrganizer = new BaiduTRLRequestStrOrganizer(mContext, mKeyFrame);
                break;
            case 3:
                mOrganizer =  new VisionCloudTRLRequestStrOrganizer(mContext, mKeyFrame);
                break;
            default:
                mOrganizer = new GoogleTRLRequestStrOrganizer(mContext, mKeyFrame);
                break;
        }
        return mOrganizer;
    }

}
