/*
 * Renders an Android Intent as text by delegating to LogStrings.intentToString.
 */
package unnamed;

import android.content.Intent;

public class IntentFormatter implements ObjectFormatter<Intent> {

    @Override
    public String format(Intent intent) {
        return LogStrings.intentToString(intent);
    }
}
