/*
 * Reports an HDMI output change together with the position to show.
 */
package com.talrarex.systemsetting.advancedsetting.model;

public interface ISetHdmiOutListener {
    void onSetHdmiOut(boolean isSuccess, int position);
}
