package branch;

import com.bumptech.glide.PnBranch;

import java.util.ArrayList;
import java.util.List;

/**
 * A country whose notice comes in a few locales (kind 0 Brazil, 1 Latin America, 2 USA, 3 Vietnam,
 * 4 global). fallback is either the list of those locales ("en_us", ...), whose first entry stands
 * in for a device locale that is not among them, or (global) the page for the device language,
 * offered after the page for the full locale.
 */
public final class LocaleListBranch extends PnBranch {
    public Object fallback;

    public LocaleListBranch(int kind) {
        super(kind);
    }

    @Override
    public List<String> getFileNameList() {
        List<String> names = new ArrayList<>();
        if (fallback instanceof List) {
            List<?> locales = (List<?>) fallback;
            if (regionKey == null || locales.contains(regionKey) || locales.isEmpty()) {
                names.add(fileName);
            } else {
                // The page name ends with "_<locale>.html"; the country's first locale replaces it.
                names.add(fileName.substring(0, fileName.length() - (regionKey + ".html").length())
                        + locales.get(0) + ".html");
            }
        } else {
            names.add(fileName);
            if (fallback instanceof String && !fallback.equals(fileName)) {
                names.add((String) fallback);
            }
        }
        return names;
    }
}
