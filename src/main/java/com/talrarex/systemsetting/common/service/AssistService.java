/*
 * Bound service with no work of its own: binding returns a LocalBinder whose getService gives the
 * caller this very service instance.
 */
package com.talrarex.systemsetting.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Helper bound by SystemSleepService: it enters the foreground with the same notification id and
 * leaves it with removal, which takes the shared notification away. It runs in the same process,
 * so the binder is the LocalBinder itself.
 */
public class AssistService extends Service {

    public class LocalBinder extends Binder {
        public AssistService getService() {
            return AssistService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each call makes a new binder, but every one of them returns this same service object.
        return new LocalBinder();
    }
}
