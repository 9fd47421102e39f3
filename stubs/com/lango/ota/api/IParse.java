// Stands in for the OTA service's parse manager com.lango.ota.api.IParse (IOTAManager.getParse(0)).
package com.lango.ota.api;

import android.os.RemoteException;

public interface IParse {

    /** 1 manual, 2 push, 3 front force, 4 back force. */
    int getUpdateType(String modeName) throws RemoteException;

    /** Looks for a new firmware; answers 307 (new version) or 305 (param2 says why not). */
    void startParse(boolean isUserChoice) throws RemoteException;

    void startParses(String modeName, int fileType, boolean isUserChoice) throws RemoteException;
}
