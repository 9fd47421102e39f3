/*
 * Callbacks the lock presenter uses to update the screen and open a file manager.
 */
package com.talrarex.systemsetting.locksetting.view;

public interface ILockView {
    void refreshLockMode(boolean isSuccess, int length);

    void startFileManager();  //打开文件管理器

    void updateLockState(boolean enbale, boolean isSuccess);
}
