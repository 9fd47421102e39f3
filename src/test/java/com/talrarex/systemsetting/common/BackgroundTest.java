/*
 * Exercises the app's paths that run without an activity. Broadcasts go through the application,
 * SystemSleepService is built from the start intents the app queued, and effects are read off the
 * MiddleWareServiceStub that TestSettingsApplication shares. setUp clears the receiver's static
 * dialog, installs the unlock package and answers binds to AssistService with its real binder, so
 * every test starts alike. Time moves either on the main looper in minutes or on an RxJava
 * TestScheduler. tearDown undoes that scheduler hook and the default time zone.
 */
package com.talrarex.systemsetting.common;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrarex.systemsetting.AppHost;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.view.AdvancedFragment;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.receiver.ShowShutdownOptionReceiver;
import com.talrarex.systemsetting.common.service.AssistService;
import com.talrarex.systemsetting.common.service.SystemSleepService;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import xbh.platform.middleware.MiddleWareServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parts that run without the UI: sleep service, board broadcasts, shutdown dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class BackgroundTest {

    /**
     * Extra that carries the sleep minutes; -1 in it is the cancel request the cancel test uses.
     */
    private static final String EXTRA_MINUTES = "com.talrarex.settings.extra.SYSTEM_SLEEP";
    /**
     * Broadcast the tests send as a touch; each one wakes the board and queues a fresh 15-minute
     * request.
     */
    private static final String TOUCH = "xbh.intent.action.start_ltvmanageservice";

    private Application app;
    private MiddleWareServiceStub middleware;
    private ActivityController<MainActivity> controller;
    /**
     * Captured at construction so tearDown can restore the zone the Advanced page test replaces.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        middleware = TestSettingsApplication.middleware();
        AppHost.setUserCode("");
        // The dialog lives in a static field and would carry over between tests; nulling it by
        // reflection makes each test's first broadcast build a new one.
        Field dialog = ShowShutdownOptionReceiver.class.getDeclaredField("mShutdownOptionDialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
        // Registers the unlock package with the shadow package manager so code that looks it up
        // finds it; assertUnlockStarted expects its MainActivity.
        PackageInfo unlock = new PackageInfo();
        unlock.packageName = "com.talrarex.unlock";
        unlock.applicationInfo = new ApplicationInfo();
        unlock.applicationInfo.packageName = unlock.packageName;
        shadowOf(app.getPackageManager()).installPackage(unlock);
        // What the helper's bind answers, as the system would.
        AssistService assist = Robolectric.buildService(AssistService.class).create().get();
        // onBind(null) yields the binder the service hands to clients; binds from the app to
        // AssistService are then connected to it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AssistService.class), assist.onBind(null));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RxJavaHooks.reset();
        TimeZone.setDefault(zone);
    }

    private void send(Intent intent) {
        // The idle after the broadcast runs the receivers and any work they post before the
        // caller's asserts read state.
        app.sendBroadcast(intent);
        AppHost.idle();
    }

    private void passMinutes(int minutes) {
        // Advances the main looper's clock and runs every delayed message that falls due within
        // the span, such as the sleep timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    /** The app's next start request to the sleep service (binds are listed there too). */
    private Intent sleepRequest(int minutes) {
        Intent intent;
        // Start requests and binds share one queue, so other components' entries are skipped; an
        // empty queue fails the assertNotNull instead of looping forever.
        do {
            intent = shadowOf(app).getNextStartedService();
            assertNotNull(intent);
        } while (!new ComponentName(app, SystemSleepService.class).equals(intent.getComponent()));
        // A missing extra reads as 0, which fails any positive expected count.
        assertEquals(minutes, intent.getIntExtra(EXTRA_MINUTES, 0));
        return intent;
    }

    private void assertUnlockStarted(boolean started) {
        // Each call removes one started activity, so the false case also requires that no start is
        // pending.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (started) {
            assertEquals(new ComponentName("com.talrarex.unlock", "com.talrarex.unlock.MainActivity"), intent.getComponent());
        } else {
            assertNull(intent);
        }
    }

    @Test
    public void sleepsAfterTheMinutesSetAndTouchWakes() {
        // Stored value 0 stands for 15 minutes, which sleepRequest(15) checks on the queued
        // intent.
        SPUtil.put(app, "systemSleep", 0); // 15 minutes, as the Advanced page stores it
        send(new Intent("com.talrarex.android.BOOT_COMPLETED"));
        ServiceController<SystemSleepService> service =
                Robolectric.buildService(SystemSleepService.class, sleepRequest(15)).create().startCommand(0, 1);
        AppHost.idle();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // At 10 minutes the touch queues a new request; started as id 2 it restarts the count, so
        // at 24 minutes (10 plus 14) the board is still awake and at 25 it sleeps.
        passMinutes(10);
        send(new Intent(TOUCH));
        service.withIntent(sleepRequest(15)).startCommand(0, 2);
        passMinutes(14);
        assertTrue(middleware.backlightEnable);
        assertFalse(middleware.mute);
        passMinutes(1);
        // Sleep turns the backlight off, mutes, starts the unlock app and stops the service.
        assertFalse(middleware.backlightEnable);
        assertTrue(middleware.mute);
        assertUnlockStarted(true);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // A touch after sleep wakes the board and queues another 15-minute request.
        send(new Intent(TOUCH));
        assertTrue(middleware.backlightEnable);
        assertFalse(middleware.mute);
        sleepRequest(15);
    }

    @Test
    public void unifiedStandbySleepsTheBoardOnceItsSourceIsGone() {
        // In unified standby the timeout calls gotoSleep and leaves the backlight on, as the
        // asserts below show.
        middleware.systemValues.put("ro.unified.standby.status", "true");
        middleware.curSourceId = 14;
        SPUtil.put(app, "systemSleep", 0);
        SPUtil.put(app, "lockEnable", false);
        send(new Intent(TOUCH));
        ServiceController<SystemSleepService> service =
                Robolectric.buildService(SystemSleepService.class, sleepRequest(15)).create().startCommand(0, 1);
        AppHost.idle();

        // The current source is still connected: the count starts over.
        passMinutes(15);
        assertEquals(0, middleware.gotoSleepCount);
        // The next request is fed by hand with start id 2, the way the system would deliver the
        // one just queued.
        service.withIntent(sleepRequest(15)).startCommand(0, 2);
        // With source 16 current, the next timeout puts the board to sleep.
        middleware.curSourceId = 16;
        passMinutes(15);
        assertEquals(1, middleware.gotoSleepCount);
        assertTrue(middleware.backlightEnable);
        // The screen lock is off: no unlock app.
        assertUnlockStarted(false);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aRequestAfterACancelOutlivesTheCancelsStop() {
        // -1 minutes is the cancel; it starts with id 1 and a 15-minute request follows with id 2.
        Intent cancel = new Intent("com.talrarex.settings.action.SYSTEM_SLEEP").putExtra(EXTRA_MINUTES, -1);
        ServiceController<SystemSleepService> service =
                Robolectric.buildService(SystemSleepService.class, cancel).create().startCommand(0, 1);
        service.withIntent(new Intent(cancel).putExtra(EXTRA_MINUTES, 15)).startCommand(0, 2);
        // The stop names the cancel's start, so the system keeps the service for the later one.
        assertEquals(1, shadowOf(service.get()).getStopSelfId());
        // The later request still runs: after 15 minutes the backlight is off.
        passMinutes(15);
        assertFalse(middleware.backlightEnable);
    }

    @Test
    public void shutdownOptionsRebootOrPowerOff() {
        TestScheduler scheduler = new TestScheduler();
        // With the TestScheduler as the computation scheduler, the power-off delay moves only when
        // the test advances it; tearDown resets the hook.
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        send(new Intent(ShowShutdownOptionReceiver.ACTION_SHOW_SHUTDOWN_OPTION));
        // The second broadcast reuses this same dialog instance, so options is checked again
        // without fetching it anew.
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        options.findViewById(R.id.llReboot).performClick();
        assertFalse(options.isShowing());
        // The click reboots once; the count is still 1 at the end, so the power-off path never
        // reboots.
        assertEquals(1, middleware.rebootCount);

        send(new Intent(ShowShutdownOptionReceiver.ACTION_SHOW_SHUTDOWN_OPTION));
        assertTrue(options.isShowing());
        options.findViewById(R.id.llShutDown).performClick();
        assertFalse(options.isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // Choosing shutdown sets the confirm property and broadcasts the power-off action before
        // the delay starts.
        assertEquals("true", middleware.systemValues.get("sys.power.off.confirm"));
        assertEquals("xbh.intent.action.ACTION_POWER_OFF",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        // At 4 seconds nothing has fired; the fifth second powers off, and the idle lets the main
        // looper run pending work before the notice is checked.
        scheduler.advanceTimeBy(4, TimeUnit.SECONDS);
        assertEquals(0, middleware.powerOffCount);
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        AppHost.idle();
        assertEquals(1, middleware.powerOffCount);
        assertFalse(notice.isShowing());
        assertEquals(1, middleware.rebootCount);
    }

    @Test
    public void onOffBroadcastShowsAndHidesTheApp() {
        // The same action toggles: the first broadcast starts MainActivity, the second finishes
        // the running instance.
        Intent onOff = new Intent("xbh.intent.action.XBHSETTING_ONOFF");
        send(onOff);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // A start from a receiver's context, outside any activity, needs NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        controller = Robolectric.buildActivity(MainActivity.class, started).setup();
        AppHost.idle();
        assertFalse(controller.get().isFinishing());
        send(onOff);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void timeTickAndVolumeChangeRefreshTheAdvancedPage() {
        controller = AppHost.launch(2);
        View page = null;
        // The Advanced page's view is found among the attached fragments by type; if none matches,
        // page stays null and the next line throws.
        for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof AdvancedFragment) {
                page = f.getView();
            }
        }
        TextView time = (TextView) page.findViewById(R.id.tv_describe_time);
        String before = time.getText().toString();
        // The board's clock moves on by an hour and a half (the app reads the real clock).
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + 5400000, "test"));
        // The expected text follows the app's 12- or 24-hour setting.
        SimpleDateFormat format = new SimpleDateFormat(ContentProviderImpl.getTimeFormat(app) == 12 ? "h:mm" : "HH:mm");
        String now = format.format(new Date());
        send(new Intent(Intent.ACTION_TIME_TICK));
        String shown = time.getText().toString();
        // Either minute is accepted, in case the minute rolls over between the two format calls.
        assertTrue(shown, shown.startsWith(now) || shown.startsWith(format.format(new Date())));
        assertFalse(before.equals(shown));

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        SeekBar volume = (SeekBar) page.findViewById(R.id.sb_volume);
        // The bar must not already read 7, or the refresh would go unnoticed.
        assertFalse(volume.getProgress() == 7);
        send(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        assertEquals(7, volume.getProgress());
    }
}
