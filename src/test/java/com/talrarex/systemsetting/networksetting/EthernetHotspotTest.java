/*
 * Drives the network page of MainActivity through its wired Ethernet, network info and second-AP
 * hotspot actions. It checks both the values the page writes into the application's middleware
 * object and the switch and row states on screen. Preconditions go into that object's public
 * fields and into the shadowed ConnectivityManager and WifiManager before launch(). Taps go
 * through click(), which first lets the double-tap guard run out, and dialogs are read back
 * through ShadowDialog. Timed idles of the main looper let delayed view updates land before the
 * checks. Two tests clear SettingsApplication.iMiddleWareAidlInterface to take the paths used when
 * no middleware is bound.
 */
package com.talrarex.systemsetting.networksetting;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrarex.systemsetting.AppHost;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.model.AdvancedModel;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.TestSettingsApplication;
import com.talrarex.systemsetting.common.receiver.EthernetReceiver;
import com.talrarex.systemsetting.common.utils.WifiApMgr;
import com.talrarex.systemsetting.common.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xbh.platform.middleware.MiddleWareServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Network page, wired Ethernet and hotspot jobs, driven through the page as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class EthernetHotspotTest {

    private Application app;
    /**
     * The middleware object of this test's application; tests set its public fields before launch
     * and read back what the page wrote into them.
     */
    private MiddleWareServiceStub mw;
    private WifiManager wifi;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        mw = TestSettingsApplication.middleware();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Every test starts with Wi-Fi off; tests that need it on turn it on themselves.
        wifi.setWifiEnabled(false);
        AppHost.setUserCode(null);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the page; the NTP sync the advanced page starts on its creation is stopped first. */
    private void launch() {
        controller = AppHost.launch(0);
        activity = controller.get();
        AdvancedModel.getInstance().stopSyncNtpService();
    }

    private static void idle(long ms) {
        // Advances the main looper's fake clock by ms and runs the tasks that fall due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap, after the page's double-tap guard has run out. */
    private void click(int id) {
        idle(600);
        // performClick returns true only when a click listener ran, so a tap that reached no
        // handler fails here.
        assertTrue(activity.findViewById(id).performClick());
        AppHost.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The network ConnectivityManager reports active and connected; -1: none. */
    private void setActiveNetwork(int type) {
        // Sets the active network to a connected one of the given ConnectivityManager type; -1
        // leaves no active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails here when the newest dialog isn't showing.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static EditText field(Dialog dialog, int row) {
        // Each dialog row is an included item with its own edit text and error text, so the row id
        // picks the field.
        return dialog.findViewById(row).findViewById(R.id.dialog_item_i_edt);
    }

    private static View error(Dialog dialog, int row) {
        return dialog.findViewById(row).findViewById(R.id.dialog_item_i_error_tv);
    }

    private static void press(Dialog dialog, int id) {
        // A disabled button fails the test here instead of being clicked, so a refused form is
        // caught at the press.
        assertTrue(dialog.findViewById(id).isEnabled());
        dialog.findViewById(id).performClick();
        AppHost.idle();
    }

    private String connected() {
        return app.getString(R.string.dialog_connected);
    }

    private String disconnected() {
        return app.getString(R.string.dialog_disconnect);
    }

    private void assertMode(int selectedRow) {
        int[] markers = {R.id.wired_child_select_1, R.id.wired_child_select_2, R.id.wired_child_select_3};
        for (int i = 0; i < 3; i++) {
            // Exactly the given row is selected (the tests use 1 for DHCP, 2 for manual, 3 for
            // PPPoE); the message names any row that differs.
            assertEquals("row " + (i + 1), i + 1 == selectedRow, activity.findViewById(markers[i]).isSelected());
        }
    }

    @Test
    public void wiredSwitchTurnsEthernetOnAfterWifiAndOff() throws Exception {
        // Ethernet is off and Wi-Fi on before launch, so turning wired on must also turn Wi-Fi
        // off.
        mw.ethernetEnable = false;
        wifi.setWifiEnabled(true);
        launch();
        View wiredSwitch = activity.findViewById(R.id.wired_switch);
        assertFalse(wiredSwitch.isSelected());
        assertTrue(activity.findViewById(R.id.wifi_switch).isSelected());

        click(R.id.wired_root);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(activity.findViewById(R.id.wifi_switch).isSelected());
        assertTrue(mw.ethernetEnable);
        assertTrue(wiredSwitch.isSelected());
        // The child rows appear after a delay that one second covers, with the DHCP row as the
        // selected mode.
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.childs_select_wired_root).getVisibility());
        assertMode(1);

        click(R.id.wired_root);
        assertFalse(mw.ethernetEnable);
        assertFalse(wiredSwitch.isSelected());
        idle(1000);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.childs_select_wired_root).getVisibility());
    }

    @Test
    public void dhcpRowSwitchesEthernetToDhcp() throws Exception {
        // A manual mode in the middleware shows as row 2 once the page has had half a second.
        mw.ethernetMode = "manual";
        setActiveNetwork(ConnectivityManager.TYPE_ETHERNET);
        launch();
        idle(500);
        assertMode(2);

        // Choosing row 1 writes dhcp to the middleware; the connected text moves to row 1 and row
        // 2's state text is emptied.
        click(R.id.wired_child_root_1);
        assertEquals("dhcp", mw.ethernetMode);
        idle(500);
        assertMode(1);
        assertEquals(connected(), text(R.id.child_tv_state_1));
        assertEquals("", text(R.id.child_tv_state_2));
    }

    @Test
    public void manualRowSetsStaticAddress() throws Exception {
        setActiveNetwork(ConnectivityManager.TYPE_ETHERNET);
        launch();
        click(R.id.wired_child_root_2);
        Dialog dialog = dialog();
        // The dialog starts from the middleware's current address.
        assertEquals("192.168.1.100", field(dialog, R.id.item_1).getText().toString());
        field(dialog, R.id.item_1).setText("10.0.0.20");
        field(dialog, R.id.item_2).setText("10.0.0.1");
        field(dialog, R.id.item_3).setText("255.255.0.0");
        // An empty first DNS field is allowed; it is saved as 8.8.8.8.
        field(dialog, R.id.item_4).setText("");
        field(dialog, R.id.item_42).setText("1.1.1.1");
        press(dialog, R.id.ok_btn);

        assertFalse(dialog.isShowing());
        assertEquals("manual", mw.ethernetMode);
        // ethernetInfo is ordered address, mask, gateway, DNS1, DNS2, unlike the dialog, which
        // puts the gateway (item_2) before the mask (item_3).
        assertEquals(Arrays.asList("10.0.0.20", "255.255.0.0", "10.0.0.1", "8.8.8.8", "1.1.1.1"), mw.ethernetInfo);
        idle(500);
        assertMode(2);
        assertEquals(connected(), text(R.id.child_tv_state_2));
    }

    @Test
    public void staticAddressDialogRefusesInvalidAddresses() throws Exception {
        launch();
        click(R.id.wired_child_root_2);
        Dialog dialog = dialog();
        View ok = dialog.findViewById(R.id.ok_btn);
        // Each case is a row, a bad text and the expected error string. Only the address row uses
        // the ip-address error; the other four (a short address, a mask whose ones are not
        // contiguous, a trailing dot and a leading zero) use the format error.
        Object[][] cases = {
                {R.id.item_1, "192.168.1.256", R.string.dialog_error_ipaddress_str},
                {R.id.item_2, "192.168.1", R.string.dialog_error_geshi_str},
                {R.id.item_3, "255.0.255.0", R.string.dialog_error_geshi_str},
                {R.id.item_4, "8.8.8.", R.string.dialog_error_geshi_str},
                {R.id.item_42, "08.8.8.8", R.string.dialog_error_geshi_str},
        };
        for (Object[] c : cases) {
            int row = (Integer) c[0];
            String good = field(dialog, row).getText().toString();
            field(dialog, row).setText((String) c[1]);
            // A bad value shows the error and disables OK; putting the good text back hides the
            // error and enables OK again.
            assertEquals(View.VISIBLE, error(dialog, row).getVisibility());
            assertEquals(app.getString((Integer) c[2]), ((TextView) error(dialog, row)).getText().toString());
            assertFalse(ok.isEnabled());
            field(dialog, row).setText(good);
            assertEquals(View.INVISIBLE, error(dialog, row).getVisibility());
            assertTrue(ok.isEnabled());
        }
        // Cancel leaves the mode at its default, dhcp.
        press(dialog, R.id.no_btn);
        assertEquals("dhcp", mw.ethernetMode);
    }

    @Test
    public void pppoeDialsUpAndRemembersCredentials() throws Exception {
        launch();
        click(R.id.wired_child_root_3);
        Dialog dialog = dialog();
        // With no saved user name the fields start empty and OK is disabled.
        assertEquals("", field(dialog, R.id.item_5).getText().toString());
        assertFalse(dialog.findViewById(R.id.ok_btn).isEnabled());
        field(dialog, R.id.item_5).setText("user1");
        field(dialog, R.id.item_6).setText("secret");
        // item_root_7 toggles the remember box; with it selected, the credentials come back when
        // the dialog reopens.
        dialog.findViewById(R.id.item_root_7).performClick();
        press(dialog, R.id.ok_btn);
        assertEquals("pppoe", mw.ethernetMode);
        assertEquals("user1", mw.dialUpUserName);
        assertEquals("secret", mw.dialUpUserPwd);
        idle(500);
        assertMode(3);

        // On reopening, the saved name and password are filled in and the box is still selected,
        // so OK is enabled at once.
        click(R.id.wired_child_root_3);
        dialog = dialog();
        assertEquals("user1", field(dialog, R.id.item_5).getText().toString());
        assertEquals("secret", field(dialog, R.id.item_6).getText().toString());
        assertTrue(dialog.findViewById(R.id.box_iv).isSelected());
        assertTrue(dialog.findViewById(R.id.ok_btn).isEnabled());
        press(dialog, R.id.no_btn);
    }

    @Test
    public void vendorEthernetEventsShowLiveState() throws Exception {
        // No active network before launch, so row 1 starts disconnected.
        setActiveNetwork(-1);
        launch();
        idle(500);
        assertEquals(disconnected(), text(R.id.child_tv_state_1));

        setActiveNetwork(ConnectivityManager.TYPE_ETHERNET);
        // After the vendor DHCP event the page reads the active network again, now Ethernet, and
        // shows row 1 connected.
        app.sendBroadcast(new Intent(EthernetReceiver.EVENT_DHCP_CONNECT_SUCCESSED));
        idle(500);
        assertEquals(connected(), text(R.id.child_tv_state_1));

        // Plug state 0 plus a link-down event shows row 1 disconnected, with DHCP still the
        // selected mode.
        mw.ethernetPlugState = 0;
        app.sendBroadcast(new Intent(EthernetReceiver.EVENT_PHY_LINK_DOWN));
        idle(500);
        assertEquals(disconnected(), text(R.id.child_tv_state_1));
        assertMode(1);
    }

    @Test
    public void networkInfoShowsEthernetThenWifi() throws Exception {
        setActiveNetwork(ConnectivityManager.TYPE_ETHERNET);
        launch();
        click(R.id.child_select_info_item);
        Dialog dialog = dialog();
        // The texts follow infoTexts' order: Ethernet state, Wi-Fi state, address, mask, gateway,
        // DNS1, DNS2. With Ethernet active they come from the middleware.
        assertEquals(Arrays.asList(connected(), disconnected(), "192.168.1.100", "255.255.255.0",
                "192.168.1.1", "192.168.1.1", "8.8.8.8"), infoTexts(dialog));
        press(dialog, R.id.ok_btn);
        assertFalse(dialog.isShowing());

        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x3201A8C0;
        dhcp.netmask = 0x00FFFFFF;
        dhcp.gateway = 0x0101A8C0;
        dhcp.dns1 = 0x08080808;
        dhcp.dns2 = 0x01010101;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // With Wi-Fi active, the two states swap and the addresses come from WifiManager's
        // DhcpInfo.
        click(R.id.child_select_info_item);
        dialog = dialog();
        assertEquals(Arrays.asList(disconnected(), connected(), "192.168.1.50", "255.255.255.0",
                "192.168.1.1", "8.8.8.8", "1.1.1.1"), infoTexts(dialog));
        press(dialog, R.id.ok_btn);
    }

    private static List<String> infoTexts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.state_tv1, R.id.tv_WifiState, R.id.tv_IPAddress, R.id.tv_SubnetMask,
                R.id.tv_GateWay, R.id.tv_DNS1, R.id.tv_DNS2}) {
            texts.add(((TextView) dialog.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void hotspotSwitchStartsAndStopsSecondAp() throws Exception {
        launch();
        View wlanSwitch = activity.findViewById(R.id.wlan_switch);
        assertFalse(wlanSwitch.isSelected());

        click(R.id.wlan_root);
        // The tap starts the second AP: the middleware gets state 13, the SSID and channel 149,
        // and the switch is selected and stays enabled.
        assertEquals(13, mw.wifiAp2State);
        assertEquals("Board-AP", mw.wifiAp2SSID);
        assertEquals(149, mw.wifiAp2Channel);
        assertTrue(wlanSwitch.isSelected());
        assertTrue(wlanSwitch.isEnabled());
        // By 1.5 s the switch is clickable and the hotspot settings row is shown.
        idle(1500);
        assertTrue(wlanSwitch.isClickable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wlan_child_root).getVisibility());

        click(R.id.wlan_root);
        // A second tap stops the AP, leaving state 11 and the switch unselected.
        assertEquals(11, mw.wifiAp2State);
        assertFalse(wlanSwitch.isSelected());
    }

    @Test
    public void hotspotSettingsAreSaved() throws Exception {
        // State 13 before launch makes the page show the AP as running, so its settings row can be
        // opened after 1.5 s.
        mw.wifiAp2State = 13;
        // With ro.support.ap24g set to true the dialog offers the band spinner, which opens at
        // position 1.
        mw.systemValues.put("ro.support.ap24g", "true");
        launch();
        idle(1500);
        click(R.id.wlan_child_root);
        Dialog dialog = dialog();
        assertEquals("Board-AP", field(dialog, R.id.item_1).getText().toString());
        assertEquals("12345678", field(dialog, R.id.item_3).getText().toString());
        Spinner band = dialog.findViewById(R.id.item_4).findViewById(R.id.dialog_item_ii_spinner);
        assertEquals(1, band.getSelectedItemPosition());

        field(dialog, R.id.item_1).setText("Room-12");
        field(dialog, R.id.item_3).setText("pass-word-9");
        // Picking position 0 and saving writes channel 9 along with the new name and password and
        // key management 4, and leaves the AP state at 13.
        band.setSelection(0);
        AppHost.idle();
        press(dialog, R.id.ok_btn);
        assertEquals("Room-12", mw.wifiAp2SSID);
        assertEquals("pass-word-9", mw.wifiAp2Password);
        assertEquals(4, mw.wifiAp2KeyMgmt);
        assertEquals(9, mw.wifiAp2Channel);
        assertEquals(13, mw.wifiAp2State);
        assertEquals(app.getString(R.string.newwork_ap_config_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotspotDialogRefusesBadNameAndPassword() throws Exception {
        mw.wifiAp2State = 13;
        // Set before launch so the dialog fills the password field from it.
        mw.wifiAp2Password = "12345678901234567890";
        launch();
        idle(1500);
        click(R.id.wlan_child_root);
        Dialog dialog = dialog();
        View ok = dialog.findViewById(R.id.ok_btn);
        EditText ssid = field(dialog, R.id.item_1);
        EditText password = field(dialog, R.id.item_3);
        // A stored password longer than the field's cap is cut to 16 characters.
        assertEquals("1234567890123456", password.getText().toString());

        ssid.setText("");
        assertFalse(ok.isEnabled());
        // Sixteen characters is the longest name accepted; a seventeenth typed at the end is
        // dropped and common_max_number is toasted.
        ssid.setText("ABCDEFGHIJKLMNOP");
        assertTrue(ok.isEnabled());
        ssid.setSelection(16);
        ssid.getText().append("Q");
        assertEquals("ABCDEFGHIJKLMNOP", ssid.getText().toString());
        assertEquals(app.getString(R.string.common_max_number), ShadowToast.getTextOfLatestToast());

        // Seven characters shows mima_error_dialog_str and disables OK; eight clears the error.
        password.setText("1234567");
        assertEquals(View.VISIBLE, error(dialog, R.id.item_3).getVisibility());
        assertEquals(app.getString(R.string.mima_error_dialog_str), ((TextView) error(dialog, R.id.item_3)).getText().toString());
        assertFalse(ok.isEnabled());
        password.setText("12345678");
        assertEquals(View.INVISIBLE, error(dialog, R.id.item_3).getVisibility());
        assertTrue(ok.isEnabled());
        // Cancel writes nothing, so the SSID keeps the value it had before the dialog.
        press(dialog, R.id.no_btn);
        assertEquals("Board-AP", mw.wifiAp2SSID);
    }

    @Test
    public void hotspotSwitchTurnsWifiOffBeforeMiddlewareIsBound() throws Exception {
        wifi.setWifiEnabled(true);
        launch();
        // Cleared after launch so the tap runs with no middleware bound; Wi-Fi is still turned off
        // and the switch selected.
        SettingsApplication.iMiddleWareAidlInterface = null;
        click(R.id.wlan_root);
        assertFalse(wifi.isWifiEnabled());
        assertTrue(activity.findViewById(R.id.wlan_switch).isSelected());
    }

    @Test
    @Config(shadows = ShadowSoftApWifiManager.class)
    public void platformHotspotStopsWithStopSoftAp() {
        // Without a second AP (here the middleware is not bound) the platform's soft AP is used.
        SettingsApplication.iMiddleWareAidlInterface = null;
        // apOn is static, so the value the app reads and the one stopSoftAp clears are the same
        // field; it is set here because it outlives earlier tests.
        ShadowSoftApWifiManager.apOn = true;
        WifiApMgr.closeWifiAp(app);
        assertFalse(ShadowSoftApWifiManager.apOn);
    }

    /** The platform's soft AP, which Robolectric's WifiManager shadow leaves out. */
    @Implements(WifiManager.class)
    public static class ShadowSoftApWifiManager extends ShadowWifiManager {
        /**
         * Static so the test can set it before the shadow instance exists and read it afterwards.
         */
        static boolean apOn;

        @Implementation
        protected boolean isWifiApEnabled() {
            return apOn;
        }

        @Implementation
        protected boolean stopSoftAp() {
            apOn = false;
            return true;
        }
    }

    @Test
    public void connectivityChangeRefreshesPageAndNtpSync() throws Exception {
        setActiveNetwork(-1);
        launch();
        idle(500);
        assertEquals(disconnected(), text(R.id.child_tv_state_1));

        setActiveNetwork(ConnectivityManager.TYPE_ETHERNET);
        // CONNECTIVITY_ACTION makes the page read the active network again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(500);
        assertEquals(connected(), text(R.id.child_tv_state_1));
        // A refresh with a network up starts the NTP sync thread held in
        // AdvancedModel.mSyncNtpThread.
        Thread sync = AdvancedModel.mSyncNtpThread;
        assertTrue(sync.isAlive());

        setActiveNetwork(-1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(500);
        assertEquals(disconnected(), text(R.id.child_tv_state_1));
        // The sync thread ends after its current pass over the servers; it is told to stop here.
        assertNull(AdvancedModel.mSyncNtpThread);
        assertFalse(AdvancedModel.bTimeSync);
    }
}
