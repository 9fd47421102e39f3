/*
 * Hosts six settings pages in a vertical pager driven by a matching row of navigation entries, and
 * enforces an app lock. While the static isAppLocked is set, entries 0, 1, 3 and 4 open
 * AppLockActivity instead of switching pages. The flag is computed in initData, recomputed in
 * onStop from the stored security flag and password, and read in onStart to pick the first
 * selection. Choosing an entry goes through selectedChanged, which records currentPage, deselects
 * the rest and moves the pager; swipes select the matching entry in turn. Sticky MainEvent posts
 * drive the update badge, exiting and restoring entries after unlock, and on TV-only platforms
 * back is swallowed.
 */
package com.talrarex.systemsetting.common.view.activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.aboutsetting.view.AboutFragment;
import com.talrarex.systemsetting.advancedsetting.view.AdvancedFragment;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.constants.SourceIndexConstant;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.utils.CommonUtil;
import com.talrarex.systemsetting.common.utils.GitUtils;
import com.talrarex.systemsetting.common.utils.IMMLeaks;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.utils.ThreadUtil;
import com.talrarex.systemsetting.common.view.fragment.PagFragment;
import com.talrarex.systemsetting.common.view.weight.customview.NavigationView;
import com.talrarex.systemsetting.common.view.weight.customview.VerticalViewPager;
import com.talrarex.systemsetting.locksetting.view.LockFragment;
import com.talrarex.systemsetting.networksetting.view.NetworkFragment;
import com.talrarex.systemsetting.recoverysetting.view.RecoveryFragment;
import com.talrarex.systemsetting.uiinterface.PlatformManager;
import com.talrarex.systemsetting.updatesetting.view.UpdateFragment;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends FragmentActivity implements NavigationView.OnSelectedChangListener {
    private static final String TAG = "MainActivity";
    private static final String VERSION_TAG = "ApkVersion";

    private static final String DEFAULT_PATH = "/system/media/wallpaper/deafault_wallper1.png";
    private static final int DEFAULT_WALLPAPER_INDEX = 0;

    /**
     * Index order must match the fragment order built in initView: 0 network, 1 lock, 2 advanced,
     * 3 update, 4 recovery, 5 about, because an entry's index is used as the pager item.
     */
    private NavigationView[] navArr = new NavigationView[6];
    private NavigationView exit_nav;

    private VerticalViewPager view_pager;
    private MyAdapter myAdapter;

    private ImageView ivUpdateNotice;
    public static Context mContext;
    /**
     * Static, so within one process it survives the activity being recreated; -1 means no entry
     * chosen yet, and onDestroy puts it back to -1.
     */
    public static int currentPage = -1;
    public static boolean isAppLocked;
    /**
     * True only between onResume and onPause of this activity.
     */
    public static boolean isApplicationResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        IMMLeaks.fixFocusedViewLeak(getApplication());

        initData();
        initView();
        initListener();

        // exitApp reads this static context when it queries the current source.
        mContext = this;

        CommonUtil.startBackgroundService(this);

        // Registering comes last so that a sticky event delivered during register finds navArr,
        // view_pager and ivUpdateNotice already set.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // Must run before onStart, which reads this flag to restrict navigation. The rule is
        // onStop's: security enabled and a non-empty password stored.
        isAppLocked = (boolean) SPUtil.get(this, "settingsSecurityEnable", false)
                && !TextUtils.isEmpty((String) SPUtil.get(this, "settingsSecurity", ""));
    }

    /**
     * Accepts the "index" extra only in 0..5; a missing extra or a value such as 7 or -2 gives -1,
     * so callers never index outside navArr.
     */
    private int getRequestedPageIndex(Intent intent) {
        if (intent != null && intent.hasExtra("index")) {
            int pageIndex = intent.getIntExtra("index", 0);
            if (pageIndex >= 0 && pageIndex < navArr.length) {
                return pageIndex;
            }
        }
        return -1;
    }

    /**
     * A requested page is selected even while locked, so a guarded one still has to pass
     * selectedChanged's PIN check. Without a request, a locked screen opens on entry 2 with every
     * entry but 2 and 5 disabled, and an unlocked one reopens the last currentPage, or entry 0 on
     * first start. Example: unlocked, currentPage 3 from an earlier visit and no extra gives entry
     * 3.
     */
    private void setPageSelectedForAppLock() {
        Intent intent = getIntent();
        int requestedPage = getRequestedPageIndex(intent);
        if (isAppLocked) {
            if (requestedPage != -1) {
                navArr[requestedPage].setSelected(true);
            } else {
                navArr[2].setSelected(true);

                //while locked, only pages 2 and 5 stay enabled
                for (int i = 0; i < navArr.length; i++) {
                    if (i != 2 && i != 5) {
                        navArr[i].setNavigationEnable(false);
                    }
                }
            }
        } else {
            if (requestedPage != -1) {
                navArr[requestedPage].setSelected(true);
            } else if(currentPage == -1){
                navArr[0].setSelected(true);
            } else {
                navArr[currentPage].setSelected(true);
            }
        }
    }

    private void setDefaultWallpaper() {
        ThreadUtil.runOnSingleThread(new Runnable() {
            @Override
            public void run() {
                int resource = PlatformManager.getInstance().getWallpaper(DEFAULT_WALLPAPER_INDEX);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    if (-1 == ContentProviderImpl.getWallpaperIndex(getApplicationContext())) {
                        if (new File(DEFAULT_PATH).exists()) {
                            wallpaperManager.setBitmap(BitmapFactory.decodeFile(DEFAULT_PATH));
                        } else {
                            wallpaperManager.setResource(resource);
                        }
                        ContentProviderImpl.setWallpaperIndex(getApplicationContext(), DEFAULT_WALLPAPER_INDEX);
                    } else if (wallpaperManager.getDrawable() == null){
                        if (new File(DEFAULT_PATH).exists()) {
                            wallpaperManager.setBitmap(BitmapFactory.decodeFile(DEFAULT_PATH));
                        } else {
                            wallpaperManager.setResource(resource);
                        }
                        ContentProviderImpl.setWallpaperIndex(getApplicationContext(), DEFAULT_WALLPAPER_INDEX);
                    } else {
                        LogUtils.d(TAG, "<==set wallpaper==> : database has value and wallpaper drawable isn't null, so don't have to set wallpaper again.");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Outside TV-only mode, entering settings records the media source as current and
        // announces the change; the hide-input broadcast is sent on every start.
        if (!PlatformManager.getInstance().isOnlyTvMode()) {
            ContentProviderImpl.setCurSourceToContentProvider(this, SourceIndexConstant.SOURCE_MEDIA);
            sendBroadcast(new Intent("xbh.intent.action.SOURCE_CHANGED"));
        }

        sendBroadcast(new Intent("xbh.intent.action.HIDE_SOURCE_INPUT"));

        // Runs on every start, not only on create, so the lock state from onStop is applied again
        // each time the screen returns.
        setPageSelectedForAppLock();
    }


    @Override
    protected void onResume() {
        super.onResume();
        isApplicationResume = true;

        GitUtils.showApkInfo(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        isApplicationResume = false;
    }

    /**
     * Recomputes the lock with the same rule as initData once the screen is no longer visible, so
     * an unlock granted during this visit is withdrawn and the next onStart restricts navigation
     * again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        sendBroadcast(new Intent("xbh.intent.action.HIDE_SOURCE_INPUT"));

        String password = (String) SPUtil.get(this, "settingsSecurity", "");
        boolean isSecurityEnabled = (boolean) SPUtil.get(this, "settingsSecurityEnable", false);

        if (isSecurityEnabled) {
            if (!TextUtils.isEmpty(password) && !password.isEmpty()) {
                isAppLocked = true;
            } else {
                isAppLocked = false;
            }
        } else {
            isAppLocked = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        clearGlideCache();

        IMMLeaks.fixInputMethodManagerLeak(this);

        // Resetting the statics means a fresh activity starts on entry 0, and no finished activity
        // is left in mContext.
        currentPage = -1;
        mContext = null;
    }

    /**
     * Memory is cleared on the calling thread and the disk cache on a background thread, as Glide
     * requires the main thread for the first and a background thread for the second.
     */
    private void clearGlideCache() {
        Glide.get(getApplicationContext()).clearMemory();
        ThreadUtil.runOnSingleThread(new Runnable() {
            @Override
            public void run() {
                Glide.get(getApplicationContext()).clearDiskCache();
            }
        });
    }

    private void initListener() {
        for (NavigationView navigationView : navArr) {
            navigationView.setOnSelectedChangListener(this);
        }

        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last page the pager was allowed to settle on; it starts at 0, the pager's first
            // item.
            private int shownPage;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the navigation selection in step with swipes. While locked, a swipe onto a
                // page the lock guards goes back to the page it left; selecting the entry then
                // asks for the PIN.
                if (isAppLocked && (position == 0 || position == 1 || position == 3 || position == 4)) {
                    view_pager.setCurrentItem(shownPage);
                } else {
                    shownPage = position;
                }
                // Runs in both branches, so the swiped-to entry is selected even when the pager
                // was sent back.
                navArr[position].setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The exit entry is not in navArr, so it reacts to a plain click rather than taking part
        // in selection.
        exit_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });

        //KONKA device
        if ("KONKA".equals(ContentProviderImpl.getUsercodeFromContentProvider(this))) {
            // Only for the one user code checked here: a tap on the main layout background closes
            // settings.
            findViewById(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Outside TV-only mode this just finishes. In TV-only mode nothing happens until the
     * middleware interface is connected; then leaving the media source switches to OPS, and
     * otherwise the choice depends on the device-type property. For "AM50", computer and OPS both
     * go to OPS with changeAmSystem 1 or 0 respectively, and any other source is re-selected.
     * "AM40" or an unknown type re-selects the current source. A RemoteException is only printed.
     */
    private void exitApp() {
        try {
            if (PlatformManager.getInstance().isOnlyTvMode()) {
                if (null != SettingsApplication.iMiddleWareAidlInterface) {

                    int source = ContentProviderImpl.getCurSourceFromContentProvider(mContext);
                    if (source == SourceIndexConstant.SOURCE_MEDIA) {
                        SettingsApplication.iMiddleWareAidlInterface.changeToSource(SourceIndexConstant.SOURCE_OPS);
                    } else {
                        if ("AM50".equals(SettingsApplication.iMiddleWareAidlInterface.getSystemValue(
                                "persist.ops.device.type", "unknown"))) {
                            if (source == SourceIndexConstant.SOURCE_COMPUTER) {
                                SettingsApplication.iMiddleWareAidlInterface.changeToSource(SourceIndexConstant.SOURCE_OPS);
                                SettingsApplication.iMiddleWareAidlInterface.changeAmSystem(1);
                            } else if (source == SourceIndexConstant.SOURCE_OPS) {
                                SettingsApplication.iMiddleWareAidlInterface.changeToSource(SourceIndexConstant.SOURCE_OPS);
                                SettingsApplication.iMiddleWareAidlInterface.changeAmSystem(0);
                            } else {
                                SettingsApplication.iMiddleWareAidlInterface.changeToSource(source);
                            }
                        } else if ("AM40".equals(SettingsApplication.iMiddleWareAidlInterface.getSystemValue(
                                "persist.ops.device.type", "unknown"))) {
                            SettingsApplication.iMiddleWareAidlInterface.changeToSource(source);
                        } else {
                            LogUtils.e(TAG, "ERROR: can not recognize OPS device");
                            SettingsApplication.iMiddleWareAidlInterface.changeToSource(source);
                        }
                    }
                }
            } else {
                finish();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            // In TV-only mode the back key is consumed here, and onBackPressed returns early as
            // well, so back can never leave the settings screen.
            if (PlatformManager.getInstance().isOnlyTvMode()) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PlatformManager.getInstance().isOnlyTvMode())
            return;

        super.onBackPressed();
    }

    private void initView() {
        /* 初始化顶部导航 start */
        navArr[0] = (NavigationView) findViewById(R.id.net_nav);
        navArr[1] = (NavigationView) findViewById(R.id.lock_nav);
        navArr[2] = (NavigationView) findViewById(R.id.expert_nav);
        navArr[3] = (NavigationView) findViewById(R.id.update_nav);
        navArr[4] = (NavigationView) findViewById(R.id.restore_nav);
        navArr[5] = (NavigationView) findViewById(R.id.about_nav);
        exit_nav = (NavigationView) findViewById(R.id.exit_nav);

        /* 初始化顶部导航 end */

        view_pager = (VerticalViewPager) findViewById(R.id.view_pager);

        PagFragment[] pagFragments = new PagFragment[]{
                NetworkFragment.getFragment(R.string.net_setting_text),
                LockFragment.getFragment(R.string.lock_setting_text),
                AdvancedFragment.getFragment(R.string.expert_setting_text),
                UpdateFragment.getFragment(R.string.update_setting_text),
                RecoveryFragment.getFragment(R.string.restore_setting_text),
                AboutFragment.getFragment(R.string.about_setting_text)
        };

        // The update badge lives inside entry 3's view, so the badge events toggle it there.
        ivUpdateNotice = (ImageView) navArr[3].findViewById(R.id.ivUpdateNotice);

        myAdapter = new MyAdapter(getSupportFragmentManager(), pagFragments);
        view_pager.setAdapter(myAdapter);
        // With six pages, a limit of 5 keeps every page instantiated, so switching entries never
        // rebuilds a fragment.
        view_pager.setOffscreenPageLimit(5);
    }

    /**
     * Sticky, so the last posted event is delivered on register. An update notice sent before this
     * activity existed still shows the badge. Codes handled: 50 shows the badge, 51 hides it, 79
     * exits, 76 re-enables all entries and returns to currentPage, 34 selects entry 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(MainEvent event) {
        if (null != event) {
            switch (event.getEvent()) {
                // show update notice
                case MainEvent.EVENT_SHOW_UPDATE_NOTICE:
                    if (null != ivUpdateNotice) {
                        if (!ivUpdateNotice.isShown()) {
                            ivUpdateNotice.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                // hide update notice
                case MainEvent.EVENT_HIDE_UPDATE_NOTICE:
                    if (null != ivUpdateNotice) {
                        if (ivUpdateNotice.isShown()) {
                            ivUpdateNotice.setVisibility(View.GONE);
                        }
                    }
                    break;

                case MainEvent.EVENT_EXIT_APP:
                    exitApp();
                    break;

                // re-enable all navigation entries
                case MainEvent.EVENT_RESTORE_APP_LOCK_UI:
                    if (null != navArr) {
                        for (int i = 0; i < navArr.length; i++) {
                            navArr[i].setNavigationEnable(true);
                        }
                        // currentPage was recorded by selectedChanged when a guarded entry
                        // launched the lock screen, so after unlocking the pager lands on the page
                        // the user picked.
                        view_pager.setCurrentItem(currentPage);
                    }
                    break;
                case MainEvent.EVENT_MAIN_PAG_CHANGE:
                    // Moving to the network page goes through entry selection rather than the
                    // pager directly.
                    navArr[0].setSelected(true);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Hands out the fragments built in initView by position; their count, six, sets the page
     * count.
     */
    class MyAdapter extends FragmentPagerAdapter {

        private final PagFragment[] pagFragments;

        public MyAdapter(FragmentManager fm, PagFragment[] pagFragments) {
            super(fm);
            this.pagFragments = pagFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return pagFragments[position];
        }

        @Override
        public int getCount() {
            return pagFragments.length;
        }
    }

    @Override
    public void selectedChanged(View navigationView) {
        if (null != navArr) {
            for (int i = 0; i < navArr.length; i++) {
                if (navigationView == navArr[i]) {
                    // Recorded before the lock check so the restore event knows where to go after
                    // unlocking.
                    currentPage = i;
                    if (isAppLocked) {
                        if (i == 0 || i == 1 || i == 3 || i == 4) {
                            startActivity(new Intent(this, AppLockActivity.class));
                        } else {
                            view_pager.setCurrentItem(i);
                        }
                    } else {
                        view_pager.setCurrentItem(i);
                    }
                } else {
                    navArr[i].setSelected(false);
                }
            }
        }
    }
}
