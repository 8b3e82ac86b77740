/*
 * Receives lists of granted or denied permissions after a request.
 */
package unnamed;

import java.util.List;

public interface PermissionCallback {
    void onGranted(List<String> grantedList, boolean all);

    void onDenied(List<String> deniedList, boolean neverAskAgain);
}
