package csc;

import com.samsung.android.visionintelligence.feature.csc.CscWine;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;

/**
 * The wine provider the device's region uses (from the CSC feature settings).
 */
public final class CscWineManager {
    public static final CscWineManager instance = new CscWineManager();

    private CscWineManager() {
    }

    /** The configured wine provider, or null when the region has none. */
    public CscWine.CP getWineCp() {
        return viCscUtil.getInstance().getFeatureWineCP();
    }
}
