/*
 * Pairs a scan result with an optional saved configuration and a connect state code, so a list row
 * can show a network, whether it is saved and whether it is joined.
 */
package com.talrarex.systemsetting.common.bean;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

/**
 * One row of the Wi-Fi list: the scanned network, its saved configuration (null when not saved)
 * and its connect state: 0 not connected, 1 connected, 5 connecting.
 */
public class WifiBean {

    private ScanResult scanResult;
    /**
     * Set after construction; it stays null for a network with no saved configuration.
     */
    private WifiConfiguration wifiConfiguration;
    /**
     * Starts at 0, not connected, because an int field defaults to zero and the constructor sets
     * only the scan result.
     */
    private int connect;

    public WifiBean(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public WifiConfiguration getWifiConfiguration() {
        return wifiConfiguration;
    }

    public void setWifiConfiguration(WifiConfiguration wifiConfiguration) {
        this.wifiConfiguration = wifiConfiguration;
    }

    public int getConnect() {
        return connect;
    }

    public void setConnect(int connect) {
        this.connect = connect;
    }
}
