/*
 * Remote data source contract: besides the inherited bus it takes a mode list with a bitmap, an
 * exceptional-case signal, cropped-image requests carrying focused modes and an error holder, and
 * a clear call.
 */
package com.samsung.android.visionintelligence.lens.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.visionintelligence.define.viAIRinfo;

import java.util.List;

public interface RemoteDataSource extends DataSource {

    void setMode(final Context context, final List<Integer> modeList, final Bitmap bitmap);

    void setExceptionalCase(final Context context);

    void requestToCP(final Bitmap croppedDetectData, final List<Integer> focusedModeList,
                     viAIRinfo m_viAIRerror, boolean isOnDqaSent);

    void clear();
}
