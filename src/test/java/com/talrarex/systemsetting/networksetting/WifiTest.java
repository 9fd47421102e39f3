/*
 * Tests the Wi-Fi part of the network settings page by launching MainActivity on page 0 through
 * AppHost, seeding the shadow WifiManager with scan results, saved configurations and connection
 * info, then tapping views and checking both WifiManager state and the list rows. Each test keeps
 * the same order: seed the shadows, launch, wait for the expected rows, act on a row or dialog,
 * then assert. Pending work is drained with the helpers: AppHost.idle for queued main-thread work,
 * idleFor to advance the main looper clock, and await to poll a condition while background scans
 * finish. setUp and tearDown reset the shared preference and user code and destroy the activity,
 * so each test starts on a fresh page.
 */
package com.talrarex.systemsetting.networksetting;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.InetAddresses;
import android.net.IpConfiguration;
import android.net.LinkAddress;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.net.StaticIpConfiguration;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrarex.systemsetting.AppHost;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.TestSettingsApplication;
import com.talrarex.systemsetting.common.bean.WifiBean;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.view.activity.MainActivity;
import com.talrarex.systemsetting.common.view.weight.customdialog.WifiModifyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wi-Fi jobs of the Network page (page 0), driven through the page with Robolectric's Wi-Fi shadows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class WifiTest {
    /**
     * Capabilities string of a WPA2 personal network; rows built from it are secured, so tapping
     * them opens the password dialog.
     */
    private static final String PSK = "[WPA2-PSK-CCMP][ESS]";
    /**
     * Only the ESS flag and no security flags, so rows built from it are open and connect with one
     * tap.
     */
    private static final String OPEN = "[ESS]";

    private Application app;
    private WifiManager wm;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy; it stays null if a
     * test fails before launch().
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Automatic time off, so the advanced page (created with this one) starts no NTP sync.
        SPUtil.put(app, "isAutoTime", false);
        // Clears the user code held by AppHost so no value from an earlier test carries over.
        AppHost.setUserCode(null);
    }

    @After
    public void tearDown() {
        // Guards against a test that failed before launch(), where there is no activity to
        // destroy.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    // Job 7
    @Test
    public void wifiSwitchTurnsWifiOnAndOff() throws Exception {
        // Wi-Fi starts off, so the first tap must turn it on.
        wm.setWifiEnabled(false);
        launch();
        CompoundButton wifiSwitch = view(R.id.wifi_switch);
        // The tap goes to the row's root view, not the switch itself; the row toggles the switch.
        view(R.id.wifi_root).performClick();
        AppHost.idle();
        assertTrue(wm.isWifiEnabled());
        assertTrue(wifiSwitch.isChecked());
        // Turning Wi-Fi on also turns ethernet off in the test middleware.
        assertFalse(TestSettingsApplication.middleware().getEthernetEnable());
        // Locked until the platform reports Wi-Fi enabled.
        assertFalse(wifiSwitch.isEnabled());
        // Simulates the platform finishing the ENABLING to ENABLED change, which the page's
        // receiver waits for before it unlocks the switch.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED)
                .putExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_ENABLING));
        // Advances the main looper 1600 ms so any delayed work posted after the broadcast has run.
        idleFor(1600);
        assertTrue(wifiSwitch.isEnabled() && wifiSwitch.isClickable());
        assertEquals(View.VISIBLE, view(R.id.wifi_childs_root).getVisibility());

        view(R.id.wifi_root).performClick();
        idleFor(1000);
        assertFalse(wm.isWifiEnabled());
        assertFalse(wifiSwitch.isChecked());
        // With Wi-Fi off the adapter is emptied, not just hidden.
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void wifiSwitchTurnsWifiOnBeforeMiddlewareIsBound() throws Exception {
        wm.setWifiEnabled(false);
        launch();
        // Nulling the static binder simulates a middleware service that is not bound; the toggle
        // must still reach WifiManager.
        SettingsApplication.iMiddleWareAidlInterface = null;
        view(R.id.wifi_root).performClick();
        AppHost.idle();
        assertTrue(wm.isWifiEnabled());
        assertTrue(((CompoundButton) view(R.id.wifi_switch)).isChecked());
    }

    // Job 8
    @Test
    public void listIsSortedWithoutHiddenOrDuplicateNamesAndRescans() throws Exception {
        // A network that reports no capabilities is listed as secured.
        scans(scan("Home", PSK, -50), scan("", OPEN, -20), scan("Cafe", OPEN, -40),
                scan("Home", PSK, -80), scan("Office", PSK, -60), scan("Guest", null, -70));
        connectedTo("Cafe");
        launch();
        // Worked order: Cafe is connected, so it comes first; then by signal Home -50, Office -60,
        // Guest -70. The empty-name scan at -20 is dropped though strongest, and the second Home
        // at -80 is dropped as a duplicate name.
        awaitRows("Cafe", "Home", "Office", "Guest");
        // Without this the scan started by the page's own enable event could replace the results
        // set below.
        settle();

        scans(scan("Lab", OPEN, -45));
        idleFor(600);
        // The replaced results reach the list only through the rescan this tap starts.
        view(R.id.wifi_scan_root).performClick();
        awaitRows("Lab");

        scans();
        idleFor(600);
        view(R.id.wifi_scan_root).performClick();
        await(() -> view(R.id.no_wifi_use_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(R.id.no_wifi_use_layout).getVisibility());
        // With no results the list is made INVISIBLE, not GONE, while the empty-state layout
        // shows.
        assertEquals(View.INVISIBLE, list().getVisibility());
    }

    // Job 9
    @Test
    public void openNetworkConnectsWithOneTap() throws Exception {
        scans(scan("Office", PSK, -40), scan("Cafe", OPEN, -60));
        launch();
        awaitRows("Office", "Cafe");
        // Row 1 is Cafe because Office at -40 is stronger; as an open network it gets no dialog.
        rowView(1, R.id.item_root).performClick();
        AppHost.idle();
        assertNull(ShadowDialog.getLatestDialog());
        // WifiManager reports SSIDs in double quotes.
        assertEquals("\"Cafe\"", wm.getConnectionInfo().getSSID());
        // The platform reports the new connection.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifiConnected()));
        // Once connected, Cafe moves to the top although its signal is weaker than Office.
        awaitRows("Cafe", "Office");
        assertEquals(app.getString(R.string.connected_str), row(0, R.id.tv_wifi_state).trim());
    }

    // Job 10
    @Test
    public void securedNetworkConnectsWithPasswordAndAdvancedSettings() throws Exception {
        scans(scan("Office", PSK, -40));
        launch();
        awaitRows("Office");
        rowView(0, R.id.item_root).performClick();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View connect = dialog.findViewById(R.id.ok_btn);
        EditText password = edit(dialog, R.id.password_view, R.id.dialog_item_i_edt);
        // Seven characters keep connect disabled and eight enable it, the WPA passphrase minimum
        // length.
        password.setText("1234567");
        assertFalse(connect.isEnabled());
        password.setText("12345678");
        assertTrue(connect.isEnabled());

        // Opens the advanced section so the IP and proxy rows can be used.
        dialog.findViewById(R.id.item_root_7).performClick();
        // Spinner position 1 makes the static IP fields required, so connect turns off until they
        // are filled.
        select(dialog, R.id.netip_view, 1);
        assertFalse(connect.isEnabled());
        edit(dialog, R.id.ipaddress_view, R.id.dialog_item_iii_edt).setText("192.168.1.50");
        edit(dialog, R.id.gateway_view, R.id.dialog_item_iii_edt).setText("192.168.1.1");
        // The network prefix is given as a length, 24, not as a dotted mask.
        edit(dialog, R.id.netstart_view, R.id.dialog_item_iii_edt).setText("24");
        edit(dialog, R.id.dns1_view, R.id.dialog_item_iii_edt).setText("8.8.8.8");
        // Three octets is not a valid address: the row shows its error text and connect stays
        // disabled.
        edit(dialog, R.id.dns2_view, R.id.dialog_item_iii_edt).setText("8.8.4");
        assertFalse(connect.isEnabled());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dns2_view)
                .findViewById(R.id.dialog_item_iii_error_tv).getVisibility());
        edit(dialog, R.id.dns2_view, R.id.dialog_item_iii_edt).setText("8.8.4.4");
        assertTrue(connect.isEnabled());
        // Proxy position 1 requires a host and port before connect is enabled again.
        select(dialog, R.id.agent_view, 1);
        assertFalse(connect.isEnabled());
        edit(dialog, R.id.servername_view, R.id.dialog_item_iii_edt).setText("proxy.lan");
        edit(dialog, R.id.serverport_view, R.id.dialog_item_iii_edt).setText("3128");
        // Bypass list entry; it is optional, since connect is enabled once host and port are set.
        edit(dialog, R.id.passagent_view, R.id.dialog_item_iii_edt).setText("lan");
        assertTrue(connect.isEnabled());

        connect.performClick();
        AppHost.idle();
        assertFalse(dialog.isShowing());
        assertEquals("\"Office\"", wm.getConnectionInfo().getSSID());
    }

    // Job 11
    @Test
    public void savedNetworkReconnectsWithOneTap() throws Exception {
        // The id is kept to prove the reconnect uses the saved configuration rather than adding a
        // new one.
        int homeId = wm.addNetwork(config("Home"));
        scans(scan("Cafe", OPEN, -40), scan("Home", PSK, -60));
        connectedTo("Cafe");
        launch();
        awaitRows("Cafe", "Home");
        // startsWith because the state text can carry more after the saved label.
        assertTrue(row(1, R.id.tv_wifi_state).startsWith(app.getString(R.string.state_has_saved)));
        rowView(1, R.id.item_root).performClick();
        AppHost.idle();
        assertEquals("\"Home\"", wm.getConnectionInfo().getSSID());
        assertEquals(homeId, wm.getConnectionInfo().getNetworkId());
    }

    // Job 12
    @Test
    public void addNetworkByNameAndSecurity() throws Exception {
        scans(scan("Cafe", OPEN, -40));
        launch();
        awaitRows("Cafe");
        view(R.id.wifi_add_root).performClick();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View connect = dialog.findViewById(R.id.ok_btn);
        // The add dialog opens with an empty name, so connect is disabled.
        assertFalse(connect.isEnabled());
        edit(dialog, R.id.ssid_view, R.id.dialog_item_i_edt).setText("Lab");
        assertTrue(connect.isEnabled());
        // Security position 1 shows the password row, item_root_6, and makes a password required.
        select(dialog, R.id.security_view, 1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.item_root_6).getVisibility());
        assertFalse(connect.isEnabled());
        edit(dialog, R.id.password_view, R.id.dialog_item_i_edt).setText("labpass1");
        assertTrue(connect.isEnabled());
        connect.performClick();
        AppHost.idle();
        assertEquals("\"Lab\"", wm.getConnectionInfo().getSSID());
    }

    // Job 13
    @Test
    public void detailsModifyReplacesAndForgetRemovesSavedNetwork() throws Exception {
        WifiConfiguration home = config("Home");
        // Saved with a static address and proxy so the modify dialog has values to prefill.
        home.setIpConfiguration(new IpConfiguration(IpConfiguration.IpAssignment.STATIC,
                IpConfiguration.ProxySettings.STATIC, new StaticIpConfiguration.Builder()
                .setIpAddress(new LinkAddress("10.0.0.5/8")).setGateway(ip("10.0.0.1"))
                .setDnsServers(Arrays.asList(ip("10.0.0.1"), ip("10.0.0.2"))).build(),
                ProxyInfo.buildDirectProxy("proxy.lan", 3128, Arrays.asList("lan"))));
        wm.addNetwork(home);
        scans(scan("Cafe", OPEN, -40), scan("Home", PSK, -60));
        connectedTo("Cafe");
        launch();
        awaitRows("Cafe", "Home");

        // The info icon opens the details dialog, where btn3 is modify and btn2 is forget.
        rowView(1, R.id.wifi_info_iv).performClick();
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn3).performClick();
        AppHost.idle();
        Dialog modify = ShadowDialog.getLatestDialog();
        View save = modify.findViewById(R.id.ok_btn);
        // The saved static address and proxy are filled in; only the password has to be typed again.
        assertEquals("10.0.0.5", edit(modify, R.id.ipaddress_view, R.id.dialog_item_iii_edt).getText().toString());
        assertFalse(save.isEnabled());
        edit(modify, R.id.password_view, R.id.dialog_item_i_edt).setText("newpass12");
        assertTrue(save.isEnabled());
        save.performClick();
        AppHost.idle();
        List<WifiConfiguration> saved = wm.getConfiguredNetworks();
        // One entry proves modify replaced Home rather than saving a second copy.
        assertEquals(1, saved.size());
        assertEquals("\"Home\"", saved.get(0).SSID);
        // The key is stored quoted, like the SSID.
        assertEquals("\"newpass12\"", saved.get(0).preSharedKey);
        assertEquals("10.0.0.5/8",
                saved.get(0).getIpConfiguration().getStaticIpConfiguration().getIpAddress().toString());
        assertEquals("proxy.lan:3128", saved.get(0).getHttpProxy().getHost() + ":" + saved.get(0).getHttpProxy().getPort());
        assertEquals("\"Home\"", wm.getConnectionInfo().getSSID());

        Thread.sleep(650); // the list drops taps within 600 ms (wall clock) of the last one
        rowView(1, R.id.wifi_info_iv).performClick();
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        AppHost.idle();
        assertTrue(wm.getConfiguredNetworks().isEmpty());
        awaitRows("Cafe");
    }

    @Test
    public void modifyOpensForConnectingNetworkAndSavesOneDnsAndProxyWithoutBypass() throws Exception {
        WifiConfiguration home = config("Home");
        home.setIpConfiguration(new IpConfiguration(IpConfiguration.IpAssignment.STATIC,
                IpConfiguration.ProxySettings.STATIC, new StaticIpConfiguration.Builder()
                .setIpAddress(new LinkAddress("10.0.0.5/8")).setGateway(ip("10.0.0.1"))
                .setDnsServers(Arrays.asList(ip("10.0.0.1"))).build(),
                ProxyInfo.buildDirectProxy("proxy.lan", 3128)));
        wm.addNetwork(home);
        scans(scan("Home", PSK, -40), scan("Cafe", OPEN, -60));
        // Joined at the Wi-Fi level, not yet the active network: the row shows it connecting.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(wm).setConnectionInfo(info);
        launch();
        awaitRows("Home", "Cafe");

        rowView(0, R.id.wifi_info_iv).performClick();
        AppHost.idle();
        Dialog details = ShadowDialog.getLatestDialog();
        // Modify is offered even while the network is only connecting.
        assertEquals(app.getString(R.string.dialog_btn_modify), ((TextView) details.findViewById(R.id.btn3)).getText().toString());
        details.findViewById(R.id.btn3).performClick();
        AppHost.idle();
        // Opening modify leaves the saved configuration in place until save.
        assertEquals(1, wm.getConfiguredNetworks().size());
        Dialog modify = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_modify_net_str),
                ((TextView) modify.findViewById(R.id.dialog_title)).getText().toString());
        View save = modify.findViewById(R.id.ok_btn);
        // With one saved DNS server the second DNS field stays empty.
        assertEquals("", edit(modify, R.id.dns2_view, R.id.dialog_item_iii_edt).getText().toString());
        edit(modify, R.id.password_view, R.id.dialog_item_i_edt).setText("newpass12");
        assertTrue(save.isEnabled());
        save.performClick();
        AppHost.idle();
        WifiConfiguration saved = wm.getConfiguredNetworks().get(0);
        // Saving keeps exactly the one DNS server, with no empty second entry added.
        assertEquals(Arrays.asList(ip("10.0.0.1")),
                saved.getIpConfiguration().getStaticIpConfiguration().getDnsServers());
        assertEquals("proxy.lan:3128", saved.getHttpProxy().getHost() + ":" + saved.getHttpProxy().getPort());
    }

    @Test
    public void modifyOfOpenNetworkNeedsNoPassword() throws Exception {
        launch();
        // The page offers modify for secured networks only, so the dialog is opened here directly.
        WifiConfiguration cafe = new WifiConfiguration();
        cafe.SSID = "\"Cafe\"";
        // KeyMgmt.NONE marks the configuration as open.
        cafe.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        WifiBean bean = new WifiBean(scan("Cafe", OPEN, -40));
        bean.setWifiConfiguration(cafe);
        new WifiModifyDialog(activity, bean).show();
        AppHost.idle();
        Dialog modify = ShadowDialog.getLatestDialog();
        modify.findViewById(R.id.item_root_7).performClick();
        select(modify, R.id.agent_view, 1);
        edit(modify, R.id.servername_view, R.id.dialog_item_iii_edt).setText("proxy.lan");
        edit(modify, R.id.serverport_view, R.id.dialog_item_iii_edt).setText("3128");
        edit(modify, R.id.passagent_view, R.id.dialog_item_iii_edt).setText("lan");
        // Save is enabled although no password was typed, since an open network needs none.
        assertTrue(modify.findViewById(R.id.ok_btn).isEnabled());
    }

    // Job 14
    @Test
    public void wrongPasswordShowsToastForgetsThatNetworkAndRescans() throws Exception {
        wm.addNetwork(config("Home"));
        scans(scan("Home", PSK, -40), scan("Office", PSK, -50));
        connectedTo("Home");
        launch();
        awaitRows("Home", "Office");
        settle();
        // Row 1 is Office, which is not saved, so the password dialog opens.
        rowView(1, R.id.item_root).performClick();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        edit(dialog, R.id.password_view, R.id.dialog_item_i_edt).setText("wrongpass");
        dialog.findViewById(R.id.ok_btn).performClick();
        AppHost.idle();
        // The platform saves the network it was asked to join, then fails to authenticate.
        wm.addNetwork(config("Office"));
        scans(scan("Home", PSK, -40), scan("Office", PSK, -50), scan("Lab", OPEN, -60));
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.DISCONNECTED)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        AppHost.idle();
        assertEquals(app.getString(R.string.newwork_password_incorrect), ShadowToast.getTextOfLatestToast());
        List<WifiConfiguration> saved = wm.getConfiguredNetworks();
        // Only Office, the network that failed, is removed; Home stays saved.
        assertEquals(1, saved.size());
        assertEquals("\"Home\"", saved.get(0).SSID);
        // Lab appears only in the updated results, so its row proves a new scan ran.
        awaitRows("Office", "Home", "Lab");
    }

    // Job 15
    @Test
    public void joinsStrongestSavedNetworkWhenCurrentIsNotListed() throws Exception {
        wm.addNetwork(config("Home"));
        wm.addNetwork(config("Office"));
        // Cafe is strongest at -30 but not saved; of the saved ones Office at -50 beats Home at
        // -70, and with no current connection the page joins Office.
        scans(scan("Cafe", OPEN, -30), scan("Home", PSK, -70), scan("Office", PSK, -50));
        launch();
        await(() -> "\"Office\"".equals(wm.getConnectionInfo().getSSID()));
        assertEquals("\"Office\"", wm.getConnectionInfo().getSSID());
    }

    // ---------------------------------------------------------------------------------------

    private void launch() {
        // Page index 0 is the network page.
        controller = AppHost.launch(0);
        activity = controller.get();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Unchecked cast: a wrong type parameter fails only where the caller uses the result.
        return (T) activity.findViewById(id);
    }

    private RecyclerView list() {
        return view(R.id.rv_wifi_list);
    }

    private View rowView(int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so callers use this
        // after the rows are awaited.
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String row(int position, int id) {
        return ((TextView) rowView(position, id)).getText().toString();
    }

    private static EditText edit(Dialog dialog, int row, int id) {
        return (EditText) dialog.findViewById(row).findViewById(id);
    }

    private static void select(Dialog dialog, int row, int position) {
        ((Spinner) dialog.findViewById(row).findViewById(R.id.dialog_item_ii_spinner)).setSelection(position);
        // Lets the spinner's selection listener and any work it posts run before the test
        // continues.
        AppHost.idle();
    }

    private static ScanResult scan(String ssid, String capabilities, int level) {
        // The BSSID is derived from the level so results differ, e.g. -40 gives
        // "02:00:00:00:00:90"; two scans with the same level share one. 2437 MHz is 2.4 GHz
        // channel 6.
        return ShadowScanResult.newInstance(ssid, "02:00:00:00:00:" + (50 - level), capabilities, level, 2437);
    }

    private void scans(ScanResult... results) {
        // Copied into a new ArrayList so the list handed to the shadow can be changed.
        shadowOf(wm).setScanResults(new ArrayList<>(Arrays.asList(results)));
    }

    /** A saved WPA network, as the platform's settings store it. */
    private static WifiConfiguration config(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        // SSID and key are quoted, as WifiConfiguration stores string values.
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"password\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        return config;
    }

    private static InetAddress ip(String address) {
        return InetAddresses.parseNumericAddress(address);
    }

    private void connectedTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wm).setConnectionInfo(info);
        // Also sets the active network, so the page shows the network as connected rather than
        // connecting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifiConnected());
    }

    private static NetworkInfo wifiConnected() {
        // A connected Wi-Fi network, type TYPE_WIFI, subtype 0, available.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
    }

    private void awaitRows(String... names) throws Exception {
        List<String> expected = Arrays.asList(names);
        await(() -> rows().equals(expected));
        // Asserted again after await because await returns quietly on timeout; this makes the
        // failure show the actual rows.
        assertEquals(expected, rows());
    }

    /** The names the list shows, in order. */
    private List<String> rows() {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            // Rows not yet bound are recorded as null, so the comparison fails until every row is
            // laid out.
            shown.add(list().findViewHolderForAdapterPosition(i) == null ? null : row(i, R.id.tv_wifi_name));
        }
        return shown;
    }

    /** Lets the scan that follows the page's own Wi-Fi-enabled event end: only later scans change the list. */
    private void settle() throws Exception {
        idleFor(2000);
        // The scan icon's animation is cleared when the scan ends.
        await(() -> view(R.id.wifi_scan_image).getAnimation() == null);
    }

    /** The scans run on RxJava threads: waits for them, running the main looper meanwhile. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds of 10 ms sleep plus 100 ms of looper time, about 3 s of wall clock
        // and 30 s of looper time; a timeout is left to the caller's assertion.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(10);
            idleFor(100);
        }
    }

    private static void idleFor(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
