/*
 * Reports a standby enable change; the view receives the requested state as well.
 */
package com.talrarex.systemsetting.advancedsetting.model;

/**
 * Description: 设置系统待机使能接口回调
 */

public interface ISetSystemStandbyEnableListener {
    void onSetSystemStandbyEnable(boolean isSuccess);
}
