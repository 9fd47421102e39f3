/*
 * Runs a sleep countdown as a started service: a start with the sleep action sets a number of
 * minutes, and a Runnable on the service's Handler ticks once a minute until the count reaches
 * zero. At zero it acts through the middleware interface held by SettingsApplication. With unified
 * standby it waits until the current source is no longer available, then may call gotoSleep.
 * Otherwise it turns the backlight off, saves the mute state and mutes. On creation the service
 * moves to the foreground, on newer platforms by binding AssistService and sharing one
 * notification id with it. closeSleepTimer ends each run and stops the service against the last
 * start id.
 */
package com.talrarex.systemsetting.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.constants.SourceIndexConstant;
import com.talrarex.systemsetting.common.utils.CommonUtil;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.SPUtil;

import java.util.List;

/**
 * ClassName:SystemSleepService
 * Description:服务实现定时休眠或深度待机
 */
public class SystemSleepService extends Service {
    private static final String TAG = "SystemSleepService";
    private ServiceConnection mConnection;
    private AudioManager mAudioManager;
    /**
     * Minutes taken from the last sleep-action intent; -1, also the default when the extra is
     * missing, means cancel.
     */
    private int sleepMinutes;

    /**
     * Created with the service on the main thread, so the countdown and its middleware calls run
     * there.
     */
    private Handler mHandler = new Handler();
    private List<String> mConnectedSourceList;
    /**
     * Milliseconds left; -1 when no timer is running. Each tick of mRunnable takes 60000 off.
     */
    private int countDownValue = -1;
    /**
     * Updated on every start, including starts without the sleep action.
     */
    private int lastStartId;
    /**
     * Used as the notification id for both this service and AssistService, so the two share one
     * notification entry.
     */
    private final int PID = android.os.Process.myPid();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is driven only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per instance, before the first onStartCommand.
        setForeground();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        lastStartId = startId;
        if (intent != null && "com.talrarex.settings.action.SYSTEM_SLEEP".equals(intent.getAction())) {
            sleepMinutes = intent.getIntExtra("com.talrarex.settings.extra.SYSTEM_SLEEP", -1);
            // closeSleepTimer sets the handler to null, so a start after a finished or cancelled
            // timer needs a new one.
            if (mHandler == null) {
                mHandler = new Handler();
            }
            // A new start replaces any running countdown instead of adding a second chain of
            // ticks.
            mHandler.removeCallbacks(mRunnable);
            if (sleepMinutes == -1) {
                closeSleepTimer();
            } else {
                // For example 30 minutes gives 1,800,000 ms. The first run subtracts 60000 at
                // once, the count reaches 0 at the run at 29 minutes, and the run at 30 minutes
                // acts. A value of 0 acts on the first run.
                countDownValue = sleepMinutes * 60 * 1000;
                mHandler.post(mRunnable);
            }
        }
        // If the process is killed, the platform redelivers the last intent, so the countdown
        // restarts from the full minutes, not from the time left.
        return START_REDELIVER_INTENT;
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (countDownValue <= 0) {
                if (SettingsApplication.iMiddleWareAidlInterface != null) {
                    try {
                        // Reads a system property through the middleware; the default "false"
                        // selects the non-unified path.
                        if ("true".equals(SettingsApplication.iMiddleWareAidlInterface.getSystemValue("ro.unified.standby.status", "false"))) {//统一待机
                            //判断是否要去睡眠
                            if (isGotoSleep()) {
                                //睡眠
                                if (SettingsApplication.iMiddleWareAidlInterface.getCurSourceId() == SourceIndexConstant.SOURCE_MEDIA)
                                    SettingsApplication.iMiddleWareAidlInterface.gotoSleep();
                                CommonUtil.startAppForPackageName(SystemSleepService.this, "com.talrarex.unlock");
                                closeSleepTimer();
                            } else {
                                // The current source is still available, so the check repeats each
                                // minute; countDownValue stays at or below zero, so every later
                                // run lands here again.
                                CommonUtil.startSystemSleepService(SystemSleepService.this);
                                mHandler.postDelayed(this, 60000);//判断SOURCE
                            }
                        } else {
                            if (SettingsApplication.iMiddleWareAidlInterface.isBacklightEnable()){
                                SettingsApplication.iMiddleWareAidlInterface.enableBacklight(false);
                            }
                            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Saved under "isRingModeSilent" before muting, as the muted state
                                // of the music stream.
                                SPUtil.put(SystemSleepService.this, "isRingModeSilent", mAudioManager.isStreamMute(AudioManager.STREAM_MUSIC));
                            } else {
                                // Before API 23 the saved flag is whether the audio mode is
                                // MODE_NORMAL.
                                SPUtil.put(SystemSleepService.this, "isRingModeSilent", AudioManager.MODE_NORMAL == mAudioManager.getMode() ? true : false);
                            }
                            SettingsApplication.iMiddleWareAidlInterface.enableMute(true);
                            CommonUtil.startAppForPackageName(SystemSleepService.this, "com.talrarex.unlock");
                            closeSleepTimer();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        closeSleepTimer();
                    }
                }
            } else {
                countDownValue -= 1000 * 60;
                mHandler.postDelayed(this, 60000);
                LogUtils.d(TAG, "countDownValue == " + countDownValue);
            }
        }
    };

    //判断是否要依次去睡眠
    private boolean isGotoSleep() {
        // Returns true when the middleware is missing, the source list is null, a RemoteException
        // occurs or no listed id equals the current source id. For example, with ["23","25"] and
        // current source 25 it returns false and the countdown keeps waiting.
        try {
            if (SettingsApplication.iMiddleWareAidlInterface != null) {
                mConnectedSourceList = SettingsApplication.iMiddleWareAidlInterface.getAvailSourceList();
                if (mConnectedSourceList == null) {
                    return true;
                } else {
                    boolean curSourceUnavailable = true;
                    for (int i = 0; i < mConnectedSourceList.size(); i++) {
                        LogUtils.d(TAG, "isGotoSleep [mConnectedSourceList]: " + mConnectedSourceList.get(i));
                        // Entries must parse as integers; a NumberFormatException is not caught
                        // here and reaches the Runnable's catch.
                        if (Integer.parseInt(mConnectedSourceList.get(i)) == SettingsApplication.iMiddleWareAidlInterface.getCurSourceId()) {
                            curSourceUnavailable = false;
                            break;
                        }
                    }
                    LogUtils.d(TAG, "isGotoSleep [getCurSourceId]: " + SettingsApplication.iMiddleWareAidlInterface.getCurSourceId());
                    return curSourceUnavailable;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * ForegroundService
     */
    private class CoverServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d(TAG, "ForegroundService: onServiceDisconnected");
            return;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d(TAG, "ForegroundService: onServiceConnected");
            // The cast needs AssistService to return its LocalBinder.
            Service forgroundService = ((AssistService.LocalBinder) service).getService();
            // This service goes foreground first, then the helper takes the same id and stops with
            // removal, which takes the shared notification away while this service stays in the
            // foreground.
            startForeground(PID, getNotification());
            forgroundService.startForeground(PID, getNotification());
            forgroundService.stopForeground(true);
            unbindService(mConnection);
            // Cleared so onDestroy does not unbind a second time.
            mConnection = null;
        }
    }

    public void setForeground() {
        // Below API 18 the service goes foreground directly, and the notification stays visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(PID, getNotification());
            return;
        } else {
            // Reuses an existing connection instead of creating a second one.
            if (mConnection == null) mConnection = new CoverServiceConnection();
            bindService(new Intent(this, AssistService.class), mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private Notification getNotification() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // From API 26 a notification needs a channel; creating one with the same id again does
            // not make a duplicate.
            NotificationChannel mNotificationChannel = new NotificationChannel("sleep_channel", "sleep_service", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mNotificationChannel);

            return new Notification.Builder(this).setChannelId("sleep_channel").setContentTitle("Service").setContentText("running").setSmallIcon(R.mipmap.ic_launcher).build();

        } else {
            // Tapping starts this service with an intent that has no sleep action, which only
            // updates lastStartId.
            PendingIntent pendingintent = PendingIntent.getService(this, 0, new Intent(this, SystemSleepService.class), 0);
            return new Notification.Builder(this)
                    .setAutoCancel(true)
                    .setContentTitle("Service")
                    .setContentText("running")
                    .setContentIntent(pendingintent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setOngoing(true).getNotification();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler may already be null after closeSleepTimer.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
        // The helper is still bound when it has not connected yet.
        if (mConnection != null) {
            unbindService(mConnection);
            mConnection = null;
        }
    }

    /**
     * Resets the count and drops the handler. onStartCommand recreates the handler on the next
     * start. The service stops only if no start has come in since the last one seen here.
     */
    private void closeSleepTimer() {
        // -1 marks that no timer is running.
        countDownValue = -1;
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
        stopSelf(lastStartId);
    }
}
