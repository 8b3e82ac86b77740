/*
 * Builds and prepares storage locations. obtainDirPath and obtainFilePath try the app's external
 * files directory first and fall back to the internal files directory, validating each candidate
 * with checkValidDirPath or checkValidFilePath. The remaining static helpers query mount state,
 * free space and the standard roots, or create directories and files under the app's context. The
 * class holds no state apart from its log tag.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 路径构建实用类
 */
public class PathUtil {
    private static final String TAG = "StorageUtils";

    /**
     * 校验路径有效性，若目录不存在则创建目录路径
     */
    public static boolean checkValidDirPath(String pathName) {
        try {
            File filepath = new File(pathName);
            // Returns true for an existing directory; otherwise it returns the mkdirs result,
            // which is false when the path exists as a plain file or creation fails. A null name
            // throws NullPointerException in the File constructor and yields false.
            if (filepath.isDirectory() && filepath.exists()) {
                return true;
            } else {
                return filepath.mkdirs();
            }
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * 检查文件路径且删除文件
     */
    public static boolean checkValidFilePath(String filePath) {
        try {
            File file = new File(filePath);
            // An existing path counts as valid without checking that it is a file or that it is
            // writable.
            if (file.exists()) {
                return true;
            }
            File parentDir = file.getParentFile();
            // getParentFile returns null for a bare name such as log.txt, which ends in the
            // NullPointerException branch and returns false.
            parentDir.mkdirs();
            // Creates and then deletes an empty file to prove the location can hold one; only the
            // creation result decides the answer.
            boolean result = file.createNewFile();
            if (result) {
                try {
                    file.delete();
                } catch (NullPointerException e) {
                    Log.e(TAG, e.getMessage());
                }
                return true;
            } else {
                return false;
            }
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage());
            return false;
        } catch (IOException se) {
            Log.e(TAG, se.getMessage());
            return false;
        }
    }

    public static File getDataDataDir(Context context, String fileName) {
        // getDir creates the named directory if needed, in the app's private data area.
        return context.getDir(fileName, Context.MODE_PRIVATE);
    }

    public static File getFilesAuthority700(Context context, File path) {
        Runtime runtime = Runtime.getRuntime();
        // Runs chmod as a separate process without waiting for it to finish; a failure to start is
        // only printed, and the path is returned either way.
        String chmod = "chmod 700 " + path.getAbsolutePath();
        try {
            runtime.exec(chmod);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 获取指定文件路径下剩余空间
     */
    @SuppressWarnings("deprecation")
    public static long getFreeBytes(String path) {
        String dir;
        String sDCardDir = getSDCardPath();
        // getSDCardPath ends with a separator, so only paths inside the external root match; all
        // other paths are measured on the data partition.
        if (path.startsWith(sDCardDir)) {
            dir = sDCardDir;
        } else {
            dir = Environment.getDataDirectory().getAbsolutePath();
        }
        StatFs sf = new StatFs(dir);
        long blockSize = sf.getBlockSize();
        long avaliableBlocks = sf.getAvailableBlocks();
        // Four blocks are held back: 1000 available blocks of 4096 bytes give 996 × 4096 =
        // 4,079,616 bytes. The result goes negative when fewer than four blocks remain.
        int reverseSize = 4;
        avaliableBlocks -= reverseSize;
        return avaliableBlocks * blockSize;
    }

    public static File getPrivateFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(),
                fileName);
        return file;
    }

    /**
     * 获取存储公共目录路径
     */
    public static String getPublicRootDir(Context context) {
        if (isExternalStorageWritable()) {
            // Dots are dropped from the package name, so com.example.app becomes the folder
            // comexampleapp under the external storage root.
            String[] packageNameChunks = context.getPackageName().split("\\.");
            String packagePazz = "";
            for (int i = 0; i < packageNameChunks.length; i++) {
                packagePazz += packageNameChunks[i];
            }
            // 获取包名信息
            String result = Environment.getExternalStorageDirectory() + File.separator + packagePazz;
            File logFileDir = new File(result);
            if (!logFileDir.exists()) {
                logFileDir.mkdirs();
            }
            return result;
        } else {
            // Without writable external storage, the internal files path is returned and nothing
            // is created.
            return context.getFilesDir().getPath();
        }
    }

    /**
     * 获取根目录路径
     */
    public static String getRootDirectoryPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }

    /**
     * 返回SD卡可用大小
     */
    @SuppressWarnings("deprecation")
    public static long getSDCardAllSize() {
        if (hasExternalStorage()) {
            // 得到SD卡的可用大小(预留4个块)
            StatFs sf = new StatFs(getSDCardPath());
            long blockSize = sf.getBlockSize();
            long allBlocks = sf.getAvailableBlocks() - 4;
            return allBlocks * blockSize; // 单位Byte
        }
        // Returns 0 when external storage is not mounted.
        return 0;
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * 判断SDCard是否存在
     *
     * @return 是否存在
     */
    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
    }

    /**
     * Checks if external storage is available to at least read
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    /**
     * Checks if external storage is available for read and write
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * 获取目录路径，优先使用外部存储
     *
     * @param dirName 父路径下子目录，可为空表示不需要进一步创建子目录
     */
    public static String obtainDirPath(Context context, String dirName) {
        String result = "";
        // A null name is treated as an empty name, so no subdirectory is added.
        dirName = dirName == null ? "" : dirName;
        // 先以外部存储目录创建，若无外部存储或创建失败，则使用内部存储创建目录
        if (PathUtil.hasExternalStorage() && context.getExternalFilesDir(dirName) != null) {
            result = LogFileUtils.newPathBuild(context.getExternalFilesDir(dirName).getPath()).toPath();
            if (PathUtil.checkValidDirPath(result)) {
                return result;
            }
        }
        if (context.getFilesDir() != null) {
            // The internal fallback appends dirName itself, because getFilesDir takes no
            // subdirectory argument.
            result = LogFileUtils.newPathBuild(context.getFilesDir().getPath())
                    .append(dirName).toPath();
            if (PathUtil.checkValidDirPath(result)) {
                return result;
            }
        }
        // If both attempts fail, the last path tried is returned even though it was not validated;
        // if neither branch ran, the initial value is returned.
        return result;
    }

    /**
     * 获取拼接好的文件路径
     *
     * @param dirPart  可为空，表示无子目录
     */
    public static String obtainFilePath(Context context, String dirPart, String fileName) {
        String result = "";
        dirPart = dirPart == null ? "" : dirPart;
        // 先以外部存储目录创建，若无外部存储或创建失败，则使用内部存储创建目录
        if (PathUtil.hasExternalStorage() && context.getExternalFilesDir(dirPart) != null) {
            // The external path appends only fileName, because dirPart was already passed to
            // getExternalFilesDir.
            result = LogFileUtils.newPathBuild(context.getExternalFilesDir(dirPart).getPath())
                    .append(fileName).toPath();
            if (PathUtil.checkValidFilePath(result)) {
                return result;
            }
        }
        // 文件拼接可能不存在，使用内部存储路径创建文件
        if (context.getFilesDir() != null) {
            // The internal path adds dirPart and then fileName. Because the probe file is deleted,
            // the file exists afterwards only if it existed before the check.
            result = LogFileUtils.newPathBuild(context.getFilesDir().getPath())
                    .append(dirPart).append(fileName).toPath();
            if (PathUtil.checkValidFilePath(result)) {
                return result;
            }
        }
        return result;
    }
}
