// Stands in for the OTA service's server manager com.lango.ota.api.IOTAServer
// (IOTAManager.getOTAServer(5)).
package com.lango.ota.api;

import android.os.RemoteException;

public interface IOTAServer {

    /** Answers 501 with [{"serviceAddress":"..."}, ...] in param2, or 502. */
    void getOTAServerList() throws RemoteException;
}
