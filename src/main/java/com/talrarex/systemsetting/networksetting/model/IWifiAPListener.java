/*
 * Callbacks WifiAPModel calls after opening or closing the hotspot.
 */
package com.talrarex.systemsetting.networksetting.model;

public interface IWifiAPListener {
    void wifiAPOpenView();

    void wifiAPCloseView();
}
