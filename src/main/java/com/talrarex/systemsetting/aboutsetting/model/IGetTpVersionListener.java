/*
 * Receives each touch panel version reading, placeholder readings included.
 */
package com.talrarex.systemsetting.aboutsetting.model;

public interface IGetTpVersionListener {
    void onGetTpVersion(String tpVersionCode);
}
