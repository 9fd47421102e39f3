/*
 * Reports a boot source change; the presenter updates the view only on success.
 */
package com.talrarex.systemsetting.advancedsetting.model;

/**
 * Description: 设置开机默认信号源的结果监听
 */

public interface ISetBootSourceInputListener {
    void onSetBootSourceInput(boolean isSuccess);
}
