/*
 * Renames the machine and reads the touch panel version through the middleware interface held in
 * SettingsApplication. A version read that returns empty or S_DEFAULT_TP_VERSION starts a polling
 * subscription, kept in getTpVersionTimer, that rereads every 2 seconds. The poll reports each
 * reading to the listener and cancels itself once a real version arrives. Outside callers can end
 * it only through stopGetTpVersionTimer, which the screen must call when it goes away or the
 * polling keeps running.
 */
package com.talrarex.systemsetting.aboutsetting.model;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AboutModel implements IAboutModel {
    /**
     * The code treats this value the same as an empty reading, meaning no real version has been
     * reported yet.
     */
    private static final String S_DEFAULT_TP_VERSION = "0x0000";
    private static final String TAG = "AboutModel";
    /**
     * Non-null only while a poll runs, and checked before starting one, so each model has at most
     * one poll.
     */
    private Subscription getTpVersionTimer;

    @Override
    public void setMachineName(String machineName, ISetMachineNameListener listener) {
        // With no middleware connection the method returns without calling the listener at all.
        if (SettingsApplication.iMiddleWareAidlInterface != null) {
            try {
                SettingsApplication.iMiddleWareAidlInterface.setUserName(machineName);
                // Success means only that the remote call returned without a RemoteException.
                listener.onSetMachineName(true);
            } catch (RemoteException e) {
                e.printStackTrace();
                listener.onSetMachineName(false);
            }
        }
    }

    @Override
    public void getTpVersion(IGetTpVersionListener listener) {
        try {
            // A null middleware gives "", which leads into the polling branch instead of failing.
            String tpVersionCode = SettingsApplication.iMiddleWareAidlInterface == null ? "" : SettingsApplication.iMiddleWareAidlInterface.getTouchPanelVersion();
            LogUtils.d(TAG, "[getTpVersion]: " + tpVersionCode);
            if (TextUtils.isEmpty(tpVersionCode) || S_DEFAULT_TP_VERSION.equals(tpVersionCode)) {
                // If a poll is already running, this call starts nothing and its listener is never
                // called; the running poll keeps reporting to the listener it started with.
                if (getTpVersionTimer == null) {
                    // poll every 2 seconds until a real touch panel version is reported
                    getTpVersionTimer = Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                            .onBackpressureLatest()
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                // Ticks are delivered on the main thread, and onBackpressureLatest
                                // keeps only the newest tick if that thread falls behind.
                                @Override
                                public void call(Long aLong) {
                                    try {
                                        String timerTpVersionCode = SettingsApplication.iMiddleWareAidlInterface == null ? "" : SettingsApplication.iMiddleWareAidlInterface.getTouchPanelVersion();
                                        LogUtils.d(TAG, "[getTpVersion-timer]: " + timerTpVersionCode);
                                        // The poll stops before the real version is reported, so
                                        // no tick follows it. For example, readings "", "0x0000",
                                        // "0x0102" give three callbacks, placeholders included,
                                        // and then the poll ends.
                                        if (!TextUtils.isEmpty(timerTpVersionCode) && !S_DEFAULT_TP_VERSION.equals(timerTpVersionCode)) {
                                            stopGetTpVersionTimer();
                                        }
                                        if (listener != null) {
                                            listener.onGetTpVersion(timerTpVersionCode);
                                        }
                                    } catch (RemoteException e) {
                                        // A failed remote read skips this tick's callback but
                                        // leaves the poll running.
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            } else {
                // A real version on the first read also ends any poll left from an earlier call,
                // then reports directly on the calling thread.
                stopGetTpVersionTimer();
                if (listener != null) {
                    listener.onGetTpVersion(tpVersionCode);
                }
            }
        } catch (RemoteException e) {
            // If the first read throws, no poll starts and the listener is not called.
            e.printStackTrace();
        }
    }

    @Override
    public void stopGetTpVersionTimer() {
        if (getTpVersionTimer != null) {
            getTpVersionTimer.unsubscribe();
            // Clearing the field lets a later getTpVersion start a new poll; further stop calls do
            // nothing.
            getTpVersionTimer = null;
            Log.d(TAG, "[getTpVersion-timer]: stop get tP version");
        }
    }
}
