/*
 * Delivers a brightness position, which the presenter passes to the seek bar.
 */
package com.talrarex.systemsetting.advancedsetting.model;

public interface IRefreshBrightListener {
    void onRefreshBright(int currentPosition);
}
