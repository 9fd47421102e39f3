/*
 * Shows a network information dialog for the settings screen, keeping at most one open at a time.
 */
package com.talrarex.systemsetting.networksetting.model;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.talrarex.systemsetting.common.view.weight.customdialog.NetworkInfoDialog;

public class NetWorkInfoModel {
    private Context context;
    private NetworkInfoDialog networkInfoDialog;
    private WifiManager wifiManager;

    public NetWorkInfoModel(Context context) {
        this.context = context;
    }

    public void setWifiManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * Dismisses any earlier dialog before creating a new one, so repeated calls never stack
     * dialogs; the new dialog is non-cancelable.
     */
    public void networkInfo() {
        if (networkInfoDialog != null) {
            networkInfoDialog.dismiss();
        }
        networkInfoDialog = new NetworkInfoDialog(context);
        networkInfoDialog.setDialogCancelable(false);
        networkInfoDialog.show();
    }
}
