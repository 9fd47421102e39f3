/*
 * Launches MainActivity once per user code and page index through the page helper, checks which
 * ContentView implementation PlatformManager picked, and probes the page's view for ids that tell
 * the layout sets apart. Each helper call destroys the previous controller first, so only one
 * activity is alive at a time and tearDown closes the last one.
 */
package com.talrarex.systemsetting.common;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talrarex.systemsetting.AppHost;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.view.activity.MainActivity;
import com.talrarex.systemsetting.uiinterface.ContentViewCommonImpl;
import com.talrarex.systemsetting.uiinterface.ContentViewHaikangImpl;
import com.talrarex.systemsetting.uiinterface.ContentViewKonkaImpl;
import com.talrarex.systemsetting.uiinterface.ContentViewSmartImpl;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Each variant's Advanced, About and Lock layout inflates through its ContentView*Impl into its page,
 * with every view the page binds (ButterKnife throws for a missing required one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class LayoutVariantsTest {

    /**
     * Holds the latest launch; every page call replaces it.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Launches on the page in the variant, checks the layout set picked and returns the page's view. */
    private View page(String variant, Class<?> impl, int index) throws Exception {
        // The previous launch is destroyed before the user code changes, so no two activities run
        // under different variants.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppHost.setUserCode(variant);
        controller = AppHost.launch(index);
        // PlatformManager is a singleton read after launch, so this checks the choice made for
        // this user code.
        assertEquals(impl, PlatformManager.getInstance().getContentViewImpl().getClass());
        // The page comes from the adapter by index: 1 is Lock, 2 is Advanced, 5 is About.
        return ((FragmentPagerAdapter) ((ViewPager) controller.get().findViewById(R.id.view_pager)).getAdapter()).getItem(index).getView();
    }

    @Test
    public void advancedPageInflatesInItsFourVariants() throws Exception {
        // Four user codes, each paired with the implementation it must select; the empty code
        // selects the common one.
        Object[][] variants = {{"", ContentViewCommonImpl.class}, {"SMART", ContentViewSmartImpl.class},
                {"KONKA", ContentViewKonkaImpl.class}, {"HAIKANG", ContentViewHaikangImpl.class}};
        for (Object[] variant : variants) {
            View view = page((String) variant[0], (Class<?>) variant[1], 2);
            // Only one variant has its own default-source row, and in that variant the
            // change-source row is absent.
            boolean haikang = "HAIKANG".equals(variant[0]);
            assertNotNull(view.findViewById(R.id.ll_write_mode));
            assertEquals(haikang, view.findViewById(R.id.ll_default_source_haikang) != null);
            assertEquals(!haikang, view.findViewById(R.id.ll_change_source) != null);
        }
    }

    @Test
    public void aboutPageInflatesInItsThreeVariants() throws Exception {
        // About has three layout sets: the plain title and the two variant-only views each appear
        // in exactly one of them.
        View view = page("", ContentViewCommonImpl.class, 5);
        assertNotNull(view.findViewById(R.id.tv_title));
        assertNull(view.findViewById(R.id.ll_machine_name_smart));
        assertNull(view.findViewById(R.id.tv_title_haikang));

        view = page("SMART", ContentViewSmartImpl.class, 5);
        assertNotNull(view.findViewById(R.id.ll_machine_name_smart));
        assertNull(view.findViewById(R.id.tv_title_haikang));

        view = page("HAIKANG", ContentViewHaikangImpl.class, 5);
        assertNotNull(view.findViewById(R.id.tv_title_haikang));
        assertNull(view.findViewById(R.id.ll_machine_name_smart));
        assertNull(view.findViewById(R.id.tv_title));
    }

    @Test
    public void lockPageInflatesInItsThreeVariants() throws Exception {
        Object[][] variants = {{"", ContentViewCommonImpl.class}, {"SMART", ContentViewSmartImpl.class},
                {"HAIKANG", ContentViewHaikangImpl.class}};
        for (Object[] variant : variants) {
            View view = page((String) variant[0], (Class<?>) variant[1], 1);
            // These ids are bound by the Lock page in every variant, so each must be present in
            // all three layouts.
            for (int id : new int[]{R.id.ll_lock_password, R.id.sb_lock_password, R.id.ll_lock_pin,
                    R.id.ll_container_lock_pin, R.id.ll_app_lock}) {
                assertNotNull(view.findViewById(id));
            }
        }
    }
}
