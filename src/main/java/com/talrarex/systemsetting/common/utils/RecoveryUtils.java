/*
 * Each clear method wipes one page's saved state in up to three stores: values in
 * ContentProviderImpl, keys in the shared preferences file and folders under the app's external
 * files dir. The three methods are independent and can run in any order.
 */
package com.talrarex.systemsetting.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.talrarex.systemsetting.common.provider.ContentProviderImpl;

import java.io.File;
import java.util.List;

/**
 * Clears what the Lock, Network and Advanced pages saved, before the restore-all reboot.
 * Preferences are committed at once, since the reboot follows.
 */
public class RecoveryUtils {

    /**
     * Lock pictures and password off, and the app's security password removed.
     */
    public static void clearLockSettings(Context context) {
        ContentProviderImpl.setLockPasswdEnable(context, "false");
        ContentProviderImpl.setLockPasswd(context, " ");
        ContentProviderImpl.setLockPictruePath(context, " ");
        // These names must equal the keys the pages write through SPUtil; a misspelled name is
        // silently left in place.
        removeKeys(context, "lockEnable", "lockBitmap_Key", "settingsSecurity", "settingsSecurityEnable");
        // Removes the lockpictrue folder under the external files dir, the folder itself included.
        deleteFilesDir(context, "lockpictrue");
    }

    /**
     * Forgets every saved Wi-Fi network and the remembered PPPoE account.
     */
    public static void clearNetworkSettings(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A null list means nothing is removed and nothing is saved.
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Removal is by networkId, taken from the list just read.
                wifiManager.removeNetwork(config.networkId);
            }
            // Persists the removals; it runs only when the list could be read.
            wifiManager.saveConfiguration();
        }
        // Drops the PPPoE remember flag and the stored credentials.
        removeKeys(context, "ppo_remember", "ppo_username", "ppo_password");
    }

    /**
     * Sleep, time, time zone, power schedule, input method, source and standby choices go back
     * to their defaults; the custom wallpaper copy is deleted.
     */
    public static void clearAdvancedSettings(Context context) {
        // Each removed key falls back to whatever default its reader passes to SPUtil.get.
        removeKeys(context, "systemSleep", "isAutoTime", "isTimeingPowerOn", "isTimeingPowerOff",
                "powerOnTime", "powerOffTime", "powerOnRepeatIndex", "powerOffRepeatIndex",
                "powerOnRepeatIndexes", "powerOffRepeatIndexes", "timeZoneOlsonId",
                "isFirstGetTimeZoneOlsonId", "inputmethodIndex", "inputmethodName",
                "changeSourceMode", "isSystemStandbyCustomize");
        deleteFilesDir(context, "wallpapers");
    }

    private static void removeKeys(Context context, String... keys) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SPUtil.FILE_NAME, Context.MODE_PRIVATE).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        // Returns only after the file is written, unlike the apply in SPUtil.put.
        editor.commit();
    }

    private static void deleteFilesDir(Context context, String type) {
        // Null when external storage is unavailable, and then nothing is deleted.
        File dir = context.getExternalFilesDir(type);
        if (dir != null) {
            FileUtil.deleteDirectory(dir.getAbsolutePath());
        }
    }
}
