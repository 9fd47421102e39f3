/*
 * Runs under Robolectric with a plain Application and checks that ISystemInfoImpl's machine name
 * equals the app's about_machine_name string, and that the wallpaper ids from ResIdImpl decode as
 * images from the app's own resources.
 */
package com.talrarex.systemsetting.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.BitmapFactory;

import com.talrarex.systemsetting.platform.platformui.ResIdImpl;
import com.talrarex.systemsetting.platform.systeminfo.ISystemInfoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ids that platform/R.java writes as numbers resolve to the app's own resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedResourcesTest {

    @Test
    public void machineNameAndWallpapersResolveThroughPinnedIds() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(com.talrarex.systemsetting.R.string.about_machine_name),
                new ISystemInfoImpl(app).getMachineName());
        ResIdImpl resId = new ResIdImpl(app);
        // Equal lengths pair each wallpaper with one thumbnail, and the thumbnail read below at
        // index 4 needs at least five entries.
        assertEquals(resId.getWallPaperResId().length, resId.getWallPaperThumbResId().length);
        // decodeResource gives null when an id names no decodable image, and assertNotNull turns
        // that into a failure.
        assertNotNull(BitmapFactory.decodeResource(app.getResources(), resId.getWallPaperResId()[0]));
        assertNotNull(BitmapFactory.decodeResource(app.getResources(), resId.getWallPaperThumbResId()[4]));
    }
}
