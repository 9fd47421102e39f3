/*
 * getWifiConfiguration builds a new WifiConfiguration from the form values: the SSID, the key
 * management and key, then one IpConfiguration that holds the IP and proxy choices. getWifiConfig
 * goes the other way for a saved network. getSecurity and getSecurityFromCapabilities turn a saved
 * configuration, or a scan result's capabilities text, into the same security codes the form uses.
 * The object holds no state, so the one shared instance serves every caller.
 */
package com.talrarex.systemsetting.platform.wifimanager;

import android.net.InetAddresses;
import android.net.IpConfiguration;
import android.net.LinkAddress;
import android.net.ProxyInfo;
import android.net.StaticIpConfiguration;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the dialogs' WifiConfig and the platform's WifiConfiguration.
 */
public class WifiManagerImpl {
    /**
     * The same codes as WifiConfig.security and the positions of the security spinner.
     */
    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;

    /** Spinner positions of R.array.ip_types and R.array.agent_arrs. */
    private static final int IP_STATIC = 1;
    /**
     * Position 0 in both spinners means DHCP and no proxy, and it is also the fallback for any
     * other value.
     */
    private static final int PROXY_MANUAL = 1;
    private static final int PROXY_PAC = 2;

    private static final WifiManagerImpl sSingleton = new WifiManagerImpl();

    public static WifiManagerImpl getSingleton() {
        return sSingleton;
    }

    /**
     * Builds the configuration to add or connect: quoted SSID, key from security and password,
     * DHCP or static IP, no/manual/PAC proxy. A saved network keeps its networkId, so saving it
     * replaces the old entry.
     */
    public WifiConfiguration getWifiConfiguration(WifiConfig config) {
        WifiConfiguration configuration = new WifiConfiguration();
        // Example: Home is stored as "Home", with the quotes; getWifiConfig strips them again.
        configuration.SSID = "\"" + config.getSsid() + "\"";
        if (config.getSavedConfig() != null) {
            // For a new network, networkId keeps the WifiConfiguration default.
            configuration.networkId = config.getSavedConfig().networkId;
        }
        // Read only by the WEP and WPA/WPA2 branches.
        String password = config.getPassword();
        switch (config.getSecurity()) {
            // WEP is key management NONE plus a key in slot 0; getSecurity tells it apart from an
            // open network by that slot.
            case SECURITY_WEP:
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                // A key of 10, 26 or 58 hex digits is used as is, any other as ASCII text.
                configuration.wepKeys[0] = password.matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}|[0-9A-Fa-f]{58}")
                        ? password : "\"" + password + "\"";
                break;
            case SECURITY_PSK:
                // Example: 64 hex digits are stored bare, and any other password, such as an
                // eight-letter passphrase, is wrapped in double quotes.
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                // 64 hex digits are the raw key, anything else a passphrase.
                configuration.preSharedKey = password.matches("[0-9A-Fa-f]{64}") ? password : "\"" + password + "\"";
                break;
            case SECURITY_EAP:
                // Sets only the key management; no EAP method or identity is filled in here.
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                break;
            default:
                // An open network, used for SECURITY_NONE and for any unknown code.
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }

        // DHCP with no static configuration unless the static entry of the spinner is chosen.
        IpConfiguration.IpAssignment ipAssignment = IpConfiguration.IpAssignment.DHCP;
        StaticIpConfiguration staticIp = null;
        if (config.getmIpAssignment() == IP_STATIC) {
            ipAssignment = IpConfiguration.IpAssignment.STATIC;
            List<InetAddress> dnsServers = new ArrayList<>();
            // Every address must be a numeric literal. parseNumericAddress throws
            // IllegalArgumentException on anything else, and the exception leaves this method.
            dnsServers.add(InetAddresses.parseNumericAddress(config.getmDns1()));
            // The second DNS server is optional.
            if (!TextUtils.isEmpty(config.getmDns2())) {
                dnsServers.add(InetAddresses.parseNumericAddress(config.getmDns2()));
            }
            // The address and the prefix length together form one LinkAddress, e.g. prefix 24 for
            // a /24 network.
            staticIp = new StaticIpConfiguration.Builder()
                    .setIpAddress(new LinkAddress(InetAddresses.parseNumericAddress(config.getIpAddr()),
                            config.getNetworkPrefixLength()))
                    .setGateway(InetAddresses.parseNumericAddress(config.getGateway()))
                    .setDnsServers(dnsServers)
                    .build();
        }

        IpConfiguration.ProxySettings proxySettings = IpConfiguration.ProxySettings.NONE;
        ProxyInfo proxyInfo = null;
        if (config.getProxySelectedPosition() == PROXY_MANUAL) {
            proxySettings = IpConfiguration.ProxySettings.STATIC;
            int port;
            // A port that isn't a number, null text included, falls back to 0 instead of failing,
            // since Integer.parseInt throws NumberFormatException for both.
            try {
                port = Integer.parseInt(config.getPortStr());
            } catch (NumberFormatException e) {
                port = 0;
            }
            proxyInfo = new ProxyInfo(config.getHost(), port, config.getExclusionList());
        } else if (config.getProxySelectedPosition() == PROXY_PAC) {
            proxySettings = IpConfiguration.ProxySettings.PAC;
            // Only the PAC address is used; host, port and exclusions are ignored in this mode.
            proxyInfo = ProxyInfo.buildPacProxy(Uri.parse(config.getUriSequence()));
        }
        // The IP and proxy choices go into a single IpConfiguration, so both are set in one call.
        configuration.setIpConfiguration(new IpConfiguration(ipAssignment, proxySettings, staticIp, proxyInfo));
        return configuration;
    }

    /**
     * Reads a saved configuration back into spinner positions and field texts. The password is
     * not readable and stays null.
     */
    public WifiConfig getWifiConfig(WifiConfiguration configuration) {
        WifiConfig config = new WifiConfig();
        String ssid = configuration.SSID;
        // Strips one pair of surrounding quotes. An unquoted SSID, or a lone quote character, is
        // kept as it is.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        config.setSsid(ssid);
        config.setSecurity(getSecurity(configuration));
        // Keeping the saved configuration lets a later getWifiConfiguration reuse its networkId.
        config.setSavedConfig(configuration);

        StaticIpConfiguration staticIp = configuration.getStaticIpConfiguration();
        // In every other case the position stays 0, DHCP, and the address fields stay null.
        if (configuration.getIpAssignment() == IpConfiguration.IpAssignment.STATIC && staticIp != null) {
            config.setmIpAssignment(IP_STATIC);
            if (staticIp.getIpAddress() != null) {
                config.setIpAddr(staticIp.getIpAddress().getAddress().getHostAddress());
                config.setNetworkPrefixLength(staticIp.getIpAddress().getPrefixLength());
            }
            if (staticIp.getGateway() != null) {
                config.setGateway(staticIp.getGateway().getHostAddress());
            }
            List<InetAddress> dnsServers = staticIp.getDnsServers();
            // The DNS fields are filled in order; a third server and any after it are not read.
            if (dnsServers.size() > 0) {
                config.setmDns1(dnsServers.get(0).getHostAddress());
            }
            if (dnsServers.size() > 1) {
                config.setmDns2(dnsServers.get(1).getHostAddress());
            }
        }

        ProxyInfo proxyInfo = configuration.getHttpProxy();
        // The proxy position follows the settings mode, not just whether a ProxyInfo exists. With
        // no match it stays 0, no proxy.
        if (proxyInfo != null && configuration.getProxySettings() == IpConfiguration.ProxySettings.STATIC) {
            config.setProxySelectedPosition(PROXY_MANUAL);
            config.setHost(proxyInfo.getHost());
            // The port is turned into text for the form's field.
            config.setPortStr(String.valueOf(proxyInfo.getPort()));
            config.setExclusionList(proxyInfo.getExclusionListAsString());
        } else if (proxyInfo != null && configuration.getProxySettings() == IpConfiguration.ProxySettings.PAC) {
            config.setProxySelectedPosition(PROXY_PAC);
            config.setUriSequence(proxyInfo.getPacFileUrl().toString());
        }
        return config;
    }

    public int getSecurity(WifiConfiguration configuration) {
        // The order of checks settles overlaps: WPA/WPA2 key management wins, then EAP or 802.1X,
        // and only after that does a WEP key in slot 0 tell WEP from open.
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return configuration.wepKeys[0] != null ? SECURITY_WEP : SECURITY_NONE;
    }

    /**
     * Security of a scanned network, e.g. "[WPA2-PSK-CCMP][ESS]" gives SECURITY_PSK.
     */
    public int getSecurityFromCapabilities(String capabilities) {
        // The first match wins, in this order: "[WEP]" gives WEP, "[WPA2-EAP-CCMP]" gives EAP, and
        // "[ESS]" alone gives open.
        if (capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (capabilities.contains("PSK")) {
            return SECURITY_PSK;
        } else if (capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }
}
