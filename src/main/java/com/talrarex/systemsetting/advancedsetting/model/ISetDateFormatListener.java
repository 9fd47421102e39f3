package com.talrarex.systemsetting.advancedsetting.model;

/**
 * 设置日期格式的监听事件
 */
public interface ISetDateFormatListener {
    /**
     * 设置成功或者失败
     * @param isSuccess
     */
    void isSetDateFormatSuccessful(boolean isSuccess);
}
