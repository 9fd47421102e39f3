/*
 * Reports a standby time change; only a success updates the view's selection.
 */
package com.talrarex.systemsetting.advancedsetting.model;

public interface ISetSystemStandbyTimeListener {
    void onSetSystemStandbyTime(boolean isSuccess);
}
