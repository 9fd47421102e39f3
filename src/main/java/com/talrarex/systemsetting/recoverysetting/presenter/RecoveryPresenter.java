/*
 * Mediates the recovery page. Setup, click and progress calls are passed to the attached
 * IRecoveryView, and two delayed jobs do the reset work five seconds after they are requested. The
 * view is held from setView until onDestroy clears it, and every forwarding method checks it, so
 * calls made after detach do nothing.
 */
package com.talrarex.systemsetting.recoverysetting.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;

import com.talrarex.systemsetting.common.Presenter;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.utils.CommonUtil;
import com.talrarex.systemsetting.common.utils.RecoveryUtils;
import com.talrarex.systemsetting.recoverysetting.view.IRecoveryView;

public class RecoveryPresenter extends Presenter {

    private final Context context;
    private IRecoveryView iRecoveryView;

    public RecoveryPresenter(Context context) {
        this.context = context;
    }

    public void setView(IRecoveryView iRecoveryView) {
        this.iRecoveryView = iRecoveryView;
    }

    public void initView(View view) {
        if (this.iRecoveryView != null) {
            this.iRecoveryView.initView(view);
        }
    }

    public void initListener() {
        if (this.iRecoveryView != null) {
            this.iRecoveryView.initListener();
        }
    }

    public void clickRecovAllRoot() {
        if (this.iRecoveryView != null) {
            this.iRecoveryView.clickRecovAllRoot();
        }
    }

    public void clickRecovInitialRoot() {
        if (this.iRecoveryView != null) {
            this.iRecoveryView.clickRecovInitialRoot();
        }
    }

    public void recovAlling() {
        if (this.iRecoveryView != null) {
            this.iRecoveryView.recovAlling();
        }
    }

    public void recovInitialing() {
        if (this.iRecoveryView != null) {
            this.iRecoveryView.recovInitialing();
        }
    }

    public void restoreSettings() {
        // new Handler() binds to the calling thread's Looper, so the caller's thread must have
        // one; the job fires 5000 ms later.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // The binder is only tested, not called; if it is null nothing is cleared
                        // and no reboot happens. The view is not checked, so this job still runs
                        // after the page is destroyed.
                        if (SettingsApplication.iMiddleWareAidlInterface != null) {
                            RecoveryUtils.clearLockSettings(context);
                            RecoveryUtils.clearNetworkSettings(context);
                            RecoveryUtils.clearAdvancedSettings(context);
                            // Runs last, after lock, network and advanced settings are cleared.
                            CommonUtil.runSystemCmd("reboot");
                        }
                    }
                },
                5000);
    }

    public void restoreFactory() {
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // Checked when the job runs, so a view destroyed within the 5 seconds
                        // cancels the factory restore.
                        if (iRecoveryView != null) {
                            if (SettingsApplication.iMiddleWareAidlInterface != null) {
                                try {
                                    SettingsApplication.iMiddleWareAidlInterface.restoreSystemSettings();
                                } catch (RemoteException e) {
                                    // A failed binder call is only printed; nothing is retried.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                },
                5000);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Runs from RecoveryFragment.onDestroyView; pending restoreFactory jobs then see null and
        // stop.
        this.iRecoveryView = null;
    }
}
