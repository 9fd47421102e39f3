/*
 * Single-method callback that hands its listener one boolean recovery flag.
 */
package com.talrarex.systemsetting.advancedsetting.view;

public interface IAdvancedRecoveryListener {
    void onRecovery(boolean isRecovery);
}
