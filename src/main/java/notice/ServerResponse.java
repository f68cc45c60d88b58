/*
 * Mutable holder for one parsed notice reply: result code, message and notices; DATE_FORMATTER
 * parses the server's yyyy-MM-dd date fields.
 */
package notice;

import com.samsung.android.visionintelligence.main.notice.model.Notice;

import java.time.format.DateTimeFormatter;
import java.util.List;

public final class ServerResponse {
    public static final DateTimeFormatter DATE_FORMATTER;
    public int resultCode;
    public String resultMessage;
    public List<Notice> notices;
    
    static {
        DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    }
}
