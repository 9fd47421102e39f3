/*
 * Static helpers over a caller-supplied WifiManager for the settings screens. They sort scan
 * results, read DHCP addresses into a string map, add, connect, disable, save and remove
 * configured networks, and turn signal strength and capability strings into display text from
 * string resources. The connect helpers reach the hidden connect method through a dynamic proxy of
 * WifiManager$ActionListener, built with the application's class loader. removeNetwork relies on
 * isExists to find the stored entry by SSID.
 */
package com.talrarex.systemsetting.common.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.SettingsApplication;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiUtil {
    private static final String TAG = "WifiUtil";
    private static final String CONNECTED_WIFI_SUCCESS = "onSuccess";
    private static final String CONNECTED_WIFI_FAILED = "onFailure";

    /**
     * Sorts in place by descending level, comparing and swapping every pair, which is O(n²). For
     * levels -70, -50, -60, the first pass gives -50, -70, -60 and the second gives -50, -60, -70.
     * Equal levels are never swapped.
     */
    public static void sortByLevel(ArrayList<ScanResult> list) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = i + 1; j < list.size(); j++) {
                if (list.get(i).level < list.get(j).level) {
                    ScanResult temp = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, temp);
                }
            }
        }
    }

    /**
     * Reads the DHCP info once and renders each address with intToIp, keyed by the constants
     * declared below.
     */
    public static Map<String, String> getConnectionInfo(WifiManager wifiManager) {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        String ipAddress = intToIp(dhcpInfo.ipAddress);
        String subnetMask = intToIp(dhcpInfo.netmask);
        String gateway = intToIp(dhcpInfo.gateway);
        String dns1 = intToIp(dhcpInfo.dns1);
        String dns2 = intToIp(dhcpInfo.dns2);
        Map<String, String> map = new HashMap<>();
        map.put(IPADDRESS, ipAddress);
        map.put(SUBNET_MASK, subnetMask);
        map.put(GATEWAY, gateway);
        map.put(DNS1, dns1);
        map.put(DNS2, dns2);
        return map;
    }

    public static final String IPADDRESS = "ipAddress";
    public static final String SUBNET_MASK = "subnet mask";
    public static final String GATEWAY = "gateway";
    public static final String DNS1 = "dns1";
    public static final String DNS2 = "dns2";

    /**
     * 将整型表示的ip地址转化为以'.'间隔的ip地址
     *
     * @param i int型数字
     * @return 转化后的ip地址
     */
    private static String intToIp(int i) {
        // The int holds the first octet in its lowest byte, so the bytes are read from low to
        // high: 0x0101A8C0 becomes 192.168.1.1. Masking with 0xFF after each shift drops the sign
        // bits that the arithmetic shift brings in.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    public static ArrayList<ScanResult> getScanResults(WifiManager wifiManager) {
        return (ArrayList<ScanResult>) wifiManager.getScanResults();
    }

    public static List<WifiConfiguration> getConfiguredNetworks(WifiManager wifiManager) {
        return wifiManager.getConfiguredNetworks();
    }

    /**
     * Only enables an already stored network id. Passing true asks the system to connect to it and
     * to disable the other configured networks.
     */
    public static boolean addNetwork(WifiManager wifiManager, int netId) {
        return wifiManager.enableNetwork(netId, true);
    }

    /**
     * Stores the configuration first and then enables the id that addNetwork returned, passing
     * that id straight on.
     */
    public static boolean addNetwork(WifiManager wifiManager, WifiConfiguration wifiConfiguration) {
        int netId = wifiManager.addNetwork(wifiConfiguration);
        return wifiManager.enableNetwork(netId, true);
    }

    /**
     * Returns true as soon as the hidden connect call is made, not when the connection succeeds;
     * the proxy handler only logs whether onSuccess or onFailure arrived. A null config or any
     * reflection failure returns false.
     */
    public static boolean connectWifi(WifiManager wifiManager, WifiConfiguration config) {

        LogUtils.d(TAG, "<-----------------------------start to connect wifi----------------------------->");
        if (config != null) {
            try {
                Class connectClass = Class.forName("android.net.wifi.WifiManager$ActionListener");
                InvocationHandler invocationHandler = new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String methodName = method.getName();
                        if (CONNECTED_WIFI_SUCCESS.equals(methodName)) {
                            LogUtils.d(TAG, "wifi has connected successful.");
                            return true;
                        } else if (CONNECTED_WIFI_FAILED.equals(methodName)) {
                            LogUtils.d(TAG, "wifi has connected failed...");
                            return false;
                        }
                        return false;
                    }
                };
                // The listener interface is hidden, so it is loaded by name and implemented with a
                // Proxy, which lets connect be called without compiling against it.
                Object object = Proxy.newProxyInstance(SettingsApplication.mContext.getClassLoader(), new Class[]{connectClass}, invocationHandler);
                Method connect = wifiManager.getClass().getDeclaredMethod(
                        "connect", WifiConfiguration.class, connectClass);
                connect.invoke(wifiManager, config, object);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Runs the same steps as connectWifi and returns on the same terms; only the first log line
     * differs.
     */
    public static boolean addWifiAndConnect(WifiManager wifiManager, WifiConfiguration config) {

        LogUtils.d(TAG, "<-----------------------------start to add wifi----------------------------->");
        if (config != null) {
            try {
                Class connectClass = Class.forName("android.net.wifi.WifiManager$ActionListener");
                InvocationHandler invocationHandler = new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String methodName = method.getName();
                        if (CONNECTED_WIFI_SUCCESS.equals(methodName)) {
                            LogUtils.d(TAG, "wifi has connected successful.");
                            return true;
                        } else if (CONNECTED_WIFI_FAILED.equals(methodName)) {
                            LogUtils.d(TAG, "wifi has connected failed...");
                            return false;
                        }
                        return false;
                    }
                };
                Object object = Proxy.newProxyInstance(SettingsApplication.mContext.getClassLoader(), new Class[]{connectClass}, invocationHandler);
                Method connect = wifiManager.getClass().getDeclaredMethod(
                        "connect", WifiConfiguration.class, connectClass);
                connect.invoke(wifiManager, config, object);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 断开当前连接的网络
     */
    public static void disconnectWifi(WifiManager wifiManager) {
        // The current network id is disabled before the disconnect so that it is not picked for an
        // automatic reconnect. When there is no connection info, nothing is done.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            wifiManager.disableNetwork(wifiInfo.getNetworkId());
            wifiManager.disconnect();
        }
    }

    /**
     * 断开指定ID的网络
     *
     * @param netId 网络ID
     */
    public static void disconnectWifi(WifiManager wifiManager, int netId) {
        // Only disables the network; unlike the other overload, it does not call disconnect.
        wifiManager.disableNetwork(netId);
    }

    /**
     * 保存网络信息
     */
    public static void saveNetwork(WifiManager wifiManager, WifiConfiguration configuration) {
        // Replaces the stored entry. The old id is removed and saved first, then the configuration
        // is added again and the new id is written back into the caller's object, so
        // configuration.networkId changes.
        wifiManager.removeNetwork(configuration.networkId);
        wifiManager.saveConfiguration();

        configuration.networkId = wifiManager.addNetwork(configuration);
        wifiManager.saveConfiguration();
    }

    /**
     * 移除数据库中指定的网络配置
     * @param wifiManager
     */
    public static void removeNetwork(WifiManager wifiManager, String SSID){
        WifiConfiguration wifiConfiguration = isExists(wifiManager, SSID);
        if(wifiConfiguration != null){
            wifiManager.removeNetwork(wifiConfiguration.networkId);
            wifiManager.saveConfiguration();
        }
    }

    /**
     * 判断网络是否已经配置过
     *
     * @return 配置好的网络，未配置时为 null
     */
    public static WifiConfiguration isExists(WifiManager wifiManager, String SSID) {
        // Returns the first configured network whose stored SSID equals the given SSID wrapped in
        // double quotes; for example, Home matches a stored "Home". A null list or no match gives
        // null.
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs != null) {
            for (WifiConfiguration existingConfig : existingConfigs) {
                LogUtils.d(TAG, "isExists: " + existingConfig.SSID);
                LogUtils.d(TAG, "isExists: " + "\"" + SSID + "\"");
                //加""匹配
                if (("\"" + SSID + "\"").equals(existingConfig.SSID)) {
                    return existingConfig;
                }
            }
        }
        return null;
    }

    /**
     * 计算信号强度
     *
     * @return 信号强度 0-3级：无信号-强信号
     */
    public static int calculateSignalLevel(WifiManager wifiManager) {
        // Maps the current connection's RSSI to one of four levels, 0 to 3.
        return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 4);
    }

    public static int calculateSignalLevel(int rssi, int numLevels) {
        return WifiManager.calculateSignalLevel(rssi, numLevels);
    }

    public static String getWifiLevelString(Context context, int level) {
        String[] level_arr = context.getResources().getStringArray(R.array.level_arr);
        // The level argument is an RSSI value. It is reduced to 0–3 and used as an index, so
        // level_arr needs at least four entries.
        return level_arr[calculateSignalLevel(level, 4)];
    }

    /**
     * 获取当前网络连接状态
     */
    public static NetworkInfo.DetailedState getConnectState(WifiManager wifiManager) {
        SupplicantState state = wifiManager.getConnectionInfo().getSupplicantState();
        return WifiInfo.getDetailedStateOf(state);
    }

    /**
     * Returns the second security label when the capabilities contain wpa or WPA, which also
     * covers WPA2 entries such as [WPA2-PSK-CCMP]. Anything else, including a WEP-only network,
     * gets the first label.
     */
    public static String getWifiCapabilities(Context context, String capabilities) {
        String[] wlan_securitys = context.getResources().getStringArray(R.array.wlan_securitys);
        String security = wlan_securitys[0];
        if (capabilities.contains("wpa") || capabilities.contains("WPA")) {
            security = wlan_securitys[1];
        }
        return security;
    }

    /**
     * Returns the wps_use text when the capabilities contain wps or WPS, and an empty string
     * otherwise.
     */
    public static String getWifiWPSUse(Context context, String capabilities) {
        String wpsUse = "";
        if (capabilities.contains("wps") || capabilities.contains("WPS")) {
            wpsUse = context.getString(R.string.wps_use);
        }
        return wpsUse;
    }

    /**
     * Picks the second label only when the WPA_PSK bit is set in allowedKeyManagement; every other
     * key mode gets the first label.
     */
    public static String getSecurity(Context context, WifiConfiguration wifiConfiguration) {
        String[] wlan_securitys = context.getResources().getStringArray(R.array.wlan_securitys);
        String security = wlan_securitys[0];
        if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            security = wlan_securitys[1];
        }
        return security;
    }
}
