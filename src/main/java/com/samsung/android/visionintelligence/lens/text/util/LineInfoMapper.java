/*
 * A single Function type that serves two stream steps, with the step fixed by mode when it is
 * built: mode 0 turns a LineInfo into its words, and any other mode turns a List into a stream.
 * Input of the wrong type for the mode fails the cast.
 */
package com.samsung.android.visionintelligence.lens.text.util;

import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import java.util.List;
import java.util.function.Function;

public final class LineInfoMapper implements Function {
    // 0 maps a line to its words, any other value streams a list
    public final int mode;

    public LineInfoMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object input) {
        switch (mode) {
            case 0:
                return OcrResultParsingUtil.getLineWords((OcrResult.LineInfo) input);
            default:
                return ((List) input).stream();
        }
    }
}
