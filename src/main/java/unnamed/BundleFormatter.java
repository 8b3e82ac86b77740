/*
 * Renders an Android Bundle as text by delegating to LogStrings.bundleToString.
 */
package unnamed;

import android.os.Bundle;

public class BundleFormatter implements ObjectFormatter<Bundle> {

    @Override
    public String format(Bundle bundle) {
        return LogStrings.bundleToString(bundle);
    }
}
