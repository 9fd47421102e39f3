/*
 * Coordinates the Ethernet, wifi list, hotspot and network-info models behind the network settings
 * screen, forwards user actions to them, and relays their callbacks to an INetworkListener view.
 * The constructor builds the models with this presenter as their listener, and setWifiManager then
 * gives each of the four models the same WifiManager. onResume posts a runnable that reopens
 * whichever interfaces report open; when the middleware reports no wifi2 support, it picks between
 * Ethernet and hotspot. The onResume flag gates the wifi callbacks and the onLy methods. onDestroy
 * nulls every model and the view listener, so the null checks throughout turn later model and view
 * calls into no-ops.
 */
package com.talrarex.systemsetting.networksetting.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.RemoteException;

import com.talrarex.systemsetting.common.Presenter;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.bean.WifiBean;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.NetworkUtils;
import com.talrarex.systemsetting.networksetting.adapter.WifiAdapter;
import com.talrarex.systemsetting.networksetting.model.EthernetModel;
import com.talrarex.systemsetting.networksetting.model.IEtherNetListener;
import com.talrarex.systemsetting.networksetting.model.IWifiAPListener;
import com.talrarex.systemsetting.networksetting.model.IWifiListener;
import com.talrarex.systemsetting.networksetting.model.NetWorkInfoModel;
import com.talrarex.systemsetting.networksetting.model.WifiAPModel;
import com.talrarex.systemsetting.networksetting.model.WifiListModel;
import com.talrarex.systemsetting.networksetting.model.WifiModel;
import com.talrarex.systemsetting.networksetting.view.INetworkListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the three model listener interfaces, so EthernetModel, WifiListModel and WifiAPModel
 * report their state changes back into this object, which decides what to tell the view.
 */
public class NetworkPresenter extends Presenter implements IWifiListener, IEtherNetListener, IWifiAPListener {

    private static final String TAG = "NetworkPresenter";

    private Context context;
    private INetworkListener iNetworkListener;

    private EthernetModel ethernetModel;
    private WifiListModel wifiListModel;
    private WifiAPModel wifiAPModel;
    private NetWorkInfoModel netWorkInfoModel;

    private boolean onPause;
    /**
     * True from onResume until onPause; wifiEnabling, wifiEnabled, wifiDisabled, wifiConnecting,
     * wifiConnected and both onLy methods check it before acting.
     */
    private boolean onResume;

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the presenter, and
     * the restore runnable runs on that thread.
     */
    private Handler handler;
    private Runnable runnable;

    public NetworkPresenter(Context context, INetworkListener iNetworkListener) {
        this.context = context;
        this.iNetworkListener = iNetworkListener;
        handler = new Handler();

        ethernetModel = new EthernetModel(context, this);
        wifiListModel = new WifiListModel(context, this);
        wifiAPModel = new WifiAPModel(context, this);
        netWorkInfoModel = new NetWorkInfoModel(context);
    }

    /**
     * netWorkInfoModel has no listener, but it still receives the manager here along with the
     * three listening models.
     */
    public void setWifiManager(WifiManager wifiManager) {
        ethernetModel.setWifiManager(wifiManager);
        netWorkInfoModel.setWifiManager(wifiManager);
        wifiAPModel.setWifiManager(wifiManager);
        wifiListModel.setWifiManager(wifiManager);
    }

    @Override
    public void onResume() {
        onResume = true;
        onPause = false;

        // Built once and reused, so handler.removeCallbacks at both the post below and onDestroy
        // refer to the same instance and can cancel a pending run.
        if(runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // If the remote call throws or the middleware is not bound yet, the code falls
                    // back to the no-wifi2 branch.
                    boolean isSupport = false;
                    try {
                        // isSupport stays false if the middleware interface is null or the remote
                        // call fails, so those cases take the no-wifi2 branch.
                        isSupport = SettingsApplication.iMiddleWareAidlInterface.isWifi2Support();
                    } catch (NullPointerException | RemoteException e) {
                        e.printStackTrace();
                    }

                    // With wifi2 support the interfaces can coexist, so each open model is
                    // reopened independently of the others.
                    if (isSupport) {
                        if (ethernetModel != null && ethernetModel.isOpen()) {
                            ethernetOpenModel();
                        }
                        if (wifiListModel != null && wifiListModel.isOpen()) {
                            wifiOpenModel();
                        }
                        if (wifiAPModel != null && wifiAPModel.isOpen()) {
                            wifiAPOpenModel();
                        }
                    } else {
                        // Without wifi2, Ethernet and hotspot compete. For example, if both are
                        // open and the active network type is TYPE_ETHERNET, Ethernet is reopened;
                        // if the active type is wifi or anything else, the hotspot is reopened
                        // instead.
                        if (ethernetModel != null && ethernetModel.isOpen()) {
                            if (wifiAPModel != null && wifiAPModel.isOpen()) {
                                if (NetworkUtils.getNetworkType(context) == ConnectivityManager.TYPE_ETHERNET) {
                                    ethernetOpenModel();
                                } else {
                                    wifiAPOpenModel();
                                }
                            } else {
                                ethernetOpenModel();
                            }
                        }

                        // The wifi list takes precedence over the hotspot. The hotspot is reopened
                        // here only when the wifi list and Ethernet are closed; with Ethernet open
                        // the choice above stands.
                        if (wifiListModel != null && wifiListModel.isOpen()) {
                            wifiOpenModel();
                        } else if (wifiAPModel != null && wifiAPModel.isOpen()
                                && (ethernetModel == null || !ethernetModel.isOpen())) {
                            wifiAPOpenModel();
                        }
                    }
                }
            };
        }

        // Removing before posting leaves at most one pending run when onResume is called twice
        // before the handler gets to it.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    @Override
    public void onPause() {
        onResume = false;
        onPause = true;
    }

    @Override
    public void onDestroy() {
        if(handler!= null) {
            // Cancels a restore that was posted but has not run yet, so it cannot reach the models
            // after they are nulled below.
            handler.removeCallbacks(runnable);
        }

        // After this, model callbacks that still arrive find null fields and skip their work
        // instead of touching a dead view.
        iNetworkListener = null;
        ethernetModel = null;
        wifiAPModel = null;
        wifiListModel = null;
        netWorkInfoModel = null;
        context = null;
    }

    private long oldClickTime;

    /**
     * Debounce that returns true at most once per 600 ms window, measured from the last accepted
     * call. With oldClickTime 1000, a call at 1400 gives 400 < 600, returns false and leaves
     * oldClickTime at 1000; a call at 1700 gives 700, returns true and stores 1700. oldClickTime
     * starts at 0, so the first call passes.
     */
    public boolean clickTime() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - oldClickTime) < 600) {
            return false;
        }
        oldClickTime = currentTime;
        return true;
    }

    /******************************************************** wifi ******************************************************************/
    /**
     * 设置点击wifi监听
     * @param wifiAdapter
     */
    public void setOnWifiClickItemListener(WifiAdapter wifiAdapter) {
        // The adapter is only handed to the list model, which wires item clicks itself.
        if(wifiListModel != null)
            wifiListModel.setOnWifiClickItemListener(wifiAdapter);
    }
    /******************************************************* 以太网 *****************************************************************/
    /**
     * 开启以太网
     */
    public void ethernetOpenModel() {
        if(ethernetModel != null)
            ethernetModel.openEthernet();
    }

    public void ethernetCloseModel() {
        if(ethernetModel != null)
            ethernetModel.closeEthernet();
    }

    public void connectDhcpModel() {
        if(ethernetModel != null)
            ethernetModel.connectDhcp();
    }

    public void connectManualModel() {
        if(ethernetModel != null) {
            ethernetModel.connectManual();
        }
    }

    public void connectPPPOEModel() {
        if(ethernetModel != null) {
            ethernetModel.connectPPPOE();
        }
    }
    /**
     * 刷新以太网连接状态
     */
    private void reFreshEthernetConnectModel() {
        // Shared by every Ethernet connect and disconnect result callback below, so all of them
        // end in the same state refresh.
        if(ethernetModel != null)
            ethernetModel.reFreshEthernetConnectMode(true);
    }
    
    /********************************************* wifi ************************************************************************/

    public void wifiOpenModel() {
        if (wifiListModel != null)
            wifiListModel.openWifi();
    }

    public void wifiCloseModel() {
        if (wifiListModel != null)
            wifiListModel.closeWifi();
    }

    public void scanWifiModel() {
        if (wifiListModel != null)
            wifiListModel.scanWifi();
    }

    public void addNewWifiModel() {
        if (wifiListModel != null)
            wifiListModel.addNewWifi();
    }

    public void disconnectConnectingWfiModel() {
        if (wifiListModel != null)
            wifiListModel.disconnectConnectingWfi();
    }
    
    private void reFreshWifiConnectingModel(){
        if(wifiListModel != null)
            wifiListModel.reFreshWifiConnectingModel();
    }

    private void reFreshWifiConnectedModel(){
        if(wifiListModel != null)
            wifiListModel.reFreshWifiConnectedModel();
    }
    /*********************************************** wifi热点 **********************************************************************/
    
    /**
     * 开启wifi热点
     */
    public void wifiAPOpenModel() {
        if (wifiAPModel != null) {
            wifiAPModel.openWifiAP();
        }
    }

    /**
     * wifi热点关闭
     */
    public void wifiAPCloseModel() {
        if (wifiAPModel != null) {
            wifiAPModel.closeWifiAP();
        }
    }

    public void setWifiAPModel() {
        if(wifiAPModel!= null)
            wifiAPModel.setWifiAP();
    }
    
    /**
     * 网络数据
     */
    public void networkInfoModel() {
        if(netWorkInfoModel != null)
            netWorkInfoModel.networkInfo();
    }
    
    /**
     * 连接上以太网
     */
    public void linkUpModel() {
        if(ethernetModel != null)
            ethernetModel.linkUp();
    }
    
    /**
     * 断开以太网
     */
    public void linkDownModel() {
        if(ethernetModel != null)
            ethernetModel.linkDown();
    }
    
    /********************************************************* onLy ************************************************************/
    /**
     * onLy wifi启动
     */
    public void onLyWifiAvailable() {
        // Runs only while resumed and while all three models are alive. The hotspot is closed only
        // without wifi2 support, matching the exclusivity the restore runnable applies. Ethernet
        // is always closed before wifi is opened.
        if (!onResume)
            return;
        if (wifiAPModel == null || wifiListModel == null || ethernetModel == null)
            return;

        boolean isSupport = false;
        try {
            isSupport = SettingsApplication.iMiddleWareAidlInterface.isWifi2Support();
        } catch (NullPointerException | RemoteException e) {
            e.printStackTrace();
        }

        if (!isSupport) {
            wifiAPModel.closeWifiAP();
        }
        ethernetModel.closeEthernet();
        wifiListModel.openWifi();
    }

    /**
     * onLy 以太网启动
     */
    public void onLyEthernetAvailable() {
        // Unlike the wifi variant, this leaves the hotspot untouched and needs only the list and
        // Ethernet models.
        if (!onResume)
            return;
        if (wifiListModel == null || ethernetModel == null)
            return;

        wifiListModel.closeWifi();
        ethernetModel.openEthernet();
    }
    
    /**
     * 网络连接上
     */
    public void netConnect() {
        // Not gated on onResume. It refreshes the Ethernet connection state and the wifi connected
        // entry only for interfaces whose model reports open.
        if (ethernetModel != null && ethernetModel.isOpen()) {
            ethernetModel.reFreshEthernetConnectMode(true);
        }

        if (wifiListModel != null && wifiListModel.isOpen()) {
            reFreshWifiConnectedModel();
        }
    }

    /**
     * 网络断开
     */
    public void netDisConnect() {

        // For wifi, a disconnect triggers a fresh scan rather than a connected-state refresh, so
        // the list is rebuilt without the lost connection.
        if (ethernetModel != null && ethernetModel.isOpen()) {
            ethernetModel.reFreshEthernetConnectMode(true);
        }

        if (wifiListModel != null && wifiListModel.isOpen()) {
            wifiListModel.scanWifi();
        }
    }
    
    /********************************************************* INetworkListener ***************************************************************/

    @Override
    public void wifiAPOpenView() {
        // All view forwards below return silently once onDestroy has cleared iNetworkListener.
        if (iNetworkListener != null) {
            iNetworkListener.wifiAPOpen();

            // 热点打开后,发送通知事件.
            if (wifiAPModel != null && wifiAPModel.isOpen()) {
                EventBus.getDefault().post(new MainEvent<>(MainEvent.EVENT_WIFI_AP_STATE_ENABLED));
            }
        }
    }

    @Override
    public void wifiAPCloseView() {
        if (iNetworkListener != null) {
            iNetworkListener.wifiAPClose();
        }
    }

    @Override
    public void wifiOpenView() {
        if (iNetworkListener != null) {
            iNetworkListener.wifiOpen();

            // wifi打开后,发送通知事件.
            if (wifiListModel != null && wifiListModel.isOpen()) {
                EventBus.getDefault().post(new MainEvent<>(MainEvent.EVENT_WIFI_STATE_ENABLED));
            }
        }
    }

    @Override
    public void wifiCloseView() {
        if (iNetworkListener != null) {
            iNetworkListener.wifiClose();
        }
    }

    @Override
    public void wifiScanStartView() {
        if (iNetworkListener != null) {
            iNetworkListener.wifiScanStart();
        }
    }

    @Override
    public void wifiScanEndView(int size) {
        if (iNetworkListener != null) {
            iNetworkListener.wifiScanEnd(size);
        }
    }

    @Override
    public void setWifiList(WifiModel wifiModel) {
        if (iNetworkListener != null) {
            iNetworkListener.setWifiList(wifiModel);
        }
    }

    @Override
    public void removeItemWifiView(WifiBean wifiBean) {
        if (iNetworkListener != null) {
            iNetworkListener.removeItemWifi(wifiBean);
        }
    }

    @Override
    public void ethernetOpenView() {
        if (iNetworkListener != null) {
            iNetworkListener.ethernetOpen();
        }
    }

    @Override
    public void ethernetCloseView() {
        if (iNetworkListener != null) {
            iNetworkListener.ethernetClose();
        }
    }

    @Override
    public void dhcpEthernetOpenView() {
        if (iNetworkListener != null) {
            iNetworkListener.dhcpEthernetOpen();
        }
    }

    @Override
    public void manualEthernetOpenView() {
        if (iNetworkListener != null) {
            iNetworkListener.manualEthernetOpen();
        }
    }

    @Override
    public void pppoeEthernetOpenView() {
        if (iNetworkListener != null) {
            iNetworkListener.pppoeEthernetOpen();
        }
    }

    @Override
    public void setEthernetConnectStateView(String dhcpState, String manualState, String pppoeState) {
        if (iNetworkListener != null) {
            iNetworkListener.setEthernetConnectState(dhcpState, manualState, pppoeState);
        }
    }

    /*************************************** wifi listener start *************************************************************************/
    @Override
    public void wifiEnabling() {
        LogUtils.i(TAG, "========wifi启动中===");
        // Repeated enabling callbacks within 600 ms update the view once. clickTime is public and
        // shares oldClickTime with any other caller, so an outside call can also suppress this.
        if (onResume && clickTime()) {
            wifiOpenView();
        }
    }

    @Override
    public void wifiEnabled() {
        LogUtils.i(TAG, "========wifi已启动===");

        // The scan starts only when wifi reaches the enabled state, not while it is still
        // enabling.
        if (onResume) {
            scanWifiModel();
        }
    }

    @Override
    public void wifiDisabling() {
    }

    @Override
    public void wifiDisabled() {
        LogUtils.i(TAG, "========wifi已关闭===");
        // Runs the model's own close path so the list model follows the system state when wifi is
        // turned off elsewhere.
        if (onResume) {
            wifiCloseModel();
        }
    }

    @Override
    public void wifiUnknown() {
        LogUtils.i(TAG, "========wifi 未知===");
    }

    @Override
    public void wifiConnecting() {
        LogUtils.i(TAG, "========wifi连接中===");
        if (onResume) {
            // Connecting and connected refreshes are skipped while paused; the list then depends
            // on onResume and later callbacks to catch up.
            reFreshWifiConnectingModel();
        }
    }

    @Override
    public void wifiConnected() {
        if (onResume) {
            reFreshWifiConnectedModel();
        }
    }

    @Override
    public void wifiDisconnecting() {

    }

    @Override
    public void wifiDisconnected() {
    }

    @Override
    public void wifiSuspended() {
    }

    @Override
    public void wifiRssiChanged() {
    }

    /************************************* wifi listener end ***************************************************************************************/

    /************************************* ethernet listener start **********************************************************************************/
    @Override
    public void dhcpAutoReConnecting() {
    }

    @Override
    public void dhcpConnectSuccessful() {
        // Ethernet callbacks are not gated on onResume, unlike the wifi ones. They rely only on
        // the null check inside reFreshEthernetConnectModel.
        reFreshEthernetConnectModel();
    }

    @Override
    public void dhcpConnectFailed() {
        reFreshEthernetConnectModel();
    }

    @Override
    public void dhcpDisConnectSuccessful() {
        reFreshEthernetConnectModel();
    }

    @Override
    public void dhcpDisConnectFailed() {
        reFreshEthernetConnectModel();
    }

    @Override
    public void staticConnectSuccessful() {
        reFreshEthernetConnectModel();
    }

    @Override
    public void staticConnectFailed() {
        reFreshEthernetConnectModel();
    }

    @Override
    public void staticDisConnectSuccessful() {
        reFreshEthernetConnectModel();
    }

    @Override
    public void staticDisConnectFailed() {
        reFreshEthernetConnectModel();
    }

    @Override
    public void linkUp() {
        // The cable events go straight back to the model's own linkUp and linkDown handling
        // through the null-checked wrappers.
        linkUpModel();
    }

    @Override
    public void linkDown() {
        linkDownModel();
    }

    @Override
    public void ppoConnectSuccessful() {
        reFreshEthernetConnectModel();
    }

    @Override
    public void ppoConnectFailed() {
        reFreshEthernetConnectModel();
    }

    @Override
    public void etherNetworkOpen() {
        // Open and close notifications from the Ethernet listener are routed back through the same
        // public wrappers the view uses.
        ethernetOpenModel();
    }

    @Override
    public void etherNetworkClose() {
        ethernetCloseModel();
    }

    /************************************ ethernet listener end *************************************************************************/

}
