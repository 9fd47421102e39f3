/*
 * Drives the Ethernet settings screen by calling the middleware AIDL service held in
 * SettingsApplication, which enables, disables and configures the port as DHCP, static or PPPoE,
 * and reports results to an IEtherNetListener. Every action ends in reFreshEthernetConnectMode.
 * That method waits on a Handler and, 500 ms later, reads the current mode and plug state from the
 * service to choose which view callbacks and status text to show. The handler exists only after
 * setWifiManager is called, so refreshes requested before that are dropped. Static and PPPoE
 * settings come through a single EthernetDialog that is replaced each time one of those modes is
 * chosen.
 */
package com.talrarex.systemsetting.networksetting.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.NetworkUtils;
import com.talrarex.systemsetting.common.view.weight.customdialog.EthernetDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EthernetModel {
    private static final String TAG = "EthernetModel";
    /**
     * Mode strings compared against the value returned by getEthernetMode; a value outside these
     * four falls to the switch's default and only triggers the refresh event.
     */
    public static final String ETHERNET_CONNECT_MODE_DHCP = "dhcp";
    public static final String ETHERNET_CONNECT_MODE_MANUAL = "manual";
    public static final String ETHERNET_CONNECT_MODE_PPPOE = "pppoe";
    public static final String ETHERNET_CONNECT_MODE_NONE = "none";

    private WifiManager wifiManager;
    private IEtherNetListener iEtherNetListener;
    private EthernetDialog ethernetDialog;
    private Handler handler;
    /**
     * Last value passed to reFreshEthernetConnectMode; the delayed runnable reads it, so when
     * several refreshes are merged into one run the final caller's value wins.
     */
    private boolean ethernetEnable;
    /**
     * Created once and reused so removeCallbacks can find and cancel the pending instance.
     */
    private Runnable runnable;
    private Context context;
    /**
     * While true, closeEthernet skips ethernetCloseView; the static-IP save handler raises it
     * around its service calls and clears it afterwards, including on RemoteException.
     */
    private boolean isCloseAnim = false;
    /**
     * Starts true; set by linkUp and linkDown, and overwritten in the runnable from the service's
     * plug state, where 1 means plugged in.
     */
    private boolean isLinkUp = true;

    public EthernetModel(Context context, IEtherNetListener iEtherNetListener) {
        this.context = context;
        this.iEtherNetListener = iEtherNetListener;
    }

    public void setWifiManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one; the delayed listener calls then run on that same thread.
        handler = new Handler();
    }

    /**
     * Returns false when the service interface is still null (caught as NullPointerException) or
     * the remote call fails, so a false result covers both a disabled port and an unreachable
     * service.
     */
    public boolean isOpen() {
        boolean isOpened = false;
        try {
            isOpened = SettingsApplication.iMiddleWareAidlInterface.getEthernetEnable();
        } catch (NullPointerException | RemoteException e) {
            e.printStackTrace();
        }
        return isOpened;
    }

    public void reFreshEthernetConnectMode(boolean ethernetEnable) {
        // No handler means setWifiManager has not run yet; the request is dropped rather than
        // queued.
        if (handler == null) {
            return;
        }
        this.ethernetEnable = ethernetEnable;
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    LogUtils.i(TAG, "run: ethernetEnable: " + EthernetModel.this.ethernetEnable);
                    if (iEtherNetListener != null) {
                        int networkType = NetworkUtils.getNetworkType(context);
                        String ethernetMode4AIDL = null;
                        try {
                            // If getEthernetMode throws, the mode stays null and the run ends
                            // without touching the views or posting the event; if only
                            // getEthernetPlugState throws, isLinkUp keeps its previous value, such
                            // as the one set by linkUp or linkDown.
                            ethernetMode4AIDL = SettingsApplication.iMiddleWareAidlInterface.getEthernetMode();
                            isLinkUp = SettingsApplication.iMiddleWareAidlInterface.getEthernetPlugState() == 1 ? true : false;
                        } catch (NullPointerException | RemoteException e) {
                            e.printStackTrace();
                        }
                        boolean connect = NetworkUtils.isConnect(context);
                        LogUtils.i(TAG, "run: networkType:" + networkType + " isLinkUp:" + isLinkUp + " connect:" + connect);
                        if (ethernetMode4AIDL != null) {
                            switch (ethernetMode4AIDL) {
                                case ETHERNET_CONNECT_MODE_DHCP: {
                                    iEtherNetListener.dhcpEthernetOpenView();
                                    // Connected is shown only when all four hold: the system
                                    // reports a connection, the last requested enable flag is
                                    // true, the active network type is TYPE_ETHERNET, and the
                                    // cable is plugged in. If any one fails, disconnected is
                                    // shown. The text goes in the first (DHCP) slot and the other
                                    // two get empty strings, so only the active mode shows a
                                    // state.
                                    if (!connect
                                            || !EthernetModel.this.ethernetEnable
                                            || ConnectivityManager.TYPE_ETHERNET != networkType || !isLinkUp) {
                                        iEtherNetListener.setEthernetConnectStateView(context.getString(R.string.dialog_disconnect),
                                                "", "");
                                    } else {
                                        iEtherNetListener.setEthernetConnectStateView(context.getString(R.string.dialog_connected),
                                                "", "");
                                    }
                                }
                                break;

                                case ETHERNET_CONNECT_MODE_MANUAL: {
                                    iEtherNetListener.manualEthernetOpenView();
                                    // Same four-way test as DHCP, with the text placed in the
                                    // second (manual) slot.
                                    if (!connect
                                            || !EthernetModel.this.ethernetEnable
                                            || ConnectivityManager.TYPE_ETHERNET != networkType || !isLinkUp) {
                                        iEtherNetListener.setEthernetConnectStateView("",
                                                context.getString(R.string.dialog_disconnect), "");
                                    } else {
                                        iEtherNetListener.setEthernetConnectStateView("",
                                                context.getString(R.string.dialog_connected), "");
                                    }
                                }
                                break;

                                case ETHERNET_CONNECT_MODE_PPPOE: {
                                    iEtherNetListener.pppoeEthernetOpenView();
                                    // Same test again, with the text in the third (PPPoE) slot.
                                    if (!connect
                                            || !EthernetModel.this.ethernetEnable
                                            || ConnectivityManager.TYPE_ETHERNET != networkType || !isLinkUp) {
                                        iEtherNetListener.setEthernetConnectStateView("",
                                                "", context.getString(R.string.dialog_disconnect));
                                    } else {
                                        iEtherNetListener.setEthernetConnectStateView("",
                                                "", context.getString(R.string.dialog_connected));
                                    }
                                }
                                break;

                                // For none and unknown modes no view is changed, but the refresh
                                // event below is still posted.
                                case ETHERNET_CONNECT_MODE_NONE: {

                                }
                                break;

                                default: {

                                }
                                break;
                            }
                            // Posted on the default EventBus for every non-null mode, once the
                            // listener calls for that mode are done.
                            EventBus.getDefault().post(new MainEvent(MainEvent.EVENT_REFRESH_ETHERNET_STATE));
                        }
                    }
                }
            };
        }
        // Removing before posting makes this a debounce: each call within 500 ms of the last
        // restarts the wait, so only the final call runs.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 500);
    }

    /**
     * Enables the port through the service, then refreshes and shows the open view; a null service
     * or a failed call throws before both of those steps, so neither happens.
     */
    public void openEthernet() {
        try {
            SettingsApplication.iMiddleWareAidlInterface.setEthernetEnable(true);
            reFreshEthernetConnectMode(true);
            if (iEtherNetListener != null) {
                iEtherNetListener.ethernetOpenView();
            }
        } catch (NullPointerException | RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike openEthernet, a null service is checked first and the method then does nothing; the
     * refresh is requested with false, so the delayed run shows disconnected for the current mode.
     */
    public void closeEthernet() {
        if (SettingsApplication.iMiddleWareAidlInterface != null) {
            try {
                SettingsApplication.iMiddleWareAidlInterface.setEthernetEnable(false);
                this.reFreshEthernetConnectMode(false);
                if (iEtherNetListener != null) {
                    if (!isCloseAnim) {
                        iEtherNetListener.ethernetCloseView();
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the service to DHCP; the view change comes only from the delayed refresh, which
     * calls dhcpEthernetOpenView once the service reports dhcp.
     */
    public void connectDhcp() {
        if (SettingsApplication.iMiddleWareAidlInterface != null) {
            try {
                SettingsApplication.iMiddleWareAidlInterface.setEthernetDHCP();
                reFreshEthernetConnectMode(true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only one dialog is kept: any open one, including a PPPoE dialog, is dismissed before the
     * non-cancelable static-IP dialog replaces it.
     */
    public void connectManual() {
        if (ethernetDialog != null) {
            ethernetDialog.dismiss();
        }
        ethernetDialog = new EthernetDialog(context, EthernetDialog.TYPE_HAND)
                .setOnClickSaveListenner(new EthernetDialog.OnClickSaveListenner() {
                    @Override
                    public void onClickSave(Map<String, String> map) {
                        // Nothing happens if the service is null or the dialog passes no map; keys
                        // missing from the map reach setEthernetStatic as null.
                        if (SettingsApplication.iMiddleWareAidlInterface != null && map != null) {
                            String ipAddress = map.get("ipAddress");
                            String gateway = map.get("gateway");
                            String subnetMask = map.get("subnetMask");
                            String dns1 = map.get("dns1");
                            String dns2 = map.get("dns2");
                            try {
                                // From API 26 (O) the static settings are applied directly; below
                                // that the port is disabled, configured and enabled again. In that
                                // branch the refresh calls with false and then true are merged by
                                // the debounce, so one run with ethernetEnable true follows.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    isCloseAnim = true;
                                    SettingsApplication.iMiddleWareAidlInterface.setEthernetStatic(ipAddress, subnetMask, gateway, dns1, dns2);
                                    isCloseAnim = false;
                                    reFreshEthernetConnectMode(true);
                                } else {
                                    isCloseAnim = true;
                                    SettingsApplication.iMiddleWareAidlInterface.setEthernetEnable(false);
                                    reFreshEthernetConnectMode(false);
                                    SettingsApplication.iMiddleWareAidlInterface.setEthernetStatic(ipAddress, subnetMask, gateway, dns1, dns2);
                                    SettingsApplication.iMiddleWareAidlInterface.setEthernetEnable(true);
                                    isCloseAnim = false;
                                    reFreshEthernetConnectMode(true);
                                }
                            } catch (RemoteException e) {
                                // Clearing the flag here stops a failed save from leaving
                                // closeEthernet unable to show its close view.
                                isCloseAnim = false;
                                e.printStackTrace();
                            }
                        }
                    }
                });
        ethernetDialog.setDialogCancelable(false).show();
    }

    /**
     * Same single-dialog handling as connectManual, but for the dial-up dialog, whose save reads
     * the map keys usename and password and passes them to setDialUp.
     */
    public void connectPPPOE() {
        if (ethernetDialog != null) {
            ethernetDialog.dismiss();
        }
        ethernetDialog = new EthernetDialog(context, EthernetDialog.TYPE_CALL)
                .setOnClickSaveListenner(new EthernetDialog.OnClickSaveListenner() {
                    @Override
                    public void onClickSave(Map<String, String> map) {
                        if (SettingsApplication.iMiddleWareAidlInterface != null && map != null) {
                            String usename = map.get("usename");
                            String password = map.get("password");
                            try {
                                SettingsApplication.iMiddleWareAidlInterface.setDialUp(usename, password);
                                reFreshEthernetConnectMode(true);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        ethernetDialog.setDialogCancelable(false).show();
    }

    /**
     * Records the link state and refreshes with the enable flag set to true; the delayed run
     * replaces isLinkUp with the service's plug state when that query succeeds.
     */
    public void linkUp() {
        isLinkUp = true;
        reFreshEthernetConnectMode(true);
    }

    /**
     * Same as linkUp but marks the link down; the next run then shows disconnected unless the
     * plug-state query succeeds and returns 1.
     */
    public void linkDown() {
        isLinkUp = false;
        reFreshEthernetConnectMode(true);
    }
}
