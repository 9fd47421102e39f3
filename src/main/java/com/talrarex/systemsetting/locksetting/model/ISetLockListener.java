/*
 * Callback reporting whether the lock-screen enable flag was saved.
 */
package com.talrarex.systemsetting.locksetting.model;

public interface ISetLockListener {
    void onSetLock(boolean isSuccess);
}
