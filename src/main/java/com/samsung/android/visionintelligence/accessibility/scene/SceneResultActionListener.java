/*
 * One click listener class serves three actions on the scene result screen, chosen by the action
 * code. Code 0 shares the image, 1 saves it to DCIM, and any other value may show the terms
 * dialog. For 0 and 1, target must be a SceneDescriberImageFragment. For the others it must be a
 * PreviewCallbacks whose payload is that fragment, or the casts fail. Share and save both copy the
 * fragment's imagePath to a new file and work on the copy.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Parcelable;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.view.menu.PreviewCallbacks;
import androidx.core.content.FileProvider;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.FileManager;
import com.samsung.android.visionintelligence.util.FileUtil;

import app.precondition.PreConditionUtil;

import app.terms.TermsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public final class SceneResultActionListener implements View.OnClickListener {
    /**
     * 0 is share, 1 is save, and any other value runs the terms check.
     */
    public final int action;
    public final Object target;

    public SceneResultActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SceneDescriberImageFragment sceneDescriberImageFragment = (SceneDescriberImageFragment) this.target;
                // A second share within 1000 ms is dropped. The timestamp is updated before the
                // context check, so an attempt cancelled for lack of a context still starts a new
                // window.
                if (System.currentTimeMillis() - sceneDescriberImageFragment.timestamp < 1000) {
                    Log.i("SceneDescriberImageFragment", "share - ignore duplicated request");
                    return;
                }
                sceneDescriberImageFragment.timestamp = System.currentTimeMillis();
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9018");
                Context context = sceneDescriberImageFragment.getContext();
                if (context == null) {
                    Log.i("SceneDescriberImageFragment", "share - context is null, cancelled.");
                    return;
                }
                // The copy goes to a dated external path under a "sharedcapture" file name, and
                // the content URI below points at that copy.
                String sharePath = FileUtil.getExternalDatedPath(sceneDescriberImageFragment.context) + FileManager.createCaptureFileName("sharedcapture");
                FileManager.copyFile(sceneDescriberImageFragment.imagePath, sharePath);
                File sceneImage = new File(sharePath);
                // FileProvider throws IllegalArgumentException unless this authority and the
                // file's location match a provider declared for the app.
                Uri sceneImageUri = FileProvider.getUriForFile(context, "com.samsung.android.visionintelligence.fileprovider", sceneImage);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", sceneImageUri);
                intent.setType("image/jpeg");
                // ClipData plus FLAG_GRANT_READ_URI_PERMISSION lets the receiving app
                // read the content URI.
                intent.setClipData(ClipData.newRawUri("", sceneImageUri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The app's own viImageActivity is left out of the chooser, so the image is not
                // offered back to this app.
                ArrayList<ComponentName> excludedComponents = new ArrayList<>();
                excludedComponents.add(new ComponentName(context.getPackageName(), context.getPackageName() + ".viImageActivity"));
                Intent createChooser = Intent.createChooser(intent, context.getText(R.string.makeup_share_chooser_title));
                createChooser.putExtra("android.intent.extra.EXCLUDE_COMPONENTS", excludedComponents.toArray(new Parcelable[0]));
                createChooser.putExtra("sem_extra_chooser_content_count", 1);
                // Each step divides by 1000 when the value exceeds 900. Example: 950,000 bytes
                // become 950 in the kilobyte unit, then 0.95 in the megabyte unit. Only the
                // megabyte step turns on two decimals, and later steps keep them, so 1,500,000,000
                // bytes give "1.50" in the gigabyte unit. 850 bytes stay "850" in the byte unit.
                float length = sceneImage.length();
                int showFraction = 0;
                String sizeUnit = sceneDescriberImageFragment.getContext().getString(R.string.file_size_byte);
                if (length > 900.0f) {
                    length /= 1000.0f;
                    sizeUnit = sceneDescriberImageFragment.getContext().getString(R.string.file_size_kilobyte);
                }
                if (length > 900.0f) {
                    showFraction = 1;
                    length /= 1000.0f;
                    sizeUnit = sceneDescriberImageFragment.getContext().getString(R.string.file_size_megabyte);
                }
                if (length > 900.0f) {
                    length /= 1000.0f;
                    sizeUnit = sceneDescriberImageFragment.getContext().getString(R.string.file_size_gigabyte);
                }
                String sizeText = (showFraction != 0 ? String.format(Locale.getDefault(), "%.2f %s", Float.valueOf(length), sizeUnit) : String.format(Locale.getDefault(), "%.0f %s", Float.valueOf(length), sizeUnit)).toString();
                // 1 is View.LAYOUT_DIRECTION_RTL. In right-to-left locales the text is wrapped
                // with bidi marks so the number and unit keep their order.
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                    sizeText = BidiFormatter.getInstance(true).unicodeWrap(sizeText);
                }
                createChooser.putExtra("sem_extra_chooser_content_size", sizeText);
                try {
                    // When Espresso is present the chooser is built but not started; otherwise it
                    // is launched from the fragment's context.
                    Class.forName("androidx.test.espresso.Espresso");
                    return;
                } catch (ClassNotFoundException e) {
                    context.startActivity(createChooser);
                    return;
                }
            case 1:
                SceneDescriberImageFragment sceneDescriberImageFragment2 = (SceneDescriberImageFragment) this.target;
                // getContext is only a guard here; the scan below uses the fragment's own context
                // field.
                if (sceneDescriberImageFragment2.getContext() == null) {
                    Log.w("SceneDescriberImageFragment", "saveJpeg() sikp saveJpeg - context is null");
                    return;
                }
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9017");
                String[] paths = new String[1];
                // A timestamped copy goes to the public DCIM folder. The media scan indexes it,
                // and SaveCompletionListener shows the toast when the scan completes.
                String savePath = FileUtil.getPublicDcimPath() + FileManager.createTimestampFileName();
                paths[0] = savePath;
                FileManager.copyFile(sceneDescriberImageFragment2.imagePath, savePath);
                MediaScannerConnection.scanFile(sceneDescriberImageFragment2.context, paths, null, new SaveCompletionListener(sceneDescriberImageFragment2));
                return;
            default:
                // Here target is a PreviewCallbacks whose payload field holds the fragment.
                PreviewCallbacks dialogCallback = (PreviewCallbacks) this.target;
                SceneDescriberImageFragment sceneDescriberImageFragment3 = (SceneDescriberImageFragment) dialogCallback.payload;
                // A new TOS dialog is built only while agreement is still required for 9016 and no
                // TOS dialog is showing. The old dialog and this callback are passed in, and the
                // returned dialog replaces tosDialog.
                if (PreConditionUtil.isTosAgreeNeeded(sceneDescriberImageFragment3.context, 9016)) {
                    Dialog dialog = sceneDescriberImageFragment3.tosDialog;
                    if (dialog == null || !dialog.isShowing()) {
                        Log.i("SceneDescriberImageFragment", "onCancel() show TOS");
                        sceneDescriberImageFragment3.tosDialog = new TermsManager(sceneDescriberImageFragment3.getContext()).showTosDialog(9016, sceneDescriberImageFragment3.tosDialog, dialogCallback);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
