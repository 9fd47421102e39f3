/*
 * When the custom boot-completed action arrives, starts the app's background service and then the
 * system sleep service. The standard Android boot action is a different string, so it starts
 * nothing here.
 */
package com.talrarex.systemsetting.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrarex.systemsetting.common.utils.CommonUtil;

/**
 * <pre>
 *     desc   : 开机启动广播接收
 */
public class BootReceiver extends BroadcastReceiver {
    private static final String TAG = BootReceiver.class.getSimpleName();

    private static final String BOOT_COMPLETE = "com.talrarex.android.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (BOOT_COMPLETE.equals(action)) {
            CommonUtil.startBackgroundService(context);
            CommonUtil.startSystemSleepService(context);
        }
    }
}
