package com.example.common_lib.core.util;

import java.io.File;

/**
 * 删除文件或目录
 */
public class DeleteFileUtil {

    /**
     * Deletes the file at the path, or the directory with everything in it.
     */
    public static void deleteDirectory(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
