package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns one log record into a line by a pattern: {d} date and time, {l} level letter, {t} tag, {m} message.
 */
public class LogPattern {
    private final String pattern;

    public LogPattern(String pattern) {
        this.pattern = pattern;
    }

    public String flatten(long timeMillis, int level, String tag, String message) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // the digits ASCII.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeMillis));
        // Order matters: a tag holding "{m}" is replaced by the message in the later step.
        return pattern.replace("{d}", date)
                .replace("{l}", levelName(level))
                .replace("{t}", tag)
                .replace("{m}", message);
    }

    /** The letter of an android.util.Log priority: V, D, I, W, E or A. */
    static String levelName(int level) {
        // 2 to 6 are Log.VERBOSE to Log.ERROR; 7 (ASSERT) and any other value print as A.
        switch (level) {
            case 2: return "V";
            case 3: return "D";
            case 4: return "I";
            case 5: return "W";
            case 6: return "E";
            default: return "A";
        }
    }
}
