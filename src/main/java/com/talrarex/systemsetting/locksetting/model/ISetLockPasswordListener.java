/*
 * Callback reporting whether a lock password update succeeded.
 */
package com.talrarex.systemsetting.locksetting.model;

public interface ISetLockPasswordListener {
    void onSetLockPassword(boolean isSuccess);
}
