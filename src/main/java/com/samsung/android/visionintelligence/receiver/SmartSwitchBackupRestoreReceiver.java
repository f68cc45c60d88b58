/*
 * Broadcast receiver that starts a backup or restore of app settings on request and replies
 * through a broadcast that only permission holders receive. onReceive maps the action to a mode. A
 * backup with ACTION 2 is cancelled right away; any other backup, and every restore, goes to a
 * BackupRestoreTask on a new thread, which gets this receiver itself. openCipherStream writes a
 * random IV, plus a random salt at security level 1, ahead of the ciphertext, and derives the AES
 * key from mSenderId. Separately, an ActivityList bundle extra shows or hides the launcher icon.
 */
package com.samsung.android.visionintelligence.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.fasterxml.jackson.annotation.AppHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import widget.backup.BackupFileHelper;
import widget.backup.BackupRestoreTask;

public class SmartSwitchBackupRestoreReceiver extends BroadcastReceiver {
    public BackupFileHelper mBackupFileHelper;
    public static final int DEFAULT_VALUE = -1;
    public static final String EXPORT_SESSION_TIME = "EXPORT_SESSION_TIME ";
    /**
     * Chooses the key derivation in openCipherStream: 1 means salted PBKDF2, and any other value
     * means a plain SHA-256 key.
     */
    public int mSecurityLevel;
    public Cipher mCipher;
    public SecretKeySpec mSecretKey;
    /**
     * Random 16-byte salt, set only on the level-1 path of openCipherStream and read by
     * deriveKeyFromPassword.
     */
    public byte[] mSalt;
    /**
     * Secret that both key derivations start from; it must be non-null before openCipherStream
     * runs.
     */
    public String mSenderId;
    public boolean isBackupCancelled = false;
    private static final String TAG = "SmartSwitchBackupRestoreReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.v("SmartSwitchBackupRestoreReceiver", "onReceive");
        String action = intent.getAction();

        if (action != null) {
            mBackupFileHelper = new BackupFileHelper(context);
            String source = null;
            String session_key = null;
            String exportSessionTime = null;
            int backup_action = 0x00000000;

            source = intent.getStringExtra("SOURCE");
            session_key = intent.getStringExtra("SESSION_KEY");
            exportSessionTime = intent.getStringExtra("EXPORT_SESSION_TIME");
            backup_action = intent.getIntExtra("ACTION", 0x00000000);
            int security_level = intent.getIntExtra("SECURITY_LEVEL", 0);
            ArrayList<String> backupItemList = null;
            backupItemList = intent.getStringArrayListExtra("EXTRA_BACKUP_ITEM");

            // 0: backup, 1: restore
            int backup_restore_mode = -1;
            // Any other action leaves the mode at -1, so no task starts and only the bundle
            // handling below runs.
            if (action.equals("com.samsung.android.intent.action.REQUEST_BACKUP_BIXBYVISION")) {
                backup_restore_mode = 0;
            } else if (action.equals("com.samsung.android.intent.action.REQUEST_RESTORE_BIXBYVISION")) {
                backup_restore_mode = 1;
            }

            if (backup_restore_mode == 0) {
                // ACTION 2 is a cancel: the flag is set, the backup file is deleted and the
                // requester is told result 2 with error 0, all on the receiver thread.
                if (backup_action == 2) {
                    isBackupCancelled = true;
                    deleteBackupFile(context);
                    sendBackupResultResponse(context, 2, 0, source, exportSessionTime);

                } else {
                    // The task gets the parsed extras, the intent and the mode, and runs on a
                    // fresh thread so the file and cipher work stays out of onReceive.
                    new Thread(new BackupRestoreTask(this, backupItemList, context, source, session_key, security_level, exportSessionTime, intent, backup_restore_mode)).start();
                }
            } else if (backup_restore_mode == 1) {
                new Thread(new BackupRestoreTask(this, backupItemList, context, source, session_key, security_level, exportSessionTime, intent, backup_restore_mode)).start();
            }
        }

        // Runs for every broadcast, including one whose action is null.
        Bundle b = intent.getExtras();

        if (b != null) {
            List<String> bundleKeyList = b.getStringArrayList("ActivityList");
            if (bundleKeyList != null) {
                for (String key : bundleKeyList) {
                    int iValue = b.getInt(key, 0);
                    Log.d(TAG, String.format("getBundle activity [%s] value [%d]", key, iValue));

                    // 0 and 2 hide the icon and 1 shows it, with the current state checked first
                    // so a change happens only when needed; any other value is ignored.
                    if (iValue == 2 || iValue == 0) {
                        if (AppHelpers.isAppIconEnabled(context)) {
                            Log.v(TAG, "ShortIcon disable");
                            AppHelpers.uninstallAppIcon(context);
                        } else {
                            Log.d(TAG, "ShortIcon is not exist.");
                        }
                    } else if (iValue == 1) {
                        if (!AppHelpers.isAppIconEnabled(context)) {
                            Log.v(TAG, "ShortIcon enable");
                            AppHelpers.installAppIcon(context);
                        } else {
                            Log.d(TAG, "ShortIcon already is exist. ");
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the fixed-name backup file in the app's private files directory and logs whether the
     * delete worked; a missing file is left alone.
     */
    public static void deleteBackupFile(Context context) {
        String filesDirPath = context.getFilesDir().getAbsolutePath();
        File backupFilePath = new File(filesDirPath, "visionWidgetSettingsBackup.dat");
        if (backupFilePath.exists()) {
            Log.v(TAG, "Delete backup file: " + backupFilePath.delete());
        }
    }

    /**
     * fileName serves only as a log label; the file acted on is filePath, and one of three
     * outcomes is logged.
     */
    public static void deleteFileWithLog(File filePath, String fileName) {
        if (filePath.exists()) {
            if (filePath.delete()) {
                Log.d(TAG, fileName.concat(" is deleted normally."));
            } else {
                Log.d(TAG, fileName.concat(" is not deleted."));
            }
        } else {
            Log.d(TAG, fileName.concat(" not exists."));
        }
    }

    /**
     * Replies to a fixed package with RESULT, ERR_CODE, SOURCE and the session time; only
     * receivers holding the named permission get the broadcast.
     */
    public static void sendBackupResultResponse(Context context, final int result, final int err_code, final String source, String exportSessionTime) {

        Intent intent = new Intent("com.samsung.android.intent.action.RESPONSE_BACKUP_BIXBYVISION");
        intent.setPackage("com.sec.android.easyMover");
        intent.putExtra("RESULT", result);
        intent.putExtra("ERR_CODE", err_code);
        intent.putExtra("SOURCE", source);
        intent.putExtra(EXPORT_SESSION_TIME, exportSessionTime);
        context.sendBroadcast(intent, "com.wssnps.permission.COM_WSSNPS");

        Log.i(TAG, "sendBackupResultResponse, result=" + result + ", err_code=" + err_code);
    }

    /**
     * Expects mSecurityLevel and mSenderId to be set before the call.
     */
    public final CipherOutputStream openCipherStream(FileOutputStream backupFileStream) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        mCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The AES block size is 16, so a new 16-byte IV is drawn for each stream.
        byte[] iv = new byte[mCipher.getBlockSize()];
        new SecureRandom().nextBytes(iv);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

        // The header is written unencrypted so a reader can recover it: 16 IV bytes, then at level
        // 1 the 16-byte salt, giving 32 bytes before the ciphertext.
        backupFileStream.write(iv);
        if (mSecurityLevel == 1) {
            SecureRandom secureRandom = new SecureRandom();
            byte[] saltBytes = new byte[16];
            secureRandom.nextBytes(saltBytes);
            mSalt = saltBytes;
            backupFileStream.write(mSalt);
            mSecretKey = deriveKeyFromPassword();
        } else {
            mSecretKey = deriveKeyFromSha256();
        }

        mCipher.init(Cipher.ENCRYPT_MODE, mSecretKey, ivParameterSpec);

        // Plaintext written to the returned stream is encrypted on its way to the file; closing it
        // writes the final padded block.
        return new CipherOutputStream(backupFileStream, mCipher);
    }

    /**
     * PBKDF2 with HMAC-SHA1 over mSenderId and mSalt, using 1000 iterations and 256 bits, yields
     * 32 key bytes, which makes an AES-256 key. It needs mSalt to be set first.
     */
    public final SecretKeySpec deriveKeyFromPassword() throws NoSuchAlgorithmException, InvalidKeySpecException {

        char[] passwordChar = mSenderId.toCharArray();
        PBEKeySpec pbKeySpec = new PBEKeySpec(passwordChar, mSalt, 1000, 256);

        SecretKeyFactory secretKeyFactory =
                SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] keyBytes = secretKeyFactory.generateSecret(pbKeySpec).getEncoded();


        return new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * Hashes the UTF-8 bytes of mSenderId with SHA-256 and keeps the first 16 of the 32 bytes,
     * giving an unsalted AES-128 key, so a given sender id always gives the same key.
     */
    public final SecretKeySpec deriveKeyFromSha256() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(mSenderId.getBytes("UTF-8"));
        byte[] derivedKey = digest.digest();
        byte[] keyBytes = new byte[16];

        System.arraycopy(derivedKey, 0, keyBytes, 0, 16);

        return new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * Copies WelcomeMsgNeed into jsonObject only when the preferences hold that key; otherwise it
     * logs CANCEL, and a JSON error is logged but still ends with FINISH.
     */
    public static void addWelcomePreference(Context context, JSONObject jsonObject) {
        Log.i(TAG, "Welcome preference settings backup START");

        SharedPreferences sharedPreferences = context.getSharedPreferences("WelcomePage", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("WelcomeMsgNeed")) {
            boolean welcomeMsgNeed = sharedPreferences.getBoolean("WelcomeMsgNeed", false);

            try {
                jsonObject.put("WelcomeMsgNeed", welcomeMsgNeed);
            } catch (JSONException e) {
                Log.e(TAG, "Failed to make welcome preference settings backup file, " + e);
            }

            Log.i(TAG, "Welcome preference settings backup FINISH");
        } else {
            Log.i(TAG, "Welcome preference settings backup CANCEL");
        }
    }
}
