// Stand-in for the vision SDK's extension property: a session property whose value may travel as blob info.
package com.samsung.android.sdk.bixbyvision.vision.ext;

import com.samsung.android.sdk.bixbyvision.vision.SbvBlobInfo;
import com.samsung.android.sdk.bixbyvision.vision.SbvProperty;

public class SbvExtProperty extends SbvProperty {
    public SbvExtProperty(int key, Object value) {
        super(key, value);
    }

    public void setValue(SbvBlobInfo blobInfo) {
        mValue = blobInfo;
    }
}
