/*
 * Wraps the Android WifiManager in a lazily created singleton, bound to the first Context passed
 * to getInstance. Callers switch Wi-Fi on or off and trigger a scan. The scan results and saved
 * networks are cached in fields until the next startScan. A WifiConfiguration built by the static
 * createWifiCfg goes to addNetwork, which first drops the current connection and then enables the
 * new entry. The three IP getters read DhcpInfo and turn its packed int fields into dotted
 * strings, lowest byte first.
 */
package com.talrarex.systemsetting.common.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class ServerWifiMgr {
    private Context mContext;
    private WifiManager mWifiManager;
    /**
     * Set only by startScan and null before its first call; read right after requesting a scan, so
     * it may still hold results from an earlier scan.
     */
    List<ScanResult> mScanResultList;
    List<WifiConfiguration> mWifiConfigurations;
    WifiInfo mWifiInfo;
    /**
     * Type codes that createWifiCfg branches on; WIFICIPHER_WPA_PSK (1) has no branch there, so it
     * yields a config with only the SSID set.
     */
    public static final int WIFICIPHER_NOPASS = 0;
    public static final int WIFICIPHER_WEP = 2;
    public static final int WIFICIPHER_WPA_PSK = 1;
    public static final int WIFICIPHER_WPA2_PSK = 4;
    private static ServerWifiMgr mServerWifiMgr;

    private ServerWifiMgr( Context context ) {
        this.mContext = context;
        this.mWifiManager = ((WifiManager) context.getSystemService( Context.WIFI_SERVICE ));
    }

    /**
     * Double-checked locking; the context from the first call is kept, and later contexts are
     * ignored.
     */
    public static ServerWifiMgr getInstance( Context context ) {
        if( mServerWifiMgr == null ) {
            synchronized( ServerWifiMgr.class ) {
                if( mServerWifiMgr == null ) {
                    mServerWifiMgr = new ServerWifiMgr( context );
                }
            }
        }
        return mServerWifiMgr;
    }

    public void openWifi() {
        if( !this.mWifiManager.isWifiEnabled() ) {
            this.mWifiManager.setWifiEnabled( true );
        }
    }

    public void closeWifi() {
        if( this.mWifiManager.isWifiEnabled() ) {
            this.mWifiManager.setWifiEnabled( false );
        }
    }

    /**
     * Unlike openWifi and closeWifi, this tolerates a null manager and reports false.
     */
    public boolean isWifiEnable() {
        return mWifiManager == null ? false : mWifiManager.isWifiEnabled();
    }

    public void startScan() {
        this.mWifiManager.startScan();
        this.mScanResultList = mWifiManager.getScanResults();
        this.mWifiConfigurations = mWifiManager.getConfiguredNetworks();
    }

    public List<ScanResult> getScanResultList() {
        return mScanResultList;
    }

    public List<WifiConfiguration> getWifiConfigurations() {
        return mWifiConfigurations;
    }

    /**
     * Dropping the current link first, then enableNetwork with true, makes the system try the new
     * entry in place of others; the result is enableNetwork's, fed with whatever id addNetwork
     * returned.
     */
    public boolean addNetwork( WifiConfiguration paramWifiConfiguration ) {
        disconnectCurrentNetwork();
        int netId = mWifiManager.addNetwork( paramWifiConfiguration );
        return mWifiManager.enableNetwork( netId, true );
    }

    public boolean disconnectCurrentNetwork() {
        // Returns false and leaves everything untouched when Wi-Fi is off.
        if( mWifiManager == null || !mWifiManager.isWifiEnabled() ) {
            return false;
        }
        int netId = mWifiManager.getConnectionInfo().getNetworkId();

        // Disabling the current network id, not just disconnecting, keeps the system from
        // rejoining it on its own.
        mWifiManager.disableNetwork( netId );
        return mWifiManager.disconnect();
    }

    /**
     * 创建一个wifi
     *
     * @param SSID     wifi名称
     * @param password 密码
     * @param Type     加密类型
     */
    public static WifiConfiguration createWifiCfg( String SSID, String password, int Type ) {
        // All bit sets are cleared so only the chosen type's flags remain; the SSID and the WPA2
        // key are stored exactly as passed, while the WEP key is wrapped in double quotes, so abc
        // becomes "abc".
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = SSID;
        if( Type == WIFICIPHER_NOPASS ) {
            config.allowedKeyManagement.set( WifiConfiguration.KeyMgmt.NONE );
        } else if( Type == WIFICIPHER_WEP ) {
            // hiddenSSID makes the system probe for the network even when it does not broadcast
            // its name.
            config.hiddenSSID = true;
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedAuthAlgorithms.set( WifiConfiguration.AuthAlgorithm.SHARED );
            config.allowedGroupCiphers.set( WifiConfiguration.GroupCipher.CCMP );
            config.allowedGroupCiphers.set( WifiConfiguration.GroupCipher.TKIP );
            config.allowedGroupCiphers.set( WifiConfiguration.GroupCipher.WEP40 );
            config.allowedGroupCiphers.set( WifiConfiguration.GroupCipher.WEP104 );
            config.allowedKeyManagement.set( WifiConfiguration.KeyMgmt.NONE );
            config.wepTxKeyIndex = 0;
        } else if( Type == WIFICIPHER_WPA2_PSK ) {
            config.preSharedKey = password;
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms.set( WifiConfiguration.AuthAlgorithm.OPEN );
            config.allowedGroupCiphers.set( WifiConfiguration.GroupCipher.TKIP );
            config.allowedKeyManagement.set( WifiConfiguration.KeyMgmt.WPA2_PSK );
            config.allowedPairwiseCiphers.set( WifiConfiguration.PairwiseCipher.TKIP );
            config.allowedProtocols.set( WifiConfiguration.Protocol.WPA );
            config.status = WifiConfiguration.Status.ENABLED;
        }
        return config;
    }

    public WifiInfo getWifiInfo() {

        mWifiInfo = mWifiManager.getConnectionInfo();
        return mWifiInfo;

    }

    public String getCurrentIpAddress() {
        DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
        int ip = dhcpInfo.ipAddress;
        String ipString = ( ip & 0xFF ) + "." +
                ( ( ip >> 8 ) & 0xFF ) + "." +
                ( ( ip >> 16 ) & 0xFF ) + "." +
                ( ip >> 24 & 0xFF );

        return ipString;
    }

    /**
     * Same conversion applied to the gateway field.
     */
    public String getIpAddressFromHotspot() {
        DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
        int result = dhcpInfo.gateway;
        String ipAddress =(result & 0xFF) + "." +
                ((result >> 8) & 0xFF) + "." +
                ((result >> 16) & 0xFF) + "." +
                (result >> 24 & 0xFF);
        return ipAddress;
    }

    /**
     * Same conversion applied to the DHCP server address.
     */
    public String getHotspotLocalIpAddress() {
        DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
        int result = dhcpInfo.serverAddress;
        String ipAddress =(result & 0xFF) + "." +
                ((result >> 8) & 0xFF) + "." +
                ((result >> 16) & 0xFF) + "." +
                (result >> 24 & 0xFF);
        return ipAddress;
    }

    /**
     * Unlike closeWifi, this calls setWifiEnabled(false) without checking the current state.
     */
    public void disableWifi() {
        if (mWifiManager != null) {
            mWifiManager.setWifiEnabled(false);
        }
    }
}
