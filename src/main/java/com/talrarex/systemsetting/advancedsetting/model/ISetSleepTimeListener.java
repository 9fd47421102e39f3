package com.talrarex.systemsetting.advancedsetting.model;

/**
 * Description: 设置自动待机时间的监听
 */

public interface ISetSleepTimeListener {
    /**
     * When false, AdvancedPresenter tells the view 0 rather than the requested minutes.
     */
    void onSetSleepTime(boolean isSuccess);
}
