// Stands in for the board middleware's AIDL interface xbh.platform.middleware.IMiddleWareAidlInterface
// (not shipped with the app): only the members the app calls. In-process only: Stub.asInterface
// hands back the local object, no transactions.
package xbh.platform.middleware;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IMiddleWareAidlInterface extends IInterface {

    /* System properties of the board */
    String getSystemValue(String key, String def) throws RemoteException;

    void setSystemValue(String key, String value) throws RemoteException;

    /** Kept as persist.sys.username. */
    void setUserName(String name) throws RemoteException;

    /* Input sources: ids as numeric strings (SourceIndexConstant) */
    List<String> getAllSourceIdList() throws RemoteException;

    /** Sources with a signal. */
    List<String> getAvailSourceList() throws RemoteException;

    int getCurSourceId() throws RemoteException;

    void changeToSource(int sourceId) throws RemoteException;

    void autoChangeInputSourceEnable(boolean enable) throws RemoteException;

    /** 0 or 1: which system the AM50 board shows. */
    void changeAmSystem(int system) throws RemoteException;

    /* Picture and sound */
    void enableBacklight(boolean enable) throws RemoteException;

    boolean isBacklightEnable() throws RemoteException;

    int getBacklight() throws RemoteException;

    void setBacklight(int value) throws RemoteException;

    void setAutoBacklightEnable(boolean enable) throws RemoteException;

    void enableMute(boolean mute) throws RemoteException;

    int getStreamVolume() throws RemoteException;

    /** "0" 480p, "1" 1080p, "2" 4K. */
    String getHdmiOut() throws RemoteException;

    void setHdmiOut(String mode) throws RemoteException;

    /* Power */
    void enableSTR(boolean enable) throws RemoteException;

    void gotoSleep() throws RemoteException;

    void powerOff() throws RemoteException;

    void reboot() throws RemoteException;

    /** 0 cancels the scheduled power-on. */
    void powerOnLater(int seconds) throws RemoteException;

    void setRTCTimeBySystemTime() throws RemoteException;

    void setSystemTimeByRtcTime() throws RemoteException;

    void restoreSystemSettings() throws RemoteException;

    /* Device information */
    String getCurrentModeName() throws RemoteException;

    String getCurrentBuildTime() throws RemoteException;

    String getCurrentPanelResolution() throws RemoteException;

    String getEmmcSize() throws RemoteException;

    String getSystemVersionCode() throws RemoteException;

    String getEthernetMacAddr() throws RemoteException;

    String getTouchPanelVersion() throws RemoteException;

    /* Update */
    boolean setOTAServerAddress(String address) throws RemoteException;

    void registerUpgradeListener(IUpgradeStatusListener listener) throws RemoteException;

    void startLocalUpgrade(String path) throws RemoteException;

    /* Ethernet */
    boolean getEthernetEnable() throws RemoteException;

    void setEthernetEnable(boolean enable) throws RemoteException;

    /** "dhcp", "manual", "pppoe" or "none". */
    String getEthernetMode() throws RemoteException;

    /** [ip, mask, gateway, dns1, dns2] */
    List<String> getEthernetInfo() throws RemoteException;

    /** 1 when the cable is in. */
    int getEthernetPlugState() throws RemoteException;

    void setEthernetDHCP() throws RemoteException;

    void setEthernetStatic(String ip, String mask, String gateway, String dns1, String dns2) throws RemoteException;

    void setDialUp(String userName, String password) throws RemoteException;

    String getDialUpUserName() throws RemoteException;

    String getDialUpUserPwd() throws RemoteException;

    /* Second Wi-Fi AP */
    boolean isWifi2Support() throws RemoteException;

    /** WifiManager's AP states, 13 enabled. */
    int getWifiAp2State() throws RemoteException;

    /**
     * @param allowedKeyManagement 0 open, 4 WPA2-PSK
     * @param channel              9 (2.4 GHz) or 149 (5 GHz)
     */
    void enableWifiAp2(String ssid, String password, int allowedKeyManagement, int channel) throws RemoteException;

    void disableWifiAp2() throws RemoteException;

    String getWifiAp2SSID() throws RemoteException;

    String getWifiAp2Password() throws RemoteException;

    int getWifiAp2AllowedKeyManagement() throws RemoteException;

    int getWifiAp2apChannle() throws RemoteException;

    /**
     * Without an onTransact override, calls from another process get only Binder's default
     * handling, unlike a generated AIDL stub, which dispatches them to these methods.
     */
    abstract class Stub extends Binder implements IMiddleWareAidlInterface {
        private static final String DESCRIPTOR = "xbh.platform.middleware.IMiddleWareAidlInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here, unlike generated AIDL code, which wraps
         * it in a proxy.
         */
        public static IMiddleWareAidlInterface asInterface(IBinder obj) {
            return obj == null ? null : (IMiddleWareAidlInterface) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
