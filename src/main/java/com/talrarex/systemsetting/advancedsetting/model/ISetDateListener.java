/*
 * Reports a date change; the presenter returns it with the requested date.
 */
package com.talrarex.systemsetting.advancedsetting.model;

/**
 * Description: 设置日期的监听
 */

public interface ISetDateListener {
    void onSetDate(boolean isSuccess);
}
