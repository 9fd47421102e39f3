/*
 * Tests the scheduled power-on and power-off rows of the advanced page by reading what they leave
 * in Settings.System. Each day's state sits under prefix + day + "_1" with days 1 (Monday) to 7
 * (Sunday), and the time is stored as unpadded "hour:minute". The nested SystemSettings provider
 * is registered under the "settings" authority before each test, so the page's queries by name are
 * answered from the same store. For power-on, the middleware stub's powerOnLaterSeconds is also
 * checked against an independently computed next occurrence, and flushSingleThread follows every
 * switch toggle so the background writes finish before anything is read.
 */
package com.talrarex.systemsetting.advancedsetting;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.TestSettingsApplication;
import com.talrarex.systemsetting.common.utils.TimeUtil;
import com.talrarex.systemsetting.common.view.weight.customview.TimePickerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Advanced page, rows 12-17 of the notes: scheduled power-on and power-off. */
public class PowerScheduleTest extends AdvancedPageBase {

    @Before
    public void setUpSettings() {
        Robolectric.setupContentProvider(SystemSettings.class, "settings");
    }

    @Test
    public void powerOnSwitchTimeAndRepeat() throws Exception {
        // In the afternoon and with the 12-hour format, where the picker's hour and the clock's differ.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Etc/GMT+N is N hours behind UTC: the page accepts only Olson ids.
        TimeZone.setDefault(TimeZone.getTimeZone(utcHour == 14 ? "UTC" : String.format("Etc/GMT%+d", utcHour - 14)));
        launch();
        chooseTwelveHourFormat();
        expand(R.id.ll_timing);
        click(R.id.ll_timing_on);
        // Toggling the switch hands its writes to a background thread, so they must drain before
        // the settings are read.
        flushSingleThread();
        // Switched on, the stored repeat (once) comes back at the stored time.
        int today = TimeUtil.getWeek();
        String[] once = new String[7];
        for (int day = 1; day <= 7; day++) {
            once[day - 1] = String.valueOf(day == today);
        }
        assertDays("key_poweron_enable", once);
        assertEquals("0:0", system("key_poweron_time" + today + "_1"));
        assertNull(system("key_poweron_enable0_1"));

        // Once, at an hour ago: today's time has passed, so it comes again in a week.
        Calendar now = Calendar.getInstance();
        // One hour back, wrapping at midnight: hour 0 becomes (0 + 23) % 24 = 23.
        int hour = (now.get(Calendar.HOUR_OF_DAY) + 23) % 24;
        int minute = now.get(Calendar.MINUTE);
        click(R.id.ll_time_on);
        Dialog time = dialog();
        // The picker's columns are AM/PM (hour / 12) and a 12-hour index (hour + 11) % 12, where
        // index 0 is 1 and 11 is 12: hour 13 gives PM and index 0, hour 0 gives AM and index 11.
        turn(time, R.id.tpv_date, hour / 12);
        turn(time, R.id.tpv_h, (hour + 11) % 12);
        turn(time, R.id.tpv_m, minute);
        press(time, R.string.common_button_save);
        assertDays("key_poweron_enable", once);
        assertEquals(hour + ":" + minute, system("key_poweron_time" + today + "_1"));
        // The time has already passed today, so the next power-on falls a week later, 6 days and
        // 23 hours ahead.
        assertPowerOnIn(hour, minute, now.get(Calendar.DAY_OF_WEEK));
        // The description pads to two digits, while the stored value is unpadded.
        assertEquals(String.format("%02d:%02d", hour, minute), text(R.id.tv_describe_timeon));

        click(R.id.ll_timeon_repeat);
        Dialog repeat = dialog();
        tap(repeat.findViewById(R.id.rl_eachday));
        press(repeat, R.string.common_button_save);
        assertDays("key_poweron_enable", "true", "true", "true", "true", "true", "true", "true");
        assertEquals(hour + ":" + minute, system("key_poweron_time7_1"));
        assertPowerOnIn(hour, minute, 1, 2, 3, 4, 5, 6, 7);
        assertEquals(app.getString(R.string.advanced_repeat_everyday), text(R.id.tv_describe_timeon_repeat));
        assertEquals(app.getString(R.string.common_set_success), ShadowToast.getTextOfLatestToast());

        click(R.id.ll_timeon_repeat);
        // The customize row opens a second dialog for single days; dialog() now returns that one.
        tap(dialog().findViewById(R.id.rl_customize));
        Dialog days = dialog();
        tap(days.findViewById(R.id.rl_sunday));
        press(days, R.string.common_button_save);
        assertDays("key_poweron_enable", "false", "false", "false", "false", "false", "false", "true");
        assertNull(system("key_poweron_enable0_1"));
        // assertPowerOnIn takes Calendar's day numbers, where SUNDAY is 1, while the stored keys
        // put Sunday at 7.
        assertPowerOnIn(hour, minute, Calendar.SUNDAY);
        assertEquals(app.getString(R.string.advanced_repeat_sunday), text(R.id.tv_describe_timeon_repeat));

        click(R.id.ll_timing_on);
        flushSingleThread();
        assertDays("key_poweron_enable", "false", "false", "false", "false", "false", "false", "false");
        // Switching off clears every day and sends 0 seconds to the middleware.
        assertEquals(0, TestSettingsApplication.middleware().powerOnLaterSeconds);

        // Switched on again: only the chosen day, at the chosen time.
        click(R.id.ll_timing_on);
        flushSingleThread();
        assertDays("key_poweron_enable", "false", "false", "false", "false", "false", "false", "true");
        assertEquals(hour + ":" + minute, system("key_poweron_time7_1"));
        assertPowerOnIn(hour, minute, Calendar.SUNDAY);
    }

    @Test
    public void powerOffSwitchTimeAndRepeat() throws Exception {
        launch();
        expand(R.id.ll_timing);
        click(R.id.ll_timing_off);
        flushSingleThread();
        // Power-off also starts at "0:0" for today once switched on.
        assertEquals("0:0", system("key_poweroff_time" + TimeUtil.getWeek() + "_1"));

        click(R.id.ll_time_off);
        Dialog time = dialog();
        // Still in the 24-hour format here, so the hour index equals the hour.
        turn(time, R.id.tpv_h, 22);
        turn(time, R.id.tpv_m, 15);
        press(time, R.string.common_button_save);
        assertEquals("22:15", system("key_poweroff_time" + TimeUtil.getWeek() + "_1"));
        // Saving a time enables today's day as well.
        assertEquals("true", system("key_poweroff_enable" + TimeUtil.getWeek() + "_1"));
        assertEquals("22:15", text(R.id.tv_describe_timeoff));

        click(R.id.ll_timeoff_repeat);
        Dialog repeat = dialog();
        tap(repeat.findViewById(R.id.rl_one_to_five));
        press(repeat, R.string.common_button_save);
        // The weekday option enables days 1 to 5 and leaves Saturday and Sunday off.
        assertDays("key_poweroff_enable", "true", "true", "true", "true", "true", "false", "false");
        assertEquals("22:15", system("key_poweroff_time5_1"));
        assertEquals(app.getString(R.string.advanced_repeat_weekday), text(R.id.tv_describe_timeoff_repeat));

        click(R.id.ll_timing_off);
        flushSingleThread();
        assertDays("key_poweroff_enable", "false", "false", "false", "false", "false", "false", "false");
        assertNull(system("key_poweroff_enable0_1"));

        click(R.id.ll_timing_off);
        flushSingleThread();
        // Switching back on restores the stored Monday-to-Friday repeat, not just today.
        assertDays("key_poweroff_enable", "true", "true", "true", "true", "true", "false", "false");
        assertEquals("22:15", system("key_poweroff_time1_1"));

        // In the 12-hour format the stored time shows as 10 PM, and saving it keeps 22:15.
        chooseTwelveHourFormat();
        click(R.id.ll_time_off);
        time = dialog();
        // Index 1 of the AM/PM column is PM, and index 9 of the hour column is 10, since (22 + 11)
        // % 12 = 9.
        assertEquals(1, ((TimePickerView) time.findViewById(R.id.tpv_date)).getCurIndex());
        assertEquals(9, ((TimePickerView) time.findViewById(R.id.tpv_h)).getCurIndex());
        press(time, R.string.common_button_save);
        assertEquals("22:15", system("key_poweroff_time1_1"));
        assertEquals("22:15", text(R.id.tv_describe_timeoff));
    }

    /**
     * Changes the format through the page's own dialog, so the page reacts to it as it would to a
     * user.
     */
    private void chooseTwelveHourFormat() {
        click(R.id.ll_time_format);
        Dialog format = dialog();
        tap(format.findViewById(R.id.rlTimeFormat12));
        press(format, R.string.common_button_confirm);
    }

    private String system(String key) {
        // Returns null when the key was never written, which lets the day-0 checks use assertNull.
        return Settings.System.getString(app.getContentResolver(), key);
    }

    /** Days 1 (Monday) to 7 (Sunday). */
    private void assertDays(String prefix, String... values) {
        for (int day = 1; day <= 7; day++) {
            // The message names the key, so a failure shows which day differed.
            assertEquals(prefix + day, values[day - 1], system(prefix + day + "_1"));
        }
    }

    /**
     * The middleware got the seconds from now (to the minute) until the next hour:minute on one of
     * the days (Calendar's), within the minute the clock may turn meanwhile.
     */
    private static void assertPowerOnIn(int hour, int minute, int... days) {
        Calendar now = Calendar.getInstance();
        // Drops seconds and milliseconds because stored times have only minute precision.
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        // Moves forward one day at a time until the time is strictly later than now and on an
        // allowed day; with only today allowed and the time an hour ago, this gives 7 days minus 1
        // hour = 601200 seconds.
        while (!next.after(now) || !contains(days, next.get(Calendar.DAY_OF_WEEK))) {
            next.add(Calendar.DATE, 1);
        }
        long expected = (next.getTimeInMillis() - now.getTimeInMillis()) / 1000;
        // Allows 60 seconds either way, for a minute that turns between the page's computation and
        // this one.
        assertEquals(expected, TestSettingsApplication.middleware().powerOnLaterSeconds, 60);
    }

    private static boolean contains(int[] days, int day) {
        for (int d : days) {
            if (d == day) {
                return true;
            }
        }
        return false;
    }

    /** The platform's settings provider, as far as the app queries content://settings/system by name. */
    public static class SystemSettings extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One "value" column, empty when the key is unset; projection, selection and sort
            // order are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            // The key name is taken from the first selection argument, so every query must pass
            // one.
            String value = Settings.System.getString(getContext().getContentResolver(), args[0]);
            if (value != null) {
                cursor.addRow(new Object[]{value});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only queries are answered: insert returns null, update and delete return 0 and
            // change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
