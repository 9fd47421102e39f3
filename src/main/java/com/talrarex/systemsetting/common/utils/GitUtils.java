/*
 * Writes one info line under the ApkVersion tag with the package name and the build fields
 * generated into BuildConfig.
 */
package com.talrarex.systemsetting.common.utils;

import android.content.Context;

import com.talrarex.systemsetting.BuildConfig;

/**
 * Logs which build of the apk is running.
 */
public class GitUtils {
    private static final String TAG = "ApkVersion";

    /**
     * The Context is needed only for the package name; every other value is fixed at build time.
     */
    public static void showApkInfo(Context context) {
        LogUtils.i(TAG, context.getPackageName() + " apkName: " + BuildConfig.apkName
                + ", buildType: " + BuildConfig.buildType + ", buildTime: " + BuildConfig.buildTime
                + ", codeVersion: " + BuildConfig.codeVersion + ", gitBranch: " + BuildConfig.gitBranch);
    }
}
