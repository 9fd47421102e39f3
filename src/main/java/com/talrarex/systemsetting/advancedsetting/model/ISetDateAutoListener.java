/*
 * Reports starting or stopping automatic date and time; the presenter only logs it.
 */
package com.talrarex.systemsetting.advancedsetting.model;

/**
 * Description: 设置日期和时间自动获取的监听
 */

public interface ISetDateAutoListener {
    void onSetDateAuto(boolean isSuccess);
}
