/*
 * Clean policy that answers false for every file it is asked about.
 */
package unnamed;

import java.io.File;

public class NeverCleanPolicy implements FileCleanPolicy {

    @Override
    public boolean shouldClean(File file) {
        return false;
    }
}
