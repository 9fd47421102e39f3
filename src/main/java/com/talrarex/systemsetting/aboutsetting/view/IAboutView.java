/*
 * Callbacks through which AboutPresenter updates the About screen.
 */
package com.talrarex.systemsetting.aboutsetting.view;

public interface IAboutView {
    void updateMachineName(boolean isSuccess, String machineName);
    void updateTouchVersionCode(String tpVersionCode);
}
