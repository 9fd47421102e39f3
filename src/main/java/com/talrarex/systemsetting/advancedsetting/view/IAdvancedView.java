package com.talrarex.systemsetting.advancedsetting.view;

import com.talrarex.systemsetting.common.bean.HomeScreenAppBean;
import com.talrarex.systemsetting.common.bean.LanguageBean;

/**
 * Contract for the advanced settings screen. Most updates take isRecovery, so one method serves
 * both the normal path and the restore path.
 */
public interface IAdvancedView {

    void updateHomeScreenApp(boolean isRecovery, int position, HomeScreenAppBean homeScreenAppBean);

    void updateDateFormatText(boolean isRecovery, int dateFormat);

    void updateTimeFormatText(boolean isRecovery, int timeFormat);

    /**
     * Unlike the other methods, changeTimeMode comes first here and in updateRepeatText.
     */
    void updateTime(int changeTimeMode, boolean isRecovery, int hour, int minute);

    void updateTimeZone(String currentCity, String currentTimeZoneId);

    void updateDate(boolean isRecovery, int year, int month, int day);

    void updateRepeatText(int changeTimeMode, boolean isRecovery, String currentCity);

    void updateSleepTime(int sleepTime);

    void updateLanguage(boolean isRecovery, LanguageBean languageBean);

    /**
     * The argument is an int flag, not a boolean, despite its name.
     */
    void refreshSourceInputSelected(int isHomePageSet);

    void updateWallper(boolean isRecovery);

    void updatePowerSavingModeEnable(boolean isRecovery, boolean isEnabled);

    void refreshDefaultBootSourceText(String defaultBootName);

    void updateCustomServerButton(boolean isChecked);

    void notifyServerSetResult(boolean b);

    void updateStandbyState(boolean isRecovery, boolean isStandby);

    void updateStandbySelect(boolean isRecovery, int standbyMode);

    void updateBrightSeekbar(boolean isRecovery, int brightness);

    void updateInput(boolean isRecovery,String currentName);

    void updateHdmiOutText(boolean isRecovery, int hdmiOutMode) ;
}
