/*
 * Checks that the application Robolectric creates is SettingsApplication and that its statics hold
 * the test doubles TestSettingsApplication hands out. It then round-trips four values through
 * ContentProviderImpl's setters and getters on that context.
 */
package com.talrarex.systemsetting.common;

import android.content.Context;

import com.talrarex.systemsetting.common.provider.ContentProviderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The real SettingsApplication starts with the middleware and OTA services connected and its provider answering. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void applicationStartsWithBothServicesAndTheProvider() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SettingsApplication);
        // The statics are read directly: starting the app publishes itself, both service proxies
        // and the bound flag before any activity runs.
        assertSame(app, SettingsApplication.mContext);
        assertSame(TestSettingsApplication.middleware(), SettingsApplication.iMiddleWareAidlInterface);
        assertSame(TestSettingsApplication.otaService(), SettingsApplication.mOTAManager);
        assertTrue(SettingsApplication.mBound);

        // Each getter must return exactly what its setter wrote, for a string, two ints and the
        // user code.
        ContentProviderImpl.setLockPasswd(app, "817DBB620833CA83C7E023DD08E9D302");
        ContentProviderImpl.setWallpaperIndex(app, 3);
        ContentProviderImpl.setCurSourceToContentProvider(app, 14);
        ContentProviderImpl.setUsercode(app, "HAIKANG");
        assertEquals("817DBB620833CA83C7E023DD08E9D302", ContentProviderImpl.getLockPasswd(app));
        assertEquals(3, ContentProviderImpl.getWallpaperIndex(app));
        assertEquals(14, ContentProviderImpl.getCurSourceFromContentProvider(app));
        assertEquals("HAIKANG", ContentProviderImpl.getUsercodeFromContentProvider(app));
    }
}
