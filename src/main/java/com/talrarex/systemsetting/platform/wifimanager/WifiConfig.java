/*
 * Holds the form's raw input with no checks: text for addresses and the port, spinner positions
 * for the choices. WifiManagerImpl.getWifiConfiguration reads every field into a
 * WifiConfiguration, and getWifiConfig fills the fields back from a saved one, so each field's
 * format has to suit both directions.
 */
package com.talrarex.systemsetting.platform.wifimanager;

import android.net.wifi.WifiConfiguration;

/**
 * What the Wi-Fi dialogs enter for a network, turned into a WifiConfiguration by
 * WifiManagerImpl. security: 0 open, 1 WEP, 2 WPA/WPA2 password, 3 EAP.
 * proxySelectedPosition (R.array.agent_arrs): 0 none, 1 manual host/port/exclusions, 2 PAC url
 * (uriSequence). mIpAssignment (R.array.ip_types): 0 DHCP, 1 static ipAddr/prefix, gateway,
 * DNS. savedConfig is the network's saved configuration, or null for a new one.
 */
public class WifiConfig {

    /**
     * Stored without quotes: getWifiConfiguration adds them and getWifiConfig strips them.
     */
    private String ssid;
    /**
     * Read only for WEP and WPA/WPA2, as a hex key or as text. Left null when filled from a saved
     * network.
     */
    private String password;
    private int security;
    private int proxySelectedPosition;
    private int mIpAssignment;
    private String host;
    /**
     * The port as typed. Text that doesn't parse as a number becomes port 0.
     */
    private String portStr;
    /**
     * Passed unchanged to ProxyInfo; getWifiConfig fills it from getExclusionListAsString.
     */
    private String exclusionList;
    /**
     * The PAC file address, read with Uri.parse.
     */
    private String uriSequence;
    private String ipAddr;
    private String gateway;
    private int networkPrefixLength;
    private String mDns1;
    /**
     * Optional: when null or empty, only the first DNS server is used.
     */
    private String mDns2;
    /**
     * Its networkId is copied into the built configuration, so saving replaces the old entry.
     */
    private WifiConfiguration savedConfig;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public int getProxySelectedPosition() {
        return proxySelectedPosition;
    }

    public void setProxySelectedPosition(int proxySelectedPosition) {
        this.proxySelectedPosition = proxySelectedPosition;
    }

    public int getmIpAssignment() {
        return mIpAssignment;
    }

    public void setmIpAssignment(int mIpAssignment) {
        this.mIpAssignment = mIpAssignment;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPortStr() {
        return portStr;
    }

    public void setPortStr(String portStr) {
        this.portStr = portStr;
    }

    public String getExclusionList() {
        return exclusionList;
    }

    public void setExclusionList(String exclusionList) {
        this.exclusionList = exclusionList;
    }

    public String getUriSequence() {
        return uriSequence;
    }

    public void setUriSequence(String uriSequence) {
        this.uriSequence = uriSequence;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public int getNetworkPrefixLength() {
        return networkPrefixLength;
    }

    public void setNetworkPrefixLength(int networkPrefixLength) {
        this.networkPrefixLength = networkPrefixLength;
    }

    public String getmDns1() {
        return mDns1;
    }

    public void setmDns1(String mDns1) {
        this.mDns1 = mDns1;
    }

    public String getmDns2() {
        return mDns2;
    }

    public void setmDns2(String mDns2) {
        this.mDns2 = mDns2;
    }

    public WifiConfiguration getSavedConfig() {
        return savedConfig;
    }

    public void setSavedConfig(WifiConfiguration savedConfig) {
        this.savedConfig = savedConfig;
    }

    @Override
    public String toString() {
        // Lists only the SSID and the three codes; the password, addresses and proxy text are left
        // out.
        return "WifiConfig{ssid=" + ssid + ", security=" + security + ", proxy=" + proxySelectedPosition
                + ", ip=" + mIpAssignment + "}";
    }
}
