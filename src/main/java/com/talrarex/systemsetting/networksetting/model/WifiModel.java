/*
 * Holds the page's network list as WifiBean objects in a LinkedList that callers share by
 * reference and clear or edit directly. initWifiList rebuilds the list from scan results: it drops
 * blank and repeated SSIDs, sorts by signal level and attaches saved configurations. The state
 * methods then look up the current connection by its quoted SSID, set a connect state on the
 * matching bean and move it to the head, so the first entry is the current network once one is
 * found.
 */
package com.talrarex.systemsetting.networksetting.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.bean.WifiBean;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.WifiUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WifiModel {

    private static final String TAG="WifiModel";
    private Context context;
    private WifiManager wifiManager;
    private LinkedList<WifiBean> wifiBeens = null;
    /**
     * SSIDs already kept during a dedup pass; clearReNameWifi empties and refills it on each call.
     */
    private List<String> ssidName = null;
    /**
     * Connection info cached by setWifiInfo and read by reFushWifiListAtFirst.
     */
    private WifiInfo wifiInfo;
    private NetworkInfo networkInfo;
    private ConnectivityManager manager;

    public WifiModel(Context context, WifiManager wifiManager) {
        this.wifiManager = wifiManager;
        this.context = context;
        wifiBeens = new LinkedList<>();
        ssidName = new ArrayList<>();
    }

    /**
     * Rebuilds the list from the current scan results and returns true only if at least one bean
     * was built. A null result leaves the old list untouched and returns false. startScan only
     * requests a scan, so the results read here are whatever WifiUtil returns at this moment.
     */
    public boolean initWifiList() {
        wifiManager.startScan();
        ArrayList<ScanResult> scanResults = WifiUtil.getScanResults(wifiManager);
        if (scanResults != null) {
            // Dedup runs before the sort, so of two entries with the same SSID the one listed
            // first is kept, not the stronger one: Home at -70 followed by Home at -50 keeps the
            // -70 entry.
            clearReNameWifi(scanResults);
            List<WifiConfiguration> wifiConfigurationList = WifiUtil.getConfiguredNetworks(wifiManager);
            WifiUtil.sortByLevel(scanResults);
            wifiBeens.clear();
            if (wifiConfigurationList != null){
                for (ScanResult scanResult : scanResults) {
                    WifiBean wifiBean = new WifiBean(scanResult);
                    LogUtils.i(TAG,"SSID: " +scanResult.SSID + " capabilities: "+ scanResult.capabilities);
                    for (WifiConfiguration wifiConfiguration : wifiConfigurationList) {
                        // Saved configurations hold the SSID in quotes, so scan SSID Home is
                        // compared as "Home"; the first matching configuration wins.
                        String ssid = "\"" + scanResult.SSID + "\"";
                        if (ssid.equals(wifiConfiguration.SSID)) {
                            wifiBean.setWifiConfiguration(wifiConfiguration);
                            break;
                        }
                    }
                    wifiBeens.add(wifiBean);
                }
            }else{
                for (ScanResult scanResult : scanResults) {
                    WifiBean wifiBean = new WifiBean(scanResult);
                    wifiBeens.add(wifiBean);
                }
            }

            LogUtils.i(TAG,"=======size: " +wifiBeens.size());
            return wifiBeens.size() != 0 ? true : false;
        }

        LogUtils.e(TAG,"scanResults is null ");
        return false;
    }

    /**
     * Removes, in place, each result whose SSID is null or empty and each later result that
     * repeats an SSID already kept.
     */
    private void clearReNameWifi(ArrayList<ScanResult> scanResults) {
        ssidName.clear();
        ArrayList<ScanResult> scanResultArrayList = new ArrayList<>();
        for (ScanResult scanResult : scanResults) {
            if (ssidName.contains(scanResult.SSID) || scanResult.SSID == null || "".equals(scanResult.SSID)) {
                scanResultArrayList.add(scanResult);
                continue;
            }
            ssidName.add(scanResult.SSID);
        }
        scanResults.removeAll(scanResultArrayList);
    }

    /**
     * Joins the first bean in list order that has a saved configuration and returns WifiUtil's
     * result. Returns false when no bean has a saved configuration.
     */
    public boolean connectWifiConfiguration() {
        for (WifiBean bean : wifiBeens) {
            WifiConfiguration wifiConfiguration = bean.getWifiConfiguration();
            if (wifiConfiguration != null) {
                return WifiUtil.addWifiAndConnect(wifiManager,wifiConfiguration);
            }
        }
        return false;
    }
    /**
     * Re-sorts the list, which calls setConnect(0) along the way, then moves the bean whose quoted
     * SSID equals the connection's SSID to the head with state 5. Nothing moves when no bean
     * matches.
     */
    public void getConnectingState() {
        WifiBean connectedWifi = null;
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        sortByLevel(wifiBeens);
        for (WifiBean wifiBean : wifiBeens) {
            if (connectionInfo.getSSID().equals("\"" + wifiBean.getScanResult().SSID + "\"")) {
                connectedWifi = wifiBean;
                break;
            }
        }
        if (connectedWifi != null) {
            wifiBeens.remove(connectedWifi);
            LogUtils.i(TAG,"=====111==" + connectedWifi.getScanResult().SSID);
            connectedWifi.setConnect(5);
            wifiBeens.addFirst(connectedWifi);
        }
    }


    /**
     * Works like getConnectingState but sets state 1, and for a bean without a saved configuration
     * it attaches the one WifiUtil.isExists returns for its SSID.
     */
    public void getConnectedState() {
        WifiBean connectedWifi = null;
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        sortByLevel(wifiBeens);
        for (WifiBean wifiBean : wifiBeens) {
            if (connectionInfo.getSSID().equals("\"" + wifiBean.getScanResult().SSID + "\"")) {
                connectedWifi = wifiBean;
                break;
            }
        }
        if (connectedWifi != null) {
            wifiBeens.remove(connectedWifi);
            connectedWifi.setConnect(1);
            ScanResult scanResult = connectedWifi.getScanResult();
            if (connectedWifi.getWifiConfiguration() == null) {
                connectedWifi.setWifiConfiguration(WifiUtil.isExists(wifiManager, scanResult.SSID));
            }
            wifiBeens.addFirst(connectedWifi);
        }
    }

    /**
     * Sets the bean's state from ConnectivityManager: 1 when the active network is available, is
     * Wi-Fi in state CONNECTED and the connection has an SSID, and 5 otherwise. With no active
     * network, or one that is not available, the bean is left unchanged.
     */
    private void isWifiConnected(WifiInfo connectionInfo, WifiBean connectedWifi) {
        manager = (ConnectivityManager) SettingsApplication.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = manager.getActiveNetworkInfo();
        NetworkInfo.State state = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && state == NetworkInfo.State.CONNECTED
                    && connectionInfo.getSSID() != null) {
                LogUtils.i(TAG,"=====1==" + connectedWifi.getScanResult().SSID);
                connectedWifi.setConnect(1);
            } else {
                LogUtils.i(TAG,"====5===" + connectedWifi.getScanResult().SSID);
                connectedWifi.setConnect(5);
            }
        }
    }

    /**
     * Sorts in place, strongest level first, by swapping each position i with any later entry
     * whose level is higher; setConnect(0) is called on the bean at i before that step's swaps.
     * Levels -60, -40, -80 become -40, -60, -80 on the first step, and the later steps swap
     * nothing.
     */
    private void sortByLevel(List<WifiBean> wifiBeans) {
        if (wifiBeans.size() > 0) {
            for (int i = 0; i < wifiBeans.size(); i++) {
                wifiBeans.get(i).setConnect(0);
                int j = i + 1;
                for (; j < wifiBeans.size(); j++) {
                    if (wifiBeans.get(i).getScanResult().level < wifiBeans.get(j).getScanResult().level) {
                        WifiBean temp = wifiBeans.get(i);
                        wifiBeans.set(i,wifiBeans.get(j));
                        wifiBeans.set(j,temp);
                    }
                }
            }
        }
    }
    public boolean connectWifiConfiguration(int index) {
        return WifiUtil.addNetwork(wifiManager,index);
    }

    /**
     * Finds the bean for the current connection, sets its state through isWifiConnected, moves it
     * to the head and returns true. Returns false when there is no connection info or no listed
     * SSID matches it.
     */
    public boolean reFushWifiListAtFirst() {
        setWifiInfo();
        WifiBean connectedWifi = null;
        if (wifiInfo != null) {
            for (WifiBean wifiBean : wifiBeens) {
                if (("\"" + wifiBean.getScanResult().SSID + "\"").equals(wifiInfo.getSSID())) {
                    connectedWifi = wifiBean;
                    isWifiConnected(wifiInfo,connectedWifi);
                    break;
                }
            }

            if (connectedWifi != null) {
                wifiBeens.remove(connectedWifi);
                wifiBeens.addFirst(connectedWifi);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list, not a copy, so changes callers make to it change this model.
     */
    public LinkedList<WifiBean> getWifiBeans() {
        return wifiBeens;
    }

    /**
     * Replaces the list reference; callers that still hold the old list no longer see this model's
     * updates.
     */
    public void setWifiBeans(LinkedList<WifiBean> wifiBeans) {
        wifiBeens = wifiBeans;
    }

    public void setWifiInfo() {
        wifiInfo = wifiManager.getConnectionInfo();
    }

    public WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public Context getContext() {
        return context;
    }
}
