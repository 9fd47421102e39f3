/*
 * Reports the default time zone lookup, giving the zone and city name.
 */
package com.talrarex.systemsetting.advancedsetting.model;

/**
 * Description: 初始化默认时区的监听
 */

public interface IInitTimezoneListener {
    void onInitTimezone(boolean isSuccess, String timeZone, String cityName);
}
