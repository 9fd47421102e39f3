/*
 * Turns the Wi-Fi hotspot on and off and configures it through WifiApMgr, notifying an
 * IWifiAPListener on open and close and reporting configuration results with a toast.
 */
package com.talrarex.systemsetting.networksetting.model;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.utils.ToastUtil;
import com.talrarex.systemsetting.common.utils.WifiApMgr;
import com.talrarex.systemsetting.common.view.weight.customdialog.WlanDialog;

public class WifiAPModel {
    private static final String TAG = "WifiAPModel";
    private WifiManager wifiManager;
    private IWifiAPListener iWifiAPListener;
    private Context context;
    private boolean open;

    public WifiAPModel(Context context, IWifiAPListener iWifiAPListener) {
        this.context = context;
        this.iWifiAPListener = iWifiAPListener;
        // Fetched from the system service here; setWifiManager can replace it later.
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

    }

    public void setWifiManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public boolean isOpen() {
        return WifiApMgr.isApOn(context);
    }

    /**
     * The open view is shown first, whether or not the hotspot then starts; openAp is skipped if
     * the hotspot is already on.
     */
    public void openWifiAP() {
        if(iWifiAPListener != null){
            iWifiAPListener.wifiAPOpenView();
        }
        if (!isOpen()) {
            WifiApMgr.openAp(context);
        }
    }

    /**
     * Closes without checking the current state, then shows the close view.
     */
    public void closeWifiAP() {
        WifiApMgr.closeWifiAp(context);
        if(iWifiAPListener != null){
            iWifiAPListener.wifiAPCloseView();
        }
    }

    public void setWifiAP() {
        WlanDialog wlanDialog = new WlanDialog(context);
        wlanDialog.setOnClickOkListener(new WlanDialog.OnClickOkListener() {
            @Override
            public void onClickOK(String ssid, int security, String password, int channel) {
                boolean success = WifiApMgr.configAp(context, ssid, password, security, channel);
                if (success) {
                    ToastUtil.showToast(context, R.string.newwork_ap_config_success, false);
                } else {
                    ToastUtil.showToast(context, R.string.newwork_ap_config_failed, true);
                }
            }
        });
        wlanDialog.setDialogCancelable(false).show();
    }

}
