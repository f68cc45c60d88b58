package com.samsung.android.sdk.scs.ai.visual;

/**
 * Takes the result code of a popup choice; 0 means the user chose to update.
 */
public interface ResultCodeConsumer {
    void accept(int resultCode);
}
