/*
 * Callbacks an Ethernet settings view implements; EthernetModel uses the open and close views, the
 * three mode views and setEthernetConnectStateView.
 */
package com.talrarex.systemsetting.networksetting.model;

public interface IEtherNetListener {
    void dhcpConnectSuccessful();

    void dhcpConnectFailed();

    void dhcpDisConnectSuccessful();

    void dhcpDisConnectFailed();

    void dhcpAutoReConnecting();

    void staticConnectSuccessful();

    void staticConnectFailed();

    void staticDisConnectSuccessful();

    void staticDisConnectFailed();

    void ppoConnectSuccessful();

    void ppoConnectFailed();

    void etherNetworkOpen();

    void etherNetworkClose();

    /**
     * Each argument is the status text for one mode; EthernetModel fills only the active mode's
     * slot and passes empty strings for the others.
     */
    void setEthernetConnectStateView(String dhcpsState, String manualState, String pppoeState);

    void ethernetOpenView();

    void dhcpEthernetOpenView();

    void manualEthernetOpenView();

    void pppoeEthernetOpenView();

    void ethernetCloseView();

    void linkUp();

    void linkDown();

}
