/*
 * Reports an input method change; the presenter pairs it with the display name.
 */
package com.talrarex.systemsetting.advancedsetting.model;

/**
 * Description: 设置默认输入法的监听
 */

public interface ISetInputListener {
    void onSetInput(boolean isSuccess);
}
