package kotlin.reflect.full;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App helper filed under a library package: reads the date out of a privacy notice page name such
 * as "pn_welnetix_vision_korea_20240730_ko.html".
 */
public final class PnFileNames {
    private static final Pattern DATE = Pattern.compile("_(\\d{4})(\\d{2})(\\d{2})_");

    private PnFileNames() {
    }

    /** {year, month, day}; {0, 0, 0} when the name holds no date. */
    public static int[] getDate(String fileName) {
        Matcher matcher = DATE.matcher(fileName == null ? "" : fileName);
        if (!matcher.find()) {
            return new int[]{0, 0, 0};
        }
        return new int[]{Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
                Integer.parseInt(matcher.group(3))};
    }

    /** The date in the default locale's medium style, or the name itself when it holds no date. */
    public static String getLabel(String fileName) {
        int[] date = getDate(fileName);
        if (date[0] == 0 || date[1] < 1 || date[1] > 12 || date[2] < 1 || date[2] > 31) {
            return fileName;
        }
        return DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(LocalDate.of(date[0], date[1], date[2]));
    }
}
