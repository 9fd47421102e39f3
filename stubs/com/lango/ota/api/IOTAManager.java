// Stands in for the OTA service's AIDL interface com.lango.ota.api.IOTAManager (not shipped with
// the app). In-process only: Stub.asInterface hands back the local object, no transactions.
package com.lango.ota.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOTAManager extends IInterface {

    void registerOTAListener(OTAListener listener) throws RemoteException;

    /** Manager 0. */
    IParse getParse(int type) throws RemoteException;

    /** Manager 1. */
    IDownload getDownload(int type) throws RemoteException;

    /** Manager 2. */
    ICheck getCheck(int type) throws RemoteException;

    /** Manager 3. */
    IUpdate getUpdate(int type) throws RemoteException;

    /** Manager 5. */
    IOTAServer getOTAServer(int type) throws RemoteException;

    abstract class Stub extends Binder implements IOTAManager {
        private static final String DESCRIPTOR = "com.lango.ota.api.IOTAManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here, unlike generated AIDL code, which wraps
         * it in a proxy.
         */
        public static IOTAManager asInterface(IBinder obj) {
            return obj == null ? null : (IOTAManager) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
