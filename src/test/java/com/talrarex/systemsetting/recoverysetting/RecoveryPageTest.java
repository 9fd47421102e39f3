/*
 * Drives MainActivity's recovery page under Robolectric by clicking a restore row and confirming
 * in the dialog, then advancing the main looper until the reboot message shows and the follow-up
 * action happens. Restore all must reset settings, preferences and properties and then append a
 * line to the reboot log, which rebootRequests reads. Factory reset must raise the middleware's
 * restoreCount instead. Each test gets a fresh activity in setUp that tearDown destroys, and the
 * dialog helpers always act on ShadowDialog's latest dialog.
 */
package com.talrarex.systemsetting.recoverysetting;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.talrarex.systemsetting.AppHost;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.TestSettingsApplication;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.RecoveryProgressDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.RecoveryRebootDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.RecoveryStartDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.UpdateProgressDialog;
import com.talrarex.systemsetting.common.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recovery page (index 4): restore all settings, factory reset. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class RecoveryPageTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /** Where stubs/bin/reboot records each request (set by the build for the test JVM). */
    private File rebootLog;

    @Before
    public void setUp() throws Exception {
        // The restore runs `reboot`: it must reach the stand-in, first on PATH, never this machine's.
        String path = System.getenv("PATH");
        // Splitting on File.pathSeparator and testing only entry 0 requires stubs/bin to come
        // first; the PATH itself is the failure message.
        assertTrue(path, path.split(File.pathSeparator)[0].endsWith("stubs" + File.separator + "bin"));
        // Read back by rebootRequests, which also copes with the file not existing yet.
        rebootLog = new File(System.getenv("REBOOT_STUB_LOG"));
        AppHost.setUserCode("");
        // Opens MainActivity already on page 4 and keeps the controller so tearDown can take the
        // activity down.
        controller = AppHost.launch(4);
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Null when setUp failed before launch, for example on the PATH check.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void restoreAllSettingsRestoresDefaultsClearsSettingsAndReboots() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each value set here differs from the one asserted after the restore, so a reset is
        // visible: AUTO_TIME goes from 0 to 1, the standby timeout from 45 to 90, and lock
        // password enable from "true" to "false".
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        SPUtil.put(app, "lockEnable", false);
        SPUtil.put(app, "settingsSecurity", "81DC9BDB52D04DC20036DBD8313ED055");
        SPUtil.put(app, "ppo_username", "user");
        SPUtil.put(app, "isSystemStandbyCustomize", true);
        SystemProperties.set("persist.standby.timeout", "45");
        ContentProviderImpl.setLockPasswdEnable(app, "true");
        // This is the baseline count, because the log can already hold lines from earlier
        // requests; only lines past this index belong to this test.
        final int requests = rebootRequests().size();

        activity.findViewById(R.id.recov_all_root).performClick();
        AppHost.idle();
        dialogButton(R.string.dialog_restore_continue).performClick();
        final String rebooting = activity.getString(R.string.restore_all_reboot);
        await(() -> shows(rebooting));
        // No reboot may be requested before the reboot message is on screen, and only after that
        // is the log awaited to grow.
        assertEquals(requests, rebootRequests().size());
        await(() -> rebootRequests().size() > requests);

        assertEquals(30, TestSettingsApplication.middleware().backlight);
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AUTO_TIME));
        assertEquals("false", ContentProviderImpl.getLockPasswordEnable(app));
        assertEquals(90, SystemProperties.getInt("persist.standby.timeout", 0));
        for (String key : new String[]{"lockEnable", "settingsSecurity", "ppo_username", "isSystemStandbyCustomize"}) {
            // Reads the preference file directly, so contains() tells a removed key apart from one
            // reset to a default value.
            assertFalse(key, app.getSharedPreferences(SPUtil.FILE_NAME, Context.MODE_PRIVATE).contains(key));
        }
        // The first line added after the baseline is the request made by this restore.
        assertEquals("reboot ", rebootRequests().get(requests));
    }

    @Test
    public void factoryResetAsksMiddlewareToRestore() throws Exception {
        activity.findViewById(R.id.recov_initial_root).performClick();
        AppHost.idle();
        dialogButton(R.string.dialog_restore_continue).performClick();
        final String rebooting = activity.getString(R.string.restore_initial_reboot);
        await(() -> shows(rebooting));
        // The order is the same as for restore all: the message comes first, then the middleware
        // restore, with the count going from 0 to exactly 1.
        assertEquals(0, TestSettingsApplication.middleware().restoreCount);
        await(() -> TestSettingsApplication.middleware().restoreCount == 1);
    }

    @Test
    public void themedDialogsShowAndAreNotShownBeforeShow() {
        int theme = android.R.style.Theme_Dialog;
        RecoveryProgressDialog progress = new RecoveryProgressDialog(activity, theme, null, 0);
        RecoveryRebootDialog reboot = new RecoveryRebootDialog(activity, theme, null, 0);
        assertFalse(progress.isShowing());
        assertFalse(reboot.isShowing());
        assertFalse(new UpdateProgressDialog(activity, theme, 0).isShowing());
        // RecoveryStartDialog takes its arguments in a different order from the other two. Each
        // show() makes that dialog ShadowDialog's latest, and that dialog is then checked.
        for (BaseDialog dialog : new BaseDialog[]{new RecoveryStartDialog(activity, null, theme, 0), progress, reboot}) {
            dialog.show();
            AppHost.idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    private List<String> rebootRequests() {
        try {
            // A missing log means no requests yet, which gives a baseline of 0. Read errors become
            // an AssertionError because the lambdas given to await cannot throw checked
            // exceptions.
            return rebootLog.exists() ? Files.readAllLines(rebootLog.toPath()) : Collections.<String>emptyList();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean shows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Both conditions must hold: the latest dialog is still showing, and some view in its
        // window shows the text.
        return dialog.isShowing() && !found.isEmpty();
    }

    private Button dialogButton(int textId) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains the searched text, ignoring case,
        // so plain TextViews with that text are skipped and the first Button is returned.
        for (View view : found) {
            if (view instanceof Button) {
                return (Button) view;
            }
        }
        throw new AssertionError("no button " + activity.getString(textId));
    }

    /** Runs the main looper (its clock 100 ms a step) until the condition holds, at most 5 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each step, so one that is already true costs no looper
        // time. If it turns true on step 20, about 200 ms of real time and 2 s of looper time have
        // passed. Otherwise the loop stops after 500 steps (5 s real, 50 s looper) and the final
        // assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
