/*
 * Offers three static ways to run a task: on one background thread in submission order, on a
 * shared pool in parallel, or posted to the main looper.
 */
package com.talrarex.systemsetting.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtil {

    /**
     * One worker thread, so tasks passed here never overlap and run in the order given.
     */
    private static Executor singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Sized from the core count, e.g. 4 cores give 9 threads; only execute is used, so nothing is
     * delayed or repeated.
     */
    private static Executor scheduledThreadExecutor = Executors.newScheduledThreadPool((Runtime.getRuntime().availableProcessors() * 2) + 1);
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnSingleThread(Runnable runnable) {
        singleThreadExecutor.execute(runnable);
    }

    public static void runOnScheduledThread(Runnable runnable) {
        scheduledThreadExecutor.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        handler.post(runnable);
    }

}
