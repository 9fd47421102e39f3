/*
 * Reports a time change and echoes its type so the view knows which time changed.
 */
package com.talrarex.systemsetting.advancedsetting.model;

/**
 * Description: 设置时间的监听
 */

public interface ISetTimeListener {
    void onSetTime(int type, boolean isSuccess);
}
