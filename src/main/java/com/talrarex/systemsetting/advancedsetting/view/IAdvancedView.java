/*
 * Declares the callbacks a screen implements so that results for home app, date and time, time
 * zone, repeat, sleep, language, input, wallpaper, power saving, server, standby, brightness and
 * HDMI output can be pushed to it.
 */
package com.talrarex.systemsetting.advancedsetting.view;

import com.talrarex.systemsetting.common.bean.HomeScreenAppBean;
import com.talrarex.systemsetting.common.bean.LanguageBean;

/**
 * Contract for the advanced settings screen. Most updates take isSuccess, the result the model
 * reported for the request.
 */
public interface IAdvancedView {

    /**
     * position travels with the bean so the implementation knows which entry the result refers to.
     */
    void updateHomeScreenApp(boolean isSuccess, int position, HomeScreenAppBean homeScreenAppBean);

    void updateDateFormatText(boolean isSuccess, int dateFormat);

    void updateTimeFormatText(boolean isSuccess, int timeFormat);

    /**
     * changeTimeMode is passed alongside the result, as it also is in updateRepeatText.
     */
    void updateTime(int changeTimeMode, boolean isSuccess, int hour, int minute);

    void updateTimeZone(String region, String city);

    void updateDate(boolean isSuccess, int year, int month, int day);

    void updateRepeatText(int changeTimeMode, boolean isSuccess, String repeatText);

    void updateSleepTime(int sleepTime);

    void updateLanguage(boolean isSuccess, LanguageBean languageBean);

    void refreshSourceInputSelected(int changeSourceMode);

    void updateWallper(boolean isSuccess);

    void updatePowerSavingModeEnable(boolean isSuccess, boolean isEnabled);

    void refreshDefaultBootSourceText(String defaultBootName);

    void updateCustomServerButton(boolean isChecked);

    void notifyServerSetResult(boolean isSuccess);

    /**
     * isEnable comes before isSuccess here, the reverse of the other updates, so callers must not
     * swap the two booleans.
     */
    void updateStandbyState(boolean isEnable, boolean isSuccess);

    void updateStandbySelect(boolean isCustomize, int standbyTime);

    /**
     * Carries no success flag; it reports the automatic-brightness switch and a level together.
     */
    void updateBrightSeekbar(boolean isBrightAuto, int brightness);

    void updateInput(boolean isSuccess,String currentName);

    void updateHdmiOutText(boolean isSuccess, int hdmiOutMode) ;
}
