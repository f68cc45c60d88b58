package widget.backup;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Moves the encrypted backup file between the app's files directory and the folder that the
 * backup or restore request names in its "SAVE_PATH" extra.
 */
public final class BackupFileHelper {
    static final String ENCRYPTED_FILE_NAME = "visionWidgetSettingsBackupEncrypted.dat";
    private final Context context;

    public BackupFileHelper(Context context) {
        this.context = context;
    }

    private static File requestFolder(Intent request) {
        String path = request != null ? request.getStringExtra("SAVE_PATH") : null;
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("The request names no folder");
        }
        return new File(path);
    }

    /** Copies the backup file into the request's folder. */
    public void copyToDestination(File source, Intent request) throws IOException {
        File folder = requestFolder(request);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot make " + folder);
        }
        copy(source, new File(folder, source.getName()));
    }

    /** Copies the backup file of the request's folder into directory under the encrypted name. */
    public void copyFromSource(Intent request, File directory) throws IOException {
        copy(new File(requestFolder(request), ENCRYPTED_FILE_NAME), new File(directory, ENCRYPTED_FILE_NAME));
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }
}
