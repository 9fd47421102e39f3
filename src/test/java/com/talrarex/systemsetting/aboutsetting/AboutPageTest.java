/*
 * Checks the About page, opened at page index 5, in the SMART layout unless a test switches
 * variant. The page is checked against the middleware stub from TestSettingsApplication and
 * against Robolectric shadows of memory, storage, dialogs and web views. open launches the
 * activity and keeps the AboutFragment's view in page. clickPage and click then press rows by id
 * and dialog buttons by their shown text. The tests read back row texts, the middleware's system
 * values and WebView loads. tearDown destroys the activity and resets RxJavaHooks, so a scheduler
 * hook set by one test does not carry into the next.
 */
package com.talrarex.systemsetting.aboutsetting;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talrarex.systemsetting.AppHost;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.aboutsetting.view.AboutFragment;
import com.talrarex.systemsetting.common.TestSettingsApplication;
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
import org.robolectric.shadows.ShadowStatFs;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import xbh.platform.middleware.MiddleWareServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The About page (index 5): device information, touch version, rename, licence, agreement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class AboutPageTest {

    private Application app;
    private MiddleWareServiceStub middleware;
    private ActivityController<MainActivity> controller;
    private View page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        middleware = TestSettingsApplication.middleware();
        // The SMART layout holds the tv_describe_machine_name_smart and ll_machine_name_smart
        // views that several tests look up.
        AppHost.setUserCode("SMART");
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before calling open, so there is nothing to
        // destroy.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RxJavaHooks.reset();
    }

    private void open() {
        controller = AppHost.launch(5);
        // The manager can hold fragments of other pages; only the AboutFragment's view is kept,
        // and if none is found page stays null and the later findViewById calls throw
        // NullPointerException.
        for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof AboutFragment) {
                page = f.getView();
            }
        }
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a row of the page; idling lets ButterKnife take the next click. */
    private void clickPage(int id) {
        page.findViewById(id).performClick();
        AppHost.idle();
    }

    /** Clicks the dialog's button that shows this text. */
    private static boolean click(View view, String text) {
        // Depth-first search in child order. The first exact text match is clicked and
        // performClick's result returned; a match without a click listener returns false, so the
        // search goes on to later siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void showsDeviceInformation() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 1900000000L;
        // The shadowed activity manager hands this MemoryInfo to the page when it asks for total
        // memory.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The data directory reports 4,000,000 total blocks, with 1,000,000 free and 1,000,000
        // available; the expected texts below multiply these counts by a 4096-byte block.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4000000, 1000000, 1000000);
        open();

        String machineName = app.getString(R.string.about_machine_name);
        assertEquals(machineName, text(page, R.id.tv_title));
        assertEquals(machineName, text(page, R.id.tv_describe_machine_name_smart));
        // Reported 1.9e9 bytes is a 2 GiB board.
        assertEquals(Formatter.formatFileSize(app, 2147483648L), text(page, R.id.tv_memory_size));
        // 2147483648 is 2^31 bytes. Every expected size goes through the same Formatter, so the
        // checks hold whatever unit strings the locale uses.
        assertEquals(app.getString(R.string.about_available_size) + Formatter.formatFileSize(app, 4096L * 1000000),
                text(page, R.id.tv_storage_free_size));
        assertEquals(app.getString(R.string.about_total_size) + Formatter.formatFileSize(app, 4096L * 4000000),
                text(page, R.id.tv_storage_total_size));
        assertEquals("Android 15", text(page, R.id.tv_android_version_code));
        assertEquals("1920x1080", text(page, R.id.tv_resolution_size));
        assertEquals("1.0.0", text(page, R.id.tv_system_version_code));
        assertEquals("00:1A:2B:3C:4D:5E", text(page, R.id.tv_mac_address));
    }

    @Test
    public void touchVersionIsPolledUntilTheMiddlewareReportsIt() {
        // Computation work waits on virtual time that only this test moves forward, while
        // new-thread work runs at once on the calling thread.
        TestScheduler scheduler = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        RxJavaHooks.setOnNewThreadScheduler(s -> Schedulers.immediate());
        middleware.touchPanelVersion = "0x0000";
        open();

        // triggerActions runs what is due at virtual time zero, the first read; idle then delivers
        // its result to the main thread.
        scheduler.triggerActions();
        AppHost.idle();
        assertEquals("0x0000", text(page, R.id.tv_touch_version_code));
        middleware.touchPanelVersion = "0x0102";
        // Two virtual seconds let at least one further read run, which picks up the new value.
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS);
        AppHost.idle();
        assertEquals("0x0102", text(page, R.id.tv_touch_version_code));
        // The poll has stopped.
        middleware.touchPanelVersion = "0x0203";
        // Ten more seconds with a changed value and no change on screen show that no later read
        // runs.
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS);
        AppHost.idle();
        assertEquals("0x0102", text(page, R.id.tv_touch_version_code));
    }

    @Test
    public void renameMachineSmartRefusesEmptyAndLongNames() {
        open();
        clickPage(R.id.ll_machine_name_smart);
        // getLatestDialog returns the dialog shown most recently, here the rename dialog just
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        EditText name = (EditText) root.findViewById(R.id.etMachineName);
        assertEquals("SMART Board MX series", name.getText().toString());
        String save = app.getString(R.string.common_button_save);

        // An empty name is refused with the empty-name warning before any length check can apply.
        name.setText("");
        click(root, save);
        assertEquals(app.getString(R.string.empty_name), text(root, R.id.tvWarming));
        // This name has 31 characters, one more than the 30-character name accepted below, so the
        // SMART limit lies at 30.
        name.setText("0123456789012345678901234567890");
        click(root, save);
        assertEquals(app.getString(R.string.common_max_number), text(root, R.id.tvWarming));
        assertTrue(dialog.isShowing());
        // Refused saves leave persist.sys.username unwritten in the middleware.
        assertFalse(middleware.systemValues.containsKey("persist.sys.username"));

        name.setText("012345678901234567890123456789");
        click(root, save);
        // Idling lets the dialog dismissal and the page's refresh run.
        AppHost.idle();
        assertFalse(dialog.isShowing());
        assertEquals("012345678901234567890123456789", middleware.systemValues.get("persist.sys.username"));
        assertEquals("012345678901234567890123456789", text(page, R.id.tv_describe_machine_name_smart));

        // Destroying and reopening shows the new name is read back from the middleware and not
        // kept in the old fragment.
        controller.pause().stop().destroy();
        open();
        assertEquals("012345678901234567890123456789", text(page, R.id.tv_describe_machine_name_smart));
    }

    @Test
    public void renameMachineHaikang() throws Exception {
        // Replaces the SMART code from setUp; setUserCode also clears PlatformManager's cached
        // variant, so this launch uses the HAIKANG layout.
        AppHost.setUserCode("HAIKANG");
        open();
        clickPage(R.id.tv_title_haikang);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        EditText name = (EditText) root.findViewById(R.id.etMachineName);
        assertEquals(app.getString(R.string.about_machine_name), name.getText().toString());
        String save = app.getString(R.string.common_button_save);

        // 51 characters, over the HAIKANG limit; the test fixes only that this length is refused.
        name.setText("012345678901234567890123456789012345678901234567890");
        click(root, save);
        assertEquals(app.getString(R.string.common_max_number), text(root, R.id.tvWarming));
        assertTrue(dialog.isShowing());

        name.setText("Meeting room 3");
        click(root, save);
        AppHost.idle();
        assertFalse(dialog.isShowing());
        assertEquals("Meeting room 3", middleware.systemValues.get("persist.sys.username"));
        assertEquals("Meeting room 3", text(page, R.id.tv_title_haikang));

        controller.pause().stop().destroy();
        open();
        assertEquals("Meeting room 3", text(page, R.id.tv_title_haikang));
        clickPage(R.id.tv_title_haikang);
        root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // EditText is a TextView, so the shared text helper reads the prefilled name.
        assertEquals("Meeting room 3", text(root, R.id.etMachineName));
    }

    @Test
    public void licenceShowsTheBundledPage() throws Exception {
        open();
        clickPage(R.id.llUserLicense);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = (WebView) dialog.findViewById(R.id.wvUserAgreement);
        // Robolectric's WebView shadow records the URL it was asked to load instead of rendering
        // it.
        assertEquals("file:///android_asset/license.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = app.getAssets().open("license.html")) {
            // The "\A" delimiter makes Scanner return the whole stream as one token, so this
            // checks that the asset exists and starts with <html>.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().startsWith("<html>"));
        }

        click(dialog.getWindow().getDecorView(), app.getString(R.string.common_button_confirm));
        assertFalse(dialog.isShowing());
        // Confirm both closes the dialog and destroys its WebView.
        assertTrue(shadowOf(web).wasDestroyCalled());
        // Opened again, it shows a new page.
        clickPage(R.id.llUserLicense);
        // A new dialog with its own WebView loads the same asset again.
        web = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wvUserAgreement);
        assertEquals("file:///android_asset/license.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void userAgreementShowsTheAgreementPage() {
        open();
        clickPage(R.id.llUserAgreement);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = (WebView) dialog.findViewById(R.id.wvUserAgreement);
        // The agreement is loaded from a remote address, not from a bundled asset.
        assertEquals("https://vendor.example/legal/eula", shadowOf(web).getLastLoadedUrl());

        click(dialog.getWindow().getDecorView(), app.getString(R.string.common_button_confirm));
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(web).wasDestroyCalled());
    }
}
