/*
 * Sits between the advanced settings view and its model. Each UI action becomes a call on an
 * AdvancedModel created in the constructor, with an anonymous listener that turns the model's
 * result into an update on the IAdvancedView. Most callbacks pass the requested values back with
 * the success flag, some update the view only on success, and the auto date, time and time zone
 * calls only log. Only the wallpaper result is posted to the main thread; every other callback
 * calls the view on whatever thread the model invokes it from. A few methods have no listener,
 * return model data directly, or go to PlatformManager, and two static methods restore defaults
 * through AdvancedModel's static helpers.
 */
package com.talrarex.systemsetting.advancedsetting.presenter;

import android.app.ActivityManager;
import android.content.Context;

import com.talrarex.systemsetting.advancedsetting.model.AdvancedModel;
import com.talrarex.systemsetting.advancedsetting.model.IInitTimezoneListener;
import com.talrarex.systemsetting.advancedsetting.model.IPowerSavingModeListener;
import com.talrarex.systemsetting.advancedsetting.model.IRefreshBrightListener;
import com.talrarex.systemsetting.advancedsetting.model.ISelectWallperListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetBootSourceInputListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetChangeSourceAutoListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetCustomServerAddressListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetDateAutoListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetDateFormatListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetDateListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetHdmiOutListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetHomeScreenAppsListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetInputListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetLanguageListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetOTAServerListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetSleepTimeListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetSystemStandbyEnableListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetSystemStandbyTimeListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetTimeFormatListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetTimeListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetTimeRepeatListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetTimeZoneAutoListener;
import com.talrarex.systemsetting.advancedsetting.model.ISetTimeZoneListener;
import com.talrarex.systemsetting.advancedsetting.view.IAdvancedView;
import com.talrarex.systemsetting.common.bean.HomeScreenAppBean;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.bean.LanguageBean;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.ThreadUtil;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Description: 高级设置的Presenter层
 */

public class AdvancedPresenter {

    /**
     * Log tag used by the callbacks that only log their result.
     */
    private static final String TAG = "AdvancedPresenter";
    /**
     * Target of every callback update; it is set once in the constructor and never replaced.
     */
    private IAdvancedView iAdvancedView;
    /**
     * Instance-level model used by all non-static methods; dataRecovery and resetHdmi bypass it.
     */
    private AdvancedModel advancedModel;

    /**
     * Each presenter builds its own AdvancedModel; only the view is supplied from outside.
     */
    public AdvancedPresenter(IAdvancedView iAdvancedView){
        this.iAdvancedView = iAdvancedView;
        this.advancedModel = new AdvancedModel();
    }


    /**
     * 选择壁纸
     * @param position
     */
    public void selectWallper(final int position, String imagePath) {
        // position and imagePath go only to the model; the view receives nothing but the success
        // flag.
        advancedModel.selectDesktopWallper(position, imagePath, new ISelectWallperListener() {
            @Override
            public void onSelectWallpaper(final boolean isSuccess) {
                // The view update is wrapped in a Runnable for ThreadUtil.runOnMainThread, because
                // Android UI changes belong on the main thread.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        iAdvancedView.updateWallper(isSuccess);
                    }
                });
            }
        });
    }

    /**
     * 设置无操作待机时间
     * @param minutes
     */
    public void setSleepTime(final int minutes) {
        // minutes is captured so that a success echoes the requested value: picking 30 shows 30 on
        // success.
        advancedModel.setSleepTime(minutes, new ISetSleepTimeListener() {
            @Override
            public void onSetSleepTime(boolean isSuccess) {
                if (isSuccess){
                    iAdvancedView.updateSleepTime(minutes);
                }else {
                    // Failure reports 0, not the previous selection, so the view shows
                    // 0 after any error.
                    iAdvancedView.updateSleepTime(0);
                }
            }
        });
    }

    /**
     * 设置自动设置日期和时间
     */
    public void setDateAuto(){
        // The flag is only logged; the view is never told whether automatic date and time took
        // effect.
        advancedModel.setDateAuto(new ISetDateAutoListener() {
            @Override
            public void onSetDateAuto(boolean isSuccess) {
                LogUtils.d(TAG, "自动确定日期和时间 onSetDateAuto: " + isSuccess);
            }
        });
    }

    /**
     * 停止设置自动设置日期和时间
     */
    public void stopDateAuto(){
        // The same logging-only callback as in setDateAuto, reused for stopping.
        advancedModel.stopDateAuto(new ISetDateAutoListener() {
            @Override
            public void onSetDateAuto(boolean isSuccess) {
                LogUtils.d(TAG, "自动确定日期和时间 onSetDateAuto: " + isSuccess);
            }
        });
    }

    /**
     * 设置日期
     * @param year
     * @param month
     * @param dayOfMonth
     */
    public void setDate(int year, final int month, final int dayOfMonth) {
        // The view receives the requested year, month and dayOfMonth with the flag in both
        // outcomes, not values read back from the system.
        advancedModel.setDate(year, month, dayOfMonth, new ISetDateListener() {
            @Override
            public void onSetDate(boolean isSuccess) {

                iAdvancedView.updateDate(isSuccess, year, month, dayOfMonth);
            }
        });
    }

    /**
     * 设置时间
     * @param hour
     * @param minute
     */
    public void setTime(int type, int amOrPm, int hour, final int minute) {
        // The power-on/off times are stored and shown in 24-hour time; a 12-hour picker gives 1-12
        // and AM/PM (amOrPm), which the clock (100) reads itself.
        if (type != 100 && ContentProviderImpl.getTimeFormat(SettingsApplication.mContext) == 12) {
            // With amOrPm == Calendar.PM, a 12-hour 3 becomes 3 % 12 + 12 = 15 and 12 becomes 0 +
            // 12 = 12; with AM, 12 becomes 0 and 9 stays 9.
            hour = hour % 12 + (amOrPm == Calendar.PM ? 12 : 0);
        }
        // hour may have been reassigned above, so it is not effectively final; this final copy is
        // what the anonymous listener can capture.
        final int hourOfDay = hour;
        // amOrPm is passed through unchanged, even after the hour has been converted to 24-hour
        // form.
        advancedModel.setTime(type, amOrPm, hourOfDay, minute, new ISetTimeListener() {
            @Override
            public void onSetTime(int resultType, boolean isSuccess) {

                // Echoes the model's resultType and the 24-hour value that was sent, so a 12-hour
                // 3 PM reaches the view as 15.
                iAdvancedView.updateTime(resultType, isSuccess, hourOfDay, minute);
            }
        });
    }

    /**
     * 设置时间重复周期
     * @param index
     */
    public void setTimeRepeat(final int index) {
        // The callback's own index parameter shadows the outer one, so the view gets whatever
        // index the model reports.
        advancedModel.setTimeRepeat(index, new ISetTimeRepeatListener() {
            @Override
            public void onSetTimeRepeat(int index, boolean isSuccess, String result) {
                iAdvancedView.updateRepeatText(index, isSuccess, result);
            }
        });
    }

    /**
     * 设置自动确定时区
     */
    public void setTimeZoneAuto(){
        // Logs the default TimeZone's display name as it is when the callback runs; isSuccess is
        // ignored and the view is not updated.
        advancedModel.setTimeZoneAuto(new ISetTimeZoneAutoListener() {
            @Override
            public void onSetTimeZoneAuto(boolean isSuccess) {
                LogUtils.d(TAG, "onSetTimeZoneAuto: " + TimeZone.getDefault().getDisplayName());
            }
        });
    }

    /**
     * 设置默认时区
     * @param timeZone
     * @param city
     * @param olsonId
     */
    public void setTimeZone(final String timeZone, final String city, String olsonId) {
        // olsonId goes only to the model; on success the view is given the timeZone and city
        // strings the caller passed in.
        advancedModel.setTimeZone(timeZone, city, olsonId, new ISetTimeZoneListener() {
            @Override
            public void onSetTimeZone(boolean isSuccess) {
                if (isSuccess)
                {
                    iAdvancedView.updateTimeZone(timeZone, city);
                }else {
                    // An empty time zone and city signal failure to the view. initTimezone uses the
                    // same convention.
                    iAdvancedView.updateTimeZone("", "");
                }
            }
        });
    }

    /**
     * 设置语言
     * @param languageBean
     */
    public void setLanguage(final LanguageBean languageBean) {
        // The view gets the caller's bean together with the flag in both outcomes.
        advancedModel.setLanguage(languageBean, new ISetLanguageListener() {
            @Override
            public void onSetLanguage(boolean isSuccess) {
                iAdvancedView.updateLanguage(isSuccess, languageBean);
            }
        });

    }

    /**
     * 设置当前输入法
     * @param inputMethodId
     * @param inputMethodName
     */
    public void setInputMethod(final String inputMethodId, final String inputMethodName) {
        // inputMethodName is used only for the view; the model sees only the id.
        advancedModel.setInputMethod(inputMethodId, new ISetInputListener() {
            @Override
            public void onSetInput(boolean isSuccess) {

                iAdvancedView.updateInput(isSuccess, inputMethodName);
            }
        });
    }

    /**
     * 设置开机启动自动开机功能为使能
     */
    public void setPowerOnEnable() {
        // The four power on/off toggles are forwarded without a listener, so the view gets no
        // confirmation from any of them.
        advancedModel.setPowerOnEnable();
    }

    /**
     * 设置开机启动自动开机功能为非使能
     */
    public void setPowerOnUnable() {
        advancedModel.setPowerOnUnable();
    }

    /**
     * 设置开机启动自动关机功能为使能
     */
    public void setPowerOffEnable() {
        advancedModel.setPowerOffEnable();
    }

    /**
     * 设置开机启动自动关机功能为非使能
     */
    public void setPowerOffUnable() {
        advancedModel.setPowerOffUnable();
    }

    /**
     * 初始化默认时区
     */
    public void initTimezone() {
        // On success the zone and city names come from the model; on failure it uses the same
        // empty-string convention as setTimeZone.
        advancedModel.initTimezone(new IInitTimezoneListener() {
            @Override
            public void onInitTimezone(boolean isSuccess, String timeZone, String cityName) {
                if (isSuccess){
                    iAdvancedView.updateTimeZone(timeZone,cityName);

                }else {
                    iAdvancedView.updateTimeZone("","");
                }

            }
        });
    }

    /**
     * 设置HDMI输出格式
     * @param position
     */
    public void setHDMIOut(int position) {
        // The callback's position parameter shadows the argument, so the view shows the position
        // the model reports rather than the one requested.
        advancedModel.setHDMIOut(position, new ISetHdmiOutListener() {
            @Override
            public void onSetHdmiOut(boolean isSuccess, int position) {
                iAdvancedView.updateHdmiOutText(isSuccess, position);
            }
        });
    }

    /**
     * 设置导航应用
     * @param context
     * @param position
     * @param isDelete
     */
    public void setNaviApps(Context context, int position, boolean isDelete) {
        // Passes the caller's context straight through; no result reaches the view.
        advancedModel.setNaviApps(context, position, isDelete);
    }

    /**
     * 设置主页应用
     * @param replacePosition
     * @param homeScreenAppBean
     */
    public void setHomeScreenApp(final int replacePosition, final HomeScreenAppBean homeScreenAppBean) {
        // replacePosition and the bean are echoed to the view together with the flag, in both
        // outcomes.
        advancedModel.setHomeScreenApp(replacePosition, homeScreenAppBean, new ISetHomeScreenAppsListener() {
            @Override
            public void isSetHomeScreenAppsSuccessful(boolean isSuccess) {
                iAdvancedView.updateHomeScreenApp(isSuccess,replacePosition,homeScreenAppBean);
            }
        });
    }

    /**
     * 设置日期格式
     * @param dateFormatIndex
     */
    public void setDateFormat(final int dateFormatIndex) {
        // The view receives the requested index, not a format read back after the change.
        advancedModel.setDateFormat(dateFormatIndex, new ISetDateFormatListener() {
            @Override
            public void isSetDateFormatSuccessful(boolean isSuccess) {
                iAdvancedView.updateDateFormatText(isSuccess,dateFormatIndex);
            }
        });
    }

    /**
     * 设置时间格式
     * @param timeFormatStyle
     */
    public void setTimeFormat(final int timeFormatStyle) {
        // The view receives the requested style along with the flag, whether or not the change
        // succeeded.
        advancedModel.setTimeFormat(timeFormatStyle, new ISetTimeFormatListener() {
            @Override
            public void isSetTimeFormatSuccessful(boolean isSuccess) {
                iAdvancedView.updateTimeFormatText(isSuccess,timeFormatStyle);
            }
        });
    }

    /**
     * 获取最佳服务器
     * @param url
     */
    public void getBestServer(String url) {
        // Only the flag reaches the view, through notifyServerSetResult; url is not echoed.
        advancedModel.getBestServer(url, new ISetOTAServerListener() {
            @Override
            public void onSetOTAServerListener(boolean isSuccess) {
                iAdvancedView.notifyServerSetResult(isSuccess);
            }
        });
    }

    /**
     * 设置固定的OTA服务器地址
     * @param position
     */
    public void setFixedOTAServer(int position) {
        // Takes no listener, so the view learns nothing about the outcome.
        advancedModel.setFixedOTAServer(position);
    }

    /**
     * 设置OTA服务器地址为自动
     */
    public void setOTAServerAuto() {
        // Like setFixedOTAServer, this sends no result to the view.
        advancedModel.setOTAServerAuto();
    }

    /**
     * 设置自定义服务器地址
     * @param serverAddress
     */
    public void setCustomServer(String serverAddress) {
        // The flag alone drives the view's custom-server button through updateCustomServerButton.
        advancedModel.setCustomServer(serverAddress, new ISetCustomServerAddressListener() {
            @Override
            public void onSetCustomServerAddressListener(boolean isSuccess) {
                iAdvancedView.updateCustomServerButton(isSuccess);
            }
        });
    }

    /**
     * Each onRefreshBright call is forwarded together with the isBrightAuto value captured when
     * this method was called.
     */
    public void setBrightAuto(final boolean isBrightAuto) {
        advancedModel.setBrightAuto(isBrightAuto, new IRefreshBrightListener() {
            @Override
            public void onRefreshBright(int currentPosition) {
                iAdvancedView.updateBrightSeekbar(isBrightAuto, currentPosition);
            }
        });
    }

    /**
     * Delegates directly to the model; nothing is sent to the view here.
     */
    public void stopRefreshBrightUI() {
        advancedModel.stopRefreshBrightUI();
    }


    /**
     * Returns the model's list as it is, on the calling thread.
     */
    public List<Map<String, Object>> initSourceInputData() {
        return advancedModel.initSourceInputData();
    }

    /**
     * On success the view marks selection 0, and a failure leaves the view unchanged; sourceId
     * itself is never sent to the view.
     */
    public void setDefaultSourceInput(final int sourceId) {
        advancedModel.setDefaultSourceInput(sourceId, new ISetBootSourceInputListener() {
            @Override
            public void onSetBootSourceInput(boolean isSuccess) {
                if (isSuccess){
                    iAdvancedView.refreshSourceInputSelected(0);
                }
            }
        });
    }

    /**
     * The map must hold an Integer under "id" and a String under "name"; a missing "id" throws
     * when it is unboxed, before the model is called.
     */
    public void setDefaultSourceInputHaikang(final Map<String, Object> defaultBootSourceMap) {
        advancedModel.setDefaultSourceInputHaikang((Integer) defaultBootSourceMap.get("id"), new ISetBootSourceInputListener() {
            @Override
            public void onSetBootSourceInput(boolean isSuccess) {
                if (isSuccess){
                    // "name" is read only after a success, from the same map object the caller
                    // passed in.
                    iAdvancedView.refreshDefaultBootSourceText((String) defaultBootSourceMap.get("name"));
                }
            }
        });
    }

    /**
     * On success the view marks selection 1, the counterpart of setDefaultSourceInput's selection
     * 0.
     */
    public void setChangeSourceAuto() {
        advancedModel.setChangeSourceAuto(new ISetChangeSourceAutoListener() {
            @Override
            public void onSetChangeSourceAuto(boolean isSuccess) {
                if (isSuccess){
                    iAdvancedView.refreshSourceInputSelected(1);
                }
            }
        });
    }

    /**
     * The view gets the requested checked state together with the flag in both outcomes.
     */
    public void setPowerSavingModeEnable(final boolean checked) {
        advancedModel.setPowerSavingModeEnable(checked, new IPowerSavingModeListener() {
            @Override
            public void onPowerSavingMode(boolean isSuccess) {
                iAdvancedView.updatePowerSavingModeEnable(isSuccess, checked);
            }
        });
    }

    /**
     * The same direct pass-through as initSourceInputData, for the Haikang list.
     */
    public List<Map<String, Object>> initSourceInputData_haikang() {
        return advancedModel.initSourceInputDataHaikang();
    }

    /**
     * Reads straight from the PlatformManager singleton, bypassing the model.
     */
    public boolean getWriteMode() {
        return PlatformManager.getInstance().getWriteMode();
    }

    /**
     * The flag goes straight to PlatformManager's multi-point write mode, with no model call and
     * no view update.
     */
    public void setWriteMode(boolean isMultiPoint) {
        PlatformManager.getInstance().setMultiPointWriteMode(isMultiPoint);
    }

    //判断白板应用是否后台运行
    public boolean isWhiteBoardInBackground(Context context) {
        //判断白板是否在后台运行
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 100 running tasks, so a task beyond that limit is not considered.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(100);
        // A null or empty task list counts as the whiteboard not running.
        if (runningTaskInfoList == null || runningTaskInfoList.size() == 0) {
            return false;
        } else {
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfoList) {
                // A task matches when either its top or its base activity belongs to the
                // whiteboard package, whether or not that task is in front.
                if (runningTaskInfo.topActivity.getPackageName().equals("com.talrarex.whiteboard") ||
                        runningTaskInfo.baseActivity.getPackageName().equals("com.talrarex.whiteboard")) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns the model's language list directly.
     */
    public ArrayList<LanguageBean> initLanguageData() {
        return advancedModel.initLanguageData();
    }

    /**
     * The view receives the requested isChecked along with the flag in both outcomes.
     */
    public void setSystemStandbyEnable(final boolean isChecked) {
        advancedModel.setSystemStandbyEnable(isChecked, new ISetSystemStandbyEnableListener() {
            @Override
            public void onSetSystemStandbyEnable(boolean isSuccess) {
                iAdvancedView.updateStandbyState(isChecked, isSuccess);
            }
        });
    }

    /**
     * Only a success updates the view's selection, using the requested isCustomize and time.
     */
    public void setSystemStandbyTime(final boolean isCustomize, final int time) {
        advancedModel.setSystemStandbyTime(isCustomize, time, new ISetSystemStandbyTimeListener() {
            @Override
            public void onSetSystemStandbyTime(boolean isSuccess) {
                if (isSuccess){
                    iAdvancedView.updateStandbySelect(isCustomize,time);
                }
            }
        });
    }

    /**
     * Static, so it needs no view or presenter; the steps run in this fixed order and none returns
     * a result, so any step that throws skips every later one.
     */
    public static void dataRecovery() {
        /** 恢复壁纸 */
        AdvancedModel.setDefaultWallpaper();
        /** 恢复待机时间 */
        AdvancedModel.resetSystemSleep();
        /** 恢复日期和时间自动获取 */
        AdvancedModel.openDateAndTimeAuto();
        /** 恢复默认输入法 */
        AdvancedModel.setInputMethod(PlatformManager.getInstance().getDefaultInputMethod());
        /** 关闭开关机定时 */
        AdvancedModel.setPowerOnOffUnable();
        /** 恢复默认语言 */
        PlatformManager.getInstance().restoreDefaultLanguage();
        /** 恢复hdmi的输出类型 */
        AdvancedModel.resetHdmiOut();
        /** 恢复信号检测待机使能 */
        AdvancedModel.resetSystemStandbyEnable();
        /** 恢复信号检测待机时间 */
        AdvancedModel.resetSystemStandbyTime();
        /** 恢复默认开机信号源 */
        AdvancedModel.resetDefaultSourceInputHaikang();
        /** 恢复背光灯音量 */
        AdvancedModel.resetLightVolume();
    }

    /**
     * Restores only the HDMI output, using the same call that dataRecovery makes.
     */
    public static void resetHdmi(){
        AdvancedModel.resetHdmiOut();
    }


}
