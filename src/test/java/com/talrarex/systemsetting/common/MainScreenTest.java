/*
 * Covers MainActivity's frame: the six navigation entries and the vertical pager of six fragments
 * stay in step, whichever side moves first. NAV lists the entry ids in page order, and the static
 * pager and assertShows helpers are shared with AppLockTest. setUp picks the common layout set,
 * and tearDown resets the TV-only property because the exit test changes it.
 */
package com.talrarex.systemsetting.common;

import android.graphics.Rect;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;

import com.talrarex.systemsetting.AppHost;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.aboutsetting.view.AboutFragment;
import com.talrarex.systemsetting.advancedsetting.view.AdvancedFragment;
import com.talrarex.systemsetting.common.utils.CommonUtil;
import com.talrarex.systemsetting.common.view.activity.MainActivity;
import com.talrarex.systemsetting.common.view.weight.customview.VerticalViewPager;
import com.talrarex.systemsetting.locksetting.view.LockFragment;
import com.talrarex.systemsetting.networksetting.view.NetworkFragment;
import com.talrarex.systemsetting.recoverysetting.view.RecoveryFragment;
import com.talrarex.systemsetting.updatesetting.view.UpdateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen: launch, navigation, exit and the update badge (notes/core.md J2, J3, J5). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class MainScreenTest {

    /**
     * The position in this array equals the pager index of the entry's page, which assertShows
     * relies on.
     */
    static final int[] NAV = {R.id.net_nav, R.id.lock_nav, R.id.expert_nav, R.id.update_nav, R.id.restore_nav,
            R.id.about_nav};

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppHost.setUserCode("");
    }

    @After
    public void tearDown() {
        // Reset before destroying, so no later test starts in TV-only mode.
        ShadowSystemProperties.override("persist.sys.onlytv", "false");
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    static VerticalViewPager pager(MainActivity activity) {
        return (VerticalViewPager) activity.findViewById(R.id.view_pager);
    }

    /** The entry that is selected and the page that shows on the screen. */
    static void assertShows(MainActivity activity, int page) {
        VerticalViewPager pager = pager(activity);
        assertEquals(page, pager.getCurrentItem());
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < NAV.length; i++) {
            // Exactly one entry is selected, the one at the expected index.
            assertEquals("entry " + i, i == page, activity.findViewById(NAV[i]).isSelected());
            View pageView = adapter.getItem(i).getView();
            // isShown only checks visibility flags up the tree; getGlobalVisibleRect also needs
            // the page to lie on screen, so pages the pager keeps off screen count as hidden.
            assertEquals("page " + i, i == page, pageView.isShown() && pageView.getGlobalVisibleRect(new Rect()));
        }
    }

    @Test
    public void launchShowsTheNavigationAndPageZeroOrTheRequestedPage() {
        controller = AppHost.launch(null);
        MainActivity activity = controller.get();
        List<String> texts = AppHost.shownTexts(activity.findViewById(R.id.main_layout));
        // Only the first seven texts are compared, so any text later in the layout does not
        // matter.
        assertEquals(Arrays.asList("Network", "Lock", "Advanced", "Update", "Restore", "About", "Exit"),
                texts.subList(0, 7));
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager(activity).getAdapter();
        Class<?>[] pages = {NetworkFragment.class, LockFragment.class, AdvancedFragment.class, UpdateFragment.class,
                RecoveryFragment.class, AboutFragment.class};
        // Six pages for seven entries, since Exit has no page.
        assertEquals(6, adapter.getCount());
        for (int i = 0; i < pages.length; i++) {
            assertTrue(pages[i].isInstance(adapter.getItem(i)));
        }
        assertShows(activity, 0);
        // Destroyed before the second launch so only one activity is alive.
        controller.pause().stop().destroy();

        // Launching with 4 opens on Restore rather than page 0.
        controller = AppHost.launch(4);
        assertShows(controller.get(), 4);
    }

    @Test
    public void selectingAnEntryShowsItsPageAndPagingSelectsItsEntry() {
        controller = AppHost.launch(null);
        MainActivity activity = controller.get();
        // The click selects the entry and moves the pager to page 3, Update.
        activity.findViewById(R.id.update_nav).performClick();
        AppHost.idle();
        assertShows(activity, 3);

        // D-pad down moves the focus to the next entry, which selects it.
        View focused = activity.getWindow().getDecorView().findFocus();
        assertEquals(R.id.update_nav, focused.getId());
        // Moving focus down to the Restore entry selects it, which moves the pager to 4.
        focused.focusSearch(View.FOCUS_DOWN).requestFocus(View.FOCUS_DOWN);
        AppHost.idle();
        assertShows(activity, 4);

        // Paging the other way selects the entry and records the index in the static
        // MainActivity.currentPage.
        pager(activity).setCurrentItem(1);
        AppHost.idle();
        assertShows(activity, 1);
        assertEquals(1, MainActivity.currentPage);
    }

    @Test
    public void exitFinishesOrInTvOnlyModeSwitchesTheSource() {
        controller = AppHost.launch(null);
        // Outside TV-only mode, Exit finishes the activity.
        controller.get().findViewById(R.id.exit_nav).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        // In TV-only mode Exit switches the board to source 14 instead of finishing, and Back is
        // ignored.
        ShadowSystemProperties.override("persist.sys.onlytv", "true");
        controller = AppHost.launch(null);
        MainActivity activity = controller.get();
        activity.findViewById(R.id.exit_nav).performClick();
        assertEquals(14, TestSettingsApplication.middleware().curSourceId);
        pressBack(activity);
        assertFalse(activity.isFinishing());

        // The same key outside TV-only mode leaves.
        ShadowSystemProperties.override("persist.sys.onlytv", "false");
        // The same activity finishes once the property is false, so the property is read when the
        // key arrives, not at launch.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.idle();
    }

    @Test
    public void updateEventsShowAndHideTheBadgeInTheUpdateEntry() {
        controller = AppHost.launch(null);
        View badge = controller.get().findViewById(R.id.update_nav).findViewById(R.id.ivUpdateNotice);
        // The badge starts GONE, not INVISIBLE, so it takes no space in the entry.
        assertEquals(View.GONE, badge.getVisibility());
        // CommonUtil's static call changes the running activity's badge at once, with no idle in
        // between.
        CommonUtil.isShowUpdateNotice(true);
        assertTrue(badge.isShown());
        CommonUtil.isShowUpdateNotice(false);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
