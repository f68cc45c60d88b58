package lens;

import app.mode.BaseMode;

/**
 * Callback that receives a BaseMode. BingModeDataListener implements it and passes instances to
 * requestDataUpdate.
 */
public interface ModeDataListener {
    void onModeData(BaseMode baseMode);
}
