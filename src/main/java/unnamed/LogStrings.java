package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;

/**
 * Readable strings of the Android objects the log formatters are given.
 */
public class LogStrings {

    /**
     * "Bundle[{key=value, ...}]"; arrays are written element by element, nested bundles the same way.
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder b = new StringBuilder(128).append("Bundle[{");
        boolean first = true;
        for (String key : bundle.keySet()) {
            if (!first) {
                b.append(", ");
            }
            first = false;
            Object value = bundle.get(key);
            b.append(key).append('=');
            if (value instanceof Bundle) {
                b.append(bundleToString((Bundle) value));
            } else if (value != null && value.getClass().isArray()) {
                // deepToString writes primitive and object arrays alike; the outer brackets are its own
                String array = Arrays.deepToString(new Object[]{value});
                // e.g. int {1, 2} gives "[[1, 2]]", trimmed to "[1, 2]".
                b.append(array, 1, array.length() - 1);
            } else {
                b.append(value);
            }
        }
        return b.append("}]").toString();
    }

    /**
     * The intent's own description, followed by its extras when it has any.
     */
    public static String intentToString(Intent intent) {
        if (intent == null) {
            return "null";
        }
        Bundle extras = intent.getExtras();
        // Extras are written out separately because Intent.toString only notes that extras exist.
        return extras == null ? intent.toString() : intent + " extras=" + bundleToString(extras);
    }
}
