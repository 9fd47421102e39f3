/*
 * Concrete event type for the app's event bus. It defines the integer codes for wifi, ethernet,
 * hotspot, update download, verification and UI events, and it exposes BaseEvent's int,
 * int-with-payload and string constructors. Both sides refer to the constants by name, so a code's
 * value only has to stay unique.
 */
package com.talrarex.systemsetting.common.eventbus;

/**
 * Codes are grouped by feature, not numbered in order. Subscribers switch on getEvent() and cast
 * getParam() according to the code, so each code must keep one payload type. Before adding a code,
 * check the whole list: 39 and everything above 81 are unused.
 */
public class MainEvent<T> extends BaseEvent<T> {
    //wifi module
    public static final int EVENT_WIFI_STATE_ENABLING = 1;
    /**
     * Codes 1–11 cover the wifi radio state first and then connection progress; 32 and 33 announce
     * that wifi or ethernet is available.
     */
    public static final int EVENT_WIFI_STATE_ENABLED = 2;
    public static final int EVENT_WIFI_STATE_DISABLING = 3;
    public static final int EVENT_WIFI_STATE_DISABLED = 4;
    public static final int EVENT_WIFI_STATE_UNKNOWN = 5;
    public static final int EVENT_WIFI_CONNECTING = 6;
    public static final int EVENT_WIFI_CONNECTED = 7;
    public static final int EVENT_WIFI_SUSPENDED = 8;
    public static final int EVENT_WIFI_DISCONNECTING = 9;
    public static final int EVENT_WIFI_DISCONNECTED = 10;
    public static final int EVENT_WIFI_RSSI_CHANGED = 11;
    public static final int EVENT_WIFI_AVAILABLE = 32;
    public static final int  EVENT_ETHERNET_AVAILABLE= 33;

    /**
     * 34 is declared after 35, but declaration order has no effect and only the numeric values
     * matter.
     */
    public static final int EVENT_SHOW_LOADING = 35;
    public static final int EVENT_MAIN_PAG_CHANGE = 34;
    public static final int EVENT_DISMISS_LOADING = 36;

    public static final int EVENT_ETHERNET_OPEN = 37;
    public static final int EVENT_ETHERNET_CLOSE = 38;

    public static final int EVENT_IS_NEWEST = 40;

    /**
     * 41–45 follow a download through progress, pause, resume, completion or failure; 52 (stop)
     * and 60 (no space) are further download outcomes declared later.
     */
    public static final int EVENT_DOWNLOAD_PROGRESS = 41;
    public static final int EVENT_DOWNLOAD_PAUSE = 42;
    public static final int EVENT_DOWNLOAD_RESUME = 43;
    public static final int EVENT_DOWNLOAD_COMPLETE = 44;
    public static final int EVENT_DOWNLOAD_FAILED = 45;
    public static final int EVENT_PARSE_FAILED = 46;
    public static final int EVENT_HAS_NEWVERSION = 47;
    public static final int EVENT_CHECK_SUCCESS = 48;
    public static final int EVENT_CHECK_FAILED = 49;


    /**
     * 30 and 31 are numerically below the update codes although declared after them.
     */
    public static final int EVENT_RESTART_APPLICATION = 31;
    public static final int EVENT_SELECT_WALLPAPER = 30;
    public static final int EVENT_SHOW_UPDATE_NOTICE = 50;
    public static final int EVENT_HIDE_UPDATE_NOTICE = 51;
    public static final int EVENT_DOWNLOAD_STOP = 52;
    /**
     * 53–58 cover the hotspot states: disabling, disabled, enabling, enabled, failed and unknown.
     */
    public static final int EVENT_WIFI_AP_STATE_DISABLING = 53;
    public static final int EVENT_WIFI_AP_STATE_DISABLED = 54;
    public static final int EVENT_WIFI_AP_STATE_ENABLING = 55;
    public static final int EVENT_WIFI_AP_STATE_ENABLED = 56;
    public static final int EVENT_WIFI_AP_STATE_FAILED = 57;
    public static final int EVENT_WIFI_AP_STATE_UNKNOWN = 58;
    public static final int EVENT_WIFI_LIST_SCROLL_TO_FIRST = 59;
    /**
     * 67 sits among the hotspot codes in the source but belongs to the 66–81 update range.
     */
    public static final int EVENT_CANCEL_UPDATE_LOCAL = 67;


    /**
     * 12–20 split ethernet connect and disconnect results by DHCP versus static addressing; 21–29
     * are link and connection results that do not depend on the mode.
     */
    public static final int EVENT_DHCP_CONNECT_SUCCESSED = 12;
    public static final int EVENT_DHCP_CONNECT_FAILED = 13;

    public static final int  EVENT_DHCP_DISCONNECT_SUCCESSED= 14;
    public static final int  EVENT_DHCP_DISCONNECT_FAILED = 15;
    public static final int  EVENT_DHCP_AUTORECONNECTING = 16;
    public static final int EVENT_STATIC_CONNECT_SUCCESSED = 17;
    public static final int EVENT_STATIC_CONNECT_FAILED = 18;

    public static final int EVENT_STATIC_DISCONNECT_SUCCESSED = 19;
    public static final int EVENT_STATIC_DISCONNECT_FAILED = 20;
    /**
     * LINK_DOWN is 22 and LINK_UP 21, the reverse of the declaration order, so switch on the
     * constants, never on literal numbers.
     */
    public static final int  EVENT_PHY_LINK_DOWN = 22;
    public static final int  EVENT_PHY_LINK_UP = 21;
    public static final int EVENT_CONNECT_SUCCESSED = 23;
    public static final int EVENT_CONNECT_FAILED = 24;
    public static final int EVENT_DISCONNECT_SUCCESSED = 25;
    public static final int EVENT_DISCONNECT_FAILED = 26;
    public static final int EVENT_CONNECTING = 27;
    public static final int EVENT_AUTORECONNECTING = 28;
    public static final int EVENT_CONNECT_FAILED_AUTH_FAIL = 29;
    /**
     * 65 is declared here among the connection codes but falls in the 60s block, next to 60–64 at
     * the end.
     */
    public static final int EVENT_TIME_TICK = 65;

    /**
     * 66–81 carry local update, verification, server address, volume, app-lock, button, exit and
     * connect-action codes.
     */
    public static final int EVENT_UPDATE_LOCAL_OR_REQUEST = 66;
    public static final int EVENT_VERFIY_SUCCESSED = 68;
    public static final int EVENT_VERFIY_FAIL = 69;
    public static final int EVENT_VERFIY_PROGRESS = 70;
    public static final int EVENT_GET_SERVER_ADDRESS = 71;
    public static final int EVENT_UPDATE_FINISHED = 72;
    public static final int EVENT_UPDATE_FAILED = 73;
    public static final int EVENT_VOLUME_CHANGED = 74;
    public static final int EVENT_LOCAL_UPDATE_FAILED = 75;
    public static final int EVENT_RESTORE_APP_LOCK_UI = 76;
    public static final int EVENT_UPDATE_LOCAL_OR_DOWNLOAD = 77;
    public static final int EVENT_UPDATE_BUTTON_STATUS_CHANGED = 78;
    public static final int EVENT_EXIT_APP = 79;
    public static final int EVENT_CONNECT_ACTION = 80;
    public static final int EVENT_DISCONNECT_ACTION = 81;
    /**
     * 60–64 are declared last and in descending order.
     */
    public static final int EVENT_WIFI_PASSWORD_ERROR = 64;
    public static final int EVENT_REFRESH_ETHERNET_STATE = 63;
    public static final int EVENT_IGNORE_NEWVERSION = 62;
    public static final int EVENT_HAS_NEWVERSION_BUT_IGNORE = 61;
    public static final int EVENT_DOWNLOAD_NO_SPACE = 60;


    /**
     * Leaves the payload null, for codes whose subscribers read only getEvent().
     */
    public MainEvent(int event) {
        super(event);
    }

    /**
     * param may be null; nothing here checks its type against the code.
     */
    public MainEvent(int event, T param) {
        super(event, param);
    }

    /**
     * Sets only the name, so getEvent() returns 0 and matches no code.
     */
    public MainEvent(String event) {
        super(event);
    }

}
