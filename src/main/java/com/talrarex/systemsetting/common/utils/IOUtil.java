/*
 * File helpers for the lock picture feature: copying a picture into an app folder and pruning a
 * saved path list of files that are gone. A copy failure is logged under IOUtil and reported by a
 * null result instead of an exception.
 */
package com.talrarex.systemsetting.common.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class IOUtil {
    private static final String TAG = "IOUtil";

    /**
     * Copies the file into destDir under its own name and returns the copy's path, or null when
     * the copy failed. A file already in destDir is kept as it is, not copied onto itself.
     */
    public static String copy2file(String srcPath, String destDir) {
        File src = new File(srcPath);
        // The copy keeps the source's name, so a different file with that name already in destDir
        // is overwritten.
        File dest = new File(destDir, src.getName());
        try {
            // Canonical paths resolve .. and links, so a source already in destDir but reached by
            // another path still counts as the same file; copying it would truncate it before it
            // is read.
            if (!src.getCanonicalPath().equals(dest.getCanonicalPath())) {
                FileUtil.copyFile(srcPath, dest.getAbsolutePath());
            }
            return dest.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e(TAG, "copy2file: " + srcPath + " " + e.getMessage());
            return null;
        }
    }

    /**
     * Drops the paths of lock pictures whose file no longer exists from the list.
     */
    public static void lockPickExixt(Context context, ArrayList<String> paths) {
        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove inside a for-each loop would raise; the list is changed in place.
        Iterator<String> iterator = paths.iterator();
        while (iterator.hasNext()) {
            if (!new File(iterator.next()).exists()) {
                iterator.remove();
            }
        }
    }
}
