package com.huawei.hms.ads.vast;

import android.os.StatFs;
import android.text.TextUtils;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.Sha256Util;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import java.io.File;
import java.io.IOException;

/**
 * Base utility class for the file operation
 */
public abstract class FileUtil {

    public static final String TAG = "FileUtil";

    public static final int MAX_PARENT_DEPTH = 10;

    /**
     * Check if file size is valid
     *
     * @param file    the file to check
     * @param maxSize the max size
     * @return true if valid
     */
    public static boolean isFileSizeValid(File file, long maxSize) {
        // An empty file counts as invalid and maxSize is inclusive: with maxSize 100, lengths 1 to
        // 100 pass, 0 and 101 fail.
        return file.exists() && file.length() > 0 && file.length() <= maxSize;
    }

    /**
     * Delete all files in specific folder or file
     *
     * @param file The base file
     */
    public static void deleteRecursively(File file) {
        // Only directories are handled; a plain file passed in directly is left in place.
        if (file.isDirectory()) {
            File[] contents = file.listFiles();
            // listFiles returns null on an I/O error, in which case only the directory itself is
            // attempted.
            if (contents != null && contents.length > 0) {
                for (File child : contents) {
                    // 删除所有文件时先返回子目录然后删除
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        renameAndDelete(child);
                    }
                }
            }
            // The directory goes last because a non-empty directory cannot be deleted.
            renameAndDelete(file);
        }
    }

    /**
     * Delete a file or an empty directory.
     *
     * @param file File or directory.
     */
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            File tempFile = new File(file.getAbsolutePath() + "_delete");
            // If the rename fails, the file is deleted under its original name instead.
            if (file.renameTo(tempFile)) {
                if (!tempFile.delete()) {
                    HiAdLog.w(TAG, "fail to delete file");
                }
            } else {
                if (!file.delete()) {
                    HiAdLog.w(TAG, "fail to delete file");
                }
            }
        } else {
            // Directories are removed here only when already empty.
            if (!file.delete()) {
                HiAdLog.w(TAG, "cannot delete file");
            }
        }
    }

    /**
     * Delete a file safely.
     *
     * @param file File or directory.
     * @return True if deleted.
     */
    public static boolean renameAndDelete(File file) {
        // Rename the file first, then delete the renamed one
        try {
            // Millisecond digits are appended to the canonical path with no separator.
            File tmpFile = new File(file.getCanonicalPath() + System.currentTimeMillis());
            if (file.renameTo(tmpFile)) {
                // A failed rename returns false and leaves the file where it was.
                return tmpFile.delete();
            }
        } catch (IOException e) {
            HiAdLog.w(TAG, "deleteSingleFile IOException");
        }
        return false;
    }

    /**
     * get CanonicalPathSafe
     *
     * @param file file
     * @return CanonicalPathSafe
     */
    public static String getCanonicalPathSafe(File file) {
        if (file == null) {
            return null;
        }
        String path = null;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            HiAdLog.e(TAG, "get path error, " + e.getClass().getSimpleName());
        }
        return path;
    }

    public static boolean isNonEmptyFile(File target) {
        return target.exists() && target.length() > 0;
    }

    /**
     * Create multi-level folder.
     *
     * @param dir Folder to be created.
     *
     * @return True if created successfully or the folder is null.
     */
    public static boolean createDirectories(File dir) {
        if (dir == null) {
            return true;
        }

        // mkdirs also returns false when the folder already exists, so isDirectory separates that
        // case from a real failure; only then is a blocking file cleared and creation retried
        // once.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            cleanupParents(dir);
            return dir.mkdirs();
        }
        return true;
    }

    /**
     * Check whether the SHA256 of the file matches the given one.
     *
     * @param rawSha256 Raw SHA256 string.
     * @param file File to calculate SHA256.
     *
     * @return True if match.
     */
    public static boolean isSha256Match(String rawSha256, File file) {
        // A blank expected hash never matches, and the file is not hashed.
        if (StringUtils.isBlank(rawSha256)) {
            return false;
        }
        String realSha256 = Sha256Util.getSha256(file);
        // The comparison ignores case, so uppercase and lowercase hex digests match.
        return rawSha256.equalsIgnoreCase(realSha256);
    }

    public static boolean moveFile(File sourceFile, File targetFile) {
        // The existing target is cleared first so that it does not block the rename.
        deleteFile(targetFile);

        return sourceFile.renameTo(targetFile);
    }

    public static boolean moveFile(File sourceFile, String targetFile) {
        return moveFile(sourceFile, new File(targetFile));
    }

    public static Long getDiskFreeSpace(String path) {
        try {
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSizeLong();
            // Example: 1000 available blocks of 4096 bytes give 4,096,000 bytes.
            return stat.getAvailableBlocksLong() * blockSize;
        } catch (IllegalArgumentException e) {
            HiAdLog.w(TAG, "getDiskFreeSpace " + e.getClass().getSimpleName());
        } catch (Throwable e) {
            HiAdLog.w(TAG, "getDiskFreeSpace " + e.getClass().getSimpleName());
        }

        return null;
    }

    public static Long getDiskTotalSpace(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getTotalBytes();
        } catch (IllegalArgumentException e) {
            HiAdLog.w(TAG, "getDiskTotalSpace " + e.getClass().getSimpleName());
        } catch (Throwable e) {
            HiAdLog.w(TAG, "getDiskTotalSpace " + e.getClass().getSimpleName());
        }
        return null;
    }

    public static File createFile(String fileName) {
        // Both null and "" yield null rather than a File.
        if (!TextUtils.isEmpty(fileName)) {
            return new File(fileName);
        }
        return null;
    }

    /**
     * Walk up from the given folder and remove a plain file that blocks folder creation.
     *
     * @param folder Folder that could not be created.
     */
    public static void cleanupParents(File folder) {
        if (folder == null) {
            return;
        }

        File currentFile = folder;
        // The walk goes up at most MAX_PARENT_DEPTH (10) levels.
        for (int i = 0; i < MAX_PARENT_DEPTH && currentFile != null; i++) {
            String path = getCanonicalPathSafe(currentFile);
            if (StringUtils.isBlank(path)) {
                break;
            }

            // If the target file exists, just delete it instead of up search
            if (currentFile.exists()) {
                HiAdLog.d(TAG, "current file exists");
                // The first existing path ends the walk; only a plain file is removed, and an
                // existing directory is kept.
                if (currentFile.isFile()) {
                    renameAndDelete(currentFile);
                }
                break;
            }

            File parent = currentFile.getParentFile();

            // If the parent folder is the same as file folder, return
            if (parent != null && TextUtils.equals(getCanonicalPathSafe(parent),
                getCanonicalPathSafe(currentFile))) {
                HiAdLog.w(TAG, "parent file is the same as current");
                break;
            }
            currentFile = parent;
        }
    }
}
