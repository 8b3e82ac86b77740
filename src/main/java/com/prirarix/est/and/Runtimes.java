/*
 * Picks a writable location for app files or directories by trying candidates in order and
 * returning the first that passes a probe. obtainFilePath and obtainDirPath try shared external
 * storage under the package name, then the app's external files directory, then its internal files
 * directory; obtainAppFilePath skips the shared storage step. A file candidate passes if it exists
 * or can be created and deleted, and a directory passes if it exists or can be made. When no
 * candidate passes, the last one built is still returned, or an empty or null value if none could
 * be built.
 */
package com.prirarix.est.and;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.prirarix.base.util.FileUtil;
import com.prirarix.base.util.StorageUtil;

import java.io.File;
import java.io.IOException;

public class Runtimes {

    private static final String TAG = "Runtimes";

    /**
     * Same search as obtainFilePath, using the fixed subdirectory log.
     */
    public static String obtainLogFilePath(@NonNull Context ctx, @NonNull String filePath) {
        return obtainFilePath(ctx, "log", filePath);
    }

    /**
     * Tries the app's external files directory for dirName, then the internal files directory; a
     * null dirName uses the external root and adds no subdirectory internally. Returns null when
     * neither directory is available.
     */
    public static String obtainAppFilePath(@NonNull Context ctx, String dirName,
                                           @NonNull String fileName) {
        String fullFileName = null;
        if (ctx.getExternalFilesDir(dirName) != null) {
            fullFileName = FileUtil.newPathBuild(ctx.getExternalFilesDir(dirName).getPath())
                    .append(fileName).toPath();
            if (checkValidFilePath(fullFileName)) {
                return fullFileName;
            }
        }
        if (ctx.getFilesDir() != null) {
            fullFileName = FileUtil.newPathBuild(ctx.getFilesDir().getPath())
                    .append(dirName == null ? "" : dirName)
                    .append(fileName).toPath();
            if (checkValidFilePath(fullFileName)) {
                return fullFileName;
            }
        }
        return fullFileName;
    }

    public static String obtainFilePath(@NonNull Context ctx, String dirName,
                                        @NonNull String fileName) {
        // A null dirName means no subdirectory in any of the candidates.
        if (dirName == null) {
            dirName = "";
        }
        String fullFileName = "";
        if (StorageUtil.hasExternalStorage()) {
            // From API 23, shared storage is used only when WRITE_EXTERNAL_STORAGE has been
            // granted at run time; earlier versions skip this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED) {
                    fullFileName = FileUtil.newPathBuild(
                            android.os.Environment.getExternalStorageDirectory().getPath())
                            .append(ctx.getPackageName())
                            .append(dirName)
                            .append(fileName)
                            .toPath();
                    if (checkValidFilePath(fullFileName)) {
                        return fullFileName;
                    }
                }
            } else {
                fullFileName = FileUtil.newPathBuild(
                        android.os.Environment.getExternalStorageDirectory().getPath())
                        .append(ctx.getPackageName())
                        .append(dirName)
                        .append(fileName)
                        .toPath();
                if (checkValidFilePath(fullFileName)) {
                    return fullFileName;
                }
            }
        }
        if (ctx.getExternalFilesDir(dirName) != null) {
            fullFileName = FileUtil.newPathBuild(ctx.getExternalFilesDir(dirName).getPath())
                    .append(fileName).toPath();
            if (checkValidFilePath(fullFileName)) {
                return fullFileName;
            }
        }
        if (ctx.getFilesDir() != null) {
            fullFileName = FileUtil.newPathBuild(ctx.getFilesDir().getPath())
                    .append(dirName)
                    .append(fileName).toPath();
            if (checkValidFilePath(fullFileName)) {
                return fullFileName;
            }
        }

        // Either the first path that passed or the last one tried; it is empty only when no
        // candidate could be built.
        return fullFileName;
    }

    /**
     * Directory counterpart of obtainFilePath, with the same three candidates and the same
     * fallback result, each checked by checkValidDirPath.
     */
    public static String obtainDirPath(@NonNull Context ctx, String dirName) {
        if (dirName == null) {
            dirName = "";
        }
        String fullFileName = "";
        if (StorageUtil.hasExternalStorage()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED) {
                    fullFileName = FileUtil.newPathBuild(
                            android.os.Environment.getExternalStorageDirectory().getPath())
                            .append(ctx.getPackageName())
                            .append(dirName)
                            .toPath();
                    if (checkValidDirPath(fullFileName)) {
                        return fullFileName;
                    }
                }
            } else {
                fullFileName = FileUtil.newPathBuild(
                        android.os.Environment.getExternalStorageDirectory().getPath())
                        .append(ctx.getPackageName())
                        .append(dirName)
                        .toPath();
                if (checkValidDirPath(fullFileName)) {
                    return fullFileName;
                }
            }
        }
        if (ctx.getExternalFilesDir(dirName) != null) {
            fullFileName = FileUtil.newPathBuild(ctx.getExternalFilesDir(dirName).getPath())
                    .toPath();
            if (checkValidDirPath(fullFileName)) {
                return fullFileName;
            }
        }
        if (ctx.getFilesDir() != null) {
            fullFileName = FileUtil.newPathBuild(ctx.getFilesDir().getPath())
                    .append(dirName)
                    .toPath();
            if (checkValidDirPath(fullFileName)) {
                return fullFileName;
            }
        }

        return fullFileName;
    }


    /**
     * Probes writability: an existing file passes; otherwise parent directories are made, and an
     * empty file is created and deleted at once, so the probe file is not left behind, though the
     * new directories stay. A path with no parent throws NullPointerException, which is logged and
     * gives false, as does an IOException.
     */
    private static boolean checkValidFilePath(String fullFileName) {
        try {
            File file = new File(fullFileName);
            if (file.exists()) {
                return true;
            } else {
                file.getParentFile().mkdirs();
                if (file.createNewFile()) {
                    file.delete();
                    return true;
                } else {
                    return false;
                }
            }

        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * True for an existing directory or one that mkdirs has just created; a path that names an
     * existing plain file fails.
     */
    private static boolean checkValidDirPath(String dirName) {
        try {
            File file = new File(dirName);
            if ((file.isDirectory() && file.exists()) || file.mkdirs()) {
                return true;
            }

        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage());
        }
        return false;
    }
}
