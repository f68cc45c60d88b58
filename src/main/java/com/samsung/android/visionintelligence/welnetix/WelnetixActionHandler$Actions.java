/*
 * String constants for the action names exchanged with the Welnetix side. The values prefixed with
 * viv.welnetixVisionApp. match the action literals that WelnetixActionHandler.executeAction
 * switches on. The short values match what arrives in the action request parameter, which
 * checkSupportMode and getModeIndexByWelnetixActionName test. The handler writes these values as
 * literals rather than through the constants.
 */
package com.samsung.android.visionintelligence.welnetix;

public class WelnetixActionHandler$Actions {
    public static final String ACTION_BOOK_MODE = "ScanAndSearchBook";
    public static final String ACTION_CHECK_MODE = "viv.welnetixVisionApp.CheckModeExists";
    public static final String ACTION_CONTEXT_SHARE = "viv.welnetixVisionApp.AppContext";
    public static final String ACTION_CONT_DESCRIBESCENE = "viv.welnetixVisionApp.DescribeScene";
    public static final String ACTION_CONT_DETECTCOLOR = "viv.welnetixVisionApp.DetectColor";
    /**
     * executeAction does not dispatch this one; checkModeForARZonePackage sends it as a follow-up
     * broadcast when the preview is running.
     */
    public static final String ACTION_CONT_FINISH = "viv.welnetixVisionApp.Finish";
    public static final String ACTION_CONT_READITEM = "viv.welnetixVisionApp.ReadItem";
    public static final String ACTION_CONT_READTEXT = "viv.welnetixVisionApp.ReadText";
    public static final String ACTION_CONT_RESCAN = "viv.welnetixVisionApp.ContRescan";
    public static final String ACTION_CONT_TRANSLATE_LANGUAGE = "viv.welnetixVisionApp.ContTranslateLanguage";
    public static final String ACTION_DESCRIBESCENE = "DescribeScene";
    public static final String ACTION_DETECTCOLOR = "DetectColor";
    /**
     * This value, ShowWishList, ScanAndSearchBook, ShowNearbyPlaces, ShowHistory and
     * ScanAndSearchHomework are all in sNotSupportedActionSet, so a mode check for any of them
     * answers modenotsupported.
     */
    public static final String ACTION_EVENT_MODE = "ShowEvent";
    public static final String ACTION_FITTING_MODE = "OpenArFitting";
    public static final String ACTION_FOOD_MODE = "ScanAndSearchFood";
    public static final String ACTION_HISTORY = "ShowHistory";
    public static final String ACTION_HOMEWORK_MODE = "ScanAndSearchHomework";
    public static final String ACTION_IMAGE_MODE = "ScanAndShowSimilarImages";
    public static final String ACTION_LAUNCHMOREAPPS = "LaunchMoreApps";
    public static final String ACTION_LIVETRANSLATION_MODE = "TranslateText";
    public static final String ACTION_MAKEUP_MODE = "FaceMakeup";
    public static final String ACTION_MEDIA_MODE = "ShowArMedia";
    public static final String ACTION_PLACE_MODE = "ShowNearbyPlaces";
    public static final String ACTION_QR_MODE = "OpenQRCode";
    public static final String ACTION_READITEM = "ReadItem";
    /**
     * Parking names come in short and prefixed forms: either short form makes checkSupportMode
     * answer success at once, and only the prefixed engine form runs OCR through executeAction.
     */
    public static final String ACTION_READPARKINGCAMERA = "ReadParkingTextVC";
    public static final String ACTION_READPARKINGENGINE = "ReadParkingTextVE";
    public static final String ACTION_READPARKING_CAMERA = "viv.welnetixVisionApp.ReadParkingTextVC";
    public static final String ACTION_READPARKING_ENGINE = "viv.welnetixVisionApp.ReadParkingTextVE";
    public static final String ACTION_READTEXT = "ReadText";
    public static final String ACTION_SHOPPING_MODE = "ScanAndShowShoppingResults";
    public static final String ACTION_SHOWROOM_MODE = "OpenShowroom";
    public static final String ACTION_TEXT_MODE = "ScanAndShowText";
    public static final String ACTION_WINE_MODE = "ScanAndSearchWine";
    public static final String ACTION_WISHLIST = "ShowWishList";
}
