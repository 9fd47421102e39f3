/*
 * At process start this caches the application Context and binds two remote services, middleware
 * and OTA, each by action and package. It then sets the AlarmManager time zone from the default
 * zone and stores a flag from CommonUtil.startFattByMboot. Binding is asynchronous, so the binder
 * fields stay unset until their connection callbacks run. Other classes read these as public
 * statics and must check them before use. Once middleware connects, the system clock may be set
 * from the RTC.
 */
package com.talrarex.systemsetting.common;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lango.ota.api.IOTAManager;
import com.talrarex.systemsetting.common.utils.CommonUtil;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.SPUtil;

import java.util.TimeZone;

import xbh.platform.middleware.IMiddleWareAidlInterface;

public class SettingsApplication extends Application {
    /**
     * Null until the middleware callback runs and set back to null on disconnect, so callers must
     * null-check it before each call.
     */
    public static  IMiddleWareAidlInterface iMiddleWareAidlInterface;
    /**
     * Assigned on OTA connect and left unchanged on disconnect, so mBound, not a null check, tells
     * whether this binder is live.
     */
    public static IOTAManager mOTAManager;
    private final static String TAG = "SettingsApplication";
    public static boolean isFATTMode;
    private static final String PACKAGE_NAME_MIDDLEWARE = "xbh.platform.middleware";
    private static final String ACTION_NAME_MIDDLEWARE = "xbh.platform.middleware.MiddleWareService";
    private static final String PACKAGE_NAME_OTA = "com.lango.ota";
    private static final String ACTION_NAME_OTA="com.action.lango.ota.service";
    /**
     * Tracks only the OTA binding: true between its connect and disconnect callbacks.
     */
    public static  boolean mBound = false;
    public static Context mContext;
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that initRTC, which runs later from the connection callback, can read
        // preferences through it.
        mContext=getApplicationContext();
        // bindService returns at once; the connection callbacks fire later on the main thread.
        bindMiddlewareService();
        bindOTAService();
        initTimeZone();
        initMode();
    }

    private void initMode() {
        isFATTMode = CommonUtil.startFattByMboot();
    }


    private ServiceConnection middlewareConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a binding from the middleware package is accepted; any other component leaves
            // the interface unset.
            if (PACKAGE_NAME_MIDDLEWARE.equals(name.getPackageName())) {
                iMiddleWareAidlInterface = IMiddleWareAidlInterface.Stub.asInterface(service);
                // RTC sync runs here rather than in onCreate because it needs the live binder.
                initRTC();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            iMiddleWareAidlInterface = null;
        }
    };

    private ServiceConnection otaConnection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mOTAManager = IOTAManager.Stub.asInterface(service);
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };
    private void bindMiddlewareService() {
        Intent intent = new Intent();
        intent.setAction(ACTION_NAME_MIDDLEWARE);
        intent.setPackage(PACKAGE_NAME_MIDDLEWARE);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(intent, middlewareConnection, Context.BIND_AUTO_CREATE);
    }
    private void bindOTAService() {
        Intent intentOTA = new Intent();
        intentOTA.setAction(ACTION_NAME_OTA);
        intentOTA.setPackage(PACKAGE_NAME_OTA);
        bindService(intentOTA, otaConnection, Context.BIND_AUTO_CREATE);
    }
    private void initRTC() {
        // A missing isAutoTime entry counts as true, so a fresh install skips the RTC sync.
        boolean enableTimeDate = (boolean) SPUtil.get(mContext, "isAutoTime", true);
        if (!enableTimeDate) {
            try {
                // With automatic time off, the middleware sets the system clock from the hardware
                // RTC.
                iMiddleWareAidlInterface.setSystemTimeByRtcTime();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void initTimeZone() {
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Takes the default zone's ID, for example Europe/Berlin, and hands it to AlarmManager so
        // that the system zone matches.
        String olsonId = TimeZone.getDefault().getID();
        LogUtils.d(TAG, "initTimeZone: olsonId = " + olsonId);
        alarm.setTimeZone(olsonId);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // onTerminate is only invoked in emulated processes, so on a device these unbinds normally
        // do not run.
        if (middlewareConnection != null) {
            unbindService(middlewareConnection);
        }
        if (otaConnection != null) {
            unbindService(otaConnection);
        }
    }
}
