/*
 * Reports a repeat-cycle change with its index and a result string for the view.
 */
package com.talrarex.systemsetting.advancedsetting.model;

/**
 * Description: 设置定时开关机时间重复周期的监听
 */

public interface ISetTimeRepeatListener {
    void onSetTimeRepeat(int index, boolean isSuccess, String result);
}
