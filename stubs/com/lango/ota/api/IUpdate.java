// Stands in for the OTA service's update manager com.lango.ota.api.IUpdate
// (IOTAManager.getUpdate(3)).
package com.lango.ota.api;

import android.os.RemoteException;

public interface IUpdate {

    /** Installs the downloaded package. */
    void startUpdate(String modeName) throws RemoteException;
}
