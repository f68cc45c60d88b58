package app.server;

import com.samsung.android.visionintelligence.connect.ServerConnection;

// Maps transfer policies to switch case numbers.
public abstract class TransferPolicySwitchMap {
    /**
     * Indexed by enum ordinal. Policies not listed, such as NONE, keep slot value 0, and the
     * listed ones map to 1, 2 and 3.
     */
    public static final int[] $SwitchMap$com$samsung$android$visionintelligence$connect$ServerConnection$FileTransferPolicy = new int[ServerConnection.FileTransferPolicy.values().length];

    static {
        // Catching NoSuchFieldError leaves a missing constant's slot at 0 instead of failing class
        // initialization.
        try {
            $SwitchMap$com$samsung$android$visionintelligence$connect$ServerConnection$FileTransferPolicy[ServerConnection.FileTransferPolicy.MULTIPART_FORM_DATA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant not present in this enum version
        }
        try {
            $SwitchMap$com$samsung$android$visionintelligence$connect$ServerConnection$FileTransferPolicy[ServerConnection.FileTransferPolicy.DIRECT_TRANSFER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant not present in this enum version
        }
        try {
            $SwitchMap$com$samsung$android$visionintelligence$connect$ServerConnection$FileTransferPolicy[ServerConnection.FileTransferPolicy.APPLICATION_JSON_DATA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // constant not present in this enum version
        }
    }
}
