/*
 * Stand-in for the device maker's com.samsung.android.media.SemExtendedFormat, which stores tagged data inside a
 * picture file. Here each entry goes to a side file next to the picture (<picture>.sef, one "key type option
 * base64-data" line per entry), so the picture itself stays a plain image.
 */
package com.samsung.android.media;

import android.util.Base64;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public final class SemExtendedFormat {
    private SemExtendedFormat() {
    }

    public static void addData(File file, String key, byte[] data, int type, int option) throws IOException {
        if (!file.isFile()) {
            throw new IOException("no picture at " + file);
        }
        try (Writer out = new FileWriter(new File(file.getPath() + ".sef"), true)) {
            out.write(key + " " + type + " " + option + " " + Base64.encodeToString(data, Base64.NO_WRAP) + "\n");
        }
    }
}
