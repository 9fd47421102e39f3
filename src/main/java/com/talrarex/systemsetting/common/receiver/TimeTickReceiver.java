/*
 * Re-posts a sticky EventBus tick event on each Android minute-tick broadcast, so subscribers that
 * refresh the displayed time get the latest tick, even if they register between ticks.
 * ACTION_TIME_TICK reaches only context-registered receivers, and registering that way is what
 * registerTimeTickReceiver does. The helpers are instance methods, so an instance is needed to
 * call them.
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
 *     desc   : 每分钟定时广播接收，刷新界面显示时间
 */
public class TimeTickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            MainEvent eventRefresh = new MainEvent(MainEvent.EVENT_TIME_TICK);
            // Removal only succeeds when MainEvent's equals matches the stored event. postSticky
            // replaces the stored event of this class either way.
            EventBus.getDefault().removeStickyEvent(eventRefresh);
            EventBus.getDefault().postSticky(eventRefresh);
        }
    }

    public void registerTimeTickReceiver(Context context, TimeTickReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        context.registerReceiver(receiver, intentFilter);
    }

    public void unregisterTimeTickReceiver(Context context, TimeTickReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
