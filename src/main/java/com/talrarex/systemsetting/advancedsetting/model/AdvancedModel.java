/*
 * Carries out the advanced system settings: wallpaper, sleep timer, date and time, time zone,
 * scheduled power on and off, language, input method, boot input source, OTA server choice, auto
 * backlight, HDMI output, standby, and the home screen and navigation app lists. Most methods
 * write a value through Android system APIs, ContentProviderImpl, SPUtil or the shared
 * SettingsApplication.iMiddleWareAidlInterface binder, and then report the outcome to the listener
 * they were given. Slow steps run on ThreadUtil threads or on RxJava's io scheduler, and the
 * RxJava chains deliver their results back on the main thread. Static reset methods restore
 * defaults without an instance. NTP sync runs in one static SyncNtpThread that is started and
 * stopped through the volatile bTimeSync flag. Scheduled power on and off keep an enable flag and
 * a time for each weekday 1 to 7 in ContentProviderImpl, while the chosen time and repeat mode
 * stay in SPUtil so they can be applied again later.
 */
package com.talrarex.systemsetting.advancedsetting.model;

import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.view.AdvancedFragment;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.bean.HomeScreenAppBean;
import com.talrarex.systemsetting.common.bean.LanguageBean;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.service.SystemSleepService;
import com.talrarex.systemsetting.common.utils.BitmapUtil;
import com.talrarex.systemsetting.common.utils.CommonUtil;
import com.talrarex.systemsetting.common.utils.Constants;
import com.talrarex.systemsetting.common.utils.FileUtil;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.PingUtil;
import com.talrarex.systemsetting.common.utils.PullTimezoneXMLUtil;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.utils.SntpClient;
import com.talrarex.systemsetting.common.utils.ThreadUtil;
import com.talrarex.systemsetting.common.utils.TimeUtil;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Apart from the brightness timer, the language list and the HDMI retry counter, every piece of
 * state is static, so all instances share the NTP thread and its flag.
 */
public class AdvancedModel implements IAdvancedModel {
    private static final String TAG = "AdvancedModel";
    /**
     * Both getInstance and the public constructor assign this field, so it holds whichever
     * instance was constructed last.
     */
    public static AdvancedModel mAdvancedModel;

    /**
     * Rebuilt from scratch on each initLanguageData call, and the same list object is returned to
     * the caller.
     */
    private ArrayList<LanguageBean> languageBeanList;
    /**
     * Non-null only while auto-backlight polling runs; setBrightAuto creates it once and
     * stopRefreshBrightUI unsubscribes it and sets it back to null.
     */
    private Subscription refreshBrightSeekbarTimer;
    /**
     * Attempt counter for setHDMIOut. It is reset at the start of each call and incremented on the
     * scheduled worker thread, so two overlapping calls share one count.
     */
    private int connectServerTime;

    /**
     * Volatile because it is written on the caller's thread by start/stopSyncNtpService and read
     * by SyncNtpThread in its loop condition.
     */
    public static volatile boolean bTimeSync;
    /**
     * Passed as the timeout of each SntpClient.requestTime call, so a pass over all fourteen
     * servers that all fail takes at most fourteen times this value.
     */
    public static final int REQUEST_TIMEOUT = 3000;

    /**
     * The one sync thread that start and stop track. It is replaced by startSyncNtpService and set
     * to null by stopSyncNtpService.
     */
    public static SyncNtpThread mSyncNtpThread;
    /**
     * Tried in array order on each pass of SyncNtpThread; the first host that answers ends the
     * whole sync.
     */
    private static final String[] mSntpServer ={
            "edu.ntp.org.cn",
            "cn.ntp.org.cn",
            "us.ntp.org.cn",
            "sgp.ntp.org.cn",
            "kr.ntp.org.cn",
            "de.ntp.org.cn",
            "jp.ntp.org.cn",
            "ntp1.aliyun.com",
            "ntp2.aliyun.com",
            "ntp3.aliyun.com",
            "ntp4.aliyun.com",
            "ntp5.aliyun.com",
            "ntp6.aliyun.com",
            "ntp7.aliyun.com"
    };

    /**
     * Creates the instance lazily on first use; if a constructor has already run, it returns that
     * object instead.
     */
    public static AdvancedModel getInstance() {
        if (mAdvancedModel == null) {
            mAdvancedModel = new AdvancedModel();
        }
        return mAdvancedModel;
    }

    /**
     * Registers itself as the shared instance, so direct construction and getInstance return the
     * same object afterward.
     */
    public AdvancedModel() {
        mAdvancedModel = this;
    }

    /**
     * Reads the default backlight and volume as system properties through the binder, with "30" as
     * the fallback for either. Only NullPointerException, for example when the binder is not yet
     * bound, and RemoteException are caught.
     */
    public static void resetLightVolume() {
        try {
            String defSysVolume = SettingsApplication.iMiddleWareAidlInterface.getSystemValue("ro.sys.defSysVolume",
                    "30");
            Integer defBacklight = Integer.valueOf(SettingsApplication.iMiddleWareAidlInterface.getSystemValue(
                    "ro.default.backlight", "30"));
            Integer defVolume = Integer.valueOf(defSysVolume);
            // Worked clamp: a property value of 4 sends 6 to setBacklight, while 40 is sent
            // unchanged.
            Log.d(TAG, "resetLightVolume: " + defBacklight + " " + defVolume);
            // 背光最小为6
            SettingsApplication.iMiddleWareAidlInterface.setBacklight(defBacklight.intValue() > 6 ? defBacklight.intValue() : 6);
            AudioManager audioManager = (AudioManager) SettingsApplication.mContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Flag 0 sets the music stream volume without showing the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, defVolume, 0);
            }
        } catch (NullPointerException | RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectDesktopWallper(final int index, final String customPath,
                                     final ISelectWallperListener listener) {
        EventBus.getDefault().post(new MainEvent<>(MainEvent.EVENT_SHOW_LOADING));
        // WallpaperManager needs API level 5; on older systems the method returns here and the
        // listener is never called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            return;
        }
        ThreadUtil.runOnSingleThread(new Runnable() {
            @Override
            public void run() {
                WallpaperManager instance = WallpaperManager.getInstance(SettingsApplication.mContext);
                try {
                    Bitmap bitmap = null;
                    // Index 5 is the custom-wallpaper slot; a null customPath fails at once
                    // without touching stored state.
                    if (index == 5) {
                        if (customPath == null) {
                            if (listener != null) {
                                listener.onSelectWallpaper(false);
                            }
                            return;
                        }
                        String wallpaperPath = customPath;
                        // The file is copied only when the chosen path differs from the stored
                        // one, so choosing the stored copy again decodes it where it already is.
                        if (!customPath.equals(ContentProviderImpl.getWallpaperPath(SettingsApplication.mContext))) {
                            // 删除上一个自定义壁纸文件(保留一张自定义壁纸文件)
                            if (SettingsApplication.mContext.getExternalFilesDir("wallpapers").exists()) {
                                FileUtil.deleteDirectory(SettingsApplication.mContext.getExternalFilesDir("wallpapers").getAbsolutePath());
                            }
                            // The copy keeps the source file name: a customPath ending in /b.jpg
                            // becomes wallpapers/b.jpg inside the app's external files folder.
                            // Only one custom file is kept because the folder was emptied just
                            // before.
                            wallpaperPath = SettingsApplication.mContext.getExternalFilesDir("wallpapers").getAbsolutePath() + File.separator + new File(customPath).getName();
                            FileUtil.copyFile(customPath, wallpaperPath);
                        }
                        // Asks BitmapUtil for a bitmap sampled for a 1920 by 1080 target, keeping
                        // large photos from being decoded at full size.
                        bitmap = BitmapUtil.decodeSampledBitmapFromFile(wallpaperPath,
                                1920, 1080);
                        // The custom path is stored before the null check below, while the
                        // wallpaper index is stored only after setBitmap has succeeded.
                        ContentProviderImpl.setWallpaperPath(SettingsApplication.mContext, wallpaperPath);
                    } else {
                        // The file name is built from index plus one, so index 0 reads
                        // deafault_wallper1.png and index 2 reads deafault_wallper3.png.
                        String customFilePath = "/system/media/wallpaper"
                                + File.separator + "deafault_wallper" + (index + 1) + ".png";
                        File wallpaperFile = new File(customFilePath);
                        if (!wallpaperFile.exists()) {
                            LogUtils.d(TAG, "custom wallpaper file path doesn't exist");
                            // When no system file exists for this index, the image comes from the
                            // resource id that PlatformManager.getWallpaper returns for it.
                            bitmap = BitmapFactory.decodeResource(SettingsApplication.mContext.getResources(),
                                    PlatformManager.getInstance().getWallpaper(index));
                        } else {
                            LogUtils.d(TAG, "custom wallpaper file path exist");
                            bitmap = BitmapUtil.decodeSampledBitmapFromFile(customFilePath,
                                    1920, 1080);
                        }
                    }
                    // A file that is not a readable image decodes to null and is reported as a failure.
                    if (bitmap == null) {
                        throw new IOException("wallpaper cannot be decoded");
                    }
                    // setBitmap can throw IOException; that failure and the decode failure above
                    // both end in the catch that reports false.
                    instance.setBitmap(bitmap);
                    // Saved only after the bitmap has been applied, so the stored index matches
                    // what is on screen.
                    ContentProviderImpl.setWallpaperIndex(SettingsApplication.mContext, index);
                    if (listener != null) {
                        listener.onSelectWallpaper(true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onSelectWallpaper(false);
                    }
                }
            }
        });
    }

    @Override
    public void setSleepTime(int minutes, ISetSleepTimeListener listener) {
        Intent intent = new Intent(SettingsApplication.mContext, SystemSleepService.class);
        intent.setAction("com.talrarex.settings.action.SYSTEM_SLEEP");
        intent.putExtra("com.talrarex.settings.extra.SYSTEM_SLEEP", minutes);
        SettingsApplication.mContext.startService(intent);
        if (listener != null) {
            listener.onSetSleepTime(true);
        }
    }

    /**
     * Turns on the global AUTO_TIME setting and restarts the NTP thread; the listener is not
     * called.
     */
    @Override
    public void setDateAuto(ISetDateAutoListener listener) {
        Settings.Global.putInt(SettingsApplication.mContext.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        startSyncNtpService();
    }

    /**
     * Turns off AUTO_TIME and signals the NTP thread to stop; the listener is not called.
     */
    @Override
    public void stopDateAuto(ISetDateAutoListener listener) {
        Settings.Global.putInt(SettingsApplication.mContext.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        stopSyncNtpService();
    }

    @Override
    public void setDate(int year, int month, int day, ISetDateListener listener) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.set(year, month - 1, day);
        AlarmManager localAlarmManager = (AlarmManager) SettingsApplication.mContext.getSystemService(Context.ALARM_SERVICE);
        long timeInMillis = localCalendar.getTimeInMillis();
        if (localAlarmManager != null) {
            // The time is set both through AlarmManager and through SystemClock; the AlarmManager
            // call is skipped if the service lookup returns null.
            localAlarmManager.setTime(timeInMillis);
        }
        SystemClock.setCurrentTimeMillis(timeInMillis);
        Intent timeChanged = new Intent();
        // Broadcasts TIME_TICK so that receivers of that action refresh their clocks at once
        // instead of waiting for the next minute.
        timeChanged.setAction("android.intent.action.TIME_TICK");
        SettingsApplication.mContext.sendBroadcast(timeChanged);
        if (listener != null) {
            listener.onSetDate(true);
        }
        try {
            // The hardware clock is synced from the new system time only after the listener has
            // been told of success, so a RemoteException here does not change what the listener
            // got.
            SettingsApplication.iMiddleWareAidlInterface.setRTCTimeBySystemTime();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setTime(int timeType, int amOrPm, int hour, int minute, ISetTimeListener listener) {
        if (timeType == 100) {
            // 设置系统时间
            setSystemTime(amOrPm, hour, minute, listener);
        } else if (timeType == 101) {
            // 设置定时开机时间
            setPowerOn(hour, minute, listener);
        } else if (timeType == 102) {
            // 设置定时关机时间
            setPowerOff(hour, minute, listener);
        }
    }

    @Override
    public void setTimeRepeat(int repeatType, ISetTimeRepeatListener listener) {
        if (repeatType == 103) {
            String powerOnTime = (String) SPUtil.get(SettingsApplication.mContext, "powerOnTime", "00:00");
            // Splits on ":" (the escaped colon in the regex is a plain colon), and parseInt
            // accepts both the default "00:00" and the unpadded "7:5" that setPowerOn/setPowerOff
            // store.
            String[] powerOnTimes = powerOnTime.split("\\:");
            int[] powerOnTimes2 = new int[]{Integer.parseInt(powerOnTimes[0]), Integer.parseInt(powerOnTimes[1])};
            setPowerOn(powerOnTimes2[0], powerOnTimes2[1], listener);
        } else if (repeatType == 104) {
            String powerOffTime = (String) SPUtil.get(SettingsApplication.mContext, "powerOffTime", "00:00");
            String[] powerOffTimes = powerOffTime.split("\\:");
            int[] powerOffTimes2 = new int[]{Integer.parseInt(powerOffTimes[0]), Integer.parseInt(powerOffTimes[1])};
            setPowerOff(powerOffTimes2[0], powerOffTimes2[1], listener);
        }
    }

    @Override
    public void setTimeZoneAuto(ISetTimeZoneAutoListener listener) {
        Settings.Global.putInt(SettingsApplication.mContext.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        if (listener != null) {
            listener.onSetTimeZoneAuto(true);
        }
    }

    /**
     * Takes an Object listener so that it can serve both setTime (ISetTimeListener) and
     * setTimeRepeat (ISetTimeRepeatListener); null is allowed. The provider writes run on the io
     * scheduler and the callbacks run on the main thread.
     */
    private void setPowerOff(final int hour, final int minute, final Object powerOffListener) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // 先全部重置
                for (int i = 0; i < 7; i++) {
                    // Every weekday is first cleared to "0:0" and disabled, so narrowing the
                    // repeat mode, for example from every day to weekdays, leaves days 6 and 7 off
                    // instead of still enabled.
                    ContentProviderImpl.setPowerOffTime(i + 1, 1, "0:0");
                    ContentProviderImpl.setPowerOffEnable(i + 1, 1, false);
                }
                // 再根据重复时间循环设置
                int powerOffRepeatIndex = (int) SPUtil.get(SettingsApplication.mContext, "powerOffRepeatIndex", 0);
                // Repeat mode 0 enables only today's weekday number from TimeUtil.getWeek().
                if (powerOffRepeatIndex == 0) {
                    ContentProviderImpl.setPowerOffEnable(TimeUtil.getWeek(), 1,
                            true);
                    ContentProviderImpl.setPowerOffTime(TimeUtil.getWeek(), 1,
                            hour + ":" + minute);
                } else if (powerOffRepeatIndex == 1) {
                    // Repeat mode 1 enables days 1 through 5.
                    for (int i = 0; i < 5; i++) {
                        ContentProviderImpl.setPowerOffEnable(i + 1, 1, true);
                        ContentProviderImpl.setPowerOffTime(i + 1, 1,
                                hour + ":" + minute);
                    }
                } else if (powerOffRepeatIndex == 2) {
                    // Repeat mode 2 enables all seven days.
                    for (int i = 0; i < 7; i++) {
                        ContentProviderImpl.setPowerOffEnable(i + 1, 1, true);
                        ContentProviderImpl.setPowerOffTime(i + 1, 1,
                                hour + ":" + minute);
                    }
                } else {
                    // The custom days hold Sunday as digit 0; its day here is 7.
                    String powerOffRepeatIndexes = ((String) SPUtil.get(SettingsApplication.mContext,
                            "powerOffRepeatIndexes", "")).replace('0', '7');
                    // Stored "013" becomes "713" after the replace, which enables days 7, 1 and 3.
                    // Any non-digit character makes parseInt throw on the io thread; that goes to
                    // onError, which only prints it, so no listener is called.
                    for (int i = 0; i < powerOffRepeatIndexes.length(); i++) {
                        ContentProviderImpl.setPowerOffEnable(
                                Integer.parseInt(powerOffRepeatIndexes.charAt(i) + ""), 1, true);
                        ContentProviderImpl.setPowerOffTime(Integer.parseInt(powerOffRepeatIndexes.charAt(i) + ""),
                                1, hour + ":" + minute);
                    }
                }
                // Emits only a single true and never calls onCompleted; every follow-up, the
                // listener calls and saving the time, happens in the observer's onNext.
                subscriber.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean isSetPowerOffSuccess) {
                        // The time type passed to ISetTimeListener is 102, the same code setTime
                        // used to get here.
                        if (isSetPowerOffSuccess) {
                            if (powerOffListener != null) {
                                if (powerOffListener instanceof ISetTimeListener) {
                                    ((ISetTimeListener) powerOffListener).onSetTime(
                                            102, true);
                                }
                                // The repeat label is rebuilt from SPUtil with the same
                                // 0/1/2/custom mapping used above, so the caller can show it next
                                // to the result code 104.
                                if (powerOffListener instanceof ISetTimeRepeatListener) {
                                    int powerOffRepeatIndex = (int) SPUtil.get(SettingsApplication.mContext, "powerOffRepeatIndex", 0);
                                    String repeatDateText = "";
                                    if (powerOffRepeatIndex == 0) {
                                        repeatDateText = SettingsApplication.mContext.getResources().getString(R.string.advanced_repeat_once);
                                    } else if (powerOffRepeatIndex == 1) {
                                        repeatDateText = SettingsApplication.mContext.getResources().getString(R.string.advanced_repeat_weekday);
                                    } else if (powerOffRepeatIndex == 2) {
                                        repeatDateText = SettingsApplication.mContext.getResources().getString(R.string.advanced_repeat_everyday);
                                    } else {
                                        String repeatIndexes = (String) SPUtil.get(SettingsApplication.mContext, "powerOffRepeatIndexes", "");
                                        // appendRepeatText gets the raw stored digits, with Sunday
                                        // still written as 0, not the copy where 0 was replaced by
                                        // 7.
                                        repeatDateText = AdvancedFragment.appendRepeatText(SettingsApplication.mContext, repeatIndexes);
                                    }
                                    ((ISetTimeRepeatListener) powerOffListener).onSetTimeRepeat(
                                            104, true, repeatDateText);
                                }
                            }
                            // Saved only after the provider writes have finished, unpadded: hour 7
                            // and minute 5 store "7:5", which setTimeRepeat can parse back.
                            SPUtil.put(SettingsApplication.mContext, "powerOffTime", hour + ":" + minute);
                        }
                    }
                });
    }

    /**
     * Same flow as setPowerOff, with two additions: powerOnLater(0) after the reset, and
     * setNextPowerOnTime once the new days are written. Results go to ISetTimeListener with code
     * 101 or ISetTimeRepeatListener with code 103.
     */
    private void setPowerOn(final int hour, final int minute, final Object poweronListener){

        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // 先全部重置
                for (int i = 0; i < 7; i++) {
                    // Clearing every day first means a narrower repeat mode cannot leave earlier
                    // days still enabled.
                    ContentProviderImpl.setPowerOnTime(i + 1, 1, "0:0");
                    ContentProviderImpl.setPowerOnEnable(i + 1, 1, false);
                }
                try {
                    // Sent after the clear and before the new entries; a RemoteException here is
                    // printed and the table is still rewritten.
                    SettingsApplication.iMiddleWareAidlInterface.powerOnLater(0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // 再根据重复时间循环设置
                int powerOnRepeatIndex = (int) SPUtil.get(SettingsApplication.mContext, "powerOnRepeatIndex", 0);
                if (powerOnRepeatIndex == 0) {
                    ContentProviderImpl.setPowerOnEnable(TimeUtil.getWeek(), 1,
                            true);
                    ContentProviderImpl.setPowerOnTime(TimeUtil.getWeek(), 1,
                            hour + ":" + minute);
                } else if (powerOnRepeatIndex == 1) {
                    for (int i = 0; i < 5; i++) {
                        ContentProviderImpl.setPowerOnEnable(i + 1, 1, true);
                        ContentProviderImpl.setPowerOnTime(i + 1, 1,
                                hour + ":" + minute);
                    }
                } else if (powerOnRepeatIndex == 2) {
                    for (int i = 0; i < 7; i++) {
                        ContentProviderImpl.setPowerOnEnable(i + 1, 1, true);
                        ContentProviderImpl.setPowerOnTime(i + 1, 1,
                                hour + ":" + minute);
                    }
                } else {
                    // The custom days hold Sunday as digit 0; its day here is 7.
                    String powerOnRepeatIndexes = ((String) SPUtil.get(SettingsApplication.mContext,
                            "powerOnRepeatIndexes", "")).replace('0', '7');
                    // Works the same way as the power-off custom days: "056" becomes days 7, 5 and
                    // 6, and any non-digit sends the error to onError without calling a listener.
                    for (int i = 0; i < powerOnRepeatIndexes.length(); i++) {
                        ContentProviderImpl.setPowerOnEnable(
                                Integer.parseInt(powerOnRepeatIndexes.charAt(i) + ""), 1, true);
                        ContentProviderImpl.setPowerOnTime(Integer.parseInt(powerOnRepeatIndexes.charAt(i) + ""),
                                1, hour + ":" + minute);
                    }
                }
                // Runs after every day entry has been written, so it sees the final table and not
                // the cleared one.
                ContentProviderImpl.setNextPowerOnTime();
                subscriber.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean isSetPowerOnSuccess) {
                        if (isSetPowerOnSuccess) {
                            if (poweronListener != null) {
                                if (poweronListener instanceof ISetTimeListener) {
                                    ((ISetTimeListener) poweronListener).onSetTime(
                                            101, true);
                                }
                                if (poweronListener instanceof ISetTimeRepeatListener) {
                                    int powerOnRepeatIndex = (int) SPUtil.get(SettingsApplication.mContext, "powerOnRepeatIndex", 0);
                                    String repeatDateText = "";
                                    if (powerOnRepeatIndex == 0) {
                                        repeatDateText = SettingsApplication.mContext.getResources().getString(R.string.advanced_repeat_once);
                                    } else if (powerOnRepeatIndex == 1) {
                                        repeatDateText = SettingsApplication.mContext.getResources().getString(R.string.advanced_repeat_weekday);
                                    } else if (powerOnRepeatIndex == 2) {
                                        repeatDateText = SettingsApplication.mContext.getResources().getString(R.string.advanced_repeat_everyday);
                                    } else {
                                        String repeatIndexes = (String) SPUtil.get(SettingsApplication.mContext, "powerOnRepeatIndexes", "");
                                        repeatDateText = AdvancedFragment.appendRepeatText(SettingsApplication.mContext, repeatIndexes);
                                    }
                                    ((ISetTimeRepeatListener) poweronListener).onSetTimeRepeat(
                                            103, true, repeatDateText);
                                }
                            }
                            // Stored only after the provider update has succeeded, in the same
                            // unpadded form that setTimeRepeat(103) reads back.
                            SPUtil.put(SettingsApplication.mContext, "powerOnTime", hour + ":" + minute);
                        }
                    }
                });
    }

    /**
     * Keeps today's date from TimeUtil.getCurrentTime, whose first three strings are read as year,
     * 1-based month and day, and replaces only the time of day. Seconds are set to 0 so that the
     * new time starts on the whole minute.
     */
    private void setSystemTime(int amOrPm, int hour, int minute, ISetTimeListener setTimeListener) {
        Calendar localCalendar = Calendar.getInstance();
        String[] item = TimeUtil.getCurrentTime();
        localCalendar.set(Calendar.YEAR, Integer.valueOf(item[0]));
        localCalendar.set(Calendar.MONTH, Integer.valueOf(item[1]) - 1);
        localCalendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(item[2]));
        // Only a stored format of exactly 12 uses the AM/PM fields; any other value treats hour as
        // 0–23.
        if (ContentProviderImpl.getTimeFormat(SettingsApplication.mContext) == 12) {
            localCalendar.set(Calendar.AM_PM, amOrPm);
            // Calendar.HOUR runs 0–11, so a 12 from a 12-hour picker becomes 0. With amOrPm as
            // Calendar.AM or PM, 12 AM gives 00:xx and 12 PM gives 12:xx, while 3 PM gives 15:xx.
            localCalendar.set(Calendar.HOUR, hour == 12 ? 0 : hour);
        } else {
            localCalendar.set(Calendar.HOUR_OF_DAY, hour);
        }
        localCalendar.set(Calendar.MINUTE, minute);
        localCalendar.set(Calendar.SECOND, 0);
        AlarmManager localAlarmManager = (AlarmManager) SettingsApplication.mContext.getSystemService(Context.ALARM_SERVICE);
        long timeInMillis = localCalendar.getTimeInMillis();
        // Unlike setDate, this path uses AlarmManager without a null check, then sets SystemClock
        // to the same value.
        localAlarmManager.setTime(timeInMillis);
        SystemClock.setCurrentTimeMillis(timeInMillis);
        Intent timeChanged = new Intent();
        timeChanged.setAction("android.intent.action.TIME_TICK");
        SettingsApplication.mContext.sendBroadcast(timeChanged);
        if (setTimeListener != null) {
            // Code 100 tells the listener which of setTime's branches finished.
            setTimeListener.onSetTime(100, true);
        }
        try {
            // The hardware clock follows the new system time; its failure is only printed because
            // the listener has already been called.
            SettingsApplication.iMiddleWareAidlInterface.setRTCTimeBySystemTime();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTimeZone(String timeZone, final String city, final String olsonId,
                            ISetTimeZoneListener setTimeZoneListener) {
        AlarmManager localAlarmManager = (AlarmManager) SettingsApplication.mContext.getSystemService(Context.ALARM_SERVICE);
        localAlarmManager.setTimeZone(olsonId);
        SPUtil.put(SettingsApplication.mContext, "timeZoneOlsonId", olsonId);
        LogUtils.d(TAG, "setTimeZone:[olsonId] " + olsonId);
        if (setTimeZoneListener != null) {
            setTimeZoneListener.onSetTimeZone(true);
        }
    }

    @Override
    public ArrayList<LanguageBean> initLanguageData() {
        languageBeanList = new ArrayList<>();
        // 获得完整的语言列表
        String[] languages = SettingsApplication.mContext.getResources().getStringArray(R.array.language_name);
        String currentLanguage = Locale.getDefault().getLanguage();
        String currentCountryCode = Locale.getDefault().getCountry();
        for (String languageName : languages) {
            LanguageBean item = new LanguageBean();
            if ("Dansk".equals(languageName)) {
                item.setLanguageName("Dansk");
                item.setLanguageLocale(new Locale("da"));
            } else if ("Deutsch".equals(languageName)) {
                item.setLanguageName("Deutsch");
                item.setLanguageLocale(Locale.GERMAN);
            } else if ("English(US)".equals(languageName)) {
                item.setLanguageName("English(US)");
                item.setLanguageLocale(Locale.ENGLISH);
            } else if ("Español".equals(languageName)) {
                item.setLanguageName("Español");
                item.setLanguageLocale(new Locale("es"));
            } else if ("Français".equals(languageName)) {
                item.setLanguageName("Français");
                item.setLanguageLocale(Locale.FRENCH);
            } else if ("Italiano".equals(languageName)) {
                item.setLanguageName("Italiano");
                item.setLanguageLocale(new Locale("it"));
            } else if ("Nederlands".equals(languageName)) {
                item.setLanguageName("Nederlands");
                item.setLanguageLocale(new Locale("nl"));
            } else if ("Norsk bokmål".equals(languageName)) {
                item.setLanguageName("Norsk bokmål");
                item.setLanguageLocale(new Locale("nb"));
            } else if ("Русский".equals(languageName)) {
                item.setLanguageName("Русский");
                item.setLanguageLocale(new Locale("ru"));
            } else if ("Suomi".equals(languageName)) {
                item.setLanguageName("Suomi");
                item.setLanguageLocale(new Locale("fi"));
            } else if ("Svenska".equals(languageName)) {
                item.setLanguageName("Svenska");
                item.setLanguageLocale(new Locale("sv"));
            } else if ("中文（简体）".equals(languageName)) {
                item.setLanguageName("中文（简体）");
                item.setLanguageLocale(Locale.SIMPLIFIED_CHINESE);
                // The country code is set only for the two Chinese entries, because only they
                // share one language code and need the country to tell them apart.
                item.setCountryCode("CN");
            } else if ("中文（繁體）".equals(languageName)) {
                item.setLanguageName("中文（繁體）");
                item.setLanguageLocale(Locale.TRADITIONAL_CHINESE);
                item.setCountryCode("TW");
            } else {
                continue;
            }
            // 找出与当前语言对应的语言并设置为选中模式
            if (currentLanguage.equals(item.getLanguageLocale().getLanguage())) {
                if ("zh".equals(currentLanguage)) {
                    if (currentCountryCode.equals(item.getCountryCode())) {
                        item.setSelected(true);
                    }
                } else {
                    item.setSelected(true);
                }
            } else {
                item.setSelected(false);
            }
            // Skipped names never get here because of the continue above, so the list can be
            // shorter than the resource array.
            languageBeanList.add(item);
        }
        return languageBeanList;
    }

    @Override
    public void setLanguage(LanguageBean language, ISetLanguageListener setLanguageListener) {
        setLanguage(language.getLanguageLocale());
        if (setLanguageListener != null) {
            setLanguageListener.onSetLanguage(true);
        }
    }

    @Override
    public void setInputMethod(String inputMethodId, ISetInputListener setInputListener) {
        String selectedInputMethod = Settings.Secure.getString(SettingsApplication.mContext.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        setInputMethod(inputMethodId);

        if (setInputListener != null) {
            setInputListener.onSetInput(true);
        }
    }

    /**
     * Passing a null listener means neither callback in setPowerOn fires, but powerOnTime in
     * SPUtil is still written back with the same value.
     */
    @Override
    public void setPowerOnEnable() {
        // Brings back the stored repeat's days at the stored time and computes powerOnLater again.
        setTimeRepeat(103, null);
    }

    @Override
    public void setPowerOnUnable() {
        ThreadUtil.runOnSingleThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 7; i++) {
                    ContentProviderImpl.setPowerOnEnable(i + 1, 1, false);
                }
                try {
                    // powerOnLater(0) is sent after the days are disabled, the same value
                    // setPowerOn and setPowerOnOffUnable send.
                    SettingsApplication.iMiddleWareAidlInterface.powerOnLater(0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies the stored power-off time again under the stored repeat mode, with no listener to
     * notify.
     */
    @Override
    public void setPowerOffEnable() {
        setTimeRepeat(104, null);
    }

    @Override
    public void setPowerOffUnable() {
        ThreadUtil.runOnSingleThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 7; i++) {
                    ContentProviderImpl.setPowerOffEnable(i + 1, 1, false);
                }
            }
        });
    }

    @Override
    public void initTimezone(final IInitTimezoneListener iInitTimezoneListener) {
        saveFirstTimeZone();
        Observable.create(new Observable.OnSubscribe<String[]>() {
            @Override
            public void call(Subscriber<? super String[]> subscriber) {
                TimeZone timeZone = TimeZone.getDefault();
                String olsonId = timeZone.getID(); // 获取时区Id
                LogUtils.d(TAG, "call: [olsonId] " + olsonId);
                // 解析出时区列表Map
                if (Constants.LIST_TIMTZONE_HASHMAP != null) {
                    // clear() empties the old list object in place before the shared static is
                    // replaced, so any code still holding the old reference then sees an empty
                    // list.
                    Constants.LIST_TIMTZONE_HASHMAP.clear();
                }
                Constants.LIST_TIMTZONE_HASHMAP = PullTimezoneXMLUtil.getZones(SettingsApplication.mContext);
                for (int i = 0; i < Constants.LIST_TIMTZONE_HASHMAP.size(); i++) {
                    HashMap timezone_Map = Constants.LIST_TIMTZONE_HASHMAP.get(i);
                    // Each map needs an "id" entry; a missing one throws here, which goes to
                    // onError and only logs.
                    if (timezone_Map.get("id").equals(olsonId)) {
                        // Emits a two-element array, gmt first and name second, and stops at the
                        // first match.
                        subscriber.onNext(new String[]{(String) timezone_Map.get("gmt"), (String) timezone_Map.get("name")});
                        break;
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String[]>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "can't get timezone: " + e.getMessage());
                    }

                    @Override
                    public void onNext(String[] stringArr) {
                        // The false branch is reached only if a null or empty array is emitted;
                        // the Observable above always emits exactly two elements when it matches.
                        if (stringArr != null && stringArr.length > 0) {
                            iInitTimezoneListener.onInitTimezone(true, stringArr[0], stringArr[1]);
                            Log.d(TAG, "onNext: " + stringArr[0] + stringArr[1]);
                        } else {
                            iInitTimezoneListener.onInitTimezone(false, null, null);
                            LogUtils.e(TAG, "can't get timezone");
                        }
                    }
                });
    }

    /**
     * Runs its body only while the SPUtil flag isFirstGetTimeZoneOlsonId is true (its default),
     * then clears the flag. A non-empty persist.sys.deftimezone property is applied. Otherwise the
     * current default zone is applied and written back to that property, so later runs read the
     * same value.
     */
    private void saveFirstTimeZone() {
        AlarmManager am = (AlarmManager) SettingsApplication.mContext.getSystemService(Context.ALARM_SERVICE);
        Boolean isFirstGetOlsonId = (Boolean) SPUtil.get(SettingsApplication.mContext,
                "isFirstGetTimeZoneOlsonId", true);
        Log.d(TAG, "saveFirstTimeZone: " + isFirstGetOlsonId);
        if (isFirstGetOlsonId != null) {
            if (isFirstGetOlsonId) {
                String deftimezone = "";
                try {
                    // If the binder is null, the NullPointerException is caught and deftimezone
                    // stays empty, which leads to the current-zone branch.
                    deftimezone = SettingsApplication.iMiddleWareAidlInterface.getSystemValue("persist.sys.deftimezone", "");
                } catch (NullPointerException | RemoteException e) {
                    e.printStackTrace();
                }
                if ("".equals(deftimezone)) {
                    TimeZone timeZone = TimeZone.getDefault();
                    String olsonId = timeZone.getID(); // 获取时区Id
                    LogUtils.d(TAG, "saveFirstTimeZone: olsonId = " + olsonId);
                    am.setTimeZone(olsonId);
                    try {
                        SettingsApplication.iMiddleWareAidlInterface.setSystemValue("persist.sys.deftimezone", olsonId);
                    } catch (NullPointerException | RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    am.setTimeZone(deftimezone);
                }
                // Cleared even when setting the property failed, so this first-time logic does not
                // run a second time.
                SPUtil.put(SettingsApplication.mContext, "isFirstGetTimeZoneOlsonId", false);
            }
        }
    }

    @Override
    public List<Map<String, Object>> initSourceInputData() {
        if (SettingsApplication.iMiddleWareAidlInterface == null) {
            LogUtils.d(TAG, "iMiddleWareAidlInterface is null, can't get all source list");
            return null;
        }
        try {
            int curSourceId = ContentProviderImpl.getCurBootSourceFromContentProvider(SettingsApplication.mContext);
            List<String> allSourceIdList = SettingsApplication.iMiddleWareAidlInterface.getAllSourceIdList();
            List<Map<String, Object>> sourceInputs = new ArrayList<>();
            Map<String, Object> sourceInput = null;
            sourceInput = new HashMap<String, Object>();
            // The synthetic -1 entry is selected when the stored boot source is -1.
            sourceInput.put("id", -1);
            sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_memory));
            if (curSourceId == -1) {
                sourceInput.put("selected", true);
            } else {
                sourceInput.put("selected", false);
            }
            sourceInputs.add(sourceInput);
            // Ids arrive as decimal strings and are parsed on every comparison. An id that matches
            // none of the branches still gets a map, holding only "selected".
            for (int i = 0; i < allSourceIdList.size(); i++) {
                sourceInput = new HashMap<String, Object>();
                if (Integer.parseInt(allSourceIdList.get(i)) == 0) {
                    sourceInput.put("id", 0);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_atv));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 2) {
                    sourceInput.put("id", 2);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_dtv));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 6) {
                    sourceInput.put("id", 6);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_vga));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 7) {
                    sourceInput.put("id", 7);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_vga2));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 14) {
                    sourceInput.put("id", 14);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_ops));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 13) {
                    sourceInput.put("id", 13);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_hdmi3));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 10) {
                    sourceInput.put("id", 10);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_hdmi1));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 11) {
                    sourceInput.put("id", 11);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_hdmi2));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 12) {
                    sourceInput.put("id", 12);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_hdmi4));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 15) {
                    sourceInput.put("id", 15);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_dp));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 3) {
                    sourceInput.put("id", 3);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_av));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 8) {
                    sourceInput.put("id", 8);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_ypbpr));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 16) {
                    // In only-TV mode, id 16 ends the method and returns the list built so far, so
                    // 16 and every id after it in the source list are left out.
                    boolean isOnlyTvMode = PlatformManager.getInstance().isOnlyTvMode();
                    if (isOnlyTvMode) {
                        return sourceInputs;
                    }
                    sourceInput.put("id", 16);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_android));
                }
                // For example, a stored boot source of 10 marks only the entry named HDMI1 as
                // selected.
                if (Integer.parseInt(allSourceIdList.get(i)) == curSourceId) {
                    sourceInput.put("selected", true);
                } else {
                    sourceInput.put("selected", false);
                }
                sourceInputs.add(sourceInput);
            }
            return sourceInputs;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setDefaultSourceInput(int newSourceId, ISetBootSourceInputListener setBootSourceInputListener) {
        if (SettingsApplication.iMiddleWareAidlInterface == null) {
            LogUtils.d(TAG, "iMiddleWareAidlInterface is null, set default source failed...");
            setBootSourceInputListener.onSetBootSourceInput(false);
        } else {
            try {
                SettingsApplication.iMiddleWareAidlInterface.autoChangeInputSourceEnable(false);
                ContentProviderImpl.setCurSourceToBootSource(SettingsApplication.mContext, newSourceId);
                SPUtil.put(SettingsApplication.mContext, "changeSourceMode", 0);
                LogUtils.d(TAG, "set default source input " + newSourceId + " successful");
                setBootSourceInputListener.onSetBootSourceInput(true);
            } catch (RemoteException e) {
                setBootSourceInputListener.onSetBootSourceInput(false);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getBestServer(final String respData, final ISetOTAServerListener listener) { // 通过Ping的方式获取最优升级服务器地址
        final ArrayList<String> serverAddressList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(respData);
            // A parse error stops the loop at that element; addresses collected before it are
            // still pinged.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String serverAddress = jsonObj.getString("serviceAddress");
                LogUtils.d(TAG, "getBestServer: " + serverAddress);
                if (Patterns.WEB_URL.matcher(serverAddress).matches()) {
                    serverAddressList.add(serverAddress);
                } else {
                    LogUtils.e(TAG, "serverAddress:" + serverAddress + " is valid url.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 启动子线程，阻塞获取Ping的结果
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                int RTT;
                // Only addresses that return a non-negative RTT are stored here; a negative result
                // from PingUtil is logged and skipped.
                Map<String, Integer> serverAddressRTT = new HashMap<>(16); // 存放地址延迟时间的Map
                // ping 每个地址，记录ping的结果，即RTT（延迟时间）
                for (int i = 0; i < serverAddressList.size(); i++) {
                    RTT = PingUtil.getAvgRTT(serverAddressList.get(i));
                    LogUtils.d(TAG, "server address --->" + serverAddressList.get(i) + " ; average RTT is ---> " + RTT);
                    if (RTT >= 0) {
                        serverAddressRTT.put(serverAddressList.get(i), RTT);
                    } else {
                        LogUtils.e(TAG, "avgRTT is " + RTT + " , less than 0");
                    }
                }
                // 选取RTT最小的地址，用于设置
                int minRTT = Integer.MAX_VALUE;
                String minRTTServerAddress = null;
                if (serverAddressRTT.size() == 0) {
                    LogUtils.e(TAG, "there is no available server address!");
                    subscriber.onError(new Throwable("there is no available server address!"));
                } else {
                    for (String serverAddress : serverAddressRTT.keySet()) {
                        if (serverAddressRTT.get(serverAddress) < minRTT) {
                            minRTT = serverAddressRTT.get(serverAddress);
                            minRTTServerAddress = serverAddress;
                        }
                    }
                    // Stays null only when every stored RTT equals Integer.MAX_VALUE, because the
                    // comparison with the starting minimum is strict.
                    if (minRTTServerAddress == null) {
                        LogUtils.e(TAG, "minRTT server address is null!");
                        subscriber.onNext(null);
                    } else {
                        LogUtils.d(TAG, "minRTT is : " + minRTT);
                        LogUtils.d(TAG, "minRTT server address is : " + minRTTServerAddress);
                        // 设置地址
                        try {
                            // The boolean result is only logged; onNext gets the address whatever
                            // it is, so the listener reports true once the binder call returns.
                            boolean result = SettingsApplication.iMiddleWareAidlInterface.setOTAServerAddress(minRTTServerAddress);
                            LogUtils.i(TAG, "<======setOTAServerAddress auto ======>" + result);
                            subscriber.onNext(minRTTServerAddress);
                        } catch (RemoteException e) {
                            subscriber.onError(e);
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when nothing could be pinged or the binder call threw.
                        listener.onSetOTAServerListener(false);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String address) {
                        if (address == null) {
                            listener.onSetOTAServerListener(false);
                        } else {
                            listener.onSetOTAServerListener(true);
                        }
                    }
                });
    }

    @Override
    public void setFixedOTAServer(int newIndex) {
        String fixedOTAServerList = ContentProviderImpl.getFixedOTAServerList(SettingsApplication.mContext);
        String[] fixedOTAServers = fixedOTAServerList.split("_");
        if (fixedOTAServers != null) {
            for (int i = 0; i < fixedOTAServers.length; i++) {
                if (i == newIndex) {
                    try {
                        SettingsApplication.iMiddleWareAidlInterface.setOTAServerAddress(fixedOTAServers[i]);
                        // The stored mode is the index plus one, e.g. newIndex 1 stores mode 2.
                        // setOTAServerAuto stores 0 and setCustomServer stores 4.
                        ContentProviderImpl.setOTAServerGetMode(SettingsApplication.mContext, i + 1);
                        LogUtils.d(TAG, "[fixedOTAServer] " + fixedOTAServers[i]);
                        LogUtils.d(TAG, "[setOTAServerGetMode] " + (i + 1));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            LogUtils.e(TAG, "fixedOTAServerList is null!");
        }
    }

    @Override
    public void setOTAServerAuto() {
        ContentProviderImpl.setOTAServerGetMode(SettingsApplication.mContext, 0);
    }

    @Override
    public void setCustomServer(String customAddresss, ISetCustomServerAddressListener listener) {
        if (customAddresss == null) {
            listener.onSetCustomServerAddressListener(false);
        } else {
            try {
                // The provider is updated before the middleware call. If that call throws, the
                // custom address and mode 4 are already stored while the listener gets false.
                ContentProviderImpl.setOTAServerCustomAddress(SettingsApplication.mContext, customAddresss);
                ContentProviderImpl.setOTAServerGetMode(SettingsApplication.mContext, 4);
                SettingsApplication.iMiddleWareAidlInterface.setOTAServerAddress(customAddresss);
                listener.onSetCustomServerAddressListener(true);
            } catch (RemoteException e) {
                listener.onSetCustomServerAddressListener(false);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setBrightAuto(boolean autoBright, final IRefreshBrightListener listener) {
        try {
            SettingsApplication.iMiddleWareAidlInterface.setAutoBacklightEnable(autoBright);
            ContentProviderImpl.setAutoLightEnable(SettingsApplication.mContext, autoBright);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (autoBright) {
            // With a timer already running, a second enable keeps that timer, and the listener
            // captured by it, instead of starting another.
            if (refreshBrightSeekbarTimer == null) {
                // The first tick fires at once, so the UI gets a value without waiting a full
                // second. onBackpressureLatest drops ticks that pile up, and the binder calls in
                // the subscriber run on the main thread because of observeOn.
                refreshBrightSeekbarTimer = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)  //每秒执行一次
                        .onBackpressureLatest()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                try {
                                    if (SettingsApplication.iMiddleWareAidlInterface != null) {
                                        boolean isAutoBright = SettingsApplication.iMiddleWareAidlInterface.isBacklightEnable();
                                        // Ticks while the binder reports auto-backlight off are
                                        // skipped silently, leaving the UI on its last value.
                                        if (isAutoBright) {
                                            int brightValue = SettingsApplication.iMiddleWareAidlInterface.getBacklight();
                                            if (listener != null) {
                                                listener.onRefreshBright(brightValue);
                                            }
                                        }
                                    } else {
                                        LogUtils.d(TAG, "iMiddleWareAidlInterface is null, couldn't get backlight value");
                                    }
                                } catch (RemoteException e) {
                                    LogUtils.e(TAG, "get bright error: " + e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } else {
            stopRefreshBrightUI();
            if (listener != null) {
                listener.onRefreshBright(-1);
            }
        }
    }

    @Override
    public void stopRefreshBrightUI() {
        if (refreshBrightSeekbarTimer != null) {
            refreshBrightSeekbarTimer.unsubscribe();
            refreshBrightSeekbarTimer = null;
        }
    }

    @Override
    public void setHDMIOut(final int mode, final ISetHdmiOutListener iSetHdmiOutListener) {
        connectServerTime = 0;
        ThreadUtil.runOnScheduledThread(new Runnable() { // 启动线程执行指令，避免阻塞UI线程
            @Override
            public void run() {
                Socket socket = null;
                PrintWriter out = null;
                // The counter is checked before it is incremented, so attempts run while it is 0
                // through 9: at most ten tries, about ten seconds when every connect fails.
                while (socket == null && connectServerTime <= 9) {
                    try {
                        LogUtils.d(TAG, "setHDMIOut:start connect tcp server");
                        connectServerTime++;
                        socket = new Socket("127.0.0.1", 42354);
                        out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        // PrintWriter's auto-flush covers only println, printf and format, so this
                        // print stays in the buffer until out.close() below flushes it.
                        out.print(mode);
                        LogUtils.d(TAG, "setHDMIOut:send data --" + mode + "-- to tcp server");
                        try {
                            // A RemoteException here is caught on its own and does not cause a
                            // retry. Any other exception falls to the outer catch, which sleeps
                            // once, but socket is already set, so the loop ends.
                            SettingsApplication.iMiddleWareAidlInterface.setHdmiOut(mode + "");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        SystemClock.sleep(1000);
                        LogUtils.e(TAG, "setHDMIOut: connect tcp server failed, retry..." + connectServerTime);
                        e.printStackTrace();
                    }
                }
                try {
                    // The writer is closed before the socket, so the buffered mode text is flushed
                    // before the connection closes.
                    if (out != null) {
                        out.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Success or failure is judged only from whether a connection was made, not from
                // the middleware result. The listener is always called back on the main thread.
                if (socket == null) { // 设置失败
                    // Resets the shared counter so the next call starts from zero; the success
                    // path leaves it at the count used.
                    connectServerTime = 0;
                    LogUtils.d(TAG, "setHDMIOut:failed.");
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            iSetHdmiOutListener.onSetHdmiOut(false, mode);
                        }
                    });
                } else { // 设置成功
                    LogUtils.d(TAG, "setHDMIOut:successful!");
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            iSetHdmiOutListener.onSetHdmiOut(true, mode);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setPowerSavingModeEnable(boolean isEnable, IPowerSavingModeListener setPowerSavingModeListener) {
        if (SettingsApplication.iMiddleWareAidlInterface == null) {
            LogUtils.d(TAG, "iMiddleWareAidlInterface is null, power saving mode operate failed");
            setPowerSavingModeListener.onPowerSavingMode(false);
            return;
        }
        try {
            SettingsApplication.iMiddleWareAidlInterface.enableSTR(isEnable);
            setPowerSavingModeListener.onPowerSavingMode(true);
        } catch (RemoteException e) {
            setPowerSavingModeListener.onPowerSavingMode(false);
            e.printStackTrace();
        }
    }

    @Override
    public void setChangeSourceAuto(ISetChangeSourceAutoListener setChangeSourceAutoListener) {
        if (SettingsApplication.iMiddleWareAidlInterface == null) {
            LogUtils.d(TAG, "iMiddleWareAidlInterface is null, set change source auto failed...");
            setChangeSourceAutoListener.onSetChangeSourceAuto(false);
        } else {
            try {
                SettingsApplication.iMiddleWareAidlInterface.autoChangeInputSourceEnable(true);
                SPUtil.put(SettingsApplication.mContext, "changeSourceMode", 1);
                setChangeSourceAutoListener.onSetChangeSourceAuto(true);
            } catch (RemoteException e) {
                setChangeSourceAutoListener.onSetChangeSourceAuto(false);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setDateFormat(int newDateFormat, ISetDateFormatListener setDateFormatListener) {
        try {
            ContentProviderImpl.setDateFormat(SettingsApplication.mContext, newDateFormat);
            setDateFormatListener.isSetDateFormatSuccessful(true);
        } catch (Exception e) {
            LogUtils.e(TAG, "setDateFormat: false");
            setDateFormatListener.isSetDateFormatSuccessful(false);
        }
    }

    @Override
    public void setTimeFormat(int newTimeFomat, ISetTimeFormatListener setTimeFormatListener) {
        try {
            ContentProviderImpl.setTimeFormat(SettingsApplication.mContext, newTimeFomat);
            setTimeFormatListener.isSetTimeFormatSuccessful(true);
        } catch (Exception e) {
            LogUtils.e(TAG, "setTimeFormat false");
            setTimeFormatListener.isSetTimeFormatSuccessful(false);
        }
    }

    @Override
    public void setHomeScreenApp(int position, HomeScreenAppBean app, ISetHomeScreenAppsListener setHomeScreenAppsListener) {
        StringBuilder stringBuilder;
        try {
            String homeScreenApps = ContentProviderImpl.getHomeScreenApps(SettingsApplication.mContext).trim();
            LogUtils.d(TAG, "setHomeScreenApp: " + homeScreenApps);
            if (homeScreenApps == null) {
                return;
            }
            stringBuilder = new StringBuilder("");
            // An empty stored value is first replaced by CommonUtil's defaults and saved, so the
            // slot is replaced within the default list.
            if (homeScreenApps.isEmpty()) {
                ContentProviderImpl.setHomeScreenApps(SettingsApplication.mContext, CommonUtil.getDefaultHomeScreenApps());
                LogUtils.d(TAG, "stringBuilder.toString(): " + CommonUtil.getDefaultHomeScreenApps());
                homeScreenApps = CommonUtil.getDefaultHomeScreenApps();
            }
            // split drops the trailing empty string, so the trailing "_" this method writes does
            // not add an extra slot on the next call.
            String[] homeScreenAppArray = homeScreenApps.split("_");
            for (int i = 0; i < homeScreenAppArray.length; i++) {
                if (position == i) {
                    stringBuilder.append(app.getPackageName());
                    stringBuilder.append("_");
                } else {
                    stringBuilder.append(homeScreenAppArray[i]);
                    stringBuilder.append("_");
                }
            }
            ContentProviderImpl.setHomeScreenApps(SettingsApplication.mContext, stringBuilder.toString());
            LogUtils.d(TAG, "stringBuilder.toString(): " + stringBuilder.toString());
            setHomeScreenAppsListener.isSetHomeScreenAppsSuccessful(true);
        } catch (Exception e) {
            LogUtils.e(TAG, "setHomeScreenApp: " + e.getMessage());
            setHomeScreenAppsListener.isSetHomeScreenAppsSuccessful(false);
        }
    }

    @Override
    public void setNaviApps(Context mContext, int naviHideAppIndex, boolean isHides) {
        String naviHideAppsIndex = ContentProviderImpl.getNaviHideAppsIndex(mContext).trim();
        LogUtils.d(TAG, "naviHideAppsIndex: " + naviHideAppsIndex);
        if (naviHideAppsIndex == null) {
            return;
        }
        // Starts as isHides, so an empty stored value still appends the index when hiding.
        boolean shouldAppend = isHides;
        StringBuilder stringBuilder = new StringBuilder("");
        if (!naviHideAppsIndex.isEmpty()) {
            String naviHideAppsIndexs[] = naviHideAppsIndex.split("_");
            // isHides为true时：保留原有索引，若该索引不存在则在末尾追加
            // isHides为false时：从配置中抹去该索引，不再追加
            LogUtils.d(TAG, "isHide= " + isHides);
            for(String hideAppIndex : naviHideAppsIndexs){
                LogUtils.d(TAG, "naviHideAppIndex: " + hideAppIndex);
                if (isHides) {
                    // Every entry must parse as an int; a non-numeric entry throws
                    // NumberFormatException out of this method.
                    if (Integer.parseInt(hideAppIndex) == naviHideAppIndex) {
                        // 已存在则不再追加
                        shouldAppend = false;
                    }
                    stringBuilder.append(hideAppIndex).append("_");
                } else {
                    if (Integer.parseInt(hideAppIndex) != naviHideAppIndex) {
                        stringBuilder.append(hideAppIndex).append("_");
                    }
                    shouldAppend = false;
                }
            }
        }

        if(shouldAppend){
            stringBuilder.append(naviHideAppIndex).append("_");
        }

        ContentProviderImpl.setNaviHideAppsIndex(mContext, stringBuilder.toString());
        LogUtils.d(TAG, "stringBuilder.toString(): " + stringBuilder.toString());
    }

    @Override
    public List<Map<String, Object>> initSourceInputDataHaikang() {
        if (SettingsApplication.iMiddleWareAidlInterface == null) {
            LogUtils.d(TAG, "iMiddleWareAidlInterface is null, can't get all source list");
            return null;
        }
        try {
            int curSourceId = ContentProviderImpl.getCurBootSourceFromContentProvider(SettingsApplication.mContext);
            List<String> allSourceIdList = SettingsApplication.iMiddleWareAidlInterface.getAllSourceIdList();
            List<Map<String, Object>> sourceInputs = new ArrayList<>();
            Map<String, Object> sourceInput = null;
            sourceInput = new HashMap<String, Object>();
            sourceInput.put("id", 16);
            sourceInput.put("name", PlatformManager.getInstance().getSourceName(16));
            if (curSourceId == 16) {
                sourceInput.put("selected", true);
            } else {
                sourceInput.put("selected", false);
            }
            sourceInputs.add(sourceInput);
            for (int i = 0; i < allSourceIdList.size(); i++) {
                sourceInput = new HashMap<String, Object>();
                if (Integer.parseInt(allSourceIdList.get(i)) == 0) {
                    sourceInput.put("id", 0);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_atv));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 2) {
                    sourceInput.put("id", 2);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_dtv));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 6) {
                    sourceInput.put("id", 6);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_vga));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 7) {
                    sourceInput.put("id", 7);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_vga2));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 14) {
                    sourceInput.put("id", 14);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_ops));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 13) {
                    sourceInput.put("id", 13);
                    // Here 13 is named hdmi4 and 12 hdmi3, the reverse of initSourceInputData.
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_hdmi4));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 10) {
                    sourceInput.put("id", 10);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_hdmi1));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 11) {
                    sourceInput.put("id", 11);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_hdmi2));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 12) {
                    sourceInput.put("id", 12);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_hdmi3));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 15) {
                    sourceInput.put("id", 15);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_dp));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 3) {
                    sourceInput.put("id", 3);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_av));
                } else if (Integer.parseInt(allSourceIdList.get(i)) == 8) {
                    sourceInput.put("id", 8);
                    sourceInput.put("name", SettingsApplication.mContext.getResources().getString(R.string.inputsource_ypbpr));
                }
                if (Integer.parseInt(allSourceIdList.get(i)) == curSourceId) {
                    sourceInput.put("selected", true);
                } else {
                    sourceInput.put("selected", false);
                }
                sourceInputs.add(sourceInput);
            }
            return sourceInputs;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setDefaultSourceInputHaikang(final int newSourceId, ISetBootSourceInputListener setBootSourceInputListener) {
        if (SettingsApplication.iMiddleWareAidlInterface == null) {
            LogUtils.d(TAG, "iMiddleWareAidlInterface is null, set default source failed...");
            setBootSourceInputListener.onSetBootSourceInput(false);
        } else {
            ContentProviderImpl.setCurSourceToBootSource(SettingsApplication.mContext, newSourceId);
            LogUtils.d(TAG, "set default source input " + newSourceId + " successful");
            setBootSourceInputListener.onSetBootSourceInput(true);
        }
    }

    @Override
    public void setSystemStandbyEnable(boolean isEnable, ISetSystemStandbyEnableListener setSystemStandbyEnableListener) {
        if (SettingsApplication.iMiddleWareAidlInterface == null) {
            LogUtils.d(TAG, "iMiddleWareAidlInterface is null, power saving mode operate failed");
            setSystemStandbyEnableListener.onSetSystemStandbyEnable(false);
            return;
        }
        try {
            SettingsApplication.iMiddleWareAidlInterface.enableSTR(isEnable);
            setSystemStandbyEnableListener.onSetSystemStandbyEnable(true);
        } catch (RemoteException e) {
            setSystemStandbyEnableListener.onSetSystemStandbyEnable(false);
            e.printStackTrace();
        }
    }

    @Override
    public void setSystemStandbyTime(boolean isCustomizeTime, int newSystemStandbyTime, ISetSystemStandbyTimeListener setSystemStandbyTimeListener) {
        try {
            PlatformManager.getInstance().setSystemStandbyTime(newSystemStandbyTime);
            SPUtil.put(SettingsApplication.mContext, "isSystemStandbyCustomize", isCustomizeTime);
            setSystemStandbyTimeListener.onSetSystemStandbyTime(true);
        } catch (Exception e) {
            e.printStackTrace();
            setSystemStandbyTimeListener.onSetSystemStandbyTime(false);
        }
    }

    /**
     * Resets only the stored wallpaper index to 0; the bitmap on screen is not changed here.
     */
    public static void setDefaultWallpaper() {
        // 重置
        ContentProviderImpl.setWallpaperIndex(SettingsApplication.mContext, 0);
    }

    public static void resetSystemSleep() {
        // Default index 0 to 3 maps to 15, 30, 45 or 60 minutes, so index 2 sends 45. Any other
        // index sends -1 to SystemSleepService, and the index is saved in SPUtil in every case.
        int newSystemSleepIndex = PlatformManager.getInstance().getDefaultSystemSleepIndex();
        int minutes = -1;
        if (newSystemSleepIndex == 0) {
            minutes = 15;
        } else if (newSystemSleepIndex == 1) {
            minutes = 30;
        } else if (newSystemSleepIndex == 2) {
            minutes = 45;
        } else if (newSystemSleepIndex == 3) {
            minutes = 60;
        }
        Intent intent = new Intent(SettingsApplication.mContext, SystemSleepService.class);
        intent.setAction("com.talrarex.settings.action.SYSTEM_SLEEP");
        intent.putExtra("com.talrarex.settings.extra.SYSTEM_SLEEP", minutes);
        SettingsApplication.mContext.startService(intent);
        SPUtil.put(SettingsApplication.mContext, "systemSleep", newSystemSleepIndex);
    }

    /**
     * Shared by the instance setLanguage and by callers that already hold a Locale.
     */
    public static void setLanguage(Locale locale) {
        CommonUtil.updateLanguage(locale);
    }

    /**
     * Unlike setDateAuto, it sets the AUTO_TIME flag and the isAutoTime preference but does not
     * start the NTP thread.
     */
    public static void openDateAndTimeAuto() {
        Settings.Global.putInt(SettingsApplication.mContext.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        SPUtil.put(SettingsApplication.mContext, "isAutoTime", true);
    }

    /**
     * Writing Settings.Secure needs the WRITE_SECURE_SETTINGS permission; the id string is also
     * kept in SPUtil under inputmethodIndex.
     */
    public static void setInputMethod(String inputMethodId) {
        Settings.Secure.putString(SettingsApplication.mContext.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, inputMethodId);
        SPUtil.put(SettingsApplication.mContext, "inputmethodIndex", inputMethodId);
    }

    /**
     * Clears both the SPUtil schedule values and the provider's seven day entries for power on and
     * off, on the caller's thread, then calls powerOnLater(0) as the other power-on paths do.
     */
    public static void setPowerOnOffUnable() {
        SPUtil.put(SettingsApplication.mContext, "isTimeingPowerOn", false);
        SPUtil.put(SettingsApplication.mContext, "isTimeingPowerOff", false);
        SPUtil.put(SettingsApplication.mContext, "powerOnTime", "00:00");
        SPUtil.put(SettingsApplication.mContext, "powerOnRepeatIndex", 0);
        SPUtil.put(SettingsApplication.mContext, "powerOnRepeatIndexes", "");
        SPUtil.put(SettingsApplication.mContext, "powerOffTime", "00:00");
        SPUtil.put(SettingsApplication.mContext, "powerOffRepeatIndex", 0);
        SPUtil.put(SettingsApplication.mContext, "powerOffRepeatIndexes", "");
        // Keeps the fragment's static power-off flag in step with the cleared settings.
        AdvancedFragment.isTimingPowerOff = false;
        for (int i = 0; i < 7; i++) {
            ContentProviderImpl.setPowerOnTime(i + 1, 1, "0:0");
            ContentProviderImpl.setPowerOffTime(i + 1, 1, "0:0");
            ContentProviderImpl.setPowerOnEnable(i + 1, 1, false);
            ContentProviderImpl.setPowerOffEnable(i + 1, 1, false);
        }
        try {
            SettingsApplication.iMiddleWareAidlInterface.powerOnLater(0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous version of setHDMIOut with mode 2 and a local counter: at most three connect
     * attempts with a one-second pause, on the caller's thread. It does nothing when
     * PlatformManager reports no HDMI output.
     */
    public static void resetHdmiOut() {
        boolean hasHdmiOut = PlatformManager.getInstance().hasHdmiOut();
        if (!hasHdmiOut) return; // 不支持HDMI外显功能
        Log.d(TAG, "resetHdmiOut: start to reset");
        final int mode = 2;
        int connectServerTime = 0;
        Socket socket = null;
        PrintWriter out = null;
        // The counter is checked before it is incremented, so attempts run while it is 0, 1 and 2.
        while (socket == null && connectServerTime <= 2) {
            try {
                LogUtils.d(TAG, "resetHdmiOut:start connect tcp server");
                connectServerTime++;
                socket = new Socket("127.0.0.1", 42354);
                out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                out.print(mode);
                LogUtils.d(TAG, "resetHdmiOut:send data --" + mode + "-- to tcp server");
                try {
                    if (SettingsApplication.iMiddleWareAidlInterface == null) {
                        LogUtils.e(TAG, "resetHdmiOut:failed.");
                        // A null binder ends the loop after the mode has been written to the
                        // socket; the socket is still closed below and the final log reports
                        // success because socket is set.
                        break;
                    } else {
                        SettingsApplication.iMiddleWareAidlInterface.setHdmiOut(mode + "");
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // The pause runs only after a failed attempt, so a successful first connect
                // returns without any delay.
                SystemClock.sleep(1000);
                LogUtils.e(TAG, "resetHdmiOut: connect tcp server failed, retry..." + connectServerTime);
                e.printStackTrace();
            }
        }
        try {
            if (out != null) {
                out.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (socket == null) { // 设置失败
            LogUtils.e(TAG, "resetHdmiOut: failed.");
        } else { // 设置成功
            LogUtils.d(TAG, "resetHdmiOut: successful!");
        }
    }

    public static void resetSystemStandbyEnable() {
        // Delegates entirely to PlatformManager; no preference is touched.
        PlatformManager.getInstance().restoreSTR();
    }

    public static void resetSystemStandbyTime() {
        // The custom flag is cleared only when restoring the default succeeds, so a failure leaves
        // it at its last value.
        try {
            PlatformManager.getInstance().restoreDefaultStandbyTime();
            SPUtil.put(SettingsApplication.mContext, "isSystemStandbyCustomize", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetDefaultSourceInputHaikang() {
        // Restores 16 as the boot source, the same id initSourceInputDataHaikang lists first.
        if (SettingsApplication.iMiddleWareAidlInterface == null) {
            LogUtils.d(TAG, "iMiddleWareAidlInterface is null, set default source failed...");
        } else {
            ContentProviderImpl.setCurSourceToBootSource(SettingsApplication.mContext, 16);
        }
    }

    /**
     * Stops any running thread first, which sets bTimeSync false and drops the old reference, then
     * sets the flag back to true and starts a fresh thread, so at most one tracked thread is
     * running.
     */
    public void startSyncNtpService() {
        stopSyncNtpService();
        if((mSyncNtpThread != null) && mSyncNtpThread.isAlive()){
            LogUtils.e(TAG, "startSyncNtpService: sync time thread isn't null or is alive, so start failed.");
        }else {
            LogUtils.i(TAG, "startSyncNtpService: start sync time thread");
            // Must be true before start(), because the thread checks it before its first pass.
            bTimeSync = true;
            mSyncNtpThread = new SyncNtpThread();
            mSyncNtpThread.start();
        }
    }

    /**
     * Clears the flag and interrupts the live thread. Because the reference is set to null at
     * once, a thread that is still finishing fails the mSyncNtpThread == this check and leaves
     * bTimeSync alone.
     */
    public void stopSyncNtpService() {
        bTimeSync = false;
        if((mSyncNtpThread != null) && mSyncNtpThread.isAlive()){
            LogUtils.i(TAG, "startSyncNtpService: stop sync time thread");
            mSyncNtpThread.interrupt();
            mSyncNtpThread = null;
        }else {
            LogUtils.e(TAG, "stopSyncNtpService: sync time thread is null or isn't alive,so stop failed.");
        }
    }

    /**
     * Queries the server list in order and returns after the first server that answers. It then
     * sets the system clock and the hardware clock from the NTP time and broadcasts TIME_TICK.
     * When no server answers, the next pass starts without any delay.
     */
    private class SyncNtpThread extends Thread{
        @Override
        public void run(){
            long nowTime;
            SntpClient sntpClient = new SntpClient();
            // interrupted() also clears the interrupt flag. Both conditions are checked only
            // between whole passes, so a stop is seen after the current pass over all fourteen
            // servers ends.
            while (bTimeSync && !interrupted()){
                for (int i = 0; i < mSntpServer.length; i++){
                    if (sntpClient.requestTime(mSntpServer[i], REQUEST_TIMEOUT)){
                        LogUtils.i(TAG, "requestTime from ntp server ok");
                        // The NTP result is used as epoch milliseconds for SystemClock.
                        nowTime = sntpClient.getNtpTime();
                        LogUtils.i(TAG, "requestTime nowTime = " + nowTime);
                        try {
                            // Waits in 100 ms steps for the binder to be bound; an interrupt
                            // during the sleep is caught below, which skips setting the clock, and
                            // the thread still returns.
                            while (SettingsApplication.iMiddleWareAidlInterface == null){
                                Thread.sleep(100);
                            }
                            Calendar calendar = Calendar.getInstance();
                            // Goes through Calendar and comes back to the same millisecond value
                            // before setting the clock.
                            calendar.setTimeInMillis(nowTime);
                            SystemClock.setCurrentTimeMillis(calendar.getTimeInMillis());
                            LogUtils.i(TAG, "SettingsApplication.iMiddleWareAidlInterface.setRTCTimeBySystemTime()");
                            SettingsApplication.iMiddleWareAidlInterface.setRTCTimeBySystemTime();
                            Intent intent_time_tick = new Intent();
                            intent_time_tick.setAction(Intent.ACTION_TIME_TICK);
                            SettingsApplication.mContext.sendBroadcast(intent_time_tick);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // A successful sync clears the shared flag, so a later setDateAuto has to
                        // start a new thread to sync again. A thread already replaced by a newer
                        // one leaves the flag to that one.
                        if (mSyncNtpThread == this) {
                            bTimeSync = false;
                        }
                        return;
                    }
                }
            }
            // Reached when bTimeSync was cleared or the thread was interrupted between passes,
            // without any clock change.
            return;
        }
    }
}
