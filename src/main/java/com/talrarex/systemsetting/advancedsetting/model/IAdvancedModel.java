/*
 * Declares the model operations behind the advanced settings screen: wallpaper, date, time and
 * time zone, language and input method, scheduled power on/off, HDMI output, navigation and
 * home-screen apps, OTA server, brightness, boot input source, power saving and standby. Most
 * methods take a listener and report their outcome through it instead of a return value. The rest
 * either return nothing and report no result, or return lists built for the view straight away.
 */
package com.talrarex.systemsetting.advancedsetting.model;

import android.content.Context;

import com.talrarex.systemsetting.common.bean.HomeScreenAppBean;
import com.talrarex.systemsetting.common.bean.LanguageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IAdvancedModel {

    /**
     * 选择桌面的壁纸
     * @param position
     */
    void selectDesktopWallper(int position, String imagePath, ISelectWallperListener iSelectWallperListener);


    /**
     * 初始化默认时区
     * @param iInitTimezoneListener
     */
    void initTimezone(IInitTimezoneListener iInitTimezoneListener);

    /**
     * 设置日期，成功或者失败回调
     * @param year 年
     * @param month 月
     * @param dayOfMonth    日
     * @param iSetDateListener 监听回调
     */
    void setDate(int year, int month, int dayOfMonth, ISetDateListener iSetDateListener);

    /**
     * 开启自动获取日期和时间
     * @param iSetDateAutoListener 监听回调
     */
    void setDateAuto(ISetDateAutoListener iSetDateAutoListener);

    /**
     * 停止自动获取日期和时间
     * @param iSetDateAutoListener 监听回调
     */
    void stopDateAuto(ISetDateAutoListener iSetDateAutoListener);

    /**
     * 设置时间的回调
     * @param hour 时
     * @param minute 分
     * @param iSetTimeListener 监听回调
     */
    void setTime(int type, int amOrPm, int hour, int minute, ISetTimeListener iSetTimeListener);

    /**
     * 设置无操作待机时间的回调
     * @param minutes
     * @param iSetSleepTimeListener 监听回调
     */
    void setSleepTime(int minutes, ISetSleepTimeListener iSetSleepTimeListener);


    /**
     * 设置定时开关机时间的重复周期监听
     * @param index
     * @param iSetTimeRepeatListener  监听回调
     */
    void setTimeRepeat(int index, ISetTimeRepeatListener iSetTimeRepeatListener);

    /**
     * 设置自动确定时区
     * @param iSetTimeZoneAutoListener  监听回调
     */
    void setTimeZoneAuto(ISetTimeZoneAutoListener iSetTimeZoneAutoListener);

    /**
     * 设置时区
     * @param timeZone
     * @param city
     * @param olsonId
     * @param iSetTimeZoneListener  监听回调
     */
    void setTimeZone(String timeZone, String city, String olsonId, ISetTimeZoneListener iSetTimeZoneListener);

    /**
     * 设置语言
     * @param languageBean
     * @param iSetLanguageListener  监听回调
     */
    void setLanguage(LanguageBean languageBean, ISetLanguageListener iSetLanguageListener);

    /**
     * 设置当前的输入法
     * @param inputMethodId   输入法ID
     * @param iSetInputListener 监听回调
     */
    void setInputMethod(String inputMethodId, ISetInputListener iSetInputListener);

    /**
     * This and the next three scheduled power on/off toggles take no listener and return nothing,
     * so a caller never learns whether the change took effect.
     */
    void setPowerOffUnable();

    void setPowerOffEnable();

    void setPowerOnUnable();

    void setPowerOnEnable();

    /**
     * The listener gets a position back together with the flag, so the view can show the entry
     * that the result applies to.
     */
    void setHDMIOut(int position, ISetHdmiOutListener iSetHdmiOutListener);

    /**
     * Unlike the other setters, this one needs a Context from the caller, and it reports no
     * result.
     */
    void setNaviApps(Context context, int position, boolean isDelete);

    /**
     * The listener carries only a success flag, so a caller that needs replacePosition or the bean
     * afterwards must keep them itself.
     */
    void setHomeScreenApp(int replacePosition, HomeScreenAppBean homeScreenAppBean, ISetHomeScreenAppsListener iSetHomeScreenAppsListener);

    void setDateFormat(int dateFormatIndex, ISetDateFormatListener iSetDateFormatListener);

    void setTimeFormat(int timeFormatStyle, ISetTimeFormatListener iSetTimeFormatListener);

    /**
     * The OTA listener reports only a flag; no server address comes back through it.
     */
    void getBestServer(String url, ISetOTAServerListener iSetOTAServerListener);

    /**
     * This call and setOTAServerAuto take no listener, so neither reports a result.
     */
    void setFixedOTAServer(int position);

    void setOTAServerAuto();

    void setCustomServer(String serverAddress, ISetCustomServerAddressListener iSetCustomServerAddressListener);

    /**
     * The listener receives a position value rather than a success flag.
     */
    void setBrightAuto(boolean isBrightAuto, IRefreshBrightListener iRefreshBrightListener);

    void stopRefreshBrightUI();

    /**
     * Returns its data directly as a list of key-value rows; no listener is involved.
     */
    List<Map<String, Object>> initSourceInputData();

    void setDefaultSourceInput(int sourceId, ISetBootSourceInputListener iSetBootSourceInputListener);

    void setChangeSourceAuto(ISetChangeSourceAutoListener iSetChangeSourceAutoListener);

    void setPowerSavingModeEnable(boolean checked, IPowerSavingModeListener iPowerSavingModeListener);

    /**
     * Takes only the numeric source id, not a whole row of source data.
     */
    void setDefaultSourceInputHaikang(int sourceId, ISetBootSourceInputListener iSetBootSourceInputListener);

    List<Map<String, Object>> initSourceInputDataHaikang();

    ArrayList<LanguageBean> initLanguageData();

    void setSystemStandbyEnable(boolean isChecked, ISetSystemStandbyEnableListener iSetSystemStandbyEnableListener);

    void setSystemStandbyTime(boolean isCustomize, int time, ISetSystemStandbyTimeListener iSetSystemStandbyTimeListener);
}
