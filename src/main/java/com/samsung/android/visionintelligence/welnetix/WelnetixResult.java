package com.samsung.android.visionintelligence.welnetix;

/**
 * One answer to a Welnetix action: its state, description and result ("success", "goingtosetup",
 * "needtoinstall", "modenotsupported"), the protocol version and, for "needtoinstall", the store
 * link of the app to install.
 */
public class WelnetixResult {
    public final String status;
    public final String description;
    public final String result;
    public final String versionCode;
    public final String deaplink;

    public WelnetixResult(String status, String description, String result) {
        this(status, description, result, "");
    }

    public WelnetixResult(String status, String description, String result, String deaplink) {
        this.status = status;
        this.description = description;
        this.result = result;
        this.versionCode = "3.7";
        this.deaplink = deaplink;
    }
}
