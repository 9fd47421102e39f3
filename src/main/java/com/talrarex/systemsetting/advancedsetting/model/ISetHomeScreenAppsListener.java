package com.talrarex.systemsetting.advancedsetting.model;

/**
 * 设置桌面应用的监听事件
 */
public interface ISetHomeScreenAppsListener {
    /**
     * 设置成功或者失败
     * @param isSuccess
     */
    void isSetHomeScreenAppsSuccessful(boolean isSuccess);
}
