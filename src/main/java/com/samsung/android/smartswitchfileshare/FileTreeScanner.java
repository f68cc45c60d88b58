/*
 * Walks a local file or directory tree depth first. For each folder it creates a matching
 * directory document under the destination, and it records each regular file with the destination
 * Uri it belongs in. The constructor runs the whole walk, so files, totalSize and fileCount are
 * complete once construction returns.
 */
package com.samsung.android.smartswitchfileshare;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public final class FileTreeScanner {
    public int fileCount = 0;
    public long totalSize = 0;

    public final ArrayList<FileEntry> files = new ArrayList<>();

    public final String logTag = "SS[FileShare]".concat("ProgressManagerToSSM");

    public FileTreeScanner(DocumentCreator documentCreator, File srcFile, Uri dstUri) {
        SystemClock.elapsedRealtime();
        SystemClock.elapsedRealtime();
        updateFileListNsize(documentCreator, srcFile, dstUri);

        // Counts only regular files, because directories are never added to files.
        fileCount = files.size();
    }

    // Mirrors the source tree under dstUri: creates a directory document per folder
    // and collects every file together with its destination, summing their sizes.
    public void updateFileListNsize(DocumentCreator documentCreator, File parentFile, Uri dstUri) {
        if (parentFile == null || !parentFile.exists()) {
            Log.e(logTag, "updateFileListNsize - no srcFile");
            return;
        }
        if (dstUri == null) {
            Log.e(logTag, "updateFileListNsize - no dstDir");
            return;
        }

        if (parentFile.isDirectory()) {
            // If createDocument yields null, every child reaches the dstUri check with null and is
            // skipped with a log, so that whole subtree is left out.
            Uri parentDst = documentCreator.createDocument(dstUri, parentFile.getName(), "vnd.android.document/directory");
            File[] fileList = parentFile.listFiles();
            // listFiles returns null on an I/O error, and such a directory then adds no entries.
            if (fileList != null) {
                for (File child : fileList) {
                    updateFileListNsize(documentCreator, child, parentDst);
                }
            }
        } else {
            FileEntry e = new FileEntry();
            e.file = parentFile;
            e.dstUri = dstUri;
            files.add(e);
            // Sizes are summed in bytes; File.length gives 0 for a file that has disappeared by
            // this point.
            totalSize += parentFile.length();
        }
    }

}
