/*
 * Presents one scanned Wi-Fi network and offers actions that depend on its state. initView reads
 * the bean's connection state, saved configuration and security capabilities to pick one of seven
 * type codes, then uses that code to label the second and third buttons. onClick later switches on
 * the same code to decide which listener callback a press triggers. Every press ends in dismiss(),
 * and callbacks run only when a listener has been set.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.bean.WifiBean;
import com.talrarex.systemsetting.common.utils.WifiUtil;

public class WifiInfoDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "WifiInfoDialog";
    private TextView tv1, tv2, tv3;
    private Button no_btn, btn2, btn3;
    private OnButtonClickListenner onButtonClickListenner;
    private View view;
    /**
     * Must carry a scan result: initView and getOpen read its SSID, level and capabilities without
     * a null check.
     */
    private final WifiBean wifiBean;
    /**
     * Holds one of the seven codes below. initView sets it once and onClick reads it, so the
     * labelling switch and the click switches must agree on the values.
     */
    public int type;
    private static final int SAVED_MI = 12;// 已保存的加密WIFI
    private static final int SAVED_OPEN = 13;// 已保存的开放WIFI
    private static final int CONNECTED = 11;// 已连接
    private static final int DISSAVED_MI = 14;// 可用的加密WIFI
    private static final int DISSAVED_OPEN = 15;// 可用的开放WIFI
    private static final int CONNECTING_OPEN = 16;// 正在连接的开放WIFI
    private static final int CONNECTING_MI = 17;// 正在连接的加密WIFI

    public interface OnButtonClickListenner {
        void onForgetClick(WifiBean wifiBean);

        void onModifyClick(WifiBean wifiBean);

        void onConnectMiClick(WifiBean wifiBean);

        void onConnectOpenClick(WifiBean wifiBean);
    }

    // 设置监听
    public WifiInfoDialog setOnButtonClickListenner(
            OnButtonClickListenner onButtonClickListenner) {
        this.onButtonClickListenner = onButtonClickListenner;
        return this;
    }

    public WifiInfoDialog(Context context, WifiBean wifiBean) {
        super(context);
        this.wifiBean = wifiBean;
        // initView must run first, because initListenner attaches to the buttons that initView
        // looks up.
        initView();
        initListenner();
    }

    private void initListenner() {
        no_btn.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    private void initView() {
        tv1 = (TextView) view.findViewById(R.id.dialog_info_tv1);
        tv2 = (TextView) view.findViewById(R.id.dialog_info_tv2);
        tv3 = (TextView) view.findViewById(R.id.dialog_info_tv3);
        no_btn = (Button) view.findViewById(R.id.no_btn);
        btn2 = (Button) view.findViewById(R.id.btn2);
        btn3 = (Button) view.findViewById(R.id.btn3);

        ScanResult scanResult = wifiBean.getScanResult();

        tv1.setText(scanResult.SSID);

        int stateTextId = 0;
        int connect = wifiBean.getConnect();
        // A connect value of 0 means not connected, and the type then depends on saved state and
        // security. 5 means connecting, and any other value, such as 1 or 3, is treated as
        // connected.
        switch (connect) {
            case 0:
                stateTextId = R.string.dialog_btn_disconnect;
                setType();
                break;
            case 5:
                stateTextId = R.string.dialog_btn_connecting;
                if (getOpen(wifiBean)) {
                    type = CONNECTING_OPEN;
                } else {
                    type = CONNECTING_MI;
                }
                break;
            default:
                stateTextId = R.string.wifi_dialog_connected;
                type = CONNECTED;
                break;
        }

        tv2.setText(stateTextId);
        // The scan's signal level is turned into display text by WifiUtil.
        tv3.setText(WifiUtil.getWifiLevelString(context, scanResult.level));

        // btn3 carries the main action: forget for connected and open saved or connecting
        // networks, modify for secured saved or connecting ones, and connect for unsaved ones.
        // btn2 is shown only where a second forget action is offered.
        switch (type) {
            case SAVED_MI:
                //已保存的加密WIFI
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(R.string.dialog_btn_forget);
                btn3.setText(R.string.dialog_btn_modify);
                break;
            case DISSAVED_MI:
                //未保存的加密WIFI
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(R.string.dialog_btn_forget);
                btn3.setText(R.string.dialog_btn_connect);
                break;
            case DISSAVED_OPEN:
                //未保存的开放WIFI
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(R.string.dialog_btn_forget);
                btn3.setText(R.string.dialog_btn_connect);
                break;
            case CONNECTED:
                //已连接
                btn2.setVisibility(View.GONE);
                btn3.setText(R.string.dialog_btn_forget);
                break;
            case SAVED_OPEN:
                //已保存的开放WIFI
                btn2.setVisibility(View.GONE);
                btn3.setText(R.string.dialog_btn_forget);
                break;
            case CONNECTING_MI:
                //正在连接的加密WIFI
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(R.string.dialog_btn_forget);
                btn3.setText(R.string.dialog_btn_modify);
                break;
            case CONNECTING_OPEN:
                //正在连接的开放WIFI
                btn2.setVisibility(View.GONE);
                btn3.setText(R.string.dialog_btn_forget);
                break;
        }

    }

    /**
     * Called only for disconnected networks. A non-null WifiConfiguration marks the network as
     * saved, and the open check then splits saved and unsaved networks into open and secured
     * codes.
     */
    private void setType() {
        WifiConfiguration wifiConfiguration = wifiBean.getWifiConfiguration();
        boolean open = getOpen(wifiBean);

        if (wifiConfiguration != null) {
            //保存过的
            if (open) {
                //保存过的开放网络
                type = SAVED_OPEN;
            } else {
                //保存过的非开放网络
                type = SAVED_MI;
            }
        } else {
            //没有保存的
            if (open) {
                type = DISSAVED_OPEN;
            } else {
                type = DISSAVED_MI;
            }
        }
    }

    /**
     * A network counts as open when its capability string names neither WPA nor WEP in upper or
     * lower case. For example, "[WPA2-PSK-CCMP][ESS]" is secured and "[ESS]" is open. A null
     * capability string counts as secured.
     */
    private boolean getOpen(WifiBean wifiBean) {
        ScanResult scanResult = wifiBean.getScanResult();
        String capabilities = scanResult.capabilities;
        if (capabilities != null) {
            if (!capabilities.contains("WPA") && !capabilities.contains("wpa") && !capabilities.contains("WEP") && !capabilities.contains("wep")) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getDialogStyleId() {
        return 0;
    }

    @Override
    protected View getView() {
        // The layout is inflated once and cached, so repeated calls return the same view that
        // initView searches.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.wifi_info_dialog_layout, null);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Every branch falls through to the dismiss() below. The cancel button therefore only
        // closes the dialog, and each action closes it after notifying the listener.
        switch (v.getId()) {
            case R.id.no_btn:
                break;
            case R.id.btn2:
                // Each type that shows btn2 maps to the forget callback. CONNECTED, SAVED_OPEN and
                // CONNECTING_OPEN hide btn2 and have no case here.
                switch (type) {
                    case SAVED_MI:
                    case CONNECTING_MI:
                        forgetWifi();
                        break;
                    case DISSAVED_MI:
                    case DISSAVED_OPEN:
                        forgetWifi();
                        break;
                }
                break;
            case R.id.btn3:
                // Follows the labels set in initView. For unsaved networks, the connect callback
                // is chosen by the network's security.
                switch (type) {
                    case SAVED_MI:
                    case CONNECTING_MI:
                        //保存过的非开放网络：修改
                        if (onButtonClickListenner != null) {
                            onButtonClickListenner.onModifyClick(wifiBean);
                        }
                        break;
                    case CONNECTED:
                    case SAVED_OPEN:
                    case CONNECTING_OPEN:
                        forgetWifi();
                        break;
                    case DISSAVED_MI:
                        //未保存的加密网络：连接
                        if (onButtonClickListenner != null) {
                            onButtonClickListenner.onConnectMiClick(wifiBean);
                        }
                        break;
                    case DISSAVED_OPEN:
                        //未保存的开放网络：连接
                        if (onButtonClickListenner != null) {
                            onButtonClickListenner.onConnectOpenClick(wifiBean);
                        }
                        break;
                }
                break;
        }
        dismiss();
    }

    /**
     * Gives both buttons' forget paths a single null check on the listener.
     */
    private void forgetWifi() {
        if (onButtonClickListenner != null) {
            onButtonClickListenner.onForgetClick(wifiBean);
        }
    }

}
