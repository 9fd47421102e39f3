// Stands in for the OTA service's download manager com.lango.ota.api.IDownload
// (IOTAManager.getDownload(1)).
package com.lango.ota.api;

import android.os.RemoteException;

public interface IDownload {

    /** 1 while downloading. */
    int getDownloadState(String modeName) throws RemoteException;

    void startDownload(String modeName) throws RemoteException;

    void pauseDownload(String modeName) throws RemoteException;

    void resumeDownload(String modeName) throws RemoteException;

    void stopDownload(String modeName) throws RemoteException;
}
