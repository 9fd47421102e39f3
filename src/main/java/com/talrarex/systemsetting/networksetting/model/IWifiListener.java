/*
 * Callbacks a Wi-Fi settings view implements to follow Wi-Fi enable and connection states, list
 * and signal changes, and scan start and end, with removeItemWifiView dropping one entry from the
 * list.
 */
package com.talrarex.systemsetting.networksetting.model;

import com.talrarex.systemsetting.common.bean.WifiBean;

public interface IWifiListener {
    void wifiDisabled();
    void wifiDisabling();
    void wifiEnabled();
    void wifiEnabling();
    void wifiUnknown();

    void wifiConnecting();
    void wifiConnected();
    void wifiDisconnecting();
    void wifiDisconnected();
    void wifiSuspended();

    //最新连接的wifiItem状态刷新
    void setWifiList(WifiModel wifiModel);
    //wifi开启后刷新UI
    void wifiOpenView();
    //wifi关闭后刷新UI
    void wifiCloseView();
    //wifi信号刷新
    void wifiRssiChanged();

    void removeItemWifiView(WifiBean wifiBean);
    void wifiScanStartView();
    void wifiScanEndView(int scanAmount);
}
