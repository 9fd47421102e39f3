/*
 * Shows the current Wi-Fi and Ethernet connection state with the IP address, subnet mask, gateway
 * and two DNS servers, and keeps them current while open. The constructor binds the text views,
 * fills them once through refreshNetworkState and wires the OK button. refreshNetworkState picks
 * its data source by the active network type: a map from WifiUtil for Wi-Fi, or the static
 * middleware AIDL interface held by SettingsApplication for Ethernet. The dialog registers with
 * the default EventBus while binding its views, re-reads state on most network MainEvents, and
 * unregisters when OK is clicked, just before dismissing.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.NetworkUtils;
import com.talrarex.systemsetting.common.utils.WifiUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetworkInfoDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "NetworkInfoDialog";
    private View view;
    private TextView tvEthernetState;
    /**
     * Starts empty, but every path through refreshNetworkState assigns it before it is written to
     * the view.
     */
    private String ethernetStateText = "";
    private TextView tvWifiState;
    /**
     * Set to the disconnected string in the constructor because the Ethernet branch of
     * refreshNetworkState leaves it unchanged when the middleware interface is null.
     */
    private String wifiStateText;
    private TextView tvIPAddress;
    private TextView tvSubnetMask;
    private TextView tvGateWay;
    private TextView tvDNS1;
    private TextView tvDNS2;

    /**
     * Order matters: initView must bind the text views before refreshNetworkState writes to them,
     * and initView reads the view field, which only getView assigns, so the view has to be
     * inflated through getView before initView runs.
     */
    public NetworkInfoDialog(Context context) {
        super(context);
        wifiStateText = this.context.getString(R.string.dialog_disconnect);
        initView();
        refreshNetworkState();
        initListener();
    }

    private void initListener() {
        Button bt = view.findViewById(R.id.ok_btn);
        bt.setOnClickListener(this);
    }

    /**
     * Builds all seven displayed values first and writes them to the views only at the end, so
     * each call replaces every field, and any value a branch does not set stays an empty string.
     * For example, with no matching network type the default branch leaves all address fields
     * blank and both states disconnected.
     */
    private void refreshNetworkState() {
        String ipAddress = "";
        String subnetMask = "";
        String gateway = "";
        String dns1 = "";
        String dns2 = "";
        // Compared against the ConnectivityManager type constants; any other value falls to the
        // default branch.
        int networkType = NetworkUtils.getNetworkType(context);
        switch (networkType) {
            case ConnectivityManager.TYPE_WIFI:
                wifiStateText = context.getString(R.string.dialog_connected);
                ethernetStateText = context.getString(R.string.dialog_disconnect);
                // Values are read by these exact keys, including the space in "subnet mask"; a key
                // missing from the map yields null.
                Map<String, String> connectionInfo = WifiUtil.getConnectionInfo((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
                ipAddress = connectionInfo.get("ipAddress");
                subnetMask = connectionInfo.get("subnet mask");
                gateway = connectionInfo.get("gateway");
                dns1 = connectionInfo.get("dns1");
                dns2 = connectionInfo.get("dns2");
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                // Ethernet details come only from the middleware interface; without it Ethernet
                // shows as disconnected, the address fields stay blank, and wifiStateText keeps
                // whatever value it last had.
                if (SettingsApplication.iMiddleWareAidlInterface != null) {
                    wifiStateText = context.getString(R.string.dialog_disconnect);
                    try {
                        // A plug state of 1 is the only case that goes on to check connectivity
                        // through NetworkUtils.isConnect; any other value is shown as
                        // disconnected.
                        if (SettingsApplication.iMiddleWareAidlInterface.getEthernetPlugState() == 1) {
                            boolean connect = NetworkUtils.isConnect(context);
                            LogUtils.i(TAG, "refreshNetworkState: connect:" + connect);
                            if (connect) {
                                ethernetStateText = context.getString(R.string.dialog_connected);
                            } else {
                                ethernetStateText = context.getString(R.string.dialog_disconnect);
                            }

                        } else {
                            ethernetStateText = context.getString(R.string.dialog_disconnect);
                        }
                        // The list is read by position: 0 IP address, 1 subnet mask, 2 gateway, 3
                        // DNS1, 4 DNS2. Null entries become empty strings, a shorter list leaves
                        // the later fields blank, and entries past index 4 are ignored; a
                        // three-item list, for instance, fills IP, mask and gateway and leaves
                        // both DNS fields empty.
                        List<String> arr = SettingsApplication.iMiddleWareAidlInterface.getEthernetInfo();
                        for (int i = 0; i < arr.size(); i++) {
                            switch (i) {
                                case 0:
                                    ipAddress = arr.get(0);
                                    if (ipAddress == null) ipAddress = "";
                                    break;
                                case 1:
                                    subnetMask = arr.get(1);
                                    if (subnetMask == null) subnetMask = "";
                                    break;
                                case 2:
                                    gateway = arr.get(2);
                                    if (gateway == null) gateway = "";
                                    break;
                                case 3:
                                    dns1 = arr.get(3);
                                    if (dns1 == null) dns1 = "";
                                    break;
                                case 4:
                                    dns2 = arr.get(4);
                                    if (dns2 == null) dns2 = "";
                                    break;
                            }
                        }
                    } catch (RemoteException e) {
                        // A failed remote call marks Ethernet disconnected but keeps any address
                        // values already read before the failure.
                        e.printStackTrace();
                        ethernetStateText = context.getString(R.string.dialog_disconnect);
                    }

                } else {
                    ethernetStateText = context.getString(R.string.dialog_disconnect);
                }
                break;
            default:
                ethernetStateText = context.getString(R.string.dialog_disconnect);
                wifiStateText = context.getString(R.string.dialog_disconnect);
                break;
        }
        tvEthernetState.setText(ethernetStateText);
        tvWifiState.setText(wifiStateText);
        tvIPAddress.setText(ipAddress);
        tvSubnetMask.setText(subnetMask);
        tvGateWay.setText(gateway);
        tvDNS1.setText(dns1);
        tvDNS2.setText(dns2);
    }


    private void initView() {
        // Subscribes this dialog to MainEvent delivery; the matching unregister is in onClick for
        // the OK button.
        EventBus.getDefault().register(this);
        tvEthernetState = view.findViewById(R.id.state_tv1);
        tvWifiState = view.findViewById(R.id.tv_WifiState);
        tvIPAddress = view.findViewById(R.id.tv_IPAddress);
        tvSubnetMask = view.findViewById(R.id.tv_SubnetMask);
        tvGateWay = view.findViewById(R.id.tv_GateWay);
        tvDNS1 = view.findViewById(R.id.tv_DNS1);
        tvDNS2 = view.findViewById(R.id.tv_DNS2);
    }

    @Override
    protected View getView() {
        // Inflates the layout once and returns the same view on later calls, so initView and
        // initListener search the same view tree.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.network_info_dialog_layout, null);
        }
        return view;
    }

    @Override
    protected int getDialogStyleId() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        // Unregisters before dismissing so EventBus stops delivering events to this dialog's
        // views.
        if (view.getId() == R.id.ok_btn) {
            EventBus.getDefault().unregister(this);
            dismiss();
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, which lets this handler change the text
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainEvent event) {
        switch (event.getEvent()) {
            // These events do not trigger a refresh; the dialog keeps its current text.
            case MainEvent.EVENT_WIFI_STATE_ENABLING:
            case MainEvent.EVENT_WIFI_STATE_ENABLED:
            case MainEvent.EVENT_WIFI_STATE_DISABLING:
            case MainEvent.EVENT_WIFI_STATE_UNKNOWN:
            case MainEvent.EVENT_WIFI_SUSPENDED:
            case MainEvent.EVENT_WIFI_DISCONNECTING:
            case MainEvent.EVENT_WIFI_RSSI_CHANGED:
            case MainEvent.EVENT_DHCP_DISCONNECT_SUCCESSED:
            case MainEvent.EVENT_DHCP_DISCONNECT_FAILED:
            case MainEvent.EVENT_DHCP_AUTORECONNECTING:
            case MainEvent.EVENT_CONNECT_SUCCESSED:
            case MainEvent.EVENT_CONNECT_FAILED:
                break;
            // Each remaining listed event re-reads the network state through refreshNetworkState,
            // some after first setting a state label.
            case MainEvent.EVENT_WIFI_STATE_DISABLED:
                tvWifiState.setText(context.getString(R.string.dialog_btn_disconnect));
                refreshNetworkState();
                break;
            case MainEvent.EVENT_WIFI_CONNECTING:
                tvWifiState.setText(context.getString(R.string.dialog_btn_connecting));
                refreshNetworkState();
                break;
            case MainEvent.EVENT_WIFI_CONNECTED:
                tvWifiState.setText(context.getString(R.string.dialog_connected));
                refreshNetworkState();
                break;
            case MainEvent.EVENT_WIFI_DISCONNECTED:
                tvWifiState.setText(context.getString(R.string.dialog_disconnect));
                refreshNetworkState();
                break;
            case MainEvent.EVENT_DHCP_CONNECT_SUCCESSED:
                tvEthernetState.setText(context.getString(R.string.dialog_connected));
                refreshNetworkState();
                break;
            case MainEvent.EVENT_DHCP_CONNECT_FAILED:
                tvEthernetState.setText(context.getString(R.string.dialog_disconnect));
                refreshNetworkState();
                break;
            case MainEvent.EVENT_STATIC_CONNECT_SUCCESSED:
                tvEthernetState.setText(context.getString(R.string.dialog_connected));
                refreshNetworkState();
                break;
            case MainEvent.EVENT_STATIC_CONNECT_FAILED:
                tvEthernetState.setText(context.getString(R.string.dialog_disconnect));
                refreshNetworkState();
                break;
            case MainEvent.EVENT_STATIC_DISCONNECT_SUCCESSED:
                refreshNetworkState();
                break;
            case MainEvent.EVENT_STATIC_DISCONNECT_FAILED:
                refreshNetworkState();
                break;
            case MainEvent.EVENT_PHY_LINK_UP:
                tvEthernetState.setText(context.getString(R.string.dialog_disconnect));
                refreshNetworkState();
                break;
            case MainEvent.EVENT_PHY_LINK_DOWN:
                tvEthernetState.setText(context.getString(R.string.dialog_disconnect));
                refreshNetworkState();
                break;
            case MainEvent.EVENT_DISCONNECT_SUCCESSED:
                refreshNetworkState();
                break;
            case MainEvent.EVENT_DISCONNECT_FAILED:
                refreshNetworkState();
                break;
            case MainEvent.EVENT_ETHERNET_OPEN:
                refreshNetworkState();
                break;
            case MainEvent.EVENT_ETHERNET_CLOSE:
                tvEthernetState.setText(context.getString(R.string.dialog_disconnect));
                refreshNetworkState();
                break;
            case MainEvent.EVENT_REFRESH_ETHERNET_STATE:
                refreshNetworkState();
                break;
            case MainEvent.EVENT_CONNECT_ACTION:
                refreshNetworkState();
                break;
            case MainEvent.EVENT_DISCONNECT_ACTION:
                refreshNetworkState();
                break;
            // Event values not listed in this switch are ignored.
            default:
                break;
        }
    }

}
