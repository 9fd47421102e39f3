/*
 * Drives MainActivity through a lock cycle under Robolectric. It stores the security flag and a
 * hashed PIN through SPUtil, then runs the activity through pause, stop, restart and resume so the
 * app locks. It checks that guarded entries and swipes start AppLockActivity while the pager stays
 * where it was. The started intent is then built into a real AppLockActivity, which gets a wrong
 * PIN by clicks and the right one by key events. The test ends with the pad finished and
 * MainActivity unlocked on page 1, read through MainScreenTest's pager and assertShows helpers.
 */
package com.talrarex.systemsetting.common;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrarex.systemsetting.AppHost;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.utils.PasswordMD5Utils;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.view.activity.AppLockActivity;
import com.talrarex.systemsetting.common.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app lock: a set settings password locks the app on return, and the PIN pad opens it (notes/core.md J4). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class AppLockTest {

    /**
     * Every test must assign it, since tearDown calls it without a null check.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Stays null until the PIN pad is built from the started intent; tearDown only destroys it
     * when set.
     */
    private ActivityController<AppLockActivity> lock;

    @Before
    public void setUp() throws Exception {
        // An empty user code selects the common layout set, as LayoutVariantsTest pairs it with
        // ContentViewCommonImpl.
        AppHost.setUserCode("");
    }

    @After
    public void tearDown() {
        if (lock != null) {
            lock.pause().stop().destroy();
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void lockedEntriesAskForThePinAndTheRightPinShowsTheChosenPage() {
        controller = AppHost.launch(null);
        MainActivity activity = controller.get();
        // Both preferences are written after launch, so the launch itself runs unlocked and only
        // the later restart sees them.
        SPUtil.put(activity, "settingsSecurityEnable", true);
        // The stored value is the MD5 of the PIN, not the PIN itself; 1234 is what the key events
        // enter further down.
        SPUtil.put(activity, "settingsSecurity", PasswordMD5Utils.stringMD5("1234"));
        // Leaving the app and coming back locks it: Advanced shows, the entries the lock guards look disabled.
        controller.pause().stop().restart().resume();
        AppHost.idle();
        // Page 2 is Advanced, the index of expert_nav in MainScreenTest.NAV.
        MainScreenTest.assertShows(activity, 2);
        // Dimmed alpha marks a guarded entry; it must be back to exactly 1 once the app is
        // unlocked.
        assertTrue(activity.findViewById(R.id.net_nav).getAlpha() < 1f);

        ShadowActivity shadow = shadowOf(activity);
        for (int id : new int[]{R.id.net_nav, R.id.update_nav, R.id.restore_nav, R.id.lock_nav}) {
            activity.findViewById(id).performClick();
            // peek leaves the intent queued and getNextStartedActivity below removes it, so each
            // click's intent is the head of the queue when it is checked.
            assertEquals(AppLockActivity.class.getName(), shadow.peekNextStartedActivity().getComponent().getClassName());
            assertEquals(2, MainScreenTest.pager(activity).getCurrentItem());
            shadow.getNextStartedActivity();
        }
        // A swipe onto a guarded page asks for the PIN too, and the page it left stays in view.
        MainScreenTest.pager(activity).setCurrentItem(3, true);
        AppHost.idle();
        assertEquals(AppLockActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, MainScreenTest.pager(activity).getCurrentItem());
        // About is not guarded: nothing starts and the pager moves to 5, which gives a second page
        // to swipe from.
        activity.findViewById(R.id.about_nav).performClick();
        assertNull(shadow.getNextStartedActivity());
        assertEquals(5, MainScreenTest.pager(activity).getCurrentItem());
        // Index 4 is Restore; the swipe starts the lock and the pager stays on About.
        MainScreenTest.pager(activity).setCurrentItem(4, true);
        AppHost.idle();
        assertEquals(AppLockActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, MainScreenTest.pager(activity).getCurrentItem());

        activity.findViewById(R.id.lock_nav).performClick();
        // The intent the lock entry started is reused to build the pad, so the pad gets whatever
        // extras MainActivity put in it.
        Intent pinPad = shadow.getNextStartedActivity();
        lock = Robolectric.buildActivity(AppLockActivity.class, pinPad).setup();
        AppLockActivity lockActivity = lock.get();
        // 1, 2, 3, 5 is a wrong PIN, since its hash differs from the stored hash of 1234.
        for (int id : new int[]{R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
                R.id.pay_keyboard_five}) {
            lockActivity.findViewById(id).performClick();
        }
        AppHost.idle();
        assertEquals(lockActivity.getString(R.string.again_password),
                ((TextView) lockActivity.findViewById(R.id.primary_pw)).getText().toString());
        // After the fourth digit the pad compares, shows the retry prompt and clears, so every box
        // shows the empty drawable again.
        for (int id : new int[]{R.id.iv_pw1, R.id.iv_pw2, R.id.iv_pw3, R.id.iv_pw4}) {
            ImageView box = (ImageView) lockActivity.findViewById(id);
            assertEquals(R.mipmap.no_pw, shadowOf(box.getDrawable()).getCreatedFromResId());
        }
        assertFalse(lockActivity.isFinishing());

        // The remote's number keys reach the focused pad.
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4}) {
            // Down and up are both sent to make one press; dispatching through the activity lets
            // its focus route the digit to the pad.
            lockActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            lockActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        AppHost.idle();
        // The right PIN finishes the pad, clears the static isAppLocked flag and leaves
        // MainActivity on page 1, the Lock page the pad was opened from.
        assertTrue(lockActivity.isFinishing());
        assertFalse(MainActivity.isAppLocked);
        MainScreenTest.assertShows(activity, 1);
        assertEquals(1f, activity.findViewById(R.id.net_nav).getAlpha(), 0f);
    }
}
