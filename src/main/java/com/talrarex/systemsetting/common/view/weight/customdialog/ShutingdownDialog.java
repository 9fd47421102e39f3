/*
 * Runs the shutdown countdown. Creating the dialog already sets the system value
 * "sys.power.off.confirm" to "true" through the middleware and sends the ACTION_POWER_OFF
 * broadcast. show() then displays a dialog that cannot be cancelled, waits COUNT_DOWN_TIME
 * seconds, closes itself and asks the middleware to power off.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class ShutingdownDialog extends Dialog {
    private Context mContext;
    private static final String TAG = "WindowManager";
    /**
     * Delay in seconds before powerOff is requested.
     */
    private static final int COUNT_DOWN_TIME = 5;
    public static final String ACTION_POWER_OFF = "xbh.intent.action.ACTION_POWER_OFF";
    /**
     * Pending countdown. Only one is kept, and any earlier one is unsubscribed before a new one
     * starts.
     */
    private Subscription mTimer ;

    public ShutingdownDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
        LogUtils.d(TAG, "[step] ShutdownOptionDialog init");
        initView();
        initData();
    }

    private void initView() {
        this.setContentView(R.layout.show_shutdown_dialog);
        // Touching outside does not close the dialog, so the countdown keeps running.
        setCanceledOnTouchOutside(false);
    }

    private void initData() {
        try {
            if (SettingsApplication.iMiddleWareAidlInterface != null) {
                SettingsApplication.iMiddleWareAidlInterface.setSystemValue("sys.power.off.confirm", "true");
                LogUtils.d(TAG, "[step] SYS_POWER_OFF_CONFIRM true");
            }

            // The broadcast goes out even when the middleware interface is null. It is skipped
            // only if setSystemValue throws a RemoteException.
            sendPowerOffBroadcast();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.alpha = 1.0f;
        wl.dimAmount = 0.4f;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.show();

        // Stops an earlier countdown so that showing the dialog again does not request powerOff
        // twice.
        if (mTimer != null) {
            mTimer.unsubscribe();
            mTimer = null;
        }

        // The timer emits once after the delay. The callback then closes the dialog and requests
        // powerOff if the interface exists.
        mTimer = rx.Observable.timer(COUNT_DOWN_TIME, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                dismiss();

                try {
                    LogUtils.e(TAG, "[step] ========================= shutdown ! ============================");
                    if (SettingsApplication.iMiddleWareAidlInterface != null) {
                        SettingsApplication.iMiddleWareAidlInterface.powerOff();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 发起关机(send power off)
    private void sendPowerOffBroadcast() {
        Log.d(TAG, "send power off broadcast");
        Intent intent = new Intent(ACTION_POWER_OFF);
        mContext.sendBroadcast(intent);
    }

    /**
     * Back is ignored, so the countdown cannot be stopped from this dialog.
     */
    @Override
    public void onBackPressed() {
        // 禁用
        return;
    }
}
