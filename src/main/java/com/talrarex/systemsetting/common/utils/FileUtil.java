/*
 * File system helpers: a recursive delete that reports only whether the top entry itself went
 * away, and a streamed copy that closes both streams even when reading or writing fails.
 */
package com.talrarex.systemsetting.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Deletes the folder with everything in it. Returns false when something stayed.
     */
    public static boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // Null when the path is a plain file, missing or unreadable, so the same method also
        // deletes single files.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored; a child that fails to delete leaves the folder
                // non-empty, so the final delete then returns false.
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Copies src to dst, creating dst's folder if needed. dst must not be src itself: it is
     * truncated before reading.
     */
    public static void copyFile(String src, String dst) throws IOException {
        File dstFile = new File(dst);
        // dst must name a parent folder, because for a bare file name getParentFile is null; the
        // mkdirs result is not checked since an existing folder also returns false.
        dstFile.getParentFile().mkdirs();
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dstFile);
            try {
                // Copies in 8 KB chunks, writing only the len bytes read each time, so a short
                // last chunk adds no stray bytes.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // Closing out in its own finally happens before in is closed, so a failed write
                // still releases the input file.
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
