/*
 * Drives rows one to ten of the Advanced page's notes on top of the shared fixture. Each test
 * launches the page, expands the sections it needs and works one row's dialog. It then checks the
 * stored value (ContentProviderImpl, SPUtil, Settings or the middleware stub), the row's text and
 * any toast. Two nested shadows record what the page hands to the system:
 * RecordingWallpaperManager keeps the last bitmap given to setBitmap, and RecordingActivityManager
 * keeps the configuration the language dialog sends. Their fields are static and outlive a test,
 * so tests reset them first. pagePresenter reads the AdvancedFragment's presenter so a dialog can
 * be built outside the page and shown twice.
 */
package com.talrarex.systemsetting.advancedsetting;

import android.app.Activity;
import android.app.ActivityManagerNative;
import android.app.Dialog;
import android.app.IActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talrarex.systemsetting.AppHost;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.model.AdvancedModel;
import com.talrarex.systemsetting.advancedsetting.presenter.AdvancedPresenter;
import com.talrarex.systemsetting.advancedsetting.view.AdvancedFragment;
import com.talrarex.systemsetting.common.TestSettingsApplication;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.service.SystemSleepService;
import com.talrarex.systemsetting.common.utils.Constants;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.view.adapter.TimezoneAdapter;
import com.talrarex.systemsetting.common.view.weight.customdialog.InputMethodDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.SystemSleepDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.TimeZoneDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Advanced page, rows 1-10 of the notes: wallpaper, sleep, date and time, language and input. */
public class AdvancedPart1Test extends AdvancedPageBase {

    /**
     * Rows that must reach the screen once the date and time, language and input, and timing
     * sections are open; the order plays no part in the check.
     */
    private static final int[] ROWS = {R.id.ll_wallpapers, R.id.ll_systemsleep, R.id.ll_date_and_time_auto, R.id.ll_date,
            R.id.ll_time, R.id.ll_timezone, R.id.ll_language, R.id.ll_input, R.id.ll_timing_on, R.id.ll_time_on,
            R.id.ll_timeon_repeat, R.id.ll_timing_off, R.id.ll_time_off, R.id.ll_timeoff_repeat, R.id.ll_date_format,
            R.id.ll_time_format};

    @Test
    public void rowsOfTheJobsShowOnceTheirSectionsAreOpenedInEveryVariant() throws Exception {
        // "" is the common layout. Each pass destroys its activity and clears controller, so
        // tearDownPage does not destroy it a second time.
        for (String variant : new String[]{"", "SMART", "KONKA", "HAIKANG"}) {
            AppHost.setUserCode(variant);
            launch();
            // The date row starts inside a collapsed section, so it cannot be reached before
            // expanding.
            assertFalse(variant, reachable(R.id.ll_date));
            expand(R.id.ll_date_and_time);
            expand(R.id.ll_language_input);
            expand(R.id.ll_timing);
            for (int id : ROWS) {
                // The failure message names the variant and the row's resource entry, so a failing
                // row can be found.
                assertTrue(variant + " " + app.getResources().getResourceEntryName(id), reachable(id));
            }
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    // BitmapFactory.decodeFile needs java.io opened to Robolectric in the NATIVE graphics mode.
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @Config(shadows = AdvancedPart1Test.RecordingWallpaperManager.class)
    public void wallpaperPresetOrOwnPicture() throws Exception {
        // The static bitmap would otherwise still hold one from an earlier test.
        RecordingWallpaperManager.bitmap = null;
        launch();
        click(R.id.ll_wallpapers);
        Dialog wallpapers = dialog();
        // The third preset button is stored as index 2, and the sixth (own picture) as 5, so the
        // stored index is the button's number minus one.
        tap(wallpapers.findViewById(R.id.ib_wallpaper3));
        press(wallpapers, R.string.common_button_confirm);
        // The wallpaper is applied on ThreadUtil's worker; flushing waits for it and then delivers
        // the result and toast.
        flushSingleThread();
        assertEquals(2, ContentProviderImpl.getWallpaperIndex(app));
        // The loading spinner it shows leaves this page on the screen.
        assertEquals(2, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        Bitmap preset = RecordingWallpaperManager.bitmap;
        assertNotNull(preset);
        assertEquals(app.getString(R.string.advanced_wallpaper_success), ShadowToast.getTextOfLatestToast());

        File picture = new File(app.getCacheDir(), "beach.png");
        // 64x36 is not 1920x1080, so the page shows its notice before applying the picture.
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "png", picture);
        click(R.id.ll_wallpapers);
        wallpapers = dialog();
        tap(wallpapers.findViewById(R.id.ib_wallpaper6));
        ShadowActivity activity = shadowOf(controller.get());
        // The pick activity is recorded, not run; receiveResult feeds back the file's Uri as if a
        // gallery had returned it.
        Intent pick = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        flushSingleThread();
        // Not 1920x1080: the notice comes first.
        Dialog notice = dialog();
        assertNotNull(find(notice.getWindow().getDecorView(), app.getString(R.string.common_tips)));
        press(notice, R.string.common_got_it);
        // Once the notice is dismissed, the wallpaper dialog's confirm applies the chosen picture.
        press(wallpapers, R.string.common_button_confirm);
        flushSingleThread();
        // The picture is copied under its own name into the app's external "wallpapers" directory,
        // and the provider keeps that copy's path, not the original's.
        String copy = new File(app.getExternalFilesDir("wallpapers"), "beach.png").getAbsolutePath();
        assertEquals(copy, ContentProviderImpl.getWallpaperPath(app));
        assertEquals(5, ContentProviderImpl.getWallpaperIndex(app));
        // The copy, decoded and stretched to the screen.
        assertNotSame(preset, RecordingWallpaperManager.bitmap);
        // 1920 is the configured screen width.
        assertEquals(1920, RecordingWallpaperManager.bitmap.getWidth());
        assertEquals(app.getString(R.string.advanced_wallpaper_success), ShadowToast.getTextOfLatestToast());

        // A picture the decoder cannot read is refused, and the wallpaper stays.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Robolectric's BitmapFactory shadow accepts any bytes until invalid data is switched off,
        // so from here the text file fails to decode.
        Bitmap own = RecordingWallpaperManager.bitmap;
        File broken = new File(app.getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), "not an image".getBytes());
        click(R.id.ll_wallpapers);
        wallpapers = dialog();
        tap(wallpapers.findViewById(R.id.ib_wallpaper6));
        pick = activity.getNextStartedActivityForResult().intent;
        activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
        flushSingleThread();
        // The notice still comes up for the broken file and is dismissed the same way.
        press(dialog(), R.string.common_got_it);
        press(wallpapers, R.string.common_button_confirm);
        flushSingleThread();
        // The same object shows setBitmap was not called again.
        assertSame(own, RecordingWallpaperManager.bitmap);
        assertEquals(app.getString(R.string.advanced_wallpaper_failed), ShadowToast.getTextOfLatestToast());

        // A picture whose provider names no file is refused.
        click(R.id.ll_wallpapers);
        // This content Uri has no file path behind it; the refusal toast shows at once, with no
        // worker flush needed.
        wallpapers = dialog();
        tap(wallpapers.findViewById(R.id.ib_wallpaper6));
        pick = activity.getNextStartedActivityForResult().intent;
        activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(
                "content://com.android.providers.media.documents/document/image%3A12")));
        assertEquals(app.getString(R.string.common_select_failed_error_type), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemSleepAfterMinutesOrNever() {
        launch();
        click(R.id.ll_systemsleep);
        Dialog sleep = dialog();
        tap(sleep.findViewById(R.id.rl_sleep_30));
        press(sleep, R.string.common_button_save);
        // Save starts SystemSleepService with the sleep action and the minutes as an extra.
        Intent service = lastStartedService();
        assertEquals(SystemSleepService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.talrarex.settings.action.SYSTEM_SLEEP", service.getAction());
        assertEquals(30, service.getIntExtra("com.talrarex.settings.extra.SYSTEM_SLEEP", 0));
        // 30 minutes is stored as choice 1 and sent as 30; "always" below is stored as choice 4
        // and sent as -1.
        assertEquals(1, SPUtil.get(app, "systemSleep", 0));
        assertEquals("Sleep after 30 min without use", text(R.id.tv_describe_systemsleep));

        click(R.id.ll_systemsleep);
        sleep = dialog();
        tap(sleep.findViewById(R.id.rl_sleep_always));
        press(sleep, R.string.common_button_save);
        assertEquals(-1, lastStartedService().getIntExtra("com.talrarex.settings.extra.SYSTEM_SLEEP", 0));
        assertEquals(4, SPUtil.get(app, "systemSleep", 0));
        assertEquals(app.getString(R.string.advanced_system_sleep_always), text(R.id.tv_describe_systemsleep));

        // Shown again, the dialog forgets a click that was cancelled: save applies the stored choice.
        SystemSleepDialog again = new SystemSleepDialog(controller.get(), pagePresenter());
        // A fresh dialog on the page's presenter: a 15-minute click is cancelled, and the second
        // show's save still sends -1 and keeps choice 4.
        again.show();
        tap(dialog().findViewById(R.id.rl_sleep_15));
        press(dialog(), R.string.common_button_cancle);
        again.show();
        press(dialog(), R.string.common_button_save);
        assertEquals(-1, lastStartedService().getIntExtra("com.talrarex.settings.extra.SYSTEM_SLEEP", 0));
        assertEquals(4, SPUtil.get(app, "systemSleep", 0));
    }

    @Test
    public void automaticDateAndTimeDimsAndLocksTheDateAndTimeRows() throws Exception {
        launch();
        expand(R.id.ll_date_and_time);
        click(R.id.ll_date_and_time_auto);
        // The switch writes the global AUTO_TIME setting and keeps its own copy under isAutoTime
        // in SPUtil.
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AUTO_TIME));
        assertEquals(true, SPUtil.get(app, "isAutoTime", false));
        // line_white dims the date and time rows while automatic time is on; default_white comes
        // back when it is turned off.
        int dim = app.getColor(R.color.line_white);
        assertEquals(dim, ((TextView) page.findViewById(R.id.tv_title_date)).getCurrentTextColor());
        assertEquals(dim, ((TextView) page.findViewById(R.id.tv_describe_time)).getCurrentTextColor());
        click(R.id.ll_date);
        click(R.id.ll_time);
        // No dialog has been shown in this test, so null means neither locked row opened one.
        assertNull(dialog());

        click(R.id.ll_date_and_time_auto);
        assertEquals(0, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AUTO_TIME));
        assertEquals(false, SPUtil.get(app, "isAutoTime", true));
        // Turning automatic time off also clears AdvancedModel's static time-sync flag.
        assertFalse(AdvancedModel.bTimeSync);
        assertEquals(app.getColor(R.color.default_white), ((TextView) page.findViewById(R.id.tv_title_date)).getCurrentTextColor());
        click(R.id.ll_date);
        assertNotNull(dialog());
    }

    @Test
    public void setDate() {
        launch();
        expand(R.id.ll_date_and_time);
        Calendar today = Calendar.getInstance();
        click(R.id.ll_date);
        Dialog date = dialog();
        // Picks a day other than today: yesterday, or the 2nd when today is the 1st. The wheel
        // index is the day minus one, so the 14th sits at index 13.
        int day = today.get(Calendar.DAY_OF_MONTH) > 1 ? today.get(Calendar.DAY_OF_MONTH) - 1 : 2;
        turn(date, R.id.tpv_day, day - 1);
        // Clicked directly, without press's 100 ms of looper time, so the row text and toast are
        // checked as they stand right after save.
        find(date.getWindow().getDecorView(), app.getString(R.string.common_button_save)).performClick();
        // Calendar months start at zero, hence the +1; months and days are not zero-padded.
        String chosen = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + day;
        assertEquals(chosen, text(R.id.tv_describe_date));
        assertEquals(app.getString(R.string.advanced_date_success), ShadowToast.getTextOfLatestToast());
        AppHost.idle();
        Calendar clock = Calendar.getInstance();
        // Under Robolectric, ShadowSystem holds the clock the app set, so this reads back the
        // chosen date.
        clock.setTimeInMillis(ShadowSystem.currentTimeMillis());
        assertEquals(today.get(Calendar.YEAR), clock.get(Calendar.YEAR));
        assertEquals(today.get(Calendar.MONTH), clock.get(Calendar.MONTH));
        assertEquals(day, clock.get(Calendar.DAY_OF_MONTH));
        // Setting the date also writes the real-time clock through the middleware stub.
        assertTrue(TestSettingsApplication.middleware().rtcTime > 0);
    }

    @Test
    public void setTime() {
        launch();
        expand(R.id.ll_date_and_time);
        click(R.id.ll_time);
        Dialog time = dialog();
        // Five hours ahead, wrapping past midnight, so 21 becomes 2.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 5) % 24;
        turn(time, R.id.tpv_h, hour);
        turn(time, R.id.tpv_m, 7);
        ((TextView) page.findViewById(R.id.tv_describe_time)).setText("");
        // The row's text was just cleared so that the check below must see a refresh after save;
        // reading the host clock before and after still matches if a minute turns during the save.
        String before = hostClock("HH:mm");
        press(time, R.string.common_button_save);
        String after = hostClock("HH:mm");
        Calendar clock = Calendar.getInstance();
        clock.setTimeInMillis(ShadowSystem.currentTimeMillis());
        assertEquals(hour, clock.get(Calendar.HOUR_OF_DAY));
        assertEquals(7, clock.get(Calendar.MINUTE));
        assertTrue(TestSettingsApplication.middleware().rtcTime > 0);
        // TIME_TICK refreshes the page's clock text from the app's clock, under Robolectric the host's.
        String shown = text(R.id.tv_describe_time);
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        // The clock's result is told like the power-on and power-off times'.
        boolean[] told = new boolean[1];
        // Calls the model directly to check that the time result reaches the callback with the
        // type passed in and success.
        AdvancedModel.getInstance().setTime(100, Calendar.AM, hour, 7, (type, ok) -> told[0] = type == 100 && ok);
        assertTrue(told[0]);
    }

    @Test
    public void timeZoneFromListIndexBarAndSearch() {
        launch();
        expand(R.id.ll_date_and_time);
        click(R.id.ll_timezone);
        Dialog zones = dialog();
        RecyclerView list = zones.findViewById(R.id.rv_tiemzone_list);
        // The list holds 76 zones.
        assertEquals(76, list.getAdapter().getItemCount());
        View bar = zones.findViewById(R.id.ib_index);
        // A touch halfway down the index bar, at x = 1, chooses a letter; the list should then
        // jump to that letter's first city.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() / 2f, 0));
        AppHost.idle();
        String letter = ((TextView) zones.findViewById(R.id.tv_letter)).getText().toString();
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(letter, ((TimezoneAdapter) list.getAdapter()).getDatas().get(first).getCity().startsWith(letter));
        // The city just above the first visible one sorts before the letter, so the jump lands on
        // the letter's first entry and not a later one.
        assertTrue(((TimezoneAdapter) list.getAdapter()).getDatas().get(first - 1).getCity().compareTo(letter) < 0);

        ((EditText) zones.findViewById(R.id.et_searchkey)).setText("Tok");
        // Typing "Tok" filters the search list to one zone, whose save below sets the default zone
        // and the stored Olson id.
        AppHost.idle();
        assertEquals("1 results", ((TextView) zones.findViewById(R.id.tv_search_result)).getText().toString());
        RecyclerView found = zones.findViewById(R.id.rv_search_list);
        tap(found.getChildAt(0));
        press(zones, R.string.common_button_save);
        // The app changes the JVM default zone, which tearDownPage restores to the zone saved in
        // setUpPage.
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
        assertEquals("Asia/Tokyo", SPUtil.get(app, "timeZoneOlsonId", ""));
        assertEquals("GMT+09:00 Tokyo", text(R.id.tv_describe_timezone));

        // Opened again, and one dialog shown twice: each zone is listed, and kept in the shared copy, once.
        click(R.id.ll_timezone);
        // After reopening from the row, the list still holds 76, not twice as many.
        assertEquals(76, ((RecyclerView) dialog().findViewById(R.id.rv_tiemzone_list)).getAdapter().getItemCount());
        press(dialog(), R.string.common_button_cancle);
        TimeZoneDialog again = new TimeZoneDialog(controller.get(), pagePresenter());
        again.show();
        press(dialog(), R.string.common_button_cancle);
        again.show();
        AppHost.idle();
        assertEquals(76, ((RecyclerView) dialog().findViewById(R.id.rv_tiemzone_list)).getAdapter().getItemCount());
        // Constants.LIST_TIMEZONE_BEAN is a static list shared by every dialog; it stays at 76
        // after several shows, so repeated loads add no duplicates.
        assertEquals(76, Constants.LIST_TIMEZONE_BEAN.size());
    }

    @Test
    public void dateFormat() {
        launch();
        // The first style is the default; the third style button is stored as 2, so stored values
        // start at zero.
        assertEquals(app.getString(R.string.advanced_date_format_style1), text(R.id.tv_date_format));
        click(R.id.ll_date_format);
        Dialog format = dialog();
        tap(format.findViewById(R.id.rlStyle3));
        press(format, R.string.common_button_confirm);
        assertEquals(2, ContentProviderImpl.getDateFormat(app));
        assertEquals(app.getString(R.string.advanced_date_format_style3), text(R.id.tv_date_format));
    }

    @Test
    public void timeFormat12Hours() {
        launch();
        click(R.id.ll_time_format);
        Dialog format = dialog();
        tap(format.findViewById(R.id.rlTimeFormat12));
        String before = hostClock("h:mm a");
        press(format, R.string.common_button_confirm);
        String after = hostClock("h:mm a");
        // The 12-hour choice is stored as the number 12.
        assertEquals(12, ContentProviderImpl.getTimeFormat(app));
        assertEquals(app.getString(R.string.advanced_time_format_style1), text(R.id.tv_time_format));
        String shown = text(R.id.tv_describe_time);
        // The row text is compared with host clock readings taken in the same format before and
        // after confirm, so a minute that turns in between still matches.
        assertTrue(shown, shown.equals(before) || shown.equals(after));
    }

    @Test
    @Config(shadows = AdvancedPart1Test.RecordingActivityManager.class)
    public void language() {
        // The static configuration could still hold one from an earlier test.
        RecordingActivityManager.updated = null;
        launch();
        assertEquals("English(US)", text(R.id.tv_describe_language));
        expand(R.id.ll_language_input);
        click(R.id.ll_language);
        Dialog languages = dialog();
        // The language list holds 13 entries.
        assertEquals(13, ((RecyclerView) languages.findViewById(R.id.rv_language_list)).getAdapter().getItemCount());
        press(languages, "Français");
        press(languages, R.string.common_button_save);
        // The dialog sends the French locale through updateConfiguration, marked as set by the
        // user.
        assertEquals(Locale.FRENCH, RecordingActivityManager.updated.locale);
        assertTrue(RecordingActivityManager.updated.userSetLocale);
        assertEquals("Français", text(R.id.tv_describe_language));
    }

    @Test
    public void defaultInputMethod() {
        // Two input methods are registered, and Latin is made the default through the secure
        // setting, so the row first shows its label.
        InputMethodInfo latin = new InputMethodInfo("com.example.latin", "com.example.latin.LatinIME", "Latin", null);
        InputMethodInfo pinyin = new InputMethodInfo("com.example.pinyin", "com.example.pinyin.PinyinIME", "Pinyin", null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setInputMethodInfoList(Arrays.asList(latin, pinyin));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, latin.getId());
        launch();
        assertEquals("Latin", text(R.id.tv_describe_input));
        expand(R.id.ll_language_input);
        click(R.id.ll_input);
        Dialog methods = dialog();
        press(methods, "Pinyin");
        press(methods, R.string.common_button_save);
        // The secure setting now holds Pinyin's id, which is what the system reads as the default
        // input method.
        assertEquals(pinyin.getId(), Settings.Secure.getString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        assertEquals("Pinyin", text(R.id.tv_describe_input));
        assertEquals(app.getString(R.string.advanced_inputmethod_set_success), ShadowToast.getTextOfLatestToast());

        // One dialog shown twice lists each input method once.
        InputMethodDialog again = new InputMethodDialog(controller.get(), pagePresenter());
        again.show();
        press(dialog(), R.string.common_button_cancle);
        again.show();
        // Two methods, not four, after the second show.
        assertEquals(2, ((RecyclerView) dialog().findViewById(R.id.rv_inputmethod)).getAdapter().getItemCount());
    }

    /** The presenter of the page that is shown. */
    private AdvancedPresenter pagePresenter() {
        for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof AdvancedFragment) {
                // Reads the private "presenter" field; the method returns null when no
                // AdvancedFragment is in the manager.
                return ReflectionHelpers.getField(f, "presenter");
            }
        }
        return null;
    }

    private static String hostClock(String pattern) {
        // Locale.US fixes the AM/PM text, and the JVM's default zone, UTC from the fixture, is the
        // same one the app's clock text uses.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    private Intent lastStartedService() {
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // The last entry is the most recent start; with none started, get throws
        // IndexOutOfBoundsException.
        return started.get(started.size() - 1);
    }

    /** Replaces Robolectric's ShadowWallpaperManager, which refers to a class SDK 35 lacks. */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Static, so it outlives a test; wallpaperPresetOrOwnPicture resets it first.
         */
        static Bitmap bitmap;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            bitmap = fullImage;
            // setBitmap returns a wallpaper id, where 0 means failure; 1 lets the page treat the
            // call as a success.
            return 1;
        }
    }

    /** The system's activity manager, which takes the configuration the language dialog sends. */
    @Implements(value = ActivityManagerNative.class, isInAndroidSdk = false)
    public static class RecordingActivityManager {
        static Configuration updated;

        @Implementation
        protected static IActivityManager getDefault() {
            // A dynamic proxy answers as IActivityManager. getConfiguration returns an empty
            // Configuration, updateConfiguration records its argument, and every other method
            // returns true when it returns boolean and null otherwise.
            return (IActivityManager) Proxy.newProxyInstance(IActivityManager.class.getClassLoader(),
                    new Class<?>[]{IActivityManager.class}, (proxy, method, args) -> {
                        if (method.getName().equals("getConfiguration")) {
                            return new Configuration();
                        }
                        if (method.getName().equals("updateConfiguration")) {
                            updated = (Configuration) args[0];
                        }
                        return method.getReturnType() == boolean.class ? true : null;
                    });
        }
    }
}
