/*
 * Forwards the volume-changed broadcast, matched by its raw action string, to the default EventBus
 * as a non-sticky MainEvent. Only subscribers registered at that moment are told. Instances are
 * registered and released through their own instance helpers, with a filter holding just that
 * action.
 */
package com.talrarex.systemsetting.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 音量变化广播监听
 */
public class VolumeChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "VolumeChangedReceiver";

    private static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && ACTION_VOLUME_CHANGED.equals(action)) {
            LogUtils.d(TAG, "volume power has changed");
            EventBus.getDefault().post(new MainEvent(MainEvent.EVENT_VOLUME_CHANGED));
        }
    }

    public void registerVolumeChangedReceiver(Context context, VolumeChangedReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_VOLUME_CHANGED);
        // No Handler is passed, so onReceive and its post run on the main thread.
        context.registerReceiver(receiver, intentFilter);
    }

    public void unregisterVolumeChangedReceiver(Context context, VolumeChangedReceiver receiver) {
        // A null receiver is skipped. An instance never registered with this context makes
        // unregisterReceiver throw IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
