/*
 * Handles a custom touch-trigger broadcast that carries an integer triggerType flag. It uses the
 * middleware AIDL interface held in SettingsApplication to read standby state and to control
 * backlight and mute. Outside standby, the sleep service is always started, and the flag then
 * decides whether and when the screen wakes. preTime is static, so double-trigger timing carries
 * across receiver instances within the process.
 */
package com.talrarex.systemsetting.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.utils.CommonUtil;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.SPUtil;

public class SystemTouchedReceiver extends BroadcastReceiver
{
    private static final String TAG = "SystemTouchedReceiver";

    private String ACTION_TOUCH = "xbh.intent.action.start_ltvmanageservice";
    private String EXTRA_KEY_FLAG = "triggerType";

    private static final String BOOLEAN_STANDBY_STATUS = "true";

    private Context mContext;

    /**
     * Time in milliseconds of the last trigger outside standby whose flag was neither 1 nor 2, or
     * -1 before any such trigger. The first gap measured from -1 is far above 600, so the first
     * such trigger never wakes the screen.
     */
    private static long preTime = -1;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Kept so that wakeUpScreen reads preferences with the same context.
        this.mContext = context;
        final String action = intent.getAction();
        long nowTime = System.currentTimeMillis();

        if (action == null){
            return;
        }

        if (action.equals(ACTION_TOUCH)){
            // A missing triggerType defaults to 1, which outside standby wakes the screen at once.
            final int keyFlag = intent.getIntExtra(EXTRA_KEY_FLAG, 1);
            LogUtils.d(TAG, "onReceive keyFlag------> " + keyFlag);
            try {
                // Without a bound middleware interface nothing happens, not even the sleep service
                // start.
                if (SettingsApplication.iMiddleWareAidlInterface == null) {
                    return;
                }

                String standbyStatus = SettingsApplication.iMiddleWareAidlInterface.getSystemValue("ro.unified.standby.status", "false");
                // Only the exact string "true" counts as standby. In standby, -1 opens
                // com.talrarex.unlock and stops the sleep service; every other flag starts the sleep
                // service.
                if (BOOLEAN_STANDBY_STATUS.equals(standbyStatus)){
                    if (keyFlag == -1){
                        // 启动解锁应用并停止休眠服务
                        CommonUtil.startAppForPackageName(context, "com.talrarex.unlock");
                        CommonUtil.stopSystemSleepService(context);
                    }else if (keyFlag == 0){
                        CommonUtil.startSystemSleepService(mContext);
                    }else {
                        CommonUtil.startSystemSleepService(mContext);
                    }
                } else {
                    CommonUtil.startSystemSleepService(mContext);
                    // Flag 2 stops after starting the sleep service: the screen is not woken and
                    // preTime is left unchanged.
                    if (keyFlag == 2) {
                        Log.d(TAG, "------------lilu  keyFlag == 2");
                        return;
                    }

                    // Example: the first triggers ever are flag 0 at 10000 ms and then at 10400
                    // ms. The first gap, from -1, exceeds 600, so only preTime becomes 10000. The
                    // second gap is 400, so the screen wakes and preTime becomes 10400.
                    if (keyFlag != 1) {
                        // 两次触发间隔不超过600ms时才唤醒屏幕
                        if ((nowTime - preTime) <= 600) {
                            wakeUpScreen();
                        }

                        preTime = nowTime;
                    } else {
                        wakeUpScreen();
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the backlight on only when it is currently off, and only then reapplies mute from the
     * isRingModeSilent preference (default false). An already-lit screen therefore leaves mute
     * untouched.
     */
    private void wakeUpScreen() {
        try {
            if (SettingsApplication.iMiddleWareAidlInterface == null) {
                return;
            }
            if (!SettingsApplication.iMiddleWareAidlInterface.isBacklightEnable()) {
                SettingsApplication.iMiddleWareAidlInterface.enableBacklight(true);

                boolean isRingModeSilent = (boolean) SPUtil.get(mContext, "isRingModeSilent", false);
                if (isRingModeSilent) {
                    SettingsApplication.iMiddleWareAidlInterface.enableMute(true);
                } else {
                    SettingsApplication.iMiddleWareAidlInterface.enableMute(false);
                }
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
