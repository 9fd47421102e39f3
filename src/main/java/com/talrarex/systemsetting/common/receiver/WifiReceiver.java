/*
 * Turns Wi-Fi, supplicant and hotspot broadcasts into MainEvent posts on the default EventBus, so
 * subscribers follow connection, signal and access-point changes without reading intents.
 * registerWifiReceiver builds one IntentFilter with the six actions that onReceive tests, and
 * unregisterWifiReceiver removes the receiver again. Each broadcast yields at most one event. A
 * supplicant authentication failure also shows a toast, and every other handled broadcast maps its
 * state extra onto an event id.
 */
package com.talrarex.systemsetting.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class WifiReceiver extends BroadcastReceiver{
    private final static String TAG = "WifiReceiver";

    /**
     * The hotspot actions and state codes are plain literals in this class, and the AP state codes
     * 10 to 14 are what onReceive compares the "wifi_state" extra against.
     */
    public static final String WIFI_AP_STATE_CHANGED_ACTION =
            "android.net.wifi.WIFI_AP_STATE_CHANGED";

    /**
     * Handled exactly like the first hotspot action: both are in the filter and share one branch
     * in onReceive.
     */
    public static final String WIFI_AP2_STATE_CHANGED_ACTION =
            "android.net.wifi.WIFI_AP2_STATE_CHANGED";

    /**
     * Key read for both hotspot actions; a missing extra defaults to -1, which no case matches, so
     * it maps to the AP unknown event.
     */
    public static final String EXTRA_WIFI_AP_STATE = "wifi_state";
    //Wi-Fi AP is currently being disabled.
    public static final int WIFI_AP_STATE_DISABLING = 10;
    //Wi-Fi AP is disabled.
    public static final int WIFI_AP_STATE_DISABLED = 11;
    //Wi-Fi AP is currently being enabled.
    public static final int WIFI_AP_STATE_ENABLING = 12;
    //Wi-Fi AP is enabled.
    public static final int WIFI_AP_STATE_ENABLED = 13;
    //Wi-Fi AP is in a failed state. This state will occur when an error occurs during
    //enabling or disabling
    public static final int WIFI_AP_STATE_FAILED = 14;

    @Override
    public void onReceive(Context context, Intent intent) {
        int wifiState;
        String action = intent.getAction();

        // Supplicant broadcasts only matter on an authentication failure; with any other error
        // code or none (default -1), no later branch matches this action, so nothing is posted.
        if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
            int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
            if (error == WifiManager.ERROR_AUTHENTICATING) {
                ToastUtil.showToast(context, R.string.newwork_password_incorrect, true);
                EventBus.getDefault().post(new MainEvent(MainEvent.EVENT_WIFI_PASSWORD_ERROR));
                // Returning here keeps an authentication failure down to exactly the toast plus
                // the password-error event.
                return;
            }
        }

        // Stays null when no branch below picks an event, for example a network-state broadcast
        // whose info is not Wi-Fi.
        MainEvent event = null;
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra defaults to WIFI_STATE_UNKNOWN, which falls to default and gives the
            // same unknown event as any unlisted value.
            switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
                case WifiManager.WIFI_STATE_DISABLED:
                    event = new MainEvent(MainEvent.EVENT_WIFI_STATE_DISABLED);
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    event = new MainEvent(MainEvent.EVENT_WIFI_STATE_DISABLING);
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    event = new MainEvent(MainEvent.EVENT_WIFI_STATE_ENABLED);
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    event = new MainEvent(MainEvent.EVENT_WIFI_STATE_ENABLING);
                    break;
                default:
                    event = new MainEvent(MainEvent.EVENT_WIFI_STATE_UNKNOWN);
                    break;
            }
        } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) { //application of the change in the wifi state
            NetworkInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Network-state broadcasts with no NetworkInfo or a non-Wi-Fi type post nothing.
            if (wifiInfo != null && wifiInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                switch (wifiInfo.getState()) {
                    case CONNECTED:
                        event = new MainEvent(MainEvent.EVENT_WIFI_CONNECTED);
                        break;
                    case CONNECTING:
                        event = new MainEvent(MainEvent.EVENT_WIFI_CONNECTING);
                        break;
                    case SUSPENDED:
                        event = new MainEvent(MainEvent.EVENT_WIFI_SUSPENDED);
                        break;
                    case DISCONNECTING:
                        event = new MainEvent(MainEvent.EVENT_WIFI_DISCONNECTING);
                        break;
                    case DISCONNECTED:
                        event = new MainEvent(MainEvent.EVENT_WIFI_DISCONNECTED);
                        break;
                    // UNKNOWN and default give the same event, so any State value not listed still
                    // produces a post.
                    case UNKNOWN:
                        event = new MainEvent(MainEvent.EVENT_WIFI_STATE_UNKNOWN);
                        break;
                    default:
                        event = new MainEvent(MainEvent.EVENT_WIFI_STATE_UNKNOWN);
                        break;
                }
            }
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)){
            // Only the event id is posted; the new signal level in the intent is not passed on.
            event = new MainEvent(MainEvent.EVENT_WIFI_RSSI_CHANGED);
        }else if (action.equals(WIFI_AP_STATE_CHANGED_ACTION) || action.equals(WIFI_AP2_STATE_CHANGED_ACTION)) {
            // For example an extra of 13 gives EVENT_WIFI_AP_STATE_ENABLED, while -1 or anything
            // outside 10 to 14 gives the AP unknown event.
            wifiState = intent.getIntExtra(EXTRA_WIFI_AP_STATE, -1);
            switch (wifiState){
                case WIFI_AP_STATE_DISABLING:
                    event = new MainEvent(MainEvent.EVENT_WIFI_AP_STATE_DISABLING);
                    break;
                case WIFI_AP_STATE_DISABLED:
                    event = new MainEvent(MainEvent.EVENT_WIFI_AP_STATE_DISABLED);
                    break;
                case WIFI_AP_STATE_ENABLING:
                    event = new MainEvent(MainEvent.EVENT_WIFI_AP_STATE_ENABLING);
                    break;
                case WIFI_AP_STATE_ENABLED:
                    event = new MainEvent(MainEvent.EVENT_WIFI_AP_STATE_ENABLED);
                    break;
                case WIFI_AP_STATE_FAILED:
                    event = new MainEvent(MainEvent.EVENT_WIFI_AP_STATE_FAILED);
                    break;
                default:
                    event = new MainEvent(MainEvent.EVENT_WIFI_AP_STATE_UNKNOWN);
                    break;
            }
        }
        // Single post point for every case except the authentication failure, which posted and
        // returned above.
        if(event != null){
            EventBus.getDefault().post(event);
        }
    }

    //register wifi
    public static void registerWifiReceiver(Context context, WifiReceiver receiver){
        // The filter must list every action onReceive tests; an action dropped here stops its
        // events with no error.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intentFilter.addAction(WIFI_AP2_STATE_CHANGED_ACTION);
        intentFilter.addAction(WIFI_AP_STATE_CHANGED_ACTION);
        // Registered without a handler, so onReceive runs on the main thread.
        context.registerReceiver(receiver, intentFilter);
    }

    //unregister wifi
    public static void unregisterWifiReceiver(Context context, WifiReceiver receiver){
        // Only null is guarded; a receiver that was never registered still reaches
        // unregisterReceiver, which throws for it.
        if(receiver !=null){
            context.unregisterReceiver(receiver);
        }
    }
}
