package guide;

import com.samsung.android.visionintelligence.R;

/**
 * One row of the tips dialog: the title and description (string resources) of a mode's tip. The
 * accessibility header (10000) has a title only, its description is 0.
 */
public final class TipItem {
    public final int modeId;
    public final int titleRes;
    public final int descriptionRes;

    public TipItem(int modeId, int titleRes, int descriptionRes) {
        this.modeId = modeId;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }

    /** The tip of a mode the tips dialog lists; any other id throws, as the adapter does. */
    public static TipItem forMode(int modeId) {
        switch (modeId) {
            case 10000:
                return new TipItem(modeId, R.string.tips_accessibility_modes, 0);
            case 9013:
                return new TipItem(modeId, R.string.help_discover_title, R.string.tips_discover_description);
            case 9017:
                return new TipItem(modeId, R.string.setting_object_identifier_title, R.string.object_identifier_summary_no_cp);
            case 9016:
                return new TipItem(modeId, R.string.setting_scene_describer_title, R.string.tips_scene_describer_description);
            case 4:
                return new TipItem(modeId, R.string.tips_mode_name_text, R.string.tips_text_description);
            case 9020:
                return new TipItem(modeId, R.string.setting_text_reader_title, R.string.helpguide_text_reader_new);
            case 65:
                return new TipItem(modeId, R.string.translate, R.string.tips_translate_description);
            case 9019:
                return new TipItem(modeId, R.string.setting_color_detector_title, R.string.helpguide_color_detector);
            default:
                throw new IllegalArgumentException("getTipItem : " + modeId + " is not defined.");
        }
    }
}
