/*
 * Drives MainActivity's update page under Robolectric through checking, local update from a USB
 * volume, download with pause and continue, install, and ignore. Each test first arranges what the
 * page will find, using offer for an OTA folder named by the ota.source system property and
 * mountUsb for storage volumes, and only then calls launch. Outcomes are read from the button
 * label, tv_updateDescribe and the middleware's recorded upgradePath and upgradeThread, waiting
 * with await, which moves the main looper clock. tearDown destroys the activity and clears the
 * ota.* properties.
 */
package com.talrarex.systemsetting.updatesetting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.text.Editable;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrarex.systemsetting.AppHost;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.TestSettingsApplication;
import com.talrarex.systemsetting.common.view.activity.MainActivity;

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
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update page (index 3): check, local update from a USB volume, download, install, ignore. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class UpdatePageTest {

    /**
     * A new folder tree is made for each test and deleted afterwards. newFolder throws if the name
     * already exists, so offer and mountUsb may each run only once per test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Button button;
    private TextView describe;
    /** Every text tv_updateDescribe was given, in order. */
    private final List<String> described = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // launch is left to each test so that offer and mountUsb can act before the page makes its
        // first check.
        AppHost.setUserCode("");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // System properties last for the whole JVM, so without this a later test would still see
        // this test's OTA folder or download delay.
        System.clearProperty("ota.source");
        System.clearProperty("ota.delay");
    }

    @Test
    public void startShowsModelAndBuildTimeAndChecksSilently() throws Exception {
        // The offered build, 2021-01-01, is later than the device build time asserted below. The
        // check made at startup therefore already finds it, and the button and notice badge change
        // without any click.
        offer("2021-01-01", zip(100), true);
        launch();
        assertEquals("TB86", text(R.id.tv_modelName));
        assertEquals("2020-06-30 12:00:00", text(R.id.tv_buildTime));
        assertEquals(activity.getString(R.string.update_immediately), button.getText().toString());
        assertEquals(activity.getString(R.string.system_has_newesversion), describe.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivUpdateNotice).getVisibility());
    }

    @Test
    public void checkWithUpdateZipOnUsbOffersLocalOnlineOrCancel() throws Exception {
        // An update.zip on a mounted USB volume makes the check open a dialog. The first two calls
        // below only assert that its Local and Online buttons exist.
        zip(new File(mountUsb(), "update.zip"), 100);
        launch();
        button.performClick();
        AppHost.idle();
        dialogButton(R.string.update_local);
        dialogButton(R.string.update_online);
        dialogButton(R.string.common_button_cancle).performClick();
        AppHost.idle();
        assertEquals(activity.getString(R.string.update_check), button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());

        // Although it is set after launch, this offer counts for the second check, whose Online
        // choice finds the newer build.
        offer("2021-01-01", zip(100), true);
        button.performClick();
        AppHost.idle();
        dialogButton(R.string.update_online).performClick();
        AppHost.idle();
        assertEquals(activity.getString(R.string.update_immediately), button.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivUpdateNotice).getVisibility());
    }

    @Test
    public void checkWithoutUpdateZipAsksOnline() throws Exception {
        launch();
        ShadowToast.reset();
        // ToastUtil shows a text again only once the clock has moved on since it last did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        AppHost.idle();
        // With no update.zip and no ota.source, the check stays on Check, hides the description
        // and toasts that the server is unreachable.
        assertEquals(activity.getString(R.string.update_check), button.getText().toString());
        assertEquals(View.INVISIBLE, describe.getVisibility());
        assertEquals(activity.getString(R.string.update_disconnected_server), ShadowToast.getTextOfLatestToast());

        // Offering exactly the device's own build time gives system_is_newesversion instead of an
        // update.
        offer("2020-06-30 12:00:00", zip(100), true);
        button.performClick();
        AppHost.idle();
        assertEquals(activity.getString(R.string.system_is_newesversion), describe.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void localUpdateVerifiesWithProgressThenReboots() throws Exception {
        File update = new File(mountUsb(), "update.zip");
        // 400 × 1024 = 409,600 payload bytes in a valid zip, so the verify passes and the page
        // reaches update_rebooting.
        zip(update, 400 * 1024);
        launch();
        startLocalUpdate();
        final String rebooting = activity.getString(R.string.update_rebooting);
        await(() -> rebooting.equals(describe.getText().toString()));
        assertEquals(update.getPath(), TestSettingsApplication.middleware().upgradePath);
        String checking = activity.getString(R.string.update_checking);
        // Progress texts are transient, so they are searched for in described. The pattern is the
        // checking text, exactly three spaces and a percentage, as in checking followed by "
        // 37%".
        assertTrue(described.toString(), described.stream().anyMatch(s -> s.matches(checking + " {3}\\d+%")));
    }

    @Test
    public void localUpdateRefusesBadOrMissingFile() throws Exception {
        File update = new File(mountUsb(), "update.zip");
        // 1000 zero bytes are not a zip, so the verify must fail and the page must return to
        // Check.
        Files.write(update.toPath(), new byte[1000]);
        launch();
        startLocalUpdate();
        final String failed = activity.getString(R.string.update_checked_fialed);
        await(() -> failed.equals(describe.getText().toString()));
        assertEquals(activity.getString(R.string.update_check), button.getText().toString());

        ShadowToast.reset();
        button.performClick();
        AppHost.idle();
        // The file is deleted only after the check has found it and opened the dialog, so Local is
        // still offered but then finds no file.
        assertTrue(update.delete());
        dialogButton(R.string.update_local).performClick();
        final String noFile = activity.getString(R.string.update_no_local_file);
        await(() -> noFile.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void downloadPausesContinuesAndCompletes() throws Exception {
        // This is 20 × 64 × 1024 = 1,310,720 bytes. With ota.delay at 100 the download is still
        // running when the first pause comes; download() leaves the delay unset.
        byte[] pkg = zip(20 * 64 * 1024);
        offer("2021-01-01", pkg, true);
        System.setProperty("ota.delay", "100");
        launch();
        button.performClick();
        final ProgressBar progress = activity.findViewById(R.id.pb_updateProgress);
        await(() -> progress.getProgress() > 0);
        assertEquals(activity.getString(R.string.update_pause), button.getText().toString());

        button.performClick();
        AppHost.idle();
        assertEquals(activity.getString(R.string.update_continue), button.getText().toString());
        File copy = new File(activity.getCacheDir(), "ota.zip");
        long length = copy.length();
        // This is real time, since the looper is not advanced: a paused download must not grow the
        // cached ota.zip during these 300 ms.
        Thread.sleep(300);
        assertEquals(length, copy.length());
        assertTrue(length < pkg.length);

        button.performClick();
        AppHost.idle();
        assertEquals(activity.getString(R.string.update_pause), button.getText().toString());
        final String complete = activity.getString(R.string.update_download_complete);
        await(() -> complete.equals(describe.getText().toString()));
        assertEquals(activity.getString(R.string.update_reboot), button.getText().toString());
        assertArrayEquals(pkg, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void installChecksDownloadedPackageThenUpdates() throws Exception {
        offer("2021-01-01", zip(100 * 1024), true);
        download();
        button.performClick();
        // Waits up to 5 s of real time for the middleware's upgrade thread, then idles the looper
        // so any UI work queued meanwhile runs before the asserts.
        TestSettingsApplication.middleware().upgradeThread.join(5000);
        AppHost.idle();
        assertEquals(activity.getString(R.string.update_rebooting), describe.getText().toString());
        assertEquals(new File(activity.getCacheDir(), "ota.zip").getPath(),
                TestSettingsApplication.middleware().upgradePath);
        assertEquals(View.INVISIBLE, button.getVisibility());
    }

    @Test
    public void installRefusesPackageFailingCheck() throws Exception {
        // The properties carry "0" as the MD5, so the downloaded package fails the check at
        // install. upgradePath staying null shows the middleware was never asked.
        offer("2021-01-01", zip(100), false);
        download();
        ShadowToast.reset();
        button.performClick();
        AppHost.idle();
        assertEquals(activity.getString(R.string.update_checked_fialed), describe.getText().toString());
        assertEquals(activity.getString(R.string.update_checked_fialed), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.update_check), button.getText().toString());
        assertNull(TestSettingsApplication.middleware().upgradePath);
    }

    @Test
    public void ignoredNewVersionGoesBackToCheck() throws Exception {
        offer("2021-01-01", zip(100), true);
        launch();
        View badge = activity.findViewById(R.id.ivUpdateNotice);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // After a new version has been found, this action returns the page to Check, with the
        // description INVISIBLE and the badge GONE.
        activity.sendBroadcast(new Intent("xbh.intent.action.newverison_ignored"));
        AppHost.idle();
        assertEquals(activity.getString(R.string.update_check), button.getText().toString());
        assertEquals(View.INVISIBLE, describe.getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
    }

    private void launch() {
        controller = AppHost.launch(3);
        activity = controller.get();
        // The argument to AppHost.launch is the page index, and this confirms the pager starts on
        // the update page.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        button = activity.findViewById(R.id.bt_update);
        describe = activity.findViewById(R.id.tv_updateDescribe);
        // Attached only after launch, so it records texts set once the page is up but not those
        // set during startup.
        describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                described.add(s.toString());
            }
        });
    }

    /** Launches on a new version and downloads it at full speed: the button then installs. */
    private void download() throws Exception {
        launch();
        button.performClick();
        final String install = activity.getString(R.string.update_reboot);
        // update_reboot is the install label that a finished download leaves on the button.
        await(() -> install.equals(button.getText().toString()));
    }

    /** Check finds update.zip; the dialog's Local starts the middleware's verify after 2 s. */
    private void startLocalUpdate() throws Exception {
        button.performClick();
        AppHost.idle();
        dialogButton(R.string.update_local).performClick();
        // With the 2 s delay, await's 100 ms looper steps reach the verify after about 20 steps.
        // join then waits up to 5 s of real time for the thread.
        await(() -> TestSettingsApplication.middleware().upgradeThread != null);
        TestSettingsApplication.middleware().upgradeThread.join(5000);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Mounts a built-in volume (index 0) and a USB volume, as the platform lists them. */
    private File mountUsb() throws Exception {
        StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.STORAGE_SERVICE);
        File usb = tmp.newFolder("usb");
        // The built-in primary volume is added first so it takes index 0 and the removable USB
        // volume follows. The USB root is returned so tests can write update.zip into it.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("emulated", tmp.newFolder("emulated"),
                "internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("usb", usb, "USB",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        return usb;
    }

    /** Makes the OTA stand-in's source offer the build as ota.zip, with its MD5 or a wrong one. */
    private void offer(String build, byte[] pkg, boolean rightMd5) throws Exception {
        File source = tmp.newFolder("ota");
        Files.write(new File(source, "ota.zip").toPath(), pkg);
        Properties properties = new Properties();
        // The keys start with TB86, the model name the page shows in tv_modelName.
        properties.setProperty("TB86.build", build);
        properties.setProperty("TB86.file", "ota.zip");
        properties.setProperty("TB86.md5", rightMd5
                ? String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(pkg))) : "0");
        try (OutputStream out = new FileOutputStream(new File(source, "ota.properties"))) {
            properties.store(out, null);
        }
        System.setProperty("ota.source", source.getPath());
    }

    private static byte[] zip(int size) throws Exception {
        // Builds the zip on disk, returns its bytes and deletes the temp file, so callers get
        // package content without a file to clean up.
        File file = File.createTempFile("pkg", ".zip");
        zip(file, size);
        byte[] bytes = Files.readAllBytes(file.toPath());
        file.delete();
        return bytes;
    }

    /** A valid zip holding one stored entry of random bytes. */
    private static void zip(File file, int size) throws Exception {
        byte[] data = new byte[size];
        // Seeded with size, so a given size always yields the same bytes: zip(100) gives equal
        // packages on every call and in every run.
        new Random(size).nextBytes(data);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("payload.bin"));
            out.write(data);
            out.closeEntry();
        }
    }

    private Button dialogButton(int textId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = activity.getString(textId);
        ArrayList<View> found = new ArrayList<>();
        // A view matches when its text contains the search text, ignoring case. The first Button
        // among the matches is returned, so plain TextViews with that text are skipped.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                return (Button) view;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Runs the main looper (its clock 100 ms a step) until the condition holds, at most 5 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each step sleeps 10 ms of real time and moves the looper 100 ms, so 500 steps are 5 s
        // real and 50 s of looper time. A condition already true costs no step.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
