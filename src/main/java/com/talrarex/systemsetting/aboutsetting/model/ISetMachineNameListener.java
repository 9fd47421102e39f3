/*
 * Receives whether the machine rename call reached the middleware.
 */
package com.talrarex.systemsetting.aboutsetting.model;

public interface ISetMachineNameListener {
    void onSetMachineName(boolean isSuccess);
}
