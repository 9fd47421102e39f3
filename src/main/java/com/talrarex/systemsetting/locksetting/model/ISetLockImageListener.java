/*
 * Callback reporting whether lock images were saved, and their count.
 */
package com.talrarex.systemsetting.locksetting.model;

public interface ISetLockImageListener {
    void onSetLockImage(boolean isSuccess, int length);
}
