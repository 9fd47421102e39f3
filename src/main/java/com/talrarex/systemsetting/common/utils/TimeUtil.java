/*
 * Formats times as colon-split string arrays and renumbers the weekday Monday-first. The
 * current-time variant takes its hour style from ContentProviderImpl, read through
 * SettingsApplication's context.
 */
package com.talrarex.systemsetting.common.utils;

import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    private static final String TAG = "TimeUtil";


    /**
     * 获取系统当前时间
     */
    public static String[] getCurrentTime() {

        // Splitting on colons gives five parts: year, month, day, hour, minute.
        String forMat = "yyyy:MM:dd:HH:mm";

        // A value of 12 switches to the 12-hour pattern, so 14:05 gives hour "02" with no AM/PM
        // part; any other value keeps 24-hour.
        if (ContentProviderImpl.getTimeFormat(SettingsApplication.mContext) == 12) {
            forMat = "yyyy:MM:dd:hh:mm";
        }
        SimpleDateFormat format = new SimpleDateFormat(forMat);

        Date date = new Date(System.currentTimeMillis());
        String strTime = format.format(date);
        return strTime.split(":");
    }

    /**
     * 根据毫秒值获取时间
     *
     * @param timeMis 毫秒值
     * @return
     */
    public static String[] formatTime(long timeMis) {
        // Always 24-hour, whatever the user setting, in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        Date date = new Date(timeMis);
        String strTime = format.format(date);

        return strTime.split(":");
    }

    /**
     * 获取当前系统时间星期
     * -1:未知 1：周一  2：周二 3：周三 4：周四 5：周五 6：周六 7：周日
     *
     * @return
     */
    public static int getWeek() {
        //获取当前星期
        String mWay = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the branches shift it so Monday is 1
        // and Sunday is 7, e.g. 2 becomes 1, and -1 stays only if no branch matches.
        int currentDay = -1;
        if ("1".equals(mWay)) {    //星期日
            currentDay = 7;
        } else if ("2".equals(mWay)) {
            currentDay = 1;
        } else if ("3".equals(mWay)) {
            currentDay = 2;
        } else if ("4".equals(mWay)) {
            currentDay = 3;
        } else if ("5".equals(mWay)) {
            currentDay = 4;
        } else if ("6".equals(mWay)) {
            currentDay = 5;
        } else if ("7".equals(mWay)) {
            currentDay = 6;
        }

        return currentDay;
    }
}
