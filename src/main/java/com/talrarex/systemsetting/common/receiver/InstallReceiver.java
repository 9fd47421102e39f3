/*
 * Listens for a custom install broadcast. When the broadcast carries the installBroadcast extra,
 * it reads that boolean flag. A null intent or any other action returns without doing anything.
 */
package com.talrarex.systemsetting.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * <pre>
 *     desc   : 安装应用广播接收
 */
public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.talrarex.systemsetting.common.receiver.INSTALL_BROADCAST".equals(action) && intent.hasExtra("installBroadcast")) {
            intent.getBooleanExtra("installBroadcast", false);
        }
    }
}
