package notice;

import java.util.List;
import java.util.Locale;

/**
 * Picks the privacy notice page for the device locale among the asset names: a page for the full
 * locale ("_en_us.html") before one for the language ("_en.html") before the English (US) page,
 * and the newest date among equals. Change pages ("pn_changes_...") are never picked.
 */
public final class PrivacyNoticeFileHelper {
    public final String langRegCode;
    public final String langCode;

    public PrivacyNoticeFileHelper(String langRegCode, String langCode) {
        this.langRegCode = langRegCode == null ? "" : langRegCode.toLowerCase(Locale.ROOT);
        this.langCode = langCode == null ? "" : langCode.toLowerCase(Locale.ROOT);
    }

    /** The chosen asset name, or null when no notice page fits. */
    public String findPnFile(List<String> fileList) {
        for (String suffix : new String[]{"_" + langRegCode + ".html", "_" + langCode + ".html", "_en_us.html"}) {
            String best = null;
            for (String name : fileList) {
                if (name.startsWith("pn_") && !name.startsWith("pn_changes_") && name.endsWith(suffix)
                        && (best == null || dateOf(name).compareTo(dateOf(best)) > 0)) {
                    best = name;
                }
            }
            if (best != null) {
                return best;
            }
        }
        return null;
    }

    private static String dateOf(String name) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("_(\\d{8})_").matcher(name);
        return matcher.find() ? matcher.group(1) : "";
    }
}
