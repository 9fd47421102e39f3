// Stands in for the board middleware's AIDL callback xbh.platform.middleware.IUpgradeStatusListener
// (not shipped with the app). In-process only: the middleware calls notifyMessage directly.
package xbh.platform.middleware;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUpgradeStatusListener extends IInterface {

    /**
     * @param messageId 0 package verified, 1 verify failed, 2 verify progress (param1 %)
     */
    void notifyMessage(int messageId, int param1, int param2) throws RemoteException;

    /**
     * Lacks the onTransact of generated AIDL code, so remote calls never reach notifyMessage.
     */
    abstract class Stub extends Binder implements IUpgradeStatusListener {
        private static final String DESCRIPTOR = "xbh.platform.middleware.IUpgradeStatusListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
