package com.example.common_lib.core.util;

import java.io.File;

/**
 * 删除文件或目录
 */
public class DeleteFileUtil {

    /**
     * Deletes the file at the path, or the directory with everything in it. Returns false when
     * nothing exists there or something could not be deleted.
     */
    public static boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        boolean deleted = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= delete(child);
            }
        }
        return file.delete() && deleted;
    }
}
