/*
 * Both queries read the currently active network from ConnectivityManager on every call, with
 * nothing cached; no active network counts as type -1 and as not connected.
 */
package com.talrarex.systemsetting.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State of the active network from ConnectivityManager.
 */
public class NetworkUtils {

    /**
     * ConnectivityManager type of the active network, e.g. TYPE_WIFI (1) or TYPE_ETHERNET (9);
     * -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network can still be connecting, so a valid type here does not mean isConnect
        // returns true.
        return info == null ? -1 : info.getType();
    }

    public static boolean isConnect(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
