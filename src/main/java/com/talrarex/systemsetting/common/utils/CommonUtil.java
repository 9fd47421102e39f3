/*
 * Gathers static device and app helpers for the settings screens: formatted memory and storage
 * sizes, screen size, Wi-Fi MAC string, system locale, the sleep service, launching apps,
 * boot-mode detection and small text checks. Most methods read the static context in
 * SettingsApplication, so it must be set before they run; the others take a Context. The
 * home-screen helpers work as a pair: getHomeScreenApps builds the ordered launcher list, and
 * getShownOrHideHomeScreenApps splits that list against the underscore-joined package names stored
 * through ContentProviderImpl. Hidden framework members reached by reflection are used to change
 * the locale and to find the foreground app.
 */
package com.talrarex.systemsetting.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.bean.HomeScreenAppBean;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.service.SystemSleepService;
import com.talrarex.systemsetting.locksetting.model.LockModel;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CommonUtil {
    private static final String TAG = "CommonUtil";

    /***
     * @return arg[0] total  memory    arg [1] available memory
     */
    public static String[] getRunningMemory() {
        /**
         0:系统总内存 1:可用内存
         **/
        String[] sysMemory = new String[]{"", ""};
        String totalMemory;
        String availMemory;
        // Memory figures come from the system's MemoryInfo snapshot, taken once per call.
        ActivityManager activityManager =
                (ActivityManager) SettingsApplication.mContext.getSystemService(SettingsApplication.mContext.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long originalTotalMemory = memoryInfo.totalMem;
        long rightTotalMemory;
        long originalAvailableMemory = memoryInfo.availMem;
        // Round the reported total up to the nominal memory size
        if (originalTotalMemory > 805306368L && originalTotalMemory < 1073742000L) {
                // Worked case: a reported total of 1000000000 bytes lies in the first band, so
                // 1073741824 is formatted instead. A total outside every band is formatted as
                // reported.
                rightTotalMemory = 1073741824L;
        } else if (originalTotalMemory > 1073741824L && originalTotalMemory < 1610613000L) {
                 rightTotalMemory = 1610612736L;
        } else if (originalTotalMemory > 1610612736L && originalTotalMemory < 2147483648L
        ) {
                rightTotalMemory = 2147483648L;
        } else if (originalTotalMemory > 2684354560L && originalTotalMemory < 3221226000L) {
                rightTotalMemory = 3221225472L;
            } else if (originalTotalMemory > 3758096384L && originalTotalMemory < 4294968000L) {
                rightTotalMemory = 4294967296L;
            } else  {
            rightTotalMemory = originalTotalMemory;
        }
        // Only the total is rounded. The available figure is formatted as reported, and Formatter
        // picks the unit from the byte count.
        availMemory = Formatter.formatFileSize(SettingsApplication.mContext, originalAvailableMemory);
        totalMemory = Formatter.formatFileSize(SettingsApplication.mContext, rightTotalMemory);
        sysMemory[0] = totalMemory;
        sysMemory[1] = availMemory;
        return sysMemory;
    }

    /**
     * Returns an empty string rather than null when the connection info holds no MAC.
     */
    public static String getMacAddress() {
        String macAddress = "";
        WifiManager wm = (WifiManager) SettingsApplication.mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        if (info.getMacAddress() != null) {
            macAddress = info.getMacAddress();
        }
        return macAddress;
    }

    /**
     * Index 0 holds the width and index 1 the height, in pixels, of the activity's default
     * display.
     */
    public static int[] getMetrics(Activity mActivity) {
        int[] sysMetrics = new int[2];
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        sysMetrics[0] = screenWidth;
        sysMetrics[1] = screenHeight;
        return sysMetrics;
    }

    /**
     * Changes the system-wide locale through the hidden ActivityManagerNative and IActivityManager
     * methods, found by reflection. The steps are: read the current global configuration, set its
     * locale, mark userSetLocale as true, then push it back with updateConfiguration. Any
     * exception along the way is caught and only printed.
     */
    public static void updateLanguage(final Locale locale) {
        try {
            Class<?> activityManagerClass = Class.forName("android.app.IActivityManager");
            Class<?> activityManagerNativeClass = Class.forName("android.app.ActivityManagerNative");
            Method getDefault = activityManagerNativeClass.getDeclaredMethod("getDefault");
            Object objIActivityManager = getDefault.invoke(activityManagerNativeClass);
            Method getConfiguration = activityManagerClass.getDeclaredMethod("getConfiguration");
            Configuration config = (Configuration) getConfiguration.invoke(objIActivityManager);
            config.locale =locale;
            Class<?> configurationClass = Class.forName("android.content.res.Configuration");
            Field userSetLocale = configurationClass.getField("userSetLocale");
            userSetLocale.set(config, true);
            Class<?>[] clzParams = {Configuration.class};
            Method updateConfiguration = activityManagerClass.getDeclaredMethod("updateConfiguration", clzParams);
            updateConfiguration.invoke(objIActivityManager, config);

            // Tells the backup service that the settings provider's data has changed, so the new
            // locale goes into its next backup.
            BackupManager.dataChanged("com.android.providers.settings");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Free space on the data partition is the block size times the available blocks. For example,
     * 4096-byte blocks with 1000000 available give 4096000000 bytes before formatting.
     */
    public static String getRomAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return Formatter.formatFileSize(SettingsApplication.mContext, blockSize * availableBlocks);
    }

    /**
     * Same calculation as getRomAvailableSize, but with the partition's total block count.
     */
    public static String getRomTotalSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return Formatter.formatFileSize(SettingsApplication.mContext, blockSize * totalBlocks);
    }

    // available ram
    public static String getRamAvailableSize() {
        // Unlike getRunningMemory, this figure goes through no rounding.
        ActivityManager manager = (ActivityManager) SettingsApplication.mContext.getSystemService(SettingsApplication.mContext.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return Formatter.formatFileSize(SettingsApplication.mContext, info.availMem);
    }

    // total ram
    public static String getRamTotalSize() {
        // Reads the first line of /proc/meminfo, which the kernel writes as the total in kB. For
        // example, "MemTotal: 2048000 kB" splits on whitespace into MemTotal:, 2048000 and kB, and
        // the second field times 1024 gives 2097152000 bytes. On IOException ram stays 0, so a
        // formatted zero is returned.
        long ram = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            String memoryLine = br.readLine();
            String[] array = memoryLine.split("\\s+");
            for (String info : array) {
                Log.i(memoryLine, info + "\t");
            }
            ram = Integer.valueOf(array[1]).intValue() * 1024L;
            br.close();
        } catch (IOException e) {
        }
        return Formatter.formatFileSize(SettingsApplication.mContext, ram);
    }

    /**
     * Only the first 30 running services the system reports are checked, so a match beyond that
     * limit gives false. The name is compared exactly with the service's fully qualified class
     * name.
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Reads the stored sleep index, passing the platform's default index to SPUtil.get. Indexes 0
     * to 3 map to 15, 30, 45 and 60. Index 4 returns without sending anything, so any running
     * service is left as it is. Any other index sends -1, the same value stopSystemSleepService
     * sends.
     */
    public static void startSystemSleepService(Context context) {
        int systemSleep = (int) SPUtil.get(context,
                "systemSleep", PlatformManager.getInstance().getDefaultSystemSleepIndex());
        LogUtils.d(TAG,"startSystemSleepService [getDefaultSystemSleepIndex]: "+PlatformManager.getInstance().getDefaultSystemSleepIndex());
        LogUtils.d(TAG,"startSystemSleepService [sleepIndex]: "+systemSleep);
        int time;
        if (systemSleep == 0) {
            time = 15;
        } else if (systemSleep == 1) {
            time = 30;
        } else if (systemSleep == 2) {
            time = 45;
        } else if (systemSleep == 3) {
            time = 60;
        } else if (systemSleep == 4) {
            return;
        } else {
            time = -1;
        }
        Intent intent = new Intent(context, SystemSleepService.class);
        // stopSystemSleepService builds the same action and extra key, so both reach the service
        // the same way and differ only in the value.
        intent.setAction("com.talrarex.settings.action.SYSTEM_SLEEP");
        intent.putExtra("com.talrarex.settings.extra.SYSTEM_SLEEP", time);
        context.startService(intent);
    }

    public static void stopSystemSleepService(Context context) {
        Intent intent = new Intent(context, SystemSleepService.class);
        intent.setAction("com.talrarex.settings.action.SYSTEM_SLEEP");
        intent.putExtra("com.talrarex.settings.extra.SYSTEM_SLEEP", -1);
        context.startService(intent);
    }

    /**
     * exec runs the command without a shell, so pipes and redirections in cmd are not interpreted.
     * The process is neither waited for nor read, and only an IOException from starting it is
     * caught.
     */
    public static void runSystemCmd(String cmd) {
        try {
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posting sticky makes EventBus keep the last event, so a subscriber that registers later
     * still gets the current show or hide state.
     */
    public static void isShowUpdateNotice(boolean show) {
        if (show) {
            EventBus.getDefault().postSticky(new MainEvent(MainEvent.EVENT_SHOW_UPDATE_NOTICE));
        } else {
            EventBus.getDefault().postSticky(new MainEvent(MainEvent.EVENT_HIDE_UPDATE_NOTICE));
        }
    }

    /**
     * Joins the configured default array with no separator and trims the result. Returns null only
     * when the array is empty.
     */
    public static String getDefaultHomeScreenApps() {
        String appStr = "";
        String[] apps = SettingsApplication.mContext.getResources().getStringArray(
                R.array.default_home_screen_app_array);
        if (apps != null && apps.length > 0) {
            for (int i = 0; i < apps.length; i++) {
                appStr += apps[i];

            }
            return appStr.trim();
        }
        return null;
    }

    /**
     * Tests each launcher app from getHomeScreenApps against the saved names split on underscores,
     * using exact package equality. An empty saved string splits into one empty entry that matches
     * no package, so every app lands in the hidden list.
     */
    public static HashMap<Integer, ArrayList<HomeScreenAppBean>> getShownOrHideHomeScreenApps() {
        HashMap<Integer, ArrayList<HomeScreenAppBean>> hashMap = new HashMap<>();
        ArrayList<HomeScreenAppBean> unUsedApps = CommonUtil.getHomeScreenApps();
        String savedHomeScreenApps = ContentProviderImpl.getHomeScreenApps(SettingsApplication.mContext).trim();
        String[] savedHomeScreenAppsArr = (savedHomeScreenApps).split("_");
        ArrayList<HomeScreenAppBean> shownApps = new ArrayList<>();
        ArrayList<HomeScreenAppBean> hideApps = new ArrayList<>();
        if (savedHomeScreenApps == null) {
            LogUtils.d(TAG, "savedHomeScreenApps is null");
            for (int i = 0; i < unUsedApps.size(); i++) {
                unUsedApps.add(unUsedApps.get(i));
            }
        } else {
            if (savedHomeScreenApps.isEmpty()) {
                LogUtils.d(TAG, "savedHomeScreenApps is empty");
            }
            for (int i = 0; i < unUsedApps.size(); i++) {
                HomeScreenAppBean homeScreenAppBean = unUsedApps.get(i);
                boolean isShowed = false;
                for (int j = 0; j < savedHomeScreenAppsArr.length; j++) {
                    LogUtils.d(TAG, "savedHomeScreenAppsArr[j]: " + savedHomeScreenAppsArr[j]);
                    if (homeScreenAppBean.getPackageName().equals(savedHomeScreenAppsArr[j])) {
                        isShowed = true;
                        break;
                    }
                }
                if (isShowed) {
                    shownApps.add(homeScreenAppBean);
                } else {
                    hideApps.add(homeScreenAppBean);
                }

            }
        }

        // 0: hidden apps, 1: shown apps
        hashMap.put(0, hideApps);
        hashMap.put(1, shownApps);
        return hashMap;
    }

    /**
     * The outer loop over app_sort_array sets the output order, so apps come out in the configured
     * order rather than the order of the launcher query. A package not in the array is left out. A
     * package with several launcher activities gives one bean per activity.
     */
    public static ArrayList<HomeScreenAppBean> getHomeScreenApps() {
        ArrayList<HomeScreenAppBean> homeScreenAppUnusedList = new ArrayList<HomeScreenAppBean>();
        HomeScreenAppBean homeScreenAppBean;
        String packageName = null;
        CharSequence appName = null;
        Drawable appIcon = null;
        PackageManager pm = SettingsApplication.mContext.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
        String[] homeScreenAppArr = SettingsApplication.mContext.getResources().getStringArray(
                R.array.app_sort_array);
        if (resolveInfoList != null) {
            for (int i = 0; i < homeScreenAppArr.length; i++) {
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    ActivityInfo activity = resolveInfo.activityInfo;
                    packageName = activity.packageName;
                    appName = activity.loadLabel(pm);
                    appIcon = activity.loadIcon(pm);
                    if (homeScreenAppArr[i].equals(packageName)) {
                        homeScreenAppBean = new HomeScreenAppBean();
                        homeScreenAppBean.setPackageName(homeScreenAppArr[i]);
                        homeScreenAppBean.setSelected(false);
                        // These three packages get a label and icon from this app's own resources
                        // instead of the ones their launcher activity reports.
                        if ("com.android.browser".equals(packageName)) {
                            homeScreenAppBean.setAppName(SettingsApplication.mContext.getString(R.string.advanced_browser));
                            homeScreenAppBean.setAppIcon(SettingsApplication.mContext.getDrawable(R.mipmap.navi_icon_browser_normal));
                        } else if ("com.ecloud.eshare.server".equals(packageName)) {
                            homeScreenAppBean.setAppName(SettingsApplication.mContext.getString(R.string.advanced_eshare));
                            homeScreenAppBean.setAppIcon(SettingsApplication.mContext.getDrawable(R.mipmap.app_icon_eshare_default));
                        } else if ("com.talrarex.whiteboard".equals(packageName)) {
                            homeScreenAppBean.setAppName(SettingsApplication.mContext.getString(R.string.advanced_whiteboard));
                            homeScreenAppBean.setAppIcon(SettingsApplication.mContext.getDrawable(R.mipmap.app_icon_whiteboard_default));
                        } else {
                            homeScreenAppBean.setAppName(appName.toString());
                            homeScreenAppBean.setAppIcon(appIcon);
                        }
                        homeScreenAppUnusedList.add(homeScreenAppBean);
                    }
                }
            }
        } else {
            LogUtils.e(TAG, "initData: can't find useful apps");
        }
        return homeScreenAppUnusedList;
    }

    public static void startBackgroundService(Context context) {
    }

    /**
     * Acts only outside FATT mode, with the lock enabled, and when the setup wizard is not on top.
     * Only "com.talrarex.unlock" is launched; every other package is ignored.
     */
    public static void startAppForPackageName(Context context, String packageName) {
        if (!SettingsApplication.isFATTMode && LockModel.getLockEnable()
                && !"com.talrarex.setupwizard".equals(getTopAppName(context))) {
            if (isAppInstalled(context, packageName)) {
                switch (packageName) {
                    case "com.talrarex.unlock":
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(new ComponentName(packageName,
                                "com.talrarex.unlock.MainActivity"));
                        context.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Before Lollipop, the top activity of the first running task gives the package. From Lollipop
     * on, running processes are scanned, and the result is the first package of the first process
     * that is foreground, has an unknown reason code and whose hidden processState field, read by
     * reflection, is 2. Returns an empty string when no process matches or the reflection throws.
     */
    public static String getTopAppName(Context context) {
        String str = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
            if (runningTaskInfos.size() == 0) {
                return str;
            }
            str = runningTaskInfos.get(0).topActivity.getPackageName();
        } else {
            try {
                Field field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    // processState 2 is the hidden PROCESS_STATE_TOP
                    if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && process.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN
                            && field.getInt(process) == 2) {
                        // pkgList can name several packages when a process is shared, and only the
                        // first is returned.
                        return process.pkgList[0];
                    }
                }
            } catch (Exception e) {
            }
        }
        return str;
    }

    /**
     * The GET_ACTIVITIES flag only affects what the returned info holds. Presence is decided
     * solely by whether NameNotFoundException is thrown.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * The return value says whether the package is installed, not whether the launch worked.
     * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity.
     */
    public static boolean startApp(Context context, String packageName, String activityname) {
        boolean isAppInstalled = isAppInstalled(context, packageName);
        if (isAppInstalled) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(packageName, activityname));
            context.startActivity(intent);
        }
        return isAppInstalled;
    }
    /**
     * Runs cat on /proc/cmdline, keeps only the first line, trimmed, and returns true when that
     * line contains ENTER_FATT=1. If the command or the read fails, str stays empty and the result
     * is false.
     */
    public static boolean startFattByMboot() {
        boolean isJum2FATT = false;
        InputStreamReader inputStreamReader = null;
        LineNumberReader lineNumberReader = null;
        String str = "";
        try {
            Process p = Runtime.getRuntime().exec("cat /proc/cmdline ");
            inputStreamReader = new InputStreamReader(p.getInputStream());
            lineNumberReader = new LineNumberReader(inputStreamReader);
            String line = "";
            // The kernel command line is a single line, so the loop stops at the first non-null
            // line.
            while (line != null) {
                line = lineNumberReader.readLine();
                if (line != null) {
                    str = line.trim();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace(); // 打印日志
        }
        // Each reader is closed in its own try, so a failure closing one still lets the other be
        // closed.
        try {
            if (inputStreamReader != null)
                inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (lineNumberReader != null)
                lineNumberReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (str != null) {
            if (str.contains("ENTER_FATT=1")) {
                LogUtils.d(TAG, "jump to fatt");
                isJum2FATT = true;
            }
        }
        return isJum2FATT;
    }

    /**
     * Only ASCII letters match, so an accented letter such as é gives false.
     */
    private static Pattern PATTERN_LETTER = Pattern.compile("[a-zA-Z]");

    /**
     * 是否为单个英文字母
     *
     * @param str 要检查的字符串
     * @return 如果给定的字符串恰好是一个英文字母则返回值为true，否则返回值为false
     */
    public static boolean isLetter(CharSequence str) {
        return PATTERN_LETTER.matcher(str).matches();
    }


    /**
     * A character above U+9FA5, or one in a CJK extension block, falls outside this range and
     * gives false.
     */
    private static Pattern PATTERN_CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");//只检验汉字,而不包括标点符号

    /**
     * 是否为单个汉字
     *
     * @param str 要检查的字符串
     * @return 如果给定的字符串恰好是一个汉字则返回值为true，否则返回值为false
     */
    public static boolean isChinese(CharSequence str) {
        return PATTERN_CHINESE.matcher(str).matches();
    }


    /**
     * The view's window token is used, so the keyboard is hidden only if the view is attached to a
     * window. A null view is ignored.
     */
    public static void hideInputMethod(View v) {
        if (v == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


}
