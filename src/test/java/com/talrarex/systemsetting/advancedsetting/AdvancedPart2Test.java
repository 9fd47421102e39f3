package com.talrarex.systemsetting.advancedsetting;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrarex.systemsetting.AppHost;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.TestSettingsApplication;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.utils.ClickUtil;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.view.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import xbh.platform.middleware.MiddleWareServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Advanced page (index 2), part 2: launcher, home apps, OTA server, backlight, volume, sources, power, standby, drawing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class AdvancedPart2Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private MiddleWareServiceStub mw;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        mw = TestSettingsApplication.middleware();
        MainActivity.currentPage = -1;
        EventBus.getDefault().removeAllStickyEvents();
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        // Automatic time would start the page's NTP sync, which reaches out to the network.
        SPUtil.put(app, "isAutoTime", false);
        AppHost.setUserCode("");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("ota.source");
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void launcherNaviAppsHideAndShow() {
        launch();
        click(R.id.ll_launcher);
        int[] options = {R.id.ll_laucher_option1, R.id.ll_laucher_option2, R.id.ll_laucher_option3,
                R.id.ll_laucher_option4, R.id.ll_laucher_option5, R.id.ll_laucher_option6};
        for (int option : options) {
            assertTrue(reachable(option));
            click(option);
        }
        assertEquals("3_4_6_7_8_9_", ContentProviderImpl.getNaviHideAppsIndex(app));
        click(R.id.ll_laucher_option2);
        click(R.id.ll_laucher_option5);
        assertEquals("3_6_7_9_", ContentProviderImpl.getNaviHideAppsIndex(app));

        reopen();
        int[] icons = {R.id.ivLauncherIcon1, R.id.ivLauncherIcon2, R.id.ivLauncherIcon3,
                R.id.ivLauncherIcon5, R.id.ivLauncherIcon6, R.id.ivIvNaviIcon6};
        boolean[] hidden = {true, false, true, true, false, true};
        for (int i = 0; i < icons.length; i++) {
            assertEquals("icon " + (i + 1), hidden[i], v(icons[i]).isSelected());
        }
    }

    @Test
    public void homeScreenSlotPicksAnAppNotYetPlaced() {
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
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
        launch();
        // An empty store starts with the default apps, and the slots name them.
        assertEquals("com.talrarex.whiteboard_com.android.browser_com.ecloud.eshare.server_",
                ContentProviderImpl.getHomeScreenApps(app));
        assertEquals(app.getString(R.string.advanced_browser), text(R.id.tvHomeScreenApp2));
        click(R.id.ll_home_screen);
        assertTrue(reachable(R.id.ll_home_screen_option2));
        click(R.id.ll_home_screen_option2);
        View grid = dialogRoot();
        assertNull(withText(grid, app.getString(R.string.advanced_whiteboard)));
        clickUp(withText(grid, "Music"), R.id.rlAppContainer);
        press(R.string.common_button_confirm);
        assertEquals("com.talrarex.whiteboard_com.android.music_com.ecloud.eshare.server_",
                ContentProviderImpl.getHomeScreenApps(app));
        assertEquals("Music", text(R.id.tvHomeScreenApp2));

        click(R.id.ll_home_screen_option1);
        grid = dialogRoot();
        assertNull(withText(grid, "Music"));
        assertTrue(withText(grid, app.getString(R.string.advanced_browser)).isShown());
    }

    @Test
    public void otaServerChoiceIsSetStoredAndShownAgain() throws Exception {
        File source = tmp.newFolder("ota");
        try (FileWriter out = new FileWriter(new File(source, "ota.properties"))) {
            out.write("servers=http://127.0.0.1/ota,not a server\n");
        }
        System.setProperty("ota.source", source.getPath());
        launch();
        click(R.id.ll_ota_server);
        assertTrue(reachable(R.id.ll_ota_server_custom));

        click(R.id.ll_ota_server_auto);
        assertEquals(0, ContentProviderImpl.getOTAServerGetMode(app));
        assertTrue(v(R.id.ll_ota_server_auto).isSelected());
        await(() -> "http://127.0.0.1/ota".equals(mw.otaServerAddress));

        click(R.id.ll_ota_server_germany);
        assertEquals("http://de.ota.example.com", mw.otaServerAddress);
        assertEquals(3, ContentProviderImpl.getOTAServerGetMode(app));

        click(R.id.ll_ota_server_custom);
        EditText field = dialogRoot().findViewById(R.id.etCustomServer);
        field.setText("http://localhost:8080/ota");
        press(R.string.common_button_save);
        assertEquals("http://localhost:8080/ota", mw.otaServerAddress);
        assertEquals("http://localhost:8080/ota", ContentProviderImpl.getOTAServerCustomAddress(app));
        assertTrue(v(R.id.ll_ota_server_custom).isSelected());

        reopen();
        assertTrue(v(R.id.ll_ota_server_custom).isSelected());
        assertFalse(v(R.id.ll_ota_server_germany).isSelected());
        click(R.id.ll_ota_server_china);
        reopen();
        assertTrue(v(R.id.ll_ota_server_china).isSelected());
        assertEquals("http://cn.ota.example.com", mw.otaServerAddress);
    }

    @Test
    public void customOtaServerRefusals() {
        launch();
        click(R.id.ll_ota_server);
        click(R.id.ll_ota_server_custom);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.etCustomServer);
        TextView warning = dialog.findViewById(R.id.tvWarming);
        String tooLong = "http://" + new String(new char[40]).replace('\0', 'a') + ".com";
        Object[][] refused = {{"", R.string.empty_address}, {"http://a b.com", R.string.name_contain_spaces},
                {"http//:bad", R.string.server_address_error}, {tooLong, R.string.name_is_too_long}};
        for (Object[] r : refused) {
            field.setText((String) r[0]);
            press(R.string.common_button_save);
            assertEquals(app.getString((Integer) r[1]), warning.getText().toString());
            assertTrue(dialog.isShowing());
        }
        assertEquals("", ContentProviderImpl.getOTAServerCustomAddress(app));
        assertEquals(0, ContentProviderImpl.getOTAServerGetMode(app));
        assertEquals("", mw.otaServerAddress);
    }

    @Test
    public void backlightAutoFollowsMiddlewareManualSetsIt() throws Exception {
        mw.systemValues.put("ro.default.backlight", "50");
        launch();
        click(R.id.ll_bright_and_volume);
        click(R.id.ll_bright);
        assertTrue(reachable(R.id.ll_bright_auto));
        click(R.id.ll_bright_auto);
        assertTrue(mw.autoBacklight);
        assertEquals("true", ContentProviderImpl.getAutoLightEnableFromContentProvider(app));
        SeekBar auto = v(R.id.sb_bright_auto);
        assertFalse(auto.isEnabled());
        mw.backlight = 30;
        await(() -> auto.getProgress() == 30);

        click(R.id.ll_bright_manual);
        assertFalse(mw.autoBacklight);
        assertEquals(50, mw.backlight);
        SeekBar manual = v(R.id.sb_bright_manual);
        assertEquals(View.GONE, auto.getVisibility());
        assertEquals(50, manual.getProgress());
        assertTrue(reachable(R.id.sb_bright_manual));
        key(manual, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(55, mw.backlight);
        assertEquals(app.getString(R.string.advanced_manual), text(R.id.tv_describe_bright));
    }

    @Test
    public void volumeSliderSetsMusicVolumeAndFollowsIt() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setStreamMaxVolume(100);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
        launch();
        click(R.id.ll_bright_and_volume);
        SeekBar volume = v(R.id.sb_volume);
        assertTrue(reachable(R.id.sb_volume));
        assertEquals(20, volume.getProgress());
        key(volume, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(25, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 40, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        settle();
        assertEquals(40, volume.getProgress());
    }

    @Test
    public void bootSourceFixedOrAutomatic() {
        launch();
        click(R.id.ll_change_source);
        assertTrue(reachable(R.id.ll_change_source_auto));
        click(R.id.ll_default_source);
        clickUp(withText(dialogRoot(), app.getString(R.string.inputsource_hdmi2)), R.id.rl_language_item);
        press(R.string.common_button_confirm);
        assertEquals(11, ContentProviderImpl.getCurBootSourceFromContentProvider(app));
        assertFalse(mw.autoChangeSource);
        assertTrue(v(R.id.iv_default_source).isSelected());

        click(R.id.ll_change_source_auto);
        assertTrue(mw.autoChangeSource);
        reopen();
        assertTrue(v(R.id.iv_change_source_auto).isSelected());
        assertFalse(v(R.id.iv_default_source).isSelected());
    }

    @Test
    public void haikangBootSourceDialog() throws Exception {
        AppHost.setUserCode("HAIKANG");
        launch();
        assertTrue(reachable(R.id.ll_default_source_haikang));
        click(R.id.ll_default_source_haikang);
        clickUp(withText(dialogRoot(), app.getString(R.string.inputsource_hdmi2)), R.id.rl_language_item);
        press(R.string.common_button_confirm);
        assertEquals(11, ContentProviderImpl.getCurBootSourceFromContentProvider(app));
        assertEquals(app.getString(R.string.inputsource_hdmi2), text(R.id.tv_default_source_describe_haikang));
    }

    @Test
    public void powerSavingModeOnOff() {
        launch();
        click(R.id.ll_power_saving_mode);
        assertTrue(reachable(R.id.ll_power_saving_mode_disable));
        click(R.id.ll_power_saving_mode_disable);
        assertEquals("false", mw.getSystemValue("persist.str.standby.enable", null));
        assertEquals(app.getString(R.string.advanced_power_saving_mode_disable), text(R.id.tv_describe_power_saving_mode));
        assertTrue(v(R.id.iv_power_saving_mode_disable).isSelected());
        click(R.id.ll_power_saving_mode_enable);
        assertEquals("true", mw.getSystemValue("persist.str.standby.enable", null));
        assertTrue(v(R.id.iv_power_saving_mode_enable).isSelected());
    }

    @Test
    public void standbyOnOffAndTimeStoredAndShownAgain() {
        launch();
        assertTrue(reachable(R.id.llSystemStandby90Min));
        click(R.id.llSystemStandby);
        assertEquals("false", mw.getSystemValue("persist.str.standby.enable", null));
        assertFalse(reachable(R.id.llSystemStandby30Min));
        click(R.id.llSystemStandby);
        assertEquals("true", mw.getSystemValue("persist.str.standby.enable", null));
        assertTrue(reachable(R.id.llSystemStandby45Min));

        click(R.id.llSystemStandby45Min);
        assertEquals(45, SystemProperties.getInt("persist.standby.timeout", 0));
        assertTrue(v(R.id.ivSystemStandby45Min).isSelected());
        assertEquals("No signal for 45 min, then standby", text(R.id.tvSystemStandbyDesc));

        click(R.id.llSystemStandbyCustomize);
        EditText minutes = dialogRoot().findViewById(R.id.etMachineName);
        assertEquals("45", minutes.getText().toString());
        minutes.getText().clear();
        minutes.getText().append("120");
        press(R.string.common_button_save);
        reopen();
        assertEquals(120, SystemProperties.getInt("persist.standby.timeout", 0));
        assertTrue(v(R.id.ivSystemStandbyCustomize).isSelected());
        assertFalse(v(R.id.ivSystemStandby45Min).isSelected());
        assertEquals("No signal for 120 min, then standby", text(R.id.tvSystemStandbyDesc));
    }

    @Test
    public void customStandbyTimeRefusesEmptyAndFifthDigit() {
        launch();
        click(R.id.llSystemStandbyCustomize);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText minutes = dialog.findViewById(R.id.etMachineName);
        minutes.getText().clear();
        press(R.string.common_button_save);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.common_empty_time), ((TextView) dialog.findViewById(R.id.tvWarming)).getText().toString());
        for (char c : "12345".toCharArray()) {
            minutes.getText().append(c);
        }
        assertEquals("1234", minutes.getText().toString());
        press(R.string.common_button_save);
        assertFalse(dialog.isShowing());
        assertEquals(1234, SystemProperties.getInt("persist.standby.timeout", 0));
    }

    @Test
    public void drawingModeSingleOrMultiUnlessWhiteboardRuns() {
        ActivityManager.RunningTaskInfo whiteboard = new ActivityManager.RunningTaskInfo();
        whiteboard.baseActivity = new ComponentName("com.talrarex.whiteboard", "com.talrarex.whiteboard.Main");
        whiteboard.topActivity = whiteboard.baseActivity;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(whiteboard));
        launch();
        click(R.id.ll_write_mode);
        assertEquals(app.getString(R.string.write_mode_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(reachable(R.id.ll_single_touch));

        shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        click(R.id.ll_write_mode);
        assertTrue(reachable(R.id.ll_single_touch));
        click(R.id.ll_single_touch);
        assertEquals("false", SystemProperties.get("persist.sys.multipoint"));
        assertEquals(app.getString(R.string.single_draw_mode), text(R.id.tv_write_mode));
        click(R.id.ll_multi_touch);
        assertEquals("true", SystemProperties.get("persist.sys.multipoint"));
        assertTrue(v(R.id.iv_multiple_img).isSelected());
    }

    private void launch() {
        controller = AppHost.launch(2);
        activity = controller.get();
    }

    private void reopen() {
        controller.pause().stop().destroy();
        launch();
    }

    private <T extends View> T v(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private void click(int id) {
        v(id).performClick();
        settle();
    }

    /** Runs the main looper past the page's 200 ms animations and click guard. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void key(View view, int keyCode) {
        view.requestFocus();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }

    /** The page's scroll view can bring all of the row into view: no section around it hides or clips it. */
    private boolean reachable(int id) {
        View row = v(id);
        ScrollView sv = v(R.id.svAdvanced);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        settle();
        Rect rect = new Rect();
        for (ViewParent p = row.getParent(); p != sv; p = p.getParent()) {
            ViewGroup group = (ViewGroup) p;
            rect.set(0, 0, row.getWidth(), row.getHeight());
            group.offsetDescendantRectToMyCoords(row, rect);
            if (group.getAlpha() < 1 || !new Rect(0, 0, group.getWidth(), group.getHeight()).contains(rect)) {
                return false;
            }
        }
        rect.set(0, 0, row.getWidth(), row.getHeight());
        sv.offsetDescendantRectToMyCoords(row, rect);
        return row.isShown() && row.getHeight() > 0 && rect.top >= sv.getScrollY() && rect.bottom <= sv.getScrollY() + sv.getHeight();
    }

    private static View dialogRoot() {
        settle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void press(int textId) {
        Button button = (Button) withText(dialogRoot(), RuntimeEnvironment.getApplication().getString(textId));
        button.performClick();
        settle();
    }

    private static void clickUp(View view, int id) {
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            settle();
        }
        assertTrue(done.getAsBoolean());
    }
}
