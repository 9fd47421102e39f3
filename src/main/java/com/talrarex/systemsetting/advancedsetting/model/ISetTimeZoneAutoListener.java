/*
 * Reports automatic time zone setting; the presenter logs the zone and ignores the flag.
 */
package com.talrarex.systemsetting.advancedsetting.model;

/**
 * Description: 设置自动设置时区的监听
 */

public interface ISetTimeZoneAutoListener {
    void onSetTimeZoneAuto(boolean isSuccess);
}
