/*
 * Toggles the settings app when a custom on/off broadcast arrives. If MainActivity reports itself
 * resumed through its static isApplicationResume flag, an exit event is posted on the default
 * EventBus. Otherwise the app's MainActivity is launched by explicit package and class name. The
 * toggle is only as accurate as that flag, which MainActivity has to keep current.
 */
package com.talrarex.systemsetting.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.utils.CommonUtil;
import com.talrarex.systemsetting.common.view.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class ApplicationOnOffReceiver extends BroadcastReceiver {
    private static final String TAG = "ApplicationOnOffReceiver";
    private static final String INTENT_ACTION_XBHSETTING_ONOFF = "xbh.intent.action.XBHSETTING_ONOFF";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored, and comparing from the constant side also tolerates a null
        // action.
        if (INTENT_ACTION_XBHSETTING_ONOFF.equals(action)) {
            String lastAppName = CommonUtil.getTopAppName(context);
            // While com.talrarex.unlock is the top app, the broadcast is dropped and nothing is opened
            // over it.
            if ("com.talrarex.unlock".equals(lastAppName)) {
                return;
            }
            if(MainActivity.isApplicationResume) {
                EventBus.getDefault().post(new MainEvent(MainEvent.EVENT_EXIT_APP));
            }else {
                CommonUtil.startApp(context, "com.talrarex.systemsetting", "com.talrarex.systemsetting.common.view.activity.MainActivity");
            }
        }
    }
}
