/*
 * Shows a shutdown-options dialog when the custom show-shutdown broadcast arrives. One
 * ShutdownOptionDialog is created lazily and kept in a static field. Every later broadcast in the
 * same process, even to a new receiver instance, reshows that same dialog.
 */
package com.talrarex.systemsetting.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.view.weight.customdialog.ShutdownOptionDialog;

/**
 * <pre>
 *     desc   : 接收显示关机选项的广播，弹出关机选项对话框
 */
public class ShowShutdownOptionReceiver extends BroadcastReceiver {
    public static final String ACTION_SHOW_SHUTDOWN_OPTION = "xbh.intent.action.ACTION_SHOW_SHUTDOWN_OPTION";
    private static final String TAG = "WindowManager";
    private static ShutdownOptionDialog mShutdownOptionDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (action == null) {
            return;
        }

        if (ACTION_SHOW_SHUTDOWN_OPTION.equals(action)) {
            Log.d(TAG, "onReceive: " + action);
            if (mShutdownOptionDialog == null) {
                // Built on SettingsApplication.mContext instead of the context passed with this
                // broadcast, so the cached dialog does not depend on a per-broadcast context.
                mShutdownOptionDialog = new ShutdownOptionDialog(SettingsApplication.mContext);
            }
            mShutdownOptionDialog.show();
        }
    }
}
