// Stand-in for the Smart Switch file share library's document creator: makes a document (file or directory) under
// a destination tree URI and returns its URI, or null when that fails.
package com.samsung.android.smartswitchfileshare;

import android.net.Uri;

public interface DocumentCreator {
    Uri createDocument(Uri parentUri, String displayName, String mimeType);
}
