/*
 * Actions behind the update settings: finding and installing an update file from local storage,
 * and requesting firmware or component upgrades and driving their download, check and update
 * steps.
 */
package com.talrarex.systemsetting.updatesetting.model;

/**
 * 关于升级类别定义
 */
public interface IUpdateModel {

    void checkLocalUpdateFile(ICheckLocalUpdateFileListener listener);
    void startLocalUpgrade();
    void cancelLocalUpgrade();
    void requestFirmwareUpgrade(boolean isUserChoice);
    void requestComponentUpgrade(boolean isUserChoice);
    void startDownload();
    void pauseDownload();
    void resumeDownload();
    void stopDownload();
    void startCheck();
    void startUpdate();
}
