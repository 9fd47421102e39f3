/*
 * Drives the advanced settings page in Robolectric with the base class's helpers (launch, expand,
 * click, reachable, dialog, press, text, find). Each test opens a section, acts on its rows or
 * dialogs, then checks the effect in the app's content-provider store, in fields of the shared
 * middleware stub, or in platform services and properties. Many tests close the activity and
 * launch it again through reopen, to prove the page rebuilds its state from those stores rather
 * than from memory. setUp fetches the stub once per test, and tearDown clears the ota.source
 * property so that a folder set by one test never leaks into another.
 */
package com.talrarex.systemsetting.advancedsetting;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrarex.systemsetting.AppHost;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.TestSettingsApplication;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Collections;

import xbh.platform.middleware.MiddleWareServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Advanced page, part 2: navigation bar, home apps, OTA server, backlight, volume, boot source, power saving, standby, drawing. */
public class AdvancedPart2Test extends AdvancedPageBase {

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards; only the OTA test writes a
     * properties file into it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The page writes its results into this object, so tests read its fields directly:
     * otaServerAddress, autoBacklight, backlight, autoChangeSource, systemValues.
     */
    private MiddleWareServiceStub mw;

    @Before
    public void setUp() {
        // Fetched before every test, so each test sees the same stub instance that the launched
        // page uses.
        mw = TestSettingsApplication.middleware();
    }

    @After
    public void tearDown() {
        // Only the OTA test sets this property, but clearing it after every test costs nothing and
        // keeps the next launch on its default source.
        System.clearProperty("ota.source");
    }

    @Test
    public void launcherNaviAppsHideAndShow() {
        launch();
        expand(R.id.ll_launcher);
        int[] options = {R.id.ll_laucher_option1, R.id.ll_laucher_option2, R.id.ll_laucher_option3,
                R.id.ll_laucher_option4, R.id.ll_laucher_option5, R.id.ll_laucher_option6};
        // Each click toggles one app's hidden state; the row must first be brought into view or
        // the click would not land.
        for (int option : options) {
            assertTrue(reachable(option));
            click(option);
        }
        // Six options map to indexes 3, 4, 6, 7, 8 and 9, each stored with a trailing underscore.
        assertEquals("3_4_6_7_8_9_", ContentProviderImpl.getNaviHideAppsIndex(app));
        // A second click on options 2 and 5 unhides them, which drops 4 and 8: "3_4_6_7_8_9_"
        // becomes "3_6_7_9_".
        click(R.id.ll_laucher_option2);
        click(R.id.ll_laucher_option5);
        assertEquals("3_6_7_9_", ContentProviderImpl.getNaviHideAppsIndex(app));

        // Relaunches the page so that the icon states below can only come from the stored index
        // string.
        reopen();
        int[] icons = {R.id.ivLauncherIcon1, R.id.ivLauncherIcon2, R.id.ivLauncherIcon3,
                R.id.ivLauncherIcon5, R.id.ivLauncherIcon6, R.id.ivIvNaviIcon6};
        // Selected means hidden; the two false entries are the icons for options 2 and 5, which
        // were shown again above.
        boolean[] hidden = {true, false, true, true, false, true};
        for (int i = 0; i < icons.length; i++) {
            assertEquals("icon " + (i + 1), hidden[i], page.findViewById(icons[i]).isSelected());
        }
    }

    @Test
    public void homeScreenSlotPicksAnAppNotYetPlaced() {
        // The first three packages are the defaults the page stores on an empty store; the last
        // three exist only so that the picker has something else to offer.
        String[][] apps = {{"com.talrarex.whiteboard", "WB"}, {"com.android.browser", "BR"},
                {"com.ecloud.eshare.server", "ES"}, {"com.android.gallery3d", "Gallery"},
                {"com.android.music", "Music"}, {"com.android.calculator2", "Calculator"}};
        for (String[] a : apps) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = a[0];
            info.activityInfo.name = a[0] + ".Main";
            info.activityInfo.nonLocalizedLabel = a[1];
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = a[0];
            // Registers each app under the MAIN/LAUNCHER intent, so the page's query for
            // launchable apps returns all six.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
        launch();
        // An empty store starts with the default apps, and the slots name them.
        assertEquals("com.talrarex.whiteboard_com.android.browser_com.ecloud.eshare.server_",
                ContentProviderImpl.getHomeScreenApps(app));
        // The slot label comes from a string resource for a known default, not from the app's own
        // "BR" label.
        assertEquals(app.getString(R.string.advanced_browser), text(R.id.tvHomeScreenApp2));
        expand(R.id.ll_home_screen);
        assertTrue(reachable(R.id.ll_home_screen_option3));
        click(R.id.ll_home_screen_option2);
        // The picker for slot 2 leaves out apps already placed in other slots, so the whiteboard
        // from slot 1 is absent.
        assertNull(find(dialog().getWindow().getDecorView(), app.getString(R.string.advanced_whiteboard)));
        press(dialog(), "Music");
        press(dialog(), R.string.common_button_confirm);
        // Only the second name changes, and the order of the underscore-joined list is kept.
        assertEquals("com.talrarex.whiteboard_com.android.music_com.ecloud.eshare.server_",
                ContentProviderImpl.getHomeScreenApps(app));
        assertEquals("Music", text(R.id.tvHomeScreenApp2));

        // Slot 1's picker now excludes Music, held by slot 2, while the browser, freed from slot
        // 2, is offered again.
        click(R.id.ll_home_screen_option1);
        View grid = dialog().getWindow().getDecorView();
        assertNull(find(grid, "Music"));
        assertTrue(find(grid, app.getString(R.string.advanced_browser)).isShown());
    }

    /** Needs the ping command: automatic picks the server that answers it, among 127.0.0.1 only. */
    @Test
    public void otaServerChoiceIsSetStoredAndShownAgain() throws Exception {
        // The properties file lists two candidates separated by a comma; the second is not a URL,
        // so the automatic pick can only land on the first.
        File source = tmp.newFolder("ota");
        try (FileWriter out = new FileWriter(new File(source, "ota.properties"))) {
            out.write("servers=http://127.0.0.1/ota,not a server\n");
        }
        // The page reads its OTA source folder from this JVM property; tearDown removes it again.
        System.setProperty("ota.source", source.getPath());
        launch();
        expand(R.id.ll_ota_server);
        assertTrue(reachable(R.id.ll_ota_server_custom));
        // Automatic mode sends the chosen address to the middleware and stores get-mode 0.
        click(R.id.ll_ota_server_auto);
        assertEquals("http://127.0.0.1/ota", mw.otaServerAddress);
        assertEquals(0, ContentProviderImpl.getOTAServerGetMode(app));
        assertTrue(page.findViewById(R.id.ll_ota_server_auto).isSelected());

        // This row sends its fixed address and stores get-mode 3.
        click(R.id.ll_ota_server_germany);
        assertEquals("http://de.ota.example.com", mw.otaServerAddress);
        assertEquals(3, ContentProviderImpl.getOTAServerGetMode(app));

        click(R.id.ll_ota_server_custom);
        Dialog custom = dialog();
        ((EditText) custom.findViewById(R.id.etCustomServer)).setText("http://127.0.0.1:8080/ota");
        press(custom, R.string.common_button_save);
        assertEquals("http://127.0.0.1:8080/ota", mw.otaServerAddress);
        assertEquals("http://127.0.0.1:8080/ota", ContentProviderImpl.getOTAServerCustomAddress(app));
        // After a relaunch the custom row is the selected one, and the middleware address is
        // unchanged.
        reopen();
        assertTrue(page.findViewById(R.id.ll_ota_server_custom).isSelected());
        assertFalse(page.findViewById(R.id.ll_ota_server_germany).isSelected());
        // The automatic pick is not made again.
        assertEquals("http://127.0.0.1:8080/ota", mw.otaServerAddress);
    }

    @Test
    public void customOtaServerRefusals() {
        launch();
        expand(R.id.ll_ota_server);
        click(R.id.ll_ota_server_custom);
        Dialog custom = dialog();
        EditText field = custom.findViewById(R.id.etCustomServer);
        TextView warning = custom.findViewById(R.id.tvWarming);
        // new char[40] holds 40 NUL characters, which replace turns into 40 letters, so the string
        // is 7 + 40 + 4 = 51 characters long.
        String tooLong = "http://" + new String(new char[40]).replace('\0', 'a') + ".com";
        // Pairs of input and expected warning: empty, containing a space, malformed separator, too
        // long.
        Object[][] refused = {{"", R.string.empty_address}, {"http://a b.com", R.string.name_contain_spaces},
                {"http//:bad", R.string.server_address_error}, {tooLong, R.string.name_is_too_long}};
        for (Object[] r : refused) {
            field.setText((String) r[0]);
            press(custom, R.string.common_button_save);
            assertEquals(app.getString((Integer) r[1]), warning.getText().toString());
            // Every refusal keeps the dialog open and shows its own warning in the same TextView.
            assertTrue(custom.isShowing());
        }
        // Nothing was stored or sent: the address stays empty and the get-mode keeps its default
        // of 0.
        assertEquals("", ContentProviderImpl.getOTAServerCustomAddress(app));
        assertEquals(0, ContentProviderImpl.getOTAServerGetMode(app));
        assertEquals("", mw.otaServerAddress);
    }

    @Test
    public void backlightAutoFollowsMiddlewareManualSetsIt() throws Exception {
        // The default backlight of 50 is what manual mode sends later, which tells it apart from
        // the polled value of 30.
        mw.systemValues.put("ro.default.backlight", "50");
        launch();
        expand(R.id.ll_bright_and_volume);
        // The brightness rows sit inside the brightness-and-volume section, so both levels must be
        // expanded.
        expand(R.id.ll_bright);
        assertTrue(reachable(R.id.ll_bright_manual));
        click(R.id.ll_bright_auto);
        assertTrue(mw.autoBacklight);
        assertEquals("true", ContentProviderImpl.getAutoLightEnableFromContentProvider(app));
        SeekBar auto = page.findViewById(R.id.sb_bright_auto);
        // In auto mode the slider only shows the middleware's value; the user cannot move it.
        assertFalse(auto.isEnabled());
        // The page polls the middleware every second.
        mw.backlight = 30;
        // Waits up to 30 × 100 ms = 3 s of real time and idles the main looper each round so the
        // poll's posted update runs; it stops as soon as the progress reads 30.
        for (int i = 0; i < 30 && auto.getProgress() != 30; i++) {
            Thread.sleep(100);
            AppHost.idle();
        }
        assertEquals(30, auto.getProgress());

        click(R.id.ll_bright_manual);
        assertFalse(mw.autoBacklight);
        // Manual mode resets the backlight to the default from ro.default.backlight, 50, not to
        // the last polled 30.
        assertEquals(50, mw.backlight);
        SeekBar manual = page.findViewById(R.id.sb_bright_manual);
        assertEquals(View.GONE, auto.getVisibility());
        assertTrue(reachable(R.id.sb_bright_manual));
        // One right-key press raises the slider, and the page passes the new progress to the
        // middleware unchanged.
        key(manual, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(manual.getProgress() > 50);
        assertEquals(manual.getProgress(), mw.backlight);
        assertEquals(app.getString(R.string.advanced_manual), text(R.id.tv_describe_bright));
    }

    @Test
    public void volumeSliderSetsMusicVolumeAndFollowsIt() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // With a maximum of 100 the slider and the music stream share one scale, so volume 20
        // shows as progress 20.
        shadowOf(audio).setStreamMaxVolume(100);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
        launch();
        expand(R.id.ll_bright_and_volume);
        assertTrue(reachable(R.id.sb_volume));
        SeekBar volume = page.findViewById(R.id.sb_volume);
        assertEquals(20, volume.getProgress());
        key(volume, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(volume.getProgress() > 20);
        assertEquals(volume.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Set elsewhere: the platform tells of it by broadcast.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 40, 0);
        // Sends the platform's volume-changed action by name; the page's receiver rereads the
        // stream volume when it arrives.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        // Broadcasts are delivered on the main looper, so it must run before the slider can show
        // 40.
        AppHost.idle();
        assertEquals(40, volume.getProgress());
    }

    @Test
    public void bootSourceFixedOrAutomatic() {
        launch();
        expand(R.id.ll_change_source);
        assertTrue(reachable(R.id.ll_change_source_auto));
        click(R.id.ll_default_source);
        press(dialog(), R.string.inputsource_hdmi2);
        // After the HDMI2 entry is confirmed the store holds 11, and choosing a fixed source turns
        // automatic switching off in the middleware.
        press(dialog(), R.string.common_button_confirm);
        assertEquals(11, ContentProviderImpl.getCurBootSourceFromContentProvider(app));
        assertFalse(mw.autoChangeSource);
        assertTrue(page.findViewById(R.id.iv_default_source).isSelected());

        // Choosing automatic switching sets the middleware flag; after a relaunch only its icon is
        // selected.
        click(R.id.ll_change_source_auto);
        assertTrue(mw.autoChangeSource);
        reopen();
        assertTrue(page.findViewById(R.id.iv_change_source_auto).isSelected());
        assertFalse(page.findViewById(R.id.iv_default_source).isSelected());
    }

    @Test
    public void haikangBootSourceDialog() throws Exception {
        // The user code is set before launch, so the page builds the variant boot-source row; its
        // dialog also lists the Android source.
        AppHost.setUserCode("HAIKANG");
        launch();
        assertTrue(reachable(R.id.ll_default_source_haikang));
        click(R.id.ll_default_source_haikang);
        assertNotNull(find(dialog().getWindow().getDecorView(), app.getString(R.string.inputsource_android)));
        press(dialog(), R.string.inputsource_hdmi2);
        press(dialog(), R.string.common_button_confirm);
        assertEquals(11, ContentProviderImpl.getCurBootSourceFromContentProvider(app));
        // The description shows the chosen source right away and again after a relaunch, read back
        // from the store.
        assertEquals(app.getString(R.string.inputsource_hdmi2), text(R.id.tv_default_source_describe_haikang));
        reopen();
        assertEquals(app.getString(R.string.inputsource_hdmi2), text(R.id.tv_default_source_describe_haikang));
    }

    @Test
    public void powerSavingModeOnOff() {
        launch();
        expand(R.id.ll_power_saving_mode);
        assertTrue(reachable(R.id.ll_power_saving_mode_disable));
        click(R.id.ll_power_saving_mode_disable);
        // Power saving writes "false" or "true" to persist.str.standby.enable in the middleware's
        // system values.
        assertEquals("false", mw.getSystemValue("persist.str.standby.enable", null));
        assertEquals(app.getString(R.string.advanced_power_saving_mode_disable), text(R.id.tv_describe_power_saving_mode));
        assertTrue(page.findViewById(R.id.iv_power_saving_mode_disable).isSelected());
        // The header works as a toggle: the first tap collapses the options and the second opens
        // them again.
        expand(R.id.ll_power_saving_mode);
        assertFalse(reachable(R.id.ll_power_saving_mode_enable));
        expand(R.id.ll_power_saving_mode);
        assertTrue(reachable(R.id.ll_power_saving_mode_enable));
        click(R.id.ll_power_saving_mode_enable);
        assertEquals("true", mw.getSystemValue("persist.str.standby.enable", null));
        assertTrue(page.findViewById(R.id.iv_power_saving_mode_enable).isSelected());
    }

    @Test
    public void standbyOnOffAndTimeStoredAndShownAgain() {
        launch();
        // On a first launch the 90-minute row is selected and visible without any expanding.
        assertTrue(reachable(R.id.llSystemStandby90Min));
        assertTrue(page.findViewById(R.id.ivSystemStandby90Min).isSelected());
        assertEquals("No signal for 90 min, then standby", text(R.id.tvSystemStandbyDesc));
        // Tapping the standby header flips the same persist.str.standby.enable key used by power
        // saving: off hides the time rows, and a second tap turns it on and shows them.
        expand(R.id.llSystemStandby);
        assertEquals("false", mw.getSystemValue("persist.str.standby.enable", null));
        assertFalse(reachable(R.id.llSystemStandby30Min));
        expand(R.id.llSystemStandby);
        assertEquals("true", mw.getSystemValue("persist.str.standby.enable", null));
        assertTrue(reachable(R.id.llSystemStandby45Min));

        click(R.id.llSystemStandby45Min);
        // The standby time is kept in minutes in the persist.standby.timeout system property.
        assertEquals(45, SystemProperties.getInt("persist.standby.timeout", 0));
        assertTrue(page.findViewById(R.id.ivSystemStandby45Min).isSelected());
        assertEquals("No signal for 45 min, then standby", text(R.id.tvSystemStandbyDesc));

        click(R.id.llSystemStandbyCustomize);
        // The dialog's minutes field opens holding the current time, 45.
        EditText minutes = dialog().findViewById(R.id.etMachineName);
        assertEquals("45", minutes.getText().toString());
        minutes.getText().clear();
        minutes.getText().append("120");
        press(dialog(), R.string.common_button_save);
        // The value is checked after a relaunch, so it must come from the property rather than
        // from the open page.
        reopen();
        assertEquals(120, SystemProperties.getInt("persist.standby.timeout", 0));
        // 120 is not a preset, so the customize row becomes the selected one and the 45-minute row
        // loses its selection.
        assertTrue(page.findViewById(R.id.ivSystemStandbyCustomize).isSelected());
        assertFalse(page.findViewById(R.id.ivSystemStandby45Min).isSelected());
        assertEquals("No signal for 120 min, then standby", text(R.id.tvSystemStandbyDesc));
    }

    @Test
    public void customStandbyTimeRefusesEmptyAndFifthDigit() {
        launch();
        click(R.id.llSystemStandbyCustomize);
        Dialog dialog = dialog();
        EditText minutes = dialog.findViewById(R.id.etMachineName);
        minutes.getText().clear();
        // Saving an empty field is refused: the dialog stays open with the empty-time warning.
        press(dialog, R.string.common_button_save);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.common_empty_time), ((TextView) dialog.findViewById(R.id.tvWarming)).getText().toString());
        // Typed one digit at a time, the fifth digit is dropped, so the field never holds more
        // than four.
        for (char c : "12345".toCharArray()) {
            minutes.getText().append(c);
        }
        assertEquals("1234", minutes.getText().toString());
        press(dialog, R.string.common_button_save);
        assertFalse(dialog.isShowing());
        // The four-digit 1234 is accepted, the dialog closes and the value reaches the property.
        assertEquals(1234, SystemProperties.getInt("persist.standby.timeout", 0));
    }

    @Test
    public void drawingModeSingleOrMultiUnlessWhiteboardRuns() {
        // Makes the whiteboard package the base and top activity of the only running task, which
        // is what the page checks before opening the drawing section.
        ActivityManager.RunningTaskInfo whiteboard = new ActivityManager.RunningTaskInfo();
        whiteboard.baseActivity = new ComponentName("com.talrarex.whiteboard", "com.talrarex.whiteboard.Main");
        whiteboard.topActivity = whiteboard.baseActivity;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(whiteboard));
        launch();
        expand(R.id.ll_write_mode);
        // While the whiteboard runs, the page shows a toast and keeps the section closed.
        assertEquals(app.getString(R.string.write_mode_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(reachable(R.id.ll_single_touch));

        // Without the task the same tap opens the section.
        shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        expand(R.id.ll_write_mode);
        assertTrue(reachable(R.id.ll_single_touch));
        // Tapping a mode row picks it, writing "false" or "true" to persist.sys.multipoint and
        // updating the description and icon.
        expand(R.id.ll_single_touch);
        assertEquals("false", SystemProperties.get("persist.sys.multipoint"));
        assertEquals(app.getString(R.string.single_draw_mode), text(R.id.tv_write_mode));
        expand(R.id.ll_multi_touch);
        assertEquals("true", SystemProperties.get("persist.sys.multipoint"));
        assertTrue(page.findViewById(R.id.iv_multiple_img).isSelected());
    }

    private void reopen() {
        // Runs the full teardown of the current activity before launching a new one, so nothing
        // carries over in memory.
        controller.pause().stop().destroy();
        launch();
    }

    /** A key of the remote on the focused slider. */
    private static void key(View view, int keyCode) {
        // The slider reacts to the key only when it has focus; down and up are sent as a pair,
        // then the main looper advances 100 ms so changes the page posts can run.
        view.requestFocus();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
