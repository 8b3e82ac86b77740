/*
 * Decides, one file at a time, whether that file should be cleaned.
 */
package unnamed;

import java.io.File;

public interface FileCleanPolicy {

    boolean shouldClean(File file);
}
