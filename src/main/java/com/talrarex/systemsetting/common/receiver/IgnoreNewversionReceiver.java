/*
 * Turns the custom "new version ignored" broadcast into a sticky EventBus event. A subscriber that
 * registers later therefore still receives the most recent one. Instances are registered and
 * released through static helpers that use a filter holding only that one action.
 */
package com.talrarex.systemsetting.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talrarex.systemsetting.common.eventbus.MainEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 固件升级广播接收
 */
public class IgnoreNewversionReceiver extends BroadcastReceiver {
    private static final String ACTION_NEWVERSION_IGNORED = "xbh.intent.action.newverison_ignored";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(ACTION_NEWVERSION_IGNORED)) {
            MainEvent eventIgnoredVersion = new MainEvent(MainEvent.EVENT_IGNORE_NEWVERSION); //固件被忽略
            // removeStickyEvent(Object) only drops the stored event when it equals this new
            // instance, so its effect depends on MainEvent's equals. postSticky then replaces the
            // stored sticky event of this class in any case.
            EventBus.getDefault().removeStickyEvent(eventIgnoredVersion);
            EventBus.getDefault().postSticky(eventIgnoredVersion);
        }
    }

    public static void registerIgnoreNewversionReceiver(Context context, IgnoreNewversionReceiver reveiver) {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ACTION_NEWVERSION_IGNORED);//忽略了新版本的固件升级
        context.registerReceiver(reveiver, mIntentFilter);
    }

    /**
     * 卸载升级状态变化广播监听
     */
    public static void unregisterIgnoreNewversionReceiver(Context context, IgnoreNewversionReceiver reveiver) {
        if (reveiver != null) {
            context.unregisterReceiver(reveiver);
        }
    }
}
