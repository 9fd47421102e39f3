package com.talrarex.systemsetting.advancedsetting.model;

/**
 * 设置时间格式的监听事件
 */
public interface ISetTimeFormatListener {
    /**
     * 设置成功或者失败
     * @param isSuccess
     */
    void isSetTimeFormatSuccessful(boolean isSuccess);
}
