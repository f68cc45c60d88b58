/*
 * Backs up or restores the app's settings on a background thread, picking the path from mMode,
 * where 0 means backup and any other value means restore. Backup serializes a welcome preference
 * and every entry of the settings preference store into one JSON object. It writes that as a
 * plaintext file in the internal files directory, encrypts it through the receiver's cipher stream
 * into a second file and copies that file to the Intent's target. Restore copies the encrypted
 * file in, reads its IV (and salt on security level 1), decrypts it with AES/CBC, then writes the
 * JSON keys back into two preference stores and adjusts the app icon. The sender id and security
 * level are copied into the shared receiver before any encryption or key derivation, and each path
 * deletes its temporary files and reports a result code of 0 or 1.
 */
package widget.backup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.fasterxml.jackson.annotation.AppHelpers;
import com.samsung.android.imagetranslation.inpainting.PreferenceJsonConsumer;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.receiver.SmartSwitchBackupRestoreReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackupRestoreTask implements Runnable {
    public final String mExportSessionTime;
    /**
     * Serves as the copy destination for backup and the copy source for restore.
     */
    public final Intent mFile;
    /**
     * 0 selects the backup path; every other value falls to the restore path.
     */
    public final int mMode;
    public final SmartSwitchBackupRestoreReceiver mReceiver;
    /**
     * On restore, 1 means a 16-byte salt follows the IV and the key comes from
     * deriveKeyFromPassword; any other value uses deriveKeyFromSha256.
     */
    public final int mSecurityLevel;
    public final String mSenderId;
    public final String mSource;
    public final Context mContext;
    /**
     * Only scanned for a "Widget" entry, which is logged; it does not change what is backed up or
     * restored.
     */
    public final ArrayList mWidgetList;

    public BackupRestoreTask(SmartSwitchBackupRestoreReceiver receiver, ArrayList widgetList, Context context, String source, String senderId, int securityLevel, String exportSessionTime, Intent file, int mode) {
        this.mMode = mode;
        this.mReceiver = receiver;
        this.mWidgetList = widgetList;
        this.mContext = context;
        this.mSource = source;
        this.mSenderId = senderId;
        this.mSecurityLevel = securityLevel;
        this.mExportSessionTime = exportSessionTime;
        this.mFile = file;
    }

    @Override
    public final void run() {
        switch (this.mMode) {
            case 0:
                // Cancellation is checked before any file is written, so a cancelled backup leaves
                // nothing behind and sends no result.
                if (this.mReceiver.isBackupCancelled) {
                    return;
                }
                if (this.mWidgetList != null) {
                    for (String item : (ArrayList<String>) this.mWidgetList) {
                        if ("Widget".equals(item)) {
                            Log.i("SmartSwitchBackupRestoreReceiver", "Widget backup is required");
                        }
                    }
                }
                Log.i("SmartSwitchBackupRestoreReceiver", "Backup START");
                JSONObject jsonObject = new JSONObject();
                String directoryPath = this.mContext.getFilesDir().getAbsolutePath();
                File backupFile = new File(directoryPath, "visionWidgetSettingsBackup.dat");
                int errcode = 1;
                // If opening or writing fails, the catch deletes the partial plaintext file, so
                // the existence check below reports failure.
                try (FileOutputStream backupOut = new FileOutputStream(backupFile)) {
                    SmartSwitchBackupRestoreReceiver.addWelcomePreference(this.mContext, jsonObject);
                    Log.i("SmartSwitchBackupRestoreReceiver", "App settings backup START");
                    SharedPreferences sharedPreferences = this.mContext.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE);
                    Map allPreferences = sharedPreferences.getAll();
                    // getAll returns every stored entry; each one is passed to the consumer along
                    // with the preference store and the JSON object being built.
                    allPreferences.forEach(new PreferenceJsonConsumer(1, sharedPreferences, jsonObject));
                    Log.i("SmartSwitchBackupRestoreReceiver", "App settings backup FINISH");
                    // Uses the platform default charset, the same one the restore path's
                    // InputStreamReader decodes with.
                    backupOut.write(jsonObject.toString().getBytes());
                    backupOut.flush();
                } catch (IOException e) {
                    Log.e("SmartSwitchBackupRestoreReceiver", "Failed to make backup file, " + e);
                    backupFile.delete();
                }
                // Must be set before openCipherStream is called below, since encryption runs on
                // the receiver's shared state.
                this.mReceiver.mSenderId = this.mSenderId;
                this.mReceiver.mSecurityLevel = this.mSecurityLevel;
                String encryptedDirectoryPath = this.mContext.getFilesDir().getAbsolutePath();
                File encFile = new File(encryptedDirectoryPath, "visionWidgetSettingsBackupEncrypted.dat");
                // The result code comes from which files exist after each stage, not from the
                // caught exceptions: no plaintext file gives 1, and a missing encrypted file below
                // also forces 1.
                if (!backupFile.exists()) {
                    Log.e("SmartSwitchBackupRestoreReceiver", "Failed to backup, backup file not exists.");
                    errcode = 1;
                } else {
                    errcode = 0;
                    // Resources close in reverse order, so the cipher stream is closed before the
                    // file stream it wraps.
                    try (InputStream in = new FileInputStream(backupFile);
                         FileOutputStream encOut = new FileOutputStream(encFile);
                         OutputStream out = this.mReceiver.openCipherStream(encOut)) {
                        // Copies in 1024-byte chunks and writes only the bytes actually read; a
                        // 2500-byte file goes out as 1024, 1024 and 452.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int length = in.read(buffer, 0, 1024);
                            if (length == -1) {
                                break;
                            }
                            out.write(buffer, 0, length);
                        }
                    } catch (Exception e) {
                        Log.e("SmartSwitchBackupRestoreReceiver", "Encryption is failed, " + e);
                        // Removing the partial output makes the check below treat the backup as
                        // unencrypted.
                        encFile.delete();
                    }
                    // The plaintext copy is removed whether encryption succeeded or not.
                    SmartSwitchBackupRestoreReceiver.deleteFileWithLog(backupFile, "backupFile");
                }
                if (!encFile.exists()) {
                    Log.e("SmartSwitchBackupRestoreReceiver", "Failed to restore, backup file is not encrypted.");
                    errcode = 1;
                }
                // Copying happens only when both the plaintext and encrypted stages left their
                // files.
                if (errcode == 0) {
                    try {
                        this.mReceiver.mBackupFileHelper.copyToDestination(encFile, this.mFile);
                    } catch (IOException | IllegalArgumentException e) {
                        errcode = 1;
                        Log.e("SmartSwitchBackupRestoreReceiver", "Failed to copy backup file, " + "src: " + encFile + ", dst: " + this.mFile + ", " + e);
                    }
                    // A cancellation seen after copying removes the backup through the receiver
                    // and returns without a result broadcast.
                    if (this.mReceiver.isBackupCancelled) {
                        SmartSwitchBackupRestoreReceiver.deleteBackupFile(this.mContext);
                        return;
                    }
                }
                // The same value is passed as both the result and the error code.
                SmartSwitchBackupRestoreReceiver.sendBackupResultResponse(this.mContext, errcode, errcode, this.mSource, this.mExportSessionTime);
                if (encFile.exists()) {
                    SmartSwitchBackupRestoreReceiver.deleteFileWithLog(encFile, "encryptedBackupFile");
                }
                Log.i("SmartSwitchBackupRestoreReceiver", "Backup FINISH");
                return;
            default:
                // This starting value is always replaced, by 0 if the copy succeeds or by 1 if it
                // throws.
                int ret = SmartSwitchBackupRestoreReceiver.DEFAULT_VALUE;
                if (this.mWidgetList != null) {
                    for (String item : (ArrayList<String>) this.mWidgetList) {
                        if ("Widget".equals(item)) {
                            Log.i("SmartSwitchBackupRestoreReceiver", "Widget restore is required");
                        }
                    }
                }
                Log.i("SmartSwitchBackupRestoreReceiver", "Restore START");
                String absolutePath = this.mContext.getFilesDir().getAbsolutePath();
                // The destination is the files directory itself; the encrypted file is then looked
                // for under its fixed name inside it.
                File dst = new File(absolutePath);
                try {
                    this.mReceiver.mBackupFileHelper.copyFromSource(this.mFile, dst);
                    ret = 0;
                } catch (IOException | IllegalArgumentException e) {
                    Log.e("SmartSwitchBackupRestoreReceiver", "Failed to copy restore file, " + "src: " + this.mFile + ", dst: " + dst + ", " + e);
                    ret = 1;
                }
                // Set before the key derivation calls below, which run on the receiver.
                this.mReceiver.mSenderId = this.mSenderId;
                this.mReceiver.mSecurityLevel = this.mSecurityLevel;
                File encryptedFile = new File(absolutePath, "visionWidgetSettingsBackupEncrypted.dat");
                File decryptedFile = new File(absolutePath, "visionWidgetSettingsBackupDecrypted.dat");
                // A failed copy already set ret to 1; a missing encrypted file sets it too, even
                // when the copy reported success.
                if (!encryptedFile.exists()) {
                    Log.e("SmartSwitchBackupRestoreReceiver", "Failed to restore, backup file not exists.");
                    ret = 1;
                } else {
                    try (FileInputStream encryptedIn = new FileInputStream(encryptedFile)) {
                        // The file starts with the IV, followed by the salt on the high security level.
                        this.mReceiver.mCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        // AES uses a 16-byte block, so the ciphertext starts at byte 16, or at
                        // byte 32 when a salt follows.
                        byte[] ivBytes = new byte[this.mReceiver.mCipher.getBlockSize()];
                        int length2 = encryptedIn.read(ivBytes);
                        if (length2 <= 0) {
                            Log.e("SmartSwitchBackupRestoreReceiver", "Decryption is failed, invalid fileInputStream");
                        }
                        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
                        if (this.mReceiver.mSecurityLevel == 1) {
                            this.mReceiver.mSalt = new byte[16];
                            // Reading the salt moves the stream past it, so the CipherInputStream
                            // wrapping the same stream starts at the ciphertext.
                            int length3 = encryptedIn.read(this.mReceiver.mSalt);
                            if (length3 <= 0) {
                                Log.e("SmartSwitchBackupRestoreReceiver", "Decryption is failed, high level but invalid fileInputStream");
                            }
                            this.mReceiver.mSecretKey = this.mReceiver.deriveKeyFromPassword();
                        } else {
                            this.mReceiver.mSecretKey = this.mReceiver.deriveKeyFromSha256();
                        }
                        // Mode 2 is Cipher.DECRYPT_MODE.
                        this.mReceiver.mCipher.init(2, this.mReceiver.mSecretKey, ivParameterSpec);
                        // Errors inside decryption are only logged; whether a decrypted file
                        // exists decides the outcome below.
                        try (InputStream in = new CipherInputStream(encryptedIn, this.mReceiver.mCipher)) {
                            try (OutputStream out2 = new FileOutputStream(decryptedFile)) {
                                byte[] buffer2 = new byte[1024];
                                while (true) {
                                    int length4 = in.read(buffer2, 0, 1024);
                                    if (length4 == -1) {
                                        break;
                                    }
                                    out2.write(buffer2, 0, length4);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("SmartSwitchBackupRestoreReceiver", "Decryption is failed 2, " + e);
                        }
                    } catch (Exception e) {
                        Log.e("SmartSwitchBackupRestoreReceiver", "Decryption is failed, " + e);
                    }
                    // The encrypted file is deleted after every decryption attempt, successful or
                    // not.
                    SmartSwitchBackupRestoreReceiver.deleteFileWithLog(encryptedFile, "encryptedBackupFile");
                }
                if (!decryptedFile.exists()) {
                    Log.e("SmartSwitchBackupRestoreReceiver", "Failed to restore, backup file is not decrypted.");
                    ret = 1;
                }
                // Settings are applied only when the copy succeeded and a decrypted file exists.
                if (ret == 0) {
                    Log.i("SmartSwitchBackupRestoreReceiver", "Settings restore START");
                    // The welcome flag goes to its own store, and every other key goes to the
                    // settings store.
                    SharedPreferences.Editor welcomeEditor = this.mContext.getSharedPreferences("WelcomePage", Context.MODE_PRIVATE).edit();
                    SharedPreferences.Editor editor = this.mContext.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit();
                    // The resource string is the preference key of the app-icon switch; it is
                    // matched against restored keys and forced on below.
                    String switchIconName = this.mContext.getString(R.string.pref_switch_preference_shortcut);
                    boolean isWelcomeRestore = false;
                    boolean isSettingsRestore = false;
                    try (FileInputStream decryptedIn = new FileInputStream(decryptedFile);
                         InputStreamReader reader = new InputStreamReader(decryptedIn);
                         BufferedReader br = new BufferedReader(reader)) {
                        // Lines are rejoined with '\n' so the whole file parses as one JSON
                        // object.
                        StringBuilder sb = new StringBuilder();
                        while (true) {
                            String readLine = br.readLine();
                            if (readLine == null) {
                                break;
                            }
                            sb.append(readLine);
                            sb.append('\n');
                        }
                        JSONObject jsonObject2 = new JSONObject(sb.toString());
                        Iterator<String> it = jsonObject2.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            // Keys are routed three ways: "WelcomeMsgNeed" to the welcome store,
                            // keys starting with "switch_" as booleans to the settings store, and
                            // any other key read as an int. A value of the wrong type throws
                            // JSONException and aborts the whole restore.
                            if (key.equals("WelcomeMsgNeed")) {
                                welcomeEditor.putBoolean(key, jsonObject2.getBoolean(key));
                                isWelcomeRestore = true;
                            } else if (key.startsWith("switch_")) {
                                boolean enabled = jsonObject2.getBoolean(key);
                                editor.putBoolean(key, enabled);
                                isSettingsRestore = true;
                                // The icon is switched only when the restored value differs from what
                                // AppHelpers.isAppIconEnabled reports, so restoring the current state does nothing.
                                if (key.equals(switchIconName)) {
                                    boolean isShortcutEnabled = AppHelpers.isAppIconEnabled(this.mContext);
                                    if (!isShortcutEnabled && enabled) {
                                        AppHelpers.installAppIcon(this.mContext);
                                    } else if (isShortcutEnabled && !enabled) {
                                        AppHelpers.uninstallAppIcon(this.mContext);
                                    }
                                }
                            } else {
                                // Any positive count, for example 3, turns the icon switch on and
                                // installs the icon if it is not already enabled; zero or negative
                                // counts change nothing.
                                int count = jsonObject2.getInt(key);
                                if (count > 0) {
                                    editor.putBoolean(switchIconName, true);
                                    if (!AppHelpers.isAppIconEnabled(this.mContext)) {
                                        AppHelpers.installAppIcon(this.mContext);
                                    }
                                }
                            }
                        }
                        // Applied only when every key was handled; an exception skips both calls.
                        welcomeEditor.apply();
                        editor.apply();
                    } catch (IOException | JSONException e) {
                        Log.e("SmartSwitchBackupRestoreReceiver", "Failed to restore, " + e);
                        ret = 1;
                        isWelcomeRestore = false;
                        isSettingsRestore = false;
                    }
                    // The decrypted plaintext is removed after parsing, whether or not parsing
                    // succeeded.
                    SmartSwitchBackupRestoreReceiver.deleteFileWithLog(decryptedFile, "decryptedBackupFile");
                    // Each marker is written only for a store that received at least one restored
                    // key, and it is saved with its own apply.
                    if (isWelcomeRestore) {
                        welcomeEditor.putBoolean("welcomePreferenceSettingsBackupExists", true);
                        welcomeEditor.apply();
                    }
                    if (isSettingsRestore) {
                        editor.putBoolean("appSettingsBackupExists", true);
                        editor.apply();
                    }
                    Log.i("SmartSwitchBackupRestoreReceiver", "Settings restore END");
                }
                // The result broadcast goes to one fixed package and requires the receiver to hold
                // the given permission; the same value is sent as both RESULT and ERR_CODE.
                Intent restoreResultIntent = new Intent("com.samsung.android.intent.action.RESPONSE_RESTORE_BIXBYVISION");
                restoreResultIntent.setPackage("com.sec.android.easyMover");
                restoreResultIntent.putExtra("RESULT", ret);
                restoreResultIntent.putExtra("ERR_CODE", ret);
                restoreResultIntent.putExtra("SOURCE", this.mSource);
                restoreResultIntent.putExtra("EXPORT_SESSION_TIME ", this.mExportSessionTime);
                this.mContext.sendBroadcast(restoreResultIntent, "com.wssnps.permission.COM_WSSNPS");
                Log.i("SmartSwitchBackupRestoreReceiver", "sendRestoreResultResponse, result=" + ret + ", err_code=" + ret);
                Log.i("SmartSwitchBackupRestoreReceiver", "Restore FINISH");
                return;
        }
    }
}
