/*
 * Hosts the network settings page with three sections, for Ethernet, Wi-Fi and the Wi-Fi hotspot,
 * and forwards user actions to a NetworkPresenter that is rebuilt with each view. MainEvent posts
 * arriving on the EventBus are routed by onEventMainThread to the presenter through its
 * IWifiListener and IEtherNetListener sides. The presenter then calls back into the
 * INetworkListener methods here to expand or collapse a section and to update mode states, scan
 * progress and the Wi-Fi list. Each switch's selected flag records the state the page last showed,
 * while networkCanChang lets those callbacks move a switch without its listener sending a new
 * request. Opening Wi-Fi or the hotspot locks all three switches until the matching enabled event
 * releases them 1500 ms later.
 */
package com.talrarex.systemsetting.networksetting.view;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.bean.WifiBean;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.receiver.EthernetReceiver;
import com.talrarex.systemsetting.common.receiver.WifiReceiver;
import com.talrarex.systemsetting.common.utils.AnimateUtil;
import com.talrarex.systemsetting.common.utils.ClickUtil;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.view.fragment.PagFragment;
import com.talrarex.systemsetting.common.view.weight.customview.WifiRecyclerView;
import com.talrarex.systemsetting.networksetting.adapter.WifiAdapter;
import com.talrarex.systemsetting.networksetting.model.IEtherNetListener;
import com.talrarex.systemsetting.networksetting.model.IWifiListener;
import com.talrarex.systemsetting.networksetting.model.WifiModel;
import com.talrarex.systemsetting.networksetting.presenter.NetworkPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetworkFragment extends PagFragment implements INetworkListener, View.OnClickListener {
    private static final String TAG = "NetworkFragment";
    private WifiRecyclerView rv_wifi_list;
    private NetworkPresenter networkPresenter;
    private WifiManager wifiManager;
    private WifiAdapter wifiAdapter;
    private WifiReceiver wifiReceiver;
    private EthernetReceiver ethernetReceiver;

    /**
     * Created on the first scan and reused by every later scan.
     */
    private RotateAnimation rotateAnimation;

    /**
     * True from wifiScanStart until wifiScanEnd. While it is set, further scan-start callbacks
     * leave the spinning scan icon alone instead of restarting its animation.
     */
    private boolean scanIng;
    private boolean scanEnd;
    /**
     * Bound to the main looper, so the delayed runnables that give clicks back to the switches run
     * on the UI thread.
     */
    private Handler mHandler;
    /**
     * Cleared just before a presenter callback calls setChecked on a switch, so that switch's
     * listener skips its presenter requests. Every switch listener sets it back to true after
     * running, whether or not it acted.
     */
    private boolean networkCanChang = true;
    private boolean wifiAPOpening = false;
    private boolean wifiOpening = false;
    private boolean isFirstCreateWifiAPView = true;
    private boolean isFirstCreateWifiView = true;

    /**
     * Use this instead of the constructor so the titleId argument is attached through
     * PagFragment.setArguments.
     */
    public static PagFragment getFragment(int titleId) {
        PagFragment fragment = new NetworkFragment();
        PagFragment.setArguments(fragment, titleId);
        return fragment;

    }

    /**
     * Receivers are registered on the application context here and unregistered in onDestroy, so
     * they outlive view recreation. The WifiManager comes from the activity's application context
     * and is later handed to both the presenter and the list adapter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler(Looper.getMainLooper());

        wifiReceiver = new WifiReceiver();
        ethernetReceiver = new EthernetReceiver();
        WifiReceiver.registerWifiReceiver(SettingsApplication.mContext, wifiReceiver);
        EthernetReceiver.registerEthernetReceiver(SettingsApplication.mContext, ethernetReceiver);
        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The presenter is rebuilt with each view because onDestroyView drops it, and wifiManager must
     * already be set by onCreate. initView has to run before initListener, which attaches
     * listeners to the views initView finds and passes the adapter it creates to the presenter.
     * EventBus registration here pairs with the unregister in onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.net_settings,container,false);
        setTitle(view);
        EventBus.getDefault().register(this);
        networkPresenter=new NetworkPresenter(getContext(),this);
        networkPresenter.setWifiManager(wifiManager);
        initView(view);
        initListener();
        return view;
    }

    // 有线
    private TextView child_tv_state_1;
    private TextView child_tv_state_2;
    private TextView child_tv_state_3;

    private ImageView wired_child_select_1;
    private ImageView wired_child_select_2;
    private ImageView wired_child_select_3;
    private LinearLayout wired_root;
    private LinearLayout wired_child_root_1;
    private LinearLayout wired_child_root_2;
    private LinearLayout wired_child_root_3;
    private LinearLayout wired_childs_root;
    // wifi
    private ImageView wifi_scan_image;
    private LinearLayout wifi_root;
    private LinearLayout wifi_scan_root;
    private LinearLayout wifi_add_root;
    private LinearLayout wifi_null_canuse_root;
    private LinearLayout wifi_childs_root;
    // wifiAP
    private LinearLayout wlan_root;
    private LinearLayout wlan_child_root;
    private LinearLayout translation_animate_root_1;
    private LinearLayout translation_animate_root_2;
    private LinearLayout translation_animate_root_3;
    private LinearLayout net_info_item;

    private SwitchButton wired_switch;
    private SwitchButton wlan_switch;
    private SwitchButton wifi_switch;

    private void initView(View view) {
        if(view!=null){
            rv_wifi_list = view.findViewById(R.id.rv_wifi_list);
            wired_root = view.findViewById(R.id.wired_root);
            wired_switch = view.findViewById(R.id.wired_switch);
            wired_childs_root = view.findViewById(R.id.childs_select_wired_root);
            wired_child_root_1 = view.findViewById(R.id.wired_child_root_1);
            wired_child_select_1 = view.findViewById(R.id.wired_child_select_1);
            wired_child_root_2 = view.findViewById(R.id.wired_child_root_2);
            wired_child_select_2 = view.findViewById(R.id.wired_child_select_2);
            wired_child_root_3 = view.findViewById(R.id.wired_child_root_3);
            wired_child_select_3 = view.findViewById(R.id.wired_child_select_3);
            translation_animate_root_1 = view.findViewById(R.id.translation_animate_root_1);

            wifi_root = view.findViewById(R.id.wifi_root);
            wifi_switch = view.findViewById(R.id.wifi_switch);
            wifi_childs_root = view.findViewById(R.id.wifi_childs_root);
            wifi_scan_root = view.findViewById(R.id.wifi_scan_root);
            wifi_scan_image = view.findViewById(R.id.wifi_scan_image);
            wifi_null_canuse_root = view.findViewById(R.id.no_wifi_use_layout);
            wifi_add_root = view.findViewById(R.id.wifi_add_root);
            translation_animate_root_2 = view.findViewById(R.id.translation_animate_root_2);

            wlan_root = view.findViewById(R.id.wlan_root);
            wlan_switch = view.findViewById(R.id.wlan_switch);
            wlan_child_root = view.findViewById(R.id.wlan_child_root);
            translation_animate_root_3 = view.findViewById(R.id.translation_animate_root_3);

            net_info_item = view.findViewById(R.id.child_select_info_item);
            child_tv_state_1 = view.findViewById(R.id.child_tv_state_1);
            child_tv_state_2 = view.findViewById(R.id.child_tv_state_2);
            child_tv_state_3 = view.findViewById(R.id.child_tv_state_3);
            // All three wired-mode indicators start unselected. The presenter later selects one
            // through dhcpEthernetOpen, manualEthernetOpen or pppoeEthernetOpen.
            wired_child_select_1.setSelected(false);
            wired_child_select_2.setSelected(false);
            wired_child_select_3.setSelected(false);

            /// wifi 列表
            wifiAdapter = new WifiAdapter(SettingsApplication.mContext, wifiManager);
            // The list gets a vertical layout. Change animations are turned off on its default
            // SimpleItemAnimator, so an item the adapter refreshes in place is redrawn without a
            // cross-fade.
            if (rv_wifi_list != null) {
                rv_wifi_list.setAdapter(wifiAdapter);
                rv_wifi_list.setLayoutManager(new LinearLayoutManager(SettingsApplication.mContext));
                ((SimpleItemAnimator) rv_wifi_list.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
    }

    /**
     * Each switch listener decides direction from isSelected, the state the page last showed,
     * rather than from isChecked. A toggle on an open section therefore always asks to close it,
     * and a toggle on a closed one always asks to open it. Rows and child views share this
     * fragment's onClick, which tells them apart by id.
     */
    private void initListener() {
        ///有线
        wired_root.setOnClickListener(this);
        wired_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning Ethernet on closes Wi-Fi first. Unlike the Wi-Fi and hotspot switches,
                // nothing is locked while Ethernet opens, and the hotspot is left as it is.
                if (networkCanChang) {
                    if(wired_switch.isSelected()) {
                        networkPresenter.ethernetCloseModel();
                    } else {
                        networkPresenter.wifiCloseModel();
                        networkPresenter.ethernetOpenModel();
                    }
                }
                Log.i(TAG, "onCheckedChanged: wired_switch isChecked:" + isChecked);
                networkCanChang = true;
            }
        });
        //wifi
        wifi_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Opening Wi-Fi always closes Ethernet. It also closes the hotspot unless the
                // middleware reports that both can run at once; a RemoteException or an unbound
                // middleware counts as not supported.
                if (networkCanChang) {
                    if (wifi_switch.isSelected()) {
                        networkPresenter.wifiCloseModel();
                    } else {
                        networkPresenter.ethernetCloseModel();
                        boolean wifi2Support = false;
                        try {
                            wifi2Support = SettingsApplication.iMiddleWareAidlInterface.isWifi2Support();
                        } catch (NullPointerException | RemoteException e) {
                            e.printStackTrace();
                        }
                        if (!wifi2Support) {
                            networkPresenter.wifiAPCloseModel();
                        }
                        networkPresenter.wifiOpenModel();
                        // 开启完成前锁住开关，收到状态事件后再恢复
                        wired_switch.setClickable(false);
                        wifi_switch.setClickable(false);
                        wlan_switch.setClickable(false);
                        // Only the Wi-Fi switch is also disabled. EVENT_WIFI_STATE_ENABLED enables
                        // it at once and restores clickability on all three 1500 ms later.
                        wifi_switch.setEnabled(false);
                    }
                }
                networkCanChang = true;
            }
        });
        //wlan
        wlan_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as Wi-Fi: opening the hotspot closes Wi-Fi unless both can run
                // together. All three switches stay unclickable until
                // EVENT_WIFI_AP_STATE_ENABLED releases them.
                if (networkCanChang) {
                    if (wlan_switch.isSelected()) {
                        networkPresenter.wifiAPCloseModel();
                    } else {
                        boolean wifi2Support = false;
                        try {
                            wifi2Support = SettingsApplication.iMiddleWareAidlInterface.isWifi2Support();
                        } catch (NullPointerException | RemoteException e) {
                            e.printStackTrace();
                        }
                        if (!wifi2Support) {
                            networkPresenter.wifiCloseModel();
                        }
                        networkPresenter.wifiAPOpenModel();
                        wired_switch.setClickable(false);
                        wifi_switch.setClickable(false);
                        wlan_switch.setClickable(false);
                        // Only the hotspot switch is disabled here. EVENT_WIFI_AP_STATE_ENABLED
                        // re-enables it.
                        wlan_switch.setEnabled(false);
                    }
                }
                networkCanChang = true;
            }
        });
        //有线子界面
        wired_child_root_1.setOnClickListener(this);
        wired_child_select_1.setOnClickListener(this);
        wired_child_root_2.setOnClickListener(this);
        wired_child_select_2.setOnClickListener(this);
        wired_child_root_3.setOnClickListener(this);
        wired_child_select_3.setOnClickListener(this);
        //wifi
        wifi_root.setOnClickListener(this);
        wifi_scan_root.setOnClickListener(this);
        wifi_scan_image.setOnClickListener(this);
        wifi_add_root.setOnClickListener(this);
        //wifiAP
        wlan_root.setOnClickListener(this);
        wlan_child_root.setOnClickListener(this);
        //信息
        net_info_item.setOnClickListener(this);
        //wifilist监听
        networkPresenter.setOnWifiClickItemListener(wifiAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers lifecycle calls made while no view exists, since the presenter
        // only lives between onCreateView and onDestroyView.
        if (networkPresenter != null) {
            networkPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (networkPresenter != null) {
            networkPresenter.onPause();
        }
    }

    /**
     * Unregistering first stops further MainEvents from reaching this page. onEventMainThread and
     * onClick also check for a null presenter, which covers the time before the next view is
     * created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (networkPresenter != null) {
            networkPresenter.onDestroy();
        }
        networkPresenter = null;
    }

    /**
     * Undoes the registrations from onCreate, using the same application context the receivers
     * were registered with.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WifiReceiver.unregisterWifiReceiver(SettingsApplication.mContext, wifiReceiver);
        EthernetReceiver.unregisterEthernetReceiver(SettingsApplication.mContext, ethernetReceiver);
        wifiReceiver = null;
        ethernetReceiver = null;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Runs on the main thread, so it can touch views directly. Events that arrive while no
     * presenter exists are dropped. Most cases only forward the state to the presenter, but the
     * Wi-Fi and hotspot enabled events also release the switches here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainEvent event) {
        if (networkPresenter != null) {
            IWifiListener listener = networkPresenter;
            IEtherNetListener etherListener = networkPresenter;
            switch (event.getEvent()) {
                case MainEvent.EVENT_WIFI_STATE_UNKNOWN:
                    LogUtils.i(TAG, "onEventMainThread: WIFI 未知、、、");
                    break;
                // A wrong password drops the network being joined, scrolls the list to the top and
                // starts a fresh scan.
                case MainEvent.EVENT_WIFI_PASSWORD_ERROR:
                    networkPresenter.disconnectConnectingWfiModel();
                    if (rv_wifi_list != null) {
                        rv_wifi_list.smoothScrollToPosition(0);
                    }
                    networkPresenter.scanWifiModel();
                    break;
                case MainEvent.EVENT_WIFI_STATE_ENABLING:
                    listener.wifiEnabling();
                    break;
                // The switch is enabled at once, but clicks on all three switches and the
                // presenter's wifiEnabled callback wait 1500 ms. The runnable uses the presenter
                // captured when the event arrived.
                case MainEvent.EVENT_WIFI_STATE_ENABLED:
                    wifi_switch.setEnabled(true);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wired_switch.setClickable(true);
                            wifi_switch.setClickable(true);
                            wlan_switch.setClickable(true);
                            listener.wifiEnabled();
                        }
                    }, 1500);
                    break;
                case MainEvent.EVENT_WIFI_STATE_DISABLING:
                    listener.wifiDisabling();
                    break;
                case MainEvent.EVENT_WIFI_STATE_DISABLED:
                    listener.wifiDisabled();
                    break;
                case MainEvent.EVENT_WIFI_CONNECTING:
                    listener.wifiConnecting();
                    break;
                case MainEvent.EVENT_WIFI_CONNECTED:
                    if (rv_wifi_list != null) {
                        rv_wifi_list.smoothScrollToPosition(0);
                    }
                    listener.wifiConnected();
                    break;
                case MainEvent.EVENT_WIFI_SUSPENDED:
                    listener.wifiSuspended();
                    break;
                case MainEvent.EVENT_WIFI_DISCONNECTING:
                    listener.wifiDisconnecting();
                    break;
                case MainEvent.EVENT_WIFI_DISCONNECTED:
                    listener.wifiDisconnected();
                    break;
                case MainEvent.EVENT_WIFI_RSSI_CHANGED:
                    listener.wifiRssiChanged();
                    break;
                case MainEvent.EVENT_DHCP_CONNECT_SUCCESSED:
                    etherListener.dhcpConnectSuccessful();
                    break;
                case MainEvent.EVENT_DHCP_CONNECT_FAILED:
                    etherListener.dhcpConnectFailed();
                    break;
                case MainEvent.EVENT_DHCP_DISCONNECT_SUCCESSED:
                    etherListener.dhcpDisConnectSuccessful();
                    break;
                case MainEvent.EVENT_DHCP_DISCONNECT_FAILED:
                    etherListener.dhcpDisConnectFailed();
                    break;
                case MainEvent.EVENT_DHCP_AUTORECONNECTING:
                    etherListener.dhcpAutoReConnecting();
                    break;
                case MainEvent.EVENT_STATIC_CONNECT_SUCCESSED:
                    etherListener.staticConnectSuccessful();
                    break;
                case MainEvent.EVENT_STATIC_CONNECT_FAILED:
                    etherListener.staticConnectFailed();
                    break;
                case MainEvent.EVENT_STATIC_DISCONNECT_SUCCESSED:
                    etherListener.staticDisConnectSuccessful();
                    break;
                case MainEvent.EVENT_STATIC_DISCONNECT_FAILED:
                    etherListener.staticDisConnectFailed();
                    break;
                case MainEvent.EVENT_PHY_LINK_UP:
                    etherListener.linkUp();
                    break;
                case MainEvent.EVENT_PHY_LINK_DOWN:
                    etherListener.linkDown();
                    break;
                case MainEvent.EVENT_CONNECT_SUCCESSED:
                    etherListener.ppoConnectSuccessful();
                    break;
                case MainEvent.EVENT_CONNECT_FAILED:
                    etherListener.ppoConnectFailed();
                    break;
                // These codes are received but need no action on this page.
                case MainEvent.EVENT_DISCONNECT_SUCCESSED:
                case MainEvent.EVENT_DISCONNECT_FAILED:
                case MainEvent.EVENT_CONNECTING:
                case MainEvent.EVENT_AUTORECONNECTING:
                case MainEvent.EVENT_CONNECT_FAILED_AUTH_FAIL:
                case MainEvent.EVENT_WIFI_AVAILABLE:
                case MainEvent.EVENT_ETHERNET_AVAILABLE:
                    break;
                case MainEvent.EVENT_ETHERNET_OPEN://开启以太网
                    etherListener.etherNetworkOpen();
                    break;
                case MainEvent.EVENT_ETHERNET_CLOSE://关闭以太网
                    etherListener.etherNetworkClose();
                    break;
                // Disabling collapses the hotspot section immediately through wifiAPClose, so the
                // later DISABLED event has nothing left to do.
                case MainEvent.EVENT_WIFI_AP_STATE_DISABLING:
                    wifiAPClose();
                    break;
                case MainEvent.EVENT_WIFI_AP_STATE_DISABLED:
                    break;
                case MainEvent.EVENT_WIFI_AP_STATE_ENABLING:
                    wifiAPOpen();
                    break;
                // Hotspot counterpart of EVENT_WIFI_STATE_ENABLED: clicks come back after 1500 ms,
                // and no presenter callback is made.
                case MainEvent.EVENT_WIFI_AP_STATE_ENABLED: {
                    wlan_switch.setEnabled(true);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wired_switch.setClickable(true);
                            wifi_switch.setClickable(true);
                            wlan_switch.setClickable(true);
                        }
                    }, 1500);
                    break;
                }
                case MainEvent.EVENT_WIFI_LIST_SCROLL_TO_FIRST:
                    if (rv_wifi_list != null) {
                        rv_wifi_list.smoothScrollToPosition(0);
                    }
                    break;
                // A failed or unknown hotspot state makes the presenter try to open the hotspot
                // again.
                case MainEvent.EVENT_WIFI_AP_STATE_FAILED:
                case MainEvent.EVENT_WIFI_AP_STATE_UNKNOWN:
                    networkPresenter.wifiAPOpenModel();
                    break;
                // Connect and disconnect action events are forwarded to the presenter unchanged.
                case MainEvent.EVENT_CONNECT_ACTION:
                    networkPresenter.netConnect();
                    break;
                case MainEvent.EVENT_DISCONNECT_ACTION:
                    networkPresenter.netDisConnect();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Acts only when the section is not already shown, so repeated open callbacks don't replay the
     * 200 expand animation. If the switch is still unchecked, networkCanChang is cleared first.
     * setChecked then fires the listener with a changed state, and the listener skips its
     * presenter calls and resets the flag. Without the flag, the listener would see the switch
     * already selected and send ethernetCloseModel.
     */
    @Override
    public void ethernetOpen() {
        if (!wired_switch.isSelected()) {
            AnimateUtil.setShowAndTranslationY(wired_childs_root, translation_animate_root_1, 200);
            wired_switch.setSelected(true);
            if (!wired_switch.isChecked()) {
                networkCanChang = false;
                wired_switch.setChecked(true);
            }
        }
    }

    /**
     * Mirror of ethernetOpen. Selection is cleared before setChecked, so without networkCanChang
     * the listener would read the switch as closed, close Wi-Fi and open Ethernet again.
     */
    @Override
    public void ethernetClose() {
        if (wired_switch.isSelected()) {
            AnimateUtil.setHideAndTranslationY(wired_childs_root, translation_animate_root_1, 200);
            wired_switch.setSelected(false);
            if (wired_switch.isChecked()) {
                networkCanChang = false;
                wired_switch.setChecked(false);
            }
        }
    }

    /**
     * The three wired modes act like a radio group: each of these three setters selects one
     * indicator and clears the other two.
     */
    @Override
    public void dhcpEthernetOpen() {
        wired_child_select_1.setSelected(true);
        wired_child_select_2.setSelected(false);
        wired_child_select_3.setSelected(false);
    }

    @Override
    public void manualEthernetOpen() {
        wired_child_select_1.setSelected(false);
        wired_child_select_2.setSelected(true);
        wired_child_select_3.setSelected(false);
    }

    @Override
    public void pppoeEthernetOpen() {
        wired_child_select_1.setSelected(false);
        wired_child_select_2.setSelected(false);
        wired_child_select_3.setSelected(true);
    }

    @Override
    public void setEthernetConnectState(String dhcpState, String manualState, String pppoeState) {
        child_tv_state_1.setText(dhcpState);
        child_tv_state_2.setText(manualState);
        child_tv_state_3.setText(pppoeState);

    }

    /**
     * Same guard pattern as ethernetOpen, applied to the Wi-Fi section and switch.
     */
    @Override
    public void wifiOpen() {
        if (!wifi_switch.isSelected()) {
            AnimateUtil.setShowAndTranslationY(wifi_childs_root, translation_animate_root_2, 200);
            wifi_switch.setSelected(true);
            if (!wifi_switch.isChecked()) {
                networkCanChang = false;
                wifi_switch.setChecked(true);
            }
        }
    }

    /**
     * Collapses the Wi-Fi section. The flag keeps the listener, which now sees an unselected
     * switch, from closing Ethernet, sending wifiOpenModel and locking all three switches.
     */
    @Override
    public void wifiClose() {
        if (wifi_switch.isSelected()) {
            AnimateUtil.setHideAndTranslationY(wifi_childs_root, translation_animate_root_2, 200);
            wifi_switch.setSelected(false);
            if (wifi_switch.isChecked()) {
                networkCanChang = false;
                wifi_switch.setChecked(false);
            }
        }
    }

    /**
     * Repeated start callbacks are ignored while scanIng is true, so the icon's rotation is not
     * restarted mid-scan.
     */
    @Override
    public void wifiScanStart() {
        LogUtils.i(TAG, "========wifi扫描开始==" + scanIng);
        if (!scanIng) {
            scanEnd = false;
            scanIng = true;
            if (rotateAnimation == null) {
                rotateAnimation = AnimateUtil.getRotateAnimation(800);
            }
            wifi_scan_image.startAnimation(rotateAnimation);
        }
    }

    /**
     * Stops the icon and lets the next wifiScanStart animate again. num is the number of networks
     * found. With 0 the empty-list layout replaces the list; any other value shows the list.
     * INVISIBLE keeps each view's space, so the section height does not jump between the two.
     */
    @Override
    public void wifiScanEnd(int num) {
        LogUtils.i(TAG, "========wifi扫描结束==" + scanEnd);
        scanEnd = true;
        if (scanEnd) {
            wifi_scan_image.clearAnimation();
            scanIng = false;
        }
        if (num == 0) {
            wifi_null_canuse_root.setVisibility(View.VISIBLE);
            rv_wifi_list.setVisibility(View.INVISIBLE);
        } else {
            wifi_null_canuse_root.setVisibility(View.INVISIBLE);
            rv_wifi_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setWifiList(WifiModel wifiModel) {
        // A null model, or a call made before initView created the adapter, leaves the list as it
        // is.
        if (wifiModel != null && wifiAdapter != null) {
            wifiAdapter.setData(wifiModel.getWifiBeans());
        }
    }

    @Override
    public void removeItemWifi(WifiBean bean) {
        if (bean != null && wifiAdapter != null) {
            wifiAdapter.removeItem(bean);
        }
    }

    /**
     * Also reached from EVENT_WIFI_AP_STATE_ENABLING. networkCanChang keeps the switch listener
     * from asking the presenter to open the hotspot again.
     */
    @Override
    public void wifiAPOpen() {
        if (!wlan_switch.isSelected()) {
            AnimateUtil.setShowAndTranslationY(wlan_child_root, translation_animate_root_3, 200);
            wlan_switch.setSelected(true);
            if (!wlan_switch.isChecked()) {
                networkCanChang = false;
                wlan_switch.setChecked(true);
            }
        }
    }

    /**
     * Also reached from EVENT_WIFI_AP_STATE_DISABLING. Clearing networkCanChang stops the listener
     * from reading the unselected switch as a request to reopen the hotspot. That request would
     * also close Wi-Fi when both can't run together.
     */
    @Override
    public void wifiAPClose() {
        if (wlan_switch.isSelected()) {
            AnimateUtil.setHideAndTranslationY(wlan_child_root, translation_animate_root_3, 200);
            wlan_switch.setSelected(false);
            if (wlan_switch.isChecked()) {
                networkCanChang = false;
                wlan_switch.setChecked(false);
            }
        }
    }

    /**
     * Ignores taps while no presenter exists, and taps that ClickUtil flags as a fast repeat on
     * the same id within 500. Row taps on the three sections flip their switch only while it is
     * clickable, so they are also blocked while an open is pending. The flip then runs through the
     * switch's listener exactly like a direct toggle.
     */
    @Override
    public void onClick(View view) {
        if (networkPresenter == null) {
            return;
        }
        if (ClickUtil.isFastDoubleClick(view.getId(), 500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.child_select_info_item:
                networkPresenter.networkInfoModel();
                break;
            case R.id.wired_root:
                if (wired_switch.isClickable()) {
                    wired_switch.setChecked(!wired_switch.isChecked());
                }
                break;
            case R.id.wired_child_root_1:
            case R.id.wired_child_select_1:
                // A DHCP tap does nothing when the middleware already reports "dhcp" mode. If the
                // middleware is unbound or the call throws, the request is sent anyway. The manual
                // and PPPoE rows make no such check.
                try {
                    if ("dhcp".equals(SettingsApplication.iMiddleWareAidlInterface.getEthernetMode())) {
                        return;
                    }
                } catch (NullPointerException | RemoteException e) {
                    e.printStackTrace();
                }
                networkPresenter.connectDhcpModel();
                break;
            case R.id.wired_child_root_2:
            case R.id.wired_child_select_2:
                networkPresenter.connectManualModel();
                break;
            case R.id.wired_child_root_3:
            case R.id.wired_child_select_3:
                networkPresenter.connectPPPOEModel();
                break;
            case R.id.wifi_root:
                if (wifi_switch.isClickable()) {
                    wifi_switch.setChecked(!wifi_switch.isChecked());
                }
                break;
            case R.id.wifi_add_root:
                // A tap does nothing while the adapter list is empty.
                if (wifiAdapter.getItemCount() > 0) {
                    networkPresenter.addNewWifiModel();
                }
                break;
            case R.id.wifi_scan_root:
            case R.id.wifi_scan_image:
                // The list is scrolled to the top before the presenter starts the scan, so it
                // starts at the first row when new results come in.
                if (rv_wifi_list != null) {
                    rv_wifi_list.smoothScrollToPosition(0);
                }
                networkPresenter.scanWifiModel();
                break;
            case R.id.wlan_root:
                if (wlan_switch.isClickable()) {
                    wlan_switch.setChecked(!wlan_switch.isChecked());
                }
                break;
            case R.id.wlan_child_root:
                // Hotspot settings open only while the hotspot switch is clickable, so not while a
                // hotspot or Wi-Fi open request is still pending.
                if (wlan_switch.isClickable()) {
                    networkPresenter.setWifiAPModel();
                }
                break;
            default:
                break;
        }
    }
}
