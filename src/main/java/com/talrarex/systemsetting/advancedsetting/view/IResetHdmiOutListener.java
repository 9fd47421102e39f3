/*
 * One-method callback passing a boolean result after an HDMI-out reset.
 */
package com.talrarex.systemsetting.advancedsetting.view;

public interface IResetHdmiOutListener {
    void onReset(boolean isResert);
}
