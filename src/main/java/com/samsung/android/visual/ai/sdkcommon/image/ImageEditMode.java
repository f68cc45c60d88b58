/*
 * Groups the integer codes for image edit modes inside a source-retained annotation, so they act
 * as named int constants and the annotation itself is dropped at compile time.
 */
package com.samsung.android.visual.ai.sdkcommon.image;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ImageEditMode {
    int PORTRAIT = 0;
    int SKETCH_TO_IMAGE = 1;
    int SKETCH_GUIDED_EDITING = 2;
    int GEN_EDIT = 3;
    int WALLPAPER = 4;
    int PORTRAIT_RELIGHT = 5;
    int GEN_STICKER = 6;
    int IMAGE_CONVERSION = 7;
    int PET_PORTRAIT = 8;
    int RESTYLING = 9;
    int HARMONIZATION = 10;
    int AI_ERASER = 11;
    int DESIGN_IMAGE = 12;
    int DESIGN_STICKER = 13;
    /**
     * EXTENSION stands apart at 1000, outside the run from 0 to 13.
     */
    int EXTENSION = 1000;
}
