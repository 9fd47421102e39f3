/*
 * Model contract for renaming the machine and reading the touch panel version.
 */
package com.talrarex.systemsetting.aboutsetting.model;

public interface IAboutModel {
    void setMachineName(String machineName, ISetMachineNameListener listener);
    void getTpVersion(IGetTpVersionListener listener);
    void stopGetTpVersionTimer();
}
