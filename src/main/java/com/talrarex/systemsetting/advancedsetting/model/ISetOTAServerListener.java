/*
 * Carries the best-server lookup result, which the presenter forwards to the view.
 */
package com.talrarex.systemsetting.advancedsetting.model;

public interface ISetOTAServerListener {
    /**
     * 获取OTA服务器地址成功或者失败的回调
     * @param isSuccess
     */
    void onSetOTAServerListener(boolean isSuccess);
}
