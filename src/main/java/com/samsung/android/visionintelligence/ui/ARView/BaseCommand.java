package com.samsung.android.visionintelligence.ui.ARView;

/**
 * A deferred action, run by whoever holds it through onExecute().
 */
public interface BaseCommand {
    void onExecute();               // this method will be called when command needs to be executed
}
