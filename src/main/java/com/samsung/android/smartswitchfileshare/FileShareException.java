/*
 * Builds IOException subclasses that carry one of eight numeric error codes along with a readable
 * message. Callers go through the static factory, which writes the package name, a fixed text for
 * the code and an optional detail, then stores the code in the error field.
 */
package com.samsung.android.smartswitchfileshare;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * FileShareError : FileShare Api Error
 */
public class FileShareException  extends IOException {
    public static final int noDstUris           = 0; // no DstUri
    public static final int noSrcUris           = 1; // no srcUris
    public static final int noSrcFile           = 2; // no sourceFile
    public static final int alreadyExistDstDir  = 3; // already exist dstDir
    public static final int srcUriNotDocumentUri = 4; // SrcUri is not DocumentUri
    public static final int invalidSrcUri       = 5; // wrong SrcUri
    public static final int noUriInIntent       = 6; // wrong SAVE_PATH_URIS or SAVE_URIS_FILE
    public static final int ioException         = 7; // failed IO

    /**
     * Set only by the factory; an exception made directly through the public constructor keeps the
     * default 0, which reads the same as noDstUris.
     */
    int error;

    public static FileShareException makeFileShareException(String pkgName, int error) {
        return makeFileShareException(pkgName, error, null);
    }

    /**
     * The message is pkgName, then " - ", then the code's text, then msg with no separator added.
     * For example, ("a.b", noSrcFile, "/x") gives "a.b - No sourceFile : /x". A code outside 0 to
     * 7 adds no text after " - ".
     */
    public static FileShareException makeFileShareException(String pkgName, int error, @Nullable String msg) {
        StringBuilder sb = new StringBuilder(1024);
        sb.append(pkgName);
        sb.append(" - ");

        switch (error) {
            case noDstUris:
                sb.append("No DstUri");
                break;
            case noSrcUris:
                sb.append("No srcUris");
                break;
            case noSrcFile:
                sb.append("No sourceFile : ");
                break;
            case alreadyExistDstDir:
                sb.append("Already DstDir exist..");
                break;
            case srcUriNotDocumentUri:
                sb.append("SrcUri is not DocumentUri");
                break;
            case invalidSrcUri:
                sb.append("Wrong SrcUri!");
                break;
            case noUriInIntent:
                sb.append("invalid SAVE_PATH_URIS and SAVE_URIS_FILE");
                break;
            case ioException:
                sb.append("failed IO");
            default:
                break;
        }

        // A null or empty msg adds nothing, so the two-argument overload's message ends at the
        // code's text.
        if (msg != null && !msg.isEmpty()) {
            sb.append(msg);
        }
        String m = sb.toString();

        FileShareException e = new FileShareException(m);
        e.error = error;
        return e;
    }

    public FileShareException(String detailMessage) {
        super(detailMessage);
    }
}
