/*
 * Reports whether a power saving mode change succeeded.
 */
package com.talrarex.systemsetting.advancedsetting.model;

/**
 * Description: 节能模式的监听
 */

public interface IPowerSavingModeListener {
    void onPowerSavingMode(boolean isSuccess);
}
