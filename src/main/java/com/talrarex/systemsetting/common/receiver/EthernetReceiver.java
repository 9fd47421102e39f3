/*
 * Bridges Ethernet status broadcasts into the app's default EventBus, where UI code subscribes.
 * Each of the twenty custom actions maps one-to-one onto the MainEvent constant of the same name.
 * A caller registers an instance with registerEthernetReceiver and later releases that same
 * instance with unregisterEthernetReceiver, using the same context. Nothing is kept between
 * broadcasts: each onReceive builds at most one event and posts it.
 */
package com.talrarex.systemsetting.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.talrarex.systemsetting.common.eventbus.MainEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 以太网连接状况广播接收
 *     * com.talrarex.intent.EVENT_DHCP_CONNECT_SUCCESSED     //DHCP连接成功
 *     * com.talrarex.intent.EVENT_DHCP_DISCONNECT_FAILED     //DHCP断开连接失败
 *     * com.talrarex.intent.EVENT_DHCP_DISCONNECT_SUCCESSED  //DHCP断开连接成功
 *     * com.talrarex.intent.EVENT_DHCP_CONNECT_FAILED        //DHCP连接失败
 *     * com.talrarex.intent.EVENT_STATIC_CONNECT_SUCCESSED   //静态IP连接成功
 *     * com.talrarex.intent.EVENT_STATIC_CONNECT_FAILED      //静态IP连接失败
 *     * com.talrarex.intent.EVENT_STATIC_DISCONNECT_SUCCESSED//静态IP断开连接成功
 *     * com.talrarex.intent.EVENT_STATIC_DISCONNECT_FAILED   //静态IP断开连接失败
 *     * com.talrarex.intent.EVENT_DHCP_AUTORECONNECTING      //感应到IP变化，自动重连DHCP
 *     * {description of DHCP Status}    //DHCP状态描述
 *         * com.talrarex.intent.EVENT_LINK_UP        　　　　　//检查到网线连接
 *         * com.talrarex.intent.EVENT_LINK_DOWN      　　　　　//检查到网线断开
 *         * com.talrarex.intent.EVENT_CONNECT_SUCCESSED  　　　//网络连接成功
 *         * com.talrarex.intent.EVENT_CONNECT_FAILED   　　　　//网络连接失败
 *         * com.talrarex.intent.EVENT_DISCONNECT_SUCCESSED　　　//网络断开连接成功
 *         * com.talrarex.intent.EVENT_DISCONNECT_FAILED   　　 //网络断开连接失败
 *         * com.talrarex.intent.EVENT_CONNECTING　　　　           //连接中
 *         * com.talrarex.intent.EVENT_CONNECT_FAILED_AUTH_FAIL　//连接失败，密码验证错误
 */
public class EthernetReceiver extends BroadcastReceiver {
    private static final String TAG = EthernetReceiver.class.getSimpleName();
    /**
     * The action strings are public so senders and other components use exactly these values. Each
     * one must also exist as a MainEvent code, because onReceive translates by name.
     */
    public static final String EVENT_DHCP_CONNECT_SUCCESSED = "com.talrarex.intent.EVENT_DHCP_CONNECT_SUCCESSED";
    public static final String EVENT_DHCP_CONNECT_FAILED = "com.talrarex.intent.EVENT_DHCP_CONNECT_FAILED";
    public static final String EVENT_DHCP_DISCONNECT_SUCCESSED = "com.talrarex.intent.EVENT_DHCP_DISCONNECT_SUCCESSED";
    public static final String EVENT_DHCP_DISCONNECT_FAILED = "com.talrarex.intent.EVENT_DHCP_DISCONNECT_FAILED";
    public static final String EVENT_DHCP_AUTORECONNECTING = "com.talrarex.intent.EVENT_DHCP_AUTORECONNECTING";
    public static final String EVENT_STATIC_CONNECT_SUCCESSED = "com.talrarex.intent.EVENT_STATIC_CONNECT_SUCCESSED";
    public static final String EVENT_STATIC_CONNECT_FAILED = "com.talrarex.intent.EVENT_STATIC_CONNECT_FAILED";
    public static final String EVENT_STATIC_DISCONNECT_SUCCESSED = "com.talrarex.intent.EVENT_STATIC_DISCONNECT_SUCCESSED";
    public static final String EVENT_STATIC_DISCONNECT_FAILED = "com.talrarex.intent.EVENT_STATIC_DISCONNECT_FAILED";

    // 检查到网线连接
    public static final String EVENT_PHY_LINK_UP = "com.talrarex.intent.EVENT_LINK_UP";
    // 检查到网线断开
    public static final String EVENT_PHY_LINK_DOWN = "com.talrarex.intent.EVENT_LINK_DOWN";
    // 以太网连接成功
    public static final String EVENT_CONNECT_SUCCESSED = "com.talrarex.intent.EVENT_CONNECT_SUCCESSED";
    // 以太网连接失败
    public static final String EVENT_CONNECT_FAILED = "com.talrarex.intent.EVENT_CONNECT_FAILED";
    // 以太网断开连接成功
    public static final String EVENT_DISCONNECT_SUCCESSED = "com.talrarex.intent.EVENT_DISCONNECT_SUCCESSED";
    // 以太网断开连接失败
    public static final String EVENT_DISCONNECT_FAILED = "com.talrarex.intent.EVENT_DISCONNECT_FAILED";
    // 以太网连接中
    public static final String EVENT_CONNECTING = "com.talrarex.intent.EVENT_CONNECTING";
    // 自动重连
    public static final String EVENT_AUTORECONNECTING = "com.talrarex.intent.EVENT_AUTORECONNECTING";
    // 连接失败，密码验证错误
    public static final String EVENT_CONNECT_FAILED_AUTH_FAIL = "com.talrarex.intent.EVENT_CONNECT_FAILED_AUTH_FAIL";
    //以太网服务启动成功
    public static final String EVENT_ETHERNET_OPEN = "com.talrarex.intent.EVENT_ETHERNET_OPEN";
    //以太网服务关闭
    public static final String EVENT_ETHERNET_CLOSE = "com.talrarex.intent.EVENT_ETHERNET_CLOSE";
    private ConnectivityManager mConnectivityManager;

    /**
     * 将接收到的以太网状态广播通过EventBus转发
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The event stays null for any action without a case, and a null event is not posted.
        MainEvent event = null;
        // A non-null action is required, because a String switch calls hashCode on its subject and
        // a null action throws NullPointerException. Through registerEthernetReceiver, only
        // intents matching one of the filter's actions are delivered.
        switch (intent.getAction()) {
            // Example: a broadcast with action EVENT_DHCP_CONNECT_SUCCESSED becomes new
            // MainEvent(MainEvent.EVENT_DHCP_CONNECT_SUCCESSED) and is posted once. Every other
            // case follows the same pattern.
            case EVENT_DHCP_CONNECT_SUCCESSED:
                event = new MainEvent(MainEvent.EVENT_DHCP_CONNECT_SUCCESSED);
                break;
            case EVENT_DHCP_CONNECT_FAILED:
                event = new MainEvent(MainEvent.EVENT_DHCP_CONNECT_FAILED);
                break;
            case EVENT_DHCP_DISCONNECT_SUCCESSED:
                event = new MainEvent(MainEvent.EVENT_DHCP_DISCONNECT_SUCCESSED);
                break;
            case EVENT_DHCP_DISCONNECT_FAILED:
                event = new MainEvent(MainEvent.EVENT_DHCP_DISCONNECT_FAILED);
                break;
            case EVENT_DHCP_AUTORECONNECTING:
                event = new MainEvent(MainEvent.EVENT_DHCP_AUTORECONNECTING);
                break;
            case EVENT_STATIC_CONNECT_SUCCESSED:
                event = new MainEvent(MainEvent.EVENT_STATIC_CONNECT_SUCCESSED);
                break;
            case EVENT_STATIC_CONNECT_FAILED:
                event = new MainEvent(MainEvent.EVENT_STATIC_CONNECT_FAILED);
                break;
            case EVENT_STATIC_DISCONNECT_SUCCESSED:
                event = new MainEvent(MainEvent.EVENT_STATIC_DISCONNECT_SUCCESSED);
                break;
            case EVENT_STATIC_DISCONNECT_FAILED:
                event = new MainEvent(MainEvent.EVENT_STATIC_DISCONNECT_FAILED);
                break;

            // The link, generic connect/disconnect, reconnect, auth-failure and service open/close
            // actions follow, mapped in the same one-to-one way.
            case EVENT_PHY_LINK_UP:
                event = new MainEvent(MainEvent.EVENT_PHY_LINK_UP);
                break;
            case EVENT_PHY_LINK_DOWN:
                event = new MainEvent(MainEvent.EVENT_PHY_LINK_DOWN);
                break;
            case EVENT_CONNECT_SUCCESSED:
                event = new MainEvent(MainEvent.EVENT_CONNECT_SUCCESSED);
                break;
            case EVENT_CONNECT_FAILED:
                event = new MainEvent(MainEvent.EVENT_CONNECT_FAILED);
                break;
            case EVENT_DISCONNECT_SUCCESSED:
                event = new MainEvent(MainEvent.EVENT_DISCONNECT_SUCCESSED);
                break;
            case EVENT_DISCONNECT_FAILED:
                event = new MainEvent(MainEvent.EVENT_DISCONNECT_FAILED);
                break;
            case EVENT_CONNECTING:
                event = new MainEvent(MainEvent.EVENT_CONNECTING);
                break;
            case EVENT_AUTORECONNECTING:
                event = new MainEvent(MainEvent.EVENT_AUTORECONNECTING);
                break;
            case EVENT_CONNECT_FAILED_AUTH_FAIL:
                event = new MainEvent(MainEvent.EVENT_CONNECT_FAILED_AUTH_FAIL);
                break;
            case EVENT_ETHERNET_OPEN:
                event = new MainEvent(MainEvent.EVENT_ETHERNET_OPEN);
                break;
            case EVENT_ETHERNET_CLOSE:
                event = new MainEvent(MainEvent.EVENT_ETHERNET_CLOSE);
                break;
        }
        // The post is non-sticky, so only subscribers registered on the default bus at this moment
        // receive it. A screen that subscribes later does not see the last status.
        if (event != null)
            EventBus.getDefault().post(event);
    }

    /**
     * 注册以太网连接状态变化广播
     */
    public static void registerEthernetReceiver(Context context, EthernetReceiver receiver) {
        // A new IntentFilter is built on each call with the same twenty actions the switch
        // handles. An action added here without a case is delivered and then dropped. A case
        // without a filter entry is never reached through this registration.
        IntentFilter ethernetFilter = new IntentFilter();
        ethernetFilter.addAction(EVENT_DHCP_CONNECT_SUCCESSED);//DHCP连接成功
        ethernetFilter.addAction(EVENT_DHCP_CONNECT_FAILED);//DHCP连接失败
        ethernetFilter.addAction(EVENT_DHCP_DISCONNECT_SUCCESSED);//DHCP断开连接成功
        ethernetFilter.addAction(EVENT_DHCP_DISCONNECT_FAILED);//DHCP断开连接失败
        ethernetFilter.addAction(EVENT_DHCP_AUTORECONNECTING);//感应到IP变化，自动重连DHCP
        ethernetFilter.addAction(EVENT_STATIC_CONNECT_SUCCESSED);//静态IP连接成功
        ethernetFilter.addAction(EVENT_STATIC_CONNECT_FAILED);//静态IP连接失败
        ethernetFilter.addAction(EVENT_STATIC_DISCONNECT_SUCCESSED);//静态IP断开连接成功
        ethernetFilter.addAction(EVENT_STATIC_DISCONNECT_FAILED);//静态IP断开连接失败

        // Mirrors the second block of constants, one entry per action.
        ethernetFilter.addAction(EVENT_PHY_LINK_UP);//检查到网线连接
        ethernetFilter.addAction(EVENT_PHY_LINK_DOWN);//检查到网线断开
        ethernetFilter.addAction(EVENT_CONNECT_SUCCESSED);//以太网连接成功
        ethernetFilter.addAction(EVENT_CONNECT_FAILED);//以太网连接失败
        ethernetFilter.addAction(EVENT_DISCONNECT_SUCCESSED);//以太网断开连接成功
        ethernetFilter.addAction(EVENT_DISCONNECT_FAILED);//以太网断开连接失败
        ethernetFilter.addAction(EVENT_CONNECTING);//以太网连接中
        ethernetFilter.addAction(EVENT_AUTORECONNECTING);//自动重连
        ethernetFilter.addAction(EVENT_CONNECT_FAILED_AUTH_FAIL);//连接失败，密码验证错误
        ethernetFilter.addAction(EVENT_ETHERNET_OPEN);//以太网服务启动成功
        ethernetFilter.addAction(EVENT_ETHERNET_CLOSE);//以太网服务关闭
        // No Handler is passed, so onReceive and the EventBus post run on the main thread of the
        // registering process.
        context.registerReceiver(receiver, ethernetFilter);
    }

    /**
     * 卸载以太网服务状态变化广播监听
     */
    public static void unregisterEthernetReceiver(Context context, EthernetReceiver receiver) {
        // A null receiver is skipped. A non-null instance that was never registered with this
        // context makes unregisterReceiver throw IllegalArgumentException, so calls must pair with
        // an earlier registration.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
