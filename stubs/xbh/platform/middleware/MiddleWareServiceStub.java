// Stands in for the board's middleware service (package xbh.platform.middleware, action
// xbh.platform.middleware.MiddleWareService), which these machines lack. The test setup registers
// it as the binder of that bind. It keeps in memory what the app sets and answers what it reads;
// the power calls are only recorded, in public fields a test can read.
package xbh.platform.middleware;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipInputStream;

public class MiddleWareServiceStub extends IMiddleWareAidlInterface.Stub {

    private static final String TAG = "MiddleWareServiceStub";
    /**
     * The board broadcasts each state change of its second AP; WifiReceiver listens for it.
     */
    private static final String ACTION_AP2_STATE_CHANGED = "android.net.wifi.WIFI_AP2_STATE_CHANGED";
    private static final int AP_STATE_DISABLED = 11;
    private static final int AP_STATE_ENABLED = 13;
    /**
     * Upgrade messages as UpdateModel handles them.
     */
    private static final int MSG_VERIFY_SUCCESS = 0;
    private static final int MSG_VERIFY_FAIL = 1;
    private static final int MSG_VERIFY_PROGRESS = 2;
    /**
     * What the DHCP server of the stand-in's network hands out: ip, mask, gateway, dns1, dns2.
     */
    private static final List<String> DHCP_LEASE = Arrays.asList("192.168.1.100", "255.255.255.0",
            "192.168.1.1", "192.168.1.1", "8.8.8.8");

    private final Context mContext;
    private IUpgradeStatusListener mUpgradeListener;

    /**
     * Properties set through setSystemValue, setUserName and enableSTR; a key not set answers the
     * caller's default.
     */
    public final Map<String, String> systemValues = new ConcurrentHashMap<>();
    public final List<String> allSourceIds = new ArrayList<>(Arrays.asList("6", "10", "11", "13", "14", "15"));
    public final List<String> availSourceIds = new ArrayList<>(Arrays.asList("10", "14"));
    public volatile int curSourceId = 16;
    public volatile boolean autoChangeSource;
    public volatile int amSystem;
    public volatile boolean backlightEnable = true;
    public volatile boolean autoBacklight;
    public volatile int backlight = 65;
    public volatile boolean mute;
    public volatile String hdmiOut = "2";
    public volatile String otaServerAddress = "";
    /**
     * What the touch panel reports; "0x0000" until its firmware answers.
     */
    public volatile String touchPanelVersion = "0x0102";

    public volatile boolean ethernetEnable = true;
    public volatile String ethernetMode = "dhcp";
    public volatile List<String> ethernetInfo = DHCP_LEASE;
    public volatile int ethernetPlugState = 1;
    public volatile String dialUpUserName = "";
    public volatile String dialUpUserPwd = "";

    public volatile int wifiAp2State = AP_STATE_DISABLED;
    public volatile String wifiAp2SSID = "Board-AP";
    public volatile String wifiAp2Password = "12345678";
    public volatile int wifiAp2KeyMgmt = 4;
    public volatile int wifiAp2Channel = 149;

    public volatile int rebootCount;
    public volatile int powerOffCount;
    public volatile int gotoSleepCount;
    public volatile int restoreCount;
    /**
     * Seconds of the last powerOnLater call; -1 before any.
     */
    public volatile int powerOnLaterSeconds = -1;
    /**
     * System time the RTC was last set to; 0 before any.
     */
    public volatile long rtcTime;
    /**
     * Package of the last startLocalUpgrade and the thread verifying it (a test may join it).
     */
    public volatile String upgradePath;
    public volatile Thread upgradeThread;

    public MiddleWareServiceStub(Context context) {
        mContext = context;
    }

    @Override
    public String getSystemValue(String key, String def) {
        String value = systemValues.get(key);
        return value == null ? def : value;
    }

    @Override
    public void setSystemValue(String key, String value) {
        systemValues.put(key, value);
    }

    @Override
    public void setUserName(String name) {
        systemValues.put("persist.sys.username", name);
    }

    @Override
    public List<String> getAllSourceIdList() {
        return new ArrayList<>(allSourceIds);
    }

    @Override
    public List<String> getAvailSourceList() {
        return new ArrayList<>(availSourceIds);
    }

    @Override
    public int getCurSourceId() {
        return curSourceId;
    }

    @Override
    public void changeToSource(int sourceId) {
        curSourceId = sourceId;
    }

    @Override
    public void autoChangeInputSourceEnable(boolean enable) {
        autoChangeSource = enable;
    }

    @Override
    public void changeAmSystem(int system) {
        amSystem = system;
    }

    @Override
    public void enableBacklight(boolean enable) {
        backlightEnable = enable;
    }

    @Override
    public boolean isBacklightEnable() {
        return backlightEnable;
    }

    @Override
    public int getBacklight() {
        return backlight;
    }

    @Override
    public void setBacklight(int value) {
        backlight = value;
    }

    @Override
    public void setAutoBacklightEnable(boolean enable) {
        autoBacklight = enable;
    }

    @Override
    public void enableMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * The app sets the volume through AudioManager, so the middleware reads it back from there.
     */
    @Override
    public int getStreamVolume() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public String getHdmiOut() {
        return hdmiOut;
    }

    @Override
    public void setHdmiOut(String mode) {
        hdmiOut = mode;
    }

    @Override
    public void enableSTR(boolean enable) {
        systemValues.put("persist.str.standby.enable", String.valueOf(enable));
    }

    @Override
    public void gotoSleep() {
        gotoSleepCount++;
    }

    @Override
    public void powerOff() {
        powerOffCount++;
    }

    @Override
    public void reboot() {
        rebootCount++;
    }

    @Override
    public void powerOnLater(int seconds) {
        powerOnLaterSeconds = seconds;
    }

    @Override
    public void setRTCTimeBySystemTime() {
        rtcTime = System.currentTimeMillis();
    }

    /**
     * The stand-in's RTC is the machine's clock, so the system time already agrees with it.
     */
    @Override
    public void setSystemTimeByRtcTime() {
    }

    @Override
    public void restoreSystemSettings() {
        restoreCount++;
    }

    @Override
    public String getCurrentModeName() {
        return "TB86";
    }

    @Override
    public String getCurrentBuildTime() {
        return "2020-06-30 12:00:00";
    }

    @Override
    public String getCurrentPanelResolution() {
        return "1920x1080";
    }

    @Override
    public String getEmmcSize() {
        return "32GB";
    }

    @Override
    public String getSystemVersionCode() {
        return "1.0.0";
    }

    @Override
    public String getEthernetMacAddr() {
        return "00:1A:2B:3C:4D:5E";
    }

    @Override
    public String getTouchPanelVersion() {
        return touchPanelVersion;
    }

    @Override
    public boolean setOTAServerAddress(String address) {
        otaServerAddress = address;
        return true;
    }

    @Override
    public void registerUpgradeListener(IUpgradeStatusListener listener) {
        mUpgradeListener = listener;
    }

    @Override
    public void startLocalUpgrade(final String path) {
        upgradePath = path;
        upgradeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                verifyPackage(new File(path));
            }
        }, TAG);
        upgradeThread.start();
    }

    /**
     * Reads the package through as a zip, which checks every entry's CRC, reporting the share of
     * the file read. A file that can't be read or holds no zip entry fails.
     */
    private void verifyPackage(File file) {
        long length = Math.max(file.length(), 1);
        int reported = -1;
        int entries = 0;
        try (FileInputStream in = new FileInputStream(file);
             ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[64 * 1024];
            while (zip.getNextEntry() != null) {
                entries++;
                while (zip.read(buffer) != -1) {
                    int progress = (int) (in.getChannel().position() * 100 / length);
                    if (progress != reported) {
                        reported = progress;
                        notifyUpgrade(MSG_VERIFY_PROGRESS, progress);
                    }
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "verify " + file + ": " + e);
            entries = 0;
        }
        notifyUpgrade(entries > 0 ? MSG_VERIFY_SUCCESS : MSG_VERIFY_FAIL, 0);
    }

    private void notifyUpgrade(int messageId, int param1) {
        if (mUpgradeListener == null) {
            return;
        }
        try {
            mUpgradeListener.notifyMessage(messageId, param1, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getEthernetEnable() {
        return ethernetEnable;
    }

    @Override
    public void setEthernetEnable(boolean enable) {
        ethernetEnable = enable;
    }

    @Override
    public String getEthernetMode() {
        return ethernetMode;
    }

    @Override
    public List<String> getEthernetInfo() {
        return new ArrayList<>(ethernetInfo);
    }

    @Override
    public int getEthernetPlugState() {
        return ethernetPlugState;
    }

    @Override
    public void setEthernetDHCP() {
        ethernetMode = "dhcp";
        ethernetInfo = DHCP_LEASE;
    }

    @Override
    public void setEthernetStatic(String ip, String mask, String gateway, String dns1, String dns2) {
        ethernetMode = "manual";
        ethernetInfo = Arrays.asList(ip, mask, gateway, dns1, dns2);
    }

    @Override
    public void setDialUp(String userName, String password) {
        ethernetMode = "pppoe";
        dialUpUserName = userName;
        dialUpUserPwd = password;
    }

    @Override
    public String getDialUpUserName() {
        return dialUpUserName;
    }

    @Override
    public String getDialUpUserPwd() {
        return dialUpUserPwd;
    }

    @Override
    public boolean isWifi2Support() {
        return true;
    }

    @Override
    public int getWifiAp2State() {
        return wifiAp2State;
    }

    @Override
    public void enableWifiAp2(String ssid, String password, int allowedKeyManagement, int channel) {
        wifiAp2SSID = ssid;
        wifiAp2Password = password;
        wifiAp2KeyMgmt = allowedKeyManagement;
        wifiAp2Channel = channel;
        setWifiAp2State(AP_STATE_ENABLED);
    }

    @Override
    public void disableWifiAp2() {
        setWifiAp2State(AP_STATE_DISABLED);
    }

    private void setWifiAp2State(int state) {
        wifiAp2State = state;
        mContext.sendBroadcast(new Intent(ACTION_AP2_STATE_CHANGED).putExtra("wifi_state", state));
    }

    @Override
    public String getWifiAp2SSID() {
        return wifiAp2SSID;
    }

    @Override
    public String getWifiAp2Password() {
        return wifiAp2Password;
    }

    @Override
    public int getWifiAp2AllowedKeyManagement() {
        return wifiAp2KeyMgmt;
    }

    @Override
    public int getWifiAp2apChannle() {
        return wifiAp2Channel;
    }
}
