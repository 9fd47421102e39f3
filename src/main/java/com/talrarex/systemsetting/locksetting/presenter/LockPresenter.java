/*
 * Connects the lock settings view to a LockModel it creates itself: getters pass straight through,
 * and setters forward model callbacks to the view. onDestroy drops the view reference, and only
 * startFileManager checks for it.
 */
package com.talrarex.systemsetting.locksetting.presenter;

import com.talrarex.systemsetting.common.Presenter;
import com.talrarex.systemsetting.locksetting.model.ISetLockImageListener;
import com.talrarex.systemsetting.locksetting.model.ISetLockListener;
import com.talrarex.systemsetting.locksetting.model.LockModel;
import com.talrarex.systemsetting.locksetting.view.ILockView;

import java.util.ArrayList;
import java.util.List;

public class LockPresenter extends Presenter {
    private static final String TAG = "LockPresenter";
    /**
     * Set to null by onDestroy; the model callbacks below use it without a check, so setters must
     * run before that.
     */
    private ILockView iLockView;
    private LockModel lockModel;

    public LockPresenter(ILockView iLockView) {
        this.iLockView = iLockView;
        // One model per presenter; it owns the picture list that getLockPicturePath returns.
        lockModel = new LockModel();
    }

    public ArrayList<String> getLockPicturePath() {
        return lockModel.getLockPicturePath();
    }

    public String getLockPasswd() {
        return lockModel.getLockPasswd();
    }

    public void setLockImage(List<String> list) {
        lockModel.setLockImage(list, new ISetLockImageListener() {
            @Override
            public void onSetLockImage(boolean isSuccess, int length) {
                // Runs before setLockImage returns, since the model calls the listener
                // synchronously.
                iLockView.refreshLockMode(isSuccess, length);
            }
        });
    }

    public void startFileManager() {
        if (iLockView != null) iLockView.startFileManager();
    }

    public void setLockPassword(boolean enable, String lockPassword) {
        lockModel.setLockPassword(enable, lockPassword);
    }

    public boolean hasSetLockPassword() {
        return lockModel.hasSetLockPassword();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if (iLockView != null) iLockView = null;
    }

    public void setLockEnable(boolean enable) {
        lockModel.setLockEnable(enable, new ISetLockListener() {
            @Override
            public void onSetLock(boolean isSuccess) {
                // Passes the requested enable value, not one read back from storage.
                iLockView.updateLockState(enable, isSuccess);
            }
        });
    }

    public boolean getLockEnable() {
        // Static read, independent of this presenter's model instance.
        return LockModel.getLockEnable();
    }
}
