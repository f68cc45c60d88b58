/*
 * Turns an integer mode code into a fixed upper-case label through a single switch, with no state,
 * so any caller can use it at any time.
 */
package com.samsung.android.visionintelligence.define;

/**
 * Names of the vision modes for logs.
 */
public final class viConstant {
    /**
     * Private so the class is never instantiated and is used only through its static method.
     */
    private viConstant() {
    }

    /**
     * Never returns null: every code that is not listed still gets a label built from its number.
     */
    public static String getStringOfMode(int mode) {
        switch (mode) {
            case 2:
                return "QR";
            case 4:
                return "TEXT";
            case 8:
            // Codes 8 and 9014 share one label, so a log line cannot tell these two modes apart.
            case 9014:
                return "SHOPPING";
            case 64:
                return "LIVE_TRANSLATION";
            case 65:
                return "TRANSLATE";
            case 81:
                return "SHOPPING_DUAL_CP";
            case 128:
                return "WINE";
            case 256:
                return "IMAGE";
            case 512:
                return "FOOD";
            case 1024:
                return "MAKEUP";
            case 4096:
                return "APPS";
            case 9001:
                return "SHOWROOM";
            case 9002:
                return "FITTING";
            case 9005:
                return "LENS";
            case 9010:
                return "MOVIE";
            case 9011:
                return "SCANNER";
            case 9012:
                return "AMAZON";
            case 9013:
                return "DISCOVER";
            case 9015:
                return "IMAGE_SEARCH";
            case 9016:
                return "SCENE_DESCRIBER";
            case 9017:
                return "OBJECT_IDENTIFIER";
            case 9018:
                return "TRANSLATE_TEXT";
            case 9019:
                return "COLOR_DETECTOR";
            case 9020:
                return "TEXT_READER";
            case 9021:
                return "BV_ACCESSIBILITY";
            default:
                // For example, mode 16 is not listed and comes back as "MODE_16".
                return "MODE_" + mode;
        }
    }
}
