package com.talrarex.systemsetting.advancedsetting.model;

/**
 * Description: 设置时区的监听
 */

public interface ISetTimeZoneListener {
    /**
     * A false result makes AdvancedPresenter clear the display with an empty time zone and city.
     */
    void onSetTimeZone(boolean isSuccess);
}
