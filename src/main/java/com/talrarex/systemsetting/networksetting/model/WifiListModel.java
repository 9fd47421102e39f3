/*
 * Drives the Wi-Fi list page: it turns switch, row-click and dialog actions into WifiManager
 * calls, and it reports progress and the list back through IWifiListener. setWifiManager must run
 * first, because it creates the WifiModel and the main-looper Handler that most other methods use.
 * A refresh runs as a chain: scanWifi loads scan results on a new thread, a successful load queues
 * a find step that puts the current network first, and failures loop back into rescans or a
 * connect attempt on a saved network. The two load flags, the scanStart guard and two retry
 * counters carry state between these steps.
 */
package com.talrarex.systemsetting.networksetting.model;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrarex.systemsetting.common.bean.WifiBean;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.WifiUtil;
import com.talrarex.systemsetting.common.view.weight.customdialog.WifiConnectDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.WifiInfoDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.WifiModifyDialog;
import com.talrarex.systemsetting.networksetting.adapter.WifiAdapter;
import com.talrarex.systemsetting.platform.wifimanager.WifiConfig;
import com.talrarex.systemsetting.platform.wifimanager.WifiManagerImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WifiListModel implements WifiAdapter.OnClickItemListener {

    private static final String TAG="WifiListModel";
    /**
     * Codes for the messages the handler built in setWifiManager dispatches: 122 runs scanWifi,
     * 123 runs connectWifi and 124 runs findConnectedWifi.
     */
    private static final int MSG_GETWIFI_CODE = 122;
    private static final int MSG_CONNECTWIFI_CODE = 123;
    private static final int MSG_FINDWIFI_CODE = 124;
    private Context context;
    private WifiManager wifiManager;
    /**
     * Result of the last finished scan load; while it is false, reFreshWifiList starts a new scan.
     */
    private boolean loadWifiListSucceed = false;
    /**
     * Whether the last find step matched the current connection to a listed network.
     */
    private boolean findWifiConnectSucceed = false;
    private boolean open;
    /**
     * Counts find steps in a row that found no match; once it reaches 2, the next miss tries a
     * saved network instead of rescanning.
     */
    private int findWifiConnectCunt = 0;
    private Handler handler;
    private IWifiListener iWifiListener;
    private WifiConnectDialog wifiConnectDialog;
    private WifiInfoDialog wifiInfoDialog;
    private WifiModel wifiModel;
    /**
     * True while a scan load is in flight; scanWifi drops requests made during that time.
     */
    private boolean scanStart = false;
    /**
     * Counts failed scan loads in a row, starting from 1; it is reset to 1 on success, on giving
     * up, and in closeWifi.
     */
    private int scanCount = 1;
    /**
     * Rx subscriptions of scan loads; clearSubscribe unsubscribes them before each new scan and on
     * close.
     */
    private List<Subscription> subscribeList = new ArrayList<>();
    // The network the page last asked to join: the one a wrong-password error refers to.
    private String connectingSsid;

    public WifiListModel(Context context, IWifiListener iWifiListener) {
        this.context = context;
        this.iWifiListener = iWifiListener;
    }

    /**
     * Must be called before scanning, opening, closing or handling any click. It builds the
     * WifiModel over this manager and a Handler bound to the main looper, so queued scan, find and
     * connect steps run on the UI thread.
     */
    public void setWifiManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
        wifiModel = new WifiModel(context, wifiManager);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_GETWIFI_CODE:
                        scanWifi();
                        break;
                    case MSG_CONNECTWIFI_CODE:
                        connectWifi();
                        break;
                    case MSG_FINDWIFI_CODE:
                        findConnectedWifi();
                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * Reports false when no manager has been set yet.
     */
    public boolean isOpen() {
        if (wifiManager != null) {
            return wifiManager.isWifiEnabled();
        }
        return false;
    }

    /**
     * Starts one background scan load, and its result comes back on the main thread. A success
     * shows the list and queues the find step. A failure retries one second later, up to ten
     * times, and then ends the scan view with the current list size. Calls made while a load is in
     * flight are logged and dropped.
     */
    public void scanWifi() {
        if (scanStart) {
            LogUtils.d(TAG,"wifi scan is running, please try again later");
            return;
        }
        if (iWifiListener != null && handler != null) {

            iWifiListener.wifiScanStartView();
            // Unsubscribes observers of earlier loads, so only this load's result reaches the
            // view.
            clearSubscribe();
            // Set here, before the scan thread starts, so a second request made meanwhile is
            // dropped. It is true until initWifiList ends on the scan thread; it blocks re-entry
            // from both the UI and handler retries.
            scanStart = true;
            Subscription subscribe = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    if (wifiModel != null) {
                        loadWifiListSucceed = wifiModel.initWifiList();
                        scanStart = false;
                        if (null != subscriber) {
                            subscriber.onNext(loadWifiListSucceed);
                        }
                    } else {
                        // Without a model the stream only completes, and onCompleted ends the scan
                        // view with a count of 0.
                        if (null != subscriber) {
                            subscriber.onCompleted();
                        }
                    }
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {
                    iWifiListener.wifiScanEndView(0);
                    scanStart = false;
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // A result that arrives after Wi-Fi was switched off is ignored, and no retry
                    // or find step is queued.
                    if (wifiManager.isWifiEnabled()) {
                        if (aBoolean) {
                            scanCount = 1;
                            iWifiListener.setWifiList(wifiModel);
                            iWifiListener.wifiScanEndView(wifiModel.getWifiBeans().size());

                            // Removing before sending keeps at most one find step pending; the
                            // retry below does the same for scans.
                            handler.removeMessages(MSG_FINDWIFI_CODE);
                            handler.sendEmptyMessage(MSG_FINDWIFI_CODE);
                        } else {
                            // scanCount starts at 1 and grows by one per failure, so failures seen
                            // at 1 through 10 each queue a retry. The failure seen at 11, on the
                            // eleventh scan, gives up and resets the count to 1.
                            if (scanCount > 10) {
                                scanCount = 1;
                                iWifiListener.wifiScanEndView(wifiModel.getWifiBeans().size());
                            } else {
                                scanCount += 1;
                                handler.removeMessages(MSG_GETWIFI_CODE);
                                handler.sendEmptyMessageDelayed(MSG_GETWIFI_CODE, 1000);
                            }
                        }
                    }
                }
            });
            subscribeList.add(subscribe);
        }

    }

    /**
     * Asks the model to join the first listed network that has a saved configuration; the find
     * step queues this after repeated misses.
     */
    private void connectWifi() {
        if (wifiModel != null && handler != null) {
            wifiModel.connectWifiConfiguration();
        }
    }

    /**
     * Looks for the current connection in the loaded list. On a match it resets the miss count and
     * pushes the list through reFreshWifiList. On a miss it rescans, and a successful rescan
     * queues this step again. The third miss in a row (count 0, then 1, then 2) queues connectWifi
     * instead of another rescan.
     */
    private void findConnectedWifi() {
        if (wifiModel != null && handler != null) {
            findWifiConnectSucceed = wifiModel.reFushWifiListAtFirst();
            if (findWifiConnectSucceed) {
                findWifiConnectCunt = 0;
                reFreshWifiList();
            } else {
                if (findWifiConnectCunt == 2) {
                    findWifiConnectCunt = 0;
                    handler.removeMessages(MSG_CONNECTWIFI_CODE);
                    handler.sendEmptyMessage(MSG_CONNECTWIFI_CODE);
                } else {
                    findWifiConnectCunt += 1;
                    scanWifi();
                }
            }
        }
    }

    /**
     * Resumes the refresh chain at the first step that has not succeeded. It scans when no load
     * has succeeded, runs the find step when the connection was not found, and otherwise only
     * re-sends the current list to the view.
     */
    public void reFreshWifiList() {
        if (iWifiListener != null && wifiModel != null) {
            if (loadWifiListSucceed) {
                if (findWifiConnectSucceed) {
                    iWifiListener.setWifiList(wifiModel);
                } else {
                    findConnectedWifi();
                }
            } else {

                scanWifi();
            }
        }
    }

    /**
     * Enables Wi-Fi if it is off, and scans only when the list is empty, so a list kept from
     * before is shown as is. Needs setWifiManager to have run.
     */
    public void openWifi() {
        if (iWifiListener != null) {
            iWifiListener.wifiOpenView();

            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }

            if (wifiModel.getWifiBeans().isEmpty()) {
                scanWifi();
            }

        }
    }

    /**
     * Disables Wi-Fi and resets the refresh chain. It resets the scan guard and retry count,
     * clears the shared list in place and re-sends it so the view empties, unsubscribes Rx, and
     * removes every queued handler step, so a pending retry cannot run after the switch is off.
     */
    public void closeWifi() {
        if (iWifiListener != null) {

            if (wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(false);
            }

            scanStart = false;
            scanCount = 1;

            iWifiListener.wifiScanEndView(1);
            iWifiListener.wifiCloseView();
            wifiModel.getWifiBeans().clear();
            iWifiListener.setWifiList(wifiModel);
            clearSubscribe();
            handler.removeMessages(MSG_CONNECTWIFI_CODE);
            handler.removeMessages(MSG_FINDWIFI_CODE);
            handler.removeMessages(MSG_GETWIFI_CODE);
        }
    }

    private void clearSubscribe() {
        if (subscribeList != null) {
            for (Subscription subscribe : subscribeList) {
                subscribe.unsubscribe();
            }
            subscribeList.clear();
        }
    }


    /**
     * Opens the add-network dialog, closing any connect dialog still showing. On connect, the
     * entered config is converted, added and joined, and a rescan is posted 2000 ms later.
     */
    public void addNewWifi() {
        if (wifiConnectDialog != null && wifiConnectDialog.isShowing()) {
            wifiConnectDialog.dismiss();
        }
        wifiConnectDialog = new WifiConnectDialog(context, WifiConnectDialog.TYPE_WIFI_ADD,null)
                .setOnButtonClickListenner(new WifiConnectDialog.OnButtonClickListenner() {
                    @Override
                    public void onConnect(WifiConfig config) {
                        connectingSsid = config.getSsid();
                        WifiConfiguration wifiConfiguration = WifiManagerImpl.getSingleton().getWifiConfiguration(config);
                        WifiUtil.addWifiAndConnect(wifiManager,wifiConfiguration);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scanWifi();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onForGet(WifiBean wifiBean) {

                    }
                });
        wifiConnectDialog.setDialogCancelable(false).show();
    }

    /**
     * Removes the saved network the page last asked to join. Nothing happens before the page has
     * asked to join one, or when it is not saved.
     */
    public void disconnectConnectingWfi() {
        if (wifiManager != null && connectingSsid != null) {
            WifiUtil.removeNetwork(wifiManager, connectingSsid);
        }
    }

    /**
     * A saved network is joined with its stored configuration; a bean without one is only logged.
     */
    @Override
    public void onClickSaved(WifiBean wifiBean) {
        WifiConfiguration wifiConfiguration = wifiBean.getWifiConfiguration();
        LogUtils.i(TAG,"========点击已配置过的Wifi===" + (wifiConfiguration != null));
        if (wifiConfiguration != null) {
            connectingSsid = wifiBean.getScanResult().SSID;
            WifiUtil.connectWifi(wifiManager,wifiConfiguration);
        }
    }

    /**
     * Open networks are joined without a dialog: a config with an empty password and SECURITY_NONE
     * is built from the scan result and added. A bean with no scan result is ignored.
     */
    @Override
    public void onClickFree(WifiBean wifiBean) {
        LogUtils.i(TAG,"========点击免费的Wifi===");
        ScanResult scanResult = wifiBean.getScanResult();
        if (scanResult != null) {
            WifiConfig wifiConfig = new WifiConfig();
            wifiConfig.setSsid(scanResult.SSID);
            connectingSsid = scanResult.SSID;
            wifiConfig.setPassword("");
            wifiConfig.setSecurity(WifiManagerImpl.SECURITY_NONE);
            WifiConfiguration wifiConfiguration = WifiManagerImpl.getSingleton().getWifiConfiguration(wifiConfig);
            WifiUtil.addWifiAndConnect(wifiManager,wifiConfiguration);
        }
    }

    /**
     * Secured networks open the password dialog, which replaces any connect dialog already
     * showing; its forget button removes the network through removeWifi.
     */
    @Override
    public void onClickMi(WifiBean wifiBean) {
        LogUtils.i(TAG,"========点击加密的Wifi===");
        if (wifiConnectDialog != null && wifiConnectDialog.isShowing()){
            wifiConnectDialog.dismiss();
        }
        wifiConnectDialog = new WifiConnectDialog(context, WifiConnectDialog.TYPE_WIFI_CONNECT,wifiBean)
                .setOnButtonClickListenner(new WifiConnectDialog.OnButtonClickListenner() {
                    @Override
                    public void onForGet(WifiBean wifiBean) {
                        removeWifi(wifiBean);
                    }

                    @Override
                    public void onConnect(WifiConfig config) {
                        connectingSsid = config.getSsid();
                        WifiUtil.addWifiAndConnect(wifiManager,WifiManagerImpl.getSingleton().getWifiConfiguration(config));
                    }

                    @Override
                    public void onCancel() {

                    }

                });
        wifiConnectDialog.setDialogCancelable(false).show();
    }

    /**
     * Forgets a network. With a listener present, it drops the row from the view and removes the
     * first bean with the same SSID from the shared list. In every case it removes the saved
     * network by SSID.
     */
    private void removeWifi(WifiBean wifiBean) {
        if (iWifiListener != null){
            iWifiListener.removeItemWifiView(wifiBean);
            Iterator<WifiBean> iterator = wifiModel.getWifiBeans().iterator();
            while (iterator.hasNext()) {
                WifiBean next = iterator.next();
                if (wifiBean.getScanResult().SSID.equals(next.getScanResult().SSID)) {
                    wifiModel.getWifiBeans().remove(next);
                    // This break is required: the list was changed behind the iterator, so another
                    // next() would throw ConcurrentModificationException.
                    break;
                }
            }
        }
        WifiUtil.removeNetwork(wifiManager,wifiBean.getScanResult().SSID);
    }

    /**
     * Shows the details dialog for a listed network. Forget goes through removeWifi, the two
     * connect buttons reuse the secured and open click paths, and modify opens an edit dialog
     * whose save stores the edited configuration and then joins it.
     */
    @Override
    public void onClickWifiInfo(WifiBean wifiBean) {
        LogUtils.i(TAG,"========点击已连接的Wifi===");
        if (wifiInfoDialog != null && wifiInfoDialog.isShowing()){
            wifiInfoDialog.dismiss();
        }
        wifiInfoDialog = new WifiInfoDialog(context,wifiBean).setOnButtonClickListenner(new WifiInfoDialog.OnButtonClickListenner() {
            @Override
            public void onForgetClick(WifiBean wifiBean) {
                removeWifi(wifiBean);
            }

            @Override
            public void onConnectMiClick(WifiBean wifiBean) {
                onClickMi(wifiBean);
            }

            @Override
            public void onConnectOpenClick(WifiBean wifiBean) {
                onClickFree(wifiBean);
            }

            @Override
            public void onModifyClick(WifiBean wifiBean) {
                WifiModifyDialog wifiModifyDialog = new WifiModifyDialog(context,wifiBean).setOnButtonClickListenner(new WifiModifyDialog.OnButtonClickListenner() {
                    @Override
                    public void onSave(WifiBean wifiBean) {
                        WifiConfiguration wifiConfiguration = wifiBean.getWifiConfiguration();
                        WifiUtil.saveNetwork(wifiManager,wifiConfiguration);
                        connectingSsid = wifiBean.getScanResult().SSID;
                        WifiUtil.connectWifi(wifiManager,wifiConfiguration);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                wifiModifyDialog.show();
            }
        });
        wifiInfoDialog.setDialogCancelable(false).show();
    }

    /**
     * Routes the adapter's row clicks to the click handlers of this class; a null adapter is
     * ignored.
     */
    public void setOnWifiClickItemListener(WifiAdapter wifiAdapter) {
        if (null != wifiAdapter){
            wifiAdapter.setOnClickItemListener(this);
        }
    }

    /**
     * Marks the current network with connect state 5 and moves it to the head of the list, then
     * resumes the refresh chain.
     */
    public void reFreshWifiConnectingModel() {
        if (wifiModel != null){
            wifiModel.getConnectingState();
        }
        reFreshWifiList();
    }

    /**
     * Marks the current network with connect state 1 at the head of the list, attaching its saved
     * configuration when the bean has none, then resumes the refresh chain.
     */
    public void reFreshWifiConnectedModel() {
        if (wifiModel != null){
            wifiModel.getConnectedState();
        }
        reFreshWifiList();
    }
}
