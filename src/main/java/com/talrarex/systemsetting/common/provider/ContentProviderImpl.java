/*
 * Static helpers read and write per-user settings held as columns of the userinfo table in an
 * external content provider, plus a weekly power-on/off schedule kept in Settings.System. Each
 * setter updates a single column through that column's own URI and then runs the sync command.
 * Each getter queries the whole userinfo URI and reads its column from the first row, falling back
 * to a default when there is no row. For the schedule, setters write "true"/"false" flags and
 * "HH:mm" times under keys built from day and slot. getNextPowerOnDiff and getDiffSeconds turn
 * slot 1 of that schedule into seconds until the next power-on, and setNextPowerOnTime hands that
 * number to the middleware AIDL interface.
 */
package com.talrarex.systemsetting.common.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.Settings;

import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.utils.CommonUtil;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.TimeUtil;

public class ContentProviderImpl
{
    private static final String TAG = "ContentProviderImpl";
    public static final String AUTOHORITY="xbh.platform.middleware.contentprovider.XBHContentProvider";
    public static final String TUSERNAME="userinfo";
    public static final Uri USER_ALL_URI = Uri.parse("content://" + AUTOHORITY + "/" + TUSERNAME);
    public static final int USER_ITEM_ALL = 1;

    public static final String SOURCE_INDEX = "source_index";
    public static final Uri USER_SOURCE_INDEX_URI = Uri.parse("content://" + AUTOHORITY +
            "/" + TUSERNAME + "/" + SOURCE_INDEX);
    public static final int USER_ITEM_SOURCE_INDEX = 2;

    public static final String BOOTSOURCE_INDEX = "bootsource_index";
    public static final Uri USER_BOOTSOURCE_PATH_URI = Uri.parse("content://" + AUTOHORITY +
            "/" + TUSERNAME + "/" + BOOTSOURCE_INDEX);
    public static final int USER_ITEM_BOOTSOURCE_INDEX = 3;

    public static final String WALLPAPER_INDEX = "wallpaper_index";
    public static final Uri USER_WALLPAPER_INDEX_URI = Uri.parse("content://" + AUTOHORITY + "/"
            + TUSERNAME + "/" + WALLPAPER_INDEX);
    public static final int USER_ITEM_WALLPAPER_INDEX = 4;

    public static final String WALLPAPER_PATH = "wallpaper_path";
    public static final Uri USER_WALLPAPER_PATH_URI = Uri.parse("content://" + AUTOHORITY + "/"
            + TUSERNAME + "/" + WALLPAPER_PATH);
    public static final int USER_ITEM_WALLPAPER_PATH = 5;

    public static final String LOCK_PASSWD = "lock_passwd";
    public static final Uri USER_LOCK_PASSWD_URI = Uri.parse("content://" + AUTOHORITY + "/"
            + TUSERNAME + "/" + LOCK_PASSWD);
    public static final int USER_ITEM_LOCK_PASSWD = 6;

    public static final String LOCK_PIC_PATH = "lock_pic_path";
    public static final Uri USER_LOCK_PIC_PATH_URI = Uri.parse("content://" + AUTOHORITY + "/"
                + TUSERNAME + "/" + LOCK_PIC_PATH);
    public static final int USER_ITEM_LOCK_PIC_PATH = 7;

    public static final  String USERCODE = "user_code";
    public static final Uri USER_USERCODE_URI = Uri.parse("content://" + AUTOHORITY + "/"
            + TUSERNAME + "/" + USERCODE);

    public static final String NAVI_HIDE_APPS = "navi_hide_apps";
    public static final Uri USER_NAVI_HIDE_APPS_URI = Uri.parse("content://" + AUTOHORITY + "/"
            + TUSERNAME + "/" + NAVI_HIDE_APPS);
    public static final String HOME_SCREEN_APPS = "home_screen_apps";
    public static final Uri USER_HOME_SCREEN_APPS_URI = Uri.parse("content://" + AUTOHORITY + "/"
            + TUSERNAME + "/" + HOME_SCREEN_APPS);
    public static final String HOME_DATE_FORMAT = "home_date_format";
    public static final Uri USER_HOME_DATE_FORMAT_URI = Uri.parse("content://" + AUTOHORITY + "/"
            + TUSERNAME + "/" + HOME_DATE_FORMAT);
    public static final String HOME_TIME_FORMAT = "home_time_format";
    public static final Uri USER_HOME_TIME_FORMAT_URI = Uri.parse("content://" + AUTOHORITY + "/"
            + TUSERNAME + "/" + HOME_TIME_FORMAT);

    public static final String OTA_SERVER_LIST = "ota_server_list";
    public static final Uri USER_OTA_SERVER_LIST_URI = Uri.parse("content://" + AUTOHORITY + "/"
            + TUSERNAME + "/" + OTA_SERVER_LIST);

    public static final String OTA_SERVER_GET_MODE = "ota_server_get_mode";
    public static final Uri USER_OTA_SERVER_GET_MODE_URI = Uri.parse("content://" + AUTOHORITY + "/"
            + TUSERNAME + "/" + OTA_SERVER_GET_MODE);

    public static final String OTA_CUSTOM_SERVER = "ota_custom_server";
    public static final Uri USER_OTA_CUSTOM_SERVER_URI = Uri.parse("content://" + AUTOHORITY + "/"
            + TUSERNAME + "/" + OTA_CUSTOM_SERVER);

    public static final String AUTO_LIGHT = "auto_light";
    public static final Uri USER_AUTO_LIGHT_URI = Uri.parse("content://" + AUTOHORITY + "/"
            + TUSERNAME + "/" + AUTO_LIGHT);
    /**
     * Prefixes for schedule keys in Settings.System. Full keys are prefix + dayOfWeek + "_" + id;
     * for example, day 3, slot 1 gives "key_poweron_time3_1" and "key_poweron_enable3_1". The
     * readers below only ever use slot 1.
     */
    private static String KEY_POWERON = "key_poweron_time";
    private static String KEY_POWERON_ENABLE = "key_poweron_enable";
    private static String KEY_POWEROFF = "key_poweroff_time";
    private static String KEY_POWEROFF_ENABLE = "key_poweroff_enable";
    /**
     * Settings.System table, queried directly by its name/value columns to read a schedule time.
     */
    public static final Uri POWERONOFF_URI = Uri.parse("content://settings/system");

    public static final String LOCK_PASSWD_ENABLE = "lock_passwd_enable";
    public static final Uri USER_LOCK_PASSWD_ENABLE_URI = Uri.parse("content://" + AUTOHORITY + "/"
            + TUSERNAME + "/" + LOCK_PASSWD_ENABLE);

    /**
     * Writes only the lock-password column through its column URI with no selection, so the
     * provider decides which row changes. The sync command afterwards flushes buffered file writes
     * so the value survives a sudden power loss.
     */
    public static void setLockPasswd(Context context, String passwd)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(LOCK_PASSWD, passwd);

        cr.update(USER_LOCK_PASSWD_URI, values, null, null);
        CommonUtil.runSystemCmd("sync");
    }
    public static String getLockPasswd(Context context)
    {
        ContentResolver cr = context.getContentResolver();
        // Reads every column of the userinfo table; only the first row is used, so the table is
        // treated as a single-row record.
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        String password = "";
        // An empty result gives "" rather than null, and the cursor is closed on both paths.
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return password;
        }
        password = cursor.getString(cursor.getColumnIndex(LOCK_PASSWD));
        cursor.close();
        return password;
    }

    public static void setLockPictruePath(Context context, String picPath)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(LOCK_PIC_PATH, picPath);

        // Same pattern as the password setter: a column-specific URI, then sync.
        cr.update(USER_LOCK_PIC_PATH_URI, values, null, null);
        CommonUtil.runSystemCmd("sync");
    }
    public static String getLockPicturePath(Context context)
    {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        String path = "";
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return path;
        }
        path = cursor.getString(cursor.getColumnIndex(LOCK_PIC_PATH));
        cursor.close();
        return path;
    }

    public static void setWallpaperIndex(Context context, int index)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(WALLPAPER_INDEX, index);

        cr.update(USER_WALLPAPER_INDEX_URI, values, null, null);
        CommonUtil.runSystemCmd("sync");
    }
    public static int getWallpaperIndex(Context context)
    {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        // -1 is returned when there is no row, so callers can tell "no record" apart from index 0.
        int wallIndex = -1;
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return wallIndex;
        }
        // Reads the column as an int; the value was written as an int by setWallpaperIndex.
        wallIndex = cursor.getInt(cursor.getColumnIndex(WALLPAPER_INDEX));
        cursor.close();
        return wallIndex;
    }

    public static void setWallpaperPath(Context context, String wallPath)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(WALLPAPER_PATH, wallPath);

        cr.update(USER_WALLPAPER_PATH_URI, values, null, null);
        CommonUtil.runSystemCmd("sync");
    }
    public static String getWallpaperPath(Context context)
    {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        String wallPaperPath = "";
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return wallPaperPath;
        }
        wallPaperPath = cursor.getString(cursor.getColumnIndex(WALLPAPER_PATH));
        cursor.close();
        return wallPaperPath;
    }

    /**
     * @param dayOfWeek 1--7
     */
    public static void setPowerOnEnable(int dayOfWeek, int id, boolean enable){
        // For example, day 5, id 2 gives "key_poweron_enable5_2"; the day is not range-checked
        // here.
        String key = KEY_POWERON_ENABLE+dayOfWeek+"_"+id;
        ContentResolver cr = SettingsApplication.mContext.getContentResolver();
        if(enable){
            // Stored as the exact strings "true"/"false" because the readers compare against these
            // literals; a key never written reads back as null, which matches neither.
            Settings.System.putString(cr, key, "true");
        }else{
            Settings.System.putString(cr, key, "false");
        }
        // Runs sync after the Settings write, as the provider setters do.
        CommonUtil.runSystemCmd("sync");
    }

    public static void setPowerOffEnable(int dayOfWeek, int id, boolean enable){
        String key = KEY_POWEROFF_ENABLE+dayOfWeek+"_"+id;
        ContentResolver cr = SettingsApplication.mContext.getContentResolver();
        if(enable){
            Settings.System.putString(cr, key, "true");
        }else{
            Settings.System.putString(cr, key, "false");
        }
        CommonUtil.runSystemCmd("sync");
    }

    /**
     * Setting a time also forces that slot's enable flag to "true", so a saved time is always
     * active until setPowerOnEnable turns it off. The time must be "HH:mm", because getDiffSeconds
     * splits it on ':'.
     */
    public static void setPowerOnTime(int dayOfWeek, int id, String time){
        String key1 = KEY_POWERON_ENABLE+dayOfWeek+"_"+id;
        String key2 = KEY_POWERON+dayOfWeek+"_"+id;
        ContentResolver cr = SettingsApplication.mContext.getContentResolver();
        Settings.System.putString(cr, key1, "true");
        Settings.System.putString(cr, key2, time);
        CommonUtil.runSystemCmd("sync");
    }

    /**
     * Mirror of setPowerOnTime for power-off: the flag is set to "true" and the time is stored
     * under the matching day and slot.
     */
    public static void setPowerOffTime(int dayOfWeek, int id, String time){
        String key1 = KEY_POWEROFF_ENABLE+dayOfWeek+"_"+id;
        String key2 = KEY_POWEROFF+dayOfWeek+"_"+id;
        ContentResolver cr = SettingsApplication.mContext.getContentResolver();
        Settings.System.putString(cr, key1, "true");
        Settings.System.putString(cr, key2, time);
        CommonUtil.runSystemCmd("sync");
    }

    /**
     * Reads slot 1 only. Returns null when the flag is explicitly "false", the stored time when
     * there is one, or "" when no row exists. A flag that was never written (null) does not block
     * the lookup.
     */
    public static String getPowerOffTime(int dayOfWeek) {
        ContentResolver cr = SettingsApplication.mContext.getContentResolver();
        String enable = Settings.System.getString(cr, KEY_POWEROFF_ENABLE + dayOfWeek + "_1");
        if("false".equals(enable)){
            return null;
        }
        String key = KEY_POWEROFF + dayOfWeek + "_1";
        String time = "";
        // Queries the Settings.System table by name to get the raw value column for this key.
        Cursor cursor = cr.query(POWERONOFF_URI, new String[]{"value"}, "name=?", new String[]{key}, null);
        if(cursor != null && cursor.moveToFirst()){
            time = cursor.getString(cursor.getColumnIndex("value"));
            LogUtils.d(TAG, "getPowerOffTime \uff1a"+ time);
        }
        if(cursor != null){
            cursor.close();
        }
        return time;
    }

    /**
     * Returns the seconds from now until the next enabled power-on of slot 1, searching from
     * dayOfWeek on, or -1 when none is found. A time already past today counts a week later,
     * unless a following day comes first.
     */
    public static int getNextPowerOnDiff(int dayOfWeek){
        ContentResolver cr = SettingsApplication.mContext.getContentResolver();
        // The flag can be "true", "false" or null (never written); the branches below treat false
        // and null differently.
        String enable = Settings.System.getString(cr, KEY_POWERON_ENABLE + dayOfWeek + "_1");
        if("true".equals(enable)){
            String key = KEY_POWERON + dayOfWeek + "_1";
            Cursor cursor = cr.query(POWERONOFF_URI, new String[]{"value"}, "name=?", new String[]{key}, null);
            if(cursor != null && cursor.moveToFirst()){
                String time = cursor.getString(cursor.getColumnIndex("value"));
                cursor.close();
                // Measured from today, as given by TimeUtil.getWeek, to the target day at the
                // stored time.
                int diff = getDiffSeconds(TimeUtil.getWeek(),dayOfWeek,time);
                // diff can only be <= 0 when dayOfWeek is today and the time has passed, because a
                // later day adds at least one full day. The search then continues from the next
                // day (7 wraps to 1). If that search finds nothing, the same time a week later is
                // used. Example: today 3 at 10:00, stored "08:30" gives -5400, and if no other day
                // qualifies the result is -5400 + 604800 = 599400.
                if(diff <= 0){
                    int later = getNextPowerOnDiff(dayOfWeek % 7 + 1);
                    return later != -1 ? later : diff + 7 * 24 * 3600;
                }
                return diff;
            }
            // An enabled day with no stored time ends the search with -1 rather than trying later
            // days.
            if(cursor != null){
                cursor.close();
            }
        }else{
            int nextDay;
            if(dayOfWeek == 7){
                nextDay = 1;
            }else {
                nextDay = dayOfWeek + 1;
            }
            // Stops once the walk would come back round to today, so the recursion visits each
            // other day at most once and then returns -1.
            if(nextDay == TimeUtil.getWeek()){
                return -1;
            }
            // An explicit "false" skips to the next day and recurses, so that day's own flag is
            // checked there.
            if("false".equals(enable)){
                return getNextPowerOnDiff(nextDay);
            }
            // With a null flag on this day, the next day's time is read and returned directly,
            // without checking the next day's flag and without further recursion.
            String key = KEY_POWERON + nextDay + "_1";
            Cursor cursor = cr.query(POWERONOFF_URI, new String[]{"value"}, "name=?", new String[]{key}, null);
            if(cursor != null && cursor.moveToFirst()){
                String time = cursor.getString(cursor.getColumnIndex("value"));
                cursor.close();
                return getDiffSeconds(TimeUtil.getWeek(),nextDay,time);
            }
            if(cursor != null){
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Seconds from now until "HH:mm" on dayOfWeek2, counting from dayOfWeek1.
     */
    private static int getDiffSeconds(int dayOfWeek1, int dayOfWeek2, String time){
        // Days ahead from dayOfWeek1 to dayOfWeek2, wrapping across the week. For example, 6 to 2
        // gives -4, which becomes 7 - (6 - 2) = 3; the same day gives 0.
        int dayDiff = dayOfWeek2 - dayOfWeek1;
        if(dayDiff <= 0){
            if(dayDiff == 0){
                dayDiff = 0;
            }else{
                dayDiff = 7 - (dayOfWeek1 -dayOfWeek2);
            }
        }

        // The time must hold "hour:minute". Fewer than two parts throws
        // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException; both go up
        // to the caller.
        String[] strArr = time.split(":");
        int setHour = Integer.valueOf(strArr[0]);
        int setMinute = Integer.valueOf(strArr[1]);
        // The current hour and minute in 24-hour time, whatever the time format setting is.
        String[] now = TimeUtil.formatTime(System.currentTimeMillis());
        int hour = Integer.parseInt(now[3]);
        int minute = Integer.parseInt(now[4]);

        // Current seconds are ignored, so the result counts from the start of the current minute.
        // A negative minute difference is offset by the hour terms below.
        int diff = setMinute - minute;
        int seconds = 0;
        // A target hour earlier than now borrows a day. Example: dayDiff 1, now 22:10, target
        // 06:00 gives 0 + (24 - 22 + 6) * 3600 - 600 = 28200 (7h50m). With dayDiff 0 the result is
        // negative, meaning the time is already past today.
        if(setHour < hour){
            seconds = (dayDiff - 1) * 24 * 3600 + (24 - hour + setHour) * 3600 + diff * 60;
        }else if(setHour == hour){
            // Same hour: only days and minutes count. For example, dayDiff 0, now 10:40, target
            // 10:15 gives -1500, which the caller treats as past.
            seconds = dayDiff * 24 * 3600 + diff * 60;
        }else{
            seconds = dayDiff * 24 * 3600 + (setHour - hour) * 3600 + diff * 60;
        }
        return seconds;
    }

    public static void setNextPowerOnTime(){
        // Searches from today. Nothing is sent when no enabled power-on is found (-1) or when the
        // middleware interface is not bound yet.
        int nextPowerOn = getNextPowerOnDiff(TimeUtil.getWeek());
        if(nextPowerOn != -1 && SettingsApplication.iMiddleWareAidlInterface != null){
            try {
                SettingsApplication.iMiddleWareAidlInterface.powerOnLater(nextPowerOn);
            } catch (RemoteException e) {
                // A failed remote call is only printed; no retry is made and nothing is reported
                // to the caller.
                e.printStackTrace();
            }
        }
    }
    public static void setUsercode(Context context, String usercode)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        // Appending "" turns a null usercode into the literal string "null" before it is stored.
        values.put(USERCODE, usercode+"");

        cr.update(USER_USERCODE_URI, values, null, null);
        CommonUtil.runSystemCmd("sync");
    }

    public static String getUsercodeFromContentProvider(Context context)
    {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        String usercode = "";
        // No row gives "" for the user code.
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return usercode;
        }
        usercode = cursor.getString(cursor.getColumnIndex(USERCODE));
        cursor.close();
        return usercode;
    }

    public static void setNaviHideAppsIndex(Context context, String naviHideApps)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(NAVI_HIDE_APPS, naviHideApps);

        // The string is stored as given; its format is up to the callers that build and parse it.
        cr.update(USER_NAVI_HIDE_APPS_URI, values, null, null);
        CommonUtil.runSystemCmd("sync");
    }

    public static String getNaviHideAppsIndex(Context context)
    {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        String naviHideApps = "";
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return naviHideApps;
        }
        naviHideApps = cursor.getString(cursor.getColumnIndex(NAVI_HIDE_APPS));
        cursor.close();
        return naviHideApps;
    }

    public static void setHomeScreenApps(Context context, String homeScreenApps)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(HOME_SCREEN_APPS, homeScreenApps);

        // Writes the home-screen app list column, then syncs like the other setters.
        cr.update(USER_HOME_SCREEN_APPS_URI, values, null, null);
        CommonUtil.runSystemCmd("sync");
    }

    public static String getHomeScreenApps(Context context)
    {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        String homeScreenApps = "";
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return homeScreenApps;
        }
        homeScreenApps = cursor.getString(cursor.getColumnIndex(HOME_SCREEN_APPS));
        cursor.close();
        return homeScreenApps;
    }

    public static void setDateFormat(Context ctx, int format){
        ContentResolver cr = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(HOME_DATE_FORMAT, format);

        cr.update(USER_HOME_DATE_FORMAT_URI, values, null, null);
        CommonUtil.runSystemCmd("sync");
    }
    /**
     * Defaults to 0 when there is no row, which cannot be told apart from a stored format 0.
     */
    public static int getDateFormat(Context ctx){
        ContentResolver cr = ctx.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        int format = 0;
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return format;
        }
        format = cursor.getInt(cursor.getColumnIndex(HOME_DATE_FORMAT));
        cursor.close();
        return format;
    }

    public static void setTimeFormat(Context ctx, int format){
        ContentResolver cr = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(HOME_TIME_FORMAT, format);

        cr.update(USER_HOME_TIME_FORMAT_URI, values, null, null);
        CommonUtil.runSystemCmd("sync");
    }
    /**
     * Same as getDateFormat but for the time-format column, with the same 0 default.
     */
    public static int getTimeFormat(Context ctx){
        ContentResolver cr = ctx.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        int format = 0;
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return format;
        }
        format = cursor.getInt(cursor.getColumnIndex(HOME_TIME_FORMAT));
        cursor.close();
        return format;
    }

    /**
     * Read-only: the userinfo table supplies this column, and this code never writes it.
     */
    public static String getFixedOTAServerList(Context context)
    {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        String ota_server_list = "";
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return ota_server_list;
        }
        ota_server_list = cursor.getString(cursor.getColumnIndex(OTA_SERVER_LIST));
        cursor.close();
        return ota_server_list;
    }

    public static void setOTAServerGetMode(Context context, int mode)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(OTA_SERVER_GET_MODE, mode);

        // The mode is stored as an int and read back by getOTAServerGetMode, which also defaults
        // to 0 when there is no row.
        cr.update(USER_OTA_SERVER_GET_MODE_URI, values, null, null);
        CommonUtil.runSystemCmd("sync");
    }

    public static int getOTAServerGetMode(Context context)
    {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        int mode = 0;
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return mode;
        }
        mode = cursor.getInt(cursor.getColumnIndex(OTA_SERVER_GET_MODE));
        cursor.close();
        return mode;
    }

    public static void setOTAServerCustomAddress(Context context, String address)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(OTA_CUSTOM_SERVER, address);

        cr.update(USER_OTA_CUSTOM_SERVER_URI, values, null, null);
        CommonUtil.runSystemCmd("sync");
    }

    /**
     * Returns "" when there is no row; otherwise the column as stored by
     * setOTAServerCustomAddress.
     */
    public static String getOTAServerCustomAddress(Context context)
    {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        String address = "";
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return address;
        }
        address = cursor.getString(cursor.getColumnIndex(OTA_CUSTOM_SERVER));
        cursor.close();
        return address;
    }

    /**
     * @param enable true: enable auto light; false: unEnable auto light
     */
    public static void setAutoLightEnable(Context context, boolean enable)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The boolean is stored as the string "true" or "false", and the getter returns that
        // string rather than a boolean.
        values.put(AUTO_LIGHT, enable+"");

        cr.update(USER_AUTO_LIGHT_URI, values, null, null);
        CommonUtil.runSystemCmd("sync");
    }
    public static String getAutoLightEnableFromContentProvider(Context context)
    {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        String autolight = "";
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return autolight;
        }
        autolight = cursor.getString(cursor.getColumnIndex(AUTO_LIGHT));
        cursor.close();
        return autolight;
    }

    public static void setCurSourceToContentProvider(Context context, int inputSource)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(SOURCE_INDEX, inputSource);

        // Updates the current-source column; the boot-source column is written separately by
        // setCurSourceToBootSource.
        cr.update(USER_SOURCE_INDEX_URI, values, null, null);
        CommonUtil.runSystemCmd("sync");
    }

    public static int getCurSourceFromContentProvider(Context context)
    {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        // -1 marks "no row", separate from any stored source index.
        int inputSource = -1;
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return inputSource;
        }
        inputSource = cursor.getInt(cursor.getColumnIndex(SOURCE_INDEX));
        cursor.close();
        return inputSource;
    }

    public static void setCurSourceToBootSource(Context context, int inputSource)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(BOOTSOURCE_INDEX, inputSource);

        // Writes the boot-source column, which getCurBootSourceFromContentProvider reads back with
        // -1 as its no-row default.
        cr.update(USER_BOOTSOURCE_PATH_URI,values,null,null);
        CommonUtil.runSystemCmd("sync");
    }

    public static int getCurBootSourceFromContentProvider(Context context)
    {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        int currentindex = -1;
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return currentindex;
        }
        currentindex = cursor.getInt(cursor.getColumnIndex(BOOTSOURCE_INDEX));
        cursor.close();
        return currentindex;
    }

    public static void setLockPasswdEnable(Context context, String passwdenable)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The enable value is stored as the given string, and getLockPasswordEnable returns it
        // unchanged.
        values.put(LOCK_PASSWD_ENABLE, passwdenable);

        cr.update(USER_LOCK_PASSWD_ENABLE_URI,values,null,null);
        CommonUtil.runSystemCmd("sync");
    }

    public static String getLockPasswordEnable(Context context){
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(USER_ALL_URI, null, null, null, null);
        String passwordEnable = "";
        // Unlike the other getters, a null cursor is checked here, giving "" as on an empty
        // result.
        if(null == cursor){
            return passwordEnable;
        }
        if(!cursor.moveToFirst()){
            cursor.close();
            return passwordEnable;
        }
        passwordEnable = cursor.getString(cursor.getColumnIndex(LOCK_PASSWD_ENABLE));
        cursor.close();
        return passwordEnable;
    }
}
