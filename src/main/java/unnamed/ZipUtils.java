/*
 * Extracts a zip archive into a directory and packs a folder into a zip. Extraction skips any
 * entry whose canonical destination falls outside the target directory. Packing walks the folder
 * recursively, keeps the folder's own name as the entry prefix, stores empty directories as
 * entries, and skips children whose last suffix is an archive type.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    private static final List<String> FILTER_SUFFIXES = Arrays.asList(".zip", ".rar", ".tar", ".gz");

    /**
     * Returns the text from the last dot onward, or null when there is no dot: "a.tar.gz" gives
     * ".gz" and ".profile" gives ".profile".
     */
    public static String getDotName(String fileName) {
        String dotName = null;
        if (fileName.contains(".")) {
            dotName = fileName.substring(fileName.lastIndexOf("."));
        }
        return dotName;
    }

    public static void unZipFile(String inputUrl, String outUrl) throws IOException, ZipException, FileNotFoundException {

        String inputUrlTemp = inputUrl;
        ZipFile zipFile = new ZipFile(inputUrlTemp);
        // The canonical form resolves "." and ".." segments, so the containment check compares
        // resolved locations.
        String basePath = new File(outUrl + "/").getCanonicalPath();

        Enumeration<ZipEntry> enumeration = (Enumeration<ZipEntry>) zipFile.entries();
        ZipEntry zipEntry = null;
        String fileName = null;
        while (enumeration.hasMoreElements()) {
            zipEntry = enumeration.nextElement();
            fileName = zipEntry.getName();

            String destFileName = outUrl + "/" + fileName;
            // An entry such as "../x" resolves above basePath and is skipped rather than written
            // outside it.
            if (!isInsideDirectory(basePath, new File(destFileName).getCanonicalPath())) {
                Logger.d("ZipUtil", "跳过目标目录之外的条目 - " + fileName);
                continue;
            }
            if (zipEntry.isDirectory()) {
                Logger.d("ZipUtil", "正在创建解压目录 - " + fileName);
                File f = new File(destFileName);
                if (!f.exists()) {
                    f.mkdirs();
                }
            } else {
                Logger.d("ZipUtil", "正在创建解压文件 - " + fileName);
                // Parent directories are created here because an archive may list a file without,
                // or before, its directory entry.
                String tempPath = destFileName.substring(0, destFileName.lastIndexOf("/"));
                File tempFile = new File(tempPath);
                if (!tempFile.exists()) {
                    tempFile.mkdirs();
                }

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outUrl + "/" + fileName));
                BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));

                byte[] buffer = new byte[1024];
                int readCount = bis.read(buffer);
                while (readCount != -1) {
                    bos.write(buffer, 0, readCount);
                    readCount = bis.read(buffer);
                }
                bos.close();
            }
        }
        zipFile.close();

    }

    private static boolean isInsideDirectory(String basePath, String destPath) {
        // Adding the separator stops a sibling such as "/data/out2" from passing as inside
        // "/data/out". The equality test accepts the base itself.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return destPath.equals(basePath) || destPath.startsWith(prefix);
    }

    /**
     * folderString is the fixed parent prefix, and fileString is the relative path that becomes
     * the entry name, e.g. "logs/a.txt" under folder "/sdcard/".
     */
    private static void zipFiles(List<String> filterSuffixs, String folderString, String fileString, ZipOutputStream zipOutputSteam) throws Exception {
        Log.d("ZipUtil", "file=" + folderString + fileString);
        if (zipOutputSteam == null)
            return;

        File file = new File(folderString + fileString);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileString);
            FileInputStream inputStream = new FileInputStream(file);
            zipOutputSteam.putNextEntry(zipEntry);

            int len;
            byte[] buffer = new byte[4096];

            while ((len = inputStream.read(buffer)) != -1) {
                zipOutputSteam.write(buffer, 0, len);
            }

            zipOutputSteam.closeEntry();
            inputStream.close();
        } else {
            String[] fileList = file.list();
            //如果没有子文件,则添加进去即可
            if (fileList.length <= 0) {
                // The trailing separator marks an empty-directory entry, so the empty folder is
                // kept in the archive.
                ZipEntry zipEntry = new ZipEntry(fileString + File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }

            //如果有子文件,遍历子文件
            for (int i = 0; i < fileList.length; i++) {
                String dotName = getDotName(fileList[i]);
                // The match against FILTER_SUFFIXES is exact and case-sensitive: "b.zip" is
                // skipped, while "b.ZIP" or "b.zip.bak" is kept. Filtering applies to child files
                // and folders alike.
                if (!TextUtils.isEmpty(dotName) && FILTER_SUFFIXES.contains(dotName)) {
                    Log.d("ZipUtil", "filter:" + fileList[i]);
                    continue;
                }

                zipFiles(filterSuffixs, folderString, fileString + "/" + fileList[i], zipOutputSteam);

            }
        }
    }

    /**
     * 压缩文件
     *
     * @param srcFiles  待压缩目录(文件夹)
     * @param filepath2 zip文件路径
     * @throws Exception
     */
    public static void zipFolder(String srcFiles, String filepath2) throws Exception {
        File file = new File(filepath2);
        // Any existing file at the target path is deleted before the new archive is written.
        if (file.exists()) {
            file.delete();
        }
        //生成的压缩文件
        ZipOutputStream zipOutputSteam = new ZipOutputStream(new FileOutputStream(filepath2));

        File file1 = new File(srcFiles);
        Log.d("ZipUtil", "---->" + file1.getParent() + "===" + file1.getAbsolutePath());
        //压缩包内包含本目录（文件夹）本身
        String path = file1.getParent() + File.separator;
        zipFiles(FILTER_SUFFIXES, path, file1.getName(), zipOutputSteam);


        // finish writes the archive's central directory; without it, the resulting zip cannot be
        // read.
        zipOutputSteam.finish();
        zipOutputSteam.close();

        Log.d("ZipUtil", "---->压缩成功");
    }

}
