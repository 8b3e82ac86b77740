/*
 * Stateless helpers. The path builder grows its own StringBuilder, so each append extends the same
 * path. Reading turns any I/O or runtime failure into null, while the two writers report success
 * as a boolean and create missing parent folders first. Text is read and written as UTF-8.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small file helpers: a path builder, whole-file text read and save, and copying an asset to a file.
 */
public class LogFileUtils {

    public static PathBuilder newPathBuild(String root) {
        return new PathBuilder(root);
    }

    /** Joins path parts with "/", skipping empty parts. */
    public static class PathBuilder {
        private final StringBuilder path;

        PathBuilder(String root) {
            path = new StringBuilder(root == null ? "" : root);
        }

        public PathBuilder append(String part) {
            if (part != null && !part.isEmpty()) {
                // A separator is added only when the path so far is non-empty and does not already
                // end with one: root "logs/" plus "a" gives "logs/a", and root "" plus "a" gives
                // "a".
                if (path.length() > 0 && path.charAt(path.length() - 1) != '/') {
                    path.append('/');
                }
                path.append(part);
            }
            return this;
        }

        public String toPath() {
            return path.toString();
        }
    }

    /** The file's text, or null when it cannot be read. */
    public static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean save(String path, String content) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // FileOutputStream truncates an existing file, so save replaces the whole content, and
        // try-with-resources closes the stream even when the write fails.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFileFromAssert(AssetManager assets, String assetName, File target) {
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        // Copies in 4 KB chunks. A failure midway leaves a partly written target and returns
        // false.
        try (InputStream in = assets.open(assetName); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
