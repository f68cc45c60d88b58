package androidx.preference;

import android.content.DialogInterface;

import colordetector.ColorDetectorFragment;
import com.samsung.android.visionintelligence.accessibility.scene.SceneDescriberPreviewFragment;
import textreader.ObjectIdentifierFragment;
import textreader.TextReaderFragment;

/**
 * Confirm button of the accessibility modes' first-entry help dialogs (an app class in this
 * package): the help has been read, so it is not shown again on the next entry, and the dialog
 * closes; the modes that held the camera's frames back while it showed take them again. caseId
 * names the fragment type of owner: 1 scene describer, 2 object identifier, 3 text reader, 4 color
 * detector.
 */
public final class HelpConfirmListener implements DialogInterface.OnClickListener {
    private final Object owner;
    private final int caseId;

    public HelpConfirmListener(Object owner, int caseId) {
        this.owner = owner;
        this.caseId = caseId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (caseId) {
            case 1: {
                SceneDescriberPreviewFragment fragment = (SceneDescriberPreviewFragment) owner;
                fragment.firstEntry = false;
                fragment.dismissAlert();
                break;
            }
            case 2: {
                ObjectIdentifierFragment fragment = (ObjectIdentifierFragment) owner;
                fragment.firstEntry = false;
                fragment.dismissAlert();
                fragment.resumeCallback();
                break;
            }
            case 3: {
                TextReaderFragment fragment = (TextReaderFragment) owner;
                fragment.isFirstEntry = false;
                fragment.dismissAlert();
                fragment.resumeCallback();
                break;
            }
            default: {
                ColorDetectorFragment fragment = (ColorDetectorFragment) owner;
                fragment.isFirstEntry = false;
                fragment.dismissAlert();
                fragment.resumeCallback();
                break;
            }
        }
    }
}
