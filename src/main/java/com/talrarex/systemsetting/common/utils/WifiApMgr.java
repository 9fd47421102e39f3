/*
 * Controls the device's Wi-Fi hotspot along two paths chosen by isWifiSupportAp2. When the
 * middleware behind SettingsApplication.iMiddleWareAidlInterface reports a second AP, the hotspot
 * methods use its AP2 calls; otherwise they reach hidden WifiManager methods by reflection.
 * configAp is the main entry: it stops any running AP and then starts one with the given SSID,
 * password, key mode and band. openAp restarts the AP from the values the middleware holds,
 * closeWifiAp stops it, and getAPInfo reads the current settings back into a string map keyed by
 * the constants below. Checked failures are logged and turned into false or null returns instead
 * of being thrown.
 */
package com.talrarex.systemsetting.common.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.talrarex.systemsetting.common.SettingsApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WifiApMgr {
    public static final String TAG = "WifiApMgr";

    /**
     * AP state codes compared with getWifiAp2State; of these, only WIFI_AP_STATE_ENABLED is
     * checked in this class.
     */
    public static final int WIFI_AP_STATE_DISABLING = 10;
    public static final int WIFI_AP_STATE_DISABLED = 11;
    public static final int WIFI_AP_STATE_ENABLING = 12;
    public static final int WIFI_AP_STATE_ENABLED = 13;
    public static final int WIFI_AP_STATE_FAILED = 14;

    /**
     * Keys of the map that getAPInfo returns; every value is a string, so ALLOWEDKEY and APBAND
     * hold "0" or "1".
     */
    public static final String SSID = "SSID";
    public static final String ALLOWEDKEY = "ALLOWEDKEY";
    public static final String PASSWORD = "PASSWORD";
    public static final String APBAND = "APBAND";

    /**
     * Channel 9 lies in the 2.4 GHz band and channel 149 in the 5 GHz band.
     */
    private static final int WIFI_AP_2_4G_CHANNEL = 9;
    private static final int WIFI_AP_5G_CHANNEL = 149;

    /**
     * Returns true only when the active path reports the AP as enabled. On the AP2 path, a null
     * middleware interface or a remote failure is caught and gives false. On the other path, the
     * hidden isWifiApEnabled is looked up on the manager's runtime class and its result is
     * returned; a missing method or a failed call also gives false.
     */
    public static boolean isApOn(Context context) {
        if (isWifiSupportAp2()) {
            try {
                if (SettingsApplication.iMiddleWareAidlInterface.getWifiAp2State() ==
                        WIFI_AP_STATE_ENABLED) {
                    return true;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            WifiManager wifiManager = (WifiManager) context
                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (wifiManager == null) {
                return false;
            }
            try {
                Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
                method.setAccessible(true);
                return (boolean) method.invoke(wifiManager);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * An empty or null ssid returns false before anything changes. On the AP2 path, allowedKey 0
     * maps to 0 and every other value maps to 4, band 1 picks channel 149 and any other band picks
     * channel 9. True is returned once enableWifiAp2 has been sent without a RemoteException.
     */
    public static boolean configAp(Context context, String ssid, String password, int allowedKey, int band) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        if (isWifiSupportAp2()) {
            try {
                LogUtils.i(TAG, "disableWifiAp2");
                if (SettingsApplication.iMiddleWareAidlInterface.getWifiAp2State() ==
                        WIFI_AP_STATE_ENABLED) {
                    SettingsApplication.iMiddleWareAidlInterface.disableWifiAp2();
                }
                int allowedKeyManagement;
                switch (allowedKey) {
                    case 0:
                        allowedKeyManagement = 0;
                        break;
                    case 1:
                    default:
                        allowedKeyManagement = 4;
                        break;
                }
                int apChannel;
                switch (band) {
                    case 1:
                        apChannel = WIFI_AP_5G_CHANNEL;
                        break;
                    case 0:
                    default:
                        apChannel = WIFI_AP_2_4G_CHANNEL;
                        break;
                }
                LogUtils.i(TAG, "enableWifiAp2");
                SettingsApplication.iMiddleWareAidlInterface.enableWifiAp2(ssid, password, allowedKeyManagement, apChannel);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Order matters on this path: station mode and any running AP are both shut down
            // before the new configuration is written and started.
            if (wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(false);
            }
            WifiConfiguration wifiConfig = ServerWifiMgr.createWifiCfg(ssid, password, allowedKey);
            if (isApOn(context)) {
                closeWifiAp(context);
            }
            try {
                Method isDualSupportedMethod = wifiManager.getClass().getMethod("isDualBandSupported");
                boolean isDualBandSupported = (boolean) isDualSupportedMethod.invoke(wifiManager);
                LogUtils.i(TAG, "=====isDualBandSupported = " + isDualBandSupported + "====");
                // 5 GHz is used only when the hardware reports dual-band support and band is 1.
                // For example, band 1 on single-band hardware still gets apBand 0 and channel 9.
                // The fields are hidden, so they are set by reflection, and a missing field
                // returns false.
                if (isDualBandSupported && band == 1) {
                    wifiConfig.getClass().getField("apBand").setInt(wifiConfig, 1);
                    wifiConfig.getClass().getField("apChannel").setInt(wifiConfig, WIFI_AP_5G_CHANNEL);
                } else {
                    wifiConfig.getClass().getField("apBand").setInt(wifiConfig, 0);
                    wifiConfig.getClass().getField("apChannel").setInt(wifiConfig, WIFI_AP_2_4G_CHANNEL);
                }
                // From API level O on, the configuration is stored first and the boolean from
                // startSoftAp becomes the result. Below O, setWifiApEnabled is called and true is
                // returned without looking at its outcome.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean hasConfiguration = (boolean) wifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class).invoke(wifiManager, wifiConfig);
                    return (boolean) wifiManager.getClass().getMethod("startSoftAp", WifiConfiguration.class).invoke(wifiManager, wifiConfig);

                } else {
                    wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class).invoke(wifiManager, wifiConfig, true);
                }
                return true;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                LogUtils.i(TAG, "=====Exception==" + e.getMessage());
                return false;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                LogUtils.i(TAG, "=====Exception==" + e.getMessage());
                return false;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                LogUtils.i(TAG, "=====Exception==" + e.getMessage());
                return false;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                LogUtils.i(TAG, "=====Exception==" + e.getMessage());
                return false;
            }
        }
        // Reached only by the AP2 path, after enableWifiAp2 returned without a RemoteException.
        return true;
    }

    /**
     * Does nothing when the AP is already off. The AP2 path checks the state through the
     * middleware; the other path checks isApOn before it touches WifiManager.
     */
    public static void closeWifiAp(Context context) {
        if (isWifiSupportAp2()) {
            try {
                if (SettingsApplication.iMiddleWareAidlInterface.getWifiAp2State() ==
                        WIFI_AP_STATE_ENABLED) {
                    SettingsApplication.iMiddleWareAidlInterface.disableWifiAp2();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (isApOn(context)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return;
            }
            try {
                // From API level O on, the AP that configAp started with startSoftAp is stopped
                // with stopSoftAp. Older levels turn it off through setWifiApEnabled with the
                // current configuration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Method method = wifiManager.getClass().getDeclaredMethod("stopSoftAp");
                    method.invoke(wifiManager);
                } else {
                    WifiConfiguration config = getWifiConfiguration(wifiManager);
                    wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class).invoke(wifiManager, config, false);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the AP is off on the non-AP2 path or when a read fails. The password is
     * read only when key management is not open, so an open AP yields ALLOWEDKEY "0" and an empty
     * PASSWORD.
     */
    public static Map<String, String> getAPInfo(Context context) {
        if (isWifiSupportAp2()) {
            try {
                Map<String, String> map = new HashMap<>();
                String ssid = SettingsApplication.iMiddleWareAidlInterface.getWifiAp2SSID();
                map.put(SSID, ssid);
                int allowedKey = SettingsApplication.iMiddleWareAidlInterface.getWifiAp2AllowedKeyManagement();
                if (allowedKey == 0) {
                    map.put(ALLOWEDKEY, "0");
                    map.put(PASSWORD, "");
                } else {
                    map.put(ALLOWEDKEY, "1");
                    String password = SettingsApplication.iMiddleWareAidlInterface.getWifiAp2Password();
                    map.put(PASSWORD, password);
                }

                // The middleware reports a channel, not a band, so the band is derived from it.
                // Channels up to 14 lie in the 2.4 GHz band, so channel 9 gives "0" and channel
                // 149 gives "1".
                int apChannel = SettingsApplication.iMiddleWareAidlInterface.getWifiAp2apChannle();
                int apBand = apChannel <= 14 ? 0 : 1;
                map.put(APBAND, apBand + "");
                return map;
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (isApOn(context)) {
                try {
                    // The stored AP configuration is read by reflection. The SSID is kept as the
                    // configuration stores it, the key mode comes from the NONE bit of
                    // allowedKeyManagement, and the band comes from the hidden apBand field,
                    // logged as 2.4GHz for 0 and 5GHz otherwise.
                    WifiConfiguration config = getWifiConfiguration(wifiManager);
                    Map<String, String> map = new HashMap<>();
                    String ssid = config.SSID;
                    map.put(SSID, ssid);
                    if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) {
                        map.put(ALLOWEDKEY, "0");
                        map.put(PASSWORD, "");
                    } else {
                        map.put(ALLOWEDKEY, "1");
                        String preSharedKey = config.preSharedKey;
                        map.put(PASSWORD, preSharedKey);
                    }
                    Field apBandField = config.getClass().getField("apBand");
                    apBandField.setAccessible(true);
                    int apBand = apBandField.getInt(config);
                    LogUtils.i(TAG, "当前热点频段：" + (apBand == 0 ? "2.4GHz" : "5GHz"));
                    map.put(APBAND, apBand + "");
                    return map;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Calls the hidden getWifiApConfiguration by reflection and passes its reflection exceptions
     * up, so closeWifiAp and getAPInfo handle them in their own catch blocks.
     */
    private static WifiConfiguration getWifiConfiguration(WifiManager wifiManager) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
        method.setAccessible(true);
        return (WifiConfiguration) method.invoke(wifiManager);
    }

    /**
     * Starts the hotspot from settings the middleware already holds. The SSID, password and key
     * mode are fetched before the path is chosen, so a null middleware interface or a remote
     * failure there returns false on either path. Any other exception in the body is caught the
     * same way.
     */
    public static boolean openAp(Context context) {

        String ssid = null;
        String password = null;
        int allowedKeyManagement;
        try {
            ssid = SettingsApplication.iMiddleWareAidlInterface.getWifiAp2SSID();
            password = SettingsApplication.iMiddleWareAidlInterface.getWifiAp2Password();
            allowedKeyManagement = SettingsApplication.iMiddleWareAidlInterface.getWifiAp2AllowedKeyManagement();

            LogUtils.d(TAG, "current allowedKeyManagement is " + allowedKeyManagement);
            if (isWifiSupportAp2()) {
                LogUtils.d(TAG, "current wifi support double ap");
                // AP2 is always started on band 1 (channel 149), and configAp's result is returned.
                return configAp(context, ssid, password, allowedKeyManagement, 1);
            } else {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    return false;
                }
                // Exactly at API level O, a local-only hotspot is requested and its callbacks only
                // log. On every other non-AP2 level, the hidden setWifiApEnabled is called with a
                // null configuration. On both branches, true is returned once the request is made,
                // not when the AP is up.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                        @Override
                        public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                            super.onStarted(reservation);
                            Log.d(TAG, "onStarted: ");
                        }

                        @Override
                        public void onStopped() {
                            super.onStopped();
                            Log.d(TAG, "onStopped: ");
                        }

                        @Override
                        public void onFailed(int reason) {
                            super.onFailed(reason);
                            Log.d(TAG, "onFailed: ");
                        }
                    }, new Handler());
                } else {
                    wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class).invoke(wifiManager, null, true);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Delegates to ServerWifiMgr's shared instance for the current IP address.
     */
    public static String getIpAddress(Context context) {
        return ServerWifiMgr.getInstance(context).getCurrentIpAddress();
    }

    /**
     * Asks the hidden isDualBandSupported by reflection. Any reflection failure counts as no 5 GHz
     * support.
     */
    public static boolean isWifiSupport5g(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            Method isDualSupportedMethod = wifiManager.getClass().getMethod("isDualBandSupported");
            boolean isDualBandSupported = (boolean) isDualSupportedMethod.invoke(wifiManager);
            LogUtils.i(TAG, "=====isDualBandSupported = " + isDualBandSupported + "====");
            return isDualBandSupported;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "=====Exception=1==" + e.getMessage());
            return false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "=====Exception=2==" + e.getMessage());
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "=====Exception=3==" + e.getMessage());
            return false;
        }
    }

    /**
     * Decides the path for the hotspot methods. It gives false when the middleware interface is
     * null or the remote call fails, so those cases fall back to the WifiManager path.
     */
    public static boolean isWifiSupportAp2() {
        boolean supportWifi2 = false;
        try {
            supportWifi2 = SettingsApplication.iMiddleWareAidlInterface.isWifi2Support();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return supportWifi2;
    }

    /**
     * True only when the middleware returns exactly the string "true" for the ro.support.ap24g
     * property. The default passed in is "false", and a remote failure also gives false.
     */
    public static boolean isWifiSupportAp2_2_4G() {
        boolean supportAp2_2_4G = false;
        try {
            supportAp2_2_4G = "true".equals(SettingsApplication.iMiddleWareAidlInterface.getSystemValue("ro.support.ap24g", "false"));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return supportAp2_2_4G;
    }
}
