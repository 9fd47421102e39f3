/*
 * Reacts to Android connectivity changes by starting or stopping NTP time sync through
 * AdvancedModel. When MainActivity.mContext is registered on the default EventBus, it also posts a
 * connected or disconnected MainEvent. A network counts as connected only if an active NetworkInfo
 * exists and reports itself available; a null active network takes the disconnect path. Sync
 * restarts only when the stored isAutoTime preference, which defaults to true, is set.
 */
package com.talrarex.systemsetting.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrarex.systemsetting.advancedsetting.model.AdvancedModel;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.view.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 网络连接状况广播接收
 */
public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkReceiver";

    private ConnectivityManager mConnectivityManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Expects a non-null action. Any action other than CONNECTIVITY_ACTION is ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            LogUtils.d(TAG, "onReceive: android.net.conn.CONNECTIVITY_CHANGE");
            // The ConnectivityManager is looked up once per receiver instance and reused by later
            // broadcasts to that instance.
            if (mConnectivityManager == null) {
                mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                LogUtils.d(TAG, "onReceive: network disconnected...");
                StartSyncTime();
                // Events are posted only while MainActivity.mContext is a registered subscriber.
                // Without it nothing is posted, but the sync change above still happens.
                if (EventBus.getDefault().isRegistered(MainActivity.mContext)) {
                    LogUtils.i(TAG, "onReceive: EventBus is Registered");
                    MainEvent event = new MainEvent(MainEvent.EVENT_CONNECT_ACTION);//网络已经连接成功
                    EventBus.getDefault().post(event);
                }
            } else {
                LogUtils.d(TAG, "onReceive: network disconnected...");
                StopSyncTime();
                if (EventBus.getDefault().isRegistered(MainActivity.mContext)) {
                    LogUtils.i(TAG, "onReceive: EventBus is Registered");
                    MainEvent event = new MainEvent(MainEvent.EVENT_DISCONNECT_ACTION);//网络已经断开
                    EventBus.getDefault().post(event);
                }
            }
        }
    }

    /**
     * 开启时间自动同步
     */
    private void StartSyncTime() {
        try {
            // SPUtil.get returns Object, and the cast assumes isAutoTime was stored as a boolean.
            // Any exception, such as a ClassCastException from another stored type or a failure to
            // start the service, is caught and only printed.
            boolean isAutoTime = (boolean) SPUtil.get(SettingsApplication.mContext, "isAutoTime", true);
            if (isAutoTime) {
                LogUtils.d(TAG, "StartSyncTime: need refresh time auto");
                AdvancedModel.getInstance().startSyncNtpService();
            } else {
                LogUtils.d(TAG, "StartSyncTime: don't need refresh time auto");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止时间自动同步
     */
    private void StopSyncTime() {
        // Unlike starting, stopping does not check the isAutoTime preference.
        AdvancedModel.getInstance().stopSyncNtpService();
    }
}
