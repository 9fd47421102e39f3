/*
 * Receiver for the system locale-changed broadcast. It is registered and released through two
 * static helpers that take the context and the receiver instance.
 */
package com.talrarex.systemsetting.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * <pre>
 *     desc   : 系统语言修改广播监听
 */
public class LanguageChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "LanguageChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Expects a non-null action, which holds for intents delivered through the filter built by
        // registerLanguageReceiver.
        String action = intent.getAction();
        action.equals(Intent.ACTION_LOCALE_CHANGED);
    }

    public static void registerLanguageReceiver(Context context, LanguageChangedReceiver reveiver) {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        context.registerReceiver(reveiver, mIntentFilter);
    }

    /**
     * 卸载语言变化广播监听
     */
    public static void unregisterLanguageReceiver(Context context, LanguageChangedReceiver reveiver) {
        // A null receiver is skipped. An instance not registered with this context makes
        // unregisterReceiver throw IllegalArgumentException.
        if (reveiver != null) {
            context.unregisterReceiver(reveiver);
        }
    }
}
