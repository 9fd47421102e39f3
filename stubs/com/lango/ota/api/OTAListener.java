// Stands in for the OTA service's AIDL callback com.lango.ota.api.OTAListener (not shipped with
// the app). In-process only: the service calls notifyMessage directly.
package com.lango.ota.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OTAListener extends IInterface {

    /**
     * @param messageId OTA message, e.g. 2 download progress (param1 %), 7 download complete,
     *                  103 check OK, 305 parse failed (param2), 307 new version, 501 server list
     *                  (param2 JSON)
     */
    void notifyMessage(int messageId, int param1, String param2, LParams aParams) throws RemoteException;

    /**
     * Lacks the onTransact of generated AIDL code, so calls from another process never reach
     * notifyMessage.
     */
    abstract class Stub extends Binder implements OTAListener {
        private static final String DESCRIPTOR = "com.lango.ota.api.OTAListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
