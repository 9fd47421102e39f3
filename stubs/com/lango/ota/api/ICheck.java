// Stands in for the OTA service's check manager com.lango.ota.api.ICheck (IOTAManager.getCheck(2)).
package com.lango.ota.api;

import android.os.RemoteException;

public interface ICheck {

    /** Verifies the downloaded package; answers 103 (OK) or 102 (param2 says why not). */
    void startCheck(String modeName) throws RemoteException;
}
