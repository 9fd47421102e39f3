/*
 * Connects an IAboutView to its own AboutModel. Requests go down to the model, and each listener
 * callback is passed straight to the view. The touch version polling runs inside the model, so the
 * view must call stopGetTpVersionTimer to end it.
 */
package com.talrarex.systemsetting.aboutsetting.presenter;

import com.talrarex.systemsetting.aboutsetting.model.AboutModel;
import com.talrarex.systemsetting.aboutsetting.model.IGetTpVersionListener;
import com.talrarex.systemsetting.aboutsetting.model.ISetMachineNameListener;
import com.talrarex.systemsetting.aboutsetting.view.IAboutView;

public class AboutPresenter {

    private IAboutView iAboutView;
    private AboutModel aboutModel;

    public AboutPresenter(IAboutView iAboutView) {
        this.iAboutView = iAboutView;
        aboutModel = new AboutModel();
    }

    public void setMachineName(String machineName) {
        aboutModel.setMachineName(machineName, new ISetMachineNameListener() {
            @Override
            public void onSetMachineName(boolean isSuccess) {
                // The listener reports only success or failure, so the requested name captured
                // here is what reaches the view.
                iAboutView.updateMachineName(isSuccess, machineName);
            }
        });
    }

    public void getTpVersion(){
        aboutModel.getTpVersion(new IGetTpVersionListener() {
            @Override
            public void onGetTpVersion(String tpVersionCode) {
                // During polling this runs on the main thread, once for each reading, placeholders
                // included.
                iAboutView.updateTouchVersionCode(tpVersionCode);
            }
        });
    }

    public void stopGetTpVersionTimer(){
        aboutModel.stopGetTpVersionTimer();
    }
}
