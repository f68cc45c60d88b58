// Stand-in for the Smart Switch file share library's file entry: a source file and the document it is copied to.
package com.samsung.android.smartswitchfileshare;

import android.net.Uri;

import java.io.File;

public class FileEntry {
    public File file;
    public Uri dstUri;
}
